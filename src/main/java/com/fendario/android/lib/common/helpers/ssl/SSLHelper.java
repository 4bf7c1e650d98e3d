/*
 * Chooses which HTTP client or HTTPS connection the app gets. In a debuggable app it first asks a
 * class named DebugSSLHelper in the same package, loaded by name through reflection. When the app
 * is not debuggable, or that class yields nothing of the expected type, it uses the plain
 * SecureSSLHelper objects. Each public getter tests isDebug, calls the reflective helper, checks
 * the result with instanceof and falls back. The no-argument getters swallow every failure, while
 * getHttpsURLConnection lets an IOException raised inside the debug method reach its caller.
 */
package com.fendario.android.lib.common.helpers.ssl;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.utils.TALog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.HttpClient;

public class SSLHelper {

   /**
    * Invokes a public static method of DebugSSLHelper with one argument or none. A missing class
    * throws ClassNotFoundException out of this method. A missing or inaccessible method is logged
    * and yields null. An Exception thrown inside the invoked method is unwrapped and rethrown, so
    * callers see the real cause.
    */
   private static Object callDebugSSLMethod(String methodName, Object param) throws Exception {
      try {
         Class debugSSLHelperClass = Class.forName(SSLHelper.class.getPackage().getName() + ".DebugSSLHelper");
         Method debugSSLMethod;
         if (param != null) {
            // The method is looked up by the argument's runtime class, so it must be declared with
            // exactly that parameter type; a parameter of a supertype is not found.
            debugSSLMethod = debugSSLHelperClass.getMethod(methodName, param.getClass());
            if (debugSSLMethod != null) {
               // Passing null as the invocation target means only static methods can be called
               // this way.
               return debugSSLMethod.invoke(null, param);
            }
         }
         else {
            debugSSLMethod = debugSSLHelperClass.getMethod(methodName);
            if (debugSSLMethod != null) {
               return debugSSLMethod.invoke(null);
            }
         }
         TALog.i("Unable to call debug ssl method");
      }
      catch (NoSuchMethodException e) {
         TALog.i("Unable to call debug ssl method:", e);
      }
      catch (IllegalAccessException e) {
         TALog.i("Unable to call debug ssl method:", e);
      }
      catch (InvocationTargetException e) {
         // Let the real exception fly
         if (e.getCause() instanceof Exception) {
            throw (Exception) e.getCause();
         }
         // Reached only when the cause is an Error or another non-Exception Throwable; it is
         // logged and null is returned.
         TALog.i("Unable to call debug ssl method:", e);
      }
      return null;
   }
   
   /**
    * Wraps the no-argument call so that any failure, including a missing DebugSSLHelper class,
    * becomes null and the caller falls back.
    */
   private static Object callDebugSSLMethodSafe(String methodName) {
      try {
         return callDebugSSLMethod(methodName, null);
      }
      catch (Exception e) {
         TALog.i("Unable to call debug ssl method:", e);
         return null;
      }
   }
   
   /**
    * Example: in a debuggable app whose DebugSSLHelper.getAsyncHttpClient returns null or another
    * type, the instanceof test fails and a new default client is returned.
    */
   public static AsyncHttpClient getAsyncHttpClient(Context context) {
      if (!isDebug(context)) {
         return SecureSSLHelper.getAsyncHttpClient();
      }
      
      Object ob = callDebugSSLMethodSafe("getAsyncHttpClient");
      if (!(ob instanceof AsyncHttpClient)) {
         return SecureSSLHelper.getAsyncHttpClient();
      }
      
      TALog.d("getAsyncHttpClient using debug variant");
      return (AsyncHttpClient) ob;
   }
   
   public static HttpClient getHttpClient(Context context) {
      if (!isDebug(context)) {
         return SecureSSLHelper.getHttpClient();
      }
      
      Object ob = callDebugSSLMethodSafe("getHttpClient");
      if (!(ob instanceof HttpClient)) {
         return SecureSSLHelper.getHttpClient();
      }
      
      TALog.d("getHttpClient using debug variant");
      return (HttpClient) ob;
   }
   
   /**
    * Unlike the other getters, an IOException from the debug method propagates. Any other failure,
    * including a missing class, is logged and the default connection is used.
    */
   public static HttpsURLConnection getHttpsURLConnection(Context context, URL url) throws IOException {
      if (!isDebug(context)) {
         return SecureSSLHelper.getHttpsURLConnection(url);
      }
      
      Object ob = null;
      try {
         ob = callDebugSSLMethod("getHttpsURLConnection", url);
      }
      catch (Exception e) {
         // Let the io exception out if it happened
         if (e instanceof IOException) {
            throw (IOException) e;
         }
         TALog.i("Unable to call debug ssl method:", e);
      }
      
      if (!(ob instanceof HttpsURLConnection)) {
         return SecureSSLHelper.getHttpsURLConnection(url);
      }
      
      TALog.d("getHttpsURLConnection using debug variant");
      return (HttpsURLConnection) ob;
   }

   /**
    * A null context is treated as not debuggable, so the debug path is not tried.
    */
   private static boolean isDebug(Context context) {
      return (context != null && DebugHelper.isApplicationDebuggable(context));
   }
}
