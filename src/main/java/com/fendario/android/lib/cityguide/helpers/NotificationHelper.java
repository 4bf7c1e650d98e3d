/*
 * Shows and updates one status bar notification through NotificationManager. Every notify and
 * cancel uses NOTIFICATION_PROGRESS_ID, so each new notification replaces the one before it.
 * createNotificationForMessage builds a plain message notification, and
 * createNotificationForProgressUpdates builds one with a custom layout holding a progress bar.
 * updateProgress then changes that layout and posts it again. The pending intent and flags are
 * copied in when a notification is built.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationHelper {

	public static final int NOTIFICATION_PROGRESS_ID = 100001;
	private Context mContext;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private int mProgressBarId;
	private int mTitleId;
	/**
	 * Layout and view ids are set only by the full constructor; the short one leaves them at 0,
	 * which suits createNotificationForMessage, as it uses none of them.
	 */
	private int mLayoutResId;
	private int mIconId;
	private String mTitle;
	private int mProgressBarTextDetail;
	private PendingIntent mPendingIntent;
	
	public NotificationHelper(Context _context,
                              String _title,
                              int _layoutResId, 
                              int _notificationIconResId, 
                              int _titleId, 
                              int _progressBarTextDetail, 
                              int _progressBarId){
		
		mContext = _context;
		mTitleId = _titleId;
		mProgressBarTextDetail = _progressBarTextDetail;
		mProgressBarId = _progressBarId;
		mTitle = _title;
		mIconId = _notificationIconResId;
		mLayoutResId = _layoutResId;
		
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public NotificationHelper(
			Context _context, 
			String _title, 
			int _notificationIconResId){
		
		mContext = _context;
		mTitle = _title;
		mIconId = _notificationIconResId;
		
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void cancel(){
		mNotificationManager.cancel(NOTIFICATION_PROGRESS_ID);
	}
	
	/**
	 * 
	 * @param _launchService
	 * @param _flag @see {@link Notification} flag field. Use -1 to skip this step
	 */
	@SuppressWarnings("deprecation")
	public void createNotificationForMessage(boolean _launchService, int _flag){
		
		mNotification = new Notification();
	    // The intent is read here, so setPendingIntent must be called before this method to have
	    // any effect.
	    mNotification.contentIntent = mPendingIntent;
	    mNotification.tickerText = mTitle;
	    mNotification.icon = mIconId;
	    
	    mNotification.setLatestEventInfo(mContext, mTitle, "", mPendingIntent);
	    
	    if(_flag > -1){
	    	mNotification.flags = _flag;
	    }
	    
	    // With false, the notification is only built; it is shown later by updateProgress or not
	    // at all.
	    if(_launchService) mNotificationManager.notify(NOTIFICATION_PROGRESS_ID, mNotification);
	    
	}
	
	@SuppressWarnings("deprecation")
	public void createNotificationForProgressUpdates(boolean _launchService){
		
		mNotification = new Notification();
	    mNotification.contentIntent = mPendingIntent;
	    mNotification.tickerText = mTitle;
	    mNotification.icon = mIconId;
	    RemoteViews notificationLayout =  new RemoteViews(mContext.getPackageName(), 
        		mLayoutResId
        );
    
        // The bar's maximum is 100, so progress is a percentage; the bar starts empty.
        notificationLayout.setProgressBar(mProgressBarId, 100, 0, false);
        notificationLayout.setTextViewText(mTitleId, mTitle);
        mNotification.contentView =notificationLayout;
	    
	    if(_launchService) mNotificationManager.notify(NOTIFICATION_PROGRESS_ID, mNotification);
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public void setNotificationFlags(int _flagsNotification){
		// Changes only the notification already built, and is lost when a create method builds a
		// new one.
		if(mNotification != null){
			mNotification.flags =_flagsNotification;
		}
	}

	public void setPendingIntent(PendingIntent _pendingIntent){
		mPendingIntent = _pendingIntent;
	}
	
	/**
	 * Needs a prior createNotificationForProgressUpdates, because it writes into that layout; 45
	 * fills the bar 45 percent. The title is kept for later builds.
	 */
	public void updateProgress(int _currentProgress, String _title, String _progressTxt){
		mTitle = _title;
		mNotification.contentView.setProgressBar(mProgressBarId, 100, _currentProgress, false);
	    mNotification.contentView.setTextViewText(mProgressBarTextDetail, _progressTxt);
	    mNotification.contentView.setTextViewText(mTitleId, _title);
	    mNotificationManager.notify(NOTIFICATION_PROGRESS_ID, mNotification);
	}
}
