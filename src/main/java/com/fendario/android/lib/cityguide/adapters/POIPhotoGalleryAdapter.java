/*
 * Supplies full-size MMedia photos to a Gallery through three lookups in order: an in-memory map
 * of soft-referenced bitmaps keyed by picture string, then local storage through POIPhotoHelper,
 * then a remote download when an active network is connected. A remote result is matched to its
 * page by tagging the image view with the picture key and the progress bar with "loading_" plus
 * the key, and the callback finds both again in the Gallery. With no connection, the page falls
 * back to the small picture or shows an offline message. Every getView also starts a PreLoadImages
 * task that warms the caches for the neighbouring items. A single caption layout is hidden while a
 * photo is missing and shown once one is displayed.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.POIPhotoHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.views.ScalableImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Use cache to optimize the time for scroll photos in the gallery
 *
 */
public class POIPhotoGalleryAdapter extends ArrayAdapter<MMedia> {
	private Gallery mGallery;
	private LayoutInflater mLayoutInflater;
	/**
	 * Synchronized because PreLoadImages reads and writes it from a background thread. Soft
	 * references let the garbage collector free bitmaps under memory pressure, so entries can go
	 * empty.
	 */
	private Map<String, SoftReference<Bitmap>> mBitmapCache;
	private POIPhotoHelper mPOIPhotoHelper;
	private ImageManagerHelper mImageManagerHelper;
	private String mOfflineText;
	/**
	 * Shared by all pages, so whichever load finishes last decides whether it is visible.
	 */
	private View mCaptionMainLayout;
	private ConnectivityManager mConnectivityManager;

	public POIPhotoGalleryAdapter(Context context, int textViewResourceId, List<MMedia> items, Gallery gallery, View captionMainLayout) {
		super(context, textViewResourceId, items);

		mGallery = gallery;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBitmapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
		mPOIPhotoHelper = new POIPhotoHelper();
		mImageManagerHelper = new ImageManagerHelper();
		mOfflineText = context.getString(R.string.photo_gallery_offline_msg);
		mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

		mCaptionMainLayout = captionMainLayout;
	}

	/**
	 * Returns null both when the key is absent and when its bitmap has been collected; the emptied
	 * entry stays in the map.
	 */
	private Bitmap getBitmapFromCache(String key) {
		SoftReference<Bitmap> softRef = mBitmapCache.get(key);
		if (softRef != null) {
			Bitmap bitmapInCache = softRef.get();

			if (bitmapInCache != null) {
				return bitmapInCache;
			}
		}

		return null;
	}

