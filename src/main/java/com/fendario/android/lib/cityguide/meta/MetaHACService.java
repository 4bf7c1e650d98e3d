/*
 * Fetches meta hotel prices: getMetaPricesForHotel builds a meta_hac URL from a MetaSearch query
 * string and an optional hotel ID, sends it with the API key, gzip, user-agent and optional token
 * headers, and parses the response into MetaHACData. Any transport failure comes back as a wrapped
 * Exception.
 */
package com.fendario.android.lib.cityguide.meta;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.common.helpers.URLConnectionHelper;
import com.fendario.android.lib.common.utils.TALog;

import java.util.HashMap;
import java.util.Map;

public class MetaHACService {

    public static final String API_ACCESS_TOKEN_KEY_NAME = "Authorization";
    public static final String API_KEY_NAME = "X-TripAdvisor-API-Key";

    public static final String API_BASE_PATH = "api.cityguide.example/api/internal/1.0";
    public static final String API_HTTP_BASE_URL = "https://" + API_BASE_PATH;
    /**
     * Both base URLs use https, so requests built from them always take the SSL branch in request.
     */
    public static final String API_HTTPS_BASE_URL = "https://" + API_BASE_PATH;
    /**
     * A mutable static timeout shared by every request in both helper calls.
     */
    public static int TIME_OUT = 10000;

    public static String getAPIKey() {
        return "YOUR_API_KEY";
    }

    /**
     * Builds a new map on each call, so the current user token is read on every request.
     */
    private static Map<String, String> getHeaderParams() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(API_KEY_NAME, getAPIKey());
        headers.put("Accept-Encoding", "gzip");
        headers.put("User-Agent", WebViewUtils.getAPIUserAgent(CGContext.getInstance().mContext));
        final String accessToken = UserLoginHelper.getUserToken();
        // The Authorization header is sent only for a non-null token, in the form "token <value>".
        if (accessToken != null) {
            headers.put(API_ACCESS_TOKEN_KEY_NAME, "token " + accessToken);
        }
        return headers;
    }

    /**
     * With hotelId 123 this gives base + "/meta_hac/123?checkin=...&...&mobile=true"; a null
     * hotelId leaves out the ID segment. The appended "&mobile=true" joins the query correctly
     * only because getUrlString always starts with "?".
     */
    private static String getIndividualMetaUrl(MetaSearch metaSearch, Long hotelId) {
        StringBuffer sb = new StringBuffer(API_HTTPS_BASE_URL);
        sb.append("/meta_hac");
        if (hotelId != null) {
            sb.append("/" + hotelId);
        }
        sb.append(metaSearch.getUrlString());
        sb.append("&mobile=true");

        return sb.toString();
    }

    public static MetaHACData getMetaPricesForHotel(MetaSearch metaSearch, Long hotelId) throws Exception {
        String url = getIndividualMetaUrl(metaSearch, hotelId);
        TALog.d("Meta request with url " + url);
        String response = request(url);

        return TAGsonUtil.getGson().fromJson(response, MetaHACData.class);
    }

    protected static String request(String url) throws Exception {
        return request(url, getHeaderParams(), null);
    }

    protected static String request(String url, Map<String, String> headerParams, String postData) throws Exception {
        try {
            // The https prefix chooses the SSL helper, which also needs the app Context; any other
            // scheme uses the plain helper.
            if (url.startsWith("https")) {
                return URLConnectionHelper.requestSSL(CGContext.getInstance().getContext(), url, headerParams, TIME_OUT,
                        postData);
            } else {
                return URLConnectionHelper.request(url, headerParams, TIME_OUT, postData);
            }
        } catch (Exception e) {
            // Wraps every failure, keeping the original as its cause.
            throw new Exception(e);
        }
    }

}
