/*
 * Portrait catalog of sibling city guide apps: it shows a city count per continent, opens a
 * per-continent list on tap, and swaps itself for the cover flow screen when the device turns to
 * landscape. onCreate builds the views through initView, then starts two background tasks.
 * LoadListAsyncTask fetches the live cities and adds a row and a divider to mCurrentCitiesLayout
 * for each guide installed on the device. UpdateDBAsyncTask repeats the fetch with the last
 * argument false and ignores the result. Analytics events go through EasyTracker and are
 * dispatched only when the network is available.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.fendario.android.lib.cityguide.CTApplication;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.InstalledAppsHelper;
import com.fendario.android.lib.cityguide.helpers.LauncherImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.List;

public class OtherCityGuidesActivity extends Activity {
	/**
	 * Each label is used as the key for MCity.countCitiesByContinent, as the INTENT_CONTINENT_NAME
	 * extra, and as the analytics label in openList, so editing one string changes all three uses.
	 */
	private static final String NORTH_AMERICA = "North America";
	private static final String EUROPE = "Europe";
	private static final String ASIA = "Asia & Australia";
	private static final String CENTRAL_AMERICA = "Central & South America";
	private static final String MIDDLE_EAST = "Middle East & Africa";

	/**
	 * Receives the installed-guide rows from LoadListAsyncTask, which makes it visible only when
	 * at least one row was added.
	 */
	private ViewGroup mCurrentCitiesLayout;
	private LauncherImageManagerHelper mImageLoader;

	private void initView() {

		EditText editsearch = (EditText) findViewById(R.id.searchEditText);
		editsearch.setVisibility(View.VISIBLE);
		// Being non-focusable, the field never takes keyboard input here; a tap only opens
		// OtherCityGuidesInstantSearchActivity, where the real search happens.
		editsearch.setFocusable(false);
		editsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentSearch = new Intent(
						OtherCityGuidesActivity.this,
						OtherCityGuidesInstantSearchActivity.class);
				OtherCityGuidesActivity.this.startActivity(intentSearch);
			}
		});

		TextView numberOfAmericaCities = (TextView) this
				.findViewById(R.id.americaCities);
		TextView numberOfEuropeCities = (TextView) this
				.findViewById(R.id.europeCities);
		TextView numberOfAsiaCities = (TextView) this
				.findViewById(R.id.asiaCities);
		TextView numberOfCentralAmericaCities = (TextView) this
				.findViewById(R.id.centralAmericaCities);
		TextView numberOfMiddleEastCities = (TextView) this
				.findViewById(R.id.middleEastCities);		
		ImageView imgHomeButton = (ImageView) this
				.findViewById(R.id.homeButton);

		// Each label is the count, a space, then the R.string.cities text; a count of 12 gives
		// "12" followed by that word.
		numberOfAmericaCities.setText(String.valueOf(MCity.countCitiesByContinent(NORTH_AMERICA)) + " " + this.getString(R.string.cities));
		numberOfEuropeCities.setText(String.valueOf(MCity.countCitiesByContinent(EUROPE)) + " " + this.getString(R.string.cities));
		numberOfAsiaCities.setText(String.valueOf(MCity.countCitiesByContinent(ASIA)) + " " + this.getString(R.string.cities));
		numberOfCentralAmericaCities.setText(String.valueOf(MCity.countCitiesByContinent(CENTRAL_AMERICA)) + " " + this.getString(R.string.cities));
		numberOfMiddleEastCities.setText(String.valueOf(MCity.countCitiesByContinent(MIDDLE_EAST)) + " " + this.getString(R.string.cities));

		// show/hide home button
		if (CTApplication.getInstance() != null) {
			imgHomeButton.setVisibility(View.GONE);
		} else {
			imgHomeButton.setVisibility(View.VISIBLE);
		}

		// This must be assigned before LoadListAsyncTask.onPostExecute runs, because that method
		// adds rows to it.
		mCurrentCitiesLayout = (ViewGroup) this
				.findViewById(R.id.currentCitiesLayout);
	}

	/**
	 * startActivity comes before the tracking call, so a launch that throws is not tracked. Any
	 * exception is printed and swallowed, so a failed tap shows nothing to the user.
	 */
	private void openList(String continent) {
		try {
			Intent openList = null;

			openList = new Intent(this, OtherCityGuidesListActivity.class);
			openList.putExtra("INTENT_CONTINENT_NAME", continent);
			this.startActivity(openList);

			EasyTracker.getTracker().trackEvent(
					GoogleAnalyticsHelper.getActivityName(this), "Continent",
					continent, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClickAsia(View v) {
		openList(ASIA);
	}

	public void onClickCentralAmerica(View v) {
		openList(CENTRAL_AMERICA);
	}

	public void onClickEurope(View v) {
		openList(EUROPE);
	}
	
	/**
	 * Records the tap, then finish() returns to whatever activity started this one.
	 */
	public void onClickHomeButton(View v) {
		EasyTracker.getTracker().trackEvent(
				GoogleAnalyticsHelper.getActivityName(this), "HomeButton", "",
				0);
		finish();
	}

	public void onClickMiddleEast(View v) {
		openList(MIDDLE_EAST);
	}

	public void onClickNorthAmerica(View v) {
		openList(NORTH_AMERICA);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape replaces this screen with the cover flow; CLEAR_TOP, the zero transition and
		// finish make the swap look like a plain rotation. OtherCityGuidesCoverFlowActivity does
		// the reverse on portrait, so rotating back and forth alternates between the two screens.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Intent intent = new Intent(this,
					OtherCityGuidesCoverFlowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
		super.onConfigurationChanged(newConfig);
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GoogleAnalyticsHelper.startTracking(this,
				DebugHelper.isApplicationDebuggable(this));

		setContentView(R.layout.other_guides_grid);
		initView();

		// The loader is created after initView and before the tasks start, because
		// LoadListAsyncTask.onPostExecute uses it for row images.
		mImageLoader = new LauncherImageManagerHelper(this);

		// Both tasks call getListOfLiveCities independently, and nothing orders their completion.
		new LoadListAsyncTask().execute();
		new UpdateDBAsyncTask().execute();
	}

	@Override
	protected void onDestroy() {
		try {
			// The stored counter counts destroys of this screen. A missing value counts as 0, so
			// the first destroy stores 1. A negative stored value is never incremented but is
			// still reported. A stored value that is not an Integer makes the cast throw; the
			// catch then skips both the save and the event.
			Integer currentViewCounter = (Integer) PreferenceHelper.get(this,
					"CityGuideCatalogPageView");
			if (currentViewCounter == null) {
				currentViewCounter = 0;
			}
			if (currentViewCounter >= 0) {
				currentViewCounter = currentViewCounter + 1;
				PreferenceHelper.set(this,
						"CityGuideCatalogPageView",
						currentViewCounter);
			}
			EasyTracker.getTracker().trackEvent(
					GoogleAnalyticsHelper.getActivityName(this),
					"CityGuideCatalogPageView",
					String.valueOf(currentViewCounter), 0);
			if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
				EasyTracker.getTracker().dispatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		EasyTracker.getTracker().trackActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// The stop is tracked before super.onStop(). The dispatch that follows is attempted only
		// with connectivity, and its failures are swallowed.
		EasyTracker.getTracker().trackActivityStop(this);
		super.onStop();
		try {
			if (NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
				EasyTracker.getTracker().dispatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the loading view in onPreExecute, fetches the live cities off the UI thread, then on
	 * the UI thread builds rows only for guides whose app is installed on the device.
	 */
	public class LoadListAsyncTask extends AsyncTask<Void, Void, List<MCity>> {
		View mLoading;

		@Override
		protected List<MCity> doInBackground(Void... params) {
			return InstalledAppsHelper.getListOfLiveCities(
					getBaseContext(), null, true);
		}

		@Override
		protected void onPostExecute(List<MCity> result) {
			mLoading.setVisibility(View.GONE);
			super.onPostExecute(result);
			final String currentPackageName = OtherCityGuidesActivity.this
					.getPackageName();
			// The prefix is the package name up to its last dot; for "a.b.paris" it is "a.b". Each
			// sibling guide's package is formed as prefix + "." + normalizedName. A package name
			// with no dot makes lastIndexOf return -1, and substring then throws.
			final String packagePrefix = currentPackageName.substring(0,
					currentPackageName.lastIndexOf("."));
			int counter = 0;
			for (final MCity city : result) {

				if (InstalledAppsHelper.isAppInstalled(
						OtherCityGuidesActivity.this, packagePrefix,
						city.normalizedName)) {

					LayoutInflater inflater = (LayoutInflater) OtherCityGuidesActivity.this
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final LinearLayout linearLayout = (LinearLayout) inflater
							.inflate(R.layout.other_city_guide_list_item, null);
					final TextView title = (TextView) linearLayout
							.findViewById(R.id.title);
					title.setText(city.name);
					final TextView country = (TextView) linearLayout
							.findViewById(R.id.country);
					country.setText(city.country);
					linearLayout.findViewById(R.id.imageRight).setVisibility(
							View.GONE); // right arrow

					// The subTitle view is revealed only for the city the user is currently in.
					if (city.mIsUserInThisCity) { // mark the city the user is in
						((TextView) linearLayout.findViewById(R.id.subTitle))
								.setVisibility(View.VISIBLE);
					}

					linearLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the row that matches this app's own package, compared
							// case-insensitively, only closes the catalog. Any other row launches
							// that app. A null launch intent means no launchable activity, so a
							// toast is shown and no event is tracked.
							if ((packagePrefix + "." + city.normalizedName)
									.equalsIgnoreCase(currentPackageName)) {
								OtherCityGuidesActivity.this.finish();
								try {
									EasyTracker
											.getTracker()
											.trackEvent(
													"City Guides Catalog Events",
													"OtherCityGuidesActivity#Finish",
													city.name, 0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								Intent intent = OtherCityGuidesActivity.this
										.getPackageManager()
										.getLaunchIntentForPackage(
												(packagePrefix + "." + city.normalizedName));
								if (intent == null) {
									Toast.makeText(OtherCityGuidesActivity.this,
											getString(R.string.no_app_can_perform_this_action),
											Toast.LENGTH_LONG).show();
									return;
								}
								OtherCityGuidesActivity.this
										.startActivity(intent);
								try {
									EasyTracker
											.getTracker()
											.trackEvent(
													"City Guides Catalog Events",
													"OtherCityGuidesActivity#OpenApplication",
													city.name, 0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					});
					final ImageView image = (ImageView) linearLayout
							.findViewById(R.id.image);

					// The local thumbnail is tried first. On a miss, the image is downloaded with
					// city.hashCode() as the key, and the callback sets it only if the bitmap
					// arrives non-null. A city with no URL keeps the layout's default image state.
					if (city.heroImageUrl != null
							&& city.heroImageUrl.length() > 0) {
						Bitmap candidate = mImageLoader
								.getThumbnailLocallyForListView(city.heroImageUrl);
						if (candidate == null && city.heroImageUrl != null
								&& city.heroImageUrl.length() > 0) {
							mImageLoader.getRemotely(city.heroImageUrl,
									Integer.valueOf(city.hashCode()), true, true,
									new ImageManagerHelper.IImageDownloader() {

										@Override
										public void onMediaLoaded(
												Bitmap bitmap, String imageKey,
												Object viewToRecycleFromLruCache) {

											try {
												if (bitmap != null
														&& image != null) {
													image.setImageBitmap(bitmap);
													image.setVisibility(View.VISIBLE);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
						} else {
							// This branch is reached only with a non-null local thumbnail, because
							// the URL was already checked as non-empty above.
							image.setImageBitmap(candidate);
							image.setVisibility(View.VISIBLE);
						}
					}

					mCurrentCitiesLayout.addView(linearLayout);

					// A 1 dp divider follows each row, so n installed guides add 2n children to
					// the layout.
					final View line = new View(OtherCityGuidesActivity.this);
					line.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, (int) DrawUtils
									.getPixelsFromDip(1, getResources())));
					line.setBackgroundColor(getResources().getColor(
							R.color.light_gray));

					mCurrentCitiesLayout.addView(line);

					counter++;
				}
			}
			try {
				EasyTracker.getTracker().trackEvent(
						GoogleAnalyticsHelper.getActivityName(OtherCityGuidesActivity.this),
						"InstalledApps", String.valueOf(counter), 0);
			} catch (Exception e) {
				e.printStackTrace();
				mLoading.setVisibility(View.GONE);
			}

			// With zero installed guides the layout keeps its inflated visibility.
			if (counter > 0) {
				mCurrentCitiesLayout.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected void onPreExecute() {
			mLoading = OtherCityGuidesActivity.this.findViewById(R.id.loading);
			mLoading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

	}

	/**
	 * Repeats the live-city fetch with the last argument false and discards the result. Unlike
	 * LoadListAsyncTask, it catches exceptions from the call.
	 */
	public class UpdateDBAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				InstalledAppsHelper.getListOfLiveCities(getBaseContext(), null,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
