/*
 * Supplies rows for a list of map location objects, each drawn by one of five view kinds: a POI
 * callout, a transit view, a custom-location layout, an ATM view or a tour view. getItemViewType
 * sorts each item into a kind, and getViewTypeCount reports five so the list recycles a view only
 * into an item of the same kind. getView inflates or reuses the matching view, then binds the item
 * through that view's own set method. The activity given to setParentActivity is passed to each
 * callout, and update replaces the whole contents.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.map.UserMarkMarker;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.views.AtmItemView;
import com.fendario.android.lib.cityguide.views.MapCalloutView;
import com.fendario.android.lib.cityguide.views.TourMapItemView;
import com.fendario.android.lib.cityguide.views.TransitItemView;

import java.util.List;

public class MapItemAdapter extends ListItemAdapter<ILocationObject> {

  /**
   * The container handed to each new tour view through setListView.
   */
  private ViewGroup mListView;

  public MapItemAdapter(Context context, int textViewResourceId, List<ILocationObject> items, ViewGroup listView) {
    super(context, textViewResourceId, items);
    mListView = listView;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    MapCalloutView callout = null;
    MapCalloutView.ViewHolder calloutHolder = null;

    TourMapItemView tourMapItemView = null;
    TourMapItemView.ViewHolder tourMapItemViewHolder = null;

    TransitItemView transitItemView = null;
    TransitItemView.ViewHolder transitItemViewHolder = null;

    AtmItemView atmItemView = null;
    AtmItemView.ViewHolder atmItemViewHolder = null;

    try {
      ILocationObject locObj = getItem(position);

      // The checks for new views mirror the order in getItemViewType, so an item whose entity type
      // matches POI or transit gets that view even if it is also a UserMarkMarker or MAtm.
      if (convertView == null) {
        if (getItemViewType(position) == TYPE_POI) {
          callout = (MapCalloutView) mLayoutInflater.inflate(R.layout.map_callout, null);

          calloutHolder = callout.initView();

          convertView = callout;
          convertView.setTag(calloutHolder);
        } else if (getItemViewType(position) == TYPE_TRANSIT) {
          transitItemView = (TransitItemView) mLayoutInflater.inflate(R.layout.transit_map_item, null);

          transitItemViewHolder = transitItemView.initView();

          convertView = transitItemView;
          convertView.setTag(transitItemViewHolder);
        } else if (locObj instanceof UserMarkMarker) {
          convertView = mLayoutInflater.inflate(R.layout.custom_location_map_item, null);

          // The custom-location row has no holder; it tags itself and is never bound below.
          convertView.setTag(convertView);
        } else if (locObj instanceof MAtm) {
          atmItemView = (AtmItemView) mLayoutInflater.inflate(R.layout.atm_item, null);

          atmItemViewHolder = atmItemView.initView();

          convertView = atmItemView;
          convertView.setTag(atmItemViewHolder);

        } else {
          tourMapItemView = (TourMapItemView) mLayoutInflater.inflate(R.layout.tour_map_item, null);

          tourMapItemView.setListView(mListView);

          tourMapItemViewHolder = tourMapItemView.initView();

          convertView = tourMapItemView;
          convertView.setTag(tourMapItemViewHolder);
        }
      } else {
        // The casts assume the recycled view is of this item's kind, which holds because recycling
        // follows getItemViewType.
        if (getItemViewType(position) == TYPE_POI) {
          callout = (MapCalloutView) convertView;
          calloutHolder = (MapCalloutView.ViewHolder) convertView.getTag();
        } else if (getItemViewType(position) == TYPE_TRANSIT) {
          transitItemView = (TransitItemView) convertView;
          transitItemViewHolder = (TransitItemView.ViewHolder) convertView.getTag();
        } else if (getItemViewType(position) == TYPE_USER_CUSTOM_LOCATION) {
          final View customView = convertView;
        } else if (getItemViewType(position) == TYPE_ATM) {
          atmItemView = (AtmItemView) convertView;
          atmItemViewHolder = (AtmItemView.ViewHolder) convertView.getTag();
        } else {
          tourMapItemView = (TourMapItemView) convertView;
          tourMapItemViewHolder = (TourMapItemView.ViewHolder) convertView.getTag();
        }
      }

      // Entity types 1585167 and 131072 go to the callout. MPointOfInterest uses setViewForPOI,
      // and any other item of those types is cast to MUserPointOfInterest.
      if ((locObj.getSearchEntityType() == 1585167L)
          || (locObj.getSearchEntityType() == 131072L)) {
        callout.setParentActivity(getParentActivity());

        if (locObj instanceof MPointOfInterest) {
          callout.setViewForPOI((MPointOfInterest) locObj, calloutHolder, mCurrentLocation);
        } else {
          callout.setViewForCustomPOI((MUserPointOfInterest) locObj, calloutHolder, mCurrentLocation);
        }
      } else if (locObj.getSearchEntityType() == 256L) {
        // The transit view is bound with no POI and the fixed arguments true and 1.
        transitItemView.setViewForTransit((MTransitStop) locObj, transitItemViewHolder, mCurrentLocation,
            (MPointOfInterest) null, true, 1);
      } else if (locObj instanceof MAtm) {
        atmItemView.setViewForAtm((MAtm) locObj, atmItemViewHolder, mCurrentLocation, null);
      } else if (!(locObj instanceof UserMarkMarker)) {
        // Tour
        tourMapItemView.setView((MTour) locObj, tourMapItemViewHolder, mCurrentLocation, mImageLoader);
      }

    } catch (Exception e) {
      // Any failure while inflating, casting or binding is only printed, and getView returns
      // whatever convertView holds at that point.
      e.printStackTrace();
    }

    return convertView;
  }

  /**
   * These are the values getItemViewType returns. ListView needs them to stay between 0 and
   * getViewTypeCount() minus one, hence TYPE_COUNT is 5.
   */
  private static final int TYPE_POI = 0;
  private static final int TYPE_TOUR = 1;
  private static final int TYPE_TRANSIT = 2;
  private static final int TYPE_USER_CUSTOM_LOCATION = 3;
  private static final int TYPE_ATM = 4;
  private static final int TYPE_COUNT = 5;

  /**
   * One loader is shared by every tour row for its images.
   */
  private ImageManagerHelper mImageLoader = new ImageManagerHelper();

  private Activity mParentActivity;

  public void update(List<ILocationObject> items) {
    // Clears the adapter and adds the new items in order, then calls notifyDataSetChanged once at
    // the end.
    this.clear();
    for (ILocationObject item : items) {
      this.add(item);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getViewTypeCount() {
    return TYPE_COUNT;
  }

  @Override
  public int getItemViewType(int position) {
    // Entity-type checks come before the instanceof checks, so the type code takes priority over
    // the model class.
    if ((getItem(position).getSearchEntityType() == 1585167L)
        || (getItem(position).getSearchEntityType() == 131072L)) {
      return TYPE_POI;
    } else if (getItem(position).getSearchEntityType() == 256L) {
      return TYPE_TRANSIT;
    } else if (getItem(position) instanceof UserMarkMarker) {
      return TYPE_USER_CUSTOM_LOCATION;
    } else if (getItem(position) instanceof MAtm) {
      return TYPE_ATM;
    } else {
      return TYPE_TOUR;
    }
  }

  public void setParentActivity(Activity activity) {
    mParentActivity = activity;
  }

  public Activity getParentActivity() {
    return mParentActivity;
  }
}
