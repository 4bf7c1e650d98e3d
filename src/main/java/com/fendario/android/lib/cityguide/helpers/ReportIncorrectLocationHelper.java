/*
 * Keeps a file-backed queue of incorrect-location reports (point id, latitude, longitude, time)
 * and sends them to the city guide Thrift service. save rewrites a serialized list with at most
 * one report per point id, then counts the save and flags the queue. sendStoredLocationsAsync
 * notes the save count when it reads the file, sends each entry on a background thread, and
 * deletes the file only if no save happened in between. sendAsync sends one report directly
 * without storing it.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.ReportWrongLocationIO;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.FileSerializerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ReportIncorrectLocationHelper {

    private static ReportIncorrectLocationHelper mReportWrongLocationHelper = null;
    
    /**
     * Queue file in the app's files directory; getStatus, save, the send loop and the delete all
     * use this name.
     */
    private final static String FILENAME = "report_wrong_locations";

    private final static short STATUS_NOTHING_TO_SEND = 2;
    private final static short STATUS_HAS_LOCATIONS_TO_SEND = 1;

    private CGContext mAppContext;

    /**
     * Marked volatile because sendStoredLocationsAsync reads it on the caller's thread without
     * taking the lock, while background threads write it through the delete.
     */
    private volatile short mStatus = STATUS_NOTHING_TO_SEND;

    /**
     * Counts successful saves. The sender compares its snapshot of this count against the current
     * one to tell whether the file changed while it was sending.
     */
    private int mSaveCount = 0;
    
    private ReportIncorrectLocationHelper() {    
        mAppContext = CGContext.getInstance();
        
        // Reports queued before a restart are picked up here, because the file's existence turns
        // the status back on.
        mStatus = getStatus();
    }
    
    private void deleteWrongLocationsFile() {
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            f.delete();

            mStatus = STATUS_NOTHING_TO_SEND;
            
            Log.i("ReportWrongLocationHelper", "deleteWrongLocationsFile status = STATUS_NOTHING_TO_SEND");
        } 
        catch (Exception e) {
           e.printStackTrace();
        } 
    }
    
    public static ReportIncorrectLocationHelper getInstance() {
        
        if (mReportWrongLocationHelper == null) {
            mReportWrongLocationHelper = new ReportIncorrectLocationHelper();
        }
        
        return mReportWrongLocationHelper;
    }
    
    /**
     * Relies only on the file existing, not on its content; any exception leaves the
     * nothing-to-send result.
     */
    private short getStatus() {
        short ret = STATUS_NOTHING_TO_SEND;
        
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            boolean exists = f.exists();
            
            if (exists){
                ret = STATUS_HAS_LOCATIONS_TO_SEND;
                Log.i("ReportWrongLocationHelper", "getStatus status = STATUS_HAS_LOCATIONS_TO_SEND");
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        } 

        if (ret == STATUS_NOTHING_TO_SEND) {
            Log.i("ReportWrongLocationHelper", "getStatus status = STATUS_NOTHING_TO_SEND");
        }
        
        return ret;
    }
    
    /**
     * Each call opens its own Thrift client from the API_THRIFT_URL setting and formats the time
     * as an SQL date. The boolean reply is only logged, and exceptions reach the caller.
     */
    private void send(int pointOfInterestServerId, double lat, double lon, long time) throws Exception {
        // init client
        CityGuideService.Client cityGuideClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(
                CityGuideService.class, 
                mAppContext.mConfig.getProperty("API_THRIFT_URL")
        ));

        String dateSql = DateUtil.longToSqlDateFormat(time);

        // call the report service
        boolean response = cityGuideClient.reportLocationIncorrect(
                Platform.ANDROID, 
                mAppContext.mCityGuideId, 
                pointOfInterestServerId, 
                dateSql, 
                lat, 
                lon
        );
        
        Log.i("ReportWrongLocationHelper", "cityGuideClient.reportLocationIncorrect response = " + response);
        Log.i("ReportWrongLocationHelper", "pointOfInterestServerId = " + pointOfInterestServerId + " lat = " + lat + " lon = " + lon + " time = " + dateSql);
    }
    
    /**
     * Synchronized so the snapshot and deletion in sendStoredLocationsAsync see either the whole
     * save or none of it. Saving point 4 with new coordinates replaces any older report for point
     * 4, whatever its coordinates.
     */
    public synchronized void save(int pointOfInterestServerId, double lat, double lon, long time) {
       
        ArrayList<ReportWrongLocationIO> wrongLocations = null;
        ReportWrongLocationIO wrongLocation = new ReportWrongLocationIO();
        wrongLocation.mPointOfInterestServerId = pointOfInterestServerId;
        wrongLocation.mLatitude = lat;
        wrongLocation.mLongitude = lon;
        wrongLocation.mTime = time;
        
        try {
            Object obj = FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
            
            if (obj == null || !(obj instanceof ArrayList)) {
                wrongLocations = new ArrayList<ReportWrongLocationIO>();
            }
            else {
                wrongLocations = (ArrayList<ReportWrongLocationIO>)obj;
                
                Iterator<ReportWrongLocationIO> iterator = wrongLocations.iterator();

                while(iterator.hasNext()) {
                    if (iterator.next().mPointOfInterestServerId == wrongLocation.mPointOfInterestServerId) {
                        iterator.remove();
                    }
                }
            }
            
            wrongLocations.add(wrongLocation);
            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        // The count and status change only after a successful write; if reading threw before a
        // list existed, neither changes.
        if (wrongLocations != null && wrongLocations.size() > 0) {
            FileSerializerUtil.witeObjectToFile(mAppContext.mContext, wrongLocations, FILENAME);
            mSaveCount++;
            mStatus = STATUS_HAS_LOCATIONS_TO_SEND;
        }
    }
    
    /**
     * Fire-and-forget: the report never touches the queue file, and a failure is only printed.
     */
    public void sendAsync(final int pointOfInterestServerId, final double lat, final double lon, final long time) {
       
        Thread t = new Thread() {
            public void run() {
                
                try {
                    send(pointOfInterestServerId, lat, lon, time);
                } 
                catch (Exception e) {
                    e.printStackTrace();
                 }
            }
        };
        
        t.start();
    }
    
    /**
     * Returns without starting a thread while the status says the queue is empty.
     */
    public void sendStoredLocationsAsync() {
        if (mStatus == STATUS_NOTHING_TO_SEND) {
            return;
        }
        
        Thread t = new Thread() {
            public void run() {
                try {
                    Object obj;
                    int saveCount;
                    // Taking the count and the file contents under one lock pairs them. A save
                    // after this block raises mSaveCount above the snapshot.
                    synchronized (ReportIncorrectLocationHelper.this) {
                        saveCount = mSaveCount;
                        obj = (ArrayList<ReportWrongLocationIO>) FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
                    }
                    
                    if (obj != null && (obj instanceof ArrayList<?>)) {
                        ArrayList<ReportWrongLocationIO> wrongLocations = (ArrayList<ReportWrongLocationIO>)obj;
                        
                        // One throwing send skips the delete below, so the whole list, including
                        // reports already delivered, is sent again next time.
                        for (ReportWrongLocationIO o: wrongLocations) {
                            send(o.mPointOfInterestServerId, o.mLatitude, o.mLongitude, o.mTime);
                        }
                        
                        // Only reached once every stored report was sent without an exception.
                        // A report saved meanwhile keeps the file.
                        synchronized (ReportIncorrectLocationHelper.this) {
                            if (mSaveCount == saveCount) {
                                deleteWrongLocationsFile();
                            }
                        }
                    }
                } 
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        
        t.start();
    }
}
