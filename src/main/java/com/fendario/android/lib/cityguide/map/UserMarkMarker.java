/*
 * Marks a single user-chosen point on the map with one shadowed pin icon for both normal and
 * focused states, anchored at its bottom centre, clickable and drawn at very high z-index. As a
 * location object it reports its coordinate in degrees, and ranking, key and entity type are all
 * fixed at zero.
 */
package com.fendario.android.lib.cityguide.map;

import android.content.Context;
import android.content.res.Resources;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;

/**
 * Store user mark on the map.
 */
public class UserMarkMarker extends MapMarker implements ILocationObject {
	public UserMarkMarker(Context context, GeoPoint coordinate) {
		init(context, coordinate);
	}
	
	/**
	 * Leaves the coordinate null, so the latitude and longitude getters return null until one is
	 * set.
	 */
	public UserMarkMarker(Context context) {
		init (context, null);
	}
	
	private void init(Context context, GeoPoint coordinate) {
		Resources r = context.getResources();
		this.setDrawable(r.getDrawable(R.drawable.icon_map_marker_with_shadow));
		this.setDrawableFocused(r.getDrawable(R.drawable.icon_map_marker_with_shadow));
		this.setDrawableBound(MapMarker.BOUND_CENTER_BOTTOM);
		this.setDrawableFocusedBound(MapMarker.BOUND_CENTER_BOTTOM);
		this.setCoordinate(coordinate);
		this.setClickable(true);
		this.setZIndex(MapMarker.Z_INDEX_VERY_HIGH);		
	}

	@Override
	public Integer getRanking() {
		return 0;
	}

	@Override
	public Double getLatitude() {
		GeoPoint point = this.getCoordinate();
		if (point != null) {
			// Dividing by the double 1E6 keeps the fraction: 48856600 becomes 48.8566.
			return Double.valueOf(point.getLatitudeE6() / 1E6);
		}
		return null;
	}

	@Override
	public Double getLongitude() {
		GeoPoint point = this.getCoordinate();
		if (point != null) {
			return Double.valueOf(point.getLongitudeE6() / 1E6);
		}
		return null;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return 0;
	}

	@Override
	public long getSearchEntityType() {
		return 0;
	}
	
	@Override
	public String getUniqueEntityKey() {
		// Both parts are constant, so the key is always "0_0".
		return getSearchEntityType() + "_" + getPrimaryKeyValue();
	}

	@Override
	public Object getTag() {
		// Returns the marker itself rather than any separately stored tag.
		return this;
	}	
}
