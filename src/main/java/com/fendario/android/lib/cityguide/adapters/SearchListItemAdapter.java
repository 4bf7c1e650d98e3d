/*
 * Adapts a mixed list of search results to list rows, choosing one of four row views per item from
 * its search entity type. getItemViewType and getViewTypeCount give the list four recyclable row
 * kinds. getView either inflates a row and tags it with the holder from initView, or casts a
 * recycled row and reads its holder back, then binds the item with that row's own setter and the
 * inherited current location. update swaps the whole data set and refreshes the list once.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.views.AtmItemView;
import com.fendario.android.lib.cityguide.views.POIListItemView;
import com.fendario.android.lib.cityguide.views.TourListItemView;
import com.fendario.android.lib.cityguide.views.TransitItemView;

import java.util.List;

public class SearchListItemAdapter extends ListItemAdapter<ILocationObject> {
	
	private ImageManagerHelper mImageLoader;
	/**
	 * Set only through setParentActivity; while it is null, the analytics event for a
	 * last-position ATM row is skipped.
	 */
	private Activity mParentActivity;
	/**
	 * Host list for the rows; tour rows get it through setListView, and transit rows receive its
	 * current child count when bound.
	 */
	private ViewGroup mListView;
	
	private static final int TYPE_POI    = 0;
	private static final int TYPE_TOUR   = 1;
	private static final int TYPE_TRANSIT= 2;
	private static final int TYPE_ATM = 3;
	/**
	 * Must equal the number of distinct values getItemViewType returns (0 to 3), so the list keeps
	 * a separate recycle pool for each row kind.
	 */
	private static final int TYPE_COUNT  = 4;

	public SearchListItemAdapter(Context context, int layoutResourceId, List<ILocationObject> objects, ViewGroup listView) {
		super(context, layoutResourceId, objects);
		mImageLoader = new ImageManagerHelper();
		mListView = listView;
	}

	// Search entity types: 1585167 POI, 131072 custom POI, 256 transit stop, 2097152 ATM, anything else a tour
	@Override
	public int getItemViewType(int position) {
        // Any value not listed falls through to the tour row. For example type 256 yields
        // TYPE_TRANSIT (2), while an unrecognized type such as 5 becomes TYPE_TOUR (1).
        return getItem(position).getSearchEntityType() == 1585167L ||  getItem(position).getSearchEntityType() == 131072L  ? TYPE_POI : getItem(position).getSearchEntityType() == 256L ? TYPE_TRANSIT :    getItem(position).getSearchEntityType() == 2097152L ? TYPE_ATM : TYPE_TOUR;
    }
	
	public Activity getParentActivity() {
		return mParentActivity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TourListItemView view_tour = null;
		TourListItemView.ViewHolder holder = null;
		POIListItemView view_poi = null;
		POIListItemView.ViewHolder holder_poi = null;
		TransitItemView view_transit = null;
		TransitItemView.ViewHolder holder_transit = null;
		AtmItemView view_atm = null;
		AtmItemView.ViewHolder holder_atm = null;
		 
		// The casts in both branches rely on the list only passing back a convertView from the
		// same view type's pool.
		if (convertView == null) {
			if (getItemViewType(position) == TYPE_POI) {
				view_poi = ((POIListItemView)mLayoutInflater.inflate(R.layout.poi_list_item, null));
				holder_poi = view_poi.initView();
				view = view_poi;
				view.setTag(holder_poi);
			} else if (getItemViewType(position) == TYPE_TRANSIT) {
				view_transit = ((TransitItemView)mLayoutInflater.inflate(R.layout.transit_list_item, null));
				holder_transit = view_transit.initView();
				view = view_transit;
				view.setTag(holder_transit);
			} else if (getItemViewType(position) == TYPE_ATM) {
				view_atm = ((AtmItemView)mLayoutInflater.inflate(R.layout.atm_item, null));
				holder_atm = view_atm.initView();
				view = view_atm;
				view.setTag(holder_atm);
			} else {
				view_tour = (TourListItemView)mLayoutInflater.inflate(R.layout.tour_list_item, null);
				// Only tour rows are given the host list.
				view_tour.setListView(mListView);
		        holder = view_tour.initView();
				view = view_tour;
				view.setTag(holder);
			}
		} else {
			view = convertView;
			if (getItemViewType(position) == TYPE_POI) {
				view_poi = (POIListItemView)convertView;
				holder_poi = (POIListItemView.ViewHolder)convertView.getTag();
			} else if (getItemViewType(position) == TYPE_TRANSIT) {
				view_transit = (TransitItemView) convertView;
				holder_transit = (TransitItemView.ViewHolder)convertView.getTag();
			} else if (getItemViewType(position) == TYPE_ATM) {
				view_atm = (AtmItemView) convertView;
				holder_atm = (AtmItemView.ViewHolder)convertView.getTag();
			} else {
				view_tour = (TourListItemView)convertView;
				holder = (TourListItemView.ViewHolder) convertView.getTag();
			}
		}
 
		// Binding checks the same entity type values as getItemViewType, so each branch finds the
		// view and holder prepared above; the two POI values share one row kind but use different
		// setters.
		try {
			ILocationObject object = getItem(position);
			if (object.getSearchEntityType() == 1585167L) {
				view_poi.setViewForPOI((MPointOfInterest)object, holder_poi, mCurrentLocation);
			}
			else if ( getItem(position).getSearchEntityType() == 131072L) {
				view_poi.setViewForCustomPOI((MUserPointOfInterest)object, holder_poi, mCurrentLocation);
			}
			else if (object.getSearchEntityType() == 256L) {
				view_transit.setViewForTransit((MTransitStop)object, holder_transit, mCurrentLocation, (MPointOfInterest) null, true, mListView.getChildCount());
			}
			else if (object.getSearchEntityType() == 2097152L) {
				view_atm.setViewForAtm((MAtm)object, holder_atm, mCurrentLocation, null);
				// Fires only when the ATM item sits at the last position and an activity has been
				// set.
				if (position + 1 >= getCount() && mParentActivity != null) {
					AnalyticsHelper.trackEvent(mParentActivity, "VisaBannerShowed", "");
				}
			}
			else {
				view_tour.setView((MTour)object, holder, mCurrentLocation, mImageLoader);
			}
		} catch (Exception e) {
			// Any failure while binding, such as a cast to the wrong model class, is printed and
			// the row is still returned, possibly showing content from its previous use.
			e.printStackTrace();
		}
		
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	public void setParentActivity(Activity activity) {
		mParentActivity = activity;
	}
	
	/**
	 * Clears and refills the adapter's items from the given list, then notifies once so every
	 * visible row is rebound.
	 */
	public void update(List<ILocationObject> objects) {
		clear();
		for (ILocationObject object: objects)
			add(object);		
		notifyDataSetChanged();
	}

}
