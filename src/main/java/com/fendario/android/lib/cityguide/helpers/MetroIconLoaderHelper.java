/*
 * Builds the transit lines image for one stop as a prioritized task queued in
 * ThreadsExecutionManager, and hands the result back through a Handler. getIcon wraps the caller's
 * callback in a Handler; the constructor queues the task, and run either reuses the last stop it
 * handled or draws a new image. Both outcomes are posted as messages, and the Handler calls the
 * callback with the bitmap, the more-lines count and the caller's object.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.common.utils.ThreadsExecutionManager;

public class MetroIconLoaderHelper extends ThreadsExecutionManager.ThreadTask {
	private static final int DID_ERROR = 0;
	private static final int DID_SUCCEED = 1;
	private Handler mHandler = null;
	private MTransitStop mTransitStop = null;
	/**
	 * Static, so the last stop drawn is shared by every task; a request for the same stopId reuses
	 * its image.
	 */
	private static MTransitStop mTransitCachedStop = null;
	
	public interface IMetroIconGenerator {
		public void onIconLoaded(Bitmap image, int progress, Object object);
	}

	
	public static void getIcon(final MTransitStop item, final Object _object, boolean useCache, int priority, final IMetroIconGenerator _callback) {
		// The Handler is created on the calling thread, so the callback runs there and that thread
		// needs a Looper.
		new MetroIconLoaderHelper(new Handler() {
			public void handleMessage(Message message) {
				switch (message.what) {
					case DID_ERROR:
						if(_callback != null) {
							// On failure the callback still runs, with a null bitmap and 0 as the
							// count.
							_callback.onIconLoaded(null, 0, _object);
						}
						break;
					case DID_SUCCEED:
						if(_callback != null) {
							_callback.onIconLoaded((Bitmap)message.obj, message.arg1, _object);
						}
						break;
				}
			}
		}, item, priority);		
    }

	public MetroIconLoaderHelper(Handler _handler, MTransitStop _item, int priority) {
		mHandler = _handler;
		mTransitStop = _item;
		
		// Queuing happens inside the constructor, so creating the object is enough to start the
		// work.
		ThreadsExecutionManager.getInstance().push(this, priority);
	}

	public void run() {
		try {
			if (mTransitCachedStop != null && mTransitCachedStop.stopId == mTransitStop.stopId) {
				mHandler.sendMessage(Message.obtain(mHandler,
						DID_SUCCEED,
						mTransitCachedStop.mMoreLinesCount,
						0,
						mTransitCachedStop.mLinesImage));
				
			} else {
			
				// The count returned here becomes arg1, and the image is read from the stop's
				// mLinesImage after this call.
				int moreLinesCount = DrawableHelper.setTransitLinesImage(CGContext.getInstance().mContext, mTransitStop, 0, 0, true);
				Thread.sleep(50);
				mTransitCachedStop = mTransitStop;
				mHandler.sendMessage(Message.obtain(mHandler,
													DID_SUCCEED,
													moreLinesCount,
													0,
													mTransitStop.mLinesImage));
			}
	
		} catch (final Exception e) {
			mHandler.sendMessage(Message.obtain(mHandler,
												DID_ERROR,
												e));
		} catch (final OutOfMemoryError e) {
			mHandler.sendMessage(Message.obtain(mHandler,
												DID_ERROR,
												e));
		}
		
		
		
		// Runs after success and after either caught failure, so the manager is told the task
		// finished in each of those cases.
		ThreadsExecutionManager.getInstance().didComplete(this);
	}
}
