/*
 * Serializable record for another city guide shown in a list, with its title, image url,
 * normalized name, hero image, bounding box, and flags for whether it is installed and whether the
 * user is in that city.
 */
package com.fendario.android.lib.cityguide.io;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class OtherCityGuidesListItemIO implements Serializable{
    
	public OtherCityGuidesListItemIO() {
        mImageLeftUrl = null;
        mImageRight = null;
        mNormalizedName = null;
        mTitle = null;
        mIsInstalled = false;
	}
    
    public OtherCityGuidesListItemIO(String title, String leftImageUrl){
        mTitle = title;
        mImageLeftUrl = leftImageUrl;
    }
    
    /**
     * Only this constructor sets the id; the other two leave it at 0.
     */
    public OtherCityGuidesListItemIO(int locationId, String title, String leftImageUrl){
        mId = locationId;
        mTitle = title;
        mImageLeftUrl = leftImageUrl;
    }

	public int mId;
    public String mImageLeftUrl;
    public Drawable mImageRight;
    public String mNormalizedName;
    public String mTitle;
    public String mHeroImageUrl;
    /**
     * The four boxed bounds stay null until a caller sets them.
     */
    public Double mMaxLat;
    public Double mMaxLon;
    public Double mMinLat;
    public Double mMinLon;
    public boolean mIsUserInThisCity = false;
    public boolean mIsInstalled = false;
	private static final long serialVersionUID = -8222539952505771164L;
}
