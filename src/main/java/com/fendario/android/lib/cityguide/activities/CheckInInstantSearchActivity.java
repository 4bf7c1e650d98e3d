/*
 * Lets the user type a place name and shows matching points of interest and user-created places as
 * the text changes. Picking a result opens the check-in screen for that place, and picking the
 * last (footer) row opens the custom-place map screen. Each text change stores the current text
 * and wakes one background SearchThread, which is started in onCreate and interrupted in
 * onDestroy. That thread runs the searches off the UI thread and hands the combined list to
 * updateList, which applies it on the UI thread. The text watcher is attached in onCreate, before
 * initView runs in onStart, and a query passed in the starting intent is put into the field and
 * searched at once.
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
import com.fendario.android.lib.cityguide.adapters.CheckInInstantSearchListItemAdapter;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderView;
import com.fendario.android.lib.common.helpers.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckInInstantSearchActivity extends CGListActivity {
	public static final String	INTENT_QUERY_TEXT_HINT	= "intent_query_hint";
	public static final String	INTENT_QUERY			= "intent_query";
	public static final String	INTENT_RESULT_TEXT_QUERY = "intent_result_text_query";
	public static final String	INTENT_RESULT_POI_IDS	= "intent_result_poi_ids";

	/**
	 * Maximum results asked of each of the two searches, so one result list can hold up to 40
	 * entries.
	 */
	private static final int LIMIT_SEARCH				= 20;
	/**
	 * Constants for ActivityForResult
	 */
	private static final int	RESULT_CHECK_IN			= 2;

	private AutoCompleteTextView mEditText;
	private CheckInInstantSearchListItemAdapter mAdapter;
	/**
	 * Single background worker for all searches; the activity and the worker share its mQuery and
	 * mPending fields under the thread object's own monitor.
	 */
	private SearchThread mSearchThread;
	private ViewGroup mListFooterView;
	
	@Override
	protected void onStart() {
		super.onStart();
		// The watcher is added in onCreate, before initView, because initView may call setText and
		// only a watcher added beforehand sees that change.
		initView();
	}

	@Override
	protected void onDestroy() {
		if (mSearchThread != null) {
			// Interrupting the worker makes its wait throw InterruptedException, which ends its
			// loop.
			mSearchThread.interrupt();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_in_instant_search_list);
		// Started before any search can be requested; a request that comes before the worker
		// reaches wait is kept in mPending rather than lost.
		mSearchThread = new SearchThread();
		mSearchThread.start();
		initHeader();
		initSearchEditText();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fendario.android.lib.cityguide.activities.CGListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		try {
			
			// With a footer set, the adapter's last position is taken as the footer row, and
			// picking it sends the typed text as the name of a new custom place.
			if(mListFooterView != null && position == mAdapter.getCount()-1){
				Intent intent = new Intent(this, AddCustomPOIMapActivity.class);
				intent.putExtra("INTENT_POI_NAME", mEditText.getText().toString());
				intent.putExtra("INTENT_MARKER_RESOURCE_ID", R.drawable.icon_map_marker_with_shadow);
				intent.putExtra("INTENT_SHOW_CHECK_IN_BUTTON", true);
				intent.putExtra("INTENT_SHOW_TAP_AND_HOLD_MESSAGE", true);
				startActivityForResult(intent, RESULT_CHECK_IN);
			}else{
				// Otherwise the row is a search result, and its entity type decides whether its
				// key is sent as a regular POI id or a custom POI id.
				ILocationObject poi = mAdapter.getItem(position);
				Intent intent = new Intent(this, CheckInActivity.class);
				intent.putExtra("INTENT_GO_HOME", true);
				// 1585167 is the search entity type of a regular POI
				if( poi.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI){
					intent.putExtra("INTENT_POI_ID", poi.getPrimaryKeyValue());
				}else{
					intent.putExtra("INTENT_CUSTOM_POI_ID", poi.getPrimaryKeyValue());
				}
				startActivity(intent);				
			}
			// Both branches close this screen; if anything above throws, the exception is printed
			// and the screen stays open.
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only at position 0 when the trimmed field text is not empty, that is, when a
	 * query was typed; any other case, or an exception, gives false.
	 */
	private boolean doesSearchResultIsEmpty( int position ) {
		boolean empty = false;

		String queryString = null;

		try {
			queryString = mEditText.getText().toString().trim();
			if (position == 0) {
				if (queryString != null) {
					// Used to show that we have typed a string but search
					// returned
					// no results because my adapter doesn't have any items
					// loaded
					if( queryString.length() > 0 ){
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return empty;
	}

	private void initHeader() {
		HeaderView headerView;

		headerView = (HeaderView) findViewById(R.id.headerLayout_ref);
		mEditText = headerView.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		mEditText.setFocusable(true);
		mEditText.setSelectAllOnFocus(true);
		mEditText.setHint(R.string.search);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Posted so focus and the soft keyboard are requested after the view is attached, not
		// during onCreate.
		mEditText.post(new Runnable() {
			@Override
			public void run() {
				mEditText.requestFocus();
				KeyboardHelper.show(CheckInInstantSearchActivity.this);
			}
		});
		Button cancelButton = headerView.getLeftButton();
		cancelButton.setText(getString(R.string.cancel));
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel leaves the screen with RESULT_CANCELED and no result data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void initSearchEditText() {
		mEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, 
										int actionId, 
										KeyEvent event) {
				boolean consumed = false;
				// The IME Done action or a hardware Enter key both end the screen with RESULT_OK
				// and no result data. The event is null for soft-keyboard actions, hence the null
				// check. Returning true tells the view the action was handled.
				if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					setResult(RESULT_OK );
					finish();
					consumed = true;
				}

				return consumed;
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, 
									int start,
									int before, 
									int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, 
										int start,
										int count, 
										int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					// The search reads the field's text when it runs, not the text at this notify.
					// A request made while the thread is not waiting is kept until it waits again.
					synchronized (mSearchThread) { mSearchThread.mQuery = mEditText.getText().toString(); mSearchThread.mPending = true; mSearchThread.notify(); }
					// The trimmed text is also stored in this activity's own intent, so the next
					// initView, run on every onStart, refills the field with it.
					getIntent().putExtra(INTENT_QUERY, mEditText.getText().toString().trim() ); 
					ListView lv = getListView();
					// The list is made visible after the first edit in case the layout starts with
					// it hidden.
					if( lv.isShown() == false){
						lv.setVisibility( View.VISIBLE );
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void initView() {
		// A new adapter with an empty list, plus a new footer, is built on each onStart.
		mAdapter = new CheckInInstantSearchListItemAdapter(getApplicationContext(), 
												   0,
												   new ArrayList<ILocationObject>(),
												   mEditText);
		mAdapter.setItemsBackgroundResourceId(R.drawable.instant_search_clickable_layout);
		mAdapter.setListView(getListView());
		setListAdapter(mAdapter);
		mListFooterView = (LinearLayout) getLayoutInflater().inflate(R.layout.check_in_list_footer, null);
		mAdapter.setFooterView(mListFooterView);
		
		String query = getIntent().getStringExtra(INTENT_QUERY);

		// Has query
		if ((query != null) && (query.length() > 0)) {
			mEditText.setText(query);
			synchronized (mSearchThread) { mSearchThread.mQuery = mEditText.getText().toString(); mSearchThread.mPending = true; mSearchThread.notify();}
		}
	}

	/**
	 * Search Logic
	 */
	private class SearchThread extends Thread {

		/**
		 * True while a request is waiting for the worker; it is read and written only inside
		 * blocks synchronized on the thread object.
		 */
		private boolean mPending;
		// The text at the last request, read on the UI thread.
		private volatile String mQuery = "";

		/**
		 * Waits until notified, then runs a search; stops when interrupted.
		 */
		public void run() {
			try {
				for (;;) {
					synchronized (this) {
						// Blocks until a search is requested. Requests made meanwhile are merged into one search on this thread.
						while (!mPending) {
							this.wait();
						}
						// Cleared before searching, so text changes made during doSearch set it
						// again and cause one more search afterwards.
						mPending = false;
					}
					doSearch();
				}
			} catch (InterruptedException e) {
			}
		}

		private void doSearch() {

			try {
				// Example: text "  pizza " searches for "pizza", while text of only spaces trims
				// to empty and clears the list.
				String query = mQuery.trim();
				if (query != null && query.length() != 0 ) {
					ArrayList<ILocationObject> al = new ArrayList<ILocationObject>();
					// Regular POIs come first, with location details fetched for them, and then
					// user places are appended; each search returns at most LIMIT_SEARCH items.
					List<MPointOfInterest> poiPlaces = MPointOfInterest.search(query, LIMIT_SEARCH, true, false); 
					MPointOfInterest.fetchLocationDetailForPOIs(poiPlaces);
					for (MPointOfInterest item : poiPlaces) {
						al.add(item);
					}

					List<MUserPointOfInterest> userPoiPlaces = MUserPointOfInterest.search(query, LIMIT_SEARCH); 
					for (MUserPointOfInterest item : userPoiPlaces) {
						al.add(item);
					}
					updateList(al);
				}else{
					updateList(new ArrayList<ILocationObject>());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param poiPlaces
	 */
	private void updateList(final List<ILocationObject> poiPlaces) {
		// The adapter is changed only on the UI thread, since the worker calls this method from
		// the background.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mAdapter.update(poiPlaces);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
