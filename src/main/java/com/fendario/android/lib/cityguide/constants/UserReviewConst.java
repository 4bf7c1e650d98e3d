package com.fendario.android.lib.cityguide.constants;

import com.fendario.android.lib.cityguide.services.thrift.gen.TypeOfVisit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Review constants.
 */
public abstract class UserReviewConst {
	/**
	 * Type of visit sent with a review, keyed by the visit type shown to the user
	 * (R.array.visit_type) in upper case.
	 */
	public static final Map<String, TypeOfVisit> TYPE_OF_VISIT_MAP;

	static {
		Map<String, TypeOfVisit> map = new HashMap<String, TypeOfVisit>();
		map.put("BUSINESS", TypeOfVisit.BUSINESS);
		map.put("COUPLES", TypeOfVisit.COUPLES);
		map.put("FAMILY", TypeOfVisit.FAMILY);
		map.put("FRIENDS", TypeOfVisit.FRIENDS);
		map.put("SOLO", TypeOfVisit.SOLO);
		TYPE_OF_VISIT_MAP = Collections.unmodifiableMap(map);
	}
}
