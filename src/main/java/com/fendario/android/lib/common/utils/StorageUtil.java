/*
 * Reports free space in whole megabytes, for the data directory or for mounted external storage.
 * It multiplies a StatFs block size by the available block count and divides by 1048576. The
 * division truncates, so anything under one megabyte reads as 0.
 */
package com.fendario.android.lib.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {

  public static long getFreeSpaceOnInternalStorage(Context c) {
    long freeSpace = 0;
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    // For example, 4096-byte blocks times 25600 available blocks is 104857600 bytes, giving 100.
    freeSpace = blockSize * availableBlocks / 1048576;
    return freeSpace;
  }

  public static long getSDCardAvailableSpace() {
    long result = 0;
    try {
      String mountedState = Environment.MEDIA_MOUNTED;
      String extStorageState = Environment.getExternalStorageState();
      // Any state other than mounted, or any exception below, leaves the result at 0.
      if (mountedState.equals(extStorageState)) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        result = blockSize * availableBlocks / 1048576;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static boolean isInternalStorageSpaceAvailable(final Context c, final int requiredMB) {
    boolean isSpaceAvailable = false;
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = stat.getBlockSize();
    long availableBlocks = stat.getAvailableBlocks();
    long availableMB = blockSize * availableBlocks / 1048576;
    // Strictly greater: with 100 MB free and 100 required, this returns false.
    if (availableMB > requiredMB) {
      isSpaceAvailable = true;
    }
    return isSpaceAvailable;
  }
}
