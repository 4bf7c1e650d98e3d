/*
 * Shows a checklist of either cuisines or hotel amenities, chosen by boolean intent extras, and
 * edits the selection in place inside the shared search filter held by the SearchContextHelper
 * singleton. onCreate loads the check drawable, then initView builds rows with a leading "any" row
 * whose null mObject marks it. Each tap toggles an entry in the matching filter list and sets or
 * clears that row's right-hand check icon. The "any" row is checked when nothing is selected and
 * unchecked as soon as something is added. The apply button only sets RESULT_OK and closes,
 * because every selection was already written to the filter when it was tapped.
 */
package com.fendario.android.lib.cityguide.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.BasicListItemAdapter;
import com.fendario.android.lib.cityguide.constants.AmenityTypeIcon;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity for selecting choices
 * 
 */
public class SearchFilterListSelectorActivity extends CGListActivity {
    /**
     * initView tests the cuisine extra first, so if both extras are true the cuisine list is
     * shown; if neither is true, no list or adapter is set up.
     */
    public final static String INTENT_SHOW_CUISINES = "show_cuisines";
    public final static String INTENT_SHOW_AMENTIES = "show_amenities";
    public final static String INTENT_SHOW_ATTRACTIONS = "show_attractions";
    
    public final static String INTENT_ATTRACTION_CATEGORY_ID = "attraction_category_id";
    
    /**
     * The shared filter lists in mSearchFilter are changed directly by each tap, so the calling
     * screen reads the new selection from the same object.
     */
    private SearchContextHelper mSearchContext;
    /**
     * Rows in display order with the "any" row at index 0, so a click position indexes this list
     * directly.
     */
    private List<BasicListItemIO> mBasicListItems;
    private BasicListItemAdapter mListAdapter;
    private Drawable mCheckItemDrawable;
    /**
     * Stays null until showCuisines or showAmenities runs, which is why checkFirstItem and
     * uncheckFirstItem wrap their access in a try.
     */
    private BasicListItemIO mFirstItem;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        mSearchContext = SearchContextHelper.getInstance();
        
