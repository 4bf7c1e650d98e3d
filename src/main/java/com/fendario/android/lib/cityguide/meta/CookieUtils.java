/*
 * Keeps the app's HTTP cookie store and the WebView cookie jar in step for one cookie domain,
 * which is read from resources. getCookieStore lazily builds one PersistentCookieStore per domain
 * in the shared sCookieStores map, and on first creation it can pull in WebView cookies. That
 * merge reads the raw WebView headers, rejects bad TAUnique values, prunes duplicate names once,
 * parses each pair with RFC2109Spec and copies the pairs into the store. setCookiesInWebView goes
 * the other way, writing store cookies back with a ten-year expiry. clearAllCookies empties both
 * the stores and the WebView, while renewSessionCookies drops WebView session cookies and then
 * requests currency settings.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.AsyncHttpClient;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.utils.TALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.SetCookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.RFC2109Spec;
import org.apache.http.message.BasicHeader;

/**
 * Utility methods to manage cookies
 */
public class CookieUtils {
	/**
	 * Matches a TAUnique cookie whose value starts with "enc" or "enc:", up to the next ';' or the
	 * end of the header.
	 */
	private static final Pattern BAD_TAUNIQUE_REGEXP = Pattern.compile("TAUnique=enc:?[^;]*(?:;|$)");
	/**
	 * The user's preferred currency code is appended to this to form the settings request path, so
	 * code EUR gives a path ending in a_currency.EUR.
	 */
	private static final String CURRENCY_PATH = "/MobileNativeSettings-a_currency.";
	/**
	 * This is 3650 days in milliseconds, 315,360,000,000, with leap days not counted. The int part
	 * 315,360,000 fits in an int, and the final 1000L makes the product long.
	 */
	private static final long MS_IN_10_YEARS = 10 * 365 * 24 * 60 * 60 * 1000L;

	/**
	 * SharedPreferences key for the flag that stops the duplicate-pruning step once it has pruned
	 * something.
	 */
	private static final String PREF_PRUNE_COOKIES = "prefPrunedDuplicateCookies";
	/**
	 * Holds one store per cookie domain. Lookups and inserts are also wrapped in synchronized
	 * blocks on this map, so the check-then-create in getCookieStore is atomic.
	 */
	private static final ConcurrentHashMap<String, PersistentCookieStore> sCookieStores = new ConcurrentHashMap<String, PersistentCookieStore>();

	/**
	 * Separator between name=value pairs in the raw header that CookieManager.getCookie returns;
	 * splitting depends on exactly this two-character form.
	 */
	private static String RAW_COOKIE_SPLIT = "; ";

	private static String RAW_COOKIE_NAME_VALUE_SPLIT = "=";

	public static final String COOKIE_LOG_TAG = "TACOOKIE ";

