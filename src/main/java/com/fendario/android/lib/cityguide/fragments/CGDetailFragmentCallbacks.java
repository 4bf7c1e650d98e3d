package com.fendario.android.lib.cityguide.fragments;

import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MTransitStop;

/**
 * What the detail fragments (place, custom place, ATM, transit stop) ask of the activity that
 * hosts them.
 */
public interface CGDetailFragmentCallbacks {
	/** The detail fragment closes. */
	public void onDetailFragmentFinish();

	/** A transit stop listed in a detail was tapped. */
	public void onDetailFragmentTransitClick(MTransitStop transitStop);

	/** An ATM listed in a detail was tapped. */
	public void onDetailFragmentAtmClick(MAtm atm);

	/** Show the stations around the given object on the map. */
	public void onDetailFragmentViewStationsButtonClick(ILocationObject locationObject);

	/** Point the compass at the given object. */
	public void onDetailFragmentPointMeThereClick(ILocationObject locationObject);

	/** Show the given object on the map. */
	public void onDetailFragmentMapButtonClick(ILocationObject locationObject);

	public SearchFragmentManager getSearchFragmentManager();
}
