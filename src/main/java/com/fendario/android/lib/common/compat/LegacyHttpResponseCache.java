package com.fendario.android.lib.common.compat;

/**
 * Base for levels below API 14, which have no android.net.http.HttpResponseCache, so there is no
 * cache to report on and logging does nothing.
 */
public class LegacyHttpResponseCache {
  public void logCurrentCache() {
  }
}
