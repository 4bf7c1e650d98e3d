// Stand-in for Google Analytics' EasyTracker: accepts the calls and sends nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static final EasyTracker sTracker = new EasyTracker();

    public static EasyTracker getTracker() {
        return sTracker;
    }

    public void setContext(Context context, String trackingId, boolean debug) {
    }

    public void setCustomVar(int index, String name, String value, int scope) {
    }

    public void trackPageView(String page) {
    }

    public void trackEvent(String category, String action, String label, int value) {
    }

    public void trackActivityStart(Activity activity) {
    }

    public void trackActivityStop(Activity activity) {
    }

    /**
     * The real dispatch sends queued hits to Google Analytics; this one is empty.
     */
    public void dispatch() {
    }
}
