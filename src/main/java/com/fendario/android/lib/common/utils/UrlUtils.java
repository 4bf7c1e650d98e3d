/*
 * Helpers for parsing and building URL strings. They extract parameter maps from standard query
 * strings or dash-separated servlet paths, recognise store, Facebook and redirect URLs, and
 * convert values to numbers or Base64 without throwing. Servlet parameter values use two layers of
 * encoding: taEncode replaces six reserved characters with underscore-wrapped codes, and
 * taEncodeUrlValue then URL-encodes the result. getParamsFromUrl reverses this through
 * _decodeUrlValue, which URL-decodes first and then undoes the underscore escapes.
 */
package com.fendario.android.lib.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    private static final String QUERY_STRING_SPLIT = "&";
    private static final String QUERY_STRING_KEY_VALUE_DELIMITER = "=";
    private static final String SERVLET_URL_SPLIT_SEQUENCE = "\\-";
    private static final String SERVLET_URL_KEY_VALUE_DELIMITER = "\\.";

    public static final String PARAM_PREFIX = "a_";
    public static final String PARAM_DETAIL_LONG = "detail";
    public static final String PARAM_GEO_LONG = "geo";
    public static final String PARAM_DETAIL_SHORT = "d";
    public static final String PARAM_GEO_SHORT = "g";
    public static final String PARAM_TOPICID_SHORT = "k";
    public static final String ANDROID_MARKET_INTENT_URL_BASE = "market://";
    private static final String ANDROID_MARKET_HTTP_URL_BASE = "http://market.android.com/";
    private static final String ANDROID_MARKET_HTTPS_URL_BASE = "https://market.android.com/";
    private static final String GOOGLE_PLAY_HTTP_URL_BASE = "http://play.google.com/store/apps/";
    private static final String GOOGLE_PLAY_HTTPS_URL_BASE = "https://play.google.com/store/apps/";
    private static final String[] allMarketPrefixes = { ANDROID_MARKET_INTENT_URL_BASE,
                                                        ANDROID_MARKET_HTTP_URL_BASE,
                                                        ANDROID_MARKET_HTTPS_URL_BASE,
                                                        GOOGLE_PLAY_HTTP_URL_BASE,
                                                        GOOGLE_PLAY_HTTPS_URL_BASE };
    private static final String PLAY_DOMAIN = "play.google.com";
    private static final String MARKET_DOMAIN = "market.android.com";
    private static final String CITY_GUIDES_DOWNLOAD_URL = "http://tinyurl.com/7w4cc29";
    private static final String[] FB_DOMAINS = {
            "https://m.facebook.com",
            "https://www.facebook.com",
            "http://m.facebook.com",
            "http://www.facebook.com"
    };

    private static String _decodeUrlValue(String urlValue, boolean isTAEncoded)
    {
        // Null and empty values come back unchanged, before any decoding.
        if (TextUtils.isEmpty(urlValue)) return urlValue;

        String returnValue = urlValue;
        try {
            // If decoding throws, returnValue still holds the raw input, so the caller gets the
            // value undecoded rather than an exception.
            returnValue = URLDecoder.decode(urlValue, "UTF-8");
            if(isTAEncoded) {
                // Underscore escapes are undone only after URL decoding, the reverse of
                // taEncodeUrlValue, which applies them first and URL-encodes second.
                returnValue = _taDecodeUrlValue(returnValue);
            }
            // Turns a literal backslash followed by n or t into a real newline or tab.
            returnValue = returnValue.replaceAll("\\\\n", "\n").replaceAll("\\\\t", "\t");
        } catch (UnsupportedEncodingException e) {
            // This should not happen but still we have to handle this
            TALog.d("Could not decode url value ", urlValue);
        } catch (IllegalArgumentException e) {
            TALog.d("Could not decode url value ", urlValue);
        }
        return returnValue;
    }

    private static String _taDecodeUrlValue(String urlValue)
    {
        //underscore characters begin and end escapes
        //_ gets escaped as ___ (so we don't think it's an escape begin)
        //__.._ substitutions are:
        //  -  is represented as __2D__
        //  &  is represented as __26__
        //  ?  is represented as __3F__
        //  .  is represented as __2E__
        //  /  is represented as __2F__
        //  _  is represented as __5F__
        if(urlValue == null)
            return "";

        int i;
        StringBuilder decodedString = new StringBuilder(urlValue.length());
        StringBuilder prefix = null;
        // Walks one character at a time; prefix is non-null while a possible underscore escape is
        // being collected and null otherwise.
        for(i = 0; i < urlValue.length(); i++)
        {
            String currChar = urlValue.substring(i, i+1);
            if("_".equals(currChar) && prefix == null)
            {
                prefix = new StringBuilder(urlValue.length());
                prefix.append(urlValue.charAt(i));
                continue;
            }

            if(prefix != null)
            {
                prefix.append(urlValue.charAt(i));
                String prefixString = prefix.toString();

                boolean doneEscaping = false;
                // A single underscore followed by anything but another underscore is plain text,
                // so "a_b" comes out unchanged.
                if(prefixString.length() == 2 && !"__".equals(prefixString))
                {
                    decodedString.append(prefixString);
                    doneEscaping = true;
                }
                else if(prefixString.length() == 3 && "___".equals(prefixString))
                {
                    // Three underscores in a row emit one literal underscore and keep the last two
                    // as the start of a new escape.
                    decodedString.append("_");
                    prefixString = prefixString.substring(1);
                    prefix = new StringBuilder(prefixString);
                    doneEscaping = false;
                }
                else if(prefixString.length() >= 5 && prefixString.endsWith("__"))
                {
                    // An escape closes once at least five collected characters end in two
                    // underscores. Example: "a__2E__b" collects "__2E__" and yields "a.b"; an
                    // unknown code such as "__41__" is kept as written.
                    doneEscaping = true;
                    if("__2D__".equals(prefixString))
                        decodedString.append("-");
                    else if("__26__".equals(prefixString))
                        decodedString.append("&");
                    else if("__3F__".equals(prefixString))
                        decodedString.append("?");
                    else if("__2E__".equals(prefixString))
                        decodedString.append(".");
                    else if("__2F__".equals(prefixString))
                        decodedString.append("/");
                    else if("__5F__".equals(prefixString))
                        decodedString.append("_");
                    else
                    {
                        decodedString.append(prefixString);
                    }
                }
                if(doneEscaping)
                    prefix = null;
            }
            else
            {
                decodedString.append(urlValue.charAt(i));
            }

        }

        // An escape still open at the end of the input is emitted as collected, so "x__2E" stays
        // "x__2E".
        if(prefix != null)
        {
            decodedString.append(prefix.toString());
        }

        return decodedString.toString();
    }
    
    public static String encodeUrlValue(String value)
    {
        // If encoding fails, the value is returned unencoded.
        String encoded = value;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This should not happen but still we have to handle this
            TALog.d("Unable to encode url value ", value);
        }
        return encoded;
    }

    public static Map<String, String> getParamsFromUrl(String url, boolean isServletUrl)
    {
        Map<String, String> paramMap = new HashMap<String, String>();

        // For servlet URLs the whole string is parsed as the parameter section. Otherwise only the
        // URL's query part is used, and a malformed URL yields an empty map.
        String queryString = url;
        if(!isServletUrl) {
            URL urlObj;
            try {
                urlObj = new URL(url);
                queryString = urlObj.getQuery();
            } catch (MalformedURLException e) {
                queryString = null;
            }
        }

        if(TextUtils.isEmpty(queryString))
        {
            return paramMap;
        }

        // Both delimiters are regular expressions because String.split takes a pattern; the dot
        // has to be escaped since a bare dot matches any character.
        String splitDelimiter = isServletUrl ? SERVLET_URL_SPLIT_SEQUENCE : QUERY_STRING_SPLIT;

        String[] params = queryString.split(splitDelimiter);
        if(params != null)
        {
            String keyValueDelimiter = isServletUrl ? SERVLET_URL_KEY_VALUE_DELIMITER : QUERY_STRING_KEY_VALUE_DELIMITER;

            for(String param : params)
            {
                String[] keyValue = null;
                if(isServletUrl)
                {
                    // Servlet example: "g123-d456-a_name.Paris" splits into "g123", "d456" and
                    // "a_name.Paris". The dotted segment splits on its dot, and a letter followed
                    // by digits splits after the letter, giving g=123, d=456 and, once the prefix
                    // is stripped below, name=Paris. A segment such as "Hotel_Review" matches
                    // neither rule and is skipped.
                    if(param.matches(".*\\..*"))
                        keyValue = param.split(keyValueDelimiter);
                    else {
                        if(isServletUrl && param.matches("[dgwik]\\d+")) {
                            keyValue = new String[2];
                            keyValue[0] = param.substring(0,1);
                            keyValue[1] = param.substring(1);
                        }
                    }
                }
                else
                    keyValue = param.split(keyValueDelimiter);

                // A pair that does not split into exactly two parts, such as "a=b=c", "a=" or
                // "x.y.z", is dropped, as is a pair with an empty key or value. A later duplicate
                // key overwrites an earlier one.
                if(keyValue != null && keyValue.length == 2)
                {
                    String key = keyValue[0];
                    String value = keyValue[1];
                    if(!TextUtils.isEmpty(key)
                       && !TextUtils.isEmpty(value))
                    {

                        // The a_ prefix is stripped only when something follows it, so a key of
                        // exactly "a_" is kept as is.
                        if(isServletUrl && key.startsWith(PARAM_PREFIX)
                           && key.length() > PARAM_PREFIX.length()) {

                            key = key.substring(PARAM_PREFIX.length());
                        }

                        // Servlet values are also underscore-unescaped; query-string values are
                        // only URL-decoded.
                        paramMap.put(key, _decodeUrlValue(value, isServletUrl));
                    }
                }
            }
        }

        // Tweak to accommodate tripadvisor servlet weirdness: always
        // param d == detail and g == geo.
        if (TextUtils.isEmpty(paramMap.get(PARAM_DETAIL_LONG)) && !TextUtils.isEmpty(paramMap.get(PARAM_DETAIL_SHORT))) {
            // This applies to both URL kinds: d fills detail, and g fills geo, only when the long
            // key is missing or empty.
            paramMap.put(PARAM_DETAIL_LONG, paramMap.get(PARAM_DETAIL_SHORT));
        }
        if (TextUtils.isEmpty(paramMap.get(PARAM_GEO_LONG)) && !TextUtils.isEmpty(paramMap.get(PARAM_GEO_SHORT))) {
            paramMap.put(PARAM_GEO_LONG, paramMap.get(PARAM_GEO_SHORT));
        }
        
        return paramMap;
    }

    public static int parseIntSafe(String intString)
    {
        // Null, empty, non-numeric and out-of-range input all return -1.
        int defaultValue = -1;
        return parseIntSafe(intString, defaultValue);
    }

    public static int parseIntSafe(String intString, int defaultValue)
    {
        if(TextUtils.isEmpty(intString))
            return defaultValue;

        try{
            return Integer.parseInt(intString);
        }
        catch(NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public static long parseLongSafe(String longString)
    {
        long defaultValue = -1l;
        return parseLongSafe(longString, defaultValue);
    }

    public static long parseLongSafe(String longString, long defaultValue)
    {
        if(TextUtils.isEmpty(longString))
            return defaultValue;

        try {
            // Unlike parseIntSafe, a parse failure is logged before the default is returned;
            // values beyond the long range count as failures.
            return Long.parseLong(longString);
        } catch (NumberFormatException e) {
            TALog.e("badly formed long: ", longString);
        }

        return defaultValue;
    }

    public static boolean isGooglePlayUrl(String url)
    {
        if (TextUtils.isEmpty(url) || (!url.contains(PLAY_DOMAIN) && !url.contains(MARKET_DOMAIN)
                && !url.startsWith(ANDROID_MARKET_INTENT_URL_BASE))) {
            return false;
        }

        for (String intentUrl : allMarketPrefixes) {
            if(url.startsWith(intentUrl)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isFacebookUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only the four listed http and https hosts count; any other subdomain, or a URL without a
        // scheme, returns false.
        for (final String fbDomain : FB_DOMAINS) {
            if(url.startsWith(fbDomain)) {
                return true;
            }
        }

        return false;
    }

    public static String fixGooglePlayUrl(String url)
    {
        if(!TextUtils.isEmpty(url))
        {
            for (String referrr : allMarketPrefixes) {

            if(url.startsWith(referrr))
                {
                    return url.replace(referrr, ANDROID_MARKET_INTENT_URL_BASE);
                }
            }
        }
        return url;
    }


    public static boolean isExternalRedirectUrl(String url)
    {
        // url must be non-null; either path marker may appear anywhere in the string, query
        // included.
        if (url.contains("/ShowUrl") || url.contains("/Commerce"))
        {
            return true;
        }
        return false;
    }

    public static String taEncode(String toEncode)
    {
        if (toEncode == null) {
           return null;
        }

        StringBuffer encoded = new StringBuffer(toEncode.length() * 2);
        // Example: "a-b.c" becomes "a__2D__b__2E__c", so the dash and dot no longer act as servlet
        // separators in getParamsFromUrl. Carriage returns and newlines are dropped entirely and
        // are not restored by decoding.
        for(int i = 0; i < toEncode.length(); i++) {
            char charAtIndex = toEncode.charAt(i);
            switch (charAtIndex) {
                // these characters can signify new lines.
                case '\n':
                case '\r':
                    break;
                case '-':
                    encoded.append("__2D__");
                    break;
                case '&':
                    encoded.append("__26__");
                    break;
                case '?':
                    encoded.append("__3F__");
                    break;
                case '.':
                    encoded.append("__2E__");
                    break;
                case '_':
                    encoded.append("__5F__");
                    break;
                case '/':
                    encoded.append("__2F__");
                    break;
                default:
                    encoded.append(charAtIndex);
                    break;
            }
        }

        return encoded.toString();
    }

    public static String taEncodeUrlValue(String toEncode) {
        if (toEncode == null) {
            return null;
        }

        // Underscore escaping comes first, then URL encoding; _decodeUrlValue with TA decoding
        // undoes them in reverse order, apart from the dropped line breaks.
        String escaped = taEncode(toEncode);
        return encodeUrlValue(escaped);
    }

    public static String urlContainsWhichFormOfValue(String url, String valueToLookFor) {
        String urlContainingValue = null;

        // Returns the raw value if the url contains it, else the taEncodeUrlValue form if that
        // appears, else null.
        if (url.contains(valueToLookFor)) {
            urlContainingValue = valueToLookFor;
        } else {
            valueToLookFor = taEncodeUrlValue(valueToLookFor);
            if (url.contains(valueToLookFor)) {
                urlContainingValue = valueToLookFor;
            }
        }
        return urlContainingValue;
    }

    public static boolean isCityGuidesDownloadUrl(String url) {
        // The match is by prefix, so anything appended after the short link still counts.
        return !TextUtils.isEmpty(url) && url.startsWith(CITY_GUIDES_DOWNLOAD_URL);
    }

    public static String convertBytesToStringNonLossy(byte[] byteArray) {
        if(byteArray == null)
            return null;

        // Base64.DEFAULT inserts line breaks into long output; convertStringToBytesNonLossy
        // decodes with the same flag, which accepts them.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static byte[] convertStringToBytesNonLossy(String str) {
        if(str == null)
            return null;

        byte[] bytes = null;
        try
        {
            // Malformed Base64 is logged and yields null, the same result as null input.
            bytes = Base64.decode(str, Base64.DEFAULT);
        } catch(IllegalArgumentException e)
        {
            TALog.d("Could not decode bytes");
        }

        return bytes;
    }
}
