/*
 * Measures wall-clock time between startMark and endMarkAndLog through one shared static start
 * time, so overlapping measurements overwrite each other.
 */
package com.fendario.android.lib.common.utils;

import android.util.Log;

public class BenchmarkUtil {

	public static long mTime;

	public static void startMark(){
		mTime = System.currentTimeMillis();
	}

	public static void endMarkAndLog(String message){
		// Without a prior startMark, mTime is 0 and the logged value is the full epoch time in ms.
		long timeTaken = System.currentTimeMillis() - mTime;
		Log.i("BenchmarkUtil", message + "  time = " + timeTaken + " ms");
	}

}
