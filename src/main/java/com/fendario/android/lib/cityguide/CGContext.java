/*
 * Builds and holds the single city guide context. It merges two class-path property files into
 * mConfig, derives city values and default preferences from them, and prepares storage folders. It
 * then opens the city SQLite database and the offline map database, choosing between internal and
 * external copies and importing from assets when no copy exists. The constructor runs these steps
 * in a fixed order: storage must exist before either database is located, and the city database
 * must be open before city stats are read. It ends by starting background cleanup threads, sending
 * queued reports and starting analytics.
 */
package com.fendario.android.lib.cityguide;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.android.lib.map.osm.helpers.OsmDatabaseHelper;
import com.android.lib.map.osm.models.OsmModel;
import com.fendario.android.lib.cityguide.helpers.ABTesting;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGLocationListenerHelper;
import com.fendario.android.lib.cityguide.helpers.CGStorageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.helpers.DatabaseHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.POIPhotoHelper;
import com.fendario.android.lib.cityguide.helpers.RateApplicationHelper;
import com.fendario.android.lib.cityguide.helpers.ReportClosedAtmHelper;
import com.fendario.android.lib.cityguide.helpers.ReportIncorrectLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ReportIncorrectWikipediaArticleHelper;
import com.fendario.android.lib.cityguide.helpers.WriteReviewPromptHelper;
import com.fendario.android.lib.cityguide.models.MCityStat;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.BaseApplicationContext;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.FileUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class CGContext extends BaseApplicationContext {

	private static final String CONFIG_FILENAME = "city_guide_config.properties";
	private static final String CONFIG_FILENAME_GLOBAL = "global_city_guide_config.properties";
	private static final String CONFIG_FILE_PATH = "com/fendario/android/apps/cityguide/";
	public static final String CRITERCISM_APP_ID = "YOUR_CRITTERCISM_APP_ID";
	public static final String CRITERCISM_APP_ID_DEBUG = "YOUR_CRITTERCISM_APP_ID_DEBUG";

	/**
	 * Null until the first getInstance call constructs the context.
	 */
	private static CGContext mCityGuideContext = null;
	/**
	 * Merged result of the global and city property files; keys loaded later replace earlier ones.
	 */
	public Properties mConfig = new Properties();
	public String mAppVersion;
	public int mAppDatabaseVersion;
    /**
     * True when no APP_VERSION preference has been stored yet.
     */
    public boolean mIsFreshInstall;
	public String mCityName;
	public String mMarket;
	public String mCityNameNormalized;
	public int mCityGuideId;
	public MCityStat mCityStats;
	
	public DatabaseHelper mDatabaseHelper;
	public CGLocationListenerHelper mLocationListener;	
	public CGStorageManagerHelper mStorageManager;	
	public RateApplicationHelper mRateAppHelper;
	public WriteReviewPromptHelper mWriteReviewPromptHelper;
	
	/**
	 * May be null; it is called only just before the city database is imported from assets.
	 */
	private CGContextListener mListener;

	public interface CGContextListener {
		public abstract void onDatabaseImportFromAssets();
	}
	
	private CGContext(Context context, CGContextListener listener) {
		super(context);

		this.mListener = listener;
		// The singleton is assigned before any init step runs, so a getInstance call made while
		// construction is still going on returns this object instead of building a second one.
		mCityGuideContext = this;
		// The global file is loaded first so that any key also present in the city file is
		// overwritten by the city value.
		loadConfigProperties(CONFIG_FILE_PATH + CONFIG_FILENAME_GLOBAL);
		loadConfigProperties(CONFIG_FILE_PATH + CONFIG_FILENAME);
		initGlobalValues();
		// Storage must be set up first because initCityGuideDb and initOsmDatabase both resolve
		// their files through mStorageManager.
		initStorage();
		initLocationListener();
		initCityGuideDb();
		initCityStats();
		initOsmDatabase();
		initABTestingGroup();
		mRateAppHelper = new RateApplicationHelper();
		mRateAppHelper.appStarted(context);
		
		mWriteReviewPromptHelper = new WriteReviewPromptHelper(context);
		
		// Each of these thread classes starts itself in its constructor, so creating the object is
		// enough to launch the work.
		new CleanExtraThumbnailsFromStorage();
		new CopyThumbnailsFromAssetsToStorageDir();
    	new CleanRecents();
    	
    	POIPhotoHelper.cleanPhotosCacheFolderAsync(CGContext.this);
    	
    	reportWrongLocationsAndWikiArticles();
    	
    	initPreferenceDefaultValues();
    	AnalyticsHelper.startTracking(context);

	}

	/**
	 * Copies the asset databases/<STORAGE_OFFLINE_MAP_DB_NAME> into the light map file; any error
	 * is printed and swallowed, leaving the file missing or partial.
	 */
	private void copyOsmLightDBfromAssetToExternalStorage(){
		try {
			String osmFilename = mConfig.getProperty("STORAGE_OFFLINE_MAP_DB_NAME");
			FileUtils.copyFile(mContext.getAssets().open("databases/" + osmFilename), new FileOutputStream(
					mStorageManager.mOsmDbLightFile.getAbsoluteFile()));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the package versionName, or "UNKNOWN" if the package lookup fails.
	 */
	private String getAppVersion() {
		
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return "UNKNOWN";
	}

	/**
	 * Reads only the city-specific file, not the global one, through the given class loader;
	 * returns null on an IOException.
	 */
	public static Properties getCityGuideConfigProperties(ClassLoader classLoader) {
		try {
			
			Properties prop = new Properties();
			InputStream fileStream;

			fileStream = classLoader.getResourceAsStream(CONFIG_FILE_PATH + CONFIG_FILENAME);
			
			prop.load(fileStream);
			
			return prop;
			
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		return null;
	}
	
	// ******************************************************
	// Use this methode if you don't want to listen for important process (ex: database import from assets)
	public static CGContext getInstance()
	{
		return CGContext.getInstance(null);
	}
	
	public static CGContext getInstance(CGContextListener callback) {

		if (mCityGuideContext == null) {
			return new CGContext(CGApplication.getInstance().getApplicationContext(), callback);			
		}

		return mCityGuideContext;
	}
	
	public Context getContext() {
		return mContext;
	}

	private void initABTestingGroup() {
		/**
		 * SET AN AB GROUP FOR A/B TESTING
		 */
		Integer group = ABTesting.getGroupInPreference(mContext);
		// The group is drawn once and persisted, so the same user stays in the same test group
		// across launches.
		if (group == null) {
			// generate and save random AB testing group
			group = ABTesting.generateRandomTestingGroup();
			ABTesting.setGroupInPreference(mContext, group);
		}
	}

	/**
	 * Chooses where the city database lives. If an internal copy exists or external storage is
	 * unusable, the internal side is preferred. When both copies exist the internal one is
	 * deleted. When only the internal one exists it is moved to external storage. For example,
	 * with an internal file, an external folder and no external file, the file is copied out, the
	 * internal copy deleted on success, and the connection opened on the external file.
	 */
	private void initCityGuideDb() {
			
		String dbName = getCityGuideDbName();
		File dbLocalFile = mStorageManager.getInternalDatabaseFile(mContext, dbName);
		File dbStorageFile = mStorageManager.getExternalDatabaseFile(dbName);
		
		// Database already on internal storage, or no usable external storage
		if ((dbLocalFile != null && dbLocalFile.exists())  || mStorageManager.mExternalDbDir == null || !mStorageManager.mExternalDbDir.exists()) {
					
			// Neither copy exists, so the bundled database is imported into internal storage and
			// opened there.
			if (dbLocalFile != null && !dbLocalFile.exists() && (dbStorageFile == null || !dbStorageFile.exists())) {
				if (!dbLocalFile.exists()) {
					if (mListener != null) mListener.onDatabaseImportFromAssets();
					DatabaseHelper.importDbFromAssets(mContext, dbLocalFile, dbName);
				}
				mDatabaseHelper = getCityGuideDbConnection(dbLocalFile, dbName);
			} else if (dbLocalFile != null && dbStorageFile != null){
				try {
					// MOVE DB : INTERNAL STORAGE TO SDCARD
					if (dbStorageFile.exists() && dbLocalFile.exists())
					{
						dbLocalFile.delete();
					} else if (dbLocalFile.exists() && !dbStorageFile.exists()){
						System.out.println("Moving Database from ..... internal  to external");
						// The internal copy is deleted only when the copy succeeds. A failed copy is
						// removed, and the internal copy stays the city database.
						boolean status = false;
						try {
							status = FileUtils.copyFile(new FileInputStream(dbLocalFile), new FileOutputStream(dbStorageFile));
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (status){
							dbLocalFile.delete();
						} else {
							dbStorageFile.delete();
						}
						System.out.println("Move Completed!!   status = " + status);
					}
					// Opens the external copy if it now exists, otherwise falls back to the
					// internal one.
					mDatabaseHelper = getCityGuideDbConnection(dbStorageFile.exists() ? dbStorageFile : dbLocalFile, dbName);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} else{
				try {
					mDatabaseHelper = getCityGuideDbConnection(dbLocalFile, dbName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		} else {
			// External storage is usable and there is no internal copy, so the external file is
			// imported if missing and always used.
			if (!dbStorageFile.exists()) {
				if (mListener != null) mListener.onDatabaseImportFromAssets();
				DatabaseHelper.importDbFromAssets(mContext, dbStorageFile, dbName);
			}
			mDatabaseHelper = getCityGuideDbConnection(dbStorageFile, dbName);
		}		
	}
	
	private void initGlobalValues() {
		mCityName = mConfig.getProperty("CITY_NAME");
		mCityNameNormalized = mConfig.getProperty("CITY_NAME_NORMALIZED");
		// Integer.parseInt throws if CITY_GUIDE_ID or DB_VERSION is absent or not numeric, so both
		// keys are required in the config.
		mCityGuideId = Integer.parseInt(mConfig.getProperty("CITY_GUIDE_ID"));
		mMarket = mConfig.getProperty("MARKET");
		mAppDatabaseVersion = Integer.parseInt(mConfig.getProperty("DB_VERSION"));
		mAppVersion = getAppVersion();
		mIsFreshInstall = (String) PreferenceHelper.get(mContext, "APP_VERSION") == null;
		CurrencyHelper.setLocalCurrencyCode(mConfig.getProperty("CURRENCY_CODE"));

		// These filters are seeded from config only when unset, so a value the user has already
		// stored survives restarts.
		if (PreferenceHelper.get(mContext, "SHOW_HOURS_FILTER") == null) {
			PreferenceHelper.set(mContext, "SHOW_HOURS_FILTER", mConfig.getProperty("SHOW_HOURS_FILTER"));
		}
		
		if (PreferenceHelper.get(mContext, "SHOW_MEALTYPES_FILTER") == null) {
			PreferenceHelper.set(mContext, "SHOW_MEALTYPES_FILTER", mConfig.getProperty("SHOW_MEALTYPES_FILTER"));
		}
	}	
	
	private void initLocationListener() {
		mLocationListener = new CGLocationListenerHelper(mContext);
	}
	
	private void initOsmDatabase() {
		
		// The light map database is copied from assets only if it is not already on storage.
		if (mStorageManager.mOsmDbLightFile.exists() == false){			
			copyOsmLightDBfromAssetToExternalStorage();
		}
		String fullDbName = mStorageManager.getNameForFullOsmDb();
		this.openDatabaseConnexionForOsm(fullDbName);
	}
	
	/**
	 * DISTANCE_UNIT is set to 0 when the default locale's country is the US and to 1 otherwise,
	 * and only if no value is stored yet.
	 */
	private void initPreferenceDefaultValues() {
		
		//check if the preference was already Set... if it was, leave the preference value untouched
		if ( (Integer) PreferenceHelper.get(mContext, "DISTANCE_UNIT") ==null ){
			//check and see if the country is US to set the proper Distance Unit 
			if (!Locale.getDefault().getCountry().equals(Locale.US.getCountry())){
				PreferenceHelper.set(mContext, "DISTANCE_UNIT", 1);
			} else {
				PreferenceHelper.set(mContext, "DISTANCE_UNIT", 0);
			}
		}
	}
	
	private void initStorage() {
		mStorageManager = new CGStorageManagerHelper(mContext);
		// Base folders are created before the application folders and map files that are placed
		// inside them.
		mStorageManager.createBaseStorageFolders(mContext);
		mStorageManager.createApplicationFolders(mConfig);
		mStorageManager.initOsmDatabaseFiles(mConfig);
	}
	
	private void loadConfigProperties(String filename) {
        try {

            ClassLoader classLoader = getClass().getClassLoader();
            InputStream fileStream = classLoader.getResourceAsStream(filename);
            // Only IOException is caught; a read error leaves mConfig holding whatever keys were
            // already loaded.
            mConfig.load(fileStream);

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

	private void reportWrongLocationsAndWikiArticles() {		
		// Queued reports are sent only when a network is available; otherwise they stay stored for
		// a later launch.
		if (NetworkInfoUtils.isNetworkConnectivityAvailable(mContext)) {
			ReportIncorrectLocationHelper.getInstance().sendStoredLocationsAsync();
			ReportIncorrectWikipediaArticleHelper.getInstance().sendStoredLocationsAsync();
			ReportClosedAtmHelper.getInstance().sendStoredLocationsAsync();
		}
	}
	
    private class CopyThumbnailsFromAssetsToStorageDir extends Thread{
    	
    	public CopyThumbnailsFromAssetsToStorageDir() {
    		start();
		}
    	
    	public void run() {
    		AssetManager am = mContext.getResources().getAssets();
    		String[] filesNames = new String[0];
    		try {
    			filesNames = am.list("thumbnails");
    			// Existing files are not overwritten; an exception on any file stops copying the
    			// remaining ones.
    			for (int i = 0;i < filesNames.length;i++) {
    				File file = new File(mStorageManager.mMediaDir.getAbsolutePath()+"/"+filesNames[i]);
    				if (!file.exists())
    					FileUtils.copyFile(am.open("thumbnails/"+filesNames[i]), new FileOutputStream(file.getAbsoluteFile()));
    			}
    			
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    	}
    }
    
    private class CleanExtraThumbnailsFromStorage extends Thread{
    	
    	public CleanExtraThumbnailsFromStorage() {
    		setPriority(MIN_PRIORITY);
    		start();
		}
    	@Override
    	public void run() {
    		super.run();
    		long start = System.currentTimeMillis();
    		int pics_deleted = 0;
    		try {
    			// Builds the list of referenced images from small and large picture URLs, then
    			// converts each to its stored file name so it can be compared with the folder
    			// listing.
    			List<String> allMediaSmall  = MMedia.getAllSmallPictureUrls(); 
    			allMediaSmall.addAll(MMedia.getAllLargePictureUrls());
    			String[] storedMedia = mStorageManager.mMediaDir.list();
    			for (int i = 0;i < allMediaSmall.size();i++) {
    				if (allMediaSmall.get(i) != null)  allMediaSmall.set(i, ImageManagerHelper.getImageFormatedName(allMediaSmall.get(i)));
    			}
    			for (String fileName : storedMedia) {
    				// Any stored file whose name is not in the referenced list is deleted.
    				// contains is a linear scan, so the cost grows with stored files times
    				// referenced images.
    				if (fileName != null && allMediaSmall != null && !allMediaSmall.contains(fileName)) {
    					ImageManagerHelper.deleteImageFromStorage(fileName);
    					pics_deleted++;
    				}
    			}
    			Log.i("", "CleanExtraThumbnailsFromStorage finished in "+(System.currentTimeMillis() - start) + "ms");
    			Log.i("", "CleanExtraThumbnailsFromStorage pics deleted: "+pics_deleted);
        		
    		} catch (Exception e) {
    			e.printStackTrace();
    		}catch (OutOfMemoryError e) {
   			 e.printStackTrace();
   		 }
    	}

    	
    }
    private class CleanRecents extends Thread{
    	
    	public CleanRecents() {
    		setPriority(MIN_PRIORITY);
    		start();
		}
    	@Override
    	public void run() {
    		super.run();
    		try {
    			MRecent.cleanRecents();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}catch (OutOfMemoryError e) {
      			 e.printStackTrace();
      		 }
    	}
    }

	// ******************************************************
	// Initialize the object for OSM Map DB
	// if the file was not found, it will create the file with
	// the path present on the sdcard
	public boolean openDatabaseConnexionForOsm(String filename) {

		boolean isOpen = false;
		OsmDatabaseHelper helper = new OsmDatabaseHelper(this.mContext);
		
			// Tries the full map database first, then the light file, and as a last step copies
			// the light file from assets. On that last path it returns openOrCreateDatabase
			// directly, and OsmModel.mDbHelper is left unchanged.
			File dbTest = new File(this.mStorageManager.mOsmDbDir.getPath()+"/"+filename);
			helper.setDatabaseFile(dbTest);
			if(helper.openDatabase() == false)
			{
				helper.setDatabaseFile(mStorageManager.mOsmDbLightFile);

				if(helper.openDatabase() == false)
				{	copyOsmLightDBfromAssetToExternalStorage();
				return helper.openOrCreateDatabase();	
				}
				else
					isOpen = true;


			}
			else
				isOpen = true;


			// The shared helper is replaced before the previous one is closed, so OsmModel never
			// points at a helper that has already been closed.
			OsmDatabaseHelper lastDbHelper = OsmModel.mDbHelper;
			// We set the new database file
			OsmModel.mDbHelper = helper;
			// We close the old DB
			if (lastDbHelper != null && lastDbHelper.isOpen()) {
				lastDbHelper.close();
			}

		return isOpen;
	}
	
	public String getCityGuideDbName()
	{
		// A DB_NAME stored in preferences takes precedence over the one in config.
		String dbName = (String) PreferenceHelper.get(mContext, "DB_NAME");
		if (dbName == null) {
			dbName = mConfig.getProperty("DB_NAME");
		}
		return dbName;
	}
	
	public DatabaseHelper getCityGuideDbConnection(File dbFile, String dbName) {
		
		int dbVersion = mAppDatabaseVersion;
		
		// If a db import is required, we need to do it before we use the database helper
		Integer currentDbVersion = DatabaseHelper.getDatabaseVersion(dbFile);
		// An upgrade runs only when the file's version can be read and is lower than the app's;
		// for example, a file at version 3 with DB_VERSION 5 triggers a migration check and a
		// fresh import merged with the old data. The name and path are then resolved again, since
		// the import may change them.
		if (currentDbVersion != null && dbVersion > currentDbVersion) {
			
			Log.i(DatabaseHelper.class.getSimpleName(), "Database is about to be upgraded from v" + 
					currentDbVersion + " to v" + dbVersion);
			
			DatabaseHelper.checkForDatabaseMigrationIssue(dbFile, currentDbVersion, dbVersion);
			DatabaseHelper.importDBFromAssetAndMergeDataFromOldDB(mContext);
						
			dbName = getCityGuideDbName();
			dbFile = mStorageManager.getDatabasePath(mContext, dbName);
			
		}
		
		// The helper is always built with the app's database version, whether or not an upgrade
		// ran.
		return new DatabaseHelper(mContext, dbName, dbFile, dbVersion);
	}

	public void initCityStats() {
		// Loads the stats row with id 1, which requires the city database to already be open.
		mCityStats = MCityStat.getById(1);
	}

}
