/*
 * Lists lodging types, writes the chosen one to the shared search filter and closes. The rows are
 * built once in onCreate. A row is ticked when its entity-type bit is set in the filter's
 * searchEntityType mask. The bed and breakfast and specialty rows appear only when the city's
 * stats count at least one such lodging. A tap is mapped back to its type by comparing the row
 * title with the same string resources.
 */
package com.fendario.android.lib.cityguide.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.BasicListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.List;

public class LodgingTypeListSelectorActivity extends CGListActivity {
	private List<BasicListItemIO>	mBasicListItems;

	private SearchContextHelper	mSearchContext;

	private Drawable mCheckItemDrawable;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        mSearchContext = SearchContextHelper.getInstance();

        mCheckItemDrawable = this.getResources().getDrawable(R.drawable.icon_check);
 
        initView();
    }

    private void initView()
    {
    	HeaderActionBarView headerView = (HeaderActionBarView) this.findViewById(R.id.header);
    	headerView.setTitle(getString(R.string.select_a_lodging_type));
    	
    	showLodgingType();
    }

	/**
	 * Each test masks a single bit. For example, with searchEntityType holding both the hotel and
	 * the bed and breakfast bits, those two rows get the check icon and specialty lodging does
	 * not. The hotel row is listed whatever the city stats say.
	 */
	private void showLodgingType()
    {
    	mBasicListItems = new ArrayList<BasicListItemIO>();
    	
    	BasicListItemIO hotelDescription = new BasicListItemIO(null, getString(R.string.hotels),null);
    	if((cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL & mSearchContext.mSearchFilter.searchEntityType)==cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL){
    		hotelDescription.mImageRight = mCheckItemDrawable;
    	}
		mBasicListItems.add(hotelDescription);
    	
		// A zero count leaves the row out, so positions in mBasicListItems shift; onListItemClick
		// therefore reads the title at the tapped position instead of assuming fixed indexes.
		if(mAppContext.mCityStats.numBnbs > 0) {
			BasicListItemIO bnbDescription = new BasicListItemIO(null, getString(R.string.bed_and_breakfast), null);
			if((cityguideConstants.SEARCH_ENTITY_TYPE_BED_AND_BREAKFAST & mSearchContext.mSearchFilter.searchEntityType)==cityguideConstants.SEARCH_ENTITY_TYPE_BED_AND_BREAKFAST)
			{
	    		bnbDescription.mImageRight = mCheckItemDrawable;
	    	}
			mBasicListItems.add(bnbDescription);
		}
		
		if(mAppContext.mCityStats.numSpecialtyLodging > 0) {
			BasicListItemIO specialtyLodging = new BasicListItemIO(null, getString(R.string.specialty_lodging), null);
			
			if((cityguideConstants.SEARCH_ENTITY_TYPE_SPECIALTY_LODGING & mSearchContext.mSearchFilter.searchEntityType)==cityguideConstants.SEARCH_ENTITY_TYPE_SPECIALTY_LODGING)
			{
				specialtyLodging.mImageRight = mCheckItemDrawable;
			}
			mBasicListItems.add(specialtyLodging);
		}
		
        setListAdapter(new BasicListItemAdapter(this, R.layout.basic_list_item, mBasicListItems));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	// A title that matches none of the three strings changes nothing, but the screen still
    	// closes.
    	String lodingType = mBasicListItems.get(position).mTitle;
		
    	if(lodingType.equals(getString(R.string.hotels))){
    		mSearchContext.mSearchFilter.setSearchEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL);
    	}
    	else if(lodingType.equals(getString(R.string.bed_and_breakfast))){
    		mSearchContext.mSearchFilter.setSearchEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_BED_AND_BREAKFAST);
    	}
    	else if(lodingType.equals(getString(R.string.specialty_lodging))){
    		mSearchContext.mSearchFilter.setSearchEntityType(cityguideConstants.SEARCH_ENTITY_TYPE_SPECIALTY_LODGING);
    	}
		finish();
    }
}
