/*
 * Shows several web pages behind a strip of tab buttons, with one shared WebView showing the
 * selected tab's page. Tab titles and URLs sit in two parallel lists, and loadContent builds one
 * TabButtonView per title, storing the matching URL in the button's tag. A tab click resets the
 * WebView through initWebView, loads that tab's URL and scrolls the tab strip so the tab is
 * visible. The lists and selected index are handed across configuration changes by
 * onRetainNonConfigurationInstance, and onCreate reads them back before building the views.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.TabButtonView;

import java.util.ArrayList;
import java.util.List;

public class TabWebViewActivity extends CGActivity {
	public static final String INTENT_TAB_WEBVIEW_TITLE = "tab_webview_title";
	
	/**
	 * Parallel to mUrls by index, so title i labels the tab that loads URL i; mUrls needs at least
	 * as many entries as this list or loadContent throws on get.
	 */
	protected List<String> mTabTitles;
	protected List<String> mUrls;
	private List<TabButtonView> mTabButtons;
	private WebView mWebView;
	/**
	 * Index into mTabButtons and mTabTitles of the tab whose page is shown; starts at 0 and is
	 * restored after a configuration change.
	 */
	private int mTabSelected = 0;
	private HorizontalScrollView mHorizontalScrollView;

	private class MyWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        try {
				if(url.startsWith("market://")) {
		            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
		            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		            startActivity(intent);
		            return true;
				}
				
				if(url.startsWith("tel:")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				}
	        } catch (Exception e) {
				e.printStackTrace();
				// A failed launch, such as when no app handles the intent, is still reported as
				// handled, so the WebView never tries to open the scheme.
				return true;
			}

	        return false;
	    }		
	}

	/**
	 * Holds the same list objects across a configuration change rather than copies, so the new
	 * instance shares them with the old one.
	 */
	private class MyRetainInstanceObject {
		int mTabPosition;
		List<String> mTabTitles;
		List<String> mUrls;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.tab_webview);
		mUrls = new ArrayList<String>();
		mTabTitles = new ArrayList<String>();
		mTabButtons = new ArrayList<TabButtonView>();
        try {
            // Returns null on a first start; when present, its lists replace the empty ones just
            // created, before loadContent builds the tabs from them.
            MyRetainInstanceObject myRretainInstanceObject = (MyRetainInstanceObject) getLastNonConfigurationInstance(); 
            if (null != myRretainInstanceObject) {
    			mTabTitles = myRretainInstanceObject.mTabTitles;
    			mUrls = myRretainInstanceObject.mUrls;
    			mTabSelected = myRretainInstanceObject.mTabPosition;
            } 		
        } catch (Exception e) {
			e.printStackTrace();
		}	

		initHeader(getIntent().getStringExtra(INTENT_TAB_WEBVIEW_TITLE));
		initWebView();
		initView();
		loadContent();
	}
	
	private void initHeader(String title) {
		HeaderActionBarView headerActionBarView = (HeaderActionBarView)findViewById(R.id.header);
		headerActionBarView.setTitle(title);
		headerActionBarView.showRightButton();
		
		Button button = headerActionBarView.getRightButton();
		button.setText(getString(R.string.close));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	private void initView() {
		mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.scrollViewTabs);
	}
	
	/**
	 * Replaces any existing WebView in webviewLayout with a fresh one, so each call drops the
	 * previous page and its back history, and resets the progress bar to visible at 0.
	 */
	private void initWebView() {
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.webviewLayout);
		linearLayout.removeAllViews();
		mWebView = new WebView(this);
		linearLayout.addView(mWebView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebViewClient(new MyWebViewClient());
		
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		
		mWebView.setWebChromeClient(new WebChromeClient() {
             @Override
             public void onProgressChanged(WebView view, int newProgress) {
            	progressBar.setProgress(newProgress);
            	// The bar is hidden only once loading reports 100 and shown again for any lower
            	// value.
            	if (newProgress == 100) {
        			progressBar.setVisibility(View.GONE);
                } else {
            	    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });	
		
        System.out.println("----> User Agent : " + mWebView.getSettings().getUserAgentString() + " " + System.getProperty("http.agent"));
	}	

	private void unselectTabs() {
 		for (TabButtonView item : mTabButtons) {
 			item.setSelected(false);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and only falls through to the default
        // behaviour, leaving the screen, when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
        	mWebView.goBack();
            return true;
        } 
        
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		MyRetainInstanceObject myRetainInstanceObject = new MyRetainInstanceObject();
		myRetainInstanceObject.mTabTitles = mTabTitles;
		myRetainInstanceObject.mUrls = mUrls;
		myRetainInstanceObject.mTabPosition = mTabSelected;
		return myRetainInstanceObject;
	}
	
	protected void loadContent() {
		LinearLayout tabsLayout = (LinearLayout)findViewById(R.id.tabsLayout);
		tabsLayout.removeAllViews();
		mTabButtons.clear();
		
        int index = 0;
        for (String tabTitle : mTabTitles) {
        	TabButtonView tabButtonView = (TabButtonView) getLayoutInflater().inflate(R.layout.tab_button, null);
			tabButtonView.setTabText(tabTitle);
			tabButtonView.setTag(mUrls.get(index));
			tabButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab already shown does nothing, so its page is not reloaded.
					if (mTabSelected == mTabButtons.indexOf(v)) {
						return;
					}
					
					mTabSelected = mTabButtons.indexOf(v);
					
					String url = (String)v.getTag();
					
					unselectTabs();
					
					((TabButtonView)v).setSelected(true);
					
					// Scrolls right when the tab's right edge passes the visible area, leaving a
					// 100 px margin; e.g. scrollX 200 and WebView width 480 give a visible right
					// of 680, so a tab ending at 750 scrolls by 750 - 680 + 100 = 170.
					int tabRight = v.getRight();
					int webviewRight = mHorizontalScrollView.getScrollX() + mWebView.getWidth();
					if (tabRight > webviewRight) {
						mHorizontalScrollView.smoothScrollBy(tabRight - webviewRight + 100, 0);
					}
					
					// The mirror case for a tab cut off on the left: tabLeft 150 with scrollX 200
					// scrolls by -(200 - 150 + 100) = -150.
					int tabLeft = v.getLeft();
					if (tabLeft < mHorizontalScrollView.getScrollX()) {
						mHorizontalScrollView.smoothScrollBy(-(mHorizontalScrollView.getScrollX() - tabLeft + 100), 0);
					}					
					
					// clear and reinit webview
					mWebView.clearView();
					mWebView.clearHistory();
					initWebView();
					
					// load the url
					mWebView.loadUrl(url);
							

					try {
						AnalyticsHelper.trackEvent(TabWebViewActivity.this, "TabClick", mTabTitles.get(mTabSelected));
					} catch (Exception e) {
						e.printStackTrace();
					}							
				}
			});
			
			// Only the selected tab loads a page here, so a restored selection shows its own URL;
			// the first-tab analytics event fires only when that selection is index 0.
			if (index == mTabSelected) {
	            // load the selected tab's url
	            mWebView.loadUrl(mUrls.get(index));
	            tabButtonView.setSelected(true);

	            // track loading of the first tab
				if (index == 0) {
					try {
                		AnalyticsHelper.trackEvent(this, "FirstTabLoad", mTabTitles.get(index));
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}							
	         } else {
	            tabButtonView.setSelected(false);
	         }
			
			
			mTabButtons.add(tabButtonView);
			tabsLayout.addView(tabButtonView);
			index++;
        }
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			try {
				if (mTabButtons == null || mTabButtons.size() == 0) {
					return;
				}
				
				// The selected tab is scrolled into view only after the window gains focus; a
				// wholly hidden tab is brought in with its left edge 100 px from the strip's
				// start, e.g. left 900 gives scrollTo(800).
				TabButtonView tabButtonView = mTabButtons.get(mTabSelected);				
				int webviewRight = mHorizontalScrollView.getScrollX() + mWebView.getWidth();
				
				if (tabButtonView.getLeft() > webviewRight || mHorizontalScrollView.getScrollX() > tabButtonView.getRight()) {
		            mHorizontalScrollView.scrollTo(tabButtonView.getLeft() - 100, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