        // Loaded before initView because building the rows uses it to mark entries that are
        // already selected.
        mCheckItemDrawable = getResources().getDrawable(R.drawable.icon_check);
        initView();
    }
    
    private void initView() {
        HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header);
        header.showRightButton();
        Button btnRight = header.getRightButton();
        btnRight.setText(getString(R.string.apply));
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are returned; the result only signals that the filter lists may have
                // changed.
                setResult(RESULT_OK);
                finish();
            }
        });
        
        if (getIntent().getBooleanExtra(INTENT_SHOW_CUISINES, false)) {
            header.setTitle(getString(R.string.other_cuisines));
            showCuisines();
        } else if (getIntent().getBooleanExtra(INTENT_SHOW_AMENTIES, false)) {
            header.setTitle(getString(R.string.select) + " " + getString(R.string.amenities));
            showAmenities();
        }
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // A null mObject identifies the "any" row, since only that row is built without a model
        // object.
        BasicListItemIO item = mBasicListItems.get(position);
        if (item.mObject == null) {
            // the first item
            uncheckAll();
            checkFirstItem();
        } else {
            // The mode is re-read from the intent on each click, and anything that is not cuisine
            // mode is treated as amenity mode and cast to MAmenity.
            if (getIntent().getBooleanExtra(INTENT_SHOW_CUISINES, false)) {
                MCuisine cuisine = (MCuisine) item.mObject;
                // Matching is by cuisineId rather than by reference, so a filter entry counts as
                // selected even when it is a different instance from the one returned by getAll.
                if (containsCuisine(mSearchContext.mSearchFilter.mRestaurantCuisines, cuisine)) {
                    // already in list, so remove it
                    removeCuisine(mSearchContext.mSearchFilter.mRestaurantCuisines, cuisine);
                    item.mImageRight = null;
                    // Example: with only cuisine A selected, tapping A removes it, leaves the list
                    // empty, and re-checks the "any" row.
                    if (mSearchContext.mSearchFilter.mRestaurantCuisines.size() == 0) {
                        // No cuisines are selected, so check the first item
                        checkFirstItem();
                    }
                } else {
                    // not in list, so add it
                    uncheckFirstItem();
                    // Duplicates cannot be added this way, because this branch runs only when
                    // containsCuisine found no entry with the same id.
                    mSearchContext.mSearchFilter.mRestaurantCuisines.add(cuisine);
                    item.mImageRight = mCheckItemDrawable;
                }
            } else {
                MAmenity amenity = (MAmenity) item.mObject;
                if (containsAmenity(mSearchContext.mSearchFilter.mHotelAmenities, amenity)) {
                    // already in list, so remove it
                    removeAmenity(mSearchContext.mSearchFilter.mHotelAmenities, amenity);
                    item.mImageRight = null;
                    if (mSearchContext.mSearchFilter.mHotelAmenities.size() == 0) {
                        // No amenities are selected, so check the first item
                        checkFirstItem();
                    }
                } else {
                    // not in list, so add it
                    uncheckFirstItem();
                    mSearchContext.mSearchFilter.mHotelAmenities.add(amenity);
                    item.mImageRight = mCheckItemDrawable;
                }
            }
        }
        
        // The adapter must be told to redraw, because only the mImageRight fields of the rows were
        // changed.
        mListAdapter.notifyDataSetChanged();
    }
    
    private boolean containsCuisine(List<MCuisine> list, MCuisine cuisine) {
        for (MCuisine item : list) {
            if (item.cuisineId == cuisine.cuisineId) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Only the first entry with a matching id is removed. The break is required because continuing
     * a for-each loop after list.remove would throw ConcurrentModificationException.
     */
    private void removeCuisine(List<MCuisine> list, MCuisine cuisine) {
        for (MCuisine item : list) {
            if (item.cuisineId == cuisine.cuisineId) {
                list.remove(item);
                break;
            }
        }
    }
    
    private boolean containsAmenity(List<MAmenity> list, MAmenity amenity) {
        for (MAmenity item : list) {
            if (item.amenityId == amenity.amenityId) {
                return true;
            }
        }
        return false;
    }
    
    private void removeAmenity(List<MAmenity> list, MAmenity amenity) {
        for (MAmenity item : list) {
            if (item.amenityId == amenity.amenityId) {
                list.remove(item);
                break;
            }
        }
    }
    
    /**
     * The try absorbs the NullPointerException that occurs if this is called before a list has
     * been built.
     */
    private void checkFirstItem() {
        try {
            mFirstItem.mImageRight = mCheckItemDrawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void uncheckFirstItem() {
        try {
            mFirstItem.mImageRight = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void showCuisines() {
        List<MCuisine> cuisines = MCuisine.getAll();
        
        mBasicListItems = new ArrayList<BasicListItemIO>();
        
        // insert the 'any' item at top
        BasicListItemIO anyItem = new BasicListItemIO(getString(R.string.all_cuisines), null);
        // The row is inserted at index 0 so that positions of the model rows are offset by one.
        mBasicListItems.add(0, anyItem);
        mFirstItem = anyItem;
        // An empty filter means no restriction, which the checked "any" row represents.
        if (mSearchContext.mSearchFilter.mRestaurantCuisines.size() == 0) {
            checkFirstItem();
        }
        
        for (MCuisine cuisine : cuisines) {
            BasicListItemIO item = new BasicListItemIO(cuisine, cuisine.name, null);
            
            if (containsCuisine(mSearchContext.mSearchFilter.mRestaurantCuisines, cuisine)) {
                item.mImageRight = mCheckItemDrawable;
            }
            
            mBasicListItems.add(item);
        }
        
        mListAdapter = new BasicListItemAdapter(this, R.layout.basic_list_item, mBasicListItems);
        setListAdapter(mListAdapter);
    }
    
    private void showAmenities() {
        List<MAmenity> amenities = MAmenity.getAll();
        
        mBasicListItems = new ArrayList<BasicListItemIO>();
        
        // insert the 'any' item at top
        BasicListItemIO anyItem = new BasicListItemIO(getString(R.string.any_amenities), null);
        mBasicListItems.add(0, anyItem);
        mFirstItem = anyItem;
        if (mSearchContext.mSearchFilter.mHotelAmenities.size() == 0) {
            checkFirstItem();
        }
        
        for (MAmenity amenity : amenities) {
            BasicListItemIO item = new BasicListItemIO(amenity, amenity.name, null);
            
            // The icon lookup uses the upper-cased amenity name as its key; amenities without an
            // entry in the map get no left image.
            if (AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.containsKey(amenity.name.toUpperCase())) {
                item.mImage = getResources().getDrawable(
                        AmenityTypeIcon.AMENITY_TYPE_ICON_MAP.get(amenity.name.toUpperCase()));
            }
            
            if (containsAmenity(mSearchContext.mSearchFilter.mHotelAmenities, amenity)) {
                item.mImageRight = mCheckItemDrawable;
            }
            
            mBasicListItems.add(item);
        }
        
        mListAdapter = new BasicListItemAdapter(this, R.layout.hotel_amenities_list_item, mBasicListItems);
        setListAdapter(mListAdapter);
    }
    
    private void uncheckAll() {
        // Both lists are cleared whatever the current mode is, so tapping "any" in one mode also
        // drops any selection made in the other.
        mSearchContext.mSearchFilter.mRestaurantCuisines.clear();
        mSearchContext.mSearchFilter.mHotelAmenities.clear();
        for (int i = 0; i < mBasicListItems.size(); i++) {
            // Rows are read back through the adapter by index; each one gets its check icon
            // cleared, including the "any" row, which the caller re-checks afterwards.
            BasicListItemIO item = mListAdapter.getItem(i);
            if (item != null) {
                item.mImageRight = null;
            }
        }
        // This redraw is followed by a second one in onListItemClick after the "any" row is
        // checked.
        mListAdapter.notifyDataSetChanged();
    }
    
}
