/*
 * Supplies city hero images to a CoverFlow gallery, where each row is a bare ImageView 200dip wide
 * that starts with a placeholder. loadImg first tries the local image cache. On a miss, it starts
 * a remote download keyed by city.hashCode(), the same value set as the view's tag, so the
 * callback can find the matching view in the cover flow. While the download runs, it decodes any
 * file at the image's local path. An OutOfMemoryError while loading is caught and printed.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery.LayoutParams;
import android.widget.ImageView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.LauncherImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.views.CoverFlow;
import com.fendario.android.lib.common.utils.DrawUtils;

import java.util.List;

public class CoverFlowGalleryAdapter extends ArrayAdapter<MCity> {

	private CoverFlow mCoverFlowGallery;
	private LayoutInflater mLayoutInflater;
	private LauncherImageManagerHelper mImageLoader;
	private Context mContext;
	private BitmapDrawable mPlaceHolderImage;
	private int mSize = 0;

	public CoverFlowGalleryAdapter(Context context, int textViewResourceId, List<MCity> objects, CoverFlow coverFlowGallery) {
		super(context, textViewResourceId, objects);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = new LauncherImageManagerHelper(context);
		mCoverFlowGallery = coverFlowGallery;
		mContext = context;
		mPlaceHolderImage = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.android_catalog_hero_placeholder);
		// 200 dip converted to pixels: at a density of 2.0 that is 400 px wide.
		mSize = (int) DrawUtils.getPixelsFromDip(200.0F, mContext.getResources());
	}

	private class ViewHolder {
		ImageView imageView;
	}

	private void loadImg(final MCity city, final ViewHolder holder) {
		Bitmap bitmap = mImageLoader.getLocally(city.titledHeroImageUrl);
		// The tag is the key the download callback searches for. A view since recycled for another
		// city has a different tag, so it does not receive this result.
		holder.imageView.setTag(city.hashCode());
        if (bitmap == null) {
            // The city's hash code goes to the download as its argument and comes back in
            // onMediaLoaded to locate the view.
            mImageLoader.getRemotely(city.titledHeroImageUrl, city.hashCode(), true, true, new ImageManagerHelper.IImageDownloader() {
                public void onMediaLoaded(Bitmap bitmap, String imageUrl, Object argument) {
                    if (bitmap != null) {
                        try {
                            int index = (Integer) argument;
                            ImageView imageView = (ImageView) mCoverFlowGallery.findViewWithTag(index);
                            if (imageView != null) {
                                imageView.setImageBitmap(bitmap);
                                // Turns on smoothing for the drawable now held by the holder's
                                // view.
                                BitmapDrawable d = (BitmapDrawable) holder.imageView.getDrawable();
                                d.setAntiAlias(true);
                                
                                imageView.setVisibility(View.VISIBLE);
                                imageView.invalidate();
                                
                            }

                        } catch (Exception e) {
                        	e.printStackTrace();
                        }
                    }
                }
            });
        }
        
        if(bitmap != null)
        {
        	holder.imageView.setImageBitmap(bitmap);        
        } else {
        	// Falls back to decoding the file at the local path. When nothing can be decoded, the
        	// view keeps its current image.
        	String filepath = mImageLoader.getLocalImagePath(city.titledHeroImageUrl);
        	bitmap = BitmapFactory.decodeFile(filepath);
        	if(bitmap != null)
        	{
        		holder.imageView.setImageBitmap(bitmap);        
        	}
        }
    }

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		ViewHolder vh;

		// The ImageView itself is the row. On reuse, a new holder wraps the recycled view instead
		// of reading the tag set here.
		if(convertView==null)
		{
			vh = new ViewHolder();
			vh.imageView = new ImageView(mContext);
			vh.imageView.setLayoutParams(new LayoutParams(mSize, LayoutParams.FILL_PARENT));
			vh.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			vh.imageView.setImageBitmap(mPlaceHolderImage.getBitmap());
			vh.imageView.setAdjustViewBounds(true);
			view = vh.imageView;
	        view.setTag(vh);
		} else {
			view = convertView;
			vh = new ViewHolder();
			vh.imageView = (ImageView) view;
		}

		MCity city = getItem(position);

		try {
			// A null URL skips loading, so the view keeps its current image.
			if (city.titledHeroImageUrl != null) {
				loadImg(city, vh);
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

        return view;
    }
}
