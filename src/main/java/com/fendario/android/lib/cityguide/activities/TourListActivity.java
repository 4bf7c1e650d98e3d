/*
 * Builds a sectioned list of tours and trip ideas. Tours matching the shared search filter get
 * their pictures and bookmarks fetched, are sorted by ranking and fill one section, and all trip
 * ideas fill a second one. Tapping a tour opens its map and waits for a result carrying the item's
 * position and a bookmark flag, which then updates that row. Tapping a trip idea opens its detail
 * screen.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.SearchListItemAdapter;
import com.fendario.android.lib.cityguide.adapters.TripIdeaItemAdapter;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTripIdea;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.adapters.SeparatedListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TourListActivity extends CGListActivity {
	/**
	 * Used as the request code for the tour map screen and checked again in onActivityResult.
	 */
	private static int RESULT_SHOW_TOUR_DETAILS = 1;	
	private static final String INTENT_POI_LIST_POSITION = "POI_LIST_POSITION";
	
	private SeparatedListAdapter mSeparatedListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		initHeader();
		initView();
	}

	private void initHeader() {
		HeaderActionBarView header = (HeaderActionBarView)findViewById(R.id.header);
		header.showHomeButton(this);
		header.setTitle(getString(R.string.suggested_itineraries));
	}
	
	private void initView() {
		mSeparatedListAdapter = new SeparatedListAdapter(this, R.layout.list_separator);
		
		// A raw List so the ranking sort helper can take model objects of any type; the tours are
		// copied into it one by one.
		List sortableModelObjects = new ArrayList();
		List<MTour> tourList = MTour.search(SearchContextHelper.getInstance().mSearchFilter);
        if(tourList != null && tourList.size() > 0) {
    		// Fetch tour pictures and bookmarks
        	MTour.fetchPictureOverview(tourList);
        	MTour.fetchBookmarks(tourList);
			// Copy into more generic list of sortable objects
        	for (MTour mTour : tourList) {
        		sortableModelObjects.add(mTour);
        	}
			// Sort the list by ranking
			SearchContextHelper.sortSortableModelObjectByRanking(sortableModelObjects);
			if (tourList != null && tourList.size() > 0) {
				SearchListItemAdapter adapter = new SearchListItemAdapter(TourListActivity.this, R.layout.tour_list_item, sortableModelObjects, getListView());
		        mSeparatedListAdapter.addSection(getString(R.string.free_self_guided_tours), adapter);
			}
        }
		
        // Trip ideas are not filtered by the search context; a section is added only when there is
        // at least one.
        List<MTripIdea> tripIdeas = new MTripIdea().fetchAll();
		MTripIdea.fetchPictureOverview(tripIdeas);
		if(tripIdeas != null && tripIdeas.size() > 0) {
			TripIdeaItemAdapter adapter = new TripIdeaItemAdapter(this, R.layout.trip_idea_list_item, tripIdeas);
	        mSeparatedListAdapter.addSection(getString(R.string.trip_ideas), adapter);
        }		
		
		setListAdapter(mSeparatedListAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code is accepted. A null data intent, a position that is not a tour row, or
		// any other failure is caught and leaves the list unchanged.
		if (requestCode == RESULT_SHOW_TOUR_DETAILS) {
			try {
				// update bookmark
				int position = data.getExtras().getInt(INTENT_POI_LIST_POSITION);
				MTour tour = (MTour) mSeparatedListAdapter.getItem(position);
				tour.mIsBookmarked = data.getExtras().getBoolean("bookmark_flag", false);
				mSeparatedListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Positions are resolved through the separated adapter, so a separator row matches neither
		// branch and does nothing.
		Object object = mSeparatedListAdapter.getItem(position);
		if (object instanceof MTour) {
			MTour tour = (MTour)object;
			Intent intent = new Intent(this, TourMapActivity.class);
			intent.putExtra("tour_id", tour.tourId);
			intent.putExtra(INTENT_POI_LIST_POSITION, position);
			startActivityForResult(intent, RESULT_SHOW_TOUR_DETAILS);
		} else if (object instanceof MTripIdea) {
			MTripIdea tripIdea = (MTripIdea)object;
			Intent intent = new Intent(this, TripIdeaActivity.class);
			intent.putExtra("intent_trip_idea_id", tripIdea.tripIdeaId);
			startActivity(intent);
		}
	}	
}
