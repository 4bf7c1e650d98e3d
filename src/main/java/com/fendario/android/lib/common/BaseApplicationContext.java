/*
 * Holds the app Context and records in a static flag whether the app is debuggable.
 */
package com.fendario.android.lib.common;

import android.content.Context;

import com.fendario.android.lib.common.helpers.DebugHelper;

public abstract class BaseApplicationContext {

    public Context mContext;
    /**
     * Static, so the flag is shared by all instances and each new instance overwrites it.
     */
    public static boolean mIsAppInDebuggableMode;

    public BaseApplicationContext(Context context) {
        mContext = context;
        mIsAppInDebuggableMode = DebugHelper.isApplicationDebuggable(context);
    }
}
