/*
 * Shows up to 30 recently viewed points of interest and tours. Tapping a row opens its detail
 * screen, and the result that screen returns is used to update that row's bookmark.
 * onListItemClick saves the scroll offset and puts the row position into the request.
 * onActivityResult reads that position back to find the same adapter item, deletes its bookmark
 * when the returned flag is false, refreshes the rows and restores the offset. While resumed, the
 * activity listens for location updates and passes each fix to the adapter, which holds the list
 * data.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.SearchListItemAdapter;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.location.TALocationClient;

import java.util.List;

/**
 * List of recently visited POIs and tours.
 */
public class RecentListActivity extends CGListActivity implements TALocationClient.TALocationListener {

    /**
     * Stays null when the recent list is empty; each later use either checks for null or runs
     * inside a try block.
     */
    private SearchListItemAdapter mSearchAdapter;
    /**
     * Upper bound on the rows read from MRecent; it is widened to long for getRecentList.
     */
    private static final int RECENTS_MAX_ROWS = 30;
    /**
     * Request code that tells onActivityResult the reply came from the POI detail screen.
     */
    private static final int RESULT_SHOW_POI_DETAILS = 1001;
    /**
     * Request code that tells onActivityResult the reply came from the tour map screen.
     */
    private static final int RESULT_SHOW_TOUR_DETAILS = 1002;
    /**
     * Extra key that carries the tapped row position to the detail screen and back, so the result
     * can be matched to its adapter item.
     */
    private static final String INTENT_LIST_POSITION = "POI_LIST_POSITION";
    /**
     * Vertical scroll offset saved at tap time and reapplied after the rows are refreshed from a
     * result.
     */
    private int mListScrollYPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recents_list);

        initHeaderView();

        initList();
    }

    @SuppressWarnings("deprecation")
    private void initList() {
        // refresh list
        List list = MRecent.getRecentList((long)RECENTS_MAX_ROWS);
        // With no rows the adapter is never created; the list is hidden and the empty-result
        // layout is shown instead.
        if (list.size() > 0) {
            // hide empty result block
            mSearchAdapter = new SearchListItemAdapter(getApplicationContext(), 0, list, getListView());
            setListAdapter(mSearchAdapter);
        } else {
            // show empty result block
            getListView().setVisibility(View.GONE);
            ((LinearLayout)findViewById(R.id.noResultLayout)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {

        try {
            // Saved before the detail screen starts, so onActivityResult can return the list to
            // where the user was.
            mListScrollYPosition = getListView().getScrollY();
            // The list has no header views, so the click position is the adapter index as it
            // stands.
            ILocationObject mObject = mSearchAdapter.getItem(position);
            // 1585167 is the search entity type of a point of interest
            if (mObject.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
                MPointOfInterest mPoi = (MPointOfInterest) mObject;
                Intent intent = new Intent(RecentListActivity.this, SearchFragmentActivity.class);
                intent.putExtra("entity_type_id", mPoi.pointOfInterestServerId);
                intent.putExtra("entity_type", mPoi.getSearchEntityType());
                intent.putExtra(INTENT_LIST_POSITION, position);
                startActivityForResult(intent, RESULT_SHOW_POI_DETAILS);
            } else {
                MTour mTour = (MTour) mObject;
                Intent intent = new Intent(RecentListActivity.this, TourMapActivity.class);
                intent.putExtra("tour_id", mTour.tourId);
                intent.putExtra(INTENT_LIST_POSITION, position);
                startActivityForResult(intent, RESULT_SHOW_TOUR_DETAILS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
        case RESULT_SHOW_POI_DETAILS:
            if (resultCode == RESULT_OK) {
                try {
                    // The position must be echoed back in the result; a missing extra reads as 0,
                    // which is the first row.
                    int position = intent.getExtras().getInt(INTENT_LIST_POSITION);
                    MPointOfInterest newPoi =
                            (MPointOfInterest) mSearchAdapter.getItem(position);
                    // A missing bookmark_flag keeps the item's current flag, so the bookmark is
                    // deleted only when the item was already unbookmarked or the screen reported
                    // false.
                    newPoi.mIsBookmarked = intent.getExtras().getBoolean("bookmark_flag", newPoi.mIsBookmarked);
                    if (!newPoi.mIsBookmarked) {
                        // The bookmark is deleted by entity id and entity type, with type 1 on
                        // this POI path and type 2 on the tour path.
                        MBookmark bookmark = new MBookmark();
                        bookmark.bookmarkEntityTypeId = newPoi.pointOfInterestServerId;
                        bookmark.bookmarkEntityType = 1;
                        bookmark.delete();
                    }
                    // Redraws the rows so the changed bookmark flag shows, then reapplies the
                    // offset saved at tap time.
                    mSearchAdapter.notifyDataSetChanged();
                    getListView().scrollTo(0, mListScrollYPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case RESULT_SHOW_TOUR_DETAILS:
            if (resultCode == RESULT_OK) {
                try {
                    int position = intent.getExtras().getInt(INTENT_LIST_POSITION);
                    MTour tour =
                            (MTour) mSearchAdapter.getItem(position);
                    // Unlike the POI path, a missing bookmark_flag counts as false here, and the
                    // tour's bookmark is then deleted.
                    tour.mIsBookmarked = intent.getExtras().getBoolean("bookmark_flag", false);
                    if (!tour.mIsBookmarked) {
                        MBookmark bookmark = new MBookmark();
                        bookmark.bookmarkEntityTypeId = tour.tourId;
                        bookmark.bookmarkEntityType = 2;
                        bookmark.delete();
                    }
                    mSearchAdapter.notifyDataSetChanged();

                    getListView().scrollTo(0, mListScrollYPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        default:
        }
    }

    public void initHeaderView() {
        HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header);
        header.showHomeButton(RecentListActivity.this);
        header.setTitle(getString(R.string.my_recent));
    }

    @Override
    public void onNewLocation(Location location) {
        try {
            // Fixes can arrive before an adapter exists, or when the list was empty and none was
            // made.
            if (mSearchAdapter != null) {
                mSearchAdapter.onNewLocation(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
       super.onPause();

        // remove location client listener (location manager)
        mAppContext.mLocationListener.removeLocationListener(this);

        mAppContext.mLocationListener.stopLocationUpdates();
    }

    @Override
    public void onResume(){
       super.onResume();

        // start location listener
        mAppContext.mLocationListener.requestLocationUpdates();

        // re-register with location client
        mAppContext.mLocationListener.addLocationListener(this);

    }
}
