/*
 * On Ice Cream Sandwich and later, logs statistics of the HttpResponseCache installed for the
 * process: size, max size, hit count, network count and request count.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.net.http.HttpResponseCache;
import android.os.Build;

import com.fendario.android.lib.common.utils.TALog;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsHttpResponseCache extends LegacyHttpResponseCache {
  @Override
  public void logCurrentCache() {
    HttpResponseCache cache = HttpResponseCache.getInstalled();
    // getInstalled returns null when no cache is installed, and then nothing is logged.
    if (cache != null) {
      TALog.d("Cache hits =  ", cache.size(), "  ", cache.maxSize(), " ", cache.getHitCount(), "  network count = ", cache.getNetworkCount(), " req count = ", cache.getRequestCount());
    }
  }
}
