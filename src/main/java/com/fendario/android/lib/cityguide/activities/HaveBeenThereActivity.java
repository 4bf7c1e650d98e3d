/*
 * Shows the places the user has been to, up to 20 recent entries with a score of at least 3,
 * loaded on a background task. It lets the user open the review screen for a place, remove a place
 * with a long press, or hand off to a separate instant search activity whose chosen results
 * replace the list. initHeaderView must run before initView, because the load task and the
 * listeners read mEditText and mNoResultLayout, which it sets. Both a cleared search and a
 * submitted review reload the list by calling initView again.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIAddressListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.List;

public class HaveBeenThereActivity extends CGListActivity {

	/**
	 * Passed to MRecent.getHaveBeenThere as the minimum score, with MAX_ROWS capping how many
	 * entries come back.
	 */
	public static final int HAVE_BEEN_THERE_MIN_SCORE = 3;
	public static final int MAX_ROWS = 20;

	/**
	 * Request codes given to startActivityForResult and told apart in onActivityResult.
	 */
	private static final int RESULT_INSTANT_SEARCH = 1;
	private static final int RESULT_WRITE_REVIEW = 2;

	private POIAddressListItemAdapter mAdapter;
	private EditText mEditText;
	private LinearLayout mListHeaderView;
	private ViewGroup mLoadingLayout;
	/**
	 * Inflated on the first showFooter call and reused on every later reload.
	 */
	private ViewGroup mFooter = null;
	/**
	 * Last query returned by the instant search, sent back to it on the next tap so the search
	 * resumes with that text.
	 */
	private String mQuery;
	private ViewGroup mNoResultLayout;
	private HeaderActionBarView mHeader;

	/** USED FOR DEBUG **/
	private int mShowDebugMode = 0;

	/**
	 * Starts a fresh load each time it is called and registers the long-click listener again,
	 * replacing the previous one.
	 */
	private void initView() {

		mLoadingLayout = (ViewGroup) findViewById(R.id.loading);

		// Instant search was reset, we show associated list
		ShowHaveBeenThere task = new ShowHaveBeenThere();
		// An AsyncTask instance can only be executed once, so each reload builds a new one.
		task.execute();

		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {

				try
				{
					// IF WE DISPLAY RESULT OF SEARCH
					if(mEditText!=null && mEditText.length()>0)
						return false;

					// NO LONG CLICK ON HEADER
					if(position == 0 ) {
						// Position 0 is treated as the header row, which cannot be removed.
						return false;
					}

					// CREATE LIST FOR DIALOG BOX
					CharSequence[] items = new CharSequence[]{
							getString(R.string.remove),
					};

					// REMOVE ITEM FROM LIST ON USER DEMAND
					AlertDialog.Builder builder = new AlertDialog.Builder(HaveBeenThereActivity.this);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Uses the position captured when the long press happened, not the
							// list state at the time the dialog item is chosen.
							removeItemFromList(position);
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return false;
			}
		});

	}

	/**
	 * Manage the different state of the list
	 * 
	 * State "No result" is triggered when no POI are found.
	 */
	private void noResult()
	{
		// Remove header view if exist
		mAdapter.setHeaderView(null);

		// SHOW NO RESULT TEXT VIEW
		mNoResultLayout.setVisibility(View.VISIBLE);
		// The hint also goes to the instant search screen, because the tap handler passes the
		// current hint along.
		mEditText.setHint(getString(R.string.have_been_there_no_result_hint));
	}

	/**
	 * Remove an item from the list
	 * 
	 * For example when user wants to clear an item from the list with a long click
	 * 
	 * @param position position of the item in the list
	 */
	private void removeItemFromList(int position)
	{
		try
		{
			MPointOfInterest pointOfInterest = mAdapter.getItem(position);
			// The indicator is cleared by server id before the adapter entry is dropped, so the
			// stored state and the visible list change together.
			MRecent.resetRecentActionIndicatorForPOI(pointOfInterest.pointOfInterestServerId);

			mAdapter.remove(pointOfInterest);
			mAdapter.notifyDataSetChanged();

			// A count of one or less is handled as empty, in line with position 0 being kept for
			// the header.
			if(mAdapter.getCount()<=1) {
				noResult();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showFooter()
	{
		if (mFooter == null) {
			LayoutInflater inflater = getLayoutInflater();
			mFooter = (ViewGroup) inflater.inflate(R.layout.have_been_there_list_footer, null);
		}

		SpannableString spanString = new SpannableString(getString(R.string.learn_more_about_this_list)+".");
		spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

		TextView footerText = (TextView) mFooter.findViewById(R.id.footerText);
		footerText.setText(spanString);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {       
				Intent intent = new Intent(HaveBeenThereActivity.this, TextActivity.class);
				intent.putExtra("INTENT_HEADER_TITLE",getString(R.string.learn_more));
				intent.putExtra("INTENT_TITLE", getString(R.string.learn_more_about_this_list_title));
				intent.putExtra("INTENT_TEXT", getString(R.string.learn_more_about_this_list_text));
				startActivity(intent);
			}
		});

		mFooter.setVisibility(View.VISIBLE);
		// The check stops repeated reloads from stacking several copies of the same footer under
		// the list.
		if(getListView().getFooterViewsCount()<=0) {
			getListView().addFooterView(mFooter);
			getListView().setFooterDividersEnabled(false);
		}
	}

	private class ShowHaveBeenThere extends AsyncTask<Void, Void, List<MPointOfInterest>> {

		@Override
		protected List<MPointOfInterest> doInBackground(Void... params) {
			// Runs off the UI thread, and the two fetch calls fill in type and location details on
			// the same list before it is returned.
			List<MPointOfInterest> haveBeenThere = MRecent.getHaveBeenThere(HAVE_BEEN_THERE_MIN_SCORE,MAX_ROWS);
			MPointOfInterest.fetchPOIType(haveBeenThere);
			MPointOfInterest.fetchLocationDetailForPOIs(haveBeenThere);
			return haveBeenThere;
		}

		@Override
		protected void onPostExecute(List<MPointOfInterest> result) {
			super.onPostExecute(result);
			// The footer is added before setListAdapter is called, because older ListView versions
			// only accept footers added before an adapter is set.
			showFooter();
			// A new empty adapter for each load discards any search results shown before.
			mAdapter = new POIAddressListItemAdapter(getApplicationContext(), 0, new ArrayList<MPointOfInterest>());
			setListAdapter(mAdapter);
			if(result != null && result.size() > 0)
			{
				mEditText.setHint(getString(R.string.search_for_a_place_to_write_review));
				mNoResultLayout.setVisibility(View.GONE);
				mAdapter.update(result);
				mListHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.have_been_there_list_header,null);
				mAdapter.setHeaderView(mListHeaderView);
				mListHeaderView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						try
						{
							// The counter is never reset, so from the third long press on the
							// header onward, every long press shows the debug rows.
							++mShowDebugMode;

							// Only after 3 long clicks on the header
							if(mShowDebugMode >= 3)
							{
								mAdapter.showDebugRow(true);
								mAdapter.notifyDataSetChanged();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						return false;
					}
				});
			}
			else
			{			
				noResult();
			}

			// Reached from both branches, so the loading view is hidden whether or not any places
			// were found.
			mLoadingLayout.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadingLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case RESULT_INSTANT_SEARCH: {
			// Response from our instant search list activity
			if (resultCode == RESULT_OK && data != null) {
				try {
					// Hide footer if we enter search mode
					mFooter.setVisibility(View.GONE);
					// The visited-list header and footer are hidden because the list is about to
					// show search results.
					mAdapter.setHeaderView(null);

					List<MPointOfInterest> pointsOfInterest;
					List<Integer> poisIDs = data.getIntegerArrayListExtra(HaveBeenThereInstantSearchActivity.INTENT_RESULT_POI_IDS);
					mQuery = data.getStringExtra(HaveBeenThereInstantSearchActivity.INTENT_RESULT_TEXT_QUERY);
					// An empty returned query means the search was cleared, and the visited list
					// is loaded again instead.
					mEditText.setText(mQuery);

					// User search nothing so we show "have been there" list
					if (mEditText == null || mEditText.length() == 0) {
						initView();
					}
					// User search something via our instant search
					else {
						// Feed the associated list
						pointsOfInterest = MPointOfInterest.getPointOfInterests(poisIDs);
						MPointOfInterest.fetchPOIType(pointsOfInterest);
						MPointOfInterest.fetchLocationDetailForPOIs(pointsOfInterest);

						// Display no result
						if (pointsOfInterest.size() > 0) {
							mNoResultLayout.setVisibility(View.GONE);
						} else {
							mNoResultLayout.setVisibility(View.VISIBLE);
						}
						mAdapter.update(pointsOfInterest);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case RESULT_WRITE_REVIEW: {
			if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(
					"RESULT_INTENT_REVIEW_SUBMITTED", false)) {
				// Reloads only when the review screen reports a submitted review, so a cancelled
				// review leaves the list untouched.
				initView();
			}
			break;
		}
		}
	}

	/**
	 * On activity creation
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.have_been_there_list);
		initHeaderView();
		initView();
		// Turns off the write-review prompt helper while this screen is in use.
		mAppContext.mWriteReviewPromptHelper.disablePrompt(this);
	}

	/**
	 * Set up action bar
	 */
	public void initHeaderView()
	{
		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.showHomeButton(this);
		mNoResultLayout = (ViewGroup) findViewById(R.id.noResultLayout);
		mEditText = mHeader.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		// Kept unfocusable so a tap opens the instant search activity instead of typing here.
		mEditText.setFocusable(false);
		mEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent instantSearchIntent = new Intent(HaveBeenThereActivity.this,HaveBeenThereInstantSearchActivity.class);
				instantSearchIntent.putExtra(HaveBeenThereInstantSearchActivity.INTENT_QUERY, mQuery);
				instantSearchIntent.putExtra(HaveBeenThereInstantSearchActivity.INTENT_QUERY_TEXT_HINT, mEditText.getHint());
				// Started for result, so the chosen ids and query come back through the
				// RESULT_INSTANT_SEARCH case.
				startActivityForResult(instantSearchIntent, RESULT_INSTANT_SEARCH);
			}
		});
	}

	@Override
	protected void onListItemClick(ListView parent, View view, int position, long id) {
		try
		{
			MPointOfInterest pointOfInterest = mAdapter.getItem(position);

			Intent intent = new Intent(HaveBeenThereActivity.this,WriteReviewActivity.class);
			intent.putExtra("INTENT_POI_ID", pointOfInterest.pointOfInterestServerId);
			// Started for result so that a submitted review triggers a reload in onActivityResult.
			startActivityForResult(intent, RESULT_WRITE_REVIEW);

			// Analytics
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewButtonClick", "IveBeenThereList", null,CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(pointOfInterest));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
