/*
 * Works out the numeric ID string that hotel price requests carry, from a string resource, a
 * debug-only resource, a system file and three keys in the default SharedPreferences. The
 * no-argument setMCID() stores the startup value once from _readMCIDFromFile. getMCID() then
 * returns the temporary value if one is set, or else the permanent value, which a debug-menu value
 * replaces in debuggable builds. setMCID(String) writes only while the permanent value still
 * equals the resource default. Every method gets its Context from CGContext, so that singleton
 * must be set up before any call.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.utils.TALog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MCID
{
    /**
     * Holds two fixed IDs, made read-only in the static block; isSamsungBuild tests the permanent
     * ID against this set.
     */
    public static final Set<String> SAMSUNG_PREINSTALL_MCIDS;
    public static final String SAMSUNG_API_MCID = "16447";
    /**
     * Keys into the default SharedPreferences; isMCIDKey matches the permanent and temporary keys
     * but not the debug key.
     */
    private static final String CURRENT_MCID = "MCID";
    private static final String TEMP_MCID = "MCID_TEMP";
    private static final String DEBUG_MENU_MCID = "DEBUG_MCID";
    /**
     * Only the first line of this file is read, and it counts only if it is an integer from 1 to
     * 999999.
     */
    private static final String FILE_NAME = "/system/etc/tamcid";

    static {
        Set<String> mcids = new HashSet<String>();
        mcids.add("16688");
        mcids.add("18060");
        SAMSUNG_PREINSTALL_MCIDS = Collections.unmodifiableSet(mcids);
    }

    /**
     * Sets the value in three steps, each later one winning: the MCID resource, then (debuggable
     * builds only) DEBUG_PREINSTALL_MCID when it parses into range, then the file's first line
     * when in range. A missing file keeps the value built so far, while any other read or parse
     * failure returns null.
     */
    private static String _readMCIDFromFile() {
        FileReader mcidFileReader = null;
        BufferedReader mcidFileBufferedReader = null;
        CGContext appContext = CGContext.getInstance();
        Context context = appContext.getContext();
        String mcid = context.getResources().getString(R.string.MCID);

        if (DebugHelper.isApplicationDebuggable(context)) {
            String debugApkMCID = context.getResources().getString(R.string.DEBUG_PREINSTALL_MCID);

            /*
             * int preinstall mcid is considered valid
             */
            int preinstallMCID = 0;
            try {
                // A non-numeric debug resource leaves preinstallMCID at 0, which fails the range
                // check, so the resource value stands.
                preinstallMCID = Integer.parseInt(debugApkMCID);
            } catch (NumberFormatException e) {
            }

            /*
             * changed debug build's fixed mcid
             */
            if (preinstallMCID > 0 && preinstallMCID <= 999999) {
                mcid = String.valueOf(preinstallMCID);
            }
        }

        try {
            mcidFileReader = new FileReader(FILE_NAME);
            mcidFileBufferedReader = new BufferedReader(mcidFileReader);

            String tmp;
            // An empty first line or an empty file keeps the value chosen above.
            if ((tmp = mcidFileBufferedReader.readLine()) != null && tmp.length() != 0) {
                // A line such as "1234567" parses but is above 999999 and is ignored; a line such
                // as "abc" throws here and ends in the null return below.
                int preinstallMCID = (Integer.valueOf(tmp)).intValue();
                if (preinstallMCID > 0 && preinstallMCID <= 999999) {
                    mcid = String.valueOf(preinstallMCID);
                    TALog.d("Parsed MCID ", mcid);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (Exception ex) {
            // Returning null makes setMCID() store nothing, so a later call tries the file again.
            TALog.e("MCID not loaded from file: ", ex.getStackTrace());
            return null;
        } finally {
            try {
                if (mcidFileBufferedReader != null) mcidFileBufferedReader.close();
                if (mcidFileReader != null) mcidFileReader.close();
            } catch (IOException ie) {
                // This return in the finally block replaces any pending result, so a failed close
                // yields null even after a good read.
                TALog.e("Error closing MCID files: ", ie.getStackTrace());
                return null;
            }
        }
        return mcid;
    }

    public static boolean canOverwriteMCID() {
        // For example, with resource "1000" and nothing stored, getPermanentMCID falls back to
        // "1000", so the result is true; once another value is stored, or a debug value overrides
        // it, the result is false.
        return getResourceMCID().equals(getPermanentMCID());
    }

    public static void clearTempMCID() {
        Context context = CGContext.getInstance().getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(TEMP_MCID);
        editor.commit();
    }

    /**
     * A null or empty temporary value falls through to the permanent one.
     */
    public static String getMCID() {
        String mcid = getTempMCID();
        if (TextUtils.isEmpty(mcid)) {
            mcid = getPermanentMCID();
        }
        return mcid;
    }

    public static String getPermanentMCID() {
        CGContext appContext = CGContext.getInstance();
        Context appCtx = appContext.getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appCtx);
        // When the key is absent, this returns the resource default without storing it.
        String mcid = settings.getString(CURRENT_MCID, appCtx.getResources().getString(R.string.MCID));
        if (DebugHelper.isApplicationDebuggable(appCtx)) {
            // In debuggable builds a non-empty debug-menu value wins over the stored permanent
            // value.
            String debugMCID = settings.getString(DEBUG_MENU_MCID, null);
            if (!TextUtils.isEmpty(debugMCID)) {
                mcid = debugMCID;
                TALog.d("MCID", "Overrode MCID with debug mcid ", mcid);
            }
        }
        TALog.d("getMCID=" + mcid);
        return mcid;
    }

    public static String getResourceMCID() {
        Context appCtx = CGContext.getInstance().getContext();
        return appCtx.getResources().getString(R.string.MCID);
    }

    public static String getTempMCID() {
        Context context = CGContext.getInstance().getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String currentMCID = settings.getString(TEMP_MCID, null);
        TALog.d("TempMCID", "got temp mcid=" + currentMCID);
        return currentMCID;
    }

    public static boolean isMCIDKey(String key) {
        return CURRENT_MCID.equals(key) || TEMP_MCID.equals(key);
    }

    public static boolean isSamsungBuild() {
        String mcid = getPermanentMCID();
        if (TextUtils.isEmpty(mcid)) {
            return false;
        }
        return SAMSUNG_PREINSTALL_MCIDS.contains(mcid);
    }

    /**
     * In debuggable builds this also writes the debug key, which getPermanentMCID prefers over
     * later writes to the permanent key.
     */
    public static void setDebugMCID(String mcid) {
        Context context = CGContext.getInstance().getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CURRENT_MCID, mcid);
        if (DebugHelper.isApplicationDebuggable(context)) {
            editor.putString(DEBUG_MENU_MCID, mcid);
        }
        editor.commit();
    }

    public static void setMCID() {
        CGContext appContext = CGContext.getInstance();
        Context appCtx = appContext.getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appCtx);
        // Seeds the value only once; an existing stored value is never replaced here.
        if (settings.contains(CURRENT_MCID)) {// MCID already stored
            return;
        }
        String mcidFromFile = _readMCIDFromFile();
        if (null == mcidFromFile) {// error reported by _readMCIDFromFile
            return;
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CURRENT_MCID, mcidFromFile);
        editor.commit();
    }

    /**
     * Returns false and writes nothing once the permanent value differs from the resource default.
     */
    public static boolean setMCID(String mcid) {
        if (canOverwriteMCID()) {
            Context context = CGContext.getInstance().getContext();
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(CURRENT_MCID, mcid);
            editor.commit();
            return true;
        }
        return false;
    }

    public static void setTempMCID(String tempMCID) {
        Context context = CGContext.getInstance().getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        // Stays in effect for getMCID until clearTempMCID removes it.
        editor.putString(TEMP_MCID, tempMCID);
        editor.commit();
    }
}