	/**
	 * Returns false when the header is null or empty, or when it holds a TAUnique value starting
	 * with enc; for example "x=1; TAUnique=enc:abc" is rejected.
	 */
	private static boolean _isValidTAUniqueCookie(final String rawCookieHeader) {
		if (TextUtils.isEmpty(rawCookieHeader)) {
			return false;
		} else {
			if (BAD_TAUNIQUE_REGEXP.matcher(rawCookieHeader).find()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Empties every cached store under the map lock, then the WebView jar, then calls
	 * MCID.clearTempMCID. The stores stay registered in the map; only their contents go.
	 */
	public static void clearAllCookies() {
		TALog.d(COOKIE_LOG_TAG, "clearAllCookies");
		synchronized (sCookieStores) {
			for (final Entry<String, PersistentCookieStore> cookieStoreEntry : sCookieStores.entrySet()) {
				final PersistentCookieStore cookieStore = cookieStoreEntry.getValue();
				if (cookieStore != null) {
					cookieStore.clear();
				}
			}
		}
		clearAllWebViewCookies();
		MCID.clearTempMCID();
	}

	private static void clearAllWebViewCookies() {
		final Context ctx = CGContext.getInstance().getContext();
		if (ctx != null) {
			// createInstance has to run before getInstance, and the sync after removeAllCookie
			// flushes the removal.
			CookieSyncManager.createInstance(ctx);
			final CookieSyncManager syncManager = CookieSyncManager.getInstance();
			final CookieManager cookieManager = CookieManager.getInstance();
			if (cookieManager != null) {
				cookieManager.removeAllCookie();
				syncManager.sync();
			}
		}
	}

	/**
	 * Removes session and expired cookies only from the WebView jar, then syncs. With no context
	 * it returns before touching the WebView or calling MCID.clearTempMCID.
	 */
	public static void clearSessionCookies() {
		final Date now = new Date();
		synchronized (sCookieStores) {
			for (final Entry<String, PersistentCookieStore> cookieStoreEntry : sCookieStores.entrySet()) {
				final PersistentCookieStore cookieStore = cookieStoreEntry.getValue();
			}
		}
		final Context ctx = CGContext.getInstance().getContext();
		if (ctx == null) {
			return;
		}
		CookieSyncManager.createInstance(ctx);
		final CookieSyncManager syncManager = CookieSyncManager.getInstance();
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeExpiredCookie();
		syncManager.sync();
		MCID.clearTempMCID();
	}

	/**
	 * Debug logging of each cookie's name, value and domain; a null store or a null list logs
	 * nothing.
	 */
	private static void dumpAllCookies(final CookieStore cookieStore) {
		if (cookieStore == null) {
			return;
		}
		final List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null) {
			return;
		}

		TALog.d(COOKIE_LOG_TAG, "  Dumping all cookies");
		for (final Cookie cookie : cookies) {
			TALog.d(COOKIE_LOG_TAG, "    Cookie name=" + cookie.getName() + " value=" + cookie.getValue()
					+ " domain=" + cookie.getDomain());
		}
	}

	/**
	 * @return the cookie domain for setting/reading web service cookies
	 */
	public static String getCookieDomain() {
		return CGContext.getInstance().getContext().getString(R.string.COOKIE_DOMAIN);
	}

	/**
	 * get cookie store for the city guide
	 *
	 * @return http cookie store.
	 */
	public static CookieStore getCookieStore() {
		// Same as getCookieStore(true): a newly created store is also merged with WebView cookies.
		return getCookieStore(true);
	}

	/**
	 * get cookie store for the city guide
	 *
	 * @return http cookie store.
	 */
	public static CookieStore getCookieStore(final boolean updateFramWebView) {
		TALog.d(COOKIE_LOG_TAG, "getCookieStore");
		final Context ctx = CGContext.getInstance().getContext();
		CookieStore cookieStore = null;
		// Without a context nothing is cached, so each call gets a new, empty BasicCookieStore
		// that is not kept in sCookieStores.
		if (ctx == null) {
			TALog.d(COOKIE_LOG_TAG, "Could not sync cookies due to null context");
			cookieStore = new BasicCookieStore();
			return cookieStore;
		}
		final String cookieDomain = getCookieDomain();
		boolean createdNewCookieStore = false;
		// The lookup and the insert share one lock, so two threads cannot each create a store for
		// the same domain.
		synchronized (sCookieStores) {
			cookieStore = sCookieStores.get(cookieDomain);
			if (cookieStore == null) {
				final PersistentCookieStore persistentCookieStore = new PersistentCookieStore(ctx, cookieDomain);
				sCookieStores.put(cookieDomain, persistentCookieStore);
				createdNewCookieStore = true;
				cookieStore = persistentCookieStore;
			}
		}
		// This work runs outside the lock and only once per domain. Later calls return the cached
		// store without another WebView merge; updateCookieStoreWithWebViewCookies forces one.
		if (createdNewCookieStore) {
			WebViewUtils.setAppCookie(ctx, cookieStore);
			if (updateFramWebView) {
				return updatePersistentCookieStoreWithWebViewCookies((PersistentCookieStore) cookieStore);
			}
		}
		return cookieStore;
	}

	public static String getPersistentCookieExpireString() {
		// Builds the Expires attribute for a raw cookie string, dated ten years ahead. The US
		// locale keeps day and month names in English.
		final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss z", Locale.US);
		final Date expireTime = getPersistentCookieExpireTime();
		return "; Expires=" + format.format(expireTime);
	}

	public static Date getPersistentCookieExpireTime() {
		// Returns now plus MS_IN_10_YEARS as a fresh Date on each call.
		final Date now = new Date();
		now.setTime(now.getTime() + MS_IN_10_YEARS);
		return now;
	}

	/**
	 * Returns null when the header is empty or every name occurs once. Otherwise it returns a
	 * rebuilt header with each name kept once, using its last value and sorted by name because of
	 * the TreeMap; for example "a=1; b=2; a=3" gives "a=3; b=2". Pieces without '=' or with an
	 * empty name are dropped from the rebuilt header.
	 */
	private static String getPrunedRawCookieHeaderOrNullIfNoDuplicateCookies(final String rawAllCookies) {
		final String noPruningResult = null;
		if (TextUtils.isEmpty(rawAllCookies)) {
			return noPruningResult;
		}
		final String[] rawCookies = rawAllCookies.split(RAW_COOKIE_SPLIT);
		if (rawCookies == null || rawCookies.length == 0) {
			return noPruningResult;
		}
		final Set<String> duplicateCookieNamesFound = new HashSet<String>();
		final Map<String, String> cookiesWithoutDups = new TreeMap<String, String>();
		for (final String rawCookie : rawCookies) {
			// indexOf finds the first '=', so a value may itself contain '='.
			final int nameValueSplitIndex = rawCookie.indexOf(RAW_COOKIE_NAME_VALUE_SPLIT);
			if (nameValueSplitIndex < 0) {
				continue;
			}
			final String name = rawCookie.substring(0, nameValueSplitIndex);
			final String value = rawCookie.substring(nameValueSplitIndex + 1);
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			if (cookiesWithoutDups.containsKey(name)) {
				duplicateCookieNamesFound.add(name);
			}
			TALog.d(COOKIE_LOG_TAG, "Putting cookie during prune step: name=", name, " value=", value);
			cookiesWithoutDups.put(name, value);
		}
		if (duplicateCookieNamesFound.size() == 0) {
			return noPruningResult;
		}
		TALog.d(COOKIE_LOG_TAG, "Found duplicate cookies in CookieManager, pruning them out:",
				duplicateCookieNamesFound);
		final StringBuilder prunedRawCookies = new StringBuilder();
		for (final Entry<String, String> cookieEntry : cookiesWithoutDups.entrySet()) {
			prunedRawCookies.append(cookieEntry.getKey()).append(RAW_COOKIE_NAME_VALUE_SPLIT).append(cookieEntry.getValue())
					.append(RAW_COOKIE_SPLIT);
		}
		// Strips the trailing separator added after the last pair.
		if (prunedRawCookies.length() > RAW_COOKIE_SPLIT.length()) {
			return prunedRawCookies.substring(0, prunedRawCookies.length() - RAW_COOKIE_SPLIT.length());
		} else {
			TALog.d(COOKIE_LOG_TAG, "Error pruning cookies, just using original raw cookie string ", rawAllCookies);
			return noPruningResult;
		}
	}

	/**
	 * Collects the names of non-persistent (no expiry) cookies in the store. Null and unnamed
	 * cookies are skipped, and a name carried by several cookies is kept once.
	 */
	private static Set<String> getSessionCookieNames(final PersistentCookieStore cookieStore) {
		final Set<String> sessionCookieNames = new HashSet<String>();
		final List<Cookie> cookies = cookieStore.getCookies();
		if (cookies != null) {
			for (final Cookie cookie : cookies) {
				if (cookie != null && !cookie.isPersistent()) {
					final String sessionCookieName = cookie.getName();
					if (!TextUtils.isEmpty(sessionCookieName)) {
						sessionCookieNames.add(sessionCookieName);
					}
				}
			}
		}
		return sessionCookieNames;
	}

	/**
	 * Reads false until setHasPrunedDuplicateCookies has committed the flag.
	 */
	private static boolean hasTriedPruningDuplicateCookies() {
		return PreferenceManager.getDefaultSharedPreferences(CGContext.getInstance().getContext()).getBoolean(
				PREF_PRUNE_COOKIES, false);
	}

	/**
	 * This function will parse a semi-colon delimited string of cookies, and parse them to cookie objects.
	 *
	 * @param rawPersistentCookies can be null or empty. Represents all persistent cookie names and their values.
	 */
	private static List<Cookie> parseCookiesFromString(final RFC2109Spec rfc2109Spec,
			final CookieOrigin cookieOrigin, final String rawAllCookies, final String rawPersistentCookies) {
		// Returns an empty list for a null spec or origin or an empty header. Each name=value
		// piece is parsed as its own set-cookie header. A name that also appears in the persistent
		// header gets the ten-year expiry, and the rest keep what the parse gives them; for
		// example all "a=1; s=2" with persistent "a=1" makes a persistent and leaves s without an
		// expiry.
		final List<Cookie> parsedCookies = new ArrayList<Cookie>();
		if (rfc2109Spec == null || cookieOrigin == null || TextUtils.isEmpty(rawAllCookies)) {
			return parsedCookies;
		}
		final String[] rawCookies = rawAllCookies.split(RAW_COOKIE_SPLIT);
		final String[] rawPersistentCookieArray = TextUtils.isEmpty(rawPersistentCookies) ? new String[0]
				: rawPersistentCookies.split(RAW_COOKIE_SPLIT);
		if (rawCookies == null || rawCookies.length == 0) {
			return null;
		}
		// Only the names are kept; the persistent header's values are not used.
		final Set<String> knownPersistentCookieNames = new HashSet<String>();
		if (rawPersistentCookieArray != null) {
			for (final String rawPersistentCookie : rawPersistentCookieArray) {
				try {
					TALog.d(COOKIE_LOG_TAG, "Parsing raw persistent cookie:", rawPersistentCookie);
					final Header cookieHeader = new BasicHeader("set-cookie", rawPersistentCookie);
					List<Cookie> cookiesFromHeader = rfc2109Spec.parse(cookieHeader, cookieOrigin);
					if (cookiesFromHeader != null) {
						for (final Cookie cookie : cookiesFromHeader) {
							if (cookie == null) {
								continue;
							}
							final String name = cookie.getName();
							if (TextUtils.isEmpty(name)) {
								continue;
							}
							knownPersistentCookieNames.add(name);
						}
					}
				} catch (final Exception e) {
					// A piece that fails to parse is logged and skipped, and the other pieces
					// still count.
					TALog.d(COOKIE_LOG_TAG, "Unable to parse raw persistent cookie:", rawPersistentCookie);
				}
			}
		}

		// One expiry date is computed once and shared by every promoted cookie.
		final Date persistentExpireTime = getPersistentCookieExpireTime();
		for (final String rawCookie : rawCookies) {
			try {
				TALog.d(COOKIE_LOG_TAG, "Parsing raw cookie:", rawCookie);
				final Header cookieHeader = new BasicHeader("set-cookie", rawCookie);
				List<Cookie> cookiesFromHeader = rfc2109Spec.parse(cookieHeader, cookieOrigin);
				if (cookiesFromHeader != null && cookiesFromHeader.size() > 0) {

					// We need to see if any of the cookies from the current
					// header are actually known persistent cookies.
					// if so change the expire time to the
					// same expire time as the persistent cookies.
					for (final Cookie cookie : cookiesFromHeader) {
						if (cookie == null) {
							continue;
						}
						final String name = cookie.getName();
						if (TextUtils.isEmpty(name)) {
							continue;
						}
						if (knownPersistentCookieNames.contains(name)) {
							if (cookie instanceof SetCookie) {
								((SetCookie) cookie).setExpiryDate(persistentExpireTime);
							}
						}
					}

					parsedCookies.addAll(cookiesFromHeader);
				}
			} catch (final Exception e) {
				// Unparseable pieces are left out of the returned list.
				TALog.d(COOKIE_LOG_TAG, "Unable to parse raw cookie:", rawCookie);
			}
		}
		return parsedCookies;
	}

	/**
	 * Clears the session cookies and requests the currency settings to start a new session.
	 */
	public static void renewSessionCookies() {
		clearSessionCookies();
		setCurrencyInSession();
	}

	/**
	 * Goes through getCookieStore(), so the first call may create the store and merge WebView
	 * cookies before this cookie is added.
	 */
	private static void setCookies(final ClientCookie cookie) {
		final CookieStore cookieStore = getCookieStore();
		if (cookieStore != null) {
			cookieStore.addCookie(cookie);
		}
	}

	/**
	 * Copy the cookies for the cookie domain from our cookie store to the web view cookie store.
	 */
	public static void setCookiesInWebView() {
		TALog.d(COOKIE_LOG_TAG, "Calling setCookiesInWebView");
		// Only reads the cached store. If getCookieStore has not yet created one for this domain,
		// nothing is copied.
		final String cookieDomain = getCookieDomain();
		final PersistentCookieStore persistentCookieStore;
		synchronized (sCookieStores) {
			persistentCookieStore = sCookieStores.get(cookieDomain);
		}
		if (persistentCookieStore == null) {
			TALog.d(COOKIE_LOG_TAG, "No store for cookieDomain=", cookieDomain, " not setting cookies in web view");
			return;
		}
		dumpAllCookies(persistentCookieStore);
		final List<Cookie> cookies = persistentCookieStore.getCookies();
		if (cookies.size() < 1) {
			return;
		}

		// Relies on CookieSyncManager.createInstance having run earlier, since getInstance does
		// not create it.
		final CookieSyncManager syncManager = CookieSyncManager.getInstance();
		final CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return;
		}

		// Every cookie gets the persistent expire date.
		final Date now = new Date();
		final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss z", Locale.US);
		final Date expireTime = getPersistentCookieExpireTime();
		final String expireTimeString = "; Expires=" + format.format(expireTime);

		for (final Cookie cookie : cookies) {
			if (cookie == null) {
				continue;
			}
			final String cookieName = cookie.getName();
			if (TextUtils.isEmpty(cookieName)) {
				continue;
			}
			// Expired, unnamed and $Version entries are skipped. Each remaining cookie is written
			// as name=value plus the Expires attribute.
			if (cookie.isExpired(now)) {
				continue;
			}
			// TODO: We should be setting "httponly" cookie flag
			if (cookieName.equals("$Version")) {
				continue;
			}
			final StringBuilder valueBuff = new StringBuilder();
			valueBuff.append(cookie.getName()).append("=").append(cookie.getValue()).append(expireTimeString);
			String domain = cookieDomain;
			// Set the cookie on the domain without a leading ".".
			if (domain.startsWith(".")) {
				// For example ".a.b" is set as "a.b".
				domain = domain.substring(1);
			}
			cookieManager.setCookie(domain, valueBuff.toString());
			TALog.d(COOKIE_LOG_TAG, "setCookiesInWebView domain=", cookieDomain, " header=", valueBuff.toString());
		}
		// One sync after the loop flushes all the setCookie calls.
		syncManager.sync();
	}

	public static void setCurrencyInSession() {
		// The request path ends with the preferred currency code taken from CurrencyHelper.
		final String url = "https://api.cityguide.example/api/internal/1.0" + CURRENCY_PATH
				+ CurrencyHelper.getInstance(CGContext.getInstance().mContext).getUserPrefCurrency().currencyCode;

		final AsyncHttpClient client = new AsyncHttpClient();
		// Because the client uses the shared store, the request carries the stored cookies and any
		// cookies set by the response go into that store.
		client.setCookieStore(getCookieStore());
		client.setUserAgent(WebViewUtils.getWebViewUserAgent(null, CGContext.getInstance().getContext()));
		// The call is asynchronous and returns before the response arrives.
		client.get(url, null);
	}

	private static void setHasPrunedDuplicateCookies() {
		// commit writes synchronously, so the flag is stored before pruning continues.
		final Editor prefs = PreferenceManager.getDefaultSharedPreferences(CGContext.getInstance().getContext()).edit();
		prefs.putBoolean(PREF_PRUNE_COOKIES, true);
		prefs.commit();
	}

	/**
	 * A null expiry makes this a session cookie, which setCookiesInWebView still writes with the
	 * ten-year expiry.
	 */
	public static void setTripAdvisorCookie(final String name, final String value) {
		setTripAdvisorCookie(name, value, null);
	}

	public static void setTripAdvisorCookie(final String name, final String value, final Date expireDate) {
		final BasicClientCookie cookie = new BasicClientCookie(name, value);
		cookie.setDomain(CookieUtils.getCookieDomain());
		cookie.setExpiryDate(expireDate);
		setCookies(cookie);
	}

	/**
	 * Forces a WebView merge even when the store already exists. With no context it returns the
	 * uncached empty BasicCookieStore untouched.
	 */
	public static CookieStore updateCookieStoreWithWebViewCookies() {
		TALog.d(COOKIE_LOG_TAG, "updateCookieStoreWithWebViewCookies");
		final CookieStore cs = getCookieStore(false);
		if (!(cs instanceof PersistentCookieStore)) {
			return cs;
		}
		final PersistentCookieStore store = updatePersistentCookieStoreWithWebViewCookies((PersistentCookieStore) cs);
		TALog.d(COOKIE_LOG_TAG, "updateCookieStoreWithWebViewCookies at end");
		return store;
	}

	private static PersistentCookieStore updatePersistentCookieStoreWithWebViewCookies(
			final PersistentCookieStore persistentCookieStore) {
		TALog.d(COOKIE_LOG_TAG, "updatePersistentCookieStoreWithWebViewCookies");
		final CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager == null) {
			return persistentCookieStore;
		}

		final RFC2109Spec rfc2109Spec = new RFC2109Spec();
		final String cookieDomain = getCookieDomain();
		// The order matters. Expired cookies are dropped, the full header is read, and then
		// session cookies are removed from the WebView so that the second read holds only
		// persistent ones. As a side effect, session cookies leave the WebView jar.
		cookieManager.removeExpiredCookie();
		final String rawCookieHeaderAll = cookieManager.getCookie(cookieDomain);
		cookieManager.removeSessionCookie();
		final String rawCookieHeaderPersistent = cookieManager.getCookie(cookieDomain);

		// Both the cookie-domain header and the API-host header must be non-empty and free of an
		// enc TAUnique value. Otherwise the whole WebView jar is wiped and the store is returned
		// unchanged, so an empty header also takes this branch.
		if (!_isValidTAUniqueCookie(rawCookieHeaderAll)
				|| !_isValidTAUniqueCookie(cookieManager.getCookie("https://api.cityguide.example/api/internal/1.0"))) {
			TALog.d(COOKIE_LOG_TAG, "Invalid webview cookie found=", rawCookieHeaderAll);
			// Clean out the evil.
			cookieManager.removeAllCookie();
			return persistentCookieStore;
		}

		TALog.d(COOKIE_LOG_TAG, "webview rawCookieHeaderAll=", rawCookieHeaderAll);
		TALog.d(COOKIE_LOG_TAG, "webview rawCookieHeaderPersistent=", rawCookieHeaderPersistent);
		// Origin used by RFC2109Spec parsing: the cookie domain, port 80, path /, not secure.
		final CookieOrigin cookieOrigin = new CookieOrigin(cookieDomain, 80, "/", false);

		boolean needToPrunedAndSetCookies = false;
		String prunedRawCookieHeaderAll = rawCookieHeaderAll;
		String prunedRawCookieHeaderPersistent = rawCookieHeaderPersistent;
		// Pruning runs only until it first finds duplicates, because the flag is set only in that
		// case; while none are found, the check repeats on every merge. The persistent header is
		// pruned only when the full header needed it.
		if (!TextUtils.isEmpty(rawCookieHeaderAll)) {
			// Check once for duplicate cookies in the web view and prune them out.
			if (!hasTriedPruningDuplicateCookies()) {
				final String prunedRawAllHeader = getPrunedRawCookieHeaderOrNullIfNoDuplicateCookies(rawCookieHeaderAll);
				if (!TextUtils.isEmpty(prunedRawAllHeader)) {
					prunedRawCookieHeaderAll = prunedRawAllHeader;
					needToPrunedAndSetCookies = true;
					TALog.d(COOKIE_LOG_TAG, "webview using prunedRawCookieHeaderAll=", prunedRawCookieHeaderAll);
					if (!TextUtils.isEmpty(rawCookieHeaderPersistent)) {
						final String prunedRawPersistentHeader = getPrunedRawCookieHeaderOrNullIfNoDuplicateCookies(rawCookieHeaderPersistent);
						if (!TextUtils.isEmpty(prunedRawPersistentHeader)) {
							prunedRawCookieHeaderPersistent = prunedRawPersistentHeader;
							TALog.d(COOKIE_LOG_TAG, "webview using prunedRawCookieHeaderPersistent=",
									prunedRawPersistentHeader);
						}
					}
					setHasPrunedDuplicateCookies();
				}
			}
		}

		final List<Cookie> webviewCookies = parseCookiesFromString(rfc2109Spec, cookieOrigin,
				prunedRawCookieHeaderAll, prunedRawCookieHeaderPersistent);
		final List<Cookie> filteredCookies = new ArrayList<Cookie>();
		// The store's session names are read before the loop, so cookies added inside the loop do
		// not change the filter.
		final Set<String> sessionCookieNamesFromDevice = getSessionCookieNames(persistentCookieStore);
		for (final Cookie cookie : webviewCookies) {
			if (cookie == null) {
				continue;
			}
			final String name = cookie.getName();
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			if (sessionCookieNamesFromDevice.contains(name)) {
				// We don't want the web view cookie "promoting" a session
				// cookie to a persistent cookie.
				TALog.d(COOKIE_LOG_TAG,
						"Not setting cookie from webview because it is a session cookie in the store but persistent in the webview:",
						cookie);
				continue;
			}
			filteredCookies.add(cookie);
			// Each kept WebView cookie goes straight into the store; filteredCookies serves only
			// the debug log below.
			persistentCookieStore.addCookie(cookie);
		}
		if (DebugHelper.isApplicationDebuggable(CGContext.getInstance().getContext())) {
			final Date now = new Date();
			for (final Cookie cookie : filteredCookies) {
				TALog.d(COOKIE_LOG_TAG, "Setting cookie from webview=", cookie.getName(), ":", cookie.getDomain(), ":",
						cookie.getValue(), ":ispers=", cookie.isPersistent(), ":issec=", cookie.isSecure(), ":isexp=",
						cookie.isExpired(now));
			}
		}

		// After pruning, the WebView jar is rebuilt from the store: it is cleared, then rewritten
		// by setCookiesInWebView, so every cookie written there gets the ten-year expiry.
		// clearAllWebViewCookies also creates the CookieSyncManager that setCookiesInWebView then
		// gets.
		if (needToPrunedAndSetCookies) {
			clearAllWebViewCookies();
			setCookiesInWebView();
			TALog.d(COOKIE_LOG_TAG, "Done pruning out duplicate cookies in CookieManager");
		} else {
			TALog.d(COOKIE_LOG_TAG, "No duplicate cookies found in CookieManager to prune out");
		}
		return persistentCookieStore;
	}

}
