/*
 * Landscape counterpart of the catalog: shows live city guides in a CoverFlow gallery with
 * installed guides first, and either launches a guide or opens its Play Store page. onStart loads
 * the list synchronously with the last argument true and builds the gallery through initList.
 * LoadListAsyncTask then refetches with false and rebuilds only if the list size changed. initView
 * must run first, because initList uses mCoverFlow. The gallery position is kept in
 * mCurrentSelection and reapplied on each rebuild. Rotating to portrait returns to
 * OtherCityGuidesActivity.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CoverFlowGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.InstalledAppsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.views.CoverFlow;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherCityGuidesCoverFlowActivity extends Activity {
	
	/**
	 * Both extras are read in onCreate; when absent, the selection defaults to 0 and the continent
	 * to null.
	 */
	public static final String INTENT_CURRENT_SELECTION = "INTENT_CURRENT_SELECTION";
	public static final String INTENT_CONTINENT = "INTENT_CONTINENT";
	
	private Drawable mDownloadDrawable;
	private Drawable mOpenDrawable;
	/**
	 * After initList, this list holds every displayed city, installed ones followed by available
	 * ones, and it backs the gallery adapter.
	 */
	private List<MCity> mInstalledAppsList = new ArrayList<MCity>();
	private CoverFlow mCoverFlow;
	private LinearLayout mDescriptionLayout;
	private List<MCity> mAvailableAppsList = new ArrayList<MCity>();
	private int mCurrentSelection;
	/**
	 * Set in onStart before initList iterates it, and replaced by LoadListAsyncTask on its
	 * background thread.
	 */
	private List<MCity> mCityGuideAppsList = null; //list of available live city guides

	
	private String mContinent = null; //name of the continent: INTENT_CONTINENT
	
	
	public class LoadListAsyncTask extends AsyncTask<Void, Void, Void> {
		boolean isRefreshRequired = false;

		@Override
		protected Void doInBackground(Void... params) {
			List<MCity> newList = InstalledAppsHelper.getListOfLiveCities(
					getBaseContext(), mContinent, false);
			// A rebuild happens only when both lists exist, the new list is non-empty and the
			// sizes differ; 20 versus 21 cities triggers it, while a same-sized list with
			// different cities does not.
			if (mCityGuideAppsList != null && newList !=null &&newList.size()>0 && mCityGuideAppsList.size()!=newList.size()){
				isRefreshRequired = true;
				mCityGuideAppsList = newList;
			}			
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);	
			// The rebuild runs here on the UI thread, because initList touches the views.
			if (isRefreshRequired){
				initList();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	public OtherCityGuidesCoverFlowActivity() {
	}
	
	/**
	 * A guide that is not installed opens its Play Store page with a referrer when the network is
	 * up, and otherwise shows the no-connection dialog. An installed guide is started from its
	 * launch intent. In both branches, any exception from startActivity shows the toast instead.
	 */
	private void handleOnClick(MCity city) {
		final String currentPackageName = this.getPackageName();
		final String packagePrefix = currentPackageName.substring(0,
				currentPackageName.lastIndexOf("."));
		if (!city.mIsInstalled) {
			if (NetworkInfoUtils
					.isNetworkConnectivityAvailable(
							getApplicationContext())) {
				try {

					Intent intent = new Intent(
							"android.intent.action.VIEW",
							Uri.parse("market://details?id="
									+ packagePrefix
									+ "."
									+ city.normalizedName
									+ "&referrer=utm_source%3DCity%2520Guides%2520Launcher%26utm_medium%3DList%26utm_campaign%3Dlauncher"));

					// NO_HISTORY keeps the store activity out of the back stack once the user
					// leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					EasyTracker
							.getTracker()
							.trackEvent(
									"City Guides Catalog Events",
									"OpenPlayStore",
									city.name, 0);

				} catch (Exception e) {
					Toast.makeText(
							this,
							getString(R.string.no_app_can_perform_this_action),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else {
				OnlineAccessHelper
						.showAlertDialogNoInternetConnection(OtherCityGuidesCoverFlowActivity.this);
			}
		} else {
			Intent intent = OtherCityGuidesCoverFlowActivity.this
					.getPackageManager()
					.getLaunchIntentForPackage(
							(packagePrefix + "." + city.normalizedName));

			try {
				OtherCityGuidesCoverFlowActivity.this.startActivity(intent);
				EasyTracker.getTracker().trackEvent(
						"City Guides Catalog Events",
						"OpenApplication",
						city.name, 0);
			} catch (Exception e) {
				Toast.makeText(
						this,
						getString(R.string.no_app_can_perform_this_action),
						Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}
	}

	/**
	 * Rebuilds the gallery from mCityGuideAppsList. It clears both lists, rechecks each city's
	 * install state and skips the city whose name equals this app's app_name, ignoring case. It
	 * then appends the available cities after the installed ones; installed A and C with
	 * uninstalled B give [A, C, B].
	 */
	private void initList() {
		if (mAvailableAppsList!=null){
			mAvailableAppsList.clear();
		}
		if (mInstalledAppsList!=null){
			mInstalledAppsList.clear();
		}

		mDownloadDrawable = getResources().getDrawable(R.drawable.catalog_button_download_selector);
		mOpenDrawable = getResources().getDrawable(R.drawable.catalog_button_open_selector);

		
		final String currentPackageName = this.getPackageName();
		final String packagePrefix = currentPackageName.substring(0, currentPackageName.lastIndexOf("."));

		for (MCity city: mCityGuideAppsList) {
			
			city.mIsInstalled = InstalledAppsHelper.isAppInstalled(this, packagePrefix, city.normalizedName);			
			
			if (!getResources().getString(R.string.app_name).equalsIgnoreCase(city.name)){
			if (city.mIsInstalled) {
				mInstalledAppsList.add(city);
			} else {
				mAvailableAppsList.add(city);
			}
			}
		}

		mInstalledAppsList.addAll(mAvailableAppsList);
		
		mCoverFlow.setAdapter(new CoverFlowGalleryAdapter(this, 0,	mInstalledAppsList, mCoverFlow));
		// Reapplying the stored position keeps the user's place after an async rebuild.
		mCoverFlow.setSelection(mCurrentSelection, true);
		
		try {
			EasyTracker.getTracker().trackEvent(
					"City Guides Catalog Events",
					"InstalledApps",
					String.valueOf(mInstalledAppsList.size()), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
	}

	/**
	 * Each selection swaps the button image by install state and rebinds the button with the
	 * selected city as its tag. The resource fallbacks cover the case where initList has not yet
	 * loaded the drawables.
	 */
	private void initView() {
		mCoverFlow = (CoverFlow) findViewById(R.id.coverFlow);
		mDescriptionLayout = (LinearLayout) findViewById(R.id.descriptionLayout);
		mCoverFlow.setSpacing((int) DrawUtils.getPixelsFromDip(25, getResources()));
		mCoverFlow.setAnimationDuration(1000);  
		mCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ImageButton downloadButton = (ImageButton)findViewById(R.id.button);				
				MCity city = (MCity) mCoverFlow.getItemAtPosition(position);
				if (!city.mIsInstalled){
					
					if (mDownloadDrawable!=null){
						downloadButton.setImageDrawable(mDownloadDrawable);
					} else {
						downloadButton.setImageResource(R.drawable.catalog_button_download_selector);
					}					
				} else {
					if (mOpenDrawable!=null){
						downloadButton.setImageDrawable(mOpenDrawable);
					} else {
						downloadButton.setImageResource(R.drawable.catalog_button_open_selector);
					}				
				}
				// Saved so that initList can restore this position after a rebuild.
				mCurrentSelection = position;	

				
				downloadButton.setTag(city);
				downloadButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MCity city	= (MCity)((ImageButton)v).getTag();
						handleOnClick(city);	
					}
				});
				TAAnimationUtil.fadein(mDescriptionLayout, 900);	
				mDescriptionLayout.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				TAAnimationUtil.fadeout(mDescriptionLayout);				
				mDescriptionLayout.setVisibility(View.INVISIBLE);
			}
		});
		mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MCity city = (MCity) mCoverFlow.getItemAtPosition(position);
				handleOnClick(city);
			}
		});
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Unlike OtherCityGuidesActivity, super runs first here, then portrait switches back to
		// the list screen with no transition.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Intent intent = new Intent(this,
					OtherCityGuidesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.other_city_guide_coverflow);
		mCurrentSelection = getIntent().getIntExtra(INTENT_CURRENT_SELECTION, 0);
		mContinent = getIntent().getStringExtra(INTENT_CONTINENT);

		initView();
		// The adapter is not set yet at this point, so initList in onStart applies the selection
		// again.
		mCoverFlow.setSelection(mCurrentSelection, true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// An exception from the fetch or initList is printed and also skips
			// trackActivityStart, while onStop still calls trackActivityStop.
			mCityGuideAppsList = InstalledAppsHelper.getListOfLiveCities(getBaseContext(), mContinent, true);
			initList();
			new LoadListAsyncTask().execute();				
			EasyTracker.getTracker().trackActivityStart(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getTracker().trackActivityStop(this);
	}

}
