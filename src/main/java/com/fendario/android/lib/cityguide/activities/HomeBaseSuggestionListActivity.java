/*
 * Suggests home-base candidates taken from the user's bookmarks. An AsyncTask keeps only bookmarks
 * of the POI entity type with pointOfInterestType 1 and a non-zero latitude, loads their location
 * details off the UI thread, and fills a POIAddressListItemAdapter. If the home-base preference is
 * set, a header row offers to clear it. Tapping the search box opens
 * HomeBaseInstantSearchActivity, passing the parent class name along, and tapping a row saves it
 * as the home base and finishes.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIAddressListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseSuggestionListActivity extends CGListActivity {

	private POIAddressListItemAdapter mAdapter;

    private final static int LIMIT_SEARCH = 40;

	public static final int MAX_ROWS = 20;

	public static final int HAVE_BEEN_THERE_MIN_SCORE = 3;

	private ViewGroup mListHeaderView;

	private HeaderActionBarView mHeader;

	private EditText mEditText;

	private ViewGroup mNoResultLayout;

	private ViewGroup mLoadingLayout;

	/**
	 * Request code used when opening the instant search screen.
	 */
	private static final int RESULT_INSTANT_SEARCH = 1;

	private static final int RESULT_CHECK_IN = 2;

    public static final String INTENT_PARENT = "intent_parent";

    /**
     * Not used here except to be forwarded to the instant search screen, which reopens that class
     * after a choice.
     */
    private String mParentActvity;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.home_base_search_list);

        mParentActvity = getIntent().getStringExtra(INTENT_PARENT);
		initHeaderView();
		// initHeaderView must run first, because the task's callbacks use mEditText and
		// mNoResultLayout, which it sets.
		initView();
	}

	private void initView() {
		// Must be found before execute(), since onPreExecute runs during execute() and shows this
		// layout.
		mLoadingLayout = (ViewGroup) findViewById(R.id.loading);

        new ShowCheckInSuggestions().execute();
	}

	private class ShowCheckInSuggestions extends AsyncTask<Void, Void, List<MPointOfInterest>> {

		@Override
		protected List<MPointOfInterest> doInBackground(Void... params) {
		    // Runs on a background thread, so the per-bookmark detail fetches below do not block
		    // the UI.
		    final List<ILocationObject> bookmarks = MBookmark.getBookmarkList();
		    final List<MPointOfInterest> pois = new ArrayList<MPointOfInterest>();

            /* Only suggest I've been theres that have point_of_interest_type:1 */
            for (ILocationObject bkm: bookmarks) {
                if (bkm.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
                    // The cast relies on the POI entity type always being backed by
                    // MPointOfInterest.
                    MPointOfInterest poi = (MPointOfInterest) bkm;

                    if (poi.pointOfInterestType == 1 && poi.latitude != 0) {
                        poi.fetchLocationDetail();
                        pois.add((MPointOfInterest) bkm);
                    }
                }
            }

            AnalyticsHelper.trackEvent(HomeBaseSuggestionListActivity.this, "IveBeenThereList", "");

			return pois;
		}

		@Override
		protected void onPostExecute(List<MPointOfInterest> result) {
			super.onPostExecute(result);

			// Created on the first completion, so noResult can use mAdapter even when the list is
			// empty.
			if (mAdapter == null) {
				mAdapter = new POIAddressListItemAdapter(getApplicationContext(), 0, new ArrayList<MPointOfInterest>(),mEditText);
				setListAdapter(mAdapter);
			}

			if (result != null && result.size() > 0) {
				mEditText.setHint(getString(R.string.search));
				mAdapter.update(result);
                final TextView headerMsgView = (TextView) findViewById(R.id.homeBaseHeaderMsg);

                // A non-null value under HOME_BASE_PREFERENCE turns on a header row that clears
                // the stored home base when clicked.
                if ((Integer) PreferenceHelper.get(HomeBaseSuggestionListActivity.this, "HOME_BASE_PREFERENCE") != null) {
                    mListHeaderView = (ViewGroup) getLayoutInflater().inflate(R.layout.instant_search_list_item, null);
                    final TextView titleView = (TextView) mListHeaderView.findViewById(R.id.title);

                    final int colorGreen = getResources().getColor(R.color.ta_green);

                    titleView.setText(R.string.clear_my_home_base);
                    titleView.setTextColor(colorGreen);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    // The row height is 30 dp converted to pixels for the current screen density.
                    titleView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DrawUtils.getPixelsFromDip(30, getResources())));

                    final View imageView = mListHeaderView.findViewById(R.id.image);
                    headerMsgView.setText(Html.fromHtml(getString(R.string.change_home_base_msg, getString(R.string.app_name))));

                    imageView.setVisibility(View.GONE);
                    // Clearing also resets the in-memory mUserSelectedHomeBase in
                    // SearchContextHelper, then returns RESULT_OK.
                    mListHeaderView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomeBaseHelper.clearHomeBase(getApplicationContext());
                            SearchContextHelper.getInstance().mUserSelectedHomeBase = null;
                            setResult(RESULT_OK);
                            finish();
                        }
                    });

                    mAdapter.setHeaderView(mListHeaderView);
                } else {
                    headerMsgView.setText(Html.fromHtml(getString(R.string.home_base_list_header, getString(R.string.app_name))));
                }

                // When the preference is unset, mListHeaderView is still null here, so the adapter
                // receives null as its header.
                mAdapter.setHeaderView(mListHeaderView);
            } else {
				// Reached for both a null and an empty result.
				noResult();
			}

			// Hides the loading view in both the result and no-result branches.
			mLoadingLayout.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingLayout.setVisibility(View.VISIBLE);
		}
	}

	private void noResult() {
		mAdapter.setHeaderView(null);
		mNoResultLayout.setVisibility(View.VISIBLE);
		mEditText.setHint(getString(R.string.search));
	}

	public void initHeaderView() {
		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.showHomeButton(this);

		mNoResultLayout = (ViewGroup) findViewById(R.id.noResultLayout);

		mEditText = mHeader.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		// Not focusable, so a tap runs the click listener and opens instant search instead of
		// editing text here.
		mEditText.setFocusable(false);

		mEditText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                Intent intent = new Intent(HomeBaseSuggestionListActivity.this, HomeBaseInstantSearchActivity.class);
                intent.putExtra(HomeBaseInstantSearchActivity.INTENT_PARENT, mParentActvity);

				startActivityForResult(intent, RESULT_INSTANT_SEARCH);

				AnalyticsHelper.trackEvent(HomeBaseSuggestionListActivity.this, "InstantSearch", "");
			}
		});
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		try {
		    // If setting the home base throws, the error is printed and the activity stays open.
		    HomeBaseHelper.setHomeBase(mAdapter.getItem(position));
            finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
