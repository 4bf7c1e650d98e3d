package com.fendario.android.lib.cityguide.helpers;

/**
 * Each method tests bits of prioritySearchEntityType on the shared search filter.
 */
public class SearchListHelper {

    public static boolean isCheckInsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // The int mask widens to long without sign extension because it is positive. The result is
        // true only when this bit is set.
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x00010000;
        if (mask == 0x00010000L) {
            return true;
        }
        return false;
    }
    
    public static boolean isPOINeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        // True if any bit of the mask is set, such as 0x1 or 0x100000. The value 0x800 is outside
        // the mask and counts only when it is the whole value, so 0x800 combined with other
        // unmasked bits gives false.
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x0018300F;
        if (mask != 0L || searchContextHelper.mSearchFilter.prioritySearchEntityType == 0x00000800L) {
            return true;
        }
        return false;
    }
    
    public static boolean isCustomLocationNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x00020000;
        if (mask == 0x00020000L) {
            return true;
        }
        return false;
    }
    
    public static boolean isSavesNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x00008000;
        if (mask == 0x00008000L) {
            return true;
        }
        return false;
    }
    
    public static boolean isMetroStationsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x00000100;
        if (mask == 0x00000100L) {
            return true;
        }
        return false;
    }
    
    public static boolean isAtmsNeedToBeShown(){
        SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();
        long mask = searchContextHelper.mSearchFilter.prioritySearchEntityType & 0x00200000;
        if (mask == 0x00200000L) {
            return true;
        }
        return false;
    }
    
}
