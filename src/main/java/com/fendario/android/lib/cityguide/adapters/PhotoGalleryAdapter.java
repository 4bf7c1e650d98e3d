/*
 * Supplies full-size photo pages for a Gallery and keeps one shared caption view in step with the
 * selected page. getView reuses a layout that holds a ScalableImageView and a progress bar.
 * setImage then decodes a down-sampled copy of the photo from the media directory; if none is
 * stored and the URL is remote, it shows the spinner and asks ImageManagerHelper to download the
 * photo. The download callback finds the views again by tag in the gallery, so only views still
 * tagged with that photo are updated. setCaption must be called before any caption can show.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.views.ScalableImageView;
import com.fendario.android.lib.common.helpers.ImageHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;

import java.io.File;
import java.util.List;

public class PhotoGalleryAdapter extends ListItemAdapter<MMedia> {

	private CGContext mAppContext;
	private TextView mCaption;
	private ImageManagerHelper mImageManagerHelper;
	private Gallery mGalleryView;
	/**
	 * The screen area in pixels, used as the decode limit; for example, a 480 by 800 display gives
	 * 384000.
	 */
	private int mMaxPhotoNumberPixels;

	private static class ViewHolder {
		ScalableImageView scalableImageView;
		ProgressBar loading;
	}

	public PhotoGalleryAdapter(Context pContext, int pLayoutResID, List<MMedia> pThumbnailList, Gallery pGallery) {
		super(pContext, pLayoutResID, pThumbnailList);
		this.mAppContext = CGContext.getInstance();
		this.mImageManagerHelper = new ImageManagerHelper();
		this.mGalleryView = pGallery;
		this.mMaxPhotoNumberPixels = DisplayUtil.getWidth(pContext)*DisplayUtil.getHeight(pContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			ViewGroup newConvertView = (ViewGroup)mLayoutInflater.inflate(R.layout.photo_viewer, null);
			holder.scalableImageView = (ScalableImageView) newConvertView.findViewById(R.id.photo);
			holder.loading = (ProgressBar) newConvertView.findViewById(R.id.loading);
			convertView = newConvertView;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MMedia photo;
		try {
			// A failed lookup leaves photo null, so no image is set and, on the selected page, the
			// caption is hidden.
			photo = getItem(position);
		} catch (Exception e) {
			photo = null;
			e.printStackTrace();
		}

		if(photo != null) {
			setImage(holder, photo);
		}
		
		// The caption is a single shared view, so only the selected page sets it here; the
		// activity sets it again when another page is selected.
		if (position != mGalleryView.getSelectedItemPosition()) {
			return convertView;
		}
		if (this.mCaption != null && photo != null && photo.description != null && photo.description.length() > 0) {
			this.mCaption.setText(photo.description);
			this.mCaption.setVisibility(View.VISIBLE);
		} else if (this.mCaption != null) {
			this.mCaption.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void setImage(ViewHolder pHolder, MMedia pPhoto) {

		try {
			// The path is the media directory plus the file name that ImageManagerHelper derives
			// from the large picture URL, and a null result means there is no local copy that can
			// be decoded.
			Bitmap largePhoto = ImageHelper.createDownSampledBitmap(this.mAppContext.mStorageManager.mMediaDir.getAbsolutePath() + File.separator + ImageManagerHelper.getImageFormatedName(pPhoto.largePicture), mMaxPhotoNumberPixels);
			
			if (largePhoto != null) {
				// Clearing both tags stops a pending download for an earlier photo from matching
				// this reused page.
				pHolder.scalableImageView.setTag(null);
				pHolder.loading.setTag(null);
				pHolder.loading.setVisibility(View.GONE);
				pHolder.scalableImageView.setImageBitmap(largePhoto);
			} else if (pPhoto.largePicture.startsWith("http")) {
	
				// The MMedia object itself becomes the tag, and the progress bar gets a string
				// built from it, so the callback can find both views for this photo.
				pHolder.scalableImageView.setTag(pPhoto);
	
				// Show loading while downloading remote poi photo
				pHolder.loading.setTag("loading_" + pPhoto);
				pHolder.loading.setVisibility(View.VISIBLE);
	
				mImageManagerHelper.getRemotely(pPhoto.largePicture, pPhoto, true, false, new ImageManagerHelper.IImageDownloader() {
	
					@Override
					public void onMediaLoaded(Bitmap pImageBitmap, String pImageUrl, Object pExtra) {
						try {
							MMedia photo = (MMedia) pExtra;
							// findViewWithTag compares tags with equals, so if the page has since
							// been reused for another photo, these lookups return null and nothing
							// changes.
							ImageView photoView = (ImageView) mGalleryView.findViewWithTag(photo);
							ProgressBar loading = (ProgressBar) mGalleryView.findViewWithTag("loading_" + photo);
							if (loading != null) {
								loading.setVisibility(View.GONE);
							}
	
							if (photoView != null && pImageBitmap != null) {
								photoView.setImageBitmap(pImageBitmap);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without a caption view, the selected page shows no description.
	 */
	public void setCaption(TextView pCaption) {
		this.mCaption = pCaption;
	}
}
