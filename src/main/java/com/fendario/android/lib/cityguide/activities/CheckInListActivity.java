/*
 * Shows the user's check-ins as a list that is loaded in the background on every onStart, with a
 * share footer, a Photos button and a Map button in the header, and an empty-state panel that asks
 * logged-out users to sign in. ShowCheckInsAsync fetches the check-ins with their pictures and
 * places, fills the adapter and scrolls to the check-in whose id came in the intent. It then
 * updates the empty state and the header buttons. When the list is empty while content sync is
 * running, it keeps the loading view up and registers MyContentSyncListener, which reloads the
 * list once the sync step ends or fails. Picking a row opens its detail screen, which may return a
 * position to scroll back to, and MyScrollView is a ScrollView that takes over only mostly
 * vertical drags.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CheckInListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper.IContentSyncListener;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.TripJournalHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckInListActivity extends CGListActivity {

	public static final String				INTENT_SELECTED_CHECK_IN_ID		= "INTENT_SELECTED_CHECK_IN_ID";
	private static final int				REQUEST_CODE_FOR_CHECK_IN_ACTIVITY = 10001;

	/**
	 * Id of the check-in to scroll to after loading; it is 0 when the intent carries none.
	 */
	private int								mSelectionCheckInId				= 0;
	private CheckInListItemAdapter			mCheckInAdapter;
	private ViewGroup						mNoResultLayout;
	private ViewGroup						mFooterTripJournalShare;
	private HeaderActionBarView				mHeader;
	private ContentSyncHelper 				mContentSyncHelper;
	private ViewGroup						mLoadingLayout;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_in_list);
		mSelectionCheckInId = getIntent().getIntExtra(INTENT_SELECTED_CHECK_IN_ID, 0);
		initHeader();
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the list reflects changes made in screens opened from here.
		initList();
	}

	private void initHeader() {
		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.setTitle(getString(R.string.my_trip_journal));
		mHeader.showHomeButton(CheckInListActivity.this);
	}

	private void initList() {
		
		//add footer
		if ( mFooterTripJournalShare == null ) {
			mFooterTripJournalShare = (ViewGroup) getLayoutInflater().inflate(R.layout.share_my_tripjournal_footer, null);
			ViewGroup shareButtonLayout = (ViewGroup) mFooterTripJournalShare.findViewById(R.id.shareButtonLayout);
			shareButtonLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick( View v ) {
					// While offline, sharing is blocked with an alert. Otherwise a dialog lists
					// the share options and passes the chosen index to TripJournalHelper.
					if( !NetworkInfoUtils.isNetworkConnectivityAvailable(CheckInListActivity.this) ) {
						OnlineAccessHelper.showAlertDialogNoInternetConnection(CheckInListActivity.this);
					}
					else {
						AlertDialog.Builder builder = new AlertDialog.Builder( CheckInListActivity.this );
					    builder.setTitle( R.string.share_via );
					    builder.setItems( R.array.trip_journal_share_options, new DialogInterface.OnClickListener() {
					       public void onClick( DialogInterface dialog, int item ) {
					    	   TripJournalHelper helper = new TripJournalHelper();
					    	   helper.shareTripJournal( CheckInListActivity.this, item );
					       }
					    });
					    
					    builder.setNeutralButton( R.string.cancel, new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int id) {
				                dialog.dismiss();
				            }
				        });
					    
					    AlertDialog alert = builder.create();
					    alert.show();
					}	
					
				}
			} );
			
			getListView().addFooterView(mFooterTripJournalShare);
		}
		//setup adapter
		if (mCheckInAdapter == null) {
			mCheckInAdapter = new CheckInListItemAdapter(this, R.layout.check_in_list_item, new ArrayList<MCheckIn>(), getListView());			
			setListAdapter(mCheckInAdapter);
		}
		new ShowCheckInsAsync().execute();
	}

	private void initView() {
		// Both views are looked up once; later loading and empty-state changes only toggle their
		// visibility.
		mLoadingLayout = (ViewGroup) findViewById(R.id.loading);
		mNoResultLayout = (ViewGroup) findViewById(R.id.noCheckInLayout);
	}

	
	private void showLoadingLayout() {
		if ( mLoadingLayout != null ) {
			mLoadingLayout.setVisibility(View.VISIBLE );
		}
	}

	private void hideLoadingLayout() {
		if ( mLoadingLayout != null ) {
			mLoadingLayout.setVisibility(View.GONE );
		}
	}
	
	/**
	 * 
	 * @param checkINs
	 */
	private void showNoResultLayoutIfNeeded(List<MCheckIn> checkINs) {
		// For an empty list, logged-out users see the sign-in prompt and logged-in users see the
		// plain no-check-ins message.
		if ( checkINs.size() == 0 ) {
			mNoResultLayout.setVisibility(View.VISIBLE);
			
			ViewGroup noCheckInlayout = (ViewGroup) this.findViewById(R.id.checkInTextNoResultSignIn);
			ViewGroup noCheckInXLayout = (ViewGroup) this.findViewById(R.id.checkInTextNoResult);
			
			if ( UserLoginHelper.isUserLoggedIn() == false ) {
				noCheckInlayout.setVisibility(View.VISIBLE);
				noCheckInXLayout.setVisibility(View.GONE);
				
				noCheckInlayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick( View arg0 ) {
						Intent intent = new Intent(CheckInListActivity.this, LoginFacebookActivity.class);
						// This screen's analytics name goes along to the login screen as
						// parent_activity.
						intent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(CheckInListActivity.this));
						startActivity(intent);
						AnalyticsHelper.trackEvent(CheckInListActivity.this, "Login", "");
					}
				});
			} else {
				noCheckInlayout.setVisibility(View.GONE);
				noCheckInXLayout.setVisibility(View.VISIBLE);
			}
			
		} else {
			mNoResultLayout.setVisibility(View.GONE);	
		}
	}

	/**
	 * Show the Map button, if has 1 or more Check IN
	 */
	private void updateHeaderMapButton() {
		try {
			//show Map button
			if ( mCheckInAdapter.getCount() == 0 ) {
				mHeader.hideRightButton();
			} else {
				mHeader.showRightButton();
				Button mapButton = mHeader.getRightButton();
				mapButton.setText(getString(R.string.map));
				mapButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick( View arg0 ) {
						Intent intent = new Intent(CheckInListActivity.this, SearchFragmentActivity.class);
						intent.putExtra("show_map", true);
						// The shared search context is reset, its neighbourhood is cleared, and
						// check-ins are added to its entity types before the map is opened.
						SearchContextHelper sch = SearchContextHelper.getInstance();
						sch.setSearchToDefaultValues();
						SearchContextHelper.getInstance().mSearchFilter.mNeighbourhood = null;
						// add the check-in entity type (0x10000) to the current filter and give it priority
						sch.mSearchFilter.setSearchEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN | sch.mSearchFilter.getSearchEntityType());
						// Same value as the 0x10000 bit added above. The OR keeps existing types,
						// so types 0x1 become 0x10001 and check-ins get priority.
						sch.mSearchFilter.prioritySearchEntityType = cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN;
						startActivity(intent);
						AnalyticsHelper.trackEvent(CheckInListActivity.this, "Map","");
					}
				});
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show the Photos button, if the check-ins have 1 or more pictures
	 */
	private void updateHeaderPhotoButton() {
		try {
			// Gathers every picture id of every check-in in list order. For example, check-ins
			// with 2, 0 and 1 pictures give 3 ids.
			ArrayList<Integer> al = new ArrayList<Integer>();
			for (int i = 0; i < mCheckInAdapter.getCount(); i++) {
				MCheckIn ci = mCheckInAdapter.getItem(i);
				if ((ci != null) && (ci.mPicturesList!=null) && (ci.mPicturesList.size() > 0) ) {
					for( MMedia media:ci.mPicturesList ) {
						al.add(media.mediaId);
					}
				}
			}

			if (al.size() <= 0) {
				// With no pictures the Photos button is hidden, so a reload after the pictures are
				// gone hides it again.
				mHeader.hideLeftButton();
			} else {
				final List<Integer> mediaIds = al;
				mHeader.showLeftButton();
				Button leftButton = mHeader.getLeftButton();
				leftButton.setText(getString(R.string.photos));
				leftButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick( View arg0 ) {
						// More than one photo opens the grid, and exactly one opens the gallery
						// directly; the id list is the one captured at this update.
						if (mediaIds.size() > 1) {
							Intent intent = new Intent(CheckInListActivity.this,PhotoGridActivity.class);
							intent.putIntegerArrayListExtra("media_ids",(ArrayList<Integer>) mediaIds);
							intent.putExtra("is_user_media", true);
							startActivity(intent);
							overridePendingTransition( R.anim.bottom_up, R.anim.no_anim );
						} else {
							Intent intent = new Intent(CheckInListActivity.this,PhotoGalleryActivity.class);
							intent.putExtra("media_ids",(ArrayList<Integer>)mediaIds);
							intent.putExtra("INTENT_IS_USER_MEDIA", true);
							startActivity(intent);
							overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
						}
						
						AnalyticsHelper.trackEvent( CheckInListActivity.this, "PhotoClick", "" );
					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The detail screen may return the row position it was opened with. A value of -1 means
		// none came back, so the list stays where it is.
		if ( requestCode ==  REQUEST_CODE_FOR_CHECK_IN_ACTIVITY && data != null ) {
			//scroll to the last check-in position
			int position = data.getIntExtra("check_in_postion", -1);
			if ( position > -1 ) {
				getListView().setSelection(position);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fendario.android.lib.cityguide.activities.CGListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			MCheckIn checkIn = mCheckInAdapter.getItem(position);
			if ( checkIn != null ) {
				Intent intent = new Intent(CheckInListActivity.this, CheckInDetailActivity.class);
				intent.putExtra("check_in_id", checkIn.checkInId);
				// The position goes to the detail screen so it can come back in onActivityResult.
				intent.putExtra("check_in_postion", position);	
				startActivityForResult(intent, REQUEST_CODE_FOR_CHECK_IN_ACTIVITY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the check-ins in the background and shows them in the list
	 */
	private class ShowCheckInsAsync extends AsyncTask<Void, Void, List<MCheckIn>> {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading view stays up until onPostExecute decides whether to wait for the sync.
			showLoadingLayout();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(List<MCheckIn> checkINs) {
			super.onPostExecute(checkINs);
			
			ArrayList<Integer> mediaIds = new ArrayList<Integer>();
			int position = 0;
			int selectedPosition = -1;
			
			// Finds the index of the check-in that matches mSelectionCheckInId; position counts
			// the rows before the match. For example, ids 5, 8, 9 with selection 8 give index 1,
			// and the result is -1 if nothing matches.
			for( MCheckIn checkIn:checkINs ) {
				if ( checkIn.mPicturesList != null && checkIn.mPicturesList.size() > 0 ) {
					for( MMedia media:checkIn.mPicturesList ) {
						mediaIds.add(media.mediaId);
					}
				}
				
				if( mSelectionCheckInId == checkIn.checkInId){
					selectedPosition = position;
				}else{
					position++;
				}
			}
			
			if (mCheckInAdapter != null) {
				// Old rows are cleared first, so each load rebuilds the list from the fetched
				// check-ins.
				mCheckInAdapter.clear();
			}
			mCheckInAdapter.update(checkINs);
			if ( selectedPosition > -1 ) {
				getListView().setSelection(selectedPosition);
			}
				
			mContentSyncHelper = ContentSyncHelper.getInstance(CheckInListActivity.this);
			 
			// sync status 7: content sync still running, wait for it before showing the empty state
			if ( checkINs != null && checkINs.size() == 0 && mContentSyncHelper.mSyncStatus == ContentSyncHelper.STATUS_SYNCING ) { 
				// The listener calls initList again once the sync step ends or fails, and that
				// load runs this check anew.
				mContentSyncHelper.setListener(new MyContentSyncListener());
				showLoadingLayout();
			} else {
				// Otherwise the final state is shown, and the header buttons follow the loaded
				// items.
				showNoResultLayoutIfNeeded(checkINs);
				hideLoadingLayout();
				updateHeaderPhotoButton();
				updateHeaderMapButton();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected List<MCheckIn> doInBackground(Void... params) {
			// Runs off the UI thread: the stored check-ins are read, then passed through
			// fetchPictures and fetchPointOfInterests in turn before the list is returned.
			return MCheckIn.fetchPointOfInterests(MCheckIn.fetchPictures(
											MCheckIn.getListCheckIns()));
		}
	}
	
	/**
	 * Only a completed sync step or a sync error triggers any action; the progress, completion and
	 * config callbacks do nothing here.
	 */
	private class MyContentSyncListener implements IContentSyncListener {

		@Override
		public void contentUpdateProgress(int step, int percentComplete) {
		}

		@Override
		public void contentUpdateComplete() {
		}

		@Override
		public void onStepCompleteSuccessfully(int completedStep) {
			try {
				// Other completed steps are ignored, and only the sync step triggers a reload.
				if ( completedStep == ContentSyncHelper.STEP_SYNC ) {
					initList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onContentSyncError(String serverErrorMessage, int errorWhileProcessingStep) {
			try {
				Log.w("", "onContentSyncError() serverErrorMessage = " + serverErrorMessage);
				// On a sync error the list is reloaded anyway.
				initList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onContentUpdateError() {
			Log.w("", "MyContentSyncListener onContentUpdateError()");
		}

		@Override
		public void onAppConfigDownloaded() {
		}

	}
	
	public static class MyScrollView extends ScrollView {
		
		public MyScrollView(Context context) {
			super(context);
			init(context);
		}

		public MyScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		private GestureDetector mGestureDetector;

		private void init(Context context) {
			// Every constructor builds the detector, so views inflated from XML get it as well.
			mGestureDetector = new GestureDetector(context, new YScrollDetector());
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Intercepts only when the ScrollView itself would and the detector sees a mostly
			// vertical scroll. Because of the short-circuit &&, the detector gets only the events
			// the ScrollView wanted to take.
			return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
		}

		// Return false if we're scrolling in the x direction
		class YScrollDetector extends SimpleOnGestureListener {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Example: distanceX 3 and distanceY 10 counts as vertical and returns true, while
				// equal distances return false.
				if (Math.abs(distanceY) > Math.abs(distanceX)) {
					return true;
				}
				return false;
			}
		}
	}
}
