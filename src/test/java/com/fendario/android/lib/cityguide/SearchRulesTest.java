/*
 * Sorts four places in place with SearchContextHelper, first by ranking and then by distance from
 * a device position, and checks the resulting name order after each sort.
 */
package com.fendario.android.lib.cityguide;

import static org.junit.Assert.assertEquals;

import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The orders the search lists rest on, where a slip would only show as a wrong row order. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

	/**
	 * Every place shares one longitude, so only latitude sets its distance from the device.
	 */
	private static MPointOfInterest place(String name, Integer ranking, double latitude) {
		MPointOfInterest place = new MPointOfInterest();
		place.name = name;
		place.ranking = ranking;
		place.latitude = latitude;
		place.longitude = -30.024;
		return place;
	}

	private static List<String> names(List<ILocationObject> places) {
		List<String> names = new ArrayList<String>();
		for (ILocationObject place : places) {
			names.add(((MPointOfInterest) place).name);
		}
		return names;
	}

	@Test
	public void rankingAndDistanceOrdersPutUnrankedAndZeroLast() {
		// Rankings 3, none, 0 and 1. The latitudes put them 0.010°, 0.001°, 0° and 0.020° north of
		// the device.
		List<ILocationObject> places = new ArrayList<ILocationObject>(Arrays.asList(place("third", 3, 40.040),
				place("unranked", null, 40.031), place("zero", 0, 40.030), place("first", 1, 40.050)));
		SearchContextHelper.sortSortableModelObjectByRanking(places);
		// Ranked places come by ascending rank, then the zero rank, then the null one.
		assertEquals(Arrays.asList("first", "third", "zero", "unranked"), names(places));

		// From the device at (40.030, -30.024): a place right there (distance 0) comes after all others.
		SearchContextHelper.sortSortableModelObjectByDistance(places, 40.030, -30.024);
		// By distance: 0.001° (about 111 m), then 0.010°, then 0.020°, with the zero-distance
		// place last.
		assertEquals(Arrays.asList("unranked", "third", "first", "zero"), names(places));
	}
}
