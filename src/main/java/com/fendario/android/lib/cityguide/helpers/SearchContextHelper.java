/*
 * Runs place searches for a city guide map and keeps their results in one shared instance. A
 * SearchFilterIO built by getDefaultSearch decides which entity types are queried. searchPlaces
 * runs the queries on the calling thread, while searchPlacesAsync runs them in an AsyncTask and
 * reports to a SearchPlacesListener. Each category (places and tours, saved, check-ins, user
 * places, transit, ATMs) has its own getter, which is limited to the filter's box when a minimum
 * latitude and longitude are set. onSearchPlacesFinished refills six final result lists in place,
 * and static comparators sort results by distance, ranking or a best-fit score.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.location.Location;
import android.os.AsyncTask;
import android.util.FloatMath;
import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.io.SearchResultContainerIO;
import com.fendario.android.lib.cityguide.io.SortableModelIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.SearchEntityType;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortDescriptor;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;

public class SearchContextHelper {

	/**
	 * Used as the filter's batch size, as the row limit for user places, and as the cap on
	 * ranking-sorted place lists in sortAccordingToSearchFilter.
	 */
	private static final int SEARCH_BATCH_SIZE_DEFAULT = 100;

	/** Number of results requested per page. */
	public static final int SEARCH_PAGINATION_LIMIT = 20;

	/**
	 * Set to true when a search starts (in searchPlaces or the task's onPreExecute) and back to
	 * false in onSearchPlacesFinished.
	 */
	public boolean mIsSearching;
	/**
	 * Set to true by getDefaultSearch, cleared when a search finishes, and otherwise set only
	 * through doNewSearch.
	 */
	public boolean mNeedNewSearch;

    /**
     * Shared filter that every getter reads; replaced wholesale by setSearchToDefaultValues, which
     * also clears all results.
     */
    public SearchFilterIO mSearchFilter;
    /**
     * Filled with the default sort type the first time getDefaultSearch runs, and left alone on
     * later resets.
     */
    public SortType mUserSelectedSortTypeLocation = null;

    public MNeighbourhood mUserSelectedNeighbourhood = null;
    
    public ILocationObject mUserSelectedHomeBase = null;
    
	/**
	 * Last task started by searchPlacesAsync, kept so a still-running search can be cancelled
	 * before a new one starts.
	 */
	private AsyncTask<Void, Void, SearchResultContainerIO> mSearchPlacesAsyncTask = null;
    
    public Map<Integer, Boolean> mMapOverlaySelectionMap;
    
	/**
	 * Set to true by getDefaultSearch when the results are cleared.
	 */
	public boolean mMapViewNeedToBeRefreshed;

	/**
	 * The six result lists are final and are refilled in place by
	 * setPreviousReferenceForSearchResult, so outside code that holds them sees each new search
	 * without getting the list again.
	 */
	public final List<ILocationObject> mPlaceResult;

	public final List<ILocationObject> mTransitResult;

	public final List<ILocationObject> mSavedResult;

	public final List<ILocationObject> mCheckInResult;

	public final List<ILocationObject> mCustomLocationResult;

	public final List<ILocationObject> mAtmResult;

	private static SearchContextHelper mSearchContextHelper;

    /**
     * The instance is stored by the constructor itself, so the first call creates it and later
     * calls return the same object.
     */
    public static SearchContextHelper getInstance() {
        if (mSearchContextHelper == null) {
            return (new SearchContextHelper());
        } else {
            return mSearchContextHelper;
        }
    }

    /**
     * The lists must exist before getDefaultSearch runs, because that method clears them; the
     * instance is registered as the singleton only after the filter is set.
     */
    private SearchContextHelper() {
        mPlaceResult = new ArrayList<ILocationObject>();
        mTransitResult = new ArrayList<ILocationObject>();
        mSavedResult = new ArrayList<ILocationObject>();
        mCheckInResult = new ArrayList<ILocationObject>();
        mCustomLocationResult = new ArrayList<ILocationObject>();
        mAtmResult = new ArrayList<ILocationObject>();
        mSearchFilter = getDefaultSearch();
        mSearchContextHelper = this;
    }

    /**
     * Keys by getUniqueEntityKey, so when two entries share a key, the later one in the list
     * replaces the earlier one.
     */
    private Map<String, ILocationObject> createHashMapFromSearchResult(List<ILocationObject> searchResult) {
    	Map<String, ILocationObject> map = new HashMap<String, ILocationObject>();
    	for (ILocationObject o : searchResult) {
    		map.put(o.getUniqueEntityKey(), o);
    	}
    	return map;
    }
    
	/**
	 * Returns an empty list unless the ATM type is selected. The filter's box takes priority over
	 * the user's position. The position is used for the query only when the user is in the city
	 * and a last location is known.
	 */
	private List<ILocationObject> getAtms() {
		List<ILocationObject> atmList = new ArrayList<ILocationObject>();
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_ATM)) {
    		boolean isUserLocationInCity = CityLocationHelper.isUserLocationInCity();
    		Location location = null;
    		if (isUserLocationInCity) {
    			location = CGContext.getInstance().mLocationListener.getLastKnownLocation();
    		}
    		
			if (mSearchFilter.isSetMinLat() && mSearchFilter.isSetMinLon()) {
				atmList = MAtm.search(getSearchFilterBounds(), mSearchFilter.text, null, null);
			} else if (isUserLocationInCity && location != null) {
				atmList = MAtm.search(null, mSearchFilter.text, location.getLatitude(), location.getLongitude());
			} else {
				atmList = MAtm.search(null, mSearchFilter.text, null, null);
			}
			
    		// The distance sort also runs when the box was used for the query, as long as the
    		// user's position is known.
    		if (isUserLocationInCity && location != null) {
    			sortSortableModelObjectByDistance(atmList, location.getLatitude(), location.getLongitude());
    		}
		}
		
		return atmList;
	}

	/**
	 * Returns an empty list unless check-ins are selected; the box is passed only when the filter
	 * has a minimum latitude and longitude.
	 */
	private List<ILocationObject> getCheckIns() {
		List<ILocationObject> checkinList = new ArrayList<ILocationObject>();
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN)) {
			if (mSearchFilter.isSetMinLat() && mSearchFilter.isSetMinLon()) {
				checkinList = MCheckIn.getListCheckIns(getSearchFilterBounds());
			} else {
				checkinList = MCheckIn.getListCheckIns(null);
			}
		}
		
		return checkinList;
	}

	/**
	 * Same pattern as getCheckIns, with at most SEARCH_BATCH_SIZE_DEFAULT user places in either
	 * case.
	 */
	private List<ILocationObject> getCustomLocations() {
		List<ILocationObject> customlocationList = new ArrayList<ILocationObject>();
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE)) {
			if (mSearchFilter.isSetMinLat() && mSearchFilter.isSetMinLon()) {
				customlocationList = MUserPointOfInterest.getListUserPointOfInterests(getSearchFilterBounds(), (long) SEARCH_BATCH_SIZE_DEFAULT);
			}
			else {
				customlocationList = MUserPointOfInterest.getListUserPointOfInterests(null, (long) SEARCH_BATCH_SIZE_DEFAULT);
			}
		}
		
		return customlocationList;
	}

	/**
	 * Builds a fresh filter and, as a side effect, clears all six result lists and marks the map
	 * for refresh and a new search.
	 */
	private SearchFilterIO getDefaultSearch() {
		// A stored entity type mask from an earlier map state; when present and non-zero, it is
		// ORed into the new filter's default entity type.
		Long previousEntityType = (Long) PreferenceHelper.get(CGContext.getInstance().mContext, "PREVIOUS_MAP_STATE_FOR_UTILITIES_V2");
		SearchFilterIO ret = new SearchFilterIO();

		// Reset previous results.
		mPlaceResult.clear();
		mSavedResult.clear();
		mTransitResult.clear();
		mCheckInResult.clear();
		mCustomLocationResult.clear();
		mAtmResult.clear();
		mMapViewNeedToBeRefreshed = true;
		
		mNeedNewSearch = true;
		mIsSearching = false;

		SortDescriptor sortDescriptor = new SortDescriptor();
		sortDescriptor.setOrderASC(true);
		// Users inside the city get the best-fit sort, which mixes rank and distance; others get a
		// plain ranking sort.
		sortDescriptor.type = CityLocationHelper.isUserLocationInCity() ? SortType.BEST_FIT : SortType.RANKING;
		
		if (mUserSelectedSortTypeLocation==null) {
		    mUserSelectedSortTypeLocation = sortDescriptor.type;
        }

		ret.sortDescriptor = sortDescriptor;
		ret.setLimit(SEARCH_PAGINATION_LIMIT);
		ret.setBatchSize(SEARCH_BATCH_SIZE_DEFAULT);
		// Paging starts at row 0 with pages of SEARCH_PAGINATION_LIMIT.
		ret.setLimitStart(0);
        // With merging off, a finished search replaces the earlier results instead of adding to
        // them.
        ret.mergePreviousSearch = false;

		if (previousEntityType != null && previousEntityType != 0) {
			ret.setSearchEntityType(ret.getSearchEntityType()|previousEntityType);
		}

		// Starts with an empty TALocation, so callers can fill in a location filter later.
		ret.locationFilter = new TALocation();

		return ret;
	}

	/**
	 * Skips all place and tour queries when no POI category is selected in the filter.
	 */
	private List<ILocationObject> getPOIsAndTours() {
		if (mSearchFilter.getPOISelectedCount() > 0) {
			return getPOIsAndTours(mSearchFilter);
        } else {
            return new ArrayList<ILocationObject>();
        }
	}

	/**
	 * The entity type checks read the shared mSearchFilter, while the queries use the searchFilter
	 * argument; searchPlaces and doInBackground reach this method only through the overload above,
	 * which passes mSearchFilter.
	 */
	private List<ILocationObject> getPOIsAndTours(SearchFilterIO searchFilter) {
		List<ILocationObject> placeList = new ArrayList<ILocationObject>();
		
        // These are equality tests, not bit tests: POIs are queried unless the type is exactly
        // tour-only or exactly transit-only.
        if (mSearchFilter.searchEntityType != cityguideConstants.SEARCH_ENTITY_TYPE_TOUR 
        		&& mSearchFilter.searchEntityType != cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
			List<MPointOfInterest> poiList = MPointOfInterest.search(searchFilter);
			placeList.addAll(poiList);
		}
		
		// Tours are added when the tour bit is set or the type equals ALL, and only when no
		// neighbourhood is chosen. Their pictures and bookmarks are loaded before they join the
		// list.
		if ((mSearchFilter.searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR 
				|| mSearchFilter.searchEntityType == SearchEntityType.ALL.getValue()) {
	        if (mSearchFilter.mNeighbourhood == null) {
				List<MTour> tourList = MTour.search(searchFilter);
				MTour.fetchPictureOverview(tourList);
				MTour.fetchBookmarks(tourList);
				placeList.addAll(tourList);
	        }
		}
		
    	// Sorting happens after tours and POIs are merged, so both kinds are ranked together.
    	placeList = sortAccordingToSearchFilter(placeList, searchFilter);
    	
    	return placeList;
	}

	/**
	 * Returns an empty list unless saved places are selected. All bookmarks are returned when the
	 * filter has no box.
	 */
	private List<ILocationObject> getSavedPlaces() {
		List<ILocationObject> savedList = new ArrayList<ILocationObject>();
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_SAVED)) {
			if (mSearchFilter.isSetMinLat() && mSearchFilter.isSetMinLon()) {
				savedList = MBookmark.getBookmarkList(getSearchFilterBounds());
			} else {
				savedList = MBookmark.getBookmarkList();
			}
		}
		
		return savedList;
	}

    /**
     * Order is max lat, max lon, min lat, min lon. Callers check only that the minimum values are
     * set before building this array.
     */
    private Double[] getSearchFilterBounds() {
    	Double[] bounds = new Double[4];
		bounds[0] = mSearchFilter.getMaxLat();
		bounds[1] = mSearchFilter.getMaxLon();
		bounds[2] = mSearchFilter.getMinLat();
		bounds[3] = mSearchFilter.getMinLon();
    	
    	return bounds;
    }
    
	/**
	 * Returns an empty list unless transit is selected; the box is passed only when a minimum
	 * latitude and longitude are set.
	 */
	private List<ILocationObject> getTransit() {
		List<ILocationObject> transitList = new ArrayList<ILocationObject>();
        if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT)) {
        	if (mSearchFilter.isSetMinLat() && mSearchFilter.isSetMinLon()) {
        		Double[] bounds = getSearchFilterBounds();
        		transitList = MTransitStop.search(mSearchFilter, false, 0, bounds);
        	} else {
        		transitList = MTransitStop.search(mSearchFilter, false, 0, null);
        	}
        }
        
		return transitList;
	}

	/**
	 * Each category is merged separately. removeDuplicatePlaces must run after all six merges,
	 * because it reads the updated place, saved and check-in lists.
	 */
	private void onSearchPlacesFinished(SearchResultContainerIO result) {

        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mPlaceResult),
                createHashMapFromSearchResult(result.mPlaceResult),
                mPlaceResult
                );
        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mSavedResult),
                createHashMapFromSearchResult(result.mSavedResult),
                mSavedResult
                );
        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mCheckInResult),
                createHashMapFromSearchResult(result.mCheckInResult),
                mCheckInResult
                );
        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mCustomLocationResult),
                createHashMapFromSearchResult(result.mCustomLocationResult),
                mCustomLocationResult
                );
        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mTransitResult),
                createHashMapFromSearchResult(result.mTransitResult),
                mTransitResult
                );
        setPreviousReferenceForSearchResult(createHashMapFromSearchResult(mAtmResult),
                createHashMapFromSearchResult(result.mAtmResult),
                mAtmResult
                );

        removeDuplicatePlaces();

        mIsSearching = false;
        mNeedNewSearch = false;
	}

    /**
     * The check is skipped when both the saved and check-in lists are empty, so the place map is
     * not built for nothing.
     */
    private void removeDuplicatePlaces() {
        // Drop saved and check-in entries that already appear among the place results
        if (mSavedResult.size() > 0 || mCheckInResult.size() > 0) {
            removeDuplicatesFromSavedAndCheckInPlaceList(mPlaceResult);
        }
    }
	
	private void removeDuplicatesFromSavedAndCheckInPlaceList(List<ILocationObject> placeResult) {
		List<ILocationObject> toRemove = new ArrayList<ILocationObject>();
		Map<String, ILocationObject> placeResultMap = createHashMapFromSearchResult(placeResult);

        for (Iterator<ILocationObject> iterator = mSavedResult.iterator();iterator.hasNext(); ) {
        	ILocationObject object = iterator.next();
            // The key is built as type, underscore, id. It matches only if getUniqueEntityKey of
            // the place results uses that same form.
            String entryHash = object.getSearchEntityType() + "_" + object.getPrimaryKeyValue().intValue();
            if (placeResultMap.containsKey(entryHash)) {
            	toRemove.add(object);
            }
        }
		// Saved entries are pruned first, so the saved map built next holds only the saved places
		// that survive.
		mSavedResult.removeAll(toRemove);
		toRemove.clear();
        
        Map<String, ILocationObject> savedResultMap = createHashMapFromSearchResult(mSavedResult);
		
        // A check-in is dropped if its place is already in the place results or in the saved list.
        // This way, each location shows in at most one of these three lists.
        for (Iterator<ILocationObject> iterator = mCheckInResult.iterator();iterator.hasNext(); ) {
        	ILocationObject object = iterator.next();
            String entryHash = object.getSearchEntityType() + "_" + object.getPrimaryKeyValue().intValue();
            if (placeResultMap.containsKey(entryHash)) {
            	toRemove.add(object);
            }
            else if (savedResultMap.containsKey(entryHash)) {
            	toRemove.add(object);
            }
        }
		mCheckInResult.removeAll(toRemove);
		toRemove.clear();
        placeResultMap.clear();
	}

	/**
	 * Returns the same source list it refills. Incoming entries go in first and previous ones
	 * overwrite them, so an entity found in both keeps its old object instance. For example, with
	 * previous {A1,B1} and incoming {B2,C2}, the result is {B1,C2} without merging, or {A1,B1,C2}
	 * with merging.
	 */
	private List<ILocationObject> setPreviousReferenceForSearchResult(Map<String, ILocationObject> previous, Map<String, ILocationObject> incoming, List<ILocationObject> source) {

        Map<String, ILocationObject> ret = new HashMap<String, ILocationObject>();
        ret.putAll(incoming);
        ret.putAll(previous);

        // When not merging, keys that were only in the previous results are removed, so the key
        // set becomes exactly the incoming one.
        if (!mSearchFilter.mergePreviousSearch) {
        	Iterator<Map.Entry<String, ILocationObject>> iterator = ret.entrySet().iterator();
        	while(iterator.hasNext()) {
        		Map.Entry<String, ILocationObject> object = iterator.next();
        		if (!incoming.containsKey(object.getKey())) {
        			iterator.remove();
        		}
        	}
        }

    	// The refilled list takes the HashMap's iteration order rather than the order of the
    	// incoming list.
    	source.clear();
    	source.addAll(ret.values());
    	return source;
	}

	/**
	 * Best fit returns a new list and is not capped. Any other sort type sorts the given list in
	 * place by ranking and, above 100 entries, returns a subList view of the first 100.
	 */
	public static List<ILocationObject> sortAccordingToSearchFilter(List<ILocationObject> objects, SearchFilterIO searchFilter){
    	if (searchFilter.sortDescriptor.type == SortType.BEST_FIT) {
			objects = sortByBestMatch(objects, searchFilter);
		} else {
			sortSortableModelObjectByRanking(objects);
			if(objects.size() > SEARCH_BATCH_SIZE_DEFAULT){
				return objects.subList(0, SEARCH_BATCH_SIZE_DEFAULT);
			}
		}
    	
    	return objects;
    }
	
    /**
     * Gives each object a score: its ranking weight (between 0 and 1) plus 1.2 times its distance
     * weight (between 0 and 1). Objects are ordered by SortableModelIO's natural order on those
     * scores, and the time taken is logged.
     */
    private static List<ILocationObject> sortByBestMatch(List<ILocationObject> locationObjectResultList, SearchFilterIO searchFilter){
        long startTime = System.currentTimeMillis();

    	List<SortableModelIO> sortedModelObjectList = new ArrayList<SortableModelIO>();
        CGContext cgContext = CGContext.getInstance();
        
    	for (ILocationObject o : locationObjectResultList) {
    		long totalCount = 0;
    		SortableModelIO sortableModulleObject = new SortableModelIO();

            // The city-wide total for the object's category sets the rank scale: restaurant bit
            // first, then hotel, then any things-to-do bit. A POI with none of these keeps a total
            // of 0, and every object that is not a POI uses the tour count.
            if (o.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
            	MPointOfInterest p = (MPointOfInterest)o;
                if ((p.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
                	totalCount = cgContext.mCityStats.numRestaurants;
                } else if ((p.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) == cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL) {
                	totalCount = cgContext.mCityStats.numHotels;
                } else if ((p.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) != 0) {
                	// remaining POI types are counted with the attractions
                	totalCount = cgContext.mCityStats.numAttractions;
                }
            }
            else {
            	totalCount = cgContext.mCityStats.numSelfGuidedTours;
            }
            
            Long rank = o.getRanking() == null ? null : o.getRanking().longValue();
            // A missing or non-positive rank is treated as the last rank in the category, which
            // gives a ranking weight of 0.
            if (rank==null || rank<=0) {
                rank=totalCount;
            }

            // Falls off with the square of the relative rank: rank 10 of 100 gives 1 - 0.01 =
            // 0.99, and rank 50 of 100 gives 1 - 0.25 = 0.75.
            double rankingWeight = 1.0 - (rank.doubleValue() / totalCount) * (rank.doubleValue() / totalCount);

            // Metres divided by 1609 gives miles.
            float dist = DistanceHelper.getDistanceBetween(searchFilter.lat, searchFilter.lon, o.getLatitude(), o.getLongitude())/1609;
            double distWeight = 0.0;
            double max = 1.0/Math.sqrt(0.1);
            // Distances under 0.1 mile are raised to 0.1, so dividing by max (1/sqrt(0.1), about
            // 3.162) caps the weight at 1.0. At 1 mile the weight is about 0.316, and at 10 miles
            // it is 0.1.
            dist = Math.max(dist, 0.1f);
            distWeight =  1.0f/FloatMath.sqrt(dist)/max;
            
            // For example, rank 10 of 100 at 1 mile scores 0.99 + 1.2 × 0.316 ≈ 1.369.
            sortableModulleObject.mSortNumber = rankingWeight+1.2*distWeight;
            sortableModulleObject.mItem = o;
            sortedModelObjectList.add(sortableModulleObject);
    	}
    	Collections.sort(sortedModelObjectList);

    	List<ILocationObject> sortedLocationObjects = new ArrayList<ILocationObject>();
    	for (SortableModelIO sortableModuleObject : sortedModelObjectList) {
    		sortedLocationObjects.add(sortableModuleObject.mItem);
		}

        long endTime = System.currentTimeMillis();
        Log.i("search", "List<MPointOfInterest> sortByBestMatch time = "+(endTime-startTime)+"ms");
        
        return sortedLocationObjects;
    }

    /**
     * Only keywords at level 0 are compared by distance; otherwise the higher level comes first,
     * as in the query (level desc).
     */
    public static void sortKeywordsByDistance(List<MKeywordContext> keywordList, final double currentLatitude, final double currentLongitude) {
        Collections.sort(keywordList,  
          new Comparator<MKeywordContext>() {  
            public int compare(MKeywordContext o1, MKeywordContext o2) {  
            	
                // Distance decides only when both keywords are at level 0; any other pair is
                // ordered by level, highest first.
                if (o1.level==0 && o2.level==0) {
					// A keyword lacking coordinates is placed first.
					if (o1.latitude != null && o1.longitude != null && o2.latitude != null && o2.longitude != null) {
	                	Float f1 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o1.latitude, o1.longitude);
	                	Float f2 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o2.latitude, o2.longitude);
	                	// A keyword whose distance cannot be computed sorts after one with a
	                	// distance.
	                	if (f1 == null && f2 != null) {
	                		return 1;
	                	}
	                	if (f2 == null && f1 != null) {
	                		return -1;
	                	}
	                	// A distance of exactly zero sorts after any positive distance; other
	                	// pairs are compared by value through CompareToBuilder.reflectionCompare.
	                	if (f1 == 0 && f2 > 0) {
	                		return 1;
	                	}
	                	if (f2 == 0 && f1 > 0) {
	                		return -1;
	                	}
	                    return CompareToBuilder.reflectionCompare(f1,f2);
					} else {
						return (o1.latitude != null && o1.longitude != null) ? 1 : ((o2.latitude != null && o2.longitude != null) ? -1 : 0);
					}
				}
                
                return o2.level.compareTo(o1.level);
            }  
          });  
        
    }
  
    /**
     * Sorts the list in place; unlike the keyword sort, only the latitude is checked before the
     * distance is computed.
     */
    public static void sortPOIsByDistance(List<MPointOfInterest> poiResultList, final double currentLatitude, final double currentLongitude) {
        Collections.sort(poiResultList,  
          new Comparator<ILocationObject>() {  
            public int compare(ILocationObject o1, ILocationObject o2) {  
				// An object lacking a latitude is placed first.
				if (o1.getLatitude() != null && o2.getLatitude() != null) {
					Float f1 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o1.getLatitude(), o1.getLongitude());
					Float f2 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o2.getLatitude(), o2.getLongitude());
					// Same rules as for keywords: null distances go last, and a zero distance
					// sorts after positive ones.
					if (f1 == null && f2 != null) {
						return 1;
					}
					
					if (f2 == null && f1 != null) {
						return -1;
					}
					
					if (f1 == 0 && f2 > 0) {
						return 1;
					}
					
					if (f2 == 0 && f1 > 0) {
						return -1;
					}
					
					return CompareToBuilder.reflectionCompare(f1, f2);
				} else {
					return o1.getLatitude() != null ? 1 : (o2.getLatitude() != null ? -1 : 0);
				}
            }  
          });  
    }
        
	/**
	 * Sorts in place and does not check coordinates first. It relies on getDistanceBetween
	 * returning null when it cannot measure, and such entries go last.
	 */
	public static void sortSortableModelObjectByDistance(List<ILocationObject> sortableModelObjectList, final double currentLatitude, final double currentLongitude) {
		Collections.sort(sortableModelObjectList,  
          new Comparator<ILocationObject>() {  
            public int compare(ILocationObject o1, ILocationObject o2) {  
            	Float f1 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o1.getLatitude(), o1.getLongitude());
            	Float f2 = DistanceHelper.getDistanceBetween(currentLatitude, currentLongitude, o2.getLatitude(), o2.getLongitude());
            	if (f1 == null && f2 != null) {
            		return 1;
            	}
            	if (f2 == null && f1 != null) {
            		return -1;
            	}
            	// Two unmeasurable entries count as equal, so their order is not decided by
            	// distance.
            	if (f1 == null && f2 == null) {
            		return 0;
            	}
            	if (f1 == 0 && f2 > 0) {
            		return 1;
            	}
            	if (f2 == 0 && f1 > 0) {
            		return -1;
            	}
                return CompareToBuilder.reflectionCompare(f1,f2);
            }  
          });  
    }
  
    /**
     * Sorts in place: positive ranks come first, compared by value, then rank 0, then missing
     * ranks. For example, ranks 0, null, 3, 1 end up as the two positive ranks, then 0, then null.
     */
    public static void sortSortableModelObjectByRanking(List<ILocationObject> sortableModelObjectList) {
        Collections.sort(sortableModelObjectList,  
          new Comparator<ILocationObject>() {  
            public int compare(ILocationObject o1, ILocationObject o2) {  
            	Integer rank1 = o1.getRanking();
            	Integer rank2 = o2.getRanking();
            	if (rank1 == null && rank2 != null) {
            		return 1;
            	}
            	if (rank2 == null && rank1 != null) {
            		return -1;
            	}
            	if (rank2 == null && rank1 == null) {
            		return 0;
            	}
            	if (rank1 == 0 && rank2 > 0) {
            		return 1;
            	}
            	if (rank2 == 0 && rank1 > 0) {
            		return -1;
            	}
                return CompareToBuilder.reflectionCompare(rank1,rank2);
            }  
          });  
    }
    
    /**
     * Both callbacks run on the thread that the AsyncTask uses for onPreExecute and onPostExecute.
     */
    public interface SearchPlacesListener {
    	public void onPreExcecutePlaces();
    	public void onPostExcecutePlaces(SearchResultContainerIO result);
    }

    /**
     * Inner class, so its callbacks update the outer helper's flags and filter directly.
     */
    private class SearchPlaces extends AsyncTask<Void, Void, SearchResultContainerIO> {
    	private SearchPlacesListener mListener;
    	
    	public SearchPlaces(SearchPlacesListener listener) {
    		mListener = listener;
    	}
    	
    	/**
    	 * Makes sure the single object named by the filter's objectURI is present in the result,
    	 * even if the search did not return it. The type bits are checked in order: transit, user
    	 * place, ATM, and otherwise POI.
    	 */
    	private void addSingleLocationToResultsWithSearchEntityType(SearchResultContainerIO result) {
    		SearchContextHelper searchContext = SearchContextHelper.getInstance();
    		
        	// Nothing is added when objectURI is null or empty.
        	if (searchContext.mSearchFilter.objectURI != null && searchContext.mSearchFilter.objectURI.length() > 0) {
        		int locationId = searchContext.mSearchFilter.getLocationIdFromObjectURI();
        		long searchEntityType = searchContext.mSearchFilter.getSearchEntityTypeFromObjectURI();

                if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
    				if (result.mTransitResult == null) {
    					result.mTransitResult = new ArrayList<ILocationObject>();
    				}
                	boolean foundLocation = false;
                	for (ILocationObject object : result.mTransitResult) {
                		// The match ignores case and compares the object's unique key with the
                		// URI.
                		if (object.getUniqueEntityKey().equalsIgnoreCase(searchContext.mSearchFilter.objectURI)) {
                			foundLocation = true;
                			break;
                		}
                	}
                	if (!foundLocation) {
                		MTransitStop mTransitStop = MTransitStop.getById(locationId);
                		result.mTransitResult.add(mTransitStop);
                	}
                } else if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
    				if (result.mCustomLocationResult == null) {
    					result.mCustomLocationResult = new ArrayList<ILocationObject>();
    				}
                	boolean foundLocation = false;
                	for (ILocationObject object : result.mCustomLocationResult) {
                		if (object.getUniqueEntityKey().equalsIgnoreCase(searchContext.mSearchFilter.objectURI)) {
                			foundLocation = true;
                			break;
                		}
                	}
                	if (!foundLocation) {
                		MUserPointOfInterest mUserPointOfInterest = MUserPointOfInterest.getById(locationId);
                		result.mCustomLocationResult.add(mUserPointOfInterest);
                	}
                } else if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_ATM) == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
                	if (result.mAtmResult == null) {
                    	result.mAtmResult = new ArrayList<ILocationObject>();
                	}
                	boolean foundLocation = false;
                	for (ILocationObject object : result.mAtmResult) {
                		if (object.getUniqueEntityKey().equalsIgnoreCase(searchContext.mSearchFilter.objectURI)) {
                			foundLocation = true;
                			break;
                		}
                	}
                	if (!foundLocation) {
                		MAtm mAtm = MAtm.getById(locationId);
                		result.mAtmResult.add(mAtm);
                	}
                } else {
                	if (result.mPlaceResult == null) {
    					result.mPlaceResult = new ArrayList<ILocationObject>();
    				}
                	
                	boolean foundPlace = false;
                	for (ILocationObject place : result.mPlaceResult) {
                		if (place.getUniqueEntityKey().equalsIgnoreCase(searchContext.mSearchFilter.objectURI)) {
                			foundPlace = true;
                			break;
                		}
                	}
                	
                	if (!foundPlace) {
                		// POIs are looked up by server id here, while the other types use getById.
                		MPointOfInterest mPointOfInterest = MPointOfInterest.getByServerId(locationId);
                		result.mPlaceResult.add(mPointOfInterest);
                	}
                }
        	}
    	}
    	
		@Override
		protected SearchResultContainerIO doInBackground(Void... params) {

	        // Each getter returns an empty list when its type is not selected, so every field of
	        // the result gets a list. The single object is added last, after all the queries.
	        SearchResultContainerIO result = new SearchResultContainerIO();
	        result.mSavedResult = getSavedPlaces();
	        result.mCheckInResult =  getCheckIns();
	        result.mCustomLocationResult =  getCustomLocations();
	        result.mTransitResult = getTransit();
	        result.mAtmResult = getAtms();
            result.mPlaceResult = getPOIsAndTours();
            
            addSingleLocationToResultsWithSearchEntityType(result);

            return result;
		}
		
		@Override
		protected void onPostExecute(SearchResultContainerIO result) {
			// Merges into the shared lists before calling the listener, so the listener already
			// sees the updated results.
			super.onPostExecute(result);
			onSearchPlacesFinished(result);
			if (mListener != null) {
				mListener.onPostExcecutePlaces(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mListener != null) {
				mListener.onPreExcecutePlaces();
			}
			
			mIsSearching = true;
			mSearchFilter.limitStart = 0;
		}
    	
    }
    
    /**
     * Only sets the flag; it does not start a search.
     */
    public void doNewSearch(boolean needNewSearch) {
    	mNeedNewSearch = needNewSearch;
    }
    
	/**
	 * Runs every query on the calling thread and merges the results like the async task. Unlike
	 * the task, it does not add the objectURI entry or reset limitStart. A category that is not
	 * selected leaves its result field unset.
	 */
	public void searchPlaces() throws Exception {
        mIsSearching = true;

        SearchResultContainerIO result = new SearchResultContainerIO();
        result.mPlaceResult = getPOIsAndTours();
        
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_SAVED)) {
        	result.mSavedResult =  getSavedPlaces();
        }
		
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN)) {
			result.mCheckInResult =  getCheckIns();
		}
		
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE)) {
        	result.mCustomLocationResult =  getCustomLocations();
		}

		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT)) {
        	result.mTransitResult = getTransit();
		}
		
		if (mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_ATM)) {
			result.mAtmResult = getAtms();
		}
		onSearchPlacesFinished(result);
	}
	
	/**
	 * Cancels the previous task only while it is RUNNING, with interruption allowed; a cancelled
	 * AsyncTask calls onCancelled instead of onPostExecute, so its results are not merged.
	 */
	public void searchPlacesAsync(SearchPlacesListener listener) {
		if (mSearchPlacesAsyncTask != null && mSearchPlacesAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mSearchPlacesAsyncTask.cancel(true);
		}
		mSearchPlacesAsyncTask = new SearchPlaces(listener).execute();
	}

	/**
	 * Also clears all results and resets the search flags, through getDefaultSearch.
	 */
	public void setSearchToDefaultValues() {
        mSearchFilter = getDefaultSearch();
    }

}
