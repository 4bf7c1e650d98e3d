/*
 * Queries a remote configuration service for a contest URL and shows an advertisement WebView that
 * opens that URL when clicked. The usual path is showAdFooter, which adds a footer to a list, and
 * then LoadAdvertisementAsyncTask, which runs checkIfAdvertisementIsToBeShown in the background.
 * On the UI thread the task then wires the footer, shows the activity's own ad view, or removes
 * the footer when no URL came back.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.AppConfig;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigGroup;
import com.fendario.android.lib.cityguide.services.thrift.gen.ConfigOption;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementHelper {
	public static final String API_THRIFT_URL = "https://thrift.example/index/thrift";

	private Activity mParentActivity;

	public AdvertisementHelper(Activity parentActivity) {
		this.mParentActivity = parentActivity;
	}

	/**
	 * Sends the URL as an ACTION_VIEW intent, so whichever app handles the link opens it, not a
	 * WebView in this activity.
	 */
	private void openLinkInWebView(String urlPath) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(urlPath));
		mParentActivity.startActivity(browserIntent);
	}

	/**
	 * Returns the contest URL, or "" when there is no connectivity, the option is absent, or an
	 * Exception or OutOfMemoryError occurs. It makes a network call, so it is called from the
	 * task's doInBackground.
	 */
	public String checkIfAdvertisementIsToBeShown() {
		String facebookUrl = "";

		if (NetworkInfoUtils.isNetworkConnectivityAvailable(mParentActivity)) {
			try {
				CityGuideService.Client client =
					new CityGuideService.Client(
						TProtocolService.getHttpProtocol(CityGuideService.class, API_THRIFT_URL));
				List<String> keyList = new ArrayList<String>();
				keyList.add("FACEBOOK_CONTEST_URL");

				AppConfig appConfig = null;

				// A package name containing "catalog" selects the fixed id 4; any other app uses
				// the city guide id from CGContext.
				if (mParentActivity != null &&
				//check if activity is from Catalog
				        mParentActivity.getPackageName().indexOf("catalog") > -1) {
					appConfig = client.getConfiguration(4, keyList, "6");
				} else {
					appConfig = client.getConfiguration(CGContext.getInstance().mCityGuideId,
					                                    keyList, "6");
				}

				System.out.println("appConfig = " + appConfig);
				// break leaves only the inner loop, so every group is still scanned and a match in
				// a later group overwrites an earlier one.
				for (ConfigGroup configGroup : appConfig.groups) {
					List<ConfigOption> configOptionList = configGroup.options;
					for (ConfigOption configOption : configOptionList) {
						if ("FACEBOOK_CONTEST_URL".equals(configOption.key)) {
							facebookUrl = configOption.value;
							break;
						}
					}
				}

				System.out.println("facebookUrl = " + facebookUrl);
			} catch (Exception e) {
				e.printStackTrace();
				facebookUrl = "";
			} catch (OutOfMemoryError oome) {
				oome.printStackTrace();
				facebookUrl = "";
			}

		}

		return facebookUrl;
	}

	/**
	 * Inflates the ad view without a parent, makes it visible and adds it as a list footer. It
	 * returns the view so the caller can pass it to the task as params[0], and the task removes it
	 * again if no URL is found.
	 */
	public WebView showAdFooter(ListView lstview, final String facebookUrl) {
		WebView advtWebView = null;

		advtWebView = (WebView) mParentActivity.getLayoutInflater().inflate(R.layout.advt_section,
		                                                                    null);
		advtWebView.setVisibility(View.VISIBLE);

		advtWebView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLinkInWebView(facebookUrl);
			}
		});

		lstview.addFooterView(advtWebView);

		return advtWebView;
	}

	/**
	 * Uses the ad WebView already in the activity layout, with JavaScript enabled; a click opens
	 * the URL through openLinkInWebView.
	 */
	public void showAdLayout(final String facebookUrl) {
		WebView advtWebView = (WebView) mParentActivity.findViewById(R.id.advtWebView);
		advtWebView.getSettings().setJavaScriptEnabled(true);
		advtWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		advtWebView.setVisibility(View.VISIBLE);

		advtWebView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLinkInWebView(facebookUrl);
			}
		});
	}

	/**
	 * Expects params[0] to be the footer WebView and params[1] its ListView; with no params it
	 * falls back to showAdLayout.
	 */
	public class LoadAdvertisementAsyncTask extends AsyncTask<Object, Void, String> {

		WebView  mFooterView = null;
		ListView mListView   = null;

		@Override
		protected String doInBackground(Object... params) {
			String strAdImgUrl = "";

			if (params != null && params.length > 0) {
				mFooterView = (WebView) params[0];
				mListView = (ListView) params[1];
			}

			strAdImgUrl = checkIfAdvertisementIsToBeShown();
			return strAdImgUrl;
		}

		@Override
		protected void onPostExecute(final String facebookUrl) {
			// A non-empty URL wires the footer, or the activity's view when there is no footer; an
			// empty URL removes the footer from the list.
			if (facebookUrl != null && facebookUrl.length() > 0) {
				if (mFooterView != null) {
					mFooterView.setVisibility(View.VISIBLE);
					// opens the contest link in the browser
					mFooterView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent browserIntent = new Intent(Intent.ACTION_VIEW);
							browserIntent.setData(Uri.parse(facebookUrl));
							mParentActivity.startActivity(browserIntent);
						}
					});
				} else {
					showAdLayout(facebookUrl);
				}
			} else {
				if (mFooterView != null) {
					mListView.removeFooterView(mFooterView);
				}
			}

			super.onPostExecute(facebookUrl);
		}

	}
}
