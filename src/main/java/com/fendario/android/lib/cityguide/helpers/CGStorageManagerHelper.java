package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.io.File;
import java.util.Properties;

/**
 * This helper provides paths to storage.
 *
 * Base folders are placed on external storage when it is mounted, otherwise in the
 * app private files and cache folders. Static private files go into a '.hidden' folder.
 */
public class CGStorageManagerHelper {

	/** Full path to downloaded media folder */
	public File mMediaDir;

	/** Full path to offline map database folder */
    public File mOsmDbDir;

	/** Full path to data of POI photos */
	public File mMediaPOIPhotos;

	/** Full path to database folder on the external storage */
	public File mExternalDbDir;

	/** Absolute path of folder to store user important files */
	protected File mFilesDir;

	/** Absolute path of folder to store user cache files */
	protected File mCacheDir;

    /** Full path to offline map database file */
    public File mOsmDbLightFile;

	public File mUserMediasDir;

	private Context mContext;

	public File mTmpDir;

	/**
	 * The context is kept only for getNameForFullOsmDb; the other methods use the context passed
	 * to them.
	 */
	public CGStorageManagerHelper(Context context) {
		mContext = context;
	}

	/**
	 * Returns app package name. If error "tmp" is returned as app folder name.
	 */
	private String getAppPackageName(Context context) {
		// If the package lookup fails, "tmp" becomes the folder name, giving
		// "/Android/data/tmp/...".
		String appName = "tmp";
		try {
			appName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	private static final String DATABASES_DIR_NAME = "databases";

	private static final String HIDDEN_DIR_NAME = ".hidden";

	/**
	 * Relative to the external storage root, e.g. "/Android/data/<package>/cache/.hidden/"; the
	 * leading slash is needed because it is appended straight onto the root path.
	 */
	private String getCacheFolderForExternalStorage(Context context) {
		return new StringBuilder("/Android/data/")
				.append(getAppPackageName(context)).append("/cache/")
				.append(HIDDEN_DIR_NAME).append("/").toString();
	}

	private String getFilesFolderForExternalStorage(Context context) {
		return new StringBuilder("/Android/data/")
				.append(getAppPackageName(context)).append("/files/")
				.append(HIDDEN_DIR_NAME).append("/").toString();
	}

	private static final String USER_MEDIA_DIR_NAME = "TripAdvisor City Guides";

	/**
	 * Creates folders that we currently need it to store db and map source.
	 * @param config
	 */
	public void createApplicationFolders(Properties config) {
		// Requires createBaseStorageFolders to have run first, because mFilesDir and mCacheDir are
		// only set there.
		mOsmDbDir = new File(mFilesDir.getAbsolutePath()
				+ File.separator
				+ config.getProperty("STORAGE_OFFLINE_MAP_DB_PATH"));
		mMediaDir = new File(mCacheDir.getAbsolutePath() + File.separator + "medias");
        mTmpDir = new File(mCacheDir.getAbsolutePath() + File.separator + "tmp");

		if (!mOsmDbDir.exists()) {
			mOsmDbDir.mkdirs();
		}
		if (!mMediaDir.exists()) {
			mMediaDir.mkdirs();
		}
        if (!mTmpDir.exists()) {
            mTmpDir.mkdirs();
        }
		mMediaPOIPhotos = new File (mCacheDir.getAbsolutePath() + "/" + "media_poi_photos");
		if (!mMediaPOIPhotos.exists()) {
			mMediaPOIPhotos.mkdirs();
		}
	}

    private static final String PICTURES = "Pictures";

    /**
	 * Creates base folders in optimal location.
	 *
	 * Create folder for user media. Create folders for app
	 * files. First candidate for location is external storage. Second
	 * candidate are private folders.
	 *
	 * If app folder does not exist create them.
	 */
	public boolean createBaseStorageFolders(Context context) {

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// We can read and write the media
			File externalStorageDir = Environment.getExternalStorageDirectory();

			// Built by plain concatenation, e.g. root "/sdcard" gives
			// "/sdcard/Android/data/<package>/files/.hidden/".
			mFilesDir = new File(
					externalStorageDir.getAbsolutePath() + getFilesFolderForExternalStorage(context));
			mCacheDir = new File(
					externalStorageDir.getAbsolutePath() + getCacheFolderForExternalStorage(context));
			// Set only in the mounted branch, so getDatabasePath picks external storage only after
			// this branch ran.
			mExternalDbDir = new File(mFilesDir.getAbsolutePath() + File.separator + DATABASES_DIR_NAME);
		    mUserMediasDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), PICTURES + File.separator + USER_MEDIA_DIR_NAME);

		} else {
			// External storage is not available, use private folders
			mFilesDir = new File(
					context.getFilesDir().getPath() + File.separator + HIDDEN_DIR_NAME);
			mCacheDir = new File(
					context.getCacheDir().getPath() + File.separator + HIDDEN_DIR_NAME);
		    mUserMediasDir = new File(context.getFilesDir().getPath() + File.separator + PICTURES + File.separator + USER_MEDIA_DIR_NAME);
		}
				
		// The mkdirs results are not checked, and the method returns true in every case.
		if (!mFilesDir.exists()) {
			mFilesDir.mkdirs();
		} 
		if (!mCacheDir.exists()) {
			mCacheDir.mkdirs();
		}	
		
		// Null when storage was not mounted on the first call, since the private-folder branch
		// never assigns it.
		if (mExternalDbDir != null && !mExternalDbDir.exists()) {
			mExternalDbDir.mkdirs();
		}
		
		if (mUserMediasDir != null && !mUserMediasDir.exists()) {
			mUserMediasDir.mkdirs();
		} 
		return true;
	}
		
	/**
	 * Returns the database file on external storage if available, otherwise
	 * the internal one.
	 */
	public File getDatabasePath(Context context, String name) {
		// The name is appended unchanged to mExternalDbDir; the internal path is used only while
		// mExternalDbDir is null.
		File file = getExternalDatabaseFile(name);
		if (file != null) {
			return getExternalDatabaseFile(name);
		}
		return getInternalDatabaseFile(context, name);
	}

	public File getExternalDatabaseFile(String name) {
		if (mExternalDbDir != null) {
			File file = new File(mExternalDbDir.getAbsolutePath() + "/" + name);
			return file;
		}
		return null;
	}

	public File getFileDir() {
		return mFilesDir;
	}
	
	public File getInternalDatabaseFile(Context context, String name) {
		return context.getDatabasePath(name);
	}

	/**
	 * Requires createApplicationFolders to have run first, because mOsmDbDir is set there.
	 */
	public void initOsmDatabaseFiles(Properties config) {
		// Initiate origin database file
		mOsmDbLightFile = new File(mOsmDbDir.getAbsolutePath() + "/" + config.getProperty("STORAGE_OFFLINE_MAP_DB_NAME"));
	}

	/**
	 * The file name may be changed depending on user preference for db size.
	 * To get new name use this method.
	 *
	 * @return File name
	 */
	public String getNameForFullOsmDb() {
		// A stored preference overrides the configured default name.
		String fileName = (String)PreferenceHelper.get(mContext, "MAP_DB_NAME");

		// default file name
		if (fileName == null) {
			fileName = CGContext.getInstance().mConfig.getProperty("STORAGE_OFFLINE_MAP_DB_NAME_FULL");
		}

		return fileName;
	}
}
