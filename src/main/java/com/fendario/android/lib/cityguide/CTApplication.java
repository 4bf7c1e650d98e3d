package com.fendario.android.lib.cityguide;

import android.app.Application;
import android.util.Log;

/**
 *
 * Bootstrapper.
 *
 * When we extends this class, we will be able to store a refence to the application
 * object and access tripadvisor libs.
 */
public class CTApplication extends Application {

    private static CTApplication mApplicationBootstrap;

    /**
     * Returns null until onCreate has run.
     */
    public static CTApplication getInstance() {
        return mApplicationBootstrap;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationBootstrap = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Logs under the "CGApplication" tag.
        Log.w("CGApplication", "----- onLowMemory called -----");
    }
}
