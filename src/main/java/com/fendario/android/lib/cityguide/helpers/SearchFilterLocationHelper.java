/*
 * Sorts the current search into one location type and gives the display name of the user's home
 * base.
 */
package com.fendario.android.lib.cityguide.helpers;

import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;

/*
 * Helpers class for all the locations used in the search and map
 */
public class SearchFilterLocationHelper {
    public static final int LOCATION_NEARBY = 1;
    public static final int BEST_IN_CITY = 2;
    public static final int CURRENT_MAP_VIEW = 3;
    public static final int NEIGHBORHOOD = 4;
    public static final int HOME_BASE = 5;
    
    /**
     * Checks rules in a fixed order and returns the first match: a neighbourhood filter wins over
     * a map box, and a map box over a home base. For example, a filter with both maxLat and maxLon
     * set inside the city and no neighbourhood gives CURRENT_MAP_VIEW, even when a home base is
     * chosen.
     */
    public static int getSearchFilterLocationType(SearchContextHelper searchContextHelper) {
        boolean isBoxOutsideCity = CityLocationHelper.isBoxOutsideCity(searchContextHelper.mSearchFilter.maxLat, 
                                                   searchContextHelper.mSearchFilter.minLat, 
                                                   searchContextHelper.mSearchFilter.maxLon, 
                                                   searchContextHelper.mSearchFilter.minLon );
        if (searchContextHelper.mSearchFilter.mNeighbourhood != null){
            return NEIGHBORHOOD;
        }
        else if (searchContextHelper.mSearchFilter.isSetMaxLat() && searchContextHelper.mSearchFilter.isSetMaxLon() && !isBoxOutsideCity) {
            return CURRENT_MAP_VIEW;
        }
        else if (searchContextHelper.mUserSelectedHomeBase != null) {
            return HOME_BASE;
        }
        else if (searchContextHelper.mSearchFilter.sortDescriptor.type == SortType.BEST_FIT) {
            if (CityLocationHelper.isUserLocationInCity()) {
                return LOCATION_NEARBY;
            }
            else {
                return BEST_IN_CITY;
            }
        }
        else {
            return BEST_IN_CITY;
        }
    }
    
    /**
     * Any home base that is not an MPointOfInterest is cast to MUserPointOfInterest, so the home
     * base must be one of these two types and non-null. A null fails instanceof and then fails on
     * the name access.
     */
    public static String getHomeBaseName(SearchContextHelper searchContextHelper) {
        String homeBaseName = "";
        if (searchContextHelper.mUserSelectedHomeBase instanceof MPointOfInterest){
            homeBaseName = ((MPointOfInterest)searchContextHelper.mUserSelectedHomeBase).name;
        }
        else {
            homeBaseName = ((MUserPointOfInterest)searchContextHelper.mUserSelectedHomeBase).name;
        }
        return homeBaseName;
    }
}
