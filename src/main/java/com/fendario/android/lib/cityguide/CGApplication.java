package com.fendario.android.lib.cityguide;

import android.app.Application;
import android.util.Log;

import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.common.helpers.DebugHelper;

/**
 *
 * Bootstrapper.
 * 
 * When we extends this class, we will be able to store a refence to the application
 * object and access tripadvisor libs.
 */
public class CGApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static CGApplication mApplicationBootstrap;

    public static CGApplication getInstance() {
        return mApplicationBootstrap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationBootstrap = this;
    }

    @Override
    public void onLowMemory() {
        // Any analytics failure is caught so it cannot stop super.onLowMemory from running.
        try {
            AnalyticsHelper.trackEvent("ContentSyncHelper", "OnLowMemory", DebugHelper.getMemoryUsed() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onLowMemory();
        Log.w(CGApplication.class.getSimpleName(), "----- onLowMemory called -----");
    }

}
