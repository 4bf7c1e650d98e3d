/*
 * Builds a screen listing places the user can check in to. On create, the header's edit field is
 * set to open an instant-search screen, and then a background task loads the places. When the
 * user's location is in a city, the task loads nearby places sorted by distance; otherwise it
 * loads previously visited places that have no recent check-in. When the task finishes, it fills
 * the adapter and adds a header and a footer row, or shows a no-result view instead. Tapping a
 * place opens check-in for it, and tapping the footer opens a map screen for adding a custom
 * place.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIAddressListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Show list of PoIs close to user for check in
 * Or show have been there list, if a user is not in a supported city
 */

public class CheckInSuggestionListActivity extends CGListActivity {
    /**
     * Caps how many have-been-there rows are requested from MRecent.getHaveBeenThere.
     */
    public final static int MAX_ROWS = 20;
    /**
     * Caps how many nearby places are requested by the in-city search.
     */
    private static final int LIMIT_SEARCH = 40;
    /**
     * Request codes passed to startActivityForResult; RESULT_CHECK_IN is used for both the place
     * row and the footer row.
     */
    private static final int RESULT_INSTANT_SEARCH = 1;
    private static final int RESULT_CHECK_IN = 2;
    /**
     * Minimum score passed to MRecent.getHaveBeenThere when selecting visited places.
     */
    public static final int HAVE_BEEN_THERE_MIN_SCORE = 3;

    private EditText mEditText;
    private POIAddressListItemAdapter mAdapter;
    /**
     * Stays null until a non-empty result arrives; onListItemClick treats null as meaning there is
     * no footer row.
     */
    private LinearLayout mListFooterView;
    private LinearLayout mListHeaderView;
    private ViewGroup mLoadingLayout;
    private ViewGroup mNoResultLayout;
    private HeaderActionBarView mHeader;

    /**
     * The loading layout must be looked up before the task runs, because onPreExecute makes it
     * visible.
     */
    private void initView() {
        mLoadingLayout = (ViewGroup) findViewById(R.id.loading);

        new ShowCheckInSuggestions().execute();
    }

    // show no result view
    private void noResult() {
        // Relies on mAdapter already existing; onPostExecute creates it before calling this.
        mAdapter.setHeaderView(null);
        mNoResultLayout.setVisibility(View.VISIBLE);
        mEditText.setHint(getString(R.string.have_been_there_no_result_hint));
    }

    /**
     * Must run before initView, since the task's onPostExecute uses mEditText and noResult uses
     * mNoResultLayout.
     */
    public void initHeaderView() {
        mHeader = (HeaderActionBarView) findViewById(R.id.header);
        mHeader.showHomeButton(this);

        mNoResultLayout = (ViewGroup) findViewById(R.id.noResultLayout);
        mEditText = mHeader.getEditText();
        mEditText.setVisibility(View.VISIBLE);
        // With focus disabled, the field takes no typed input, so a tap only triggers the click
        // listener, which opens the search screen.
        mEditText.setFocusable(false);
        mEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(CheckInSuggestionListActivity.this, CheckInInstantSearchActivity.class);
                startActivityForResult(i, RESULT_INSTANT_SEARCH);

                AnalyticsHelper.trackEvent(CheckInSuggestionListActivity.this, "CheckInSearch", "");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_INSTANT_SEARCH:
                if (resultCode == RESULT_OK) {
                    return;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_in_search_list);

        // Header setup comes first so the views the background task touches on completion are
        // already bound.
        initHeaderView();
        initView();
    }


    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        MPointOfInterest poi;

