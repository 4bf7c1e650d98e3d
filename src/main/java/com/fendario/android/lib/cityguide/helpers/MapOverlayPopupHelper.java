/*
 * Shows a dialog that lets the user pick which kind of places the map overlay displays. showPopup
 * builds the rows and hands them to MapOverlayListItemAdapter inside a single-choice list. On OK
 * it compares the search filter's entity type with the value captured before the dialog opened,
 * and tells the IMapOverlayController whether a refresh is needed. It also records in preferences
 * that the overlay tooltip has been shown.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.MapOverlayListItemAdapter;
import com.fendario.android.lib.cityguide.io.MapOverlayListItemIO;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class MapOverlayPopupHelper {
    public static void showPopup(final Activity mActivity, final IMapOverlayController mapController) {
        // Captured before the dialog opens; the OK handler compares against it to tell whether the
        // choice changed.
        final long selectedType = SearchContextHelper.getInstance().mSearchFilter.searchEntityType;

        List<MapOverlayListItemIO> listData = new ArrayList<MapOverlayListItemIO>();

        {
            Resources mResources = mActivity.getResources();
            Context mContext = mActivity.getApplicationContext();
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_SAVED, mContext.getString(R.string.saved_places), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_saved), R.drawable.map_overlay_menu_cell_background_group_top, R.drawable.map_overlay_menu_cell_background_group_top_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN, mContext.getString(R.string.check_ins), mResources.getDrawable(R.drawable.icon_checkin_on_list), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE, mContext.getString(R.string.my_places), mResources.getDrawable(R.drawable.icon_type_ahead_custom), R.drawable.map_overlay_menu_cell_background_group_bottom, R.drawable.map_overlay_menu_cell_background_group_bottom_down));

            // Transit and ATM rows appear only when the current city's stats report at least one
            // of each. When both are present, their top and bottom backgrounds form a two-row
            // group.
            if(CGContext.getInstance().mCityStats.numTransitLines > 0)
                listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT, mContext.getString(R.string.metro_stations), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_metro), R.drawable.map_overlay_menu_cell_background_group_top, R.drawable.map_overlay_menu_cell_background_group_top_down));

            if(CGContext.getInstance().mCityStats.numAtms > 0)
                listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_ATM, mContext.getString(R.string.atms), mResources.getDrawable(R.drawable.icon_map_overlay_menu_atm), R.drawable.map_overlay_menu_cell_background_group_bottom, R.drawable.map_overlay_menu_cell_background_group_bottom_down));

            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT, mContext.getString(R.string.food_and_drink), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_restaurants), R.drawable.map_overlay_menu_cell_background_group_top, R.drawable.map_overlay_menu_cell_background_group_top_down));

            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL, mContext.getString(R.string.hotels), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_hotels), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION, mContext.getString(R.string.attractions), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_attractions), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_TOUR, mContext.getString(R.string.free_self_guided_tours), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_tours), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE, mContext.getString(R.string.nightlife), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_nightlives), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING, mContext.getString(R.string.shopping), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_shopping), R.drawable.map_overlay_menu_cell_background_group_medium, R.drawable.map_overlay_menu_cell_background_group_medium_down));
            listData.add(new MapOverlayListItemIO(cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION, mContext.getString(R.string.tickets_tours), mResources.getDrawable(R.drawable.map_overlay_menu_poi_icon_ticket_tours), R.drawable.map_overlay_menu_cell_background_group_bottom, R.drawable.map_overlay_menu_cell_background_group_bottom_down));
        }

        // The adapter gets the application context rather than the activity.
        MapOverlayListItemAdapter adapter = new MapOverlayListItemAdapter(mActivity.getApplicationContext(), R.layout.overlay_list_item, listData);

        // Item 0 starts checked, and setSingleChoiceItems gets no click listener, so selection
        // changes are left to the adapter and the item-selected listener.
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.display_on_map)
                .setSingleChoiceItems(adapter, 0, null)
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> p_parent,
                                               View p_view, int p_position, long p_id) {
                        // Marks the selected row's checkbox and invalidates the list so it
                        // redraws.
                        CheckBox l_checkBoxButton = (CheckBox) p_view.findViewById(R.id.checkBoxButton);

                        p_parent.invalidate();
                        l_checkBoxButton.setChecked(true);
                    }

                    public void onNothingSelected(AdapterView<?> p_parent) {
                        //do nothing
                    }
                })
                .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface p_dialog, int p_which) {
                        // Refresh is requested only when the filter's entity type differs from the
                        // value captured when the dialog opened.
                        if (selectedType == SearchContextHelper.getInstance().mSearchFilter.searchEntityType) {
                            mapController.onMapOverlayOKButtonClick(false);
                        } else {
                            mapController.onMapOverlayOKButtonClick(true);
                        }

                        // PreferenceHelper.get returns an Object here. A missing value (null) or
                        // false both lead to storing true, so the flag is set on the first OK and
                        // left alone afterwards.
                        Boolean tooltipShown = (Boolean) PreferenceHelper.get(mActivity.getApplicationContext(),
                                "OVERLAY_TOOLTIP_SHOWN_ALREADY");
                        if (tooltipShown == null || !tooltipShown) {
                            PreferenceHelper.set(mActivity.getApplicationContext(), "OVERLAY_TOOLTIP_SHOWN_ALREADY", true);
                        }
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * refresh is true only when the chosen entity type differs from the one in effect when the
     * dialog opened.
     */
    public static interface IMapOverlayController {
        public void onMapOverlayOKButtonClick(boolean refresh);
    }
}
