/*
 * Builds plain default networking objects, a new instance on every call, which SSLHelper hands out
 * when the debug path is off or yields nothing usable.
 */
package com.fendario.android.lib.common.helpers.ssl;

import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Default clients and connections, used when no debug variant is available.
 */
class SecureSSLHelper {

   public static AsyncHttpClient getAsyncHttpClient() {
      return new AsyncHttpClient();
   }
   
   public static HttpClient getHttpClient() {
      return new DefaultHttpClient();
   }
   
   /**
    * The URL must use the https scheme; otherwise openConnection does not return an
    * HttpsURLConnection and the cast throws ClassCastException.
    */
   public static HttpsURLConnection getHttpsURLConnection(URL url) throws IOException {
      return (HttpsURLConnection) url.openConnection();
   }
}
