/*
 * On Honeycomb and later, runs the wrapped AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR explicitly
 * instead of the base class's plain execute().
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GbAsyncTaskExecutor extends LegacyAsyncTaskExecutor {
  public GbAsyncTaskExecutor(AsyncTask task) {
    super(task);
  }

  @Override
  public void executeOnThreadPool() {
    getTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
