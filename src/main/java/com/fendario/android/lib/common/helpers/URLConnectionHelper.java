package com.fendario.android.lib.common.helpers;

import android.content.Context;

import com.fendario.android.lib.common.utils.StreamUtils;
import com.fendario.android.lib.common.utils.TALog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class URLConnectionHelper {
	private static final String TAG = "URLConnectionHelper ";
    public static final int DEFAULT_REQUEST_TIMEOUT = 20000;

	/**
	 * Gets HTML by supplied URL.
	 */
	public static String getHtml(String url) throws Exception {
		return getHtml(url,null);
	}
	
	/**
	 * Gets HTML by supplied URL with a customized useragent string.
	 */
	public static String getHtml(String url,String useragent) throws Exception {
		
		// A new client is built per call. The user agent is only overridden when one is given.
		HttpClient httpclient = new DefaultHttpClient();
		if(useragent!=null){
			httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, useragent);
		}
		HttpGet request = new HttpGet(url);
		HttpResponse response = null;
		InputStream content = null;
		StringBuilder html = new StringBuilder();
		BufferedReader reader = null;
		
		try {
			response = httpclient.execute(request);
			content = response.getEntity().getContent();
			reader = new BufferedReader(new InputStreamReader(content));
			// Newlines are dropped, so "a\nb" comes back as "ab".
			for (String line = reader.readLine(); line != null; line = reader.readLine()){
				html.append(line);
			}
		} finally {
            // This runs on both success and failure. The raw stream is closed before the reader
            // that wraps it.
            StreamUtils.close(content);
            StreamUtils.close(reader);
            httpclient.getConnectionManager().shutdown();
		}
		return html.toString();
	}

	/**
	 * Convenience method for formatting a map of parameters into a url encoded string.
     *
     * Ex: param1=val1&param2=val2
	 */
	public static String paramsToURLEncodedString(Map<String,String> params) {
        // An empty map yields "". Pairs follow the map's iteration order, so use an ordered map
        // when order matters. A null key or value makes URLEncoder throw NullPointerException.
        // Example: {q="a b", n="1"} gives "q=a+b&n=1".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String,String> param : params.entrySet()) {
            String key = param.getKey();
            String val = param.getValue();
            // Add '&' only between pairs, never before the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(key,"UTF-8")).append('=').append(URLEncoder.encode(val,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this branch is not expected to run.
                TALog.e("Unsupported encoding?",e);
            }
        }
        return sb.toString();
	}

    //-- a group of methods that parse given params to create the right type of request
    public static String request(String urlString, Map<String, String> headerParams)
        throws Exception {
        // Uses DEFAULT_REQUEST_TIMEOUT when the caller gives no timeout.
        return request(urlString, headerParams, DEFAULT_REQUEST_TIMEOUT);
    }

    public static String request(String urlString, Map<String, String> headerParams, int timeout)
        throws Exception {
        // A null method type is passed through for RequestHandler to resolve.
        return request(urlString, headerParams, timeout, null);
    }

    public static String request(String urlString, Map<String, String> headerParams, int timeout, String methodType)
        throws Exception {
        return new RequestHandler.Builder()
            .setUrlString(urlString)
            .setHeaderParams(headerParams)
            .setTimeout(timeout)
            .setMethodType(methodType)
            .build().doRequest();
    }

    public static String request(String urlString, Map<String, String> headerParams, String methodType)
        throws Exception {
        return request(urlString, headerParams, DEFAULT_REQUEST_TIMEOUT, methodType);
    }

    public static String request(String urlString, Map<String, String> headerParams, Map<String,String> postParams, int timeout)
            throws Exception {
        // No method type is set in this overload. The post params go straight to the builder.
        return new RequestHandler.Builder()
                .setUrlString(urlString)
                .setHeaderParams(headerParams)
                .setPostParams(postParams)
                .setTimeout(timeout)
                .build().doRequest();
    }

    /**
     * This method sets up and executes an HTTP POST request without request headers.
     * @param context The context passed to the request handler
     * @param urlString The url string
     * @param postParams The optional post params
     * @return The HTTP content received as result of the request executing.
     * @throws Exception If there is a problem.
     */
    public static String requestPostSSL(
            Context context,
            String urlString,
            Map<String, String> postParams,
            int timeout) throws Exception {
        // Passes null headers; the overload below treats headers as optional.
        return requestPostSSL(context, urlString, null, postParams, timeout);
    }

    /**
     * This method sets up and executes an HTTP POST request.
     * @param context The context passed to the request handler
     * @param urlString The url string
     * @param headerParams The optional request headers
     * @param postParams The optional post params
     * @return The HTTP content received as result of the request executing.
     * @throws Exception If there is a problem.
     */
    public static String requestPostSSL(
            Context context,
            String urlString,
            Map<String, String> headerParams,
            Map<String, String> postParams,
            int timeout) throws Exception {
        // Same as the post-param request overload but also passes a Context to the handler.
        return new RequestHandler.Builder()
                .setContext(context)
                .setUrlString(urlString)
                .setHeaderParams(headerParams)
                .setPostParams(postParams)
                .setTimeout(timeout)
                .build().doRequest();
    }

    /**
     * This method sets up and executes an HTTP request without request headers.
     * @param context The context passed to the request handler
     * @param urlString The url string
     * @return The HTTP content received as result of the request executing.
     * @throws Exception If there is a problem.
     */
    public static String requestSSL(
            Context context,
            String urlString,
            int timeout,
            String methodType) throws Exception {
        // Passes null headers and forwards the timeout and method type unchanged.
        return requestSSL(context, urlString, null, timeout, methodType);
    }

    /**
     * This method sets up and executes an HTTP request.
     * @param context The context passed to the request handler
     * @param urlString The url string
     * @param headerParams The optional request headers
     * @return The HTTP content received as result of the request executing.
     * @throws Exception If there is a problem.
     */
    public static String requestSSL(
            Context context,
            String urlString,
            Map<String, String> headerParams,
            int timeout) throws Exception {
        // No method type is set here, unlike the five-argument requestSSL.
        return new RequestHandler.Builder()
                .setContext(context)
                .setUrlString(urlString)
                .setHeaderParams(headerParams)
                .setTimeout(timeout)
                .build().doRequest();
    }

    /**
     * This method sets up and executes an HTTP request.
     * @param context The context passed to the request handler
     * @param urlString The url string
     * @param headerParams The optional request headers
     * @param methodType The HTTP method type
     * @return The HTTP content received as result of the request executing.
     * @throws Exception If there is a problem.
     */
    public static String requestSSL(
            Context context,
            String urlString,
            Map<String, String> headerParams,
            int timeout,
            String methodType) throws Exception {
        return new RequestHandler.Builder()
                .setUrlString(urlString)
                .setContext(context)
                .setUrlString(urlString)
                .setHeaderParams(headerParams)
                .setTimeout(timeout)
                .setMethodType(methodType)
                .build().doRequest();
    }
}
