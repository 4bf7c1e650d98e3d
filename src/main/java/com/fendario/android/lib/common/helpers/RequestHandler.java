/*
 * Performs one blocking HTTP or HTTPS request and returns the response body as a string. A Builder
 * collects the URL, headers, method, body or form parameters and timeout, and the constructor
 * settles the body and method once. doRequest then opens the connection, sends headers and body,
 * reads the response with optional gzip decoding, and disconnects in a finally block. Non-2xx
 * responses become a ServerException carrying the error body, and every other failure is wrapped
 * in a RequestException.
 */
package com.fendario.android.lib.common.helpers;

import android.content.Context;

import com.fendario.android.lib.common.exceptions.ServerException;
import com.fendario.android.lib.common.helpers.ssl.SSLHelper;
import com.fendario.android.lib.common.utils.StreamUtils;
import com.fendario.android.lib.common.utils.TALog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RequestHandler {
	private static final int HTTP_GOOD_START = 200;
	private static final int HTTP_GOOD_END = 300;
	private static final String TAG = "RequestHandler ";
	private final String mUrlString;
	private final Map<String, String> mHeaderParams;
	private final Context mContext;
	private final String mPostBody;
	private final String mMethodType;
	private final int mTimeout;

	RequestHandler(@Nonnull String urlString,
					@Nullable Map<String, String> headerParams,
					@Nullable String methodType,
					Context context,
					@Nullable String postBody,
					@Nullable Map<String, String> postParams,
					int timeout) throws UnsupportedEncodingException {
		mUrlString = urlString;
		mHeaderParams = headerParams;
		mContext = context;

		// An explicit body wins over form parameters; the parameters are URL-encoded only when no
		// body was given.
		if (postBody != null) {
			mPostBody = postBody;
		} else if (postParams != null) {
			mPostBody = postParamsToString(postParams);
		} else {
			mPostBody = null;
		}

		if (methodType != null) {
			mMethodType = methodType;
		} else {
			// With no explicit method, any body, even an empty string, makes the request a POST;
			// with no body it is a GET.
			mMethodType = mPostBody == null ? "GET" : "POST";
		}

		mTimeout = timeout;
	}

	private void addRequestBody(HttpURLConnection connection) throws IOException {
		if (mPostBody == null) {
			return;
		}

		// setDoOutput must come before getOutputStream; the writer encodes the body with the
		// platform default charset.
		connection.setDoOutput(true);
		OutputStream outputStream = connection.getOutputStream();
		OutputStreamWriter outputStreamWriter = null;

		try {
			outputStreamWriter = new OutputStreamWriter(outputStream);
			outputStreamWriter.write(mPostBody);
			outputStreamWriter.flush();
		} finally {
			StreamUtils.close(outputStreamWriter);
			StreamUtils.close(outputStream);
		}
	}

	/**
	 * The connection is null when URL parsing or connection setup failed before it was assigned,
	 * so doRequest's finally block can call this unconditionally.
	 */
	private static void disconnect(HttpURLConnection connection) {
		if (connection == null) {
			return;
		}

		connection.disconnect();
	}

	private static String getStringFromInputStream(InputStream is) {
		InputStream dataIs = new BufferedInputStream(is);
		String response = "";

		try {
			// The \\A delimiter matches only at the start of input, so the single token is the
			// whole stream; an empty stream yields the empty string.
			Scanner s = new Scanner(dataIs).useDelimiter("\\A");
			response = s.hasNext() ? s.next() : "";
		} finally {
			StreamUtils.close(dataIs);
		}

		return response;
	}

	@Nullable
	private String postParamsToString(Map<String, String> params) {
		if (params == null) {
			return null;
		}

		return URLConnectionHelper.paramsToURLEncodedString(params);
	}

	private static void setRequestHeaderParams(Map<String, String> headerParams, URLConnection urlConnection) {
		if (headerParams != null) {
			for (Map.Entry<String, String> param : headerParams.entrySet()) {
				urlConnection.addRequestProperty(param.getKey(), param.getValue());
			}
		}
	}

	/**
	 * Wraps the stream in a GZIPInputStream only when the Content-Encoding header says gzip,
	 * compared without case; otherwise the stream passes through unchanged, and a null stream or
	 * connection gives null.
	 */
	private static InputStream ungzip(HttpURLConnection urlConnection, InputStream inputStream) throws IOException {
		if (inputStream == null || urlConnection == null) {
			return null;
		}
		InputStream newInputStream = null;
		if ("gzip".equalsIgnoreCase(urlConnection.getContentEncoding())) {
			TALog.d(TAG, "Using gzip for request");
			newInputStream = new GZIPInputStream(inputStream);
		} else {
			newInputStream = inputStream;
		}
		return newInputStream;
	}

	public String doRequest() throws RequestException, ServerException {
		long requestStartTime = System.currentTimeMillis();
		HttpURLConnection urlConnection = null;
		InputStream in = null;

		try {
			URL urlObj = new URL(mUrlString);

			// SSL checks
			if (mUrlString.startsWith("https:")) {
				urlConnection = SSLHelper.getHttpsURLConnection(mContext, urlObj);
			} else {
				urlConnection = (HttpURLConnection) urlObj.openConnection();
			}
			// mTimeout is applied as the connect timeout.
			urlConnection.setConnectTimeout(mTimeout);

			// Headers, method and body must all be set before getResponseCode, because that call
			// sends the request and the connection accepts no further setup afterwards.
			setRequestHeaderParams(mHeaderParams, urlConnection);

			urlConnection.setRequestMethod(mMethodType);
			addRequestBody(urlConnection);

			TALog.d(TAG, "Response Code : ", urlConnection.getResponseCode(), " ", urlConnection.getResponseMessage());
			int responseCode = urlConnection.getResponseCode();

			// The success range is 200 inclusive to 300 exclusive, so 204 is read as success and
			// 304 goes down the error path.
			if (responseCode >= HTTP_GOOD_START && responseCode < HTTP_GOOD_END) {
				in = urlConnection.getInputStream();
			} else {
				in = urlConnection.getErrorStream();
				in = ungzip(urlConnection, in);

				String errorResponse = getStringFromInputStream(in);
				throw new ServerException(errorResponse);
			}
			in = ungzip(urlConnection, in);

			String response = getStringFromInputStream(in);

			TALog.d(TAG,
				urlObj,
				" ",
				System.currentTimeMillis() - requestStartTime,
				" ms ",
				urlConnection.getContentLength(),
				" bytes");

			return response;
		} catch (ServerException e) {
			// Rethrown as is so that the generic catch below does not wrap it in a
			// RequestException.
			throw e;
		} catch (Exception e) {
			// Malformed URLs, I/O errors and any other exception end up here as the cause.
			throw new RequestException(e);
		} finally {
			// Runs on success and on failure; disconnect tolerates a connection that was never
			// assigned.
			disconnect(urlConnection);
			StreamUtils.close(in);
		}
	}

	public static class RequestException extends Exception {
		private static final long serialVersionUID = -474187133011899187L;

		public RequestException(Throwable cause) {
			super(cause);
		}
	}

	public static class Builder {
		private Context mContext;
		private String mMethodType;
		private Map<String, String> mHeaderParams;
		private Map<String, String> mPostParams;
		private String mPostBody;
		private String mUrlString;
		/**
		 * Starts at URLConnectionHelper.DEFAULT_REQUEST_TIMEOUT unless setTimeout overrides it.
		 */
		private int mTimeout = URLConnectionHelper.DEFAULT_REQUEST_TIMEOUT;

		public Builder() {
			// empty
		}


		/**
		 * Passes the collected fields unchanged; setting both a post body and post params keeps
		 * only the body, and the constructor resolves a null method.
		 */
		public RequestHandler build() throws UnsupportedEncodingException {
			return new RequestHandler(mUrlString,
				mHeaderParams,
				mMethodType,
				mContext,
				mPostBody,
				mPostParams,
				mTimeout);
		}

		public Builder setContext(Context context) {
			mContext = context;
			return this;
		}

		public Builder setHeaderParams(Map<String, String> headerParams) {
			mHeaderParams = headerParams;
			return this;
		}

		public Builder setMethodType(String methodType) {
			mMethodType = methodType;
			return this;
		}

		public Builder setPostBody(String postBody) {
			mPostBody = postBody;
			return this;
		}

		public Builder setPostParams(Map<String, String> postParams) {
			mPostParams = postParams;
			return this;
		}

		public Builder setTimeout(int timeout) {
			mTimeout = timeout;
			return this;
		}

		public Builder setUrlString(String urlString) {
			mUrlString = urlString;
			return this;
		}
	}
}
