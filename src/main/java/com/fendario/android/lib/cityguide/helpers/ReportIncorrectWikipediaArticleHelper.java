/*
 * Keeps a file-backed queue of reports that a point of interest's Wikipedia article is wrong, and
 * sends them to the city guide Thrift service. save stores at most one report per point id in a
 * serialized list, then sets the has-items status and counts the save. sendStoredLocationsAsync
 * reads the list together with the current save count, sends each report on a background thread,
 * and deletes the file only when the count shows no save came in meanwhile. sendAsync delivers one
 * report immediately without storing it.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.ReportWrongWikipediaArticleIO;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.FileSerializerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ReportIncorrectWikipediaArticleHelper {

    private static ReportIncorrectWikipediaArticleHelper mReportWrongWikipediaArticleHelper = null;
    
    /**
     * Queue file name used by every read, write, existence check and delete in this class.
     */
    private final static String FILENAME = "report_wrong_wikipedia_articles";

    private final static short STATUS_NOTHING_TO_SEND = 2;
    private final static short STATUS_HAS_ITEM_TO_SEND = 1;

    private CGContext mAppContext;

    /**
     * Cache of whether the queue file holds reports. It is set by save, cleared by
     * deleteWrongWikipediaArticlesFile, and checked by sendStoredLocationsAsync before it starts a
     * thread.
     */
    private short mStatus = STATUS_NOTHING_TO_SEND;

    /**
     * Save counter. The sender checks it to tell whether the list it sent is still the whole file.
     */
    private int mSaveCount = 0;
    
    private ReportIncorrectWikipediaArticleHelper() {    
        mAppContext = CGContext.getInstance();
        
        // The starting status comes from the disk, so a queue left over from an earlier run is
        // flushed on the next send call.
        mStatus = getStatus();
    }
    
    private void deleteWrongWikipediaArticlesFile() {
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            f.delete();

            mStatus = STATUS_NOTHING_TO_SEND;
            
            Log.i("ReportWrongWikipediaArticleHelper", "deleteWrongWikipediaArticlesFile status = STATUS_NOTHING_TO_SEND");
        } 
        catch (Exception e) {
           e.printStackTrace();
        } 
    }
    
    public static ReportIncorrectWikipediaArticleHelper getInstance() {
        
        if (mReportWrongWikipediaArticleHelper == null) {
            mReportWrongWikipediaArticleHelper = new ReportIncorrectWikipediaArticleHelper();
        }
        
        return mReportWrongWikipediaArticleHelper;
    }
    
    /**
     * Checks only whether the file exists; an empty or unreadable file still yields has-items, and
     * any exception yields nothing-to-send.
     */
    private short getStatus() {
        short ret = STATUS_NOTHING_TO_SEND;
        
        try {
            File f = new File(mAppContext.mContext.getFilesDir().getAbsolutePath() + "/" + FILENAME);
            boolean exists = f.exists();
            
            if (exists){
                ret = STATUS_HAS_ITEM_TO_SEND;
                Log.i("ReportWrongWikipediaArticleHelper", "getStatus status = STATUS_HAS_ITEM_TO_SEND");
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        } 

        if (ret == STATUS_NOTHING_TO_SEND) {
            Log.i("ReportWrongWikipediaArticleHelper", "getStatus status = STATUS_NOTHING_TO_SEND");
        }
        
        return ret;
    }
    
    /**
     * Opens a new Thrift client per report using the API_THRIFT_URL setting, formats the time as
     * an SQL date string and calls reportIncorrectWikipediaArticle. The reply is only logged, and
     * errors are thrown to the caller.
     */
    private void send(int pointOfInterestServerId, long time) throws Exception {
        // init client
        CityGuideService.Client cityGuideClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(
                CityGuideService.class, 
                mAppContext.mConfig.getProperty("API_THRIFT_URL")
        ));

        String dateSql = DateUtil.longToSqlDateFormat(time);

        // call the report service
        boolean response = cityGuideClient.reportIncorrectWikipediaArticle(
                Platform.ANDROID, 
                mAppContext.mCityGuideId, 
                pointOfInterestServerId, 
                dateSql 
        );
        
        Log.i("ReportWrongLocationHelper", "cityGuideClient.reportLocationIncorrect response = " + response);
        Log.i("ReportWrongLocationHelper", "pointOfInterestServerId = " + pointOfInterestServerId + " time = " + dateSql);
    }
    
    /**
     * Holds the instance lock for the whole read-modify-write, matching the locked blocks in the
     * sender. Example: a file holding [3@t1, 5@t2] becomes [5@t2, 3@t4] after save(3, t4).
     */
    public synchronized void save(int pointOfInterestServerId, long time) {
       
        ArrayList<ReportWrongWikipediaArticleIO> wrongWikipediaArticles = null;
        ReportWrongWikipediaArticleIO wrongWikipediAarticle = new ReportWrongWikipediaArticleIO();
        wrongWikipediAarticle.mPointOfInterestServerId = pointOfInterestServerId;
        wrongWikipediAarticle.mTime = time;
        
        try {
            Object obj = FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
            
            // A null result or any object other than an ArrayList starts a new list, so a foreign
            // file content is overwritten.
            if (obj == null || !(obj instanceof ArrayList)) {
                wrongWikipediaArticles = new ArrayList<ReportWrongWikipediaArticleIO>();
            }
            else {
                wrongWikipediaArticles = (ArrayList<ReportWrongWikipediaArticleIO>)obj;
                
                Iterator<ReportWrongWikipediaArticleIO> iterator = wrongWikipediaArticles.iterator();

                while(iterator.hasNext()) {
                    if (iterator.next().mPointOfInterestServerId == wrongWikipediAarticle.mPointOfInterestServerId) {
                        iterator.remove();
                    }
                }
            }
            
            wrongWikipediaArticles.add(wrongWikipediAarticle);
            
        }
        catch(Exception e) {
            // If the read fails before a list is assigned, the list stays null, the guard below
            // skips the write, and the counter does not move.
            e.printStackTrace();
        }
        
        if (wrongWikipediaArticles != null && wrongWikipediaArticles.size() > 0) {
            FileSerializerUtil.witeObjectToFile(mAppContext.mContext, wrongWikipediaArticles, FILENAME);
            mStatus = STATUS_HAS_ITEM_TO_SEND;
            mSaveCount++;
        }
    }
    
    /**
     * The report goes straight to the service on a new thread; a failure is only printed and
     * nothing is kept for a retry.
     */
    public void sendAsync(final int pointOfInterestServerId, final long time) {
       
        Thread t = new Thread() {
            public void run() {
                
                try {
                    send(pointOfInterestServerId, time);
                } 
                catch (Exception e) {
                    e.printStackTrace();
                 }
            }
        };
        
        t.start();
    }
    
    /**
     * With nothing cached as queued, no thread is started and the file is not read.
     */
    public void sendStoredLocationsAsync() {
        if (mStatus == STATUS_NOTHING_TO_SEND) {
            return;
        }
        
        Thread t = new Thread() {
            public void run() {
                try {
                    int saveCount;
                    Object obj;
                    // The snapshot and the read happen under the lock, so a save cannot land
                    // between them; a later save leaves mSaveCount above saveCount.
                    synchronized (ReportIncorrectWikipediaArticleHelper.this) {
                        saveCount = mSaveCount;
                        obj = (ArrayList<ReportWrongWikipediaArticleIO>) FileSerializerUtil.readObjectFromFile(mAppContext.mContext, FILENAME);
                    }
                    
                    if (obj != null && (obj instanceof ArrayList<?>)) {
                        ArrayList<ReportWrongWikipediaArticleIO> wrongWikipediaArticles = (ArrayList<ReportWrongWikipediaArticleIO>)obj;
                        
                        // The first send that throws skips the delete step, so the full list,
                        // including reports already delivered, stays queued.
                        for (ReportWrongWikipediaArticleIO o: wrongWikipediaArticles) {
                            send(o.mPointOfInterestServerId, o.mTime);
                        }
                        
                        // Only runs after all stored reports were sent without an exception, and keeps
                        // the file when a report was saved meanwhile.
                        synchronized (ReportIncorrectWikipediaArticleHelper.this) {
                            if (saveCount == mSaveCount) {
                                deleteWrongWikipediaArticlesFile();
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
