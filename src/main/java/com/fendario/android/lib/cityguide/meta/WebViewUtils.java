/*
 * Builds and caches the user-agent strings and app cookies that the app attaches to its WebViews
 * and API requests, and opens content in WebViews created on the spot. buildUserAgentSuffix
 * gathers resource strings, the version code, the locale, device, density, screen-size and
 * telephony data into one suffix, and getUserAgentSuffix caches it for ten minutes.
 * getAPIUserAgent and getWebViewUserAgent put a fixed platform prefix or a WebView's base agent in
 * front of that suffix. setAppCookie writes device-feature and version cookies into the platform
 * CookieManager, and optionally into an Apache CookieStore, then syncs. The open and redirect
 * methods each create a WebView and set the cookie and user agent before loading, then send later
 * navigations to the system browser or WebViewActivity.
 */
package com.fendario.android.lib.cityguide.meta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.WebViewActivity;
import com.fendario.android.lib.common.compat.C;
import com.fendario.android.lib.common.utils.TALog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Static-only helper; the private constructor prevents instances, and all state lives in the
 * static caches below.
 */
public final class WebViewUtils
{
    private static final String LOG_TAG = WebViewUtils.class.getSimpleName();

    /**
     * Cached suffix from buildUserAgentSuffix; null until first built. volatile makes a value
     * written by one thread visible to others.
     */
    private static volatile String USER_AGENT_EXTRA_SUFFIX = null;
    private static volatile String API_USER_AGENT = null;
    /**
     * One expiry time shared by both cached strings, so refreshing either one moves it forward for
     * both; 0 forces a build on the first call.
     */
    private static volatile long USER_AGENT_EXPIRE_TIME_IN_MS = 0L;
    /**
     * 10 * 60 * 1000 = 600,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long T10_MIN_IN_MS = 10 * 60 * 1000; // 10 mins in ms

    /**
     * Base WebView agent without the suffix, read and written only under the class lock; it stays
     * null until a non-empty value is found, so failed lookups are retried on later calls.
     */
    private static String CACHED_WEBVIEW_USER_AGENT = null;

    private WebViewUtils()
    {
    }

    /**
     * Produces a space-separated list of key=value tokens; the tablet check only picks which
     * resource string leads the list.
     */
    private static String buildUserAgentSuffix(final Context context)
    {
        final StringBuilder sb = new StringBuilder();
        if (isTabletApp(context))
        {
            sb.append(context.getResources().getString(R.string.USER_AGENT));
        }
        else
        {
            sb.append(context.getResources().getString(R.string.MOBILE_USER_AGENT));
        }
        // The value is the bitwise OR of the feature resource integers, the same number sent in
        // the taAppDeviceFeatures cookie.
        sb.append(" taAppDeviceFeatures=").append(getAppDeviceFeatures(context));
        sb.append(" taAppVersion=").append(getAppVersion(context));
        sb.append(" appLang=").append(Locale.getDefault().toString());
        sb.append(" osName='Android'");
        // Joins manufacturer, product and model with underscores into a single token.
        sb.append(" deviceName=").append(Build.MANUFACTURER).append('_').append(Build.PRODUCT).append('_').append(Build.MODEL);
        sb.append(" osVer=").append(Build.VERSION.RELEASE);
        // Density and size names are appended bare, with no key in front of them.
        sb.append(' ').append(getDensityName(context));
        sb.append(' ').append(getSizeName(context));
        sb.append(" mcc=").append(TelephonyUtils.getMobileCountryCode());
        sb.append(" mnc=").append(TelephonyUtils.getMobileNetworkCode());
        sb.append(" connection=").append(TelephonyUtils.getNetworkType());
        return sb.toString();
    }

