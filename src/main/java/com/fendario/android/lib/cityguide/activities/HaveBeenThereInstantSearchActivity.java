package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIAddressListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches places as the user types, on a background SearchThread. Done returns the shown place
 * ids and the query to the caller. Cancel returns RESULT_CANCELED. Tapping a row opens the review
 * screen directly.
 */
public class HaveBeenThereInstantSearchActivity extends CGListActivity {

	/**
	 * Maximum number of places per search.
	 */
	private static final int LIMIT_SEARCH = 20;

	/**
	 * Extra keys shared with HaveBeenThereActivity.
	 */
	public static final String INTENT_QUERY = "intent_query";
	public static final String INTENT_QUERY_TEXT_HINT = "intent_query_hint";
	public static final String INTENT_RESULT_POI_IDS = "intent_result_poi_ids";
	public static final String INTENT_RESULT_TEXT_QUERY = "intent_result_text_query";

	private AutoCompleteTextView mEditText;

	private POIAddressListItemAdapter mAdapter;
	private ViewGroup mNoResultLayout;

	private SearchThread mSearchThread;

	/**
	 * Handle search area on non-empty query with no result case. Used to display
	 * no result text view
	 * 
	 * @return true if we received nothing for a non-empty query
	 */
	private boolean doesSearchResultIsEmpty(int foundItemCount) {
		// Returns true only for zero results with a non-empty trimmed query. Any exception yields
		// false.
		try {
			String query = mEditText.getText().toString().trim();
			if (foundItemCount == 0 && query != null) {
				if (query.length() > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private void initHeader() {
		String queryHint = getIntent().getStringExtra(INTENT_QUERY_TEXT_HINT);
		// A missing hint becomes an empty hint.
		if (queryHint == null) {
			queryHint = new String();
		}
		HeaderView header = (HeaderView) findViewById(R.id.headerLayout_ref);
		mEditText = header.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		mEditText.setFocusable(true);
		// Selecting all on focus lets new typing replace the previous query.
		mEditText.setSelectAllOnFocus(true);
		mEditText.setHint(queryHint);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

		// Set left button text and listener
		Button homeBtn = header.getLeftButton();
		homeBtn.setText(getString(R.string.cancel));
		homeBtn.setVisibility(View.VISIBLE);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
	}

	private void initSearchEditText() {
		// On done action listener
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Manage click on done key for search area or enter key for bt
				// keyboard
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				// Handle empty query with no result action
				{
					// With a non-empty query and no results, Done does nothing and the screen
					// stays open. With an empty query, an empty id list and empty text are
					// returned, which makes the caller reload its own list.
					if (doesSearchResultIsEmpty(mAdapter.getCount())) {
						// Do nothing
					} else {
						// Retrieve data to send back to the calling activity
						List<Integer> poisIds = new ArrayList<Integer>();
						// Ids follow adapter order. Null items are skipped.
						for (int i = 0; i < mAdapter.getCount(); i++) {
							MPointOfInterest poi = mAdapter.getItem(i);
							if (poi != null) {
								poisIds.add(poi.pointOfInterestServerId);
							}
						}

						// Send back data to the calling activity
						Intent mReturnData = new Intent();
						mReturnData.putIntegerArrayListExtra(
								INTENT_RESULT_POI_IDS, (ArrayList<Integer>) poisIds);
						mReturnData
								.putExtra(INTENT_RESULT_TEXT_QUERY, mEditText.getText().toString().trim());
						setResult(Activity.RESULT_OK, mReturnData);

						finish();
					}

					// Consumes the key so it goes no further.
					return true;
				} else {
					return false;
				}
			}
		});

		// Add a Text watcher for search area with listener (call instant search
		// for each character in search area)
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				try {
					// WAKE UP THE SEARCH THREAD
					synchronized (mSearchThread) {
						// notify needs the thread's monitor. The thread reads the current text
						// itself, so no query is passed.
						mSearchThread.mQuery = mEditText.getText().toString();
						mSearchThread.mPending = true;
						mSearchThread.notify();
					}

					// Set current query to instant search activities intent
					getIntent().putExtra(
							HaveBeenThereInstantSearchActivity.INTENT_QUERY,
							mEditText.getText().toString().trim());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {
			}
		});
	}

