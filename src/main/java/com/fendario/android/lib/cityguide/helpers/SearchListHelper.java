/*
 * Reads the shared search filter's priority entity-type bit mask and answers, per kind of result,
 * whether that kind belongs in the search list.
 */
package com.fendario.android.lib.cityguide.helpers;

import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

public class SearchListHelper {

    public static boolean isCheckInsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // The result is true only when this bit is set.
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN;
        if (mask == cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) {
            return true;
        }
        return false;
    }
    
    public static boolean isPOINeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // Unlike the other checks, any overlap with the POI bits counts, not a full match.
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_POI;
        // A bookable-attraction filter also shows points of interest, but only when the mask
        // equals that constant exactly, not when it is combined with other bits.
        if (mask != 0L || searchContextHelper.mSearchFilter.prioritySearchEntityType == cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION) {
            return true;
        }
        return false;
    }
    
    public static boolean isCustomLocationNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // True only when every bit of the user-place constant is present in the mask; the other
        // checks except the POI one work the same way.
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
        if (mask == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
            return true;
        }
        return false;
    }
    
    public static boolean isSavesNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_SAVED;
        if (mask == cityguideConstants.SEARCH_ENTITY_TYPE_SAVED) {
            return true;
        }
        return false;
    }
    
    public static boolean isMetroStationsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT;
        if (mask == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
            return true;
        }
        return false;
    }
    
    public static boolean isAtmsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_ATM;
        if (mask == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
            return true;
        }
        return false;
    }
    
}
