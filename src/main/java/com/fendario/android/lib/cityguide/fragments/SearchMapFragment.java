/*
 * Shows search results as markers on an OSM map and starts a new search through the host activity
 * whenever the visible area changes enough: on zoom, on a pan beyond a threshold, on recentering
 * or after the map moves to reveal a callout. Before each search the map bounds are written into
 * the shared search filter. When results arrive, onFinishSearch compares them with
 * mSearchResultMarkersOnMap by unique entity key and adds, removes or renumbers markers so that
 * map and table stay in step. Tapping a marker focuses it and opens one reused callout overlay.
 * The home base and custom location modules share the map and are kept out of or restored into the
 * result set.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.MapOverlayPopupHelper;
import com.fendario.android.lib.cityguide.helpers.MoveMapMarkerHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.SearchResultContainerIO;
import com.fendario.android.lib.cityguide.map.CGMapMarker;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.map.MapCallout;
import com.fendario.android.lib.cityguide.map.modules.CustomLocationModule;
import com.fendario.android.lib.cityguide.map.modules.HomeBaseModule;
import com.fendario.android.lib.cityguide.map.modules.NeighborhoodModule;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.views.MapCalloutView;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.views.SlidingDrawerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMapFragment extends MapFragment implements MapOverlayPopupHelper.IMapOverlayController,
		MoveMapMarkerHelper.MoveMapMarkerListener {
	
	/**
	 * Shared search state from SearchContextHelper.getInstance(); its mSearchFilter carries
	 * bounds, sort order and the one-shot mergePreviousSearch flag between this fragment and the
	 * search code.
	 */
	private SearchContextHelper mSearchContext; 
	
	/**
	 * The host activity must implement this; onCreate throws IllegalStateException otherwise.
	 */
	public interface SearchMapFragmentCallbacks {
		public void startNewSearch(boolean isScrolling);
		public void onMapCalloutClick(MapMarker markerSelected);
		public void onDetailFragmentPointMeThereClick(ILocationObject poi);
	}

	public SlidingDrawerView mSlidingDrawer = null;

	private SearchMapFragmentCallbacks mCallbacks = null;
	/**
	 * Map center at the last search, used by onMapStopPanning to measure how far the user panned;
	 * set on the first touch and by every startNewSearch.
	 */
	private GeoPoint mLastSearchMapCenter = null;

	private CustomLocationModule mCustomLocationModule;
	private HomeBaseModule mHomeBaseModule;
	private NeighborhoodModule mNeighborhoodModule;
	
	/**
	 * The focused marker, or null; the callout overlay is shown only while this is set.
	 */
	private MapMarker mMarkerSelected;
	private MapCallout mMapCallout;
	/**
	 * Inflated once and reused for every callout; only its content is rebound per marker.
	 */
	private MapCalloutView mMapCalloutView;

	/**
	 * Search-result markers currently on the map, keyed by getUniqueEntityKey(); onFinishSearch
	 * diffs new results against this table, so every marker added or removed for results must also
	 * be put or removed here.
	 */
	private final Map<String, MapMarker> mSearchResultMarkersOnMap;

	public SearchMapFragment() {
		mSearchResultMarkersOnMap = new HashMap<String, MapMarker>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, root, savedInstanceState);
		initOverlayButton(mapView);

		return mapView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The modules are built after super.onViewCreated and receive mOsmMapView as it stands
		// then; refreshHomeBase in onStart depends on mHomeBaseModule being created here.
		mNeighborhoodModule = new NeighborhoodModule(this, mOsmMapView);
		mHomeBaseModule = new HomeBaseModule(getActivity(), mOsmMapView);
		mHomeBaseModule.init();
		
		mCustomLocationModule = new CustomLocationModule(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshHomeBase();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast below would fail later without this check, so a wrong host fails here with a
		// clear message.
		if (!(this.getActivity() instanceof SearchMapFragmentCallbacks)) {
			throw new IllegalStateException(
					"Activity must implement fragment's callbacks.");
		}
		
		mSearchContext = SearchContextHelper.getInstance();

		mCallbacks = (SearchMapFragmentCallbacks) this.getActivity();
	}
	
	@Override
	public void onDestroy() {
		// Saves the current utilities entity type to preferences before callbacks are dropped.
		long entityType = mSearchContext.mSearchFilter.getSearchEntityTypeUtilities();
		PreferenceHelper.set(getActivity().getApplicationContext(), "PREVIOUS_MAP_STATE_FOR_UTILITIES_V2", entityType);
		
		mCallbacks = null;
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// custom location picked
		if (requestCode == CustomLocationModule.RESULT_ADD_CUSTOM_LOCATION && resultCode == Activity.RESULT_OK)
		{
			unfocusMarker();
			mCustomLocationModule.onActivityResult(data, mOsmMapView, new CustomLocationModule.CustomLocationModuleListener() {
				@Override
				public void onCustomLocationCreated(MapMarker marker) {
					List<MapMarker> markers = new ArrayList<MapMarker>();
					markers.add(marker);
					mOsmMapView.addMarkersFadeIn(markers);
					mSearchResultMarkersOnMap.put(((ILocationObject) marker.getTag()).getUniqueEntityKey(), marker);
				}
			});
		}
	}

	@Override
	public void onMapZoomChanged(int zoomLevel) {
		super.onMapZoomChanged(zoomLevel);
		
		// Every zoom change starts a search for the new bounds, with no distance threshold.
		this.startNewSearch();
		DebugHelper.LogMemoryUsed();
	}

	@Override
	public void onMapLongClick(MotionEvent event) {
		super.onMapLongClick(event);
		
		unfocusMarker();

		mCustomLocationModule.onMapLongClick(event, mOsmMapView);
	}

	/**
	 * Triggers a new search when the map center has moved far enough
	 * from the center of the last search.
	 */
	@Override
	public void onMapStopPanning() {
		super.onMapStopPanning();
		
		// Before to launch something, check if we panned 20%
		
		// set Sort descriptor to relevance
		mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
		mSearchContext.mSearchFilter.sortDescriptor.orderASC = true;
		
		// set start to 0
		mSearchContext.mSearchFilter.limitStart = 0;
		
		if (mLastSearchMapCenter == null) {
			this.startNewSearch();
		} else {
			boolean shouldSearch = false;
			
			GeoPoint currentMapCenter = this.mOsmMapView.getCenter();
			Point p1 = this.mOsmMapView.geopointToPixelProjection(mLastSearchMapCenter);
			Point p2 = this.mOsmMapView.geopointToPixelProjection(currentMapCenter);
			// The cast applies before the division, so each allowed offset is 10% of the view
			// size, e.g. width 1080 gives (int)216.0 / 2 = 108 px and height 1920 gives 192 px.
			int xDiff = (int) ( 0.2* this.mOsmMapView.getWidth()) / 2;
			int yDiff = (int) ( 0.2* this.mOsmMapView.getHeight()) / 2;
			
			int x = p2.x;
			int y = p2.y;
			// The current center is compared with the last search center in pixels; leaving that
			// box on either axis triggers a search.
			if (x < (p1.x-xDiff) || x > (p1.x+xDiff) ) {
				shouldSearch = true;
			} else if (y < (p1.y-yDiff) || y > (p1.y+yDiff)  ) {
				shouldSearch = true;
			}
			
			if (shouldSearch) {
				this.startNewSearch();
			}
		}
	}

	@Override
	public void onMapSingleTapConfirmed(MotionEvent event) {
		super.onMapSingleTapConfirmed(event);
		
		// Taps on the callout itself keep the selection; any other tap clears it.
		if (mMapCallout == null || !mMapCallout.isCalloutTapped(event)) {
			this.hideMapCallout();
			this.unfocusMarker();
			System.out.println(" unfocusMarker ");
		}
	}

	@Override
	public void onMapMarkerTap(MapMarker markerSelected) {
		// Exceptions are printed and swallowed, so a failed focus leaves the map as it was.
		try {
			// focus on other marker
			this.setFocusOnMarker(markerSelected);
			this.moveMapIfCalloutIsNotVisible(markerSelected);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapMarkerMoved(MapMarker markerSelected) {
		setFocusOnMarker(markerSelected);
	}

	@Override
	public void onMapCalloutTap(MotionEvent event) {
		if (event != null && mMapCallout != null) {
			Point locationPixel = mOsmMapView.geopointToPixelProjection(mMapCallout.getCoordinate());
			
			// Left and right pixel edges of the callout, centered on the marker. E.g. marker x
			// 500, intrinsic width 200, density 2: round(400) / 2 = 200, so the edges are 300 and
			// 700.
			int cFinger1 = locationPixel.x - Math.round((mMapCallout.getDrawable().getIntrinsicWidth() * getResources().getDisplayMetrics().density)) / 2;
			int cFinger2 = locationPixel.x + Math.round((mMapCallout.getDrawable().getIntrinsicWidth() * getResources().getDisplayMetrics().density)) / 2;
			
			// The leftmost strip, as wide as pointMeThereLayout, opens point-me-there, and the
			// rest of the span opens the detail callback. With a 100 px strip and the edges above,
			// x 300..400 gives point-me-there and 401..700 the callout click. Only x is tested
			// here.
			if ((cFinger1 + mMapCalloutView.findViewById(R.id.pointMeThereLayout).getWidth()) >= event.getX() && cFinger1 <= event.getX()) {
				onCalloutPointMeThereClicked(mMarkerSelected);
			} else if (cFinger2 >= event.getX() && cFinger1 <= event.getX()) {
				onCalloutClicked(mMarkerSelected);
			}
		}
	}
	
	@Override
	public void onCurrentLocationButtonClicked() {
		super.onCurrentLocationButtonClicked();
		startNewSearch();
	}

	@Override
	public boolean onMapTouchEvent(MotionEvent event) {
		if (mLastSearchMapCenter == null) {
			// Records a baseline on the first touch, so the first pan stop can measure its
			// distance from it.
			mLastSearchMapCenter = mOsmMapView.getCenter();
		}

		// If the custom location module consumes the event, the base handling is skipped by
		// short-circuit.
		return mCustomLocationModule.onMapTouchEvent(event) || super.onMapTouchEvent(event);
	}
	
	@Override
	public void onMapDraw(Canvas canvas) {
		super.onMapDraw(canvas);
		
		mCustomLocationModule.onMapDraw(canvas);
	}

	/**
	 * The callbacks are null after onDestroy, so the click is dropped then.
	 */
	private void onCalloutClicked(MapMarker markerSelected)
	{
		if (mCallbacks != null) {
			mCallbacks.onMapCalloutClick(markerSelected);
		}
	}

	private void onCalloutPointMeThereClicked(MapMarker markerSelected) {
		try {
			// The marker tag must be an ILocationObject; a failed cast or a null callback is
			// printed and swallowed.
			ILocationObject spot = (ILocationObject) markerSelected.getTag();
			mCallbacks.onDetailFragmentPointMeThereClick(spot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets focus on the marker. Call this method from onMapMarkerTap(),
	 * onMapMarkerMoved() or setCenterAndFocusOnMarker()
	 */
	private void setFocusOnMarker(MapMarker markerSelected) {
		// Clears the old marker and its callout first, so at most one marker is focused.
		unfocusMarker();

		mMarkerSelected = markerSelected;
		mMarkerSelected.setFocused(true);

		initMapCallout(markerSelected);
	}

	/**
	 * Merges one search response into the markers on the map; a second call with the same data
	 * adds nothing, since keys already in mSearchResultMarkersOnMap are skipped.
	 */
	public void onFinishSearch(SearchResultContainerIO data,
			boolean isScrolling) throws Exception {
		
		// Keyed by unique entity key, so a key that appears in several result lists keeps the
		// object from the list read last.
		HashMap<String, ILocationObject> markersFound = new HashMap<String, ILocationObject>();
		HashMap<ILocationObject, Integer> markersPosition = new HashMap<ILocationObject, Integer>();
		int position = 0;
		
		List<MapMarker> markersToAdd = new ArrayList<MapMarker>();
		List<MapMarker> markersToRemove = new ArrayList<MapMarker>();

		// * Place *
		for (ILocationObject location : data.mPlaceResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
			// Place results are numbered from 0; custom locations and check-ins each restart at 0
			// below, and saved, ATM and transit results get no number, so their pos is null.
			markersPosition.put(location, position++);
		}

		// * Saved *
		for (ILocationObject location : data.mSavedResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
		}

		// * Atm *
		for (ILocationObject location : data.mAtmResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
		}

		// *Transit*
		for (ILocationObject location : data.mTransitResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
		}

		// *Custom Location *
		int customPosition = 0;
		for (ILocationObject location : data.mCustomLocationResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
			markersPosition.put(location, customPosition++);
		}

		// * Check-In *
		int checkInPosition = 0;
		for (ILocationObject location : data.mCheckInResult) {
			markersFound.put(location.getUniqueEntityKey(), location);
			markersPosition.put(location, checkInPosition++);
		}
		
		// A merge keeps all existing markers; otherwise any tracked marker whose key is missing
		// from the new results is removed.
		if (!mSearchContext.mSearchFilter.mergePreviousSearch) {
			
			for (Map.Entry<String, MapMarker> mlocation : mSearchResultMarkersOnMap.entrySet()) {
				String mplaceEntityId = mlocation.getKey();
				MapMarker mMarker = mlocation.getValue();
				if( markersFound.containsKey(mplaceEntityId)) {
					continue;
				}
				markersToRemove.add(mMarker);
			}
		}
		
		for (Map.Entry<String, ILocationObject> markerEntry : markersFound.entrySet()) {
			String key 					= markerEntry.getKey();
			ILocationObject mPlace 		= markerEntry.getValue();
			Integer pos = markersPosition.get(mPlace);
			
			if( !mSearchResultMarkersOnMap.containsKey(key)) {
				// New objects with no latitude or with latitude 0 are skipped, and the home base
				// is left to its own module.
				if (mPlace.getLatitude() == null || mPlace.getLatitude() == 0 ) {
					continue;
				}
				if (mHomeBaseModule.isHomeBase(mPlace)) {
					continue;
				}
				
				MapMarker mMarker = new CGMapMarker(mPlace, pos);
				markersToAdd.add(mMarker);
			} else if (pos != null && !mSearchContext.mSearchFilter.mergePreviousSearch){
				MapMarker mMarker = mSearchResultMarkersOnMap.get(key);
				mMarker.setPosition(pos);
			}
			
		} 
		
		mOsmMapView.removeMarkers(markersToRemove);
		
		// Add new markers
		if (mSearchContext.mSearchFilter.mergePreviousSearch) {
			mOsmMapView.addMarkersFadeIn(markersToAdd);
		} else {
			mOsmMapView.addMarkers(markersToAdd);
		}
		
		// Update marker list
		for (MapMarker marker : markersToRemove) {
			mSearchResultMarkersOnMap.remove(((ILocationObject)marker.getTag()).getUniqueEntityKey());
		}
		for (MapMarker marker : markersToAdd) {
			mSearchResultMarkersOnMap.put(((ILocationObject)marker.getTag()).getUniqueEntityKey(), marker);
		}
		
		// Set focus on marker selected
		if (mMarkerSelected != null) {
			ILocationObject selectedObject = (ILocationObject) mMarkerSelected.getTag();
			
			// Custom location and home base markers are not in the result table, so the same
			// marker object is refocused.
			if (mCustomLocationModule.isCustomLocation(selectedObject) || mHomeBaseModule.isHomeBase(selectedObject)) {
				setFocusOnMarker(mMarkerSelected);
			} else {
				MapMarker m = mSearchResultMarkersOnMap.get(selectedObject.getUniqueEntityKey());
				
				// The selected result was dropped by this search, so it is put back and tracked
				// again, and the selection survives.
				if( m == null) {
					mOsmMapView.addMarker(mMarkerSelected);
					mSearchResultMarkersOnMap.put(selectedObject.getUniqueEntityKey(), mMarkerSelected);
				} else {
					setFocusOnMarker(m);
				}
			}
			
		}

		// Resets the merge flag, so only the one search after a callout-driven move merges.
		mSearchContext.mSearchFilter.mergePreviousSearch= false;

		// display neighborhood boundary and 'redo the search in this area' button
		mNeighborhoodModule.showNeighborhoodBoundary();
		mNeighborhoodModule.showRedoSearchButtonIfNeeded(new NeighborhoodModule.NeighborhoodModuleListener() {
			@Override
			public void onRedoSearchButtonClick() {
				startNewSearch();
			}
		});

		if (isScrolling) {
			this.setCenterAndZoomOnOverlays(true);
		}
		
		// Updates the icons of all tracked markers, not only the new ones, since some drawables
		// depend on the current zoom.
		updateMarkersDrawable(new ArrayList<MapMarker>(mSearchResultMarkersOnMap.values()));
	}

	private void hideMapCallout() {
		try {
			if (mMapCallout != null) {
				BitmapDrawable bd = (BitmapDrawable) mMapCallout.getDrawable();
				// The callout bitmap is recycled before the overlay is removed, so initMapCallout
				// must rebuild the callout before it is drawn again.
				bd.getBitmap().recycle();
				mOsmMapView.removeOverlay(mMapCallout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMapCallout(MapMarker markerSelected) {
		try {
			if (mMapCalloutView == null) {
				// Inflated without a parent; the view is used to build the callout drawable rather
				// than being attached to the fragment layout.
				mMapCalloutView = (MapCalloutView) ((LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.map_callout, null);
			}

			this.mMapCalloutView.initViewForLocationObject(markerSelected.getTag());

			if (this.mMapCallout == null) {
				this.mMapCallout = new MapCallout(this.mOsmMapView);
			} else {
				// Recycles and removes the previous callout before the same MapCallout object is
				// reinitialised for the new marker.
				this.hideMapCallout();
			}
			this.mMapCallout.initCallout(this.mMapCalloutView, markerSelected);
			this.mOsmMapView.addOverlay(this.mMapCallout);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError me) {
			me.printStackTrace();
		}
	}

	private void unfocusMarker() {
		// A no-op when nothing is focused.
		if (mMarkerSelected != null) {
			mMarkerSelected.setFocused(false);
			hideMapCallout();
			mMarkerSelected = null;
		}
	}

	private void updateMarkersDrawable(List<MapMarker> allMarkers) {
		int zoomLevel = mOsmMapView.getZoomLevel();

		for (MapMarker marker : allMarkers) {
			Object markerData = marker.getTag();

			// Picks the icon by the tag's model type; transit and ATM icons also depend on zoom,
			// and other tag types keep their drawable.
			if (markerData instanceof MPointOfInterest) {
				MPointOfInterest poi = (MPointOfInterest) markerData;
				DrawableHelper.setDrawableMarkerForPoi(poi, marker);
			} else if (markerData instanceof MTransitStop) {
				MTransitStop transitStop = (MTransitStop) markerData;
				DrawableHelper.setTransitMarker(transitStop, marker, zoomLevel);
			} else if (markerData instanceof MAtm) {
				DrawableHelper.setAtmMarker(marker, zoomLevel);
			} else if (markerData instanceof MTour) {
				MTour tour = (MTour) markerData;
				DrawableHelper.setDrawableMarkerForTour(tour, marker);
			} else if (markerData instanceof MUserPointOfInterest) {
				MUserPointOfInterest userPoi = (MUserPointOfInterest) markerData;
				DrawableHelper.setDrawableMarkerForUserPOI(userPoi, marker);
			}
		}
	}

	// Public methods

	public void refreshHomeBase() {
		CGMapMarker homeBaseMarker = mHomeBaseModule.getHomeBaseMarker();
		MapMarker selectedMarker;
		ILocationObject selectedObject = null;
		boolean isHomeBaseSelected = false;
		
		selectedMarker = mMarkerSelected;
		if( selectedMarker != null) {
			selectedObject = (ILocationObject) mMarkerSelected.getTag();
		}
		
		if (selectedObject != null && homeBaseMarker != null) {
			// Whether the home base was focused is decided before the refresh, since the refresh
			// replaces the marker returned by getHomeBaseMarker().
			isHomeBaseSelected = (selectedObject.getUniqueEntityKey().equalsIgnoreCase(((ILocationObject)mHomeBaseModule.getHomeBaseMarker().getTag()).getUniqueEntityKey() ));
		}
		
		mHomeBaseModule.refreshHomeBase();
		CGMapMarker newHomeBaseMarker = mHomeBaseModule.getHomeBaseMarker();
		
		// The new key is compared case-sensitively here, while the check above ignores case.
		if (selectedObject != null && newHomeBaseMarker != null && isHomeBaseSelected && !selectedObject.getUniqueEntityKey().equals(((ILocationObject)newHomeBaseMarker.getTag()).getUniqueEntityKey())) {
			unfocusMarker();
		} else if (newHomeBaseMarker != null && isHomeBaseSelected){
			unfocusMarker();
			setFocusOnMarker(newHomeBaseMarker);
		}
	}
	
	public void onStartSearch() {
	}

	private void startNewSearch() {
		// Saving the center here resets the pan threshold in onMapStopPanning to this search.
		this.mLastSearchMapCenter = this.mOsmMapView.getCenter();

		this.setMapBoundInSearchContext();

		// Notify the host activity
		if (mCallbacks != null) {
			this.mCallbacks.startNewSearch(false);
		}
	}

	private void setMapBoundInSearchContext() {
		// getMapBounds returns {maxLat, maxLon, minLat, minLon}, as the index mapping below shows.
		Double[] boundValues= this.getMapBounds();

		SearchContextHelper searchContext = SearchContextHelper.getInstance();
		searchContext.mSearchFilter.setMinLat(boundValues[2]);
		searchContext.mSearchFilter.setMaxLat(boundValues[0]);
		searchContext.mSearchFilter.setMinLon(boundValues[3]);
		searchContext.mSearchFilter.setMaxLon(boundValues[1]);
	}

	/**
	 * With one marker the null checks always take the marker's own value, so the box is that
	 * single point. E.g. latE6 48856613 becomes 48.856613. The order matches getMapBounds.
	 */
	private Double[] getBBoxFocusMarker(MapMarker focusMarker) {
		Integer maxLatE6 = null;
		Integer maxLngE6 = null;

		Integer minLatE6 = null;
		Integer minLngE6 = null;

		GeoPoint geoPoint = focusMarker.getCoordinate();
		int latE6 = geoPoint.getLatitudeE6();
		int lngE6 = geoPoint.getLongitudeE6();

		maxLatE6 = maxLatE6 == null || maxLatE6 < latE6 ? latE6 : maxLatE6;
		maxLngE6 = maxLngE6 == null || maxLngE6 < lngE6 ? lngE6 : maxLngE6;

		minLatE6 = minLatE6 == null || minLatE6 > latE6 ? latE6 : minLatE6;
		minLngE6 = minLngE6 == null || minLngE6 > lngE6 ? lngE6 : minLngE6;

		if (maxLatE6 != null && maxLngE6 != null && minLatE6 != null && minLngE6 != null) {
			Double[] bBox = new Double[4];
			bBox[0] = maxLatE6 / 1000000.0d;
			bBox[1] = maxLngE6 / 1000000.0d;
			bBox[2] = minLatE6 / 1000000.0d;
			bBox[3] = minLngE6 / 1000000.0d;
			return bBox;
		}
		return null;
	}

	/**
	 * Finds the marker by unique entity key with a linear scan of the map's markers. A marker
	 * added here is not put into mSearchResultMarkersOnMap, so onFinishSearch does not remove it.
	 */
	public void setCenterAndFocusOnMarker(ILocationObject locationObject, boolean shouldZoom) {
		MapMarker markerFound = null;
		List<MapMarker> markers = mOsmMapView.getMarkers();
		for (MapMarker mapMarker : markers) {
			ILocationObject mapObject = (ILocationObject) mapMarker.getTag();
			if (locationObject.getUniqueEntityKey().equals(mapObject.getUniqueEntityKey())) {
				markerFound = mapMarker;
				break;
			}
		}
		if (markerFound == null) {
			// marker was not found on map, we must add it
			markerFound = new CGMapMarker(locationObject);
			mOsmMapView.addMarker(markerFound);
		}
		
		// Zooms to fit both the marker and the user only when the user is in the city and zoom is
		// asked for; otherwise it just recenters at the current zoom.
		if (CityLocationHelper.isUserLocationInCity() && shouldZoom) {
			setCenterAndZoomMapOnMarkerAndLocation(markerFound, 0, 0);
		} else {
			mOsmMapView.setCenter(markerFound.getCoordinate());
		}
		
		this.setFocusOnMarker(markerFound);
	}
	
	/**
	 * Widens the marker's point box to include the last known user location. E.g. marker (48.85,
	 * 2.35) and user (48.87, 2.30) give max lat 48.87, max lng 2.35, min lat 48.85, min lng 2.30.
	 * The map is left unchanged if there is no location fix.
	 */
	protected void setCenterAndZoomMapOnMarkerAndLocation(MapMarker marker, int overlayWidth, int overlayHeight) {
		Double[] bBox = getBBoxFocusMarker(marker);
		Location userLocation = mAppContext.mLocationListener.getLastKnownLocation();

		if (bBox != null && userLocation != null) {
			if (bBox[0] == null || bBox[0] < userLocation.getLatitude()) {
				bBox[0] = userLocation.getLatitude();
			}
			if (bBox[1] == null || bBox[1] < userLocation.getLongitude()) {
				bBox[1] = userLocation.getLongitude();
			}
			if (bBox[2] == null || bBox[2] > userLocation.getLatitude()) {
				bBox[2] = userLocation.getLatitude();
			}
			if (bBox[3] == null || bBox[3] > userLocation.getLongitude()) {
				bBox[3] = userLocation.getLongitude();
			}

			this.mOsmMapView.setZoom(bBox[0], bBox[1], bBox[2], bBox[3], overlayWidth, overlayHeight);
			this.mOsmMapView.setCenter(bBox[0], bBox[1], bBox[2], bBox[3]);
		}
	}
	
	/**
	 * Chooses a framing in priority order: the neighbourhood polygon, then markers that match
	 * selected POI filters, then tracks and markers, then the user location or the whole city.
	 */
	public void setCenterAndZoomOnOverlays(boolean calculateFromMapFilters) {
		if (mSearchContext.mSearchFilter.mNeighbourhood != null && mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints != null && mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints.size() > 0) {
			this.mOsmMapView.setCenterAndZoomOnPolygons();
		} else {
			if (calculateFromMapFilters && mSearchContext.mSearchFilter.getPOISelectedCount() > 0) {
				List<MapMarker> selectedMarkers = new ArrayList<MapMarker>();
				for (MapMarker mapMarker : mOsmMapView.getMarkers()) {
					if (mapMarker.getTag() instanceof MPointOfInterest && !mHomeBaseModule.isHomeBase((ILocationObject) mapMarker.getTag())) {
						MPointOfInterest poi = (MPointOfInterest) mapMarker.getTag();
						// Bookmarked POIs, POIs with a recent check-in, the home base and
						// bookmarked tours are left out, so the framing covers only markers from
						// the filter.
						if (!poi.mIsBookmarked && poi.mRecentCheckIn == null) {
							selectedMarkers.add(mapMarker);
						}
					} else if (mapMarker.getTag() instanceof MTour && !((MTour) mapMarker.getTag()).mIsBookmarked) {
						selectedMarkers.add(mapMarker);
					}
				}
				if (selectedMarkers.size() > 0) {
					this.mOsmMapView.setCenterAndZoomOnMarkers(selectedMarkers);
					return;
				}
				// With POI filters set this returns whatever tracks-and-markers gives, without the
				// user or city fallback below.
				this.mOsmMapView.setCenterAndZoomOnTracksAndMarkers();
				return;
			}
			// A false result means there was nothing to frame, so the user location or the whole
			// city is used.
			if (!this.mOsmMapView.setCenterAndZoomOnTracksAndMarkers() ) {
				if (CityLocationHelper.isUserLocationInCity()) {
					this.setCenterAndZoonOnUserLocation();
				} else {
					this.setCenterAndZoonOnEntireCity();
				}
			}
		}
	}
	
	
	@Override
	public void onMapOverlayOKButtonClick(boolean apply) {
		if( mCallbacks != null && apply ) {
			// With several POI types selected the whole filter is cleared; otherwise only the text
			// query is unset.
			if (mSearchContext.mSearchFilter.isMoreThanOnePOISelected()) {
				mSearchContext.mSearchFilter.clearFilter();
			} else {
				mSearchContext.mSearchFilter.unsetText();
			}
			
			if (mSearchContext.mSearchFilter.getPOISelectedCount() == 0) {
				// The priority entity type follows the utilities when no POI is selected, else the
				// selected POIs.
				mSearchContext.mSearchFilter.prioritySearchEntityType = mSearchContext.mSearchFilter.getSearchEntityTypeUtilities();
			} else {
				mSearchContext.mSearchFilter.prioritySearchEntityType = mSearchContext.mSearchFilter.getSearchEntityTypePOISelected();
			}

			this.startNewSearch();
		}
	}
	
	private void initOverlayButton(View root) {
		mMapToolbarView.setOverlayControllerButtonVisibility(true);
		
		ImageView btn	= (ImageView)root.findViewById(R.id.overlayController);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The popup calls back onMapOverlayOKButtonClick on this fragment when it is
				// closed.
				MapOverlayPopupHelper.showPopup(getActivity(), SearchMapFragment.this);
			}
		});

	}
	
	/**
	 * The boundary is only shown here; no search starts.
	 */
	public void onSearchFilterSearchButtonClick() {
		if (mSearchContext.mSearchFilter.mNeighbourhood != null) {
			mNeighborhoodModule.showNeighborhoodBoundary();
		}
	}
	
	private void moveMapIfCalloutIsNotVisible(MapMarker marker) {
		// Nothing moves before the callout view has been inflated by a first focus.
		if (mMapCalloutView != null) {
			// This 50 is converted with DrawUtils.getPixelsFromDip before it is used as the edge
			// margin.
			int PADDING_MAP = 50;
			GeoPoint locationOnMap = marker.getCoordinate();
			Point locationPixel = mOsmMapView.geopointToPixelProjection(locationOnMap);

			// The callout sits above the focused marker icon, so its top is the marker pixel minus
			// the icon height and the callout height.
			int calloutTop = locationPixel.y - mMapCalloutView.getHeight() - marker.getDrawableFocused().getIntrinsicHeight();
			int calloutLeft = locationPixel.x - mMapCalloutView.getWidth() / 2;
			int calloutRight = locationPixel.x + mMapCalloutView.getWidth() / 2;
			int markerTop = locationPixel.y - marker.getDrawableFocused().getIntrinsicHeight();

			PADDING_MAP = (int) DrawUtils.getPixelsFromDip(PADDING_MAP, getResources());

			int markerShift = 0;
			int calloutShift = 0;
			// Shifts right by the left overflow, or left by the right overflow. The right check
			// runs second and wins if both apply. E.g. width 400 at x 100: left is -100, so the
			// shift is 100.
			if (calloutLeft < 0) {
				calloutShift = -calloutLeft;
			}
			if (calloutRight > mOsmMapView.getRight()) {
				calloutShift = mOsmMapView.getRight() - calloutRight;
			}
			if (markerTop > (mOsmMapView.getBottom() - PADDING_MAP) ) {
				markerShift = mOsmMapView.getBottom() - markerTop - PADDING_MAP;
			}
			// The top check runs last and overrides the bottom one. E.g. padding 50 dp at density
			// 2 is 100 px, so calloutTop -30 gives markerShift 130.
			if (calloutTop < (mOsmMapView.getTop() + PADDING_MAP) ) {
				markerShift = PADDING_MAP + -calloutTop;
			}
			
			if (calloutShift != 0 || markerShift != 0) {
				System.out.println("moving map");
				mOsmMapView.animateTranslation(calloutShift, markerShift, 1200, new OsmMapView.OnAnimateTranslationListener() {
					
					@Override
					public void onAnimateTranslationEnds() {
						// Panning to show the callout changes the visible area, so a merging
						// search follows, adding new markers without removing those on the map.
						mSearchContext.mSearchFilter.mergePreviousSearch = true;
						startNewSearch();
					}
				});
			}
		}
	}
}