	private void loadImg(final MMedia item, ViewHolder holder, final int position) {
		// The caption stays hidden until some bitmap is actually shown.
		mCaptionMainLayout.setVisibility(View.GONE);
		// A recycled page may still carry the tags of an earlier remote load.
		holder.scalableImageView.setTag(null);
		holder.loading.setTag(null);
		holder.loading.setVisibility(View.GONE);
		Bitmap bm = getBitmapFromCache(item.largePicture);

		if (bm != null) {// Caches found
			holder.scalableImageView.setImageBitmap(bm);
			mCaptionMainLayout.setVisibility(View.VISIBLE);
			return;
		}

		bm = mPOIPhotoHelper.getPhotoLocally(item.largePicture);

		if (bm != null) {// Locally found
			// A local hit is also put in the memory cache, so the next visit to this page skips
			// storage.
			mBitmapCache.put(item.largePicture, new SoftReference<Bitmap>(bm));
			holder.scalableImageView.setImageBitmap(bm);
			mCaptionMainLayout.setVisibility(View.VISIBLE);
			return;
		}

		NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
		// A download is attempted only when the active network reports connected.
		if ((netInfo != null && netInfo.isConnected()) || bm != null) {
			// loading remotely
			holder.loading.setVisibility(View.VISIBLE);
			// These tags let the callback find this page later; if the page has since been rebound
			// to another picture, the lookup returns null and the download is not shown or cached.
			holder.loading.setTag("loading_" + item.largePicture);
			holder.scalableImageView.setTag(item.largePicture);
			// Only positions 0 through 20 are saved to local storage; later photos are kept in
			// memory only.
			boolean storeLocally = position <= 20 ? true : false;
			mPOIPhotoHelper.getPhotoRemotely(item.largePicture, storeLocally, new POIPhotoHelper.PhotoLoadedListerner() {
				@Override
				public void onPhotoLoaded(String picture, Bitmap bm) {
					ScalableImageView siv = (ScalableImageView) mGallery.findViewWithTag(picture);
					ProgressBar loading = (ProgressBar) mGallery.findViewWithTag("loading_" + picture);

					if (bm != null && siv != null) {// download successfully
						siv.setImageBitmap(bm);
						mBitmapCache.put(picture, new SoftReference<Bitmap>(bm));

						mCaptionMainLayout.setVisibility(View.VISIBLE);
					} else {
						mCaptionMainLayout.setVisibility(View.GONE);
					}

					if (loading != null) {
						loading.setVisibility(View.GONE);
					}
				}
			});
		} else {// error, image not found
			// Offline fallback: the small picture is tried from the memory cache first, then from
			// ImageManagerHelper's local store.
			bm = getBitmapFromCache(item.smallPicture);
			if (bm == null) {
				bm = mImageManagerHelper.getLocally(item.smallPicture);
			}

			if (bm != null) {
				mBitmapCache.put(item.smallPicture, new SoftReference<Bitmap>(bm));
				holder.scalableImageView.setImageBitmap(bm);
				mCaptionMainLayout.setVisibility(View.VISIBLE);
			} else {
				holder.message.setVisibility(View.VISIBLE);
				holder.message.setText(mOfflineText);

				mCaptionMainLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Appends to the existing items, unlike update, which clears first.
	 */
	public void addAll(List<MMedia> items) {
		for (MMedia item : items) {
			add(item);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			ViewGroup drawableContainer = (ViewGroup) mLayoutInflater.inflate(
					R.layout.photo_viewer, null);

			holder.scalableImageView = (ScalableImageView) drawableContainer.findViewById(R.id.photo);
			holder.loading = (ProgressBar) drawableContainer.findViewById(R.id.loading);
			holder.message = (TextView) drawableContainer.findViewById(R.id.message);

			convertView = drawableContainer;
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		if (position >= getCount()) {
			return convertView;
		}

		MMedia item = null;
		try {
			// A failed lookup is logged and leaves item null, so the page is shown without loading
			// a photo.
			item = getItem(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reset because a recycled page may still show the offline text.
		holder.message.setVisibility(View.GONE);

		if (item != null) {
			try {
				loadImg(item, holder, position);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		
		// Preload next and previous image
		new PreLoadImages(position).execute(position);

		return convertView;
	}

	/**
	 * Indicate that the data in the adapter has been updated. This clear and
	 * add the new data to the ArrayAdapter.
	 * 
	 * @param items
	 */
	public void update(List<MMedia> items) {
		clear();
		for (MMedia item : items) {
			add(item);
		}
		notifyDataSetChanged();
	}

	static private class ViewHolder {
		ScalableImageView scalableImageView;
		ProgressBar loading;
		TextView message;
	}

	private class PreLoadImages extends AsyncTask<Integer, Void, List<MMedia>> {
		/**
		 * The neighbours are captured in the constructor, which runs on the calling thread before
		 * execute.
		 */
		private final List<MMedia> mNeighbours = new ArrayList<MMedia>();

		private PreLoadImages(int position) {
			// Neighbours are read on the UI thread, where the adapter list is changed.
			if (position + 1 < getCount()) {
				mNeighbours.add(getItem(position + 1));
			}
			if (position - 1 >= 0) {
				mNeighbours.add(getItem(position - 1));
			}
		}

		@Override
		protected List<MMedia> doInBackground(Integer ... params) {
			int position = params[0];
			// Works on a copy, so removals leave mNeighbours untouched.
			List<MMedia> toPreload = new ArrayList<MMedia>(mNeighbours);

			// Download next and previous image, if necessary.
            try
            {
                // verify that photo is already loaded or the cache image exists, if not then we can download it directly.
                Iterator<MMedia> preloadIterator = toPreload.iterator();

                while (preloadIterator.hasNext()) {
                    MMedia item = preloadIterator.next();

                    if (item == null) {
                        preloadIterator.remove();

                        continue;
                    }

                    // Items already in memory or on local storage are dropped, so only missing
                    // photos stay in the list to download.
                    if (getBitmapFromCache(item.largePicture) != null) { // photo already in memory cache
                        preloadIterator.remove();

                        continue;
                    }

                    Bitmap bm = mPOIPhotoHelper.getPhotoLocally(item.largePicture);
                    if (bm != null) { // photo stored locally
                        mBitmapCache.put(item.largePicture, new SoftReference<Bitmap>(bm));
                        // mark this picture as recently viewed
                        mPOIPhotoHelper.setPhotoLastModifiedDate(item.largePicture, System.currentTimeMillis());
                        preloadIterator.remove();
                    }
                }
            } catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// Still returned after an exception, holding whatever the loop had not yet removed.
			return toPreload;
		}


		@Override
		protected void onPostExecute(List<MMedia> toPreload) {
			super.onPostExecute(toPreload);
			if (toPreload == null) {
				return;
			}
			for (final MMedia photo : toPreload) {
				// The position is looked up again because the list may have changed;
				// ArrayAdapter.getPosition returns -1 for a missing item, and -1 also passes the
				// 20 limit.
				int actualPosition = getPosition(photo);
				boolean storeLocally = actualPosition <= 20 ? true : false;
				mPOIPhotoHelper.getPhotoRemotely(photo.largePicture, storeLocally, new POIPhotoHelper.PhotoLoadedListerner() {
					@Override
					public void onPhotoLoaded(String picture, Bitmap bm) {
						// add to memory cache
						mBitmapCache.put(picture, new SoftReference<Bitmap>(bm));
					}
				});
			}
			// Emptied once every download has been requested.
			toPreload.clear();
		}
	}

}
