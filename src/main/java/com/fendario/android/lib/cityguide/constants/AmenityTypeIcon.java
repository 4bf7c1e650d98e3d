package com.fendario.android.lib.cityguide.constants;

import com.fendario.android.lib.cityguide.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Icon of each hotel amenity, keyed by the amenity's name (Amenities.name) in upper case. An
 * amenity without an entry is shown without an icon.
 */
public abstract class AmenityTypeIcon {
	public static final Map<String, Integer> AMENITY_TYPE_ICON_MAP;

	static {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("FITNESS CENTER", R.drawable.icon_amenity_fitness_center);
		map.put("FREE PARKING", R.drawable.icon_amenity_free_parking);
		map.put("INTERNET", R.drawable.icon_amenity_internet);
		map.put("PETS ALLOWED", R.drawable.icon_amenity_pets_allowed);
		map.put("POOL", R.drawable.icon_amenity_pool);
		map.put("RESTAURANT", R.drawable.icon_restaurant);
		map.put("WHEELCHAIR ACCESS", R.drawable.icon_disabled_poi_details);
		AMENITY_TYPE_ICON_MAP = Collections.unmodifiableMap(map);
	}
}
