/*
 * Fills a grid with photo thumbnails for a list of MMedia items and tags each ImageView with its
 * MMedia. setImage shows a soft-referenced cached bitmap at once and, while the pool exists,
 * queues a LoadImageAsyncRunnable. That runnable reads the local copy through ImageManagerHelper,
 * or downloads, saves and rereads it. It posts the bitmap and the photo in a Bundle to an
 * OnImageLoaded handler, which updates the view still tagged with that photo and fills the shared
 * cache keyed by smallPicture. startThreads must run before any background loading, and
 * stopThreads interrupts the pool and switches it off.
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
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.common.utils.ThreadPoolUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class PhotoGridAdapter extends BaseAdapter {

	private List<MMedia> mPhotos;
	private GridView mGridView;
	private LayoutInflater mLayoutInflater;
	private ThreadPoolUtil mThreadPoolHelper;
	private ImageManagerHelper mImageManagerHelper;
	/**
	 * Keyed by the smallPicture URL; the garbage collector may clear entries, and a cleared entry
	 * reads as a cache miss.
	 */
	private Map<String, SoftReference<Bitmap>> mBitmapCacheMap;

	private static class ViewHolder {
		ImageView thumbnail;
	}

	public PhotoGridAdapter(Context pContext, GridView pGridView, List<MMedia> pPhotos) {
		this.mPhotos = pPhotos;
		this.mGridView = pGridView;
		this.mLayoutInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mBitmapCacheMap = new HashMap<String, SoftReference<Bitmap>>();
		this.mImageManagerHelper = new ImageManagerHelper();
	}

	/**
	 * Created on the thread that calls getView, so handleMessage runs there and may touch views.
	 * The cache is filled even when no view still shows the photo.
	 */
	private static class OnImageLoaded extends Handler {
		GridView gridView;
		Map<String, SoftReference<Bitmap>> bitmapCacheMap;

		public OnImageLoaded(GridView pGridView, Map<String, SoftReference<Bitmap>> pBitmapCacheMap) {
			this.gridView = pGridView;
			this.bitmapCacheMap = pBitmapCacheMap;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				if (bundle == null) return;
				MMedia photo = (MMedia)bundle.getSerializable("photo");
				// A null bitmap, which is sent when nothing could be loaded, leaves both the view
				// and the cache untouched.
				Bitmap bitmap = bundle.getParcelable("bitmap");

				ImageView thumbnail = (ImageView)gridView.findViewWithTag(photo);
				if (bitmap != null && thumbnail != null) {
					thumbnail.setImageBitmap(bitmap);
				}

				if (photo != null && photo.smallPicture != null && bitmap != null) {
					this.bitmapCacheMap.put(photo.smallPicture, new SoftReference<Bitmap>(bitmap));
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

	/**
	 * A position out of range returns null instead of throwing.
	 */
	public Object getItem(int pPosition) {
		try {
			return mPhotos.get(pPosition);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			return null;
		}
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

		MMedia photo = mPhotos.get(pPosition);

		if(photo != null) {
			setImage(holder, photo, pPosition);
		}

		return pConvertView;
	}

	private void setImage(ViewHolder pHolder, MMedia pPhoto, int pPosition) {
		// Both are reset first, so a reused view shows no old image and cannot be matched by a
		// result for its previous photo.
		pHolder.thumbnail.setImageDrawable(null);
		pHolder.thumbnail.setTag(null);
		
		// With no small picture URL the cell stays blank and untagged, and nothing is queued.
		if (pPhoto.smallPicture == null || pPhoto.smallPicture.length() == 0) return;

		pHolder.thumbnail.setTag(pPhoto);

		SoftReference<Bitmap> bitmapRef = mBitmapCacheMap.get(pPhoto.smallPicture);
		// A cache hit does not return, so the background load still runs and may replace this
		// bitmap.
		if (bitmapRef != null) {
			Bitmap photo = bitmapRef.get();
			if (photo != null) {
				pHolder.thumbnail.setImageBitmap(photo);
			}
		}

		// This is null before startThreads and after stopThreads, and then only the cache is used.
		if (mThreadPoolHelper != null) {
			mThreadPoolHelper.execute(new LoadImageAsyncRunnable(pPhoto, new OnImageLoaded(mGridView, mBitmapCacheMap)));
		}
	}

	/**
	 * Non-static, so it can use the adapter's ImageManagerHelper from the pool thread.
	 */
	private class LoadImageAsyncRunnable implements Runnable {

		Handler handler;
		MMedia photo;

		public LoadImageAsyncRunnable(MMedia pPhoto, Handler pHandler) {
			this.photo = pPhoto;
			this.handler = pHandler;
		}

		@Override
		public void run() {
			try {
				Bitmap image = mImageManagerHelper.getLocally(photo.smallPicture);
				// Only URLs that start with http are downloaded; the bytes are saved and then read
				// back through getLocally, so the bitmap sent is the stored copy.
				if (image == null && photo.smallPicture.startsWith("http")) {
					try {
						ByteArrayBuffer bytes = mImageManagerHelper.synchronousRequest(photo.smallPicture);
						mImageManagerHelper.saveLocally(photo.smallPicture, bytes);
						image = mImageManagerHelper.getLocally(photo.smallPicture);
						bytes.clear();
					}
					catch (Exception e) {
						// A failed download leaves image null, and the null is still sent to the
						// handler.
						e.printStackTrace();
					}
				}
				if (handler == null) return;
				Bundle bundle = new Bundle();
				bundle.putParcelable("bitmap", image);
				bundle.putSerializable("photo", photo);
				// obtainMessage returns a Message targeted at this handler, and sendMessage
				// delivers it on the handler's thread, away from this pool thread.
				Message message = handler.obtainMessage();
				message.setData(bundle);
				handler.sendMessage(message);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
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