	/**
	 * Runs on every onStart with a new adapter.
	 */
	private void initView() {
		mNoResultLayout = (ViewGroup) findViewById(R.id.noResultLayout);

		mAdapter = new POIAddressListItemAdapter(getApplicationContext(), 0,
				new ArrayList<MPointOfInterest>());
		mAdapter.setItemsBackgroundResourceId(R.drawable.instant_search_clickable_layout);
		setListAdapter(mAdapter);

		// Set query
		String query = getIntent().getStringExtra(INTENT_QUERY);
		if (query != null && query.length() > 0) {
			// setText fires the text watcher, which also wakes the thread.
			mEditText.setText(query);
			// WAKE UP THE SEARCH THREAD
			synchronized (mSearchThread) {
				mSearchThread.mQuery = mEditText.getText().toString();
				mSearchThread.mPending = true;
				mSearchThread.notify();
			}
		}
	}

	/**
	 * Called to update the list with pointOfInterests
	 */
	private void updateList(final List<MPointOfInterest> pois) {
		// Called from SearchThread, so view changes are posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					/**
					 * UPDATED THE RESULT
					 **/
					// Handle empty query with no result action
					if (doesSearchResultIsEmpty(pois.size())) {
						mNoResultLayout.setVisibility(View.VISIBLE);
					} else {
						mNoResultLayout.setVisibility(View.GONE);
					}
					mAdapter.update(pois);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.instant_search_list);

		// START THREAD FOR SEARCH QUERIES
		mSearchThread = new SearchThread();
		// Started here and interrupted in onDestroy.
		mSearchThread.start();

		// INIT WIDGETS
		initHeader();
		initSearchEditText();

	}

	/**
	 * 
	 * Cleanup the thread
	 */
	@Override
	protected void onDestroy() {
		if (mSearchThread != null)
			mSearchThread.interrupt();
		super.onDestroy();
	}

	/**
	 * Open the write review screen for the clicked place
	 */
	@Override
	protected void onListItemClick(ListView parent, View view, int position,
			long id) {
		super.onListItemClick(parent, view, position, id);
		try {
			MPointOfInterest pointOfInterest = mAdapter.getItem(position);

			Intent intent = new Intent(this, WriteReviewActivity.class);
			intent.putExtra("INTENT_POI_ID", pointOfInterest.pointOfInterestServerId);
			// Started without a result, so nothing is sent back to the caller.
			startActivity(intent);

			// Analytics
			AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewButtonClick", "WriteReviewPageSearch", null,CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(pointOfInterest));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// INIT RESULT AREA
		initView();
	}

	/**
	 * 
	 * Our search thread
	 * 
	 */
	private class SearchThread extends Thread {
		private boolean mPending;
		// The text at the last request, read on the UI thread.
		private volatile String mQuery = "";

		@Override
		public void run() {
			// Each notify triggers one search. An interrupt ends the loop.
			while (true) {
				try {
					synchronized (this) {
						// Waits on the thread's own monitor, the same object the UI side locks on.
						while (!mPending) {
							wait();
						}
						mPending = false;
					}

					// DO SEARCH FROM QUERY
					doSearch();
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private void doSearch() {
			try {
				String query = mQuery.trim();
				// An empty query clears the list without searching.
				if (query == null || query.length() == 0) {
					updateList(new ArrayList<MPointOfInterest>());
				}

				else {
					List<MPointOfInterest> pois = MPointOfInterest.search(
							query, LIMIT_SEARCH, true, false);
					// Location details are fetched on this thread before the list goes to the UI.
					MPointOfInterest.fetchLocationDetailForPOIs(pois);
					updateList(pois);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