    /**
     * Enable the HTML5 DOM storage feature for the WebView via reflection.
     * 
     * @param wv
     *            The WebView requiring HTML5 local storage
     */
    public static void enableHTML5LocalStorage(final WebView wv)
    {
        if (wv == null)
        {
            return;
        }

        final WebSettings ws = wv.getSettings();
        Method dbSettingMethod = null;
        try
        {
            // The method is looked up by reflection, so a platform without it leaves the reference
            // null instead of failing to link.
            dbSettingMethod = WebSettings.class.getMethod(
                "setDomStorageEnabled", new Class[]
                {
                    Boolean.TYPE
                });
        }
        catch (final NoSuchMethodException nsme)
        {
            // do nothing
        }

        Method dbPathMethod = null;
        try
        {
            dbPathMethod = WebSettings.class.getMethod(
                "setDatabasePath", new Class[]
                {
                    String.class
                });
        }
        catch (final NoSuchMethodException nsme)
        {
            // do nothing
        }

        // Both methods must exist; if either is missing, neither is called, so storage is never
        // half configured.
        if ((dbSettingMethod == null) || (dbPathMethod == null))
        {
            return; // No local storage support
        }
        try
        {
            // Failures from invoke, such as access or invocation errors, are caught below and
            // printed rather than thrown.
            dbSettingMethod.invoke(ws, new Object[]
            {
                true
            });
            dbPathMethod.invoke(ws, new Object[]
            {
                ""
            });
        }
        catch (final Exception e)
        {
            // Initializing the local storage is not good, but
            // shouldn't crash the program
            System.err.println("Error initializing local storage:" + e.getMessage());
            e.printStackTrace(System.err);
        }
    }

    /**
     * @return a user agent that can be passed to API calls, cached for ten minutes
     */
    public static String getAPIUserAgent(final Context context)
    {
        final long currentTS = System.currentTimeMillis();
        // Rebuilds when nothing is cached yet or the expiry has passed; the strict comparison
        // keeps the cache at the exact expiry. Example: built at 1000 ms, so it expires at 601000;
        // a call at 601000 returns the cache, and one at 601001 rebuilds.
        if (API_USER_AGENT == null || currentTS > USER_AGENT_EXPIRE_TIME_IN_MS)
        {
            // getUserAgentSuffix may rebuild and reset the shared expiry itself; the line below
            // then sets it again from this call's timestamp.
            API_USER_AGENT = "Mobile Android " + getUserAgentSuffix(context);
            USER_AGENT_EXPIRE_TIME_IN_MS = currentTS + T10_MIN_IN_MS;
        }

        return API_USER_AGENT;
    }

    /**
     * Example: resource values 1 and 4 give 1 | 4 = 5. If the second read throws
     * NumberFormatException, the bits from the first are kept; other exceptions from getResources
     * propagate.
     */
    private static int getAppDeviceFeatures(final Context context)
    {
        int deviceFeatures = 0;
        try
        {

            final Resources res = context.getResources();
            deviceFeatures |= res.getInteger(R.integer.DEVICE_FEATURES_SAVES);
            deviceFeatures |= res.getInteger(R.integer.DEVICE_FEATURES_BANNER_HEADER_CONFIG);
        }
        catch (final NumberFormatException e)
        {
            TALog.w(LOG_TAG, "Could not enable device features in cookie: " + e.getMessage());
        }
        return deviceFeatures;
    }

    /**
     * Returns versionCode as a decimal string, or "" when the package manager cannot find this
     * package, which makes setAppCookie skip the version cookie.
     */
    private static String getAppVersion(final Context context)
    {
        try
        {
            final PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(pInfo.versionCode);
        }
        catch (final NameNotFoundException nfe)
        {
            TALog.w(LOG_TAG, "Unable to report app version; couldn't find package in package manager.");
        }
        return "";
    }

    private static String getDensityName(final Context context)
    {
        final float density = context.getResources().getDisplayMetrics().density;
        // Thresholds are checked from highest to lowest, so the first match wins: density 2.625
        // gives "xhdpi", 1.5 gives "hdpi", 0.75 gives "ldpi".
        if (density >= 4.0)
        {
            return "xxxhdpi";
        }
        if (density >= 3.0)
        {
            return "xxhdpi";
        }
        if (density >= 2.0)
        {
            return "xhdpi";
        }
        if (density >= 1.5)
        {
            return "hdpi";
        }
        if (density >= 1.0)
        {
            return "mdpi";
        }
        return "ldpi";
    }

