/*
 * Keeps a file-backed queue of closed-ATM reports and sends them to the city guide Thrift service.
 * save adds a report to a serialized list in the app's files directory and keeps one entry per ATM
 * id. sendStoredLocationsAsync later sends every queued entry on a background thread, and
 * removeSent then strips only the entries it sent. sendAsync sends a single report right away
 * without queuing it. The cached mStatus, first set from whether the file exists, lets
 * sendStoredLocationsAsync return at once when the queue is empty.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.ReportClosedAtmIO;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.FileSerializerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ReportClosedAtmHelper {

    private static ReportClosedAtmHelper mReportClosedAtmHelper = null;
    
    /**
     * Queue file name, shared by getStatus, save, removeSent, the send loop and the delete.
     */
    private final static String FILENAME = "report_closed_atms";
    
    private final static short STATUS_NOTHING_TO_SEND = 2;
    private final static short STATUS_HAS_ITEM_TO_SEND = 1;
    
    private CGContext mAppContext;
    
    /**
     * save sets this after a write, deleteClosedAtmFile clears it, and sendStoredLocationsAsync
     * reads it without reading the file.
     */
    private short mStatus = STATUS_NOTHING_TO_SEND;
    
    private ReportClosedAtmHelper() {
        mAppContext = CGContext.getInstance();
        
        // Seeds the status from disk, so reports queued before the process restarted are still
        // sent.
        mStatus = getStatus();
    }
    
    private void deleteClosedAtmFile() {
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            f.delete();

            mStatus = STATUS_NOTHING_TO_SEND;
            
            Log.i("ReportClosedAtmHelper", "deleteClosedAtmFile status = STATUS_NOTHING_TO_SEND");
        } 
        catch (Exception e) {
           e.printStackTrace();
        } 
    }
    
    public static ReportClosedAtmHelper getInstance() {
        
        if (mReportClosedAtmHelper == null) {
            mReportClosedAtmHelper = new ReportClosedAtmHelper();
        }
        
        return mReportClosedAtmHelper;
    }
    
    /**
     * Judges only whether the file exists, not what it holds; an exception while checking leaves
     * the nothing-to-send result.
     */
    private short getStatus() {
        short ret = STATUS_NOTHING_TO_SEND;
        
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            boolean exists = f.exists();
            
            if (exists){
                ret = STATUS_HAS_ITEM_TO_SEND;
                Log.i("ReportClosedAtmHelper", "getStatus status = STATUS_HAS_ITEM_TO_SEND");
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        } 

        if (ret == STATUS_NOTHING_TO_SEND) {
            Log.i("ReportClosedAtmHelper", "getStatus status = STATUS_NOTHING_TO_SEND");
        }
        
        return ret;
    }
    
    /**
     * Builds a new Thrift client for each report from the API_THRIFT_URL setting and sends the
     * time as an SQL date string. The reply is only logged, and any call failure propagates to the
     * caller.
     */
    private void send(int atmServerId, long time) throws Exception {   
        // init client
        CityGuideService.Client cityGuideClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(
                CityGuideService.class, 
                mAppContext.mConfig.getProperty("API_THRIFT_URL")
        ));

        String dateSql = DateUtil.longToSqlDateFormat(time);
        
        // call the report service
        boolean response = cityGuideClient.reportLocationClosed(
                Platform.ANDROID, 
                mAppContext.mCityGuideId, 
                atmServerId,
                dateSql
        );
        
        Log.i("ReportClosedAtmHelper", "atmServerId = " + atmServerId + " time = " + dateSql + "  response = " + response);
    }
    
    /**
     * Shares the instance lock with removeSent, so the two read-modify-write passes on the file
     * cannot interleave. A file holding [7@t1, 9@t2] becomes [9@t2, 7@t3] after save(7, t3).
     */
    public synchronized void save(int atmServerId, long time) {
       
        ArrayList<ReportClosedAtmIO> closedAtms = null;
        ReportClosedAtmIO closedAtm = new ReportClosedAtmIO();
        closedAtm.mATMServerId = atmServerId;
        closedAtm.mTime = time;
        
        try {
            Object obj = FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
            
            if (obj == null || !(obj instanceof ArrayList)) {
                closedAtms = new ArrayList<ReportClosedAtmIO>();
            }
            else {
                closedAtms = (ArrayList<ReportClosedAtmIO>)obj;
                
                Iterator<ReportClosedAtmIO> iterator = closedAtms.iterator();

                while(iterator.hasNext()) {
                    if (iterator.next().mATMServerId == closedAtm.mATMServerId) {
                        iterator.remove();
                    }
                }
            }
            
            closedAtms.add(closedAtm);
            
        }
        catch(Exception e) {
            // If the read throws before a list is assigned, closedAtms stays null and the guard
            // below skips the write.
            e.printStackTrace();
        }
        
        if (closedAtms != null && closedAtms.size() > 0) {
            FileSerializerUtil.witeObjectToFile(mAppContext.mContext, closedAtms, FILENAME);
            mStatus = STATUS_HAS_ITEM_TO_SEND;
        }
    }
    
    /**
     * A failed send is only printed and is never queued for a retry.
     */
    public void sendAsync(final int atmServerId, final long time) {
       
        Thread t = new Thread() {
            public void run() {
                
                try {
                    send(atmServerId, time);
                } 
                catch (Exception e) {
                    e.printStackTrace();
                 }
            }
        };
        
        t.start();
    }
    
    /**
     * Re-reads the file and drops an entry only when both its id and time match a sent entry. So
     * with sent [7@t1] and a file that now holds [7@t3], 7@t3 is kept. A non-empty remainder is
     * written back; an empty list or non-list content deletes the file.
     */
    private synchronized void removeSent(ArrayList<ReportClosedAtmIO> sent) throws Exception {
        Object obj = FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
        if (obj instanceof ArrayList<?>) {
            ArrayList<ReportClosedAtmIO> current = (ArrayList<ReportClosedAtmIO>) obj;
            Iterator<ReportClosedAtmIO> iterator = current.iterator();
            while (iterator.hasNext()) {
                ReportClosedAtmIO o = iterator.next();
                for (ReportClosedAtmIO s : sent) {
                    if (s.mATMServerId == o.mATMServerId && s.mTime == o.mTime) {
                        iterator.remove();
                        break;
                    }
                }
            }
            if (current.size() > 0) {
                FileSerializerUtil.witeObjectToFile(mAppContext.mContext, current, FILENAME);
                return;
            }
        }
        deleteClosedAtmFile();
    }

    public void sendStoredLocationsAsync() {
        if (mStatus == STATUS_NOTHING_TO_SEND) {
            return;
        }
        
        Thread t = new Thread() {
            public void run() {
                try {
                    Object obj = (ArrayList<ReportClosedAtmIO>) FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
                    
                    if (obj != null && (obj instanceof ArrayList<?>)) {
                        ArrayList<ReportClosedAtmIO> closedAtms = (ArrayList<ReportClosedAtmIO>)obj;
                        
                        // If a send throws, the loop stops and removeSent is skipped, so every
                        // entry stays queued, including ones already delivered.
                        for (ReportClosedAtmIO o: closedAtms) {
                            send(o.mATMServerId, o.mTime);
                        }
                        
                        removeSent(closedAtms);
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
