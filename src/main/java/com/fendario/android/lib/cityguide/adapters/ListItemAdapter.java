package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.location.TALocationClient;

import java.util.List;

/**
 * Base of the app's list and gallery adapters. It holds the inflater for the rows and the user's
 * current location, which rows use for distance labels. The location starts as the last known one
 * and follows each onNewLocation call, which redraws the rows.
 */
public class ListItemAdapter<T> extends ArrayAdapter<T> implements TALocationClient.TALocationListener {

	protected LayoutInflater mLayoutInflater;
	/**
	 * May be null while no location is known.
	 */
	protected Location mCurrentLocation;

	public ListItemAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CGContext appContext = CGContext.getInstance();
		if (appContext != null && appContext.mLocationListener != null) {
			mCurrentLocation = appContext.mLocationListener.getLastKnownLocation();
		}
	}

	@Override
	public void onNewLocation(Location location) {
		mCurrentLocation = location;
		notifyDataSetChanged();
	}
}
