/*
 * Keeps a city guide's offline data and the signed-in user's trip content in step with a remote
 * Thrift CityGuideService, through one process-wide instance whose public status fields callers
 * read directly. UploadDownloadAllContentTask sends pending local changes to the server; each
 * change is recorded as an MShare row in the PENDING state. The task can then pull the user's
 * check-ins, saves and custom locations back down, and afterwards either chains into
 * DownloadContentUpdate or finishes. DownloadContentUpdate fetches the remote AppConfig once and
 * uses it to replace the offline map database and the main content database, then caches pictures.
 * Both tasks report to a notification and to the registered IContentSyncListener, and keep
 * ContentSyncService started from launch until syncFinished, uploadFinished or cancelContentSync
 * stops it.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.util.Log;

import com.android.lib.map.osm.helpers.OsmDatabaseHelper;
import com.android.lib.map.osm.models.OsmModel;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.ContentSyncActivity;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTripIdeaSectionPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.models.Model;
import com.fendario.android.lib.cityguide.services.ContentSyncService;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.AppConfig;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckIn;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckInPicture;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigGroup;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigOption;
import com.fendario.android.lib.cityguide.services.thrift.gen.Coordinate;
import com.fendario.android.lib.cityguide.services.thrift.gen.CustomLocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.ErrorResolution;
import com.fendario.android.lib.cityguide.services.thrift.gen.FacebookApiException;
import com.fendario.android.lib.cityguide.services.thrift.gen.PictureUpload;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.cityguide.services.thrift.gen.Save;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareEvent;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhoto;
import com.fendario.android.lib.cityguide.services.thrift.gen.TaApiException;
import com.fendario.android.lib.cityguide.services.thrift.gen.TourSave;
import com.fendario.android.lib.cityguide.services.thrift.gen.TripJournalException;
import com.fendario.android.lib.cityguide.services.thrift.gen.TripJournalExceptionErrorCode;
import com.fendario.android.lib.cityguide.services.thrift.gen.TripJournalOptions;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.thrift.TException;

public class ContentSyncHelper {

	private static final String LOG_TAG = "ContentUpdateService";

	/**
	 * Progress states for the four steps. mDbStatus, mMapStatus and mPhotoStatus use NONE,
	 * NEED_TO_UPDATE, DOWNLOADING, DOWNLOAD_FAILED and UP_TO_DATE. mSyncStatus uses NONE,
	 * NEED_SYNC, SYNCING, SYNC_COMPLETE and SYNC_FAILED, so a check such as isSyncing() must test
	 * each field against its own set.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_NEED_TO_UPDATE = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_DOWNLOAD_FAILED = 3;
	public static final int STATUS_UP_TO_DATE = 4;
	public static final int STATUS_SYNC_COMPLETE = 5;
	public static final int STATUS_NEED_SYNC = 6;
	public static final int STATUS_SYNCING = 7;
	public static final int STATUS_SYNC_FAILED = 8;

	/**
	 * Reasons stored beside a failed status. reportError writes IO, NETWORK, FILE_CORRUPTED or
	 * STORAGE_FULL into the db, map or photo field; ERROR_STATUS_SYNC is written only to
	 * mSyncErrorStatus, when an upload run ends with a recorded server error.
	 */
	public static final int ERROR_STATUS_NONE = 0;
	public static final int ERROR_STATUS_IO = 1;
	public static final int ERROR_STATUS_NETWORK = 2;
	public static final int ERROR_STATUS_FILE_CORRUPTED = 3;
	public static final int ERROR_STATUS_STORAGE_FULL = 4;
	public static final int ERROR_STATUS_SYNC = 5;

	/**
	 * Step identifiers passed to reportError, stepSuccessfullyComplete and
	 * IContentSyncListener.onStepCompleteSuccessfully; STEP_SYNC is reported only by the upload
	 * task's onPostExecute.
	 */
	public static final int STEP_SYNC = 0;
	public static final int STEP_MAP = 1;
	public static final int STEP_DB = 2;
	public static final int STEP_PHOTO = 3;

	/**
	 * Number of consecutive failed picture requests after which the photo step gives up; any
	 * successful request resets the counter, so scattered failures never abort the step.
	 */
	private static final int PICTURE_CONNECTION_ERROR_LIMIT = 10;

	public int mDbStatus;
	public int mPhotoStatus;
	public int mMapStatus;
	public int mSyncStatus;

	public int mDbErrorStatus;
	public int mPhotoErrorStatus;
	public int mMapErrorStatus;
	public int mSyncErrorStatus;

	/**
	 * First user-facing server error of the current upload run and its resolution bits:
	 * onPreExecute clears both, logError fills them once, and onPostExecute turns a non-empty
	 * message into STATUS_SYNC_FAILED.
	 */
	public String mErrorMessage;
	public Integer mResolution;

	/**
	 * Replaced by every initNotification* call, so only the most recently created notification can
	 * be cancelled or updated through this field.
	 */
	public NotificationHelper mNotification;
	public IContentSyncListener mListener;
	public IApplicationSyncListener mApplicationUpdateListener;
	/**
	 * Non-null exactly while this helper has ContentSyncService started; the start paths check it
	 * so the service is started once, and the finish and cancel paths stop it and set it back to
	 * null.
	 */
	private Intent mServiceUpdateIntent;
	/**
	 * Context given to the first getInstance call; PreferenceHelper reads and writes all the
	 * timestamps and database names through it.
	 */
	private Context mContext;

	private int mCityGuideId;

	/**
	 * Plain flag set by showProgressOnHomeScreen and cleared by hide; nothing else in this class
	 * reads it except isToBeShown.
	 */
	private boolean mIsToBeShown = false;
	/**
	 * Last values seen by either task's onProgressUpdate. The total is kilobytes during map and
	 * database downloads, the picture count during the photo step, and 100 or the pending item
	 * count during uploads.
	 */
	public int mCurrentProgress = 0;
	public int mTotalSize = 0;
	/**
	 * Refreshed by setItemsToSyncCount after each upload run; syncSaves publishes it as the
	 * progress total.
	 */
	public long mItemsToSyncCount = 0;
	/**
	 * Photo count suffix appended to the sync notification title, for example "( 3 photos )";
	 * doInBackground resets it to empty when the logged-in work ends.
	 */
	public String mCountPhotosString = "";

	/**
	 * Server copies of the user's data, filled by the upload task's download steps and kept across
	 * runs. updateMainDbContent uses them to rebuild bookmarks and check-ins in a fresh content
	 * database; they stay null until the first successful download.
	 */
	public List<CheckIn> mCheckIns = null;
	public List<CustomLocation> mCustonLocations = null;
	public List<Save> mSaves = null;
	public List<TourSave> mTourSaves = null;

	/**
	 * The single instance handed out by getInstance.
	 */
	private static ContentSyncHelper mContentSyncService = null;

	/**
	 * Share of the 0-100 progress range given to the upload loops; downloadAllCheckInImages uses
	 * the rest. It is 100 unless a run includes user content, where it becomes 5, so uploads
	 * report 0-5 and image downloads report 5-100.
	 */
	private int mCheckinSyncProgressLimit = 100;
	private CGContext mAppContext;

	/**
	 * Kept so a new request or cancelContentSync can cancel the task still running.
	 */
	private AsyncTask<Boolean, Integer, Void> mSyncUserAndContentTask = null;
	private AsyncTask<Void, Integer, Void> mDownloadContentUpdateTask = null;

	private static final int SYNC_PROGRESS_MAX = 100;

	/**
	 * Connect timeout in milliseconds for the map and database downloads; it is applied only to
	 * the connection that reads the content length, not to the read streams.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Text searched for in the extraction exception message to tell a full disk
	 * (ERROR_STATUS_STORAGE_FULL) from a damaged archive (ERROR_STATUS_FILE_CORRUPTED).
	 */
	private static final String NO_SPACE_LEFT_AVAILABLE = "No space left on device";

	private String mThriftUrl = "";

	/**
	 * Called from DownloadContentUpdate's background thread. The first flag is true when the
	 * config names a newer app version code; the second is true when the remote content database
	 * needs a newer database version than this app supports.
	 */
	public interface IApplicationSyncListener {
		public void onApplicationOutOfDate(boolean hasNewApp, boolean hasNewDatabase);
	}

	/**
	 * Callbacks for sync progress and results. contentUpdateProgress and contentUpdateComplete
	 * arrive on the UI thread. onAppConfigDownloaded, onContentUpdateError and most
	 * onStepCompleteSuccessfully calls come from a task's background thread; the exception is
	 * STEP_SYNC, which comes from onPostExecute on the UI thread.
	 */
	public interface IContentSyncListener {

		public void contentUpdateProgress(int currentProgress, int totalValue);

		public void contentUpdateComplete();

		public void onContentUpdateError();

		public void onAppConfigDownloaded();

		public void onContentSyncError(String errorMessage, int resolutionNumber);

		public void onStepCompleteSuccessfully(int step);
	}

	/**
	 * Creates the instance lazily on first call; every later call returns it and ignores its
	 * context argument.
	 */
	public static ContentSyncHelper getInstance(Context context) {
		if (mContentSyncService == null) {
			Log.i("ContentSyncService", "ContentSyncService not created, creating it....");
			mContentSyncService = new ContentSyncHelper(context);
		}
		return mContentSyncService;
	}

	private ContentSyncHelper(Context context) {
		mAppContext = CGContext.getInstance();

		mContext = context;

		// Integer.parseInt throws NumberFormatException if CITY_GUIDE_ID is missing or not
		// numeric, so getInstance fails before any state is set.
		mCityGuideId = Integer.parseInt(mAppContext.mConfig.getProperty("CITY_GUIDE_ID"));
		mContentSyncService = this;
		setDefaultStatusValues();

		mThriftUrl = mAppContext.mConfig.getProperty("API_THRIFT_URL");
	}

	/**
	 * Looks for ANDROID_APP_VERSION_STRING in every group. The break leaves only the inner loop,
	 * so a matching key in a later group replaces an earlier value. With remote "42" and an
	 * installed versionCode of 40, hasNewApp is true. A null config throws on appConfig.groups,
	 * and a non-numeric value throws in parseInt; either exception is caught, so the listener is
	 * not called.
	 */
	private void checkIfNewAppOrDatabaseIsCompatibleWithCurrentVersion(AppConfig appConfig) {
		Integer remoteAppVersion = null;
		try {
			for (ConfigGroup configGroup : appConfig.groups) {
				for (ConfigOption configOption : configGroup.options) {
					if ("ANDROID_APP_VERSION_STRING".equals(configOption.key)) {
						remoteAppVersion = Integer.parseInt(configOption.value);
						break;
					}
				}
			}

			if (mApplicationUpdateListener != null) {
				int currentAppVersion = mAppContext.mContext.getPackageManager().getPackageInfo(
						mAppContext.mContext.getPackageName(), 0).versionCode;

				boolean hasNewAppVersion = false;
				if (remoteAppVersion != null && remoteAppVersion.intValue() > currentAppVersion) {
					hasNewAppVersion = true;
				}

				// The listener's second argument is the negation of compatibility, so it is true
				// only when the config names a database version above mAppDatabaseVersion.
				boolean hasNewDatabaseCompatibleWithCurrentVersion = isNewDatabaseCompatibleWithCurrentVersion(appConfig);
				boolean hasNeDatabaseIncompatibleWithCurrentVersion = !hasNewDatabaseCompatibleWithCurrentVersion;
				mApplicationUpdateListener.onApplicationOutOfDate(hasNewAppVersion,
						hasNeDatabaseIncompatibleWithCurrentVersion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches an image synchronously and stores it under a name derived from its URL; a null
	 * response is skipped silently, and network or storage exceptions propagate to the caller.
	 */
	private void downloadImage(ImageManagerHelper imageManagerHelper, String url) throws Exception {
		ByteArrayBuffer imageData = null;
		imageData = imageManagerHelper.synchronousRequest(url);
		if (imageData != null) {
			imageManagerHelper.saveLocally(url, imageData);
			imageData.clear();
		}
	}

	/**
	 * Adds up pending check-ins, pending saves, pending check-in updates, pending photo deletions
	 * and pending shares of entity types 8, 11, 5 and 12; each count comes from the model classes,
	 * so this can run on any thread that may query the database.
	 */
	public static long getItemsToSyncCount() {
		long itemCount = 0;
		itemCount += MCheckIn.countPendingCheckins();
		itemCount += MBookmark.countPendingSaves();
		itemCount += MCheckIn.countPendingUpdatedCheckins();
		itemCount += MCheckIn.countDeletePhotosForCheckins();

		itemCount += MShare.countPendingByShareEntityType(8);
		itemCount += MShare.countPendingByShareEntityType(11);
		itemCount += MShare.countPendingByShareEntityType(5);
		itemCount += MShare.countPendingByShareEntityType(12);
		return itemCount;
	}

	/**
	 * Builds a plain message notification that opens ContentSyncActivity when tapped.
	 * FLAG_UPDATE_CURRENT lets repeated calls reuse the same PendingIntent with request code 0.
	 */
	private void initNotificationForMessage(String title, boolean isDissmisable, int tag) {
		mNotification = new NotificationHelper(mAppContext.mContext, title, R.drawable.icon_notification_update);
		PendingIntent contentIntent = PendingIntent.getActivity(mAppContext.mContext, 0, new Intent(
				mAppContext.mContext, ContentSyncActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.setPendingIntent(contentIntent);
		mNotification.createNotificationForMessage(isDissmisable, tag);
	}

	/**
	 * Same as the message form, but it uses the progress-bar layout whose title, detail and bar
	 * views updateProgress fills in later.
	 */
	private void initNotificationForProgressUpdates(String title, boolean isDissmisable) {

		mNotification = new NotificationHelper(mAppContext.mContext, title, R.layout.notification_progress_bar,
				R.drawable.icon_notification_update, R.id.title, R.id.progressDetail, R.id.progressBar);
		PendingIntent contentIntent = PendingIntent.getActivity(mAppContext.mContext, 0, new Intent(
				mAppContext.mContext, ContentSyncActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.setPendingIntent(contentIntent);
		mNotification.createNotificationForProgressUpdates(isDissmisable);
	}

	/**
	 * Returns true when no database timestamp has ever been stored. Otherwise it compares
	 * DateUtil's cycle version of the stored time with that of the current time, and reports an
	 * update only when the current cycle is the higher one.
	 */
	private boolean isDbUpdateAvailable() {
		Long lastUpdatedTime = (Long) PreferenceHelper.get(mContext, "DB_LAST_UPDATED_TIME");
		if (lastUpdatedTime == null) {
			return true;
		} else {
			if (lastUpdatedTime != null) {
				int databaseCycleVersion = DateUtil.getCycleVersion(lastUpdatedTime);
				int cycleVersion = DateUtil.getCycleVersion(System.currentTimeMillis());

				if (cycleVersion > databaseCycleVersion) {
					// a newer database is available
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns false only when ANDROID_CONTENT_DB_VERSION is present and above mAppDatabaseVersion;
	 * for example, a remote 7 against a local 6 gives false. A missing key, a null config or a
	 * parse failure all fall through to true.
	 */
	private boolean isNewDatabaseCompatibleWithCurrentVersion(AppConfig appConfig) {
		Integer remoteDatabaseVersion = null;
		try {
			for (ConfigGroup configGroup : appConfig.groups) {
				for (ConfigOption configOption : configGroup.options) {
					if ("ANDROID_CONTENT_DB_VERSION".equals(configOption.key)) {
						remoteDatabaseVersion = Integer.parseInt(configOption.value);
						break;
					}
				}
			}

			if (remoteDatabaseVersion == null) {
				return true;
			} else {
				if (remoteDatabaseVersion.intValue() > mAppContext.mAppDatabaseVersion) {
					return false;
				} else {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;

	}

	/**
	 * Turns each server CheckIn in mCheckIns into a local row and flags it for a Facebook share
	 * when any of its share events is FACEBOOK. Every check-in is added to the result even when
	 * saveAllOnlyIfNotExists skips the insert, so the result has one entry per element of
	 * mCheckIns; it is empty when mCheckIns is null.
	 */
	private List<MCheckIn> saveCheckins() {
		List<MCheckIn> savedCheckIns = new ArrayList<MCheckIn>();
		if (mCheckIns != null) {
			for (CheckIn checkIn : mCheckIns) {

				MCheckIn checkInDbObject = new MCheckIn(checkIn);

				boolean needToShareToFacebook = false;

				if (checkIn.shareEvents != null && checkIn.shareEvents.size() > 0) {
					for (ShareEvent shareEvent : checkIn.shareEvents) {
						if (shareEvent.shareType == ShareType.FACEBOOK) {
							needToShareToFacebook = true;
						}
					}
				}

				checkInDbObject.saveAllOnlyIfNotExists(needToShareToFacebook);

				savedCheckIns.add(checkInDbObject);
			}
		}
		return savedCheckIns;
	}

	/**
	 * Rebuilds location bookmarks from mSaves. Saves whose location is not a POI in the current
	 * content database are dropped. Each kept bookmark gets an entity-type 2 TRIPADVISOR share
	 * already in SUCCESS, so it is not treated as a pending upload.
	 */
	private void saveMySaves() {
		if (mSaves != null) {
			for (Save save : mSaves) {
				MBookmark bookmark = new MBookmark(save);
				MPointOfInterest poi = MPointOfInterest.getByServerId(save.locationId);
				if (poi != null) {
					bookmark.saveIfNotExist();
					MShare share = new MShare();
					share.shareEntityId = bookmark.bookmarkEntityTypeId;
					share.shareEntityType = 2;
					share.shareType = ShareType.TRIPADVISOR.getValue();
					share.status = ShareStatusType.SUCCESS.getValue();
					share.saveOrUpdateMySavesIfExist();
				}
			}
		}
	}

	/**
	 * Same as saveMySaves for tour saves, using entity type 6 and skipping tours that are not in
	 * the local database.
	 */
	private void saveTourSaves() {
		if (mTourSaves != null) {
			for (TourSave save : mTourSaves) {
				MBookmark bookmark = new MBookmark(save);
				MTour tour = MTour.getById(save.tourId);
				if (tour != null) {
					bookmark.saveIfNotExist();
					MShare share = new MShare();
					share.shareEntityId = bookmark.bookmarkEntityTypeId;
					share.shareEntityType = 6;
					share.shareType = ShareType.TRIPADVISOR.getValue();
					share.status = ShareStatusType.SUCCESS.getValue();
					share.saveOrUpdateMySavesIfExist();
				}
			}
		}
	}

	/**
	 * Stops the service and interrupts both tasks. Only statuses still in progress go back to
	 * NONE; failed and up-to-date statuses are kept, so the next setStatusForSync call starts from
	 * them.
	 */
	public void cancelContentSync() {
		if (mServiceUpdateIntent != null) {
			mAppContext.mContext.stopService(mServiceUpdateIntent);
			mServiceUpdateIntent = null;
		}

		if (mSyncUserAndContentTask != null) {
			mSyncUserAndContentTask.cancel(true);
		}

		if (mDownloadContentUpdateTask != null) {
			mDownloadContentUpdateTask.cancel(true);
		}

		if (mNotification != null) {
			mNotification.cancel();
		}

		// A cancelled task returns without setting a final status, so this reset is what stops
		// isSyncing() from staying true.
		if (mMapStatus == STATUS_DOWNLOADING) {
			mMapStatus = STATUS_NONE;
		}
		if (mDbStatus == STATUS_DOWNLOADING) {
			mDbStatus = STATUS_NONE;
		}
		if (mPhotoStatus == STATUS_DOWNLOADING) {
			mPhotoStatus = STATUS_NONE;
		}
		if (mSyncStatus == STATUS_SYNCING) {
			mSyncStatus = STATUS_NONE;
		}

	}

	public void cancelUpdateAvailableNotification() {
		try {
			if (mNotification != null) {
				mNotification.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any running download task with a new one. The analytics calls are wrapped so a
	 * tracking failure cannot stop the download. The service is started only if this helper has
	 * not already started it, which happens when the upload task chains into this method.
	 */
	public void downloadContentUpdate() {
		if (mDownloadContentUpdateTask != null && mDownloadContentUpdateTask.getStatus() == Status.RUNNING) {
			mDownloadContentUpdateTask.cancel(true);
		}

		try {
			AnalyticsHelper.trackEvent("Settings", "Update Data", "Update Now");
			AnalyticsHelper.uploadAnalytics();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDownloadContentUpdateTask = new DownloadContentUpdate();
		mDownloadContentUpdateTask.execute();
		if (mServiceUpdateIntent == null) {
			mServiceUpdateIntent = new Intent(mAppContext.mContext, ContentSyncService.class);
			mAppContext.mContext.startService(mServiceUpdateIntent);
		}

	}

	/**
	 * Runs the same full upload, user download and content download as uploadAndDownloadContent,
	 * but neither cancels an earlier task nor starts ContentSyncService.
	 */
	public void downloadUserContentOnly() {
		if (!isSyncing()) {
			mSyncUserAndContentTask = new UploadDownloadAllContentTask();
			mSyncUserAndContentTask.execute(true, true);
		}

	}

	/**
	 * Gives callers their own DownloadContentUpdate that is not stored in
	 * mDownloadContentUpdateTask, so cancelContentSync cannot reach it.
	 */
	public DownloadContentUpdate getDownloadContentUpdateNewInstance() {
		return new DownloadContentUpdate();
	}

	/**
	 * Counts steps that are neither NONE nor finished; in-progress and failed steps count too.
	 * With sync NEED_SYNC, map UP_TO_DATE, db DOWNLOAD_FAILED and photo NONE, the result is 2.
	 */
	public int getUpdateAvalaibleCount() {
		int count = 0;
		if ((mSyncStatus != STATUS_NONE) && (mSyncStatus != STATUS_SYNC_COMPLETE)) {
			count++;
		}
		if ((mMapStatus != STATUS_NONE) && (mMapStatus != STATUS_UP_TO_DATE)) {
			count++;
		}
		if ((mDbStatus != STATUS_NONE) && (mDbStatus != STATUS_UP_TO_DATE)) {
			count++;
		}
		if ((mPhotoStatus != STATUS_NONE) && (mPhotoStatus != STATUS_UP_TO_DATE)) {
			count++;
		}
		return count;
	}

	public void hide() {
		mIsToBeShown = false;
	}

	public boolean isAllContentNeedUpdate() {
		return ((mDbStatus == STATUS_NEED_TO_UPDATE) && (mMapStatus == STATUS_NEED_TO_UPDATE)
				&& (mPhotoStatus == STATUS_NEED_TO_UPDATE) && (mSyncStatus == STATUS_NEED_SYNC));
	}

	public boolean isAllContentUpToDate() {
		return ((mDbStatus == STATUS_UP_TO_DATE) && (mMapStatus == STATUS_UP_TO_DATE)
				&& (mPhotoStatus == STATUS_UP_TO_DATE) && (mSyncStatus == STATUS_SYNC_COMPLETE));

	}

	public boolean isAtLeastOneContentNeedUpdate() {
		return ((mDbStatus == STATUS_NEED_TO_UPDATE) || (mMapStatus == STATUS_NEED_TO_UPDATE)
				|| (mPhotoStatus == STATUS_NEED_TO_UPDATE) || (mSyncStatus == STATUS_NEED_SYNC));
	}

	public boolean isAtLeastOneContentSyncHasFailed() {
		return ((mDbStatus == ContentSyncHelper.STATUS_DOWNLOAD_FAILED)
				|| (mMapStatus == ContentSyncHelper.STATUS_DOWNLOAD_FAILED)
				|| (mPhotoStatus == ContentSyncHelper.STATUS_DOWNLOAD_FAILED) || (mSyncStatus == STATUS_SYNC_FAILED));
	}

	/**
	 * Guard used by the upload entry points to avoid starting while any step reports work in
	 * progress.
	 */
	public boolean isSyncing() {
		return ((mDbStatus == ContentSyncHelper.STATUS_DOWNLOADING)
				|| (mMapStatus == ContentSyncHelper.STATUS_DOWNLOADING)
				|| (mPhotoStatus == ContentSyncHelper.STATUS_DOWNLOADING) || (mSyncStatus == STATUS_SYNCING));
	}

	public boolean isToBeShown() {
		return mIsToBeShown;
	}

	public void removeApplicationUpdateListener() {
		mApplicationUpdateListener = null;
	}

	public void removeListener() {
		mListener = null;
	}

	public void scheduleSync() {
		uploadAndDownloadContent();
		syncContent();
	}

	public void setApplicationUpdateListener(IApplicationSyncListener listener) {
		mApplicationUpdateListener = listener;
	}

	/**
	 * Used by the constructor, so a new instance starts with every step at NONE and no error.
	 */
	public void setDefaultStatusValues() {
		mMapStatus = STATUS_NONE;
		mDbStatus = STATUS_NONE;
		mPhotoStatus = STATUS_NONE;
		mSyncStatus = STATUS_NONE;

		mDbErrorStatus = ERROR_STATUS_NONE;
		mPhotoErrorStatus = ERROR_STATUS_NONE;
		mMapErrorStatus = ERROR_STATUS_NONE;
		mSyncErrorStatus = ERROR_STATUS_NONE;

	}

	public void setItemsToSyncCount() {
		mItemsToSyncCount = getItemsToSyncCount();
	}

	public void setListener(IContentSyncListener listener) {
		mListener = listener;
	}

	/**
	 * Does nothing while a step is in progress. Otherwise it derives each status from its stored
	 * timestamp and keeps a DOWNLOAD_FAILED or SYNC_FAILED state, with one exception: any stored
	 * map time forces UP_TO_DATE. Photos count as up to date only when the database is also up to
	 * date.
	 */
	public void setStatusForSync() {

		if (!isSyncing()) {
			Long lastMapUpdatedTime = (Long) PreferenceHelper.get(mContext, "MAP_DB_LAST_UPDATED_TIME");
			Long lastPicturesUpdatedTime = (Long) PreferenceHelper.get(mContext,
					"PICTURES_LAST_UPDATED_TIME");
			Long lastSyncTime = (Long) PreferenceHelper.get(mContext, "LAST_SYNC_TIME");

			if (isDbUpdateAvailable()) {
				if (mDbStatus != STATUS_DOWNLOAD_FAILED) {
					mDbStatus = STATUS_NEED_TO_UPDATE;
				}
			} else {
				if (mDbStatus != STATUS_DOWNLOAD_FAILED) {
					mDbStatus = STATUS_UP_TO_DATE;
				}
			}

			if (lastMapUpdatedTime != null && lastMapUpdatedTime.longValue() > 0) {
				mMapStatus = STATUS_UP_TO_DATE;
			} else {
				if (mMapStatus != STATUS_DOWNLOAD_FAILED) {
					mMapStatus = STATUS_NEED_TO_UPDATE;
				}
			}

			// This depends on mDbStatus set just above, so after a database update becomes due,
			// the pictures are fetched again as well.
			if (lastPicturesUpdatedTime != null && lastPicturesUpdatedTime.longValue() > 0 && mDbStatus == STATUS_UP_TO_DATE) {
				mPhotoStatus = STATUS_UP_TO_DATE;
			} else {
				if (mPhotoStatus != STATUS_DOWNLOAD_FAILED) {
					mPhotoStatus = STATUS_NEED_TO_UPDATE;
				}
			}

			if (lastSyncTime != null && lastSyncTime.longValue() > 0) {
				if (mSyncStatus != STATUS_SYNC_FAILED) {
					mSyncStatus = STATUS_SYNC_COMPLETE;
				}
			} else {
				if (mSyncStatus != STATUS_SYNC_FAILED) {
					mSyncStatus = STATUS_NEED_SYNC;
				}
			}
		}

	}

	public void showProgressOnHomeScreen() {
		mIsToBeShown = true;
	}

	/**
	 * Dismissable message notification, removed by the system on tap through FLAG_AUTO_CANCEL.
	 */
	public void showUpdateAvailableNotification() {
		initNotificationForMessage(mAppContext.mContext.getString(R.string.content_update_available), true,
				Notification.FLAG_AUTO_CANCEL);
	}

	public void syncContent() {
		uploadAndDownloadContent();
	}

	/**
	 * Runs after DownloadContentUpdate. It stops the service, removes the notification and tells
	 * the listener. A completion notification is posted only when no listener is attached, every
	 * step is up to date and a notification has been created before.
	 */
	public void syncFinished() {
		if (mServiceUpdateIntent != null) {
			mAppContext.mContext.stopService(mServiceUpdateIntent);
			mServiceUpdateIntent = null;
		}
		if (mNotification != null) {
			mNotification.cancel();
		}

		if (mListener != null) {
			mListener.contentUpdateComplete();
		}

		if (mDbStatus != STATUS_DOWNLOAD_FAILED && mMapStatus != STATUS_DOWNLOAD_FAILED
				&& mPhotoStatus != STATUS_DOWNLOAD_FAILED && mSyncStatus != STATUS_SYNC_FAILED
				&& mNotification != null && isAllContentUpToDate() && mListener == null) {
			initNotificationForProgressUpdates(mAppContext.mContext.getString(R.string.contents_up_to_date_title),
					false);
			mNotification.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
			mNotification.updateProgress(100, mAppContext.mContext.getString(R.string.contents_up_to_date_title)
					+ " (100%)", "");
		}
	}

	/**
	 * Full run: upload, download the user's content, then chain into downloadContentUpdate from
	 * onPostExecute.
	 */
	public void uploadAndDownloadContent() {
		if (!isSyncing()) {
			if (mSyncUserAndContentTask != null && mSyncUserAndContentTask.getStatus() == Status.RUNNING) {
				mSyncUserAndContentTask.cancel(true);
			}

			mSyncUserAndContentTask = new UploadDownloadAllContentTask();
			mSyncUserAndContentTask.execute(true, true);
			if (mServiceUpdateIntent == null) {
				mServiceUpdateIntent = new Intent(mAppContext.mContext, ContentSyncService.class);
				mAppContext.mContext.startService(mServiceUpdateIntent);
			}
		}

	}

	/**
	 * Uploads and downloads the user's content but does not chain into the content download, so
	 * uploadFinished(true) ends the run.
	 */
	public void uploadAndDownloadUserContentOnly() {
		try {
			if (!isSyncing()) {
				if (mSyncUserAndContentTask != null && mSyncUserAndContentTask.getStatus() == Status.RUNNING) {
					mSyncUserAndContentTask.cancel(true);
				}

				mSyncUserAndContentTask = new UploadDownloadAllContentTask();
				mSyncUserAndContentTask.execute(false, true);
				if (mServiceUpdateIntent == null) {
					mServiceUpdateIntent = new Intent(mAppContext.mContext, ContentSyncService.class);
					mAppContext.mContext.startService(mServiceUpdateIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Counterpart of syncFinished for runs without a content download; the completion notification
	 * appears only when user content was synced, because only that path creates a progress
	 * notification.
	 */
	public void uploadFinished(boolean syncUserAndContent) {
		if (mServiceUpdateIntent != null) {
			mAppContext.mContext.stopService(mServiceUpdateIntent);
			mServiceUpdateIntent = null;
		}
		if (mNotification != null) {
			mNotification.cancel();
		}

		if (mListener != null) {
			mListener.contentUpdateComplete();
		}

		if (mDbStatus != STATUS_DOWNLOAD_FAILED && mMapStatus != STATUS_DOWNLOAD_FAILED
				&& mPhotoStatus != STATUS_DOWNLOAD_FAILED && mSyncStatus != STATUS_SYNC_FAILED
				&& mNotification != null && isAllContentUpToDate() && mListener == null && syncUserAndContent) {
			initNotificationForProgressUpdates(mAppContext.mContext.getString(R.string.contents_up_to_date_title),
					false);
			mNotification.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
			mNotification.updateProgress(100, mAppContext.mContext.getString(R.string.contents_up_to_date_title)
					+ " (100%)", "");
		}
	}

	/**
	 * Passing a single false leaves mSyncUserContent at its default false, so this run only
	 * uploads, shows no progress notification and ends in uploadFinished(false).
	 */
	public void uploadUserContentOnly() {
		try {
			if (!isSyncing()) {
				if (mSyncUserAndContentTask != null && mSyncUserAndContentTask.getStatus() == Status.RUNNING) {
					mSyncUserAndContentTask.cancel(true);
				}

				mSyncUserAndContentTask = new UploadDownloadAllContentTask();
				mSyncUserAndContentTask.execute(false);
				if (mServiceUpdateIntent == null) {
					mServiceUpdateIntent = new Intent(mAppContext.mContext, ContentSyncService.class);
					mAppContext.mContext.startService(mServiceUpdateIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Content download. doInBackground fetches the AppConfig once and passes it to the map,
	 * compatibility, database and picture steps in that order. A failed step records its status
	 * and the next steps still run; cancellation is checked between steps and inside the copy
	 * loops.
	 */
	private class DownloadContentUpdate extends AsyncTask<Void, Integer, Void> {

		private File mTmpOsmDbFile;

		/**
		 * Removes a leftover temp map file so a new download never appends to partial data.
		 */
		private void deleteTmpOsmDbFile() {
			if (mTmpOsmDbFile != null && mTmpOsmDbFile.exists()) {
				mTmpOsmDbFile.delete();
			}
		}

		/**
		 * Downloads the full map database when the stored map time is not later than the config's
		 * ANDROID_MAP_DB_FULL_UPDATED. For example, a local time later than the remote time
		 * completes the step at once. If either config key is missing, the method returns without
		 * changing the map status.
		 */
		private void downloadOsmMap(AppConfig appConfig) {
			String osmDbFullUrl = null;
			String osmDbFullUpdated = null;
			try {

				if (appConfig == null) {
					reportError(null, STEP_MAP, ERROR_STATUS_NETWORK);
				} else {
					try {

						for (ConfigGroup configGroup : appConfig.groups) {
							for (ConfigOption configOption : configGroup.options) {
								Log.i("", "---> configOption.key = " + configOption.key + "  configOption.value = "
										+ configOption.value);
								if ("ANDROID_MAP_DB_FULL".equals(configOption.key)) {
									osmDbFullUrl = configOption.value;
								} else if ("ANDROID_MAP_DB_FULL_UPDATED".equals(configOption.key)) {
									osmDbFullUpdated = configOption.value;
								}
							}
						}
						if (osmDbFullUrl != null && osmDbFullUpdated != null) {
							Long remoteOsmDbFullUpdated = DateUtil.sqlDateToMilli(osmDbFullUpdated);
							Long localOsmDbFullUpdated = (Long) PreferenceHelper.get(mContext,
									"MAP_DB_LAST_UPDATED_TIME");
							if ((localOsmDbFullUpdated != null) && (remoteOsmDbFullUpdated != null)
									&& localOsmDbFullUpdated > remoteOsmDbFullUpdated.longValue()) {
								stepSuccessfullyComplete(STEP_MAP);
							} else {
								initNotificationForProgressUpdates(
										mAppContext.mContext.getString(R.string.first_step_update), true);
								mMapStatus = STATUS_DOWNLOADING;

								// Progress pairs are (percent, size in KB); 0.00097656 is about
								// 1/1024, so a content length of 10,485,760 bytes reports 10,239
								// KB. The first connection only supplies this length; openStream
								// opens a second connection for the data.
								publishProgress(0, 0);
								URL url = new URL(osmDbFullUrl);
								URLConnection conexion = url.openConnection();
								conexion.setConnectTimeout(TIMEOUT);
								conexion.connect();

								int lenghtOfFile = (int) (0.00097656 * conexion.getContentLength());
								publishProgress(0, lenghtOfFile);
								Log.v(LOG_TAG, "lenghtOfFile = " + lenghtOfFile + " Kb");

								InputStream input = url.openStream();

								mTmpOsmDbFile = new File(mAppContext.mStorageManager.mTmpDir + "/"
										+ mAppContext.mConfig.getProperty("STORAGE_OFFLINE_MAP_DB_NAME_FULL"));
								deleteTmpOsmDbFile();

								FileOutputStream output = new FileOutputStream(mTmpOsmDbFile);
								byte data[] = new byte[1024];
								double total = 0;
								int count = 0;
								int oldProgress = 0;
								// Percent is the kilobytes read so far over the reported total,
								// and is published only when the integer value changes. A cancel
								// closes both streams and returns without a status change, which
								// leaves the map at DOWNLOADING.
								while ((count = input.read(data)) != -1) {
									total += (0.00097656 * count);
									int progress = (int) (100 * total / lenghtOfFile);
									if (oldProgress != progress) {
										oldProgress = progress;

										publishProgress(oldProgress, lenghtOfFile);
									}
									try {
										output.write(data, 0, count);
									} catch (IOException e) {
										reportError(e, STEP_MAP, ERROR_STATUS_IO);
										output.close();
										input.close();
										return;
									}
									if (isCancelled()) {
										output.close();
										input.close();
										return;
									}
								}

								input.close();
								output.close();
								Log.v(LOG_TAG, "Downloading finished, total=" + total + " Kb" + " lenghtOfFile="
										+ lenghtOfFile + " Kb");
								// The timestamped name keeps the new file apart from the one
								// OsmModel still has open, so the old file is deleted only after
								// the new connection opens.
								String osmDbName = "osm_full_" + System.currentTimeMillis() + ".sqlite";
								File newOsmDb = new File(mAppContext.mStorageManager.mOsmDbDir.getPath() + "/"
										+ osmDbName);
								mTmpOsmDbFile.renameTo(newOsmDb);

								mNotification.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
								mNotification.updateProgress(100, mAppContext.mContext
										.getString(R.string.map_content_downloaded_with_success), "");
								OsmDatabaseHelper osmDbHelper = OsmModel.mDbHelper;
								File oldOfflineMapDbFile = null;
								if (osmDbHelper != null) {
									oldOfflineMapDbFile = OsmModel.mDbHelper.getDatabaseFile();
								}

								// On success the new name is stored under MAP_DB_NAME for later
								// startups; if the new database cannot be opened, the old file and
								// preference are left as they were.
								if (mAppContext.openDatabaseConnexionForOsm(osmDbName)) {
									if (oldOfflineMapDbFile != null && oldOfflineMapDbFile.exists()) {
										oldOfflineMapDbFile.delete();
									}
									PreferenceHelper.set(mContext, "MAP_DB_NAME", osmDbName);
									stepSuccessfullyComplete(STEP_MAP);
								} else {
									reportError(null, STEP_MAP, ERROR_STATUS_IO);
								}
							}
						}

					} catch (FileNotFoundException e) {
						reportError(null, STEP_MAP, ERROR_STATUS_IO);
					} catch (Exception e) {
						reportError(null, STEP_MAP, ERROR_STATUS_NETWORK);
					}
				}

			} catch (Exception e) {
				reportError(null, STEP_MAP, ERROR_STATUS_NETWORK);
			}
		}

		/**
		 * Downloads into the media directory every picture that has no cached file yet. The list
		 * holds the first large picture of each trip-idea POI, then every small picture. Progress
		 * counts cached pictures as already done; a single failed request is skipped unless ten
		 * fail in a row.
		 */
		private void downloadPictures() {
			mPhotoStatus = STATUS_DOWNLOADING;
			long startTime = System.currentTimeMillis();
			int errorConnectionCounter = 0;

			// first large picture of every trip idea point of interest, then all small pictures
			List<String> picturesForFilmStrip = new ArrayList<String>();

			for (MPointOfInterest point : MTripIdeaSectionPointOfInterest.getPointOfInterestsForAllTripIdeas()) {
				point.fetchPictures();
				if (point.mPictures.size() > 0) {
					picturesForFilmStrip.add(point.mPictures.get(0).largePicture);
				}
			}

			picturesForFilmStrip.addAll(MMedia.getAllSmallPictureUrls());

			// list() returns null when the media directory does not exist or cannot be read, which
			// is reported as an IO failure of the photo step.
			String[] pictureCacheFiles = mAppContext.mStorageManager.mMediaDir.list();
			if (pictureCacheFiles != null && picturesForFilmStrip != null) {

				List<String> alreadyDownloadedPictures = Arrays.asList(pictureCacheFiles);
				List<String> pictureToDownload = new ArrayList<String>();
				for (String pictureUrl : picturesForFilmStrip) {
					if (pictureUrl != null && pictureUrl.length() != 0) {
						// Cached files are named by ImageManagerHelper.getImageFormatedName, so
						// the same function must map a URL to its cache name here and when saving.
						String pictureName = ImageManagerHelper.getImageFormatedName(pictureUrl);
						if (!alreadyDownloadedPictures.contains(pictureName)) {
							pictureToDownload.add(pictureUrl);
						}
					}
				}

				if (pictureToDownload.size() > 0) {
					ImageManagerHelper imageManagerHelper = new ImageManagerHelper();
					initNotificationForProgressUpdates(
							mAppContext.mContext.getString(R.string.third_step_update), false);
					// Starting at -1 makes the first loop pass always publish. With 200 pictures
					// of which 50 are missing, the first download reports 100 * (1 + 150) / 200 =
					// 75.
					int oldProgress = -1;
					int progress = 0;
					int loopCount = 0;
					for (String url : pictureToDownload) {
						loopCount++;
						progress = 100
								* (loopCount + (picturesForFilmStrip.size() - pictureToDownload.size()))
										/ picturesForFilmStrip.size();

						if (oldProgress != progress) {
							publishProgress(progress, picturesForFilmStrip.size());
						}

						ByteArrayBuffer imageData = null;
						try {
							imageData = imageManagerHelper.synchronousRequest(url);
							errorConnectionCounter = 0;
						} catch (Exception e) {
							errorConnectionCounter++;
							if (errorConnectionCounter >= PICTURE_CONNECTION_ERROR_LIMIT) {
								reportError(e, STEP_PHOTO, ERROR_STATUS_NETWORK);
								return;
							}
						}

						if (imageData != null) {
							try {
								imageManagerHelper.saveLocally(url, imageData);
								imageData.clear();
							} catch (Exception e) {
								reportError(e, STEP_PHOTO, ERROR_STATUS_IO);
								return;
							}
						}

						oldProgress = progress;
						if (isCancelled()) {
							return;
						}
					}
				}
			} else {
				reportError(null, STEP_PHOTO, ERROR_STATUS_IO);
				return;
			}
			stepSuccessfullyComplete(STEP_PHOTO);
			long endTime = System.currentTimeMillis();
			long duration = endTime - startTime;
			Log.i("", "Download all pictures time = " + duration + "ms");
		}

		/**
		 * Collects the user's data from the current main database as SQL statements to replay into
		 * the new database. A failure reports a db IO error and returns null, which makes
		 * updateMainDbContent stop before opening the new file.
		 */
		private List<String> dumpTables(boolean forDownloadContent) {
			List<String> sqlStatements = null;
			try {
				sqlStatements = DatabaseHelper.dumpUserDataFromMainDatabaseToFile(forDownloadContent);
			} catch (Exception e) {
				reportError(e, STEP_DB, ERROR_STATUS_IO);
			}
			return sqlStatements;
		}

		/**
		 * Returns null after any exception or an OutOfMemoryError, so every step must handle a
		 * null config; each step does so by reporting a network error or falling back to defaults.
		 */
		private AppConfig getAppConfig() {
			AppConfig appConfig = null;
			try {
				CityGuideService.Client mCityGuideClient = new CityGuideService.Client(
						TProtocolService.getHttpProtocol(CityGuideService.class, mThriftUrl));

				appConfig = mCityGuideClient.getConfiguration(mCityGuideId, null,
						mAppContext.mConfig.getProperty("CONFIG_VERSION"));
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR", error.getMessage());
			}
			return appConfig;
		}

		/**
		 * Returns the ANDROID_CONTENT_DB_FULL URL when no local database time is stored, or when
		 * the remote update time is later than the stored time. Both times are compared as GMT
		 * milliseconds through DateUtil. Otherwise, or when a key is missing, it returns null and
		 * the caller treats the step as up to date.
		 */
		private String getDbContentUrl(AppConfig appConfig) {
			String newDbUrl = null;
			String newDbUpdatedTime = null;

			if (appConfig != null) {
				for (ConfigGroup configGroup : appConfig.groups) {
					for (ConfigOption configOption : configGroup.options) {
						if ("ANDROID_CONTENT_DB_FULL".equals(configOption.key)) {
							newDbUrl = configOption.value;
						} else if ("ANDROID_CONTENT_DB_FULL_UPDATED".equals(configOption.key)) {
							newDbUpdatedTime = configOption.value;
						}
					}
				}
			}

			Long localeDbUpdatedTime = (Long) PreferenceHelper.get(mContext, "DB_LAST_UPDATED_TIME");
			if (localeDbUpdatedTime != null) {
				localeDbUpdatedTime = Long.valueOf(DateUtil.getGMTTime(localeDbUpdatedTime));
			}

			if (localeDbUpdatedTime == null && newDbUrl != null) {
				return newDbUrl;
			} else {
				if ((newDbUpdatedTime != null) && (localeDbUpdatedTime != null) && newDbUrl != null) {
					Long newDbTime = DateUtil.sqlDateToMilliGMT(newDbUpdatedTime);
					if (newDbTime != null && localeDbUpdatedTime != null && newDbTime > localeDbUpdatedTime) {
						return newDbUrl;
					} else {
						return null;
					}

				} else {
					return null;
				}

			}
		}

		/**
		 * Marks the named step as failed with the given reason and notifies the listener on the
		 * calling thread. For any other step value, only the listener call happens.
		 */
		private void reportError(Exception error, int step, int errorStatus) {
			if (step == STEP_DB) {
				mDbStatus = STATUS_DOWNLOAD_FAILED;
				mDbErrorStatus = errorStatus;
			} else if (step == STEP_MAP) {
				mMapStatus = STATUS_DOWNLOAD_FAILED;
				mMapErrorStatus = errorStatus;
			} else if (step == STEP_PHOTO) {
				mPhotoStatus = STATUS_DOWNLOAD_FAILED;
				mPhotoErrorStatus = errorStatus;
			}
			if (error != null) {
				error.printStackTrace();
			}
			if (mListener != null) {
				mListener.onContentUpdateError();
			}
		}

		/**
		 * Copies the two filter flags from the config into preferences; a key that is absent, or a
		 * null config, keeps whatever value was stored before.
		 */
		private void setMealTypesHoursPreference(AppConfig appConfig) {
			String showHoursFilter = null;
			String showMealtypesFilter = null;

			if (appConfig != null) {

				for (ConfigGroup configGroup : appConfig.groups) {
					for (ConfigOption configOption : configGroup.options) {
						if ("SHOW_HOURS_FILTER".equals(configOption.key)) {
							showHoursFilter = configOption.value;
						} else if ("SHOW_MEALTYPES_FILTER".equals(configOption.key)) {
							showMealtypesFilter = configOption.value;
						}
					}
				}
			}
			if (showHoursFilter != null) {
				PreferenceHelper.set(mContext.getApplicationContext(), "SHOW_HOURS_FILTER",
						showHoursFilter);
			}
			if (showMealtypesFilter != null) {
				PreferenceHelper.set(mContext.getApplicationContext(), "SHOW_MEALTYPES_FILTER",
						showMealtypesFilter);
			}
		}

		/**
		 * Any step other than MAP or DB is treated as the photo step. The stored times are what
		 * setStatusForSync, isDbUpdateAvailable and the download checks read on later runs.
		 */
		private void stepSuccessfullyComplete(int step) {
			if (step == STEP_MAP) {
				PreferenceHelper.set(mContext, "MAP_DB_LAST_UPDATED_TIME", System.currentTimeMillis());
				mMapStatus = STATUS_UP_TO_DATE;
			} else if (step == STEP_DB) {
				PreferenceHelper.set(mContext, "DB_LAST_UPDATED_TIME", System.currentTimeMillis());
				mDbStatus = STATUS_UP_TO_DATE;
			} else {
				PreferenceHelper.set(mContext, "PICTURES_LAST_UPDATED_TIME", System.currentTimeMillis());
				mPhotoStatus = STATUS_UP_TO_DATE;
			}
			if (mListener != null) {
				mListener.onStepCompleteSuccessfully(step);
			}
		}

		/**
		 * Replaces the main content database in stages: download the archive to a temp file,
		 * extract it to a new timestamped SQLite file, check that it contains a PointOfInterests
		 * table, and replay the user's data into it. The app's helper is then switched to the new
		 * file and the old file deleted. A failure before the switch deletes the new file and
		 * leaves the current database in use.
		 */
		private void updateMainDbContent(AppConfig appConfig) {
			File tmpFile = null;
			mDbStatus = STATUS_DOWNLOADING;
			try {

				if (appConfig == null) {
					reportError(null, STEP_DB, ERROR_STATUS_NETWORK);
				} else {
					FileOutputStream output = null;
					InputStream input = null;

					// A database newer than this app supports is not downloaded; the step is
					// marked complete so the current database stays in use, and
					// checkIfNewAppOrDatabaseIsCompatibleWithCurrentVersion has already told the
					// listener.
					if (!isNewDatabaseCompatibleWithCurrentVersion(appConfig)) {
						stepSuccessfullyComplete(STEP_DB);
						return;
					}

					String url = getDbContentUrl(appConfig);

					if (url == null) {
						// no newer database to download
						stepSuccessfullyComplete(STEP_DB);
						return;
					}
					initNotificationForProgressUpdates(mAppContext.mContext.getString(R.string.second_step_update),
							true);
					publishProgress(0, 0);
					URL cUrl = new URL(url);
					URLConnection conexion = cUrl.openConnection();
					conexion.setConnectTimeout(TIMEOUT);
					conexion.connect();

					int lenghtOfFile = (int) (0.00097656 * conexion.getContentLength());
					Log.v(LOG_TAG, "lenghtOfFile = " + lenghtOfFile + " Kb");
					publishProgress(0, lenghtOfFile);

					input = cUrl.openStream();
					tmpFile = new File(mAppContext.mStorageManager.mTmpDir + "/" + "db_update.gzip");
					if (tmpFile.exists()) {
						tmpFile.delete();
					}

					try {
						output = new FileOutputStream(tmpFile);
					} catch (FileNotFoundException e) {
						reportError(e, STEP_DB, ERROR_STATUS_IO);
						return;
					}

					double total = 0;
					try {
						BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output);

						byte data[] = new byte[1024];

						int count = 0;
						int oldProgress = 0;

						while ((count = input.read(data)) != -1) {
							total += (0.00097656 * count);
							int progress = (int) (100 * total / lenghtOfFile);

							// Publishes only even percentages below 100, so the notification
							// updates at most about fifty times; 100 is published once the replay
							// finishes.
							if (progress % 2 == 0 && oldProgress != progress) {
								oldProgress = progress;
								if (oldProgress < 100) {
									publishProgress(oldProgress, lenghtOfFile);
								}
							}

							try {
								bufferedOutputStream.write(data, 0, count);
								if (isCancelled()) {
									bufferedOutputStream.close();
									input.close();
									return;
								}
							} catch (Exception e) {
								reportError(e, STEP_DB, ERROR_STATUS_IO);
								bufferedOutputStream.close();
								input.close();
								return;
							}

						}
						if (input != null) {
							input.close();
						}
						if (bufferedOutputStream != null) {
							bufferedOutputStream.close();
						}
					} catch (Exception e) {
						reportError(e, STEP_DB, ERROR_STATUS_NETWORK);
						try {
							output.close();
							input.close();
						} catch (IOException closeError) {
							closeError.printStackTrace();
						}
						return;
					}

					// The timestamp makes the new file name differ from the open database, so both
					// files can exist until the switch.
					String newDbName = "city_guide_" + System.currentTimeMillis() + ".sqlite";
					File newDb = mAppContext.mStorageManager.getDatabasePath(mAppContext.mContext, newDbName);

					// Extraction failures are told apart by the exception message: "No space left
					// on device" gives STORAGE_FULL, anything else FILE_CORRUPTED. The partial new
					// file is deleted in either case.
					try {
						FileUtils.extractFileToDestination(new FileInputStream(tmpFile), new FileOutputStream(newDb));
					} catch (Exception e) {
						if (e.getMessage() != null && e.getMessage().contains(NO_SPACE_LEFT_AVAILABLE)) {
							reportError(e, STEP_DB, ERROR_STATUS_STORAGE_FULL);
						} else {
							reportError(e, STEP_DB, ERROR_STATUS_FILE_CORRUPTED);
						}
						if (newDb != null && newDb.exists()) {
							newDb.delete();
						}
						return;
					}

					tmpFile.delete();

					boolean forDownloadContent = true;

					// forDownloadContent stays true unless there are no pending TRIPADVISOR shares
					// and all three server lists have been downloaded. When it is false, bookmarks
					// and check-ins are rebuilt from those lists after the switch instead of
					// relying only on the dump.
					List<?> pendingShares = MShare.getSharesByTypeAndStatus(ShareType.TRIPADVISOR,
							ShareStatusType.PENDING);
					if (((pendingShares == null || pendingShares.size() <= 0)
							&& (mCheckIns != null) && (mSaves != null)) && mTourSaves != null) {
						forDownloadContent = false;
					}

					List<String> sqlStatements = dumpTables(forDownloadContent);
					if (sqlStatements != null) {
						SQLiteDatabase db = null;

						try {

							// The sqlite_master lookup checks that the extracted file has a
							// PointOfInterests table; a valid SQLite file without it is still
							// treated as corrupted.
							db = SQLiteDatabase.openDatabase(newDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
							String selectQuery = "SELECT * FROM sqlite_master WHERE name LIKE 'PointOfInterests'";
							Cursor cursor = db.rawQuery(selectQuery, null);
							int poiCountresults = cursor.getCount();
							if (poiCountresults > 0) {
								cursor.close();
							} else {
								cursor.close();
								throw new SQLException();
							}

						} catch (Exception e) {
							reportError(e, STEP_DB, ERROR_STATUS_FILE_CORRUPTED);
							if (db != null) {
								db.close();
							}
							if (newDb != null && newDb.exists()) {
								newDb.delete();
							}
							return;
						}

						// A failing statement closes the new database and rethrows; the outer
						// catch then reports it as a network error.
						try {
							for (String sqlStatement : sqlStatements) {
								db.execSQL(sqlStatement);
							}
						} catch (RuntimeException e) {
							db.close();
							throw e;
						}
						sqlStatements.clear();

						publishProgress(100, lenghtOfFile);

						db.close();

						// The old name is read before DB_NAME is overwritten, so the right file
						// can be deleted. The new helper is installed and city stats reloaded
						// before the old helper is closed.
						String oldDbName = mAppContext.getCityGuideDbName();

						PreferenceHelper.set(mContext, "DB_NAME", newDbName);
						DatabaseHelper oldDatabaseHelper = mAppContext.mDatabaseHelper;
						DatabaseHelper newDatabaseHelper = mAppContext.getCityGuideDbConnection(newDb, newDbName);

						mAppContext.mDatabaseHelper = newDatabaseHelper;
						mAppContext.initCityStats();

						oldDatabaseHelper.close();

						File oldDb = mAppContext.mStorageManager.getDatabasePath(mAppContext.mContext, oldDbName);
						if (oldDb != null && oldDb.exists()) {
							oldDb.delete();
						}

						// Replays the server copies into the new database: bookmarks are wiped and
						// rebuilt, then missing check-ins are saved. This is the same work the
						// upload task's download steps do.
						if (!forDownloadContent && mCheckIns != null && mSaves != null && mTourSaves != null) {
							MBookmark.deleteAll();
							saveMySaves();
							saveTourSaves();
							saveCheckins();
						}

						stepSuccessfullyComplete(STEP_DB);

						Log.v(LOG_TAG, "Downloading finished, total=" + total + " Kb" + " lenghtOfFile="
								+ lenghtOfFile + " Kb");
					}

				}
			} catch (Exception e) {
				reportError(e, STEP_DB, ERROR_STATUS_NETWORK);
			}
		}

		/**
		 * The listener hears onAppConfigDownloaded even when the fetch returned null. The
		 * compatibility check runs even after a cancel, because it only reads the config and calls
		 * the listener.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			AppConfig appConfig = getAppConfig();
			if (mListener != null) {
				mListener.onAppConfigDownloaded();
			}
			setMealTypesHoursPreference(appConfig);
			if (!isCancelled()) {
				downloadOsmMap(appConfig);
			}
			checkIfNewAppOrDatabaseIsCompatibleWithCurrentVersion(appConfig);
			if (!isCancelled()) {
				updateMainDbContent(appConfig);
			}
			if (!isCancelled()) {
				downloadPictures();
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			if (mNotification != null) {
				mNotification.cancel();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after all steps, whatever their outcome, so the service is
			// always stopped and the listener told.
			syncFinished();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Progress 100 is not written to the notification here; the steps set their own final
			// text. Any exception, including a missing notification, is swallowed.
			try {
				mCurrentProgress = progress[0];
				mTotalSize = progress[1];

				String progressText = "(" + mCurrentProgress + "%)";
				if (mCurrentProgress <= 99) {
					mNotification.updateProgress(mCurrentProgress, mNotification.getTitle(), progressText);
				}

				if (mListener != null) {
					mListener.contentUpdateProgress(mCurrentProgress, mTotalSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Upload task. The first Boolean parameter chains into the content download afterwards; the
	 * second adds the user-content downloads and the progress notification. The client and access
	 * token are created per run. Uploads go first so that the later downloads already include what
	 * was just sent.
	 */
	private class UploadDownloadAllContentTask extends AsyncTask<Boolean, Integer, Void> {
		private CityGuideService.Client mCityGuideClient = null;
		private boolean mSyncContent = true;
		private String mAccessToken = "";
		private boolean mSyncUserContent = false;

		/**
		 * Uploads a check-in's pictures that have a PENDING entity-type 10 share, but only once
		 * the check-in has a server id. mediaServerId -1 marks an attempt already made: the first
		 * try saves -1 before calling the server, and a later try with -1 sets isRetry. A failure
		 * saves -1 so the next run retries.
		 */
		private void addPictureToCheckin(MCheckIn checkInDbObject) throws Exception {
			// upload pictures that have been added before the checkins were synced
			if (checkInDbObject.checkInServerId > 0) {
				for (MMedia picture : checkInDbObject.mPicturesList) {
					try {
						if (picture.mShare != null) {
							if ((picture.mShare.shareEntityType == 10)
									&& (picture.mShare.status == ShareStatusType.PENDING.getValue()) && (picture != null)
									&& (picture.largePicture != null) && picture.largePicture.length() > 0) {
								PictureUpload pictureUpload = new PictureUpload();
								pictureUpload.data = new ImageManagerHelper()
										.getMediaFromStorageInBytes(picture.largePicture);

								TripJournalOptions tripOptions = new TripJournalOptions();
								if (picture.mediaServerId == -1) {
									tripOptions.isRetry = true;
								} else {
									picture.mediaServerId = -1; // server id is placeholder
									picture.save();
								}
								tripOptions.platform = Platform.ANDROID;

								CheckInPicture pictureResponse = mCityGuideClient.addPictureToCheckIn(mAccessToken,
										checkInDbObject.checkInServerId, pictureUpload, true, tripOptions);
								picture.mediaServerId = pictureResponse.objId;
								String localPath = mAppContext.mStorageManager.mMediaDir.getAbsolutePath();
								File localFile = new File(
										localPath + "/"
												+ ImageManagerHelper.getImageFormatedName(picture.largePicture));

								// The cached files are renamed to the names derived from the
								// server's URLs, and the model gets the new URLs, so later lookups
								// by URL still find the local copy without a download.
								if (localFile.exists()) {
									localFile.renameTo(new File(
											localPath
													+ "/"
													+ ImageManagerHelper.getImageFormatedName(pictureResponse.fullsizeUrl)));
									picture.largePicture = pictureResponse.fullsizeUrl;
								}
								localFile = new File(localPath + "/"
										+ ImageManagerHelper.getImageFormatedName(picture.smallPicture));
								if (localFile.exists()) {
									localFile.renameTo(new File(
											localPath
													+ "/"
													+ ImageManagerHelper.getImageFormatedName(pictureResponse.thumbnailUrl)));
									picture.smallPicture = pictureResponse.thumbnailUrl;
								}

								picture.save();

								picture.mShare.status = ShareStatusType.SUCCESS.getValue();
								picture.mShare.save();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						picture.mediaServerId = -1;
						picture.save();
					}
				}
			}
		}

		/**
		 * Creates each custom location with a pending entity-type 5 share on the server and stores
		 * the returned id. It uses the same -1 retry marker as check-ins. A null response leaves
		 * the share pending for the next run, and one failed location does not stop the others.
		 */
		private void createCustomLocations() {
			try {
				List<MShare> pendingCustomLocationCreates = MShare.fetchPendingSharesByShareEntityType(5);

				for (MShare pendingCustomLocationCreate : pendingCustomLocationCreates) {
					try {
						MUserPointOfInterest custonLocationCreate = MUserPointOfInterest.getById(pendingCustomLocationCreate.shareEntityId);
						TripJournalOptions options = new TripJournalOptions();
						if (custonLocationCreate.pointOfInterestServerId == -1) {
							options.isRetry = true;
						} else {
							custonLocationCreate.pointOfInterestServerId = -1;
							custonLocationCreate.save();
						}
						options.platform = Platform.ANDROID;
						String address = "";
						if (custonLocationCreate.address != null) {
							address = custonLocationCreate.address;
						}
						CustomLocation response = mCityGuideClient.createCustomLocation(mAccessToken,
								custonLocationCreate.name, address, new Coordinate(custonLocationCreate.latitude,
										custonLocationCreate.longitude), mAppContext.mCityGuideId, options);

						if (response != null) {
							custonLocationCreate.pointOfInterestServerId = response.objId;
							custonLocationCreate.save();

							pendingCustomLocationCreate.status = ShareStatusType.SUCCESS.getValue();
							pendingCustomLocationCreate.save();
						}
					} catch (OutOfMemoryError error) {
						error.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#CustomLocationCreation", error.getMessage());
					} catch (TaApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (TripJournalException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Removes check-ins queued for deletion. Success, or INVALID_CHECKIN_ID meaning the server
		 * no longer has it, marks the share done; any other error leaves it pending.
		 */
		private void deleteCheckins() {
			List<MShare> pendingCheckinDeletes = MShare.fetchPendingSharesByShareEntityType(11);
			for (MShare pendingCheckinDelete : pendingCheckinDeletes) {
				try {
					System.out.println("Deleting checkin"
							+ mCityGuideClient.removeCheckIn(mAccessToken, pendingCheckinDelete.shareEntityId));
					pendingCheckinDelete.status = ShareStatusType.SUCCESS.getValue();
					pendingCheckinDelete.save();
				} catch (TaApiException e) {
					e.printStackTrace();
				} catch (TripJournalException e) {
					if (e.errorCode == (TripJournalExceptionErrorCode.INVALID_CHECKIN_ID)) {
						pendingCheckinDelete.status = ShareStatusType.SUCCESS.getValue();
						pendingCheckinDelete.save();
					}
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
		}

		/**
		 * Removes custom locations queued for deletion; only a successful call marks the share
		 * done, so errors are retried on the next run.
		 */
		private void deleteCustomLocations() {
			List<MShare> pendingCustomLocationDeletes = MShare.fetchPendingSharesByShareEntityType(12);
			for (MShare pendingCustomLocationDelete : pendingCustomLocationDeletes) {
				try {
					mCityGuideClient.removeCustomLocation(mAccessToken, pendingCustomLocationDelete.shareEntityId);
					pendingCustomLocationDelete.status = ShareStatusType.SUCCESS.getValue();
					pendingCustomLocationDelete.save();
				} catch (TaApiException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
					e.printStackTrace();
				} catch (TripJournalException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
		}

		/**
		 * Removes check-in pictures queued for deletion; INVALID_PICTURE_ID is treated like
		 * success so a picture already gone does not stay pending forever.
		 */
		private void deletePhotos() {
			List<MShare> pendingCheckinPhotoDeletes = MShare
					.fetchPendingSharesByShareEntityType(4);
			for (MShare pendingCheckinPhotoDelete : pendingCheckinPhotoDeletes) {
				try {
					mCityGuideClient.removeCheckInPicture(mAccessToken, pendingCheckinPhotoDelete.shareEntityId);
					pendingCheckinPhotoDelete.status = ShareStatusType.SUCCESS.getValue();
					pendingCheckinPhotoDelete.save();
				} catch (TaApiException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
					e.printStackTrace();
				} catch (TripJournalException e) {
					if (e.errorCode == (TripJournalExceptionErrorCode.INVALID_PICTURE_ID)) {
						pendingCheckinPhotoDelete.status = ShareStatusType.SUCCESS.getValue();
						pendingCheckinPhotoDelete.save();
					}
					logError(e, e.getFriendlyMessage(), e.getResolution());
					e.printStackTrace();
				} catch (TException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
		}

		/**
		 * Downloads any large or small picture of the given check-ins that has no cached file.
		 * Progress moves from the upload share to 100. With a limit of 5 and 20 check-ins, the
		 * fourth reports 4 / 20 * 95 + 5 = 24. The divisor mCheckIns.size() matches the list size
		 * because saveCheckins builds one entry per server check-in.
		 */
		private void downloadAllCheckInImages(List<MCheckIn> checkins) {
			ImageManagerHelper imageManagerHelper = new ImageManagerHelper();
			double progress = 0;
			for (MCheckIn checkIn : checkins) {
				if (checkIn.mPicturesList != null) {

					for (MMedia picture : checkIn.mPicturesList) {
						try {
							if (picture != null) {
								if ((picture.largePicture != null) && (picture.largePicture.length() > 0)) {
									File localePictureFile = new File(mAppContext.mStorageManager.mMediaDir.getAbsolutePath()
											+ "/" + ImageManagerHelper.getImageFormatedName(picture.largePicture));
									if (localePictureFile == null || (localePictureFile != null && !localePictureFile.exists())) {
										downloadImage(imageManagerHelper, picture.largePicture);
									}
									// The small picture is looked at only inside the large-picture
									// branch, so a picture without a large URL gets neither file
									// downloaded.
									if ((picture.smallPicture != null) && (picture.smallPicture.length() > 0)) {
										localePictureFile = new File(mAppContext.mStorageManager.mMediaDir
												.getAbsolutePath()
												+ "/"
												+ ImageManagerHelper.getImageFormatedName(picture.smallPicture));
										if (localePictureFile == null || (localePictureFile != null && !localePictureFile.exists())) {
											downloadImage(imageManagerHelper, picture.smallPicture);
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} catch (OutOfMemoryError error) {
							error.printStackTrace();
						}
					}

				}
				progress += 1;

				double progressPercentage = (progress / mCheckIns.size());
				progressPercentage = progressPercentage
						* (SYNC_PROGRESS_MAX - mCheckinSyncProgressLimit);

				progressPercentage += mCheckinSyncProgressLimit;
				publishProgress((int) progressPercentage, SYNC_PROGRESS_MAX);
			}
			// Clears the list after use to drop the picture lists it holds.
			checkins.clear();

		}

		/**
		 * Fetches the user's check-ins into mCheckIns, saves the missing ones and caches their
		 * pictures; any error leaves mCheckIns as it was before the call.
		 */
		private void downloadAndSaveCheckins() {
			try {
				mCheckIns = mCityGuideClient.getCheckIns(mAccessToken, mAppContext.mCityGuideId);

				List<MCheckIn> checkinList = saveCheckins();
				downloadAllCheckInImages(checkinList);
				System.out.println(mCheckIns);
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#getCheckins", error.getMessage());
			} catch (TaApiException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
				e.printStackTrace();
			} catch (TripJournalException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
				e.printStackTrace();
			} catch (TException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Saves server custom locations whose server id is not already stored locally; existing
		 * rows are not updated.
		 */
		private void downloadCustomLocations() {
			try {
				mCustonLocations = mCityGuideClient.getCustomLocations(mAccessToken, mAppContext.mCityGuideId);

				for (CustomLocation customLocation : mCustonLocations) {
					MUserPointOfInterest mCustomLocation = new MUserPointOfInterest(customLocation);
					MUserPointOfInterest existingCustomLocation = MUserPointOfInterest
							.getByServerId(mCustomLocation.pointOfInterestServerId);
					if (existingCustomLocation == null) {
						mCustomLocation.save();
					}
				}
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (TaApiException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
				e.printStackTrace();
			} catch (TripJournalException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
				e.printStackTrace();
			} catch (TException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Both lists are fetched before MBookmark.deleteAll, so a failed request leaves local
		 * bookmarks untouched; once fetched, bookmarks are rebuilt from the server lists only.
		 */
		private void downloadSaves() {
			try {
				mSaves = mCityGuideClient.getSaves(mAccessToken, mAppContext.mCityGuideId);
				mTourSaves = mCityGuideClient.getTourSaves(mAccessToken, mAppContext.mCityGuideId);
				MBookmark.deleteAll();
				saveMySaves();

				saveTourSaves();
			} catch (TaApiException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
			} catch (TripJournalException e) {
				logError(e, e.getFriendlyMessage(), e.getResolution());
			} catch (TException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#getCheckins", error.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				AnalyticsHelper.trackEvent("ContentSyncHelper", "ERROR#getCheckins", e.getMessage());
			}
		}

		/**
		 * Records the first error whose resolution lacks the IGNORE bits; later errors cannot
		 * overwrite it because both fields must still be null. Errors with a null resolution or
		 * IGNORE set are only logged and sent to analytics.
		 */
		private void logError(Exception exception, String errorMessage, Integer resolution) {
			try {
				if (exception != null) {
					exception.printStackTrace();
				}
				if ((resolution != null) && ((resolution & ErrorResolution.IGNORE.getValue()) != ErrorResolution.IGNORE
						.getValue())) {
					if (mErrorMessage == null && mResolution == null) {
						if (errorMessage != null) {
							mErrorMessage = errorMessage;
						}
						mResolution = resolution;
					}
				} else {
					if (exception != null) {
						exception.printStackTrace();
						AnalyticsHelper
								.trackEvent("Content Sync Error", "ERROR", exception.getMessage());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sends each pending bookmark change to the call chosen by its entity type and share type.
		 * Type 2 saves or shares a location, type 3 unsaves a location, type 6 saves or shares a
		 * tour, and type 7 unsaves a tour. A false response, or a pair with no matching branch,
		 * leaves the share pending.
		 */
		private void syncSaves() {
			List<MShare> pendingBookmarks = MShare.fetchPendingBookmarks();

			for (MShare pendingBookmark : pendingBookmarks) {
				try {
					boolean response = false;
					// Save location to TA
					if (pendingBookmark.shareEntityType == 2
							&& pendingBookmark.shareType == ShareType.TRIPADVISOR.getValue()) {
						response = mCityGuideClient.saveLocation(mAccessToken, pendingBookmark.shareEntityId);
						// save location to FB
					} else if (pendingBookmark.shareEntityType == 2
							&& pendingBookmark.shareType == ShareType.FACEBOOK.getValue()) {
						response = mCityGuideClient.shareSaveToFacebook(UserLoginHelper.getUserFBToken(),
								pendingBookmark.shareEntityId);
						// Unsave Location
					} else if (pendingBookmark.shareEntityType == 3
							&& pendingBookmark.shareType == ShareType.TRIPADVISOR.getValue()) {
						response = mCityGuideClient.unsaveLocation(mAccessToken, pendingBookmark.shareEntityId);
						// save tour to TA
					} else if (pendingBookmark.shareEntityType == 6
							&& pendingBookmark.shareType == ShareType.TRIPADVISOR.getValue()) {
						response = mCityGuideClient.saveTour(mAccessToken, pendingBookmark.shareEntityId);
						// save tour to FB
					} else if (pendingBookmark.shareEntityType == 6
							&& pendingBookmark.shareType == ShareType.FACEBOOK.getValue()) {
						response = mCityGuideClient.shareTourSaveToFacebook(UserLoginHelper.getUserFBToken(),
								pendingBookmark.shareEntityId);
						// Unsave tour
					} else if (pendingBookmark.shareEntityType == 7
							&& pendingBookmark.shareType == ShareType.TRIPADVISOR.getValue()) {
						response = mCityGuideClient.unsaveTour(mAccessToken, pendingBookmark.shareEntityId);
					}

					if (response) {
						pendingBookmark.status = ShareStatusType.SUCCESS.getValue();
						pendingBookmark.save();
					}
					// Always reports 0 percent with the pending count as total, so this step
					// changes the total the listener sees rather than advancing the bar.
					publishProgress(0, (int) mItemsToSyncCount);
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				} catch (TaApiException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
				} catch (TripJournalException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
				} catch (FacebookApiException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Uploads new check-ins for POIs and user places, then pending check-in updates, then
		 * pending picture shares. Progress runs over all three lists together up to
		 * mCheckinSyncProgressLimit. With a limit of 5 and 10 items in total, the third item
		 * reports (int) (0.3 * 5) = 1.
		 */
		private void uploadCheckins() {
			try {
				List<MCheckIn> pendingCheckIns = MCheckIn
						.fetchAllPendingCheckInsByEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_POI);
				List<MCheckIn> pendingVistedPlacesCheckIns = MCheckIn
						.fetchAllPendingCheckInsByEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);

				pendingCheckIns.addAll(pendingVistedPlacesCheckIns);

				List<MShare> pendingCheckinUpdates = MShare
						.fetchPendingSharesForUpdatedCheckins();

				List<MShare> pendingPictureCheckinUpdates = MShare.fetchPendingSharesByShareEntityType(10);

				double progress = 0;

				int totalCheckins = pendingCheckIns.size() + pendingCheckinUpdates.size()
						+ pendingPictureCheckinUpdates.size();

				publishProgress(0, 100);

				for (int i = 0; i < pendingCheckIns.size(); i++) {
					try {
						MCheckIn checkInDbObject = pendingCheckIns.get(i);
						String checkInTime = checkInDbObject.date;
						String comment = checkInDbObject.comment;
						if (comment == null || (comment != null && comment.trim().length() <= 0)) {
							comment = null;
						} else {
							comment = checkInDbObject.comment;
						}

						TripJournalOptions options = new TripJournalOptions();
						// Same retry marker as pictures: the id is saved as -1 before the call, so
						// a crash or failure mid-request makes the next attempt send isRetry.
						if (checkInDbObject.checkInServerId == -1) {
							options.isRetry = true;
						} else {
							checkInDbObject.checkInServerId = -1;
							checkInDbObject.save();
						}
						options.platform = Platform.ANDROID;
						CheckIn response = null;
						if (checkInDbObject.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {

							MUserPointOfInterest mCustomLocation = MUserPointOfInterest.getById(checkInDbObject.entityId);
							// A check-in at a user place waits until its custom location has a
							// server id; createCustomLocations runs earlier in doInBackground so
							// new locations usually have one by now.
							if (mCustomLocation != null && mCustomLocation.pointOfInterestServerId > 0) {
								response = mCityGuideClient.customCheckIn(mAccessToken,
										mCustomLocation.pointOfInterestServerId, checkInTime, true, comment,
										new Coordinate(checkInDbObject.latitude, checkInDbObject.longitude), options);
							}
						} else {
							response = mCityGuideClient.checkIn(mAccessToken,
									checkInDbObject.entityId, checkInTime, true, comment,
									new Coordinate(checkInDbObject.latitude, checkInDbObject.longitude), options);
						}

						// An objId of 0 counts as a failed check-in, which stays pending and keeps
						// the -1 marker.
						if ((response != null) && (response.objId != 0)) {
							checkInDbObject.tripJournalServerId = response.tripJournalId;
							checkInDbObject.checkInServerId = response.objId;
							checkInDbObject.save();

							checkInDbObject.fetchPictures();
							checkInDbObject.fetchShares();

							addPictureToCheckin(checkInDbObject);
							// FACEBOOK shares are posted now that the check-in has a server id.
							// Plain TRIPADVISOR shares are marked done because creating the
							// check-in fulfilled them. Picture shares (entity type 10) are left to
							// addPictureToCheckin.
							for (MShare mShare : checkInDbObject.mShares) {
								if (mShare.shareType == ShareType.FACEBOOK.getValue()
										&& mShare.shareEntityType != 10) {
									Log.i("Checkins", "posting to Facebook......create checkins ........"
											+ checkInDbObject.checkInServerId);
									ShareEvent shareEvent = mCityGuideClient.shareCheckInToFacebook(
											UserLoginHelper.getUserFBToken(), checkInDbObject.checkInServerId);
									if (shareEvent != null && shareEvent.objId != null) {
										mShare.status = ShareStatusType.SUCCESS.getValue();
										mShare.save();
									}
									Log.i("Checkins", "posting to Facebook......create checkins ........done");
								} else if (mShare.shareType == ShareType.TRIPADVISOR.getValue()
										&& mShare.shareEntityType != 10
										&& checkInDbObject.checkInServerId != 0) {
									mShare.status = ShareStatusType.SUCCESS.getValue();
									mShare.save();
								}
							}
						}
					} catch (OutOfMemoryError error) {
						error.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#UploadCheckins", error.getMessage());
					} catch (TaApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (TripJournalException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (FacebookApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (Exception e) {
						e.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "ERROR#UploadCheckins", e.getMessage());
					}
					progress += 1;
					publishProgress((int) ((progress / totalCheckins)
							* mCheckinSyncProgressLimit), 100);
				}

				for (MShare pendingCheckinUpdate : pendingCheckinUpdates) {
					try {
						MCheckIn pendingCheckinObject = MCheckIn.getById(pendingCheckinUpdate.shareEntityId);
						// Updates for check-ins that have no server id yet are skipped and stay
						// pending until the check-in itself is uploaded.
						if (pendingCheckinObject.checkInServerId > 0) {

							if (pendingCheckinUpdate.shareType == ShareType.TRIPADVISOR.getValue()) {

								// upload pictures that have been added before
								// the checkins were synced
								pendingCheckinObject.fetchPictures();
								addPictureToCheckin(pendingCheckinObject);

								CheckIn checkInObject = new CheckIn();
								checkInObject.actionTime = pendingCheckinObject.date;
								checkInObject.objId = pendingCheckinObject.checkInServerId;
								if (pendingCheckinObject.comment == null
										|| (pendingCheckinObject.comment != null && pendingCheckinObject.comment
												.trim().length() <= 0)) {
									checkInObject.comment = null;
								} else {
									checkInObject.comment = pendingCheckinObject.comment;
								}
								CheckIn checkInResponse = mCityGuideClient.updateCheckIn(mAccessToken, checkInObject);
								if (checkInResponse != null) {
									pendingCheckinUpdate.status = ShareStatusType.SUCCESS.getValue();
									pendingCheckinUpdate.save();
								}
							} else if (pendingCheckinUpdate.shareType == ShareType.FACEBOOK.getValue()) {
								System.out
										.println("checkinDbObject.checkInServerId ="
												+ pendingCheckinObject.checkInServerId);
								ShareEvent shareEvent = mCityGuideClient.shareCheckInToFacebook(
										UserLoginHelper.getUserFBToken(), pendingCheckinObject.checkInServerId);
								if (shareEvent != null && shareEvent.objId != null) {
									pendingCheckinUpdate.status = ShareStatusType.SUCCESS.getValue();
									pendingCheckinUpdate.save();
								}
							}
						}
					} catch (OutOfMemoryError error) {
						error.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#UpdateCheckins", error.getMessage());
					} catch (TaApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (TripJournalException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (FacebookApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (Exception e) {
						e.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "ERROR#UpdateCheckins", e.getMessage());
					}
					progress += 1;
					publishProgress((int) ((progress / totalCheckins)
							* mCheckinSyncProgressLimit), 100);
				}

				// A pending picture share uploads through its check-in; the picture's entityTypeId
				// is used as the check-in id. Non-TRIPADVISOR shares, or shares whose picture no
				// longer exists, are simply marked done.
				for (MShare pendingPictureCheckinUpdate : pendingPictureCheckinUpdates) {
					try {
						MMedia pictureToBeUpdated = Model.getById(MMedia.class,
								pendingPictureCheckinUpdate.shareEntityId);
						if (pictureToBeUpdated != null
								&& (pendingPictureCheckinUpdate.shareType == ShareType.TRIPADVISOR.getValue())) {
							MCheckIn pendingCheckinObject = MCheckIn
									.getById(pictureToBeUpdated.entityTypeId.intValue());
							pendingCheckinObject.fetchPictures();
							addPictureToCheckin(pendingCheckinObject);
						} else {
							pendingPictureCheckinUpdate.status = ShareStatusType.SUCCESS.getValue();
							pendingPictureCheckinUpdate.save();
						}

					} catch (OutOfMemoryError error) {
						error.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#UpdateCheckinsPhotos", error.getMessage());
					} catch (TaApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (TripJournalException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (FacebookApiException e) {
						logError(e, e.getFriendlyMessage(), e.getResolution());
					} catch (Exception e) {
						e.printStackTrace();
						AnalyticsHelper.trackEvent("ContentSyncHelper", "ERROR#UpdateCheckinsPhotos", e.getMessage());
					}

					progress += 1;
					publishProgress((int) ((progress / totalCheckins)
							* mCheckinSyncProgressLimit), 100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Uploads user photos for POIs queued as entity-type 8 shares, with the stored description
		 * as caption; a share is marked done only when the response carries an objId.
		 */
		private void uploadUserPOIPhotos() {

			List<MShare> photoUploads = MShare.fetchPendingSharesByShareEntityType(8);
			for (MShare photoUpload : photoUploads) {
				try {
					MMedia userPhoto = MPicture.getById(photoUpload.shareEntityId);
					PictureUpload pictureUpload = new PictureUpload();
					pictureUpload.data = new ImageManagerHelper()
							.getMediaFromStorageInBytes(userPhoto.largePicture);
					pictureUpload.caption = userPhoto.description;
					int entityId;
					// debuggable builds always upload to the same fixed location
					if (DebugHelper.isApplicationDebuggable(mAppContext.mContext)) {
						// The fixed id replaces the photo's own entity whenever the app is built
						// debuggable.
						entityId = 104675;
					} else {
						entityId = userPhoto.entityTypeId;
					}

					TAPhoto photoResponse = mCityGuideClient.addPhoto(mAccessToken, entityId, pictureUpload);
					System.out.println("Photo Response = " + photoResponse.objId);
					if (photoResponse.isSetObjId()) {
						photoUpload.status = ShareStatusType.SUCCESS.getValue();
						photoUpload.save();
					}

				} catch (TaApiException e) {
					logError(e, e.getFriendlyMessage(), e.getResolution());
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					AnalyticsHelper.trackEvent("ContentSyncHelper", "THRIFT_OUT_OF_MEMORY_ERROR#uploadUserPOIPhotos", error.getMessage());
				} catch (TException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * Does nothing when no user is logged in. In that case mSyncStatus keeps SYNC_COMPLETE
		 * from onPreExecute, and onPostExecute still stores LAST_SYNC_TIME. Creates run before
		 * deletes, and check-in uploads before saves, so later steps can rely on server ids from
		 * earlier ones.
		 */
		@Override
		protected Void doInBackground(Boolean... params) {

			if (mListener != null) {
				mListener.onAppConfigDownloaded();
			}

			if (params != null && params.length > 0) {
				mSyncContent = params[0];
			}

			if (params != null && params.length > 1) {
				mSyncUserContent = params[1];
			}

			Log.i("Checkins", "checkins ........");
			if (UserLoginHelper.isUserLoggedIn()) {
				mSyncStatus = STATUS_SYNCING;
				mCityGuideClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(
						CityGuideService.class, mThriftUrl));
				// Zero pending photos leaves the suffix unchanged, which is empty after the
				// previous run's reset.
				long photoCount = MPicture.countPendingCheckInPhotos();
				if ((photoCount > 1)) {
					mCountPhotosString = "( " + photoCount + " "
							+ mAppContext.mContext.getString(R.string.photos) + " )";
				} else if (photoCount == 1) {
					mCountPhotosString = "( " + photoCount + " "
							+ mAppContext.mContext.getString(R.string.photo) + " )";
				}

				if (mSyncUserContent) {
					initNotificationForProgressUpdates(mAppContext.mContext
							.getString(R.string.syncing_my_trip) + mCountPhotosString, false);
					// Downloading check-in images takes most of the bar, so uploads get only the
					// first 5 percent.
					mCheckinSyncProgressLimit = 5;
				}

				if (!isCancelled()) {
					createCustomLocations();
				}

				if (!isCancelled()) {
					deleteCheckins();
				}

				if (!isCancelled()) {
					deletePhotos();
				}

				if (!isCancelled()) {
					uploadCheckins();
				}

				if (!isCancelled()) {
					syncSaves();
				}

				if (mSyncUserContent) {
					if (!isCancelled()) {
						downloadAndSaveCheckins();
						downloadSaves();
					}
				}

				if (!isCancelled()) {
					deleteCustomLocations();
				}

				if (mSyncUserContent) {
					if (!isCancelled()) {
						downloadCustomLocations();
					}
				}
				// now upload poi photos
				if (!isCancelled()) {
					uploadUserPOIPhotos();
				}

				mCountPhotosString = "";
			}
			return null;
		}

		// runs on the UI thread
		@Override
		protected void onCancelled() {
			// Removes the progress notification; onPostExecute does not run after a cancel, so the
			// service is left for cancelContentSync to stop.
			if (mNotification != null) {
				mNotification.cancel();
			}
		}

		// runs on the UI thread
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread. It refreshes the pending count and stamps the sync time, and
			// turns a recorded error into SYNC_FAILED. It then chains into the content download or
			// finishes, and reports STEP_SYNC to the listener even when the run failed.
			super.onPostExecute(result);

			setItemsToSyncCount();
			PreferenceHelper.set(mContext, "LAST_SYNC_TIME", System.currentTimeMillis());
			mSyncStatus = STATUS_SYNC_COMPLETE;

			if (mErrorMessage != null && mErrorMessage.length() > 0 && mResolution != null) {
				mSyncStatus = STATUS_SYNC_FAILED;
				mSyncErrorStatus = ERROR_STATUS_SYNC;
				if (mListener != null) {
					mListener.onContentSyncError(mErrorMessage, mResolution);
				}
			}
			if (mSyncContent) {
				downloadContentUpdate();
			} else {
				uploadFinished(mSyncUserContent);
			}

			if (mListener != null) {
				mListener.onStepCompleteSuccessfully(STEP_SYNC);
			}
		}

		// runs on the UI thread
		@Override
		protected void onPreExecute() {
			// Clears the previous run's error so logError can record a fresh one, and reads the
			// access token before the background work needs it.
			mSyncStatus = STATUS_SYNC_COMPLETE;
			mAccessToken = UserLoginHelper.getUserToken();
			mErrorMessage = null;
			mResolution = null;

			super.onPreExecute();
		}

		// runs on the UI thread
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Only a run with user content has its own progress notification, so the others update
			// the listener alone; exceptions are swallowed so a progress update cannot end the
			// task.
			try {
				mCurrentProgress = progress[0];
				mTotalSize = progress[1];

				String progressText = "(" + mCurrentProgress + "%)";

				if (mCurrentProgress <= 99 && mNotification != null) {
					if (mSyncUserContent) {
						mNotification.updateProgress(mCurrentProgress, mNotification.getTitle(), progressText);
					}
				}

				if (mListener != null) {
					mListener.contentUpdateProgress(mCurrentProgress, mTotalSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
