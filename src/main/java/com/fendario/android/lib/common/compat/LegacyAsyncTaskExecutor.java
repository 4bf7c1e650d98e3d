/*
 * Wraps one AsyncTask; executeOnThreadPool calls plain execute(), and subclasses reach the same
 * task through getTask() to pick an executor.
 */
package com.fendario.android.lib.common.compat;

import android.os.AsyncTask;

public class LegacyAsyncTaskExecutor {
  private final AsyncTask mTask;

  public LegacyAsyncTaskExecutor(AsyncTask task) {
    mTask = task;
  }

  public void executeOnThreadPool() {
    mTask.execute();
  }

  protected AsyncTask getTask() {
    return mTask;
  }
}
