/*
 * Renders one ATM row, showing its name, a type icon, facility icons, how many machines it has, an
 * optional click callback and a distance line. The caller inflates the row layout into this view,
 * calls initView once to collect the child views into a ViewHolder, then calls setViewForAtm for
 * each ATM bound to it. setCallbacks has to come before setViewForAtm, because the click listener
 * is only attached when callbacks already exist. Distances are measured from a reference point of
 * interest when one is given, and otherwise from the user's location.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.fragments.CGDetailFragmentCallbacks;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.ATMFeature;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;

public class AtmItemView extends LinearLayout {

	/**
	 * Singular and plural labels, read once in init and reused as the fallback name and the count
	 * suffix.
	 */
	private String mAtmString;
	private String mAtmsString;
	/**
	 * Shared across calls: each distance is set on it and then formatted right away, so the
	 * formatted text always reflects the latest setDistance.
	 */
	private DistanceHelper mDistanceHelper;
	private CGDetailFragmentCallbacks mCallbacks;
	
	public AtmItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
	}
	
	public AtmItemView(final Context context) {
        super(context);
        init(context);
	}
	
	/**
	 * Builds a 24dp square icon with a 10dp right margin, converted to pixels for the current
	 * screen density.
	 */
	private View getFacilityImage(final int resourceId) {
        final int size = (int)DrawUtils.getPixelsFromDip(24, getContext().getResources()); // 24dp
        final ImageView facility = new ImageView(getContext());
        final LinearLayout.LayoutParams facilityLayout = new LinearLayout.LayoutParams(size, size);
        facilityLayout.rightMargin = (int)DrawUtils.getPixelsFromDip(10, getContext().getResources()); // 10dp
        facility.setLayoutParams(facilityLayout);
        facility.setImageResource(resourceId);
        return facility;
	}

	private void init(final Context context) {
		mDistanceHelper = new DistanceHelper(context, 0);
		mAtmString = context.getResources().getString(R.string.atm);
		mAtmsString = context.getResources().getString(R.string.atms);
	}
	
	private boolean isFacilityAvailable(final MAtm atm, final ATMFeature feature) {
		// True only when every bit of the feature's value is set in atmFacility. For example,
		// atmFacility 5 with a feature value of 4 gives 4 == 4, so true; with a value of 2 it
		// gives 0, so false.
		return (atm.atmFacility & feature.getValue()) == feature.getValue() ? true : false;
	}
	
	private void populateFacilitiesView(final ViewHolder holder, final MAtm atm) {
		// Clears the icons first, so rebinding a reused row does not stack icons from the previous
		// ATM.
		holder.facilities.removeAllViews();
		if(isFacilityAvailable(atm, ATMFeature.ACCESSIBLE)) {
			final View view = getFacilityImage(R.drawable.icon_disabled_poi_details);
			holder.facilities.addView(view);
		}
        if(isFacilityAvailable(atm, ATMFeature.CHIP_CAPABLE)) {
            final View view = getFacilityImage(R.drawable.icon_microchip_poi_details);
            holder.facilities.addView(view);
        }
        if(isFacilityAvailable(atm, ATMFeature.OPEN_24_HOURS)) {
            final View view = getFacilityImage(R.drawable.icon_24hr_poi_details);
            holder.facilities.addView(view);
        }
	}
	
	public void setCallbacks(CGDetailFragmentCallbacks callbacks) {
		mCallbacks = callbacks;
	}
	
	// Wrapper for caching subviews.
	public static class ViewHolder {
		TextView name;
		TextView proximity;
		ImageView typeIcon;
        ViewGroup subtitle2;
        ViewGroup atmMainLayout;
        TextView distanceToPoi;
		TextView transitLines;
        TextView proximityToPoi;
        LinearLayout facilities;
		TextView atmCount;
	}
    
    private class ReferencePOI {
    	public String name;
    	public double latitude;
    	public double longitude;
    	
    	private ReferencePOI(String n, double lat, double lng) {
    		name = n;
    		latitude = lat;
    		longitude = lng;
    	}
    }

	// Set view properties based on the passed in atm.
	public void setViewForAtm(final MAtm atm, final ViewHolder holder, final Location userLocation, Object referencePoi) {
		
		// A null or empty name falls back to the singular "ATM" label.
		if (atm.name != null && atm.name.length() > 0) {
			holder.name.setText(atm.name);
		} else {
			holder.name.setText(mAtmString);
		}
		holder.typeIcon.setImageResource(R.drawable.icon_atm_poi_details);
        populateFacilitiesView(holder, atm);
		
		// Only counts above 1 use the plural. A null, 0 or 1 count all display "1" with the
		// singular label, while 3 gives "3" plus the plural label.
		if(atm.atmCount != null && atm.atmCount > 1)  {
			holder.atmCount.setText(atm.atmCount + " " + mAtmsString);
		} else {
			holder.atmCount.setText("1 " + mAtmString);
		}
		
		if (mCallbacks != null) {
			holder.atmMainLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked again at click time because the field can be changed after the
					// listener is attached.
					if (mCallbacks != null) {
						mCallbacks.onDetailFragmentAtmClick(atm);
					}
				}
			});
		}
		
		// Proximity info.
		if (referencePoi == null) {
			updateProximity(holder, userLocation, atm, null);
		} else {
			// Both point-of-interest models are copied into ReferencePOI, so updateProximity
			// handles them the same way.
			if(referencePoi instanceof MPointOfInterest) {
				final MPointOfInterest poi = (MPointOfInterest) referencePoi;
				updateProximity(holder, userLocation, atm, new ReferencePOI(poi.name, poi.latitude, poi.longitude));
			}
			else if(referencePoi instanceof MUserPointOfInterest) {
				final MUserPointOfInterest poi = (MUserPointOfInterest) referencePoi;
				updateProximity(holder, userLocation, atm, new ReferencePOI(poi.name, poi.latitude, poi.longitude));
			}
		}
	}
	
	public void showDisclosureIndicator() {
		// Needs the row layout inflated into this view, or findViewById finds no disclosure view.
		findViewById(R.id.disclosure).setVisibility(View.VISIBLE);
	}

	public void hideBottomLine() {
		findViewById(R.id.separator).setVisibility(View.GONE);
	}
	
	public void updateProximity(final ViewHolder holder, final Location userLocation, final MAtm atm, final ReferencePOI referencePoi) {
		// Resets both distance areas before choosing a source, so a rebound row never keeps an
		// earlier ATM's distance.
		holder.subtitle2.setVisibility(View.GONE);
		holder.distanceToPoi.setVisibility(View.GONE);
		holder.proximity.setText("");

	    // A latitude of exactly 0.0 counts as having no reference location and falls through to
	    // the user-distance branch.
	    if (referencePoi != null && referencePoi.latitude != 0.0) {
	    	final float distance = DistanceHelper.getDistanceBetween(referencePoi.latitude, referencePoi.longitude, atm.latitude, atm.longitude);

            mDistanceHelper.setDistance(distance);
            holder.distanceToPoi.setText(getResources().getString(R.string.distance_to_poi, referencePoi.name));
            holder.proximityToPoi.setText(mDistanceHelper.getFormattedDistance());
            holder.subtitle2.setVisibility(View.VISIBLE);
            holder.distanceToPoi.setVisibility(View.VISIBLE);
	    } else if (userLocation != null && CityLocationHelper.isUserLocationInCity()) {
            final float userDistance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), atm.latitude, atm.longitude);

            mDistanceHelper.setDistance(userDistance);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance());
	    }
	}

	/**
	 * Must run after the layout is inflated, since every field is looked up by ID among this
	 * view's children.
	 */
	public ViewHolder initView() {
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) findViewById(R.id.title);
		holder.proximity = (TextView) findViewById(R.id.proximity);
		holder.typeIcon = (ImageView) findViewById(R.id.utilityTypeIcon);
		holder.distanceToPoi = (TextView) findViewById(R.id.distanceToPoiText);
        holder.proximityToPoi = (TextView) findViewById(R.id.proximityToPoi);
		holder.subtitle2 = (ViewGroup) findViewById(R.id.subtitle2);
		holder.atmMainLayout = (ViewGroup) findViewById(R.id.atmMainLayout);
		holder.facilities = (LinearLayout) findViewById(R.id.atmFacilities);
		holder.atmCount = (TextView) findViewById(R.id.atmCount);
		return holder;
	}
}
