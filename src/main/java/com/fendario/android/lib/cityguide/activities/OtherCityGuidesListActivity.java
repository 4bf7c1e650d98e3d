/*
 * Lists the live city guides of one continent, named by an intent extra, split into an "installed"
 * section and an "available" section inside a SeparatedListAdapter. onCreate must call initView
 * before initList, because initView reads the extras and loads mCityGuideAppsList, which initList
 * then sorts by checking each guide's package. Tapping a row launches the installed guide or opens
 * its market page. Turning the device to landscape swaps this screen for the cover-flow activity.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.OtherCityGuidesListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.InstalledAppsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.common.adapters.SeparatedListAdapter;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for list of available city guides separated by continent and
 * installed/not installed
 */
public class OtherCityGuidesListActivity extends ListActivity
{
	/**
	 * Extra key for the continent name. It is shown in the header and passed to
	 * getListOfLiveCities.
	 */
	public static final String				INTENT_CONTINENT_NAME	= "INTENT_CONTINENT_NAME";
	/**
	 * Scroll position restored on each rebuild of the list. It starts from the
	 * "INTENT_CURRENT_SELECTION" extra (0 if absent) and is updated to the first visible row on
	 * every tap.
	 */
	private int								mCurrentSelection;
	private String							mContinent;
	private ListView						mListView;
	private SeparatedListAdapter			mSeparatedListAdapter;
	private List<MCity>						mAvailableAppsList		= new ArrayList<MCity>();
	private List<MCity>						mInstalledAppsList		= new ArrayList<MCity>();
	/**
	 * Null until initView fills it. initList iterates it, so it must not run first.
	 */
	private List<MCity>						mCityGuideAppsList		= null;

	private void initList()
	{
		if (mAvailableAppsList != null)
		{
			// Both lists are cleared before they are refilled, so a rebuild from onListItemClick
			// does not add rows twice.
			mAvailableAppsList.clear();
		}
		if (mInstalledAppsList != null)
		{
			mInstalledAppsList.clear();
		}

		mSeparatedListAdapter = new SeparatedListAdapter<MCity>(this, R.layout.list_separator);

		final String currentPackageName = getPackageName();
		// Cuts the last segment off this app's package to get the prefix shared by all guides. For
		// example, "com.example.guides.paris" gives "com.example.guides".
		final String thisPackageName = currentPackageName.substring(0, getPackageName().lastIndexOf("."));

		for (final MCity item : mCityGuideAppsList)
		{
			item.mIsInstalled = InstalledAppsHelper.isAppInstalled(
					OtherCityGuidesListActivity.this,
					thisPackageName,
					item.normalizedName);

			if (item.mIsInstalled)
			{
				mInstalledAppsList.add(item);
			}
			else
			{
				mAvailableAppsList.add(item);
			}
		}

		// A section is added only when it has rows. With nothing installed, only the "available"
		// header and its rows appear.
		if (mInstalledAppsList.size() > 0)
		{
			final OtherCityGuidesListItemAdapter installedAdapter = new OtherCityGuidesListItemAdapter(getBaseContext(),
					R.layout.other_city_guide_list_item, mInstalledAppsList, mListView, true);
			mSeparatedListAdapter.addSection(getString(R.string.installed), installedAdapter);
		}
		if (mAvailableAppsList.size() > 0)
		{
			final OtherCityGuidesListItemAdapter storeAdapter = new OtherCityGuidesListItemAdapter(getBaseContext(),
					R.layout.other_city_guide_list_item, mAvailableAppsList, mListView, false);
			mSeparatedListAdapter.addSection(getString(R.string.available), storeAdapter);
		}

		setListAdapter(mSeparatedListAdapter);
		// Keeps the user near the row they last tapped after the adapter is replaced.
		getListView().setSelection(mCurrentSelection);
	}

	private void initView()
	{
		mListView = getListView();
		mContinent = getIntent().getStringExtra(INTENT_CONTINENT_NAME);
		mCurrentSelection = getIntent().getIntExtra("INTENT_CURRENT_SELECTION", 0);
		final TextView textView = (TextView) findViewById(R.id.headerText);
		textView.setText(mContinent);
		mCityGuideAppsList = InstalledAppsHelper.getListOfLiveCities(getBaseContext(), mContinent, true);
	}

	public void onClickHomeButton(final View v)
	{
		this.finish();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		// Android calls this only for configuration changes the activity handles itself. Portrait
		// changes fall through to super with no change to the list.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			final Intent intent = new Intent(this, OtherCityGuidesCoverFlowActivity.class);
			// The cover-flow screen gets the continent under the key "INTENT_CONTINENT", not
			// INTENT_CONTINENT_NAME.
			intent.putExtra("INTENT_CONTINENT", mContinent);
			// Reuses an existing cover-flow instance in the task and closes the activities above
			// it. overridePendingTransition(0, 0) then makes the swap happen without animation.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_guides_list);
		initView();
		initList();
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{		
		// The position counts across the whole separated adapter, section headers included, so the
		// lookup goes through it rather than through either section list.
		final MCity item = (MCity) mSeparatedListAdapter.getItem(position);
		final String currentPackageName = getPackageName();
		final String thisPackageName = currentPackageName.substring(0, getPackageName().lastIndexOf("."));
		Intent intent = null;
		// Saved before any return, so a later initList restores this scroll point.
		mCurrentSelection = l.getFirstVisiblePosition();

		if (!item.mIsInstalled)
		{
			if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
			{
				try
				{
					intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id="
									+ thisPackageName
									+ "."
									+ item.normalizedName
									+ "&referrer=utm_source%3DCity%2520Guides%2520Launcher%26utm_medium%3DList%26utm_campaign%3Dlauncher"));
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					EasyTracker.getTracker().trackEvent("City Guides Catalog Events", "OpenPlayStore", item.name, 0);
				}
				catch (final Exception e)
				{
					Toast.makeText(OtherCityGuidesListActivity.this, getString(R.string.no_app_can_perform_this_action),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			} else
			{
				OnlineAccessHelper.showAlertDialogNoInternetConnection(this);
				// Nothing was launched, so the list is left as it is.
				return;
			}
		}
		else
		{
			intent = getPackageManager().getLaunchIntentForPackage(thisPackageName + "." + item.normalizedName);
			if (intent == null)
			{
				// No launch intent means the guide is no longer installed. Rebuilding re-runs the
				// installed check, which moves the guide into the "available" section instead of
				// showing an error.
				initList();
				return;
			}
			startActivity(intent);
			try
			{
				EasyTracker.getTracker().trackEvent("City Guides Catalog Events", "OpenApplication", item.name, 0);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		try
		{
			// Tracker calls are wrapped here, so a tracker failure cannot stop the lifecycle
			// callback.
			EasyTracker.getTracker().trackActivityStart(this);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop()
	{
		try
		{
			EasyTracker.getTracker().trackActivityStop(this);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		super.onStop();
	}
}
