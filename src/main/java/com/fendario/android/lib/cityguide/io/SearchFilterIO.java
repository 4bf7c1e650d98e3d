/*
 * Extends the generated search filter with the user's selections (attraction categories and types,
 * cuisines, amenities, price ranges, meal type, open now, neighbourhood) and adds helpers over its
 * searchEntityType bit mask. The mask mixes place kinds (restaurant, shopping, nightlife,
 * attraction, lodging, bookable attraction, tour) with utility kinds (saved, transit, check-in,
 * user place, atm). The helpers count the place kinds, split off the utility bits, or test for a
 * single kind. setObjectURI packs objectURI as "type_id", and the two parse methods unpack it.
 */
package com.fendario.android.lib.cityguide.io;

import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MAttractionTypeCategory;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;
import com.fendario.android.lib.cityguide.services.thrift.gen.SearchFilter;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterIO extends SearchFilter{
	private static final long serialVersionUID = 1L;

	/**
	 * The lists are created empty so the clear, size and toString calls need no null checks.
	 */
	public SearchFilterIO(){
	    
	    super();
	    
		mAttractionCategories = new ArrayList<MAttractionTypeCategory>();
		mAttractionTypes = new ArrayList<MAttractionType>();
		mRestaurantCuisines = new ArrayList<MCuisine>();
		mRestaurantCuisinesName = new ArrayList<String>();
		mHotelAmenities = new ArrayList<MAmenity>();
		mRestaurantPriceRangeSelectionList = new ArrayList<PriceRangeIO>();
		
		// Starts with no priority entity type.
		this.prioritySearchEntityType = 0L;
		
	}

    /**
     * Marks all four bounds as unset rather than giving them values.
     */
    public void clearBounds() {
        this.unsetMaxLat();
        this.unsetMaxLon();
        this.unsetMinLat();
        this.unsetMinLon();
    }
	
	public void clearFilter() {
        // Needs locationFilter to be set; the text becomes empty, and the hotel class and prices
        // return to 0, which are the values isFilterCleared treats as cleared.
        this.setText(new String());
        this.locationFilter.setHotelClass((short) 0);
        this.locationFilter.setMinPrice(0);
        this.locationFilter.setMaxPrice(0);
        this.mAttractionCategories.clear();
        this.mAttractionTypes.clear();
        this.mHotelAmenities.clear();
        this.mRestaurantCuisines.clear();
        this.mRestaurantPriceRangeSelectionList.clear();
        this.mMealType = 0;
        this.mIsOpenNow = false;
    }
	
	/**
	 * objectURI must have the form "type_id": for "8_42" this returns 42, and a missing underscore
	 * or a non-numeric part throws.
	 */
	public int getLocationIdFromObjectURI() {
	    return Integer.parseInt(this.objectURI.split("_")[1]);
	}
	
	/**
	 * Adds one for each of the seven place-kind constants that shares a bit with the mask; the
	 * utility kinds are not counted.
	 */
	public int getPOISelectedCount() {
	    int poiCount = 0;
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    // lodging
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_TOUR & this.searchEntityType)) {
	        ++poiCount;
	    }
	    
	    return poiCount;
	}

	/**
	 * For "8_42" this returns 8.
	 */
	public Long getSearchEntityTypeFromObjectURI() {
	    return Long.parseLong(this.objectURI.split("_")[0]);
	}
	
	/**
	 * Starts from the whole mask and clears each utility bit that is set, leaving the place kinds
	 * and any other bits.
	 */
	public long getSearchEntityTypePOISelected() {
	    long searchEntityType = this.getSearchEntityType();
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_SAVED & this.searchEntityType)) {
	        searchEntityType = searchEntityType & ~cityguideConstants.SEARCH_ENTITY_TYPE_SAVED;
	    }
	    // transit
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT & this.searchEntityType)) {
	        searchEntityType = searchEntityType & ~cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT;
	    }
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN & this.searchEntityType)) {
	        searchEntityType = searchEntityType & ~cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN;
	    }
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE & this.searchEntityType)) {
	        searchEntityType = searchEntityType & ~cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
	    }
	    // atm
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_ATM & this.searchEntityType)) {
	        searchEntityType = searchEntityType & ~cityguideConstants.SEARCH_ENTITY_TYPE_ATM;
	    }
        return searchEntityType;
    }
	
	/**
	 * Collects only the utility bits that are set; it is the counterpart of
	 * getSearchEntityTypePOISelected.
	 */
	public long getSearchEntityTypeUtilities() {
	    long searchEntityTypeUtilities = 0;
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_SAVED & this.searchEntityType)) {
	        searchEntityTypeUtilities = searchEntityTypeUtilities | cityguideConstants.SEARCH_ENTITY_TYPE_SAVED;
	    }
	    // transit
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT & this.searchEntityType)) {
	        searchEntityTypeUtilities = searchEntityTypeUtilities | cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT;
	    }
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN & this.searchEntityType)) {
	        searchEntityTypeUtilities = searchEntityTypeUtilities | cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN;
	    }
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE & this.searchEntityType)) {
	        searchEntityTypeUtilities = searchEntityTypeUtilities | cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
	    }
	    // atm
	    if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_ATM & this.searchEntityType)) {
	        searchEntityTypeUtilities = searchEntityTypeUtilities | cityguideConstants.SEARCH_ENTITY_TYPE_ATM;
	    }
	    return searchEntityTypeUtilities;
	}

	/**
	 * True only when the text is null or empty, the hotel class and both prices are 0, every
	 * selection list is empty, no neighbourhood is chosen, the meal type is 0 and open-now is off.
	 */
	public boolean isFilterCleared() {
	    String searchText = this.getText();
	    if (this.locationFilter.getHotelClass() == 0
	            && this.locationFilter.getMinPrice() == 0
	            && this.locationFilter.getMaxPrice() == 0
	            && this.mAttractionCategories.size() == 0
	            && this.mAttractionTypes.size() == 0
	            && this.mHotelAmenities.size() == 0
	            && this.mRestaurantCuisines.size() == 0
	            && this.mRestaurantPriceRangeSelectionList.size() == 0
	            && (searchText == null || searchText.length() == 0)
	            && this.mNeighbourhood == null && mMealType == 0
	            && !mIsOpenNow) {
	        return true;
	    }
	    return false;
	}

	/**
	 * True for two or more place kinds.
	 */
	public boolean isMoreThanOnePOISelected() {
	    if (this.getPOISelectedCount() > 1) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * True only if every bit of entityType is present, so a combined mask needs all of its kinds;
	 * an argument of 0 always gives true.
	 */
	public boolean isSearchEntityTypeContains(long entityType) {
	    if ((entityType & this.searchEntityType) == entityType) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Exact match, so any other bit set alongside atm gives false.
	 */
	public boolean isSearchEntityTypeContainsOnlyAtm() {
        if (this.searchEntityType == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
            return true;
        }
        return false;
    }
	
	public boolean isSearchEntityTypeContainsOnlyTransit() {
	    if (this.searchEntityType == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * True when no place kind is set and at least one utility bit is; an empty mask gives false.
	 */
	public boolean isSearchEntityTypeContainsOnlyUtilities() {
	    if (this.getPOISelectedCount() <= 0) {
	        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_SAVED & this.searchEntityType)) {
	            return true;
	        }
	        // transit
	        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT & this.searchEntityType)) {
	            return true;
	        }
	        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN & this.searchEntityType)) {
	            return true;
	        }
	        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE & this.searchEntityType)) {
	            return true;
	        }
	        // atm
	        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_ATM & this.searchEntityType)) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Tests the lodging bit alone, whatever else is set.
	 */
	public boolean isSearchEntityTypeLodging() {
        if (0 != (cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & this.searchEntityType)) {
            return true;
        }
        return false;
    }

    /**
     * True if any one of these kinds is fully contained in the mask.
     */
    public boolean isSearchEntityTypeThingsToDo() {
        if (isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) || isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE)
                || isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING)
                || isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION)
                || isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION)) {
            return true;
        }
        return false;
    }
	
	/**
	 * Writes the "type_id" form that the two parse methods split on the underscore.
	 */
	public void setObjectURI(int locationId, long searchEntityType) {
        this.objectURI = searchEntityType+"_"+locationId;
    }
	
	public String toString(){
	    // Drops the last character of the parent's text so extra fields can be appended, then the
	    // closing parenthesis is added back at the end.
	    StringBuilder s = new StringBuilder(super.toString().substring(0, (super.toString().length()-1)));
	    
	    if(null != this.mNeighbourhood){
    	    s.append(", ");
            s.append("mNeighbourhood:");
            s.append(this.mNeighbourhood);
	    }
	    
	    if(null != this.mAttractionCategories){
	        s.append(", ");
            s.append("mAttractionCategories:");
            s.append(this.mAttractionCategories);
	    }
	    
	    if(null != this.mAttractionTypes){
	        s.append(", ");
            s.append("mAttractionTypes:");
            s.append(this.mAttractionTypes);
	    }
	    
	    if(null != this.mRestaurantCuisines){
            s.append(", ");
            s.append("mRestaurantCuisines:");
            s.append(this.mRestaurantCuisines);
        }
	    
        if(null != this.mHotelAmenities){
            s.append(", ");
            s.append("mHotelAmenities:");
            s.append(this.mHotelAmenities);
        }
        
        // Meal type and open-now are printed only when they differ from their defaults.
        if(0 != this.mMealType){
            s.append(", ");
            s.append("mMealType:");
            s.append(this.mMealType);
        }
        
        if(false != this.mIsOpenNow){
            s.append(", ");
            s.append("mIsOpenHour:");
            s.append(this.mIsOpenNow);
        }
        
        // Also prints the home base from the shared search context, which is not a field of this
        // filter.
        SearchContextHelper searchContext = SearchContextHelper.getInstance();
        if(null != searchContext.mUserSelectedHomeBase){
            s.append(", ");
            s.append("mUserSelectedHomeBase:");
            s.append(searchContext.mUserSelectedHomeBase);
        }
        
        s.append(")");
	    return s.toString();
	}
	
    /**
     * Selection lists that isFilterCleared checks and clearFilter empties.
     */
    public List<MAttractionTypeCategory> mAttractionCategories;
    public List<MAttractionType> mAttractionTypes;
    public List<MCuisine> mRestaurantCuisines;
    public List<String> mRestaurantCuisinesName;
    public List<MAmenity> mHotelAmenities;
    public List<PriceRangeIO> mRestaurantPriceRangeSelectionList;
    /**
     * 0 means no meal type is selected.
     */
    public int mMealType;
    public boolean mIsOpenNow;
    /**
     * Null means no neighbourhood; toString prints it only when one is set.
     */
    public MNeighbourhood mNeighbourhood = null;
}
