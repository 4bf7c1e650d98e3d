/*
 * Bridges a WebView page and native code. Methods marked @JavascriptInterface are callable from
 * page JavaScript once this object is registered on the WebView. Native code registers a callback
 * per key with setCallback; when the page calls setValue for that key, the value is stored and the
 * callback runs on a new thread. The maps are guarded by this object's lock because bridge calls
 * arrive on a WebView thread rather than the caller's.
 */
package com.fendario.android.lib.common.utils;

import android.content.Context;
import android.util.Pair;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class TAJavascriptEvaluator {
  public abstract static class TAJavascriptCallback {
    public abstract void callback(String value);
  }

  private Context mContext;

  private WebView mWebView;

  private Map<String, String> values;

  /**
   * Maps each key to its callback and a flag that, when true, removes the entry after its first
   * dispatch.
   */
  private Map<String, Pair<TAJavascriptCallback, Boolean>> callbacks;

  public TAJavascriptEvaluator(Context context, WebView webView) {
    mContext = context;
    mWebView = webView;
    values = new HashMap<String, String>();
    callbacks = new HashMap<String, Pair<TAJavascriptCallback, Boolean>>();
  }

  @JavascriptInterface
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.hideSoftInputFromWindow(mWebView.getWindowToken(), 0);
    }
  }

  /**
   * Drops pending callbacks and both references; the keyboard methods need the context and
   * WebView, so they must not run after this.
   */
  public synchronized void onDestroy() {
    if (callbacks != null) {
      callbacks.clear();
    }

    mContext = null;
    mWebView = null;
  }

  public void setCallback(String key, TAJavascriptCallback callback) {
    setCallback(key, callback, true);
  }

  public synchronized void setCallback(String key, TAJavascriptCallback callback, boolean callOnce) {
    if (callback != null) {
      // A null callback is ignored, which leaves any earlier callback for the key in place.
      callbacks.put(key, Pair.create(callback, callOnce));
    }
  }

  @JavascriptInterface
  public synchronized void setValue(String key, String value) {
    TALog.d("Got javascript setValue:", key, "=", value);

    values.put(key, value);

    final Pair<TAJavascriptCallback, Boolean> callbackInfo = callbacks.get(key);
    if (callbackInfo != null) {
      // The callback runs off the UI thread, so a callback that touches views must post back to
      // it. A one-shot entry is removed right after the thread starts, so a second setValue for
      // the same key does not fire it again.
      TAJSRunnable jsRunnable = new TAJSRunnable(callbackInfo, key, value);
      Thread thread = new Thread(jsRunnable);
      thread.start();

      if (callbackInfo.second || callbackInfo.first == null) {
        callbacks.remove(key);
      }
    }
  }

  @JavascriptInterface
  public void showKeyboard() {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(mWebView, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  private static class TAJSRunnable implements Runnable {
    private Pair<TAJavascriptCallback, Boolean> callback;

    private String key;

    private String value;

    public TAJSRunnable(Pair<TAJavascriptCallback, Boolean> callback, String key, String value) {
      this.callback = callback;
      this.key = key;
      this.value = value;
    }

    @Override
    public void run() {
      if (callback == null) {
        return;
      }

      try {
        // Exceptions from the callback are logged with the key and value instead of escaping the
        // thread.
        callback.first.callback(value);
      } catch (Exception e) {
        TALog.e("Failed to run javascript setValue callback for key:", key, " with value:", value, " because of:", e);
      }

      callback = null;
      key = null;
      value = null;
    }
  }
}
