/*
 * Shows a subway map in a custom web view by loading a bundled HTML viewer from the app's assets.
 * The zoom buttons call the viewer's JavaScript zoom function, and a loading overlay follows page
 * progress. Before loading, the page's createViewer call is patched with the tile width and height
 * parsed from the configured tiles URL.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.TransitStaticMapWebView;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TransitStaticMapActivity extends CGActivity {

	/**
	 * Reads the stream one byte at a time and appends each byte as one char. It stops when read
	 * returns a value of zero or less, which means end of stream or a zero byte, and closes the
	 * stream in the finally block even if reading throws.
	 */
	public static String getStringFromHtmlFile(InputStream is) throws IOException {
		StringBuffer html = new StringBuffer();
		try {
            int nextChar = 0;
            while ((nextChar = is.read()) > 0) {
                html.append((char)nextChar);
            }
		} finally {
			if (is != null)
				is.close();
		}

		return html.toString();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transit_static_map);
		initHeader();
		initView();
	}

	private void initHeader() {
		HeaderActionBarView header = (HeaderActionBarView)findViewById(R.id.header);
		header.showHomeButton(this);
		header.setTitle(getString(R.string.subway_system_map));
	}
	
	private void initView() {
		final TransitStaticMapWebView webView = (TransitStaticMapWebView)findViewById(R.id.webview);
		final ImageView zoomOutButton = (ImageView)findViewById(R.id.zoomOutButton);
		final ImageView zoomInButton = (ImageView)findViewById(R.id.zoomInButton);
		final ViewGroup loading = (ViewGroup) findViewById(R.id.loading);
		zoomInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:viewer.zoom(1)");
			}
		});
		
		zoomOutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:viewer.zoom(-1)");
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            	if ( newProgress == 100) {
            		// this is called many times, we just need to know when finished
            		loading.setVisibility(View.GONE);
                } else if ( loading.getVisibility() != View.VISIBLE) {
                	loading.setVisibility(View.VISIBLE);
                }
            }
        });

		try {
			String html = FileUtils.getStringFromHtmlFile(getResources().getAssets().open("html/panojs/index.html"));
			// The asset base URL lets relative references in the page resolve inside html/panojs.
			webView.loadDataWithBaseURL("file:///android_asset/html/panojs/",updateWidthHeightImageInHtml(html), "text/html", "utf-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// get the width & height of map tiles from the file name of the tiles url
	private String updateWidthHeightImageInHtml(String html) {
		try {
			String url = mAppContext.mConfig.getProperty("METRO_MAP_TILES");
			URL uri = new URL(url);
			String[] items = uri.getFile().split("_|\\.");
			String width = items[items.length - 3];
			String height = items[items.length - 2];
			// The replacement only applies if the page contains exactly this call with 0, 0;
			// otherwise the HTML passes through unchanged.
			html = html.replace("createViewer('viewer', 'tiles', 'tile_', 0, 0);", "createViewer('viewer', 'tiles', 'tile_', " + width + ", " + height + ");");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return html;
	}

}
