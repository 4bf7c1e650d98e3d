/*
 * Lets the user pick a home base by typing a query and choosing from results that refresh as they
 * type. onCreate starts a background SearchThread, and each text change in the header's edit box
 * hands the text to that thread, which searches points of interest and user points of interest and
 * posts the combined list back to the UI thread through updateList. Tapping a result saves it as
 * the home base and reopens the activity named by the INTENT_PARENT extra. Tapping the footer row
 * opens the custom-place map screen instead. onDestroy interrupts the thread to stop it.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.HomeBaseInstantSearchListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderView;
import com.fendario.android.lib.common.helpers.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseInstantSearchActivity extends CGListActivity {

	/**
	 * Rebuilt by initView on every onStart. It starts empty, then holds ILocationObject rows with
	 * a footer row set after them.
	 */
	private HomeBaseInstantSearchListItemAdapter mAdapter;

	/**
	 * Shared with the UI thread, whose writes to mQuery and mPending are made while holding this
	 * object's monitor, the same one the worker waits on.
	 */
	private SearchThread mSearchThread;

	private AutoCompleteTextView mEditText;

	/**
	 * Class name read from INTENT_PARENT and later passed to Class.forName, so it must name an
	 * activity class.
	 */
	private String mParentActivity;

	private ViewGroup mListFooterView;

	/**
	 * Read by initView to prefill the box, and rewritten with the trimmed text on each change so
	 * that a later onStart replays the latest query.
	 */
	public static final String INTENT_QUERY = "intent_query";

    public static final String INTENT_PARENT = "intent_parent";

	public static final String INTENT_RESULT_POI_IDS = "intent_result_poi_ids";

	public static final String INTENT_RESULT_TEXT_QUERY = "intent_result_text_query";

	public static final String INTENT_QUERY_TEXT_HINT = "intent_query_hint";

    /**
     * Passed as the limit to both the point of interest search and the user point of interest
     * search.
     */
    private static final int LIMIT_SEARCH = 20;

	/**
	 * Request code used when starting the custom-place map screen from the footer row.
	 */
	private static final int RESULT_CHECK_IN = 2;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.home_base_instant_search_list);
		System.out.println(getIntent().getData());

		mParentActivity = getIntent().getStringExtra(INTENT_PARENT);
		// Created before the listeners are attached, because afterTextChanged synchronizes on this
		// object and would fail if it were still null.
		mSearchThread = new SearchThread();
		mSearchThread.start();

		initHeader();
		initSearchEditText();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because initView runs in onStart, the adapter and footer are rebuilt each time the
		// activity becomes visible again.
		initView();
	}

	@Override
	protected void onDestroy() {
		if (mSearchThread != null) {
			// Makes the worker's wait() throw InterruptedException, which ends its loop.
			mSearchThread.interrupt();
		}

		super.onDestroy();
	}

	private void initHeader() {
		final HeaderView header = (HeaderView) findViewById(R.id.headerLayout_ref);

		mEditText = header.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		mEditText.setFocusable(true);
		mEditText.setSelectAllOnFocus(true);
		mEditText.setHint(R.string.search);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Posted, so the focus request and the keyboard call run later on the UI thread, after
		// onCreate returns.
		mEditText.post(new Runnable(){
			@Override
			public void run() {
				mEditText.requestFocus();
				KeyboardHelper.show(HomeBaseInstantSearchActivity.this);
			}
		});

		Button leftButton = header.getLeftButton();
		leftButton.setText(getString(R.string.cancel));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

	}

	private void initSearchEditText() {
		mEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either the Done action or a hardware Enter key closes the screen with RESULT_OK
				// and no result data.
				if ((actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					setResult(RESULT_OK);
					HomeBaseInstantSearchActivity.this.finish();
					return true;
				}
				return false;
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// If a search is already running, mPending stays true, so exactly one more
					// search follows it with the newest text.
					synchronized (mSearchThread) {
						mSearchThread.mQuery = mEditText.getText().toString();
						mSearchThread.mPending = true;
						mSearchThread.notify();
					}

					// Kept in the launching intent so initView can restore it on the next onStart.
					getIntent().putExtra(INTENT_QUERY, mEditText.getText().toString().trim());

					final ListView listView = getListView();

					if (!listView.isShown())
						listView.setVisibility(View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	private void initView() {
		mAdapter = new HomeBaseInstantSearchListItemAdapter(getApplicationContext(), 0, new ArrayList<ILocationObject>(), mEditText);
		mAdapter.setItemsBackgroundResourceId(R.drawable.instant_search_clickable_layout);
		mAdapter.setListView(getListView());

		mListFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.check_in_list_footer, null);
		mAdapter.setFooterView(mListFooterView);

		setListAdapter(mAdapter);

		final String query = getIntent().getStringExtra(INTENT_QUERY);
		// setText also fires the text watcher, so the explicit hand-off below only sets the same
		// flag again, and both collapse into one search if the worker has not yet woken.
		if (query != null && query.length() > 0) {
			mEditText.setText(query);
			synchronized (mSearchThread) {
				mSearchThread.mQuery = mEditText.getText().toString();
				mSearchThread.mPending = true;
				mSearchThread.notify();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		try {
			// The footer is taken to be the last adapter position, so with 5 rows plus the footer,
			// position 5 opens the map screen.
			if (mListFooterView != null && position == mAdapter.getCount() - 1) {

				Intent intent = new Intent(this, AddCustomPOIMapActivity.class);
				intent.putExtra("INTENT_POI_NAME", mEditText.getText().toString());
				intent.putExtra("INTENT_SHOW_CHECK_IN_BUTTON", false);
                intent.putExtra("INTENT_HOME_BASE_SELECTION", true);
                intent.putExtra("INTENT_HOME_BASE_PARENT", mParentActivity);
				intent.putExtra("INTENT_SHOW_TAP_AND_HOLD_MESSAGE", true);
				intent.putExtra("INTENT_MARKER_RESOURCE_ID", R.drawable.icon_map_marker_with_shadow);
				startActivityForResult(intent, RESULT_CHECK_IN);
			} else {

			    HomeBaseHelper.setHomeBase(mAdapter.getItem(position));

                // A missing or invalid parent name makes Class.forName throw. The catch below then
                // prints it and skips finish, although setHomeBase has already run.
                Intent intent = new Intent(this, Class.forName(mParentActivity));
                // CLEAR_TOP removes the activities above an existing instance of the parent, so
                // the user lands back on it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                AnalyticsHelper.trackEvent(this, "HomeBaseSelected", "");
			}

			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateList(final List<ILocationObject> locationObjects) {
		// Called from the worker thread, and adapter changes must happen on the UI thread.
		this.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mAdapter.update(locationObjects);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Search worker that runs doSearch after a notify; notifies during a search lead to one more
	 * search. doSearch reads the current text, so a
	 * search always uses the latest query rather than the text at the time of the notify.
	 */
	private class SearchThread extends Thread {

		/**
		 * Guarded by this thread's monitor. Every request sets it, and each loop clears it before
		 * searching, so requests made during one search merge into a single follow-up search.
		 */
		private boolean mPending;
		// The text at the last request, read on the UI thread.
		private volatile String mQuery = "";

		@Override
		public void run() {
			try {
				while (true) {
					synchronized (this) {
						// Re-checking in a loop guards against wakeups that come without a pending
						// request.
						while (!mPending) {
							this.wait();
						}
						mPending = false;
					}

					this.doSearch();
				}
			} catch (InterruptedException e) {
				// interrupted in onDestroy: the thread ends
			}
		}

		private void doSearch() {
			try {
				// mQuery starts as "" and is only set from toString(), so trim() is always called
				// on a non-null value, and blank text simply clears the list.
				final String query = mQuery.trim();

				if (query == null || query.length() == 0) {
					updateList(new ArrayList<ILocationObject>());
				} else {
				    List<ILocationObject> objects = new ArrayList<ILocationObject>();
				    List<MPointOfInterest> pois = MPointOfInterest.search(query, LIMIT_SEARCH, true, true);

                    // Location details are loaded on this worker thread before the rows reach the
                    // adapter.
                    MPointOfInterest.fetchLocationDetailForPOIs(pois);

                    for (MPointOfInterest poi: pois) {
                        objects.add(poi);
                    }

                    // User points of interest are appended after the regular ones, so they always
                    // appear below them.
                    for (MUserPointOfInterest userPoi: MUserPointOfInterest.search(query, LIMIT_SEARCH)) {
                        objects.add(userPoi);
                    }

                    updateList(objects);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
