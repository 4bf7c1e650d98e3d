/*
 * Lists the user's draft reviews of points of interest and tours, and rebuilds the list from the
 * database in onStart each time the screen becomes visible. A tap opens a screen for the entry and
 * remembers the list's scroll offset; when that screen returns RESULT_OK, onActivityResult
 * refreshes the adapter and scrolls back. A long press offers a single delete choice, which
 * removes a point's review from storage and from the list. When the list is or becomes empty,
 * noResult swaps the list for a placeholder layout.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.UserReviewListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.List;

public class UserReviewsListActivity extends CGListActivity {
	private static final String INTENT_LIST_POSITION = "POI_LIST_POSITION";
	/**
	 * These two constants are used as request codes for startActivityForResult, not as result
	 * codes, and onActivityResult handles both the same way.
	 */
	private static final int RESULT_SHOW_POI_DETAILS = 1001;
	private static final int RESULT_SHOW_TOUR_DETAILS = 1002;
	private UserReviewListItemAdapter mUserReviewsAdapter;
	private int mListScrollYPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_reviews_list);
        initHeaderView();
    }

    public void initHeaderView() {
        HeaderActionBarView headerActionBarView  = (HeaderActionBarView) findViewById(R.id.header);
        headerActionBarView.showHomeButton(this);
        headerActionBarView.setTitle(getString(R.string.draft_reviews));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case RESULT_SHOW_POI_DETAILS:
    		if (resultCode == RESULT_OK) {
    			try {
    				mUserReviewsAdapter.notifyDataSetChanged();
    				getListView().scrollTo(0, mListScrollYPosition);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		break;
        case RESULT_SHOW_TOUR_DETAILS:
        	if (resultCode == RESULT_OK) {
                try {
                    mUserReviewsAdapter.notifyDataSetChanged();
                    getListView().scrollTo(0, mListScrollYPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        	break;	
    	}
    }
    
    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
    	try {
    		// The offset is saved before leaving so that onActivityResult can scroll back to it
    		// after a RESULT_OK return.
    		mListScrollYPosition = getListView().getScrollY();
        	ILocationObject locationObject = mUserReviewsAdapter.getItem(position);
            // 1585167 is the search entity type of a point of interest
            if(locationObject.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
            	MPointOfInterest poi = (MPointOfInterest) locationObject;
            	// A point whose review is still a draft or queued to send reopens the review
            	// editor with the point id, list position and review id. Any other status opens
            	// the point's search screen instead.
            	if (poi.mUserReview.status == ReviewStatusType.DRAFT.getValue() || 
                	poi.mUserReview.status == ReviewStatusType.QUEUED_TO_SEND.getValue()) {
                	Intent writeReviewIntent = new Intent(this, WriteReviewActivity.class);
                	writeReviewIntent.putExtra("INTENT_POI_ID", poi.pointOfInterestServerId);
    		    	writeReviewIntent.putExtra(INTENT_LIST_POSITION, position);
                	writeReviewIntent.putExtra("INTENT_REVIEW_ID", poi.mUserReview.userReviewId);
                	startActivityForResult(writeReviewIntent, RESULT_SHOW_POI_DETAILS);
                } else {
                	Intent intent = new Intent(this, SearchFragmentActivity.class);
                	intent.putExtra("entity_type_id", poi.pointOfInterestServerId);
                	intent.putExtra("entity_type", poi.getSearchEntityType());
                	intent.putExtra(INTENT_LIST_POSITION, position);
                	startActivityForResult(intent, RESULT_SHOW_POI_DETAILS);
                }
            	// This event is logged for every point tap, whichever screen was opened. Its value
            	// is the distance from the current location to the point.
            	AnalyticsHelper.trackEvent("WriteReviewEvent", 
		                "ReviewButtonClick", "DraftReviewList", null, 
		        		CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(poi));
            } else {
            	// Any entry that is not of the point search type is treated as a tour and always
            	// opens the review editor. A failed cast or any other error is only printed by the
            	// outer catch.
            	MTour tour = (MTour) locationObject;
            	
            	Intent writeReviewIntent = new Intent(this, WriteReviewActivity.class);
            	writeReviewIntent.putExtra("INTENT_TOUR_ID", tour.tourId);
		    	writeReviewIntent.putExtra(INTENT_LIST_POSITION, position);
            	writeReviewIntent.putExtra("INTENT_REVIEW_ID", tour.mUserReview.userReviewId);
            	startActivityForResult(writeReviewIntent, RESULT_SHOW_TOUR_DETAILS);
            }
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    @Override
    public void onStart() {
        super.onStart();
        initList();
    }
    
    private void initList() {
    	List<ILocationObject> draftList = new ArrayList<ILocationObject>();
    	// The database list is handed to the adapter as is. When there are no drafts, no adapter
    	// is set and the placeholder is shown.
    	List listFromDB = MUserReview.getUserReviewsDrafts();
    	if (listFromDB.size() == 0) {
    		noResult();
    	} else {
    		mUserReviewsAdapter = new UserReviewListItemAdapter(getApplicationContext(), 0, listFromDB, getListView());
        	setListAdapter(mUserReviewsAdapter);
    	}
        // The long-press listener is set again on each onStart, whether or not the list has
        // entries.
        getListView().setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
				try {
					CharSequence[] deleteItemChoice = new CharSequence[1];
					deleteItemChoice[0] = getString(R.string.delete);
					
					Builder builder = new Builder(UserReviewsListActivity.this);
					builder.setItems(deleteItemChoice, new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// position is captured from the long press, so the dialog deletes the
							// entry that was held.
							deleteItemFromList(position);
						}
					});
					builder.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
    }
    
    private void deleteItemFromList(int position) {
    	try {
    		ILocationObject locationObject = mUserReviewsAdapter.getItem(position);
    		// Only point-of-interest entries that have a review are deleted; nothing is removed
    		// for tour entries.
    		if(locationObject.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
                MPointOfInterest poi = (MPointOfInterest) locationObject;
                if (poi.mUserReview != null) {
                	MUserReview mUserReview = poi.mUserReview;
                	// The review is deleted from storage before the entry leaves the adapter. The
                	// placeholder is then shown if that was the last entry.
                	mUserReview.delete();
        		    mUserReviewsAdapter.remove(locationObject);
        			mUserReviewsAdapter.notifyDataSetChanged();
        			
        			if (mUserReviewsAdapter.getCount() == 0) {
        				noResult();
        			}

    				// The analytics value is the count of reviews still in draft status after the
    				// deletion, so queued reviews are not counted.
    				long drafts = MUserReview.countOf(ReviewStatusType.DRAFT.getValue()); 
    				AnalyticsHelper.trackEvent("WriteReviewEvent", "ReviewDeleted", "DraftDeleted", null, (int) drafts);
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    private void noResult() {
    	getListView().setVisibility(View.GONE);
    	LinearLayout noResultLayout = (LinearLayout)findViewById(R.id.noResultLayout);
    	noResultLayout.setVisibility(View.VISIBLE);
    }
}
