/*
 * Groups search results by kind into six lists of location objects (saved, places, check-ins,
 * custom locations, transit, atm), each starting empty.
 */
package com.fendario.android.lib.cityguide.io;

import com.fendario.android.lib.cityguide.map.ILocationObject;

import java.util.ArrayList;
import java.util.List;

public class SearchResultContainerIO {
    
    public List<ILocationObject> mSavedResult = new ArrayList<ILocationObject>();
    public List<ILocationObject> mPlaceResult = new ArrayList<ILocationObject>();
    public List<ILocationObject> mCheckInResult = new ArrayList<ILocationObject>();
    public List<ILocationObject> mCustomLocationResult = new ArrayList<ILocationObject>();
    public List<ILocationObject> mTransitResult = new ArrayList<ILocationObject>();
    public List<ILocationObject> mAtmResult = new ArrayList<ILocationObject>();

	/**
	 * Gives four of the lists fresh empty instances, replacing those from their field
	 * initializers; the saved and place lists keep theirs.
	 */
	public SearchResultContainerIO() {
        
        mCheckInResult = new ArrayList<ILocationObject>();
        mCustomLocationResult = new ArrayList<ILocationObject>();
        mTransitResult = new ArrayList<ILocationObject>();
        mAtmResult = new ArrayList<ILocationObject>();
    }

}