    private static String getSizeName(final Context context)
    {
        final int layout = context.getResources().getConfiguration().screenLayout;
        // The mask keeps only the size bits of screenLayout; an unset size or one not listed here
        // falls through to "undefined".
        switch (layout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    public static String getTACookieString(final Context context)
    {
        // The CookieSyncManager instance is created before CookieManager is used; the result is
        // whatever CookieManager holds for the fixed API URL.
        CookieSyncManager.createInstance(context);
        return CookieManager.getInstance().getCookie("https://api.fendario.com/api/internal/1.0");
    }

    private static String getUserAgentSuffix(final Context context)
    {
        final long currentTS = System.currentTimeMillis();
        // Uses the same expiry rule as getAPIUserAgent, against the shared timestamp.
        if (USER_AGENT_EXTRA_SUFFIX == null || currentTS > USER_AGENT_EXPIRE_TIME_IN_MS)
        {
            USER_AGENT_EXTRA_SUFFIX = buildUserAgentSuffix(context);
            USER_AGENT_EXPIRE_TIME_IN_MS = currentTS + T10_MIN_IN_MS;
        }
        return USER_AGENT_EXTRA_SUFFIX;
    }

    public static String getWebViewUserAgent(final WebView wv, final Context context)
    {
        // Builds from the WebView's current agent string, so the suffix is appended again on each
        // call for the same WebView; with no WebView, the cached default is used.
        final String userAgent = (wv != null) ? wv.getSettings().getUserAgentString() : getWebViewUserAgentWithoutAWebView();
        return userAgent + " " + getUserAgentSuffix(context);
    }

    /**
     * Obtains the default web view user agent when no WebView is at hand and caches it.
     * 
     * @return web view user agent string not customized
     */
    private static String getWebViewUserAgentWithoutAWebView()
    {
        // The class lock makes threads take turns, so only one of them probes the settings or
        // constructs a WebView at a time.
        synchronized (WebViewUtils.class)
        {
            // Check in cache
            if (CACHED_WEBVIEW_USER_AGENT != null)
            {
                return CACHED_WEBVIEW_USER_AGENT;
            }

            String userAgent = null;
            // Uses the app-wide context from CGContext, not the caller's.
            final Context ctx = CGContext.getInstance().getContext();

            // Try the compat default user agent first
            userAgent = C.webSettings().getDefaultUserAgent(ctx);

            // The reflective and WebView fallbacks run only when the compat call returned null or
            // empty.
            if (TextUtils.isEmpty(userAgent))
            {
                try
                {
                    // Get the user agent through the private WebSettings constructor.
                    Constructor<?> webSettingsConstructor = WebSettings.class.getDeclaredConstructor(
                            new Class[] { Context.class, WebView.class });
                    try
                    {
                        webSettingsConstructor.setAccessible(true);
                        // Passes a null WebView to the private constructor, only to read the
                        // default agent string.
                        userAgent = ((WebSettings) webSettingsConstructor.newInstance(new Object[] { ctx, null })).getUserAgentString();
                    }
                    finally
                    {
                        // The accessibility flag is reset in finally, even when newInstance
                        // throws.
                        webSettingsConstructor.setAccessible(false);
                    }
                }
                catch (Exception e)
                {
                    // Any exception from the reflective path, including a missing constructor,
                    // leads to building a real WebView.
                    try
                    {
                        // Fall back to the use of an actual WebView. This will instantiate a webview.
                        userAgent = new WebView(ctx).getSettings().getUserAgentString();
                    }
                    catch (final Exception e1)
                    {
                        // This failure is only logged; userAgent stays null and nothing is cached.
                        TALog.w("Unable to obtain the user agent from constructing a webview", e1);
                    }
                }
            }

            // Store result in cache
            if (!TextUtils.isEmpty(userAgent))
            {
                CACHED_WEBVIEW_USER_AGENT = userAgent;
            }

            // May return null when every source failed and nothing was cached before;
            // getWebViewUserAgent then concatenates "null" in front of the suffix.
            return CACHED_WEBVIEW_USER_AGENT;
        }
    }

    private static boolean isPotentiallyTabletApp(final Context context)
    {
        return isXLarge(context);
    }

    /**
     * Tablet detection comes down to the extra-large screen-size check.
     */
    private static boolean isTabletApp(final Context context)
    {
        return isPotentiallyTabletApp(context);
    }

    // Compatibility access to determine if this screen is XLarge.
    // Returns true if the current screen has the SCREENLAYOUT_SIZE_XLARGE size,
    // i.e. whether the given configuration is in an extra-large screen size.
    // This can be used to tell if Tablet view is appropriate or not.
    private static boolean isXLarge(final Context context)
    {
        boolean result = false;
        try
        {
            final Configuration config = context.getResources().getConfiguration();
            // The constant is read reflectively; a missing field or denied access leaves the
            // result false.
            final Field lField = Configuration.class.getField("SCREENLAYOUT_SIZE_XLARGE");
            final int screenLayoutSizeXLarge = lField.getInt(config);
            final int currentLayoutSize = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
            result = (currentLayoutSize == screenLayoutSizeXLarge);
        }
        catch (final NoSuchFieldException nsfe)
        {
            // old OS.
        }
        catch (final IllegalAccessException iae)
        {
            // old OS.
        }
        return result;
    }

    /**
     * Loads the given HTML data into a new WebView with the app cookie and user agent set.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void openDataInWebView(final Context context, final String data, final boolean javaEnabled)
    {

        // The WebView is not attached to any layout; the cookie and user agent are set before
        // loading so the page load uses them.
        final WebView wv = new WebView(context);
        setAppCookie(context);
        setUserAgentForWebView(wv, context);
        wv.getSettings().setJavaScriptEnabled(javaEnabled);
        wv.loadData(data, "text/html; charset=UTF-8", null);
    }

    public static void redirectToBrowser(final Context context, final String requestUrl)
    {
        final WebView wv = new WebView(context);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
            {
                // The requested URL itself loads normally; any other page start, such as a
                // redirect, is stopped here and handed to an ACTION_VIEW intent.
                if (url.equals(requestUrl))
                {
                    return;
                }
                view.stopLoading();
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        });
        setAppCookie(context);
        setUserAgentForWebView(wv, context);
        wv.loadUrl(requestUrl);
    }

    public static void redirectToBrowserForBookingLink(final Context context, final String requestUrl, final String placeTitle)
    {
        final WebView wv = new WebView(context);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url)
            {
                // Returning false lets this WebView load the original URL. Any other URL opens
                // WebViewActivity with the url and header_title extras, and returning true cancels
                // that load here.
                if (url.equals(requestUrl))
                {
                    return false;
                }
                final Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                // A null place title falls back to a fixed title.
                final String title = (placeTitle == null) ? "TripAdvisor" : placeTitle;
                intent.putExtra("header_title", title);
                context.startActivity(intent);
                return true;
            }
        });
        setAppCookie(context);
        setUserAgentForWebView(wv, context);
        wv.loadUrl(requestUrl);
    }

    public static void setAppCookie(final Context context)
    {
        // Without a CookieStore, only the WebView cookie store is written.
        setAppCookie(context, null);
    }

    public static void setAppCookie(final Context context, final CookieStore cookieStore)
    {
        // createInstance returns the manager that is synced at the end, after all cookies are set.
        final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);

        final int deviceFeatureCookieValue = getAppDeviceFeatures(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        // The cookie string is name=value followed by the expiry attributes supplied by
        // CookieUtils.
        final String cookieString = "taAppDeviceFeatures=" + String.valueOf(deviceFeatureCookieValue) + CookieUtils.getPersistentCookieExpireString();

        final String domainName = CookieUtils.getCookieDomain();
        cookieManager.setCookie(domainName, cookieString);
        // Explicitly set a cookie for Apache Http Client.
        if (cookieStore != null)
        {
            // The same name, value, domain and expiry are copied into the Apache store, so
            // HTTP-client requests carry the same cookie.
            final BasicClientCookie cookie = new BasicClientCookie("taAppDeviceFeatures", String.valueOf(deviceFeatureCookieValue));
            cookie.setDomain(domainName);
            cookie.setExpiryDate(CookieUtils.getPersistentCookieExpireTime());
            cookieStore.addCookie(cookie);
        }

        final String appVersion = getAppVersion(context);
        // The version cookie is written only when the version lookup succeeded.
        if (!TextUtils.isEmpty(appVersion))
        {
            final String versionCookieString = "taAppVersion=" + appVersion + CookieUtils.getPersistentCookieExpireString();
            TALog.d(LOG_TAG, " ", versionCookieString);
            cookieManager.setCookie(domainName, versionCookieString);

            // Explicitly set a cookie for Apache Http Client.
            if (cookieStore != null)
            {
                final BasicClientCookie cookie = new BasicClientCookie("taAppVersion", appVersion);
                cookie.setDomain(domainName);
                cookie.setExpiryDate(CookieUtils.getPersistentCookieExpireTime());
                cookieStore.addCookie(cookie);
            }
        }

        // Asks the sync manager to copy the cookies set above from memory to persistent storage.
        cookieSyncManager.sync();
    }

    public static void setUserAgentForWebView(final WebView wv, final Context context)
    {
        // A null WebView is ignored.
        if (wv != null)
        {
            wv.getSettings().setUserAgentString(getWebViewUserAgent(wv, context));
        }
    }
}
