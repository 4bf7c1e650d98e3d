/*
 * Presents a list of location choices for searching, writes the one the user taps into the shared
 * SearchContextHelper singleton, then closes. onCreate obtains the search context and the check
 * icon, and the Android lifecycle runs it before onStart, which rebuilds the rows each time the
 * screen becomes visible. The rows are the fixed options, best nearby, best in the city, near the
 * home base and the current map view, followed by a neighbourhood heading and one row per
 * neighbourhood. A tap is resolved by the row's object or, for fixed options, by its title. Each
 * option sets the filter's sort type and clears or sets the neighbourhood and home base fields.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.LocationFilterSelectorListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SearchFilterLocationHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationFilterSelectorActivity extends CGListActivity {
	public static final String INTENT_SELECT_FILTER = "intent_select_filter_filter";
	/**
	 * Rows in display order. onListItemClick indexes this list by the tapped position, so it must
	 * be the same list that was handed to the adapter.
	 */
	private List<BasicListItemIO>	mBasicListItems;

	private LocationFilterSelectorListItemAdapter mLocationFilterSelectorListItemAdapter;
	private SearchContextHelper	mSearchContext;

	/**
	 * Set as a row's right-hand image to mark the option currently in effect; loaded once in
	 * onCreate.
	 */
	private Drawable mCheckItemDrawable;
	
    /**
     * Ranks across the whole city: both the filter's sort and the user-selected sort become
     * RANKING, and any neighbourhood or home base is dropped.
     */
    private void bestInCityLayoutClicked() {
    	mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
    	mSearchContext.mUserSelectedSortTypeLocation = SortType.RANKING;
    	mSearchContext.mSearchFilter.mNeighbourhood = null;
    	mSearchContext.mUserSelectedNeighbourhood = null;
    	mSearchContext.mUserSelectedHomeBase = null;
    }

    /**
     * Same clearing as best in city, but sorts by BEST_FIT, both in the filter and in the
     * user-selected sort.
     */
    private void bestNearbyLayoutClicked() {
    	mSearchContext.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
    	mSearchContext.mUserSelectedSortTypeLocation = SortType.BEST_FIT;
    	mSearchContext.mSearchFilter.mNeighbourhood = null;
    	mSearchContext.mUserSelectedNeighbourhood = null;
    	mSearchContext.mUserSelectedHomeBase = null;
    }

	/**
	 * Sorts by RANKING while keeping the map bounds, because onListItemClick skips clearBounds for
	 * this row; unlike the other fixed options it leaves mUserSelectedSortTypeLocation unchanged.
	 */
	private void currentMapViewClicked() {
    	mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
    	mSearchContext.mSearchFilter.mNeighbourhood = null;
    	mSearchContext.mUserSelectedNeighbourhood = null;
    	mSearchContext.mUserSelectedHomeBase = null;
	}

	private void initView()
    {
    	HeaderActionBarView headerView = (HeaderActionBarView) this.findViewById(R.id.header);
    	headerView.setTitle(getString(R.string.select_a_location));
    }

	/**
	 * The home base is stored only when HomeBaseHelper returns one; on null, mUserSelectedHomeBase
	 * keeps whatever value it had before.
	 */
	private void nearMyHomeBaseClicked() {
    	mSearchContext.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
    	mSearchContext.mUserSelectedSortTypeLocation = SortType.BEST_FIT;
    	mSearchContext.mSearchFilter.mNeighbourhood = null;
    	mSearchContext.mUserSelectedNeighbourhood = null;
    	
    	ILocationObject loc = HomeBaseHelper.getHomeBase(this);
    	if (loc!=null) {
    		mSearchContext.mUserSelectedHomeBase = loc;
    	}
	}

	/**
	 * Ticks whichever fixed row matches the type SearchFilterLocationHelper derives from the
	 * search context, and any neighbourhood row whose id equals the filter's neighbourhood.
	 */
	private void showFilterList()
    {
    	// get neighborhood list
    	List<MNeighbourhood> neighbourhoodList = MNeighbourhood.getAll();

    	mBasicListItems = new ArrayList<BasicListItemIO>();

    	int locType = SearchFilterLocationHelper.getSearchFilterLocationType(mSearchContext);
        // best nearby
    	BasicListItemIO bestNearby= new BasicListItemIO(null, getString(R.string.best_nearby), null);
    	if(locType == SearchFilterLocationHelper.LOCATION_NEARBY){
    		bestNearby.mImageRight = mCheckItemDrawable;
    	}
    	mBasicListItems.add(bestNearby);
		
    	// best in city
		BasicListItemIO bestInCity = new BasicListItemIO(null, getString(R.string.best_in)+" "+mAppContext.mCityName,null);
		if(locType == SearchFilterLocationHelper.BEST_IN_CITY){
			bestInCity.mImageRight = mCheckItemDrawable;
    	}
		mBasicListItems.add(bestInCity);
		
    	// near my home base
		ILocationObject loc = HomeBaseHelper.getHomeBase(this);
		// The home base row appears only when a home base exists. Its right-hand text is the home
		// base's name, read through the concrete type selected by its search entity type.
		if(loc!=null){
			BasicListItemIO nearHomeBase = new BasicListItemIO(null, getString(R.string.near_), null);
			if(locType == SearchFilterLocationHelper.HOME_BASE){
				nearHomeBase.mImageRight = mCheckItemDrawable;
	    	}
			if(loc.getSearchEntityType()==cityguideConstants.SEARCH_ENTITY_TYPE_POI){
				nearHomeBase.mTextRight = ((MPointOfInterest)loc).name;
			}else{
				nearHomeBase.mTextRight = ((MUserPointOfInterest)loc).name;
			}
				
			mBasicListItems.add(nearHomeBase);
		}

    	// near my current map view
		if(locType==SearchFilterLocationHelper.CURRENT_MAP_VIEW){
			BasicListItemIO mapView = new BasicListItemIO(null, getString(R.string.current_mapview), null);
			mapView.mImageRight = mCheckItemDrawable;
			mBasicListItems.add(mapView);
		}
    	 
    	// neighborhood section
    	if(neighbourhoodList.size()>0) {
    		// The heading row has no object, and its title matches no branch in onListItemClick,
    		// so tapping it only closes the screen.
    		BasicListItemIO neighborhoodSection = new BasicListItemIO(null, getString(R.string.neighborhoods), null);
    		mBasicListItems.add(neighborhoodSection);
    	}
    	
    	// neighborhood list
		for(MNeighbourhood neighbourhood : neighbourhoodList)
    	{
    		BasicListItemIO basicList = new BasicListItemIO(neighbourhood, neighbourhood.name, null);
    		// Neighbourhoods are matched by id rather than by object reference, so a separately
    		// loaded copy still gets ticked.
    		if(mSearchContext.mSearchFilter.mNeighbourhood!=null &&
    			mSearchContext.mSearchFilter.mNeighbourhood.neighbourhoodId==neighbourhood.neighbourhoodId){
    			basicList.mImageRight = mCheckItemDrawable;
    		}
    		mBasicListItems.add(basicList);
    	}

        mLocationFilterSelectorListItemAdapter = new LocationFilterSelectorListItemAdapter(
                this, 0, mBasicListItems);

        setListAdapter(mLocationFilterSelectorListItemAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        mSearchContext = SearchContextHelper.getInstance();

        mCheckItemDrawable = this.getResources().getDrawable(R.drawable.icon_check);
 
        initView();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	// A null mObject marks a fixed option identified by its title; any other row carries the
    	// MNeighbourhood it lists.
    	BasicListItemIO item = mBasicListItems.get(position);
    	
		// best nearby is only accepted when the user location is in the current city
		if (item.mObject==null && item.mTitle.equals(getString(R.string.best_nearby))
				&& !CityLocationHelper.isUserLocationInCity())
			return;

		// for any location other than MapView, we want to clear any geo boundaries from the search filter
		if (!item.mTitle.equals(getString(R.string.current_mapview)))
			mSearchContext.mSearchFilter.clearBounds();
		
    	// fixed location options (not a neighbourhood)
    	if(item.mObject==null){
    		if(item.mTitle.equals(getString(R.string.best_nearby))){
    			bestNearbyLayoutClicked();
    		}
    		else if(item.mTitle.equals(getString(R.string.near_))){
    			// check if there is already a home base
    			if(PreferenceHelper.get(this, "HOME_BASE_PREFERENCE") == null){
    				// With no saved home-base preference the user is sent to pick one and this
    				// screen stays open; when it becomes visible again, onStart rebuilds the list.
    				openHomeBaseInstantSearch();
    				return;
    			}
    			nearMyHomeBaseClicked();
    		}
    		else if(item.mTitle.equals(getString(R.string.current_mapview))){
    			currentMapViewClicked();
    		}
    		else if(item.mTitle.equals(getString(R.string.best_in)+" "+mAppContext.mCityName)){
    			bestInCityLayoutClicked();
    		}
    	}
    	else {
    		// Choosing a neighbourhood replaces any home base and sorts by RANKING.
    		MNeighbourhood neighbourhood = (MNeighbourhood) item.mObject;
    		mSearchContext.mSearchFilter.mNeighbourhood = neighbourhood;
    		mSearchContext.mUserSelectedNeighbourhood = neighbourhood;
    		mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
    		mSearchContext.mUserSelectedHomeBase = null;
    	}
    	
 
		// Each path that reaches here closes the screen; only the early returns above keep it
		// open.
		finish();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	showFilterList();
    }
	public void openHomeBaseInstantSearch() {
		Intent i = new Intent(this, HomeBaseSuggestionListActivity.class);
		i.putExtra("intent_parent", this.getClass().getName());
		startActivity(i);
	}
}
