/*
 * Shows a list of location filter options (best nearby, best in city, by neighbourhood, current
 * map view, near my home base) and keeps exactly one row highlighted. Each selection is written
 * straight into the shared SearchContextHelper singleton: its search filter's sort type and
 * neighbourhood, plus the user-selected neighbourhood or home base. init(Activity) must run before
 * showFilterList, which wires the rows, applies the enable and disable rules and preselects the
 * row that matches the current filter. Every selection handler first calls uncheckList, then
 * highlights its own row by a fixed list index.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.HomeBaseSuggestionListActivity;
import com.fendario.android.lib.cityguide.adapters.NeighborhoodListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SearchFilterLocationHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.WordUtils;

public class LocationFilterSelectorView extends LinearLayout {
    /**
     * Check icons by fixed index: 0 best nearby, 1 best in city, 2 neighbourhood, 3 current map
     * view, 4 home base; the handlers and isCurrentMapViewSelected address them by these
     * positions.
     */
    private List<ImageView> mCheckIconList;
    /**
     * Labels under the same indices as the check icons, plus index 5 for the home base sub text,
     * so a home base selection colours two entries.
     */
    private List<TextView> mTextList;
    private Context mContext;
    private Activity mActivity;
    /**
     * Shared search state; every selection writes here, so the choice outlives this view.
     */
    private SearchContextHelper mSearchContext;
    private CGContext mAppContext;
    private ViewGroup mNeighborhoodLayout;
    private ViewGroup mBestNearbyLayout;
    private boolean mNearbyLayoutEnable = false;

    public LocationFilterSelectorView(Context context) {
        super(context);
        mContext = context;
    }

    public LocationFilterSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    /**
     * Must run before showFilterList: it creates the lists that method fills and fetches the
     * shared contexts it reads. The capacities are only initial sizes; the lists grow to five and
     * six entries.
     */
    public void init(Activity activity) {
        mActivity = activity;
        mAppContext = CGContext.getInstance();
        mCheckIconList = new ArrayList<ImageView>(4);
        mTextList = new ArrayList<TextView>(5);
        mSearchContext = SearchContextHelper.getInstance();
    }
    
    /**
     * Puts the stored home base's name in the sub text, casting the object by its entity type, or
     * hides the whole home base row when none is stored.
     */
    public void initHomeBase() {
        TextView homeBaseSubText = (TextView) findViewById(R.id.nearMyHomeBaseSubText);
        ILocationObject homeBase = HomeBaseHelper.getHomeBase(getContext());
        if (homeBase != null) {
            // 1585167 marks a point of interest home base
            if (homeBase.getSearchEntityType() == 1585167L) {
                homeBaseSubText.setText(((MPointOfInterest)homeBase).name);
            } else {
                 homeBaseSubText.setText(((MUserPointOfInterest)homeBase).name);
            }
        } else {
            findViewById(R.id.nearMyHomeBaseLayout).setVisibility(View.GONE);
        }
    }  
    
    /**
     * Binds each option row to its handler, sets the computed labels, applies the enable and
     * disable rules, and finally checks the option that matches the current filter. Each
     * add(index, ...) call needs the list size to equal that index, so it expects the empty lists
     * from init and one call per instance.
     */
    public void showFilterList() {
        
        mBestNearbyLayout = (ViewGroup) findViewById(R.id.bestNearbyLayout);
        mCheckIconList.add(0, ((ImageView)findViewById(R.id.bestNearbyCheckIcon)));
        mTextList.add(0, ((TextView)findViewById(R.id.bestNearbyText)));
        mBestNearbyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is also disabled by setEnableBestNearbyLayout; this check still keeps a
                // click from selecting it when the user is outside the city.
                if(CityLocationHelper.isUserLocationInCity()) {
                    bestNearbyLayoutClicked();
                } 
            }
        });
        
        ViewGroup bestInCity = (ViewGroup) findViewById(R.id.bestInCityLayout);
        mCheckIconList.add(1, ((ImageView)findViewById(R.id.bestInCityCheckIcon)));
        mTextList.add(1, ((TextView)findViewById(R.id.bestInCityText)));
        // Label reads "<best> <in> <city name>", built from two string resources and the current
        // city.
        mTextList.get(1).setText(new StringBuilder(mContext.getString(R.string.best)).append(" ")
                .append(mContext.getString(R.string.in)).append(" ").append(mAppContext.mCityName).toString());
        bestInCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bestInCityLayoutClicked();
            }
        });
        
        mNeighborhoodLayout = (ViewGroup) findViewById(R.id.neighborhoodLayout);
        mCheckIconList.add(2, ((ImageView)findViewById(R.id.neighborhoodCheckIcon)));
        mTextList.add(2, ((TextView)findViewById(R.id.neighborhoodText)));
        mTextList.get(2).setText(new StringBuilder(WordUtils.capitalize(mContext.getString(R.string.by)))
                .append(" ")
                .append(mContext.getString(R.string.neighborhood))
                .append("...")
                .toString());
        // A city with no neighbourhoods drops the row entirely rather than showing it disabled.
        if (CGContext.getInstance().mCityStats.numNeighbourhoods == 0) {
            mNeighborhoodLayout.setVisibility(View.GONE);
        }
        
        mNeighborhoodLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                neighborhoodClicked();
            }
        });
        
        ViewGroup currentMapView = (ViewGroup) findViewById(R.id.currentMapView);
        mCheckIconList.add(3, ((ImageView)findViewById(R.id.currentMapViewCheckIcon)));
        mTextList.add(3, ((TextView)findViewById(R.id.currentMapViewText)));
        currentMapView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMapViewClicked();
            }
        });

        ViewGroup nearMyHomeBase = (ViewGroup) findViewById(R.id.nearMyHomeBaseLayout);
        mCheckIconList.add(4, ((ImageView)findViewById(R.id.nearMyHomeBaseCheckIcon)));
        mTextList.add(4, ((TextView)findViewById(R.id.nearMyHomeBaseText)));
        mTextList.add(5, ((TextView)findViewById(R.id.nearMyHomeBaseSubText)));
        initHomeBase();
        nearMyHomeBase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a value is stored under this preference key; only the
                // preference is checked here, not HomeBaseHelper.
                Integer homeBase = (Integer) PreferenceHelper.get(mActivity, "HOME_BASE_PREFERENCE");
                if (homeBase != null) {
                    nearMyHomeBaseClicked();
                }
            }
        });
        
        // A disabled row shows an overlay and a sub text that gives the reason.
        if (CityLocationHelper.isUserLocationInCity()) {
            setEnableBestNearbyLayout(true);
        } else {
            setEnableBestNearbyLayout(false);
        }
        
        // Neighbourhoods are not offered for tours (entity type 128)
        if (mSearchContext.mSearchFilter.searchEntityType == 128L) {
            // Clears any neighbourhood so a tour search does not carry one.
            mSearchContext.mSearchFilter.mNeighbourhood = null;
            setEnableNeighborhoodLayout(false);
        } 
        
        // Preselect filter
        int type = SearchFilterLocationHelper.getSearchFilterLocationType(mSearchContext);
        if (type == SearchFilterLocationHelper.NEIGHBORHOOD) {
            neighborhoodClickedStyle(true);
        } else if (type == SearchFilterLocationHelper.HOME_BASE) {
            nearMyHomeBaseClicked();
        } else if (type == SearchFilterLocationHelper.LOCATION_NEARBY) {
            bestNearbyLayoutClicked();
        } else if (type == SearchFilterLocationHelper.CURRENT_MAP_VIEW) {
            // The current map view row and its separator are made visible only here, when the
            // filter already uses the map view.
            currentMapView.setVisibility(View.VISIBLE);
            findViewById(R.id.currentMapViewSeparator).setVisibility(View.VISIBLE);
            currentMapViewClicked();
        } else if (type == SearchFilterLocationHelper.BEST_IN_CITY) {
            bestInCityLayoutClicked();
        }
    }

    /**
     * Reads the selection from the UI: the icon at index 3 is visible only while the map view
     * option is checked. Before showFilterList the list is null or empty; the exception is caught
     * and the result is false.
     */
    public boolean isCurrentMapViewSelected() {
        boolean mapViewSelected = false;
        try {
            mapViewSelected = mCheckIconList.get(3).getVisibility() == View.VISIBLE ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapViewSelected;
    }

    /**
     * Resets every option to an unchecked state with black text; each selection handler calls this
     * first so only one row stays highlighted. The neighbourhood row needs the extra reset because
     * selecting it changes its label and sub text.
     */
    private void uncheckList() {
        for (ImageView checkIcon : mCheckIconList) {
            checkIcon.setVisibility(View.INVISIBLE);
        }
        for (TextView text : mTextList) {
            text.setTextColor(Color.BLACK);
        }
        neighborhoodClickedStyle(false);  
    }

    private void neighborhoodClicked() {
        showNeighborhoodsPopUp();
    }


    /**
     * Checks row 4, colours both its label and its sub text (index 5), sorts by BEST_FIT and
     * replaces any neighbourhood with the stored home base. If no home base is stored,
     * mUserSelectedHomeBase keeps its previous value.
     */
    private void nearMyHomeBaseClicked() {
        uncheckList();
        mCheckIconList.get(4).setVisibility(View.VISIBLE);
        mTextList.get(4).setTextColor(getResources().getColor(R.color.dark_green));
        mTextList.get(5).setTextColor(getResources().getColor(R.color.dark_green));
        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
        mSearchContext.mSearchFilter.mNeighbourhood = null;
        mSearchContext.mUserSelectedNeighbourhood = null;
        ILocationObject homeBase = HomeBaseHelper.getHomeBase(getContext());
        if (homeBase != null) {
            mSearchContext.mUserSelectedHomeBase = homeBase;
        }

    }

    /**
     * Ranks results city-wide, also records RANKING as the user's location sort choice, and clears
     * the neighbourhood and home base.
     */
    private void bestInCityLayoutClicked() {
        uncheckList();
        mCheckIconList.get(1).setVisibility(View.VISIBLE); 
        mTextList.get(1).setTextColor(getResources().getColor(R.color.dark_green));
        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
        mSearchContext.mUserSelectedSortTypeLocation = SortType.RANKING;
        mSearchContext.mSearchFilter.mNeighbourhood = null;
        mSearchContext.mUserSelectedNeighbourhood = null;
        mSearchContext.mUserSelectedHomeBase = null;
    }

    /**
     * Sorts by BEST_FIT, records it as the user's location sort choice, and clears the
     * neighbourhood and home base.
     */
    private void bestNearbyLayoutClicked() {
        uncheckList();
        mCheckIconList.get(0).setVisibility(View.VISIBLE);
        mTextList.get(0).setTextColor(getResources().getColor(R.color.dark_green));
        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
        mSearchContext.mUserSelectedSortTypeLocation = SortType.BEST_FIT;
        mSearchContext.mSearchFilter.mNeighbourhood = null;
        mSearchContext.mUserSelectedNeighbourhood = null;
        mSearchContext.mUserSelectedHomeBase = null;     
    }

    /**
     * Ranks results and clears the neighbourhood and home base, but leaves
     * mUserSelectedSortTypeLocation unchanged.
     */
    private void currentMapViewClicked() {
        uncheckList();
        mCheckIconList.get(3).setVisibility(View.VISIBLE);
        mTextList.get(3).setTextColor(getResources().getColor(R.color.dark_green));
        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
        mSearchContext.mSearchFilter.mNeighbourhood = null;
        mSearchContext.mUserSelectedNeighbourhood = null;
        mSearchContext.mUserSelectedHomeBase = null;     
    }

    /**
     * Toggles the neighbourhood row's look. Enabling calls uncheckList first, which calls this
     * method with false, so the row is reset and then set again; the false branch never calls
     * uncheckList, so there is no loop. When a neighbourhood is chosen, the label shows its name.
     */
    private void neighborhoodClickedStyle(boolean enable) {
        TextView text = (TextView)findViewById(R.id.neighborhoodSubText);
        if (enable) {
            uncheckList();
            mCheckIconList.get(2).setVisibility(View.VISIBLE);
            mTextList.get(2).setTextColor(getResources().getColor(R.color.dark_green));
            if (mSearchContext.mSearchFilter.mNeighbourhood != null) {
                mTextList.get(2).setText(mSearchContext.mSearchFilter.mNeighbourhood.name);
                text.setVisibility(View.VISIBLE);
            }
        } else {
            mCheckIconList.get(2).setVisibility(View.INVISIBLE);
            mTextList.get(2).setTextColor(Color.BLACK);
            mTextList.get(2).setText(WordUtils.capitalize(mContext.getString(R.string.neighborhood)));
            // For tours the sub text holds the not-available message set by
            // setEnableNeighborhoodLayout, so it stays visible.
            if (mSearchContext.mSearchFilter.searchEntityType != 128L) {
                text.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Disabling shows the overlay, blocks clicks and sets the sub text to the tours message;
     * enabling only hides the overlay and restores clicks.
     */
    private void setEnableNeighborhoodLayout(boolean enable) {
        ViewGroup neighbourhoodDisabledLayout = (ViewGroup) findViewById(R.id.disableNeighborhood);
        if (enable == true) {
            neighbourhoodDisabledLayout.setVisibility(View.GONE);
            mNeighborhoodLayout.setClickable(true);
            mNeighborhoodLayout.setEnabled(true);
        } else {
            neighbourhoodDisabledLayout.setVisibility(View.VISIBLE);
            mNeighborhoodLayout.setClickable(false);
            mNeighborhoodLayout.setEnabled(false);
            TextView text = (TextView)findViewById(R.id.neighborhoodSubText);
            text.setText(mContext.getString(R.string.neighborhoods_not_available_for_tours));
            text.setVisibility(View.VISIBLE);
        }
    }
    
    private void openHomeBaseInstantSearch() {
        Intent intent = new Intent(mActivity, HomeBaseSuggestionListActivity.class);
        System.out.println(mActivity.getClass().getName());
        intent.putExtra("intent_parent", mActivity.getClass().getName());
        mActivity.startActivity(intent);
    }

    /**
     * Stores the flag and toggles the overlay and click state of the best nearby row. When the row
     * is disabled, the sub text shows no_gps if no location has been fixed yet, and otherwise
     * "<available_when_in> <city name>".
     */
    private void setEnableBestNearbyLayout(boolean enable) {
        mNearbyLayoutEnable = enable;
        ViewGroup bestNearByDisabledLayout = (ViewGroup) findViewById(R.id.disableBestNearBy);
        TextView subText = (TextView) findViewById(R.id.bestNearBySubText);
        if (enable == true) {
            bestNearByDisabledLayout.setVisibility(View.GONE);
            mBestNearbyLayout.setClickable(true);
            mBestNearbyLayout.setEnabled(true);
            subText.setVisibility(View.GONE);
        } else {
            bestNearByDisabledLayout.setVisibility(View.VISIBLE);
            mBestNearbyLayout.setClickable(false);
            mBestNearbyLayout.setEnabled(false);
            subText.setVisibility(View.VISIBLE);
            if (mAppContext.mLocationListener.getLastKnownLocation() == null) {
                subText.setText(mContext.getString(R.string.no_gps));
            } else {
                subText.setText(new StringBuilder(mContext.getString(R.string.available_when_in))
                .append(" ")
                .append(mAppContext.mCityName).toString());
            }
        }
    }

    /**
     * Lists every neighbourhood in a dialog with the current one marked. Picking an item stores it
     * as both the filter value and the user's choice, switches to RANKING and restyles the row;
     * cancel leaves the filter untouched.
     */
    private void showNeighborhoodsPopUp() {

        final List<MNeighbourhood> neighborgoods = MNeighbourhood.getAll();
        final NeighborhoodListItemAdapter adapter = new NeighborhoodListItemAdapter(mActivity,
                R.layout.neighborhood_list_item, neighborgoods);
        if (mSearchContext.mSearchFilter.mNeighbourhood != null) {
            adapter.selectedNeighborhood(mSearchContext.mSearchFilter.mNeighbourhood);
        }
        
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(R.string.neighborhoods);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // which is the adapter position, and the adapter wraps this same list, so it
                    // indexes the tapped neighbourhood.
                    MNeighbourhood selectedNeighborhood = neighborgoods.get(which);
                    mSearchContext.mSearchFilter.mNeighbourhood = selectedNeighborhood;
                    mSearchContext.mUserSelectedNeighbourhood = selectedNeighborhood;
                    mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
                    neighborhoodClickedStyle(true);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
        
    }
}