        // Any exception from the lookup or launch is caught and printed only, so a failed tap
        // leaves the screen unchanged.
        try {
            // if footer view is visible and position is the last row then it is the footer view we are clicking
            if (null == mListFooterView || position != mAdapter.getCount() - 1) {
                poi = mAdapter.getItem(position);
                Intent intent = new Intent(this, CheckInActivity.class);
                intent.putExtra("INTENT_POI_ID", poi.pointOfInterestServerId);
                intent.putExtra("INTENT_GO_HOME", true);
                startActivityForResult(intent, RESULT_CHECK_IN);
            } else {// footer view clicked --> create new custom place
                Intent intent = new Intent(this, AddCustomPOIMapActivity.class);
                intent.putExtra("INTENT_SHOW_CHECK_IN_BUTTON", true);
                intent.putExtra("INTENT_SHOW_TAP_AND_HOLD_MESSAGE", true);
                intent.putExtra("INTENT_MARKER_RESOURCE_ID", R.drawable.icon_map_marker_with_shadow);
                startActivityForResult(intent, RESULT_CHECK_IN);

                AnalyticsHelper.trackEvent(this, "CreateCustom", "");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private class ShowCheckInSuggestions extends AsyncTask<Void, Void, List<MPointOfInterest>> {
        @Override
        /*
         * Background things
         */ protected List<MPointOfInterest> doInBackground(Void... arg0) {
            List<MPointOfInterest> poiList;
            // Chooses the data source: nearby search when in a city, have-been-there history
            // otherwise.
            if (CityLocationHelper.isUserLocationInCity()) {
                poiList = MPointOfInterest.search(null, CheckInSuggestionListActivity.LIMIT_SEARCH, true, false);
                // Location details are fetched only when the search returned at least one place.
                if (null != poiList && poiList.size() > 0)
                    MPointOfInterest.fetchLocationDetailForPOIs(poiList);

                // The last known location can be null; sorting is then skipped and the search
                // order is kept.
                Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();

                // sort poi by distance
                if (null != currentLocation) {
                    SearchContextHelper.sortPOIsByDistance(poiList,
                            currentLocation.getLatitude(), currentLocation.getLongitude());
                }

                AnalyticsHelper.trackEvent(CheckInSuggestionListActivity.this, "NearbyList", "");
            } else {
                // get the a list of pois from have been there folder
                List<MPointOfInterest> haveBeenThereList = MRecent.getHaveBeenThere(CheckInSuggestionListActivity.HAVE_BEEN_THERE_MIN_SCORE, CheckInSuggestionListActivity.MAX_ROWS);
                // Both the type and the location details are loaded for every visited place before
                // filtering.
                MPointOfInterest.fetchPOIType(haveBeenThereList);
                MPointOfInterest.fetchLocationDetailForPOIs(haveBeenThereList);

                // only add pois without a recent check in into poiList
                poiList = new ArrayList<MPointOfInterest>();
                // Drops places that already have a recent check-in. For example, 20 visited places
                // with 3 recent check-ins leave 17 suggestions.
                for (MPointOfInterest poi : haveBeenThereList) {
                    poi.fetchRecentCheckIn();
                    if (null == poi.mRecentCheckIn)
                        poiList.add(poi);
                }

                // user is not in a supported city, show have been there list
                AnalyticsHelper.trackEvent(CheckInSuggestionListActivity.this,
                        "IveBeenThereList", "");
            }

            // Returned to onPostExecute, which runs on the UI thread.
            return poiList;
        }

        protected void onPostExecute(List<MPointOfInterest> result) {
            super.onPostExecute(result);

            // The adapter is created once, with an empty list, so it exists before update or
            // noResult is called.
            if (null == mAdapter) {
                mAdapter = new POIAddressListItemAdapter(getApplicationContext(), 0, new ArrayList<MPointOfInterest>());
                setListAdapter(mAdapter);
            }

            // if the list not nil and not empty
            if (null != result && result.size() > 0) {
                mEditText.setHint(getString(R.string.search_to_check_in));
                mAdapter.update(result);

                /*
                 * List view header
                 */

                mListHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.check_in_list_header, null);
                // show different message for different header
                TextView checkInHeaderMsg = (TextView) mListHeaderView.findViewById(R.id.checkInHeaderMsg);
                // The city check is repeated here on the UI thread; when it is false, the header
                // keeps the layout's default message.
                if (CityLocationHelper.isUserLocationInCity())
                    checkInHeaderMsg.setText(R.string.check_in_near_by_place_msg);

                mAdapter.setHeaderView(mListHeaderView);

                /*
                 * List view footer, create new custom poi
                 */
                mListFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.check_in_list_footer, null);
                // Adding the footer after the items makes it the last row, which is the assumption
                // onListItemClick relies on.
                mAdapter.setFooterView(mListFooterView);
            } else { // else show no result result texts
                noResult();
            }

            // The loading view is hidden whether or not there were results.
            mLoadingLayout.setVisibility(View.GONE);
        }

        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the background query starts.
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

}
