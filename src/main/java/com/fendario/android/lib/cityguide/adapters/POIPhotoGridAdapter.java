/*
 * Fills a grid with photo thumbnails for a list of MMedia items, keying each one by its
 * smallPicture URL. getView reuses row views and passes each one to setImage. setImage shows a
 * soft-referenced bitmap from memory if there is one, then tries POIPhotoHelper's local copy for
 * the first positions, and otherwise queues a remote fetch on the thread pool. Results come back
 * through an OnPhotoLoadedRemotly handler, which puts the bitmap into whichever thumbnail still
 * carries that URL as its tag and into the shared cache. Remote loading happens only between
 * startThreads and stopThreads.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.POIPhotoHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.common.utils.ThreadPoolUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIPhotoGridAdapter extends BaseAdapter {

	private List<MMedia> mPhotos;
	private GridView mGridView;
	private LayoutInflater mLayoutInflater;
	private ThreadPoolUtil mThreadPoolHelper;
	private POIPhotoHelper mPOIPhotoHelper;
	/**
	 * Maps a smallPicture URL to a soft reference, so the garbage collector may clear entries
	 * under memory pressure, and a cleared entry reads as a miss. Every handler made in setImage
	 * shares this map.
	 */
	private Map<String, SoftReference<Bitmap>> mBitmapCacheMap;

	private static class ViewHolder {
		ImageView thumbnail;
	}

	public POIPhotoGridAdapter(Context pContext, GridView pGridView, List<MMedia> pPhotos) {
		this.mPhotos = pPhotos;
		this.mGridView = pGridView;
		this.mPOIPhotoHelper = new POIPhotoHelper();
		this.mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBitmapCacheMap = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * A Handler built with no Looper runs on the thread that created it, here the one calling
	 * getView, so the view updates happen there. A reused thumbnail is re-tagged with its new URL,
	 * so a late result for an old URL finds no view and is not cached.
	 */
	private static class OnPhotoLoadedRemotly extends Handler {
		private GridView mGridView;
		private Map<String, SoftReference<Bitmap>> mBitmapCacheMap;

		public OnPhotoLoadedRemotly(GridView pGridView, Map<String, SoftReference<Bitmap>> pBitmapCacheMap) {
			this.mGridView = pGridView;
			this.mBitmapCacheMap = pBitmapCacheMap;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				if (bundle == null) return;
				String smallPhotoURL = bundle.getString("url");
				Bitmap bitmap = bundle.getParcelable("bitmap");

				ImageView thumbnail = (ImageView)mGridView.findViewWithTag(smallPhotoURL);
				if (bitmap != null && thumbnail != null) {
					thumbnail.setImageBitmap(bitmap);
					this.mBitmapCacheMap.put(smallPhotoURL, new SoftReference<Bitmap>(bitmap));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getCount() {
		return mPhotos.size();
	}

	public Object getItem(int pPosition) {
		return mPhotos.get(pPosition);
	}

	public long getItemId(int pPosition) {
		return pPosition;
	}

	public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		ViewHolder holder;

		if (pConvertView == null) {
			holder = new ViewHolder();
			pConvertView = mLayoutInflater.inflate(R.layout.poi_photo_grid_item, null);
			holder.thumbnail = (ImageView) pConvertView.findViewById(R.id.thumbnail);
			pConvertView.setTag(holder);
		} else {
			holder = (ViewHolder) pConvertView.getTag();
		}

		setImage(holder, mPhotos.get(pPosition), pPosition);

		return pConvertView;
	}

	private void setImage(ViewHolder pHolder, MMedia pPhoto, int pPosition) {
		// Tagging first lets the handler find this view later, and clearing the drawable stops a
		// reused view from showing its previous photo.
		pHolder.thumbnail.setTag(pPhoto.smallPicture);
		pHolder.thumbnail.setImageDrawable(null);

		SoftReference<Bitmap> bitmapRef = mBitmapCacheMap.get(pPhoto.smallPicture);
		// A cache hit shows the bitmap but does not return, so the local and remote steps below
		// still run.
		if (bitmapRef != null) {
			Bitmap photo = bitmapRef.get();
			if (photo != null) {
				pHolder.thumbnail.setImageBitmap(photo);
			}
		}

		// Positions 0 through 20 inclusive try local storage first, while position 21 and later go
		// straight to the remote request, and the flag is passed on to the runnable.
		boolean useLocalStorage = pPosition <= 20 ? true : false;

		if (useLocalStorage) {
			Bitmap thumbnail = mPOIPhotoHelper.getPhotoLocally(pPhoto.smallPicture);
			if (thumbnail != null) {
				pHolder.thumbnail.setImageBitmap(thumbnail);
				mBitmapCacheMap.put(pPhoto.smallPicture, new SoftReference<Bitmap>(thumbnail));
				return;
			}
		}

		// This is null until startThreads is called and again after stopThreads, and in that state
		// no remote fetch is queued.
		if (mThreadPoolHelper != null) {
			mThreadPoolHelper.execute(mPOIPhotoHelper.new GetPhotoRemotelyAndStoreLocallyRunnable(pPhoto.smallPicture, useLocalStorage, new OnPhotoLoadedRemotly(mGridView, mBitmapCacheMap)));
		}
	}

	public void startThreads() {
		mThreadPoolHelper = new ThreadPoolUtil(3, 100);
	}

	public void stopThreads() {
		if (mThreadPoolHelper != null) {
			mThreadPoolHelper.interruptThreads();
			mThreadPoolHelper = null;
		}
	}
}
