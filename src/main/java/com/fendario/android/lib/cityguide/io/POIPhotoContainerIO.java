/*
 * Serializable page of place photos: the media list plus the limit, offset and total of that page.
 */
package com.fendario.android.lib.cityguide.io;

import com.fendario.android.lib.cityguide.models.MMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class POIPhotoContainerIO implements Serializable{

	public POIPhotoContainerIO() {
		// The list is created empty so callers can add to it without a null check.
		mPhotos = new ArrayList<MMedia>();
	}

	public ArrayList<MMedia> mPhotos;
	public int mLimit;
	public int mOffset;
	public int mTotal;
	private static final long serialVersionUID = 1L;
}
