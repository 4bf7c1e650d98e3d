/*
 * Counts how often the user's position falls into each 50 m cell of a grid laid over the city's
 * bounding box, and keeps those counts in a SQLite table. The constructor opens the database,
 * creating the table only when the file is new, and then sizes the grid from the city bounds.
 * storeUserLocationInsideCity lets through at most one sample per minute. It turns the sample into
 * metre offsets from the north-west corner, and a background thread then increments or inserts
 * that cell's row. The read methods turn coordinates into the same cell number through the
 * latitude/longitude overload of getGridPosition, then look up locationCount for one point or for
 * a whole list of points of interest.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UserGridLocationHelper {
    /**
     * The file is placed in the external database directory when that directory exists, otherwise
     * in the app's own database path.
     */
    private static final String DATABASE_NAME = "user_data.sqlite";
    /**
     * Edge length of one cell in metres; it divides both the city dimensions and every offset.
     */
    private static final int CITY_GRID_CASE_SIZE = 50; //In meters
    /**
     * Minimum gap in milliseconds between two stored samples.
     */
    private static final int TIME_INTERVAL_STORE_LOCATION = 1000*60; //1 minute
    private static final String TABLE_USER_GRID_LOCATIONS = "UserGridLocations";
	/**
	 * Stays null if opening fails, because the constructor catches every exception; later calls
	 * through it then throw and are caught by their own handlers.
	 */
	private SQLiteDatabase mDb;
	
	/**
	 * Number of columns across the city width, set in initCityBounds; it is the row stride in
	 * bucket numbers.
	 */
	private int mGridXSize = 0;
	/**
	 * Number of rows along the city height, set in initCityBounds.
	 */
	private int mGridYSize = 0;
	
	/**
	 * Time of the last accepted sample; 0 means nothing has been stored yet, so the first sample
	 * always passes the throttle.
	 */
	private long mLastStoredLocationTime = 0;
	
	/**
	 * Copied from CityLocationHelper; the point (max latitude, min longitude) is the north-west
	 * corner that every offset is measured from.
	 */
	private double mCityMaxLat, mCityMinLat, mCityMaxLon, mCityMinLon;
	
	/**
	 * The Context is used only for the fallback database path.
	 */
	public UserGridLocationHelper(Context c) {
	    try {
	        CGContext context = CGContext.getInstance();
			File f = null;
            
			if (context.mStorageManager.mExternalDbDir != null && context.mStorageManager.mExternalDbDir.exists()) {
                f = new File(context.mStorageManager.mExternalDbDir.getAbsolutePath() + "/" + DATABASE_NAME);
            } else {
                f = c.getDatabasePath(DATABASE_NAME);
                // Creates the parent directories so that openOrCreateDatabase can create the file.
                new File(f.getParent()).mkdirs();
            }

            // An existing file is assumed to already hold the table; CREATE TABLE runs only for a
            // newly created file.
            if (f.exists()) {
                mDb = SQLiteDatabase.openDatabase(f.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            } else {
                mDb = SQLiteDatabase.openOrCreateDatabase(f, null);
                
                //Create table, if needed
                mDb.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER_GRID_LOCATIONS + " (userGridLocationId INTEGER PRIMARY KEY ASC, locationCount INTEGER)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when opening the database failed, so the grid sizes are always computed.
        initCityBounds();
	}
	
	/**
	 * Each call starts its own thread and returns at once; errors in the read-modify-write are
	 * only printed.
	 */
	private void addLocationsToFileAsync(final int bucketPosition) {
	    Thread thread = new Thread(new Runnable() {
	            public void run() {
	                try {
	                    //Get the current user grid location counts
	                    Cursor c = get("UserGridLocations", "userGridLocationId" + " = " + bucketPosition, "1");
	                    ContentValues values = new ContentValues();	                    
	                    // An existing row has its count raised by one (4 becomes 5); a missing row
	                    // is inserted with count 1 under the bucket number as its id.
	                    if (c.moveToNext()) {
	                        int locationCount = c.getInt(c.getColumnIndex("locationCount"));
	                        int userGridLocationId = c.getInt(c.getColumnIndex("userGridLocationId"));
	                        values.put("locationCount", locationCount + 1);
	                        update("UserGridLocations", values, "userGridLocationId" + "=" + userGridLocationId);
	                    } else {
	                        values.put("userGridLocationId", bucketPosition);
	                        values.put("locationCount", 1);
	                        insert("UserGridLocations", values);
	                    }
	                    // The cursor stays open until the write has finished.
	                    c.close();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        });
	    
	    thread.start();
    }
	
	   // QUERY 
    private Cursor get(String table, String whereClause, String limit) throws Exception{
    	// Distinct query with all columns; the where clause is built by the caller and limit is
    	// passed as text such as "1".
    	return mDb.query(true, table, null, whereClause, null, null, null, null, limit);
    }
    
    /**
     * Returns null on any failure, so callers must check the cursor before use.
     */
    public Cursor query(String sql){
    	try{
    		return mDb.rawQuery(sql, null);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return null;
    }		
	
	/**
	 * Takes metre offsets from the city's north-west corner, with offsetX as the east-west offset and
	 * offsetY as the north-south offset, and numbers cells row by row. Example: mGridXSize 40, offsetX
	 * 120, offsetY 260 gives X = ceil(2.4) = 3, Y = ceil(5.2) = 6, bucket 40*6+3 = 243.
	 */
	private int getGridPosition(int offsetX, int offsetY) {
        // Because of ceil, an offset of 0 gives column 0, 1–50 m gives column 1 and 51–100 m gives
        // column 2.
        int gridPosX = (int)Math.ceil((double)offsetX / CITY_GRID_CASE_SIZE);
        int gridPosY = (int)Math.ceil((double)offsetY / CITY_GRID_CASE_SIZE);
        int bucketPosition = (mGridXSize * gridPosY) + gridPosX;
        
        return bucketPosition;
	}
	
	/**
	 * Computes the same offsets as storeUserLocationInsideCity and applies the same formula, so a
	 * stored sample and a later lookup at that spot land in the same bucket.
	 */
	private int getGridPosition(Double latitude, Double longitude){
	    float distanceResults[] = new float [4]; 
        
        // Measured along the northern edge, so this is the east-west distance.
        Location.distanceBetween(mCityMaxLat, mCityMinLon, mCityMaxLat, longitude, distanceResults);
        // The distance is truncated to whole metres before bucketing.
        int offsetX = (int)distanceResults[0];
        
        // Measured down the western edge, so this is the north-south distance from the corner.
        Location.distanceBetween(mCityMaxLat, mCityMinLon, latitude, mCityMinLon, distanceResults);
        int offsetY = (int)distanceResults[0];
        
        int gridPosX = (int)Math.ceil((double)offsetX / CITY_GRID_CASE_SIZE);
        int gridPosY = (int)Math.ceil((double)offsetY / CITY_GRID_CASE_SIZE);
        int bucketPosition = (mGridXSize * gridPosY) + gridPosX;
        
        return bucketPosition;
	}
	
	/**
	 * Width is measured along the northern edge from min to max longitude, and height along the
	 * eastern edge from min to max latitude. For example, a width of 2000 m gives mGridXSize =
	 * ceil(40.0) = 40.
	 */
	private void initCityBounds(){
		try {
			mCityMaxLat = CityLocationHelper.CITY_MAX_LAT;
			mCityMinLat = CityLocationHelper.CITY_MIN_LAT;
			mCityMaxLon = CityLocationHelper.CITY_MAX_LON;
			mCityMinLon = CityLocationHelper.CITY_MIN_LON;
			

			float result[] = new float [4];             
			Location.distanceBetween(mCityMaxLat, mCityMinLon, mCityMaxLat, mCityMaxLon, result);
			int distWidth = (int)result[0];

			Location.distanceBetween(mCityMinLat, mCityMaxLon, mCityMaxLat, mCityMaxLon, result);
			int distHeight = (int)result[0];
			
			
			mGridXSize = (int)Math.ceil((double)distWidth/CITY_GRID_CASE_SIZE);
			mGridYSize = (int)Math.ceil((double)distHeight/CITY_GRID_CASE_SIZE);

			// Logged with an empty tag.
			Log.i("", "distWidth = " + distWidth + "m");
			Log.i("", "distHeight = " + distHeight + "m");
			Log.i("", "mGridXSize = " + mGridXSize);
			Log.i("", "mGridYSize = " + mGridYSize);
		} catch (Exception e) {
		    e.printStackTrace();
        }
	}
	
	// INSERT
    private long insert(String table, ContentValues initialValues){
        try {
            // Returns the new row id, or 0 when insertOrThrow fails; the failure is printed, not
            // passed on.
            return mDb.insertOrThrow(table, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
       return 0;
    }
    
	// UPDATE
    private int update(String table, ContentValues args, String whereClause) throws Exception {
        // Returns the number of rows changed; exceptions go to the calling thread's catch block.
        return mDb.update(table, args, whereClause, null);
    }
	
	//Get location count for user location
	public int getGridCountForLocation(Double latitude, Double longitude){
	    int count = 0;
	    if (latitude != null && longitude != null) {
	        try {
                int bucketPosition = getGridPosition(latitude, longitude);
                Cursor c = get("UserGridLocations", "userGridLocationId" + " = " + bucketPosition, "1");
                if(c.moveToNext()){
                    count = c.getInt(c.getColumnIndex("locationCount"));
                }
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }
	    return count;
	}
	
	
	//Get location count for POIs
    public Map<MPointOfInterest, Integer> getGridCountForLocation(List<MPointOfInterest> items) {
        Map<MPointOfInterest, Integer> counts = new HashMap<MPointOfInterest, Integer>();
        Map<MPointOfInterest, Integer> pointsWithBuckets = new HashMap<MPointOfInterest, Integer>();
        
        if (items != null) {
            try {
                Iterator<MPointOfInterest> iterator = items.iterator();
                while (iterator.hasNext()) {
                    MPointOfInterest point = iterator.next();
                    if (point.latitude != null && point.longitude != null) {
                        int bucketPosition = getGridPosition(point.latitude, point.longitude);
                        pointsWithBuckets.put(point, bucketPosition);
                    }
                }
                if (pointsWithBuckets.size() > 0) {
                    // The bucket numbers are joined as plain integers, e.g. "243,1201"; repeated
                    // numbers in the IN list return each row only once.
                    Cursor c = query("SELECT * FROM " + TABLE_USER_GRID_LOCATIONS + " WHERE userGridLocationId" + " IN (" + StringUtils.join(pointsWithBuckets.values(), ",") + ")");
                    while (c != null && c.moveToNext()) {
                        int locationCount = c.getInt(c.getColumnIndex("locationCount"));
                        int userGridLocationId = c.getInt(c.getColumnIndex("userGridLocationId"));
                        
                        //Get the POI for the given location id
                        for (Map.Entry<MPointOfInterest, Integer> item : pointsWithBuckets.entrySet()) {
                            MPointOfInterest point = item.getKey();
                            // The Integer value is unboxed here, so ids are compared by value. Every
                            // POI in this bucket gets its count.
                            if (item.getValue() == userGridLocationId) {
                                counts.put(point, locationCount);
                            }
                        }
                    }
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return counts;
    }
	   
	
	//Store user location in its grid bucket
    public void storeUserLocationInsideCity(Location userLoc) {
        if (userLoc != null) {
            try {
                long timeNow = System.currentTimeMillis();

                // With samples stored at t = 0, a call at 30 s returns here, and a call at 60 s or
                // later is stored.
                if ((mLastStoredLocationTime > 0) && (timeNow - mLastStoredLocationTime < TIME_INTERVAL_STORE_LOCATION)) {
                    return; //Dont store on every location change event
                }
                
                float distanceResults[] = new float [4]; 

                Location.distanceBetween(mCityMaxLat, mCityMinLon, mCityMaxLat, userLoc.getLongitude(), distanceResults);
                int offsetX = (int)distanceResults[0];

                Location.distanceBetween(mCityMaxLat, mCityMinLon, userLoc.getLatitude(), mCityMinLon, distanceResults);
                int offsetY = (int)distanceResults[0];
                // These offsets are the same ones the latitude/longitude overload computes; here
                // they go through the offset overload.
                int bucketPosition =  getGridPosition(offsetX, offsetY);
                addLocationsToFileAsync(bucketPosition);
                // The timestamp is updated right after the thread starts, so the minute throttle
                // applies even if the background write later fails.
                mLastStoredLocationTime = timeNow;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
