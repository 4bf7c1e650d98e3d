package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.fragments.ATMDetailFragment;
import com.fendario.android.lib.cityguide.fragments.CGDetailFragmentCallbacks;
import com.fendario.android.lib.cityguide.fragments.CustomPOIDetailFragment;
import com.fendario.android.lib.cityguide.fragments.POIDetailFragment;
import com.fendario.android.lib.cityguide.fragments.SearchFilterFragment;
import com.fendario.android.lib.cityguide.fragments.SearchFragmentManager;
import com.fendario.android.lib.cityguide.fragments.SearchListFragment;
import com.fendario.android.lib.cityguide.fragments.SearchMapFragment;
import com.fendario.android.lib.cityguide.fragments.TransitDetailFragment;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.SearchResultContainerIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.map.UserMarkMarker;
import com.fendario.android.lib.cityguide.map.modules.CustomLocationModule;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.SearchFilterCalloutView;
import com.fendario.android.lib.common.views.SlidingDrawerView;

public class SearchFragmentActivity
    extends CGFragmentActivity
    implements SearchListFragment.SearchListFragmentCallbacks, SearchMapFragment.SearchMapFragmentCallbacks, SearchFilterFragment.SearchFilterFragmentCallbacks, CGDetailFragmentCallbacks {
  public static final String INTENT_SHOW_MAP = "show_map";
  // The location object in which you want to point the compass to
  public static final String INTENT_LOCATION_OBJECT = "location_object";
  // Search filter parameters
  public static final String INTENT_ENTITY_TYPE = "entity_type";
  public static final String INTENT_ENTITY_TYPE_ID = "entity_type_id";
  // Show SearchFliter window active
  public static final String INTENT_SHOW_FILTER_FRAGMENT = "filter_fragment";
  /**
   * Request code for the compass screen. onActivityResult handles only this one.
   */
  private static final int RESULT_POINT_ME_THERE = 1;
  private static final int RESULT_SHOW_TOUR_DETAILS = 2;
  private SearchContextHelper mSearchContextHelper;
  private SearchFragmentManager mSearchFragmentManager;
  private HeaderActionBarView mHeader;
  private SearchFilterCalloutView mSearchFilterCalloutView;
  private SlidingDrawerView mSlidingDrawer;
  private Button mHeaderRightButton;
  private boolean mOnSlidingDrawerScrollStarted = false;
  // Use to make the distinguish between the dragged by the user and from the event notified when the Button was clicked
  private boolean mHeaderRightButtonClicked = false;
  // Indicates if a new search should be started in the activity create
  private boolean mActivityJustCreated;

  /** SearchPlacesListener */
  private class SearchAsyncListener implements SearchContextHelper.SearchPlacesListener {
    /**
     * Passed through to the map fragment when the search finishes. When false, the map keeps its
     * current view instead of fitting the results.
     */
    private boolean zoomOnContentResult;

    /** Constructor */
    public SearchAsyncListener(boolean zoomOnContentResult) {
      // Indicates if the map should zoom to the content bounds
      this.zoomOnContentResult = zoomOnContentResult;
    }

    /**
     * Post execute method when a new search was made.
     *
     * @see com.fendario.android.lib.cityguide.helpers.SearchContextHelper.SearchPlacesListener#onPostExcecutePlaces(SearchResultContainerIO)
     */
    @Override
    public void onPostExcecutePlaces(SearchResultContainerIO searchResult) {
      // An exception from either fragment is printed and dropped. If the list fragment throws, the
      // map fragment is not updated for this result.
      try {
        // A closed drawer means the map side is showing, which is what updateSearchFilterCallout
        // takes as showMap. An open drawer shows the list.
        boolean closed = mSlidingDrawer.isOpened() ? false : true;
        updateSearchFilterCallout(closed);
        mSearchFragmentManager.mSearchListFragment.onFinishSearch(searchResult);
        mSearchFragmentManager.mSearchMapFragment.onFinishSearch(searchResult, zoomOnContentResult);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Pre execute method that notifies the fragments that we are going to perform a new search.
     *
     * @see com.fendario.android.lib.cityguide.helpers.SearchContextHelper.SearchPlacesListener#onPreExcecutePlaces()
     */
    @Override
    public void onPreExcecutePlaces() {
      // The fragments may not exist yet when a search starts, so each is checked before being
      // notified.
      if (mSearchFragmentManager.mSearchListFragment != null) {
        mSearchFragmentManager.mSearchListFragment.onStartSearch();
      }
      if (mSearchFragmentManager.mSearchMapFragment != null) {
        mSearchFragmentManager.mSearchMapFragment.onStartSearch();
      }
    }
  }

  /* (non-Javadoc)
   * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search);
    // Indicates that the activity has been just created. We use this variable to make the first search
    mActivityJustCreated = true;
    // The singleton search context helper
    mSearchContextHelper = SearchContextHelper.getInstance();
    // The manager restores its fragments from savedInstanceState. onSaveInstanceState hands it the
    // outgoing bundle for the same purpose.
    mSearchFragmentManager = new SearchFragmentManager(SearchFragmentActivity.this, savedInstanceState);
    // Initialize the sliding drawer view
    mSlidingDrawer = (SlidingDrawerView) findViewById(R.id.slidingDrawer);
    // updateTitle in initHeader needs mSearchContextHelper. initFragments needs mSlidingDrawer, so
    // both are set before these calls.
    initHeader();
    initFragments();
    initView();
  }

  private void initHeader() {
    // Create header
    mHeader = (HeaderActionBarView) findViewById(R.id.header);
    mHeader.showHomeButton(this);
    updateTitle();
    // Show map button
    mHeaderRightButton = mHeader.getRightButton();
    if (getIntent().getBooleanExtra(SearchFragmentActivity.INTENT_SHOW_MAP, false)) {
      mHeaderRightButton.setText(getString(R.string.list));
    } else {
      mHeaderRightButton.setText(getString(R.string.map));
    }
    // Toggle the sliding drawer when clicking in the map button
    mHeaderRightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Toggle the drawer
        try {
          // Set before animating so the open/close listener, which runs after the animation, can
          // tell a click from a drag.
          mHeaderRightButtonClicked = true;
          if (mSlidingDrawer.isOpened()) {
            mSlidingDrawer.animateClose();
            AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchListFragment, "Map", "ClickButton");
          } else {
            mSlidingDrawer.animateOpen();
            AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchMapFragment, "List", "ClickButton");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    mHeader.showRightButton();
  }

  private void initFragments() {
    mSearchFragmentManager.initMapListFragments(mSlidingDrawer);
    // Get the intent extras and start the proper fragment
    long entityType = getIntent().getLongExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, 0);
    int entityTypeId = getIntent().getIntExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, 0);
    // Missing extras read as 0, so a detail is opened only when both the type and the id were
    // passed. The detail is added without the back stack, and onBackPressed then leaves the
    // activity.
    if (entityType != 0 && entityTypeId != 0) {
      // Resets the filter's entity type first. The priority type and objectURI below then single
      // out the launched object for the search.
      mSearchContextHelper.mSearchFilter.setSearchEntityType(mSearchContextHelper.mSearchFilter.getSearchEntityTypeUtilities());
      // Get the proper object depending on the entity type
      if ((entityType & cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) == cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT) {
        MTransitStop stop = MTransitStop.getById(entityTypeId);
        startTransitDetailFragment(stop, false);
        mSearchContextHelper.mSearchFilter.prioritySearchEntityType = stop.getSearchEntityType();
        mSearchContextHelper.mSearchFilter.objectURI = stop.getUniqueEntityKey();
      } else if ((entityType & cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
        MUserPointOfInterest customPOI = MUserPointOfInterest.getById(entityTypeId);
        startCustomPOIDetailFragment(customPOI, false);
        mSearchContextHelper.mSearchFilter.prioritySearchEntityType = customPOI.getSearchEntityType();
        mSearchContextHelper.mSearchFilter.objectURI = customPOI.getUniqueEntityKey();
      } else if ((entityType & cityguideConstants.SEARCH_ENTITY_TYPE_ATM) == cityguideConstants.SEARCH_ENTITY_TYPE_ATM) {
        MAtm atm = MAtm.getById(entityTypeId);
        startATMDetailFragment(atm, false);
        mSearchContextHelper.mSearchFilter.prioritySearchEntityType = atm.getSearchEntityType();
        mSearchContextHelper.mSearchFilter.objectURI = atm.getUniqueEntityKey();
      } else {
        MPointOfInterest poi = MPointOfInterest.getByServerId(entityTypeId);
        startPOIDetailFragment(poi, false);
        mSearchContextHelper.mSearchFilter.prioritySearchEntityType = poi.getSearchEntityType();
        mSearchContextHelper.mSearchFilter.objectURI = poi.getUniqueEntityKey();
      }
      // Check if we should show filter window if required
    } else if (getIntent().getBooleanExtra(SearchFragmentActivity.INTENT_SHOW_FILTER_FRAGMENT, false)) {
      SearchFilterFragment fragment = new SearchFilterFragment();
      Bundle args = new Bundle();
      // true marks the filter opened straight from the launching intent. onBackPressed then treats
      // this the same way, through INTENT_SHOW_FILTER_FRAGMENT.
      args.putBoolean("interstitial_mode", true);
      fragment.setArguments(args);
      mSearchFragmentManager.addFragment(fragment, false);
    }
  }

  /**
   * Method that performs a new search given a custom local filter
   *
   * @param zoomOnContentResult
   */
  @Override
  public void startNewSearch(final boolean zoomOnContentResult) {
    mSearchContextHelper.searchPlacesAsync(new SearchAsyncListener(zoomOnContentResult));
  }

  private void initView() {
    mSearchFilterCalloutView = (SearchFilterCalloutView) findViewById(R.id.searchFilterLayout);
    // The callout is first drawn for the drawer's state before the intent decides whether to open
    // or close it below.
    boolean closed = mSlidingDrawer.isOpened() ? false : true;
    mSearchFilterCalloutView.updateFilterBarContent(closed);
    mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawerView.OnDrawerOpenListener() {
      @Override
      public void onDrawerOpened() {
        onDrawerOpenedListener();
      }
    });
    mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawerView.OnDrawerCloseListener() {
      @Override
      public void onDrawerClosed() {
        onDrawerClosedListener();
      }
    });
    mSlidingDrawer.setOnDrawerScrollListener(new SlidingDrawerView.OnDrawerScrollListener() {
      @Override
      public void onScroll(int pos) {
        // Fades the handle out over the last stretch of the drag: alpha = 255 - ((pos - 80) * 5 *
        // 255) / 100 in integer maths, so pos 90 gives 255 - 127 = 128 and pos 100 gives 0. At 80
        // or below the handle stays fully opaque.
        if (pos > 80) {
          mSlidingDrawer.mHandle.getBackground().setAlpha(255 - (((pos - 80) * 5) * 255) / 100);
        } else {
          mSlidingDrawer.mHandle.getBackground().setAlpha(255);
        }
        mOnSlidingDrawerScrollStarted = true;
      }

      @Override
      public void onScrollEnded() {
      }

      @Override
      public void onScrollStarted() {
      }
    });
    if (getIntent().getBooleanExtra(SearchFragmentActivity.INTENT_SHOW_MAP, false)) {
      mSlidingDrawer.close();
    } else {
      mSlidingDrawer.open();
    }
    // Add the on click listeners to the search filter view
    mSearchFilterCalloutView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchFilterFragment dialog = new SearchFilterFragment();
        Bundle arguments = new Bundle();
        // Check this to make the search filter fragment shows "Search button"
        arguments.putBoolean("interstitial_mode", false);
        dialog.setArguments(arguments);
        mSearchFragmentManager.addFragment(dialog, true);
        // View Tracking
        try {
          // Tracking goes to whichever side is showing: the list when the drawer is open, the map
          // when it is closed.
          Fragment fragmentSearch = mSlidingDrawer.isOpened() ? mSearchFragmentManager.mSearchListFragment : mSearchFragmentManager.mSearchMapFragment;
          AnalyticsHelper.trackEvent(fragmentSearch, "Filter", "");
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Analytics
        try {
          Fragment fragmentSearch =
                  mSlidingDrawer.isOpened() ? mSearchFragmentManager.mSearchListFragment : mSearchFragmentManager.mSearchMapFragment;
          AnalyticsHelper.trackEvent(fragmentSearch, "MoreSearchOptionOpen", "FilterPanel");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Returns the header title for the selected filter category (i.e>>Free Tours, Nightlife, ...)
   */
  private String getTitleString() {
    // The title it depends on the selected filter category
    if (mSearchContextHelper.mSearchFilter.isSearchEntityTypeContains(cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT)) { // Food and drink
      // The first matching category in this order wins. An empty title is returned when no bit
      // matches.
      return getString(R.string.food_and_drink);
    } else if (mSearchContextHelper.mSearchFilter.isSearchEntityTypeLodging()) { // Hotels
      return getString(R.string.hotels);
    } else if ((mSearchContextHelper.mSearchFilter.getSearchEntityType() & cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION) { // Tours
      return getString(R.string.tickets_tours);
    } else if ((mSearchContextHelper.mSearchFilter.getSearchEntityType() & cityguideConstants.SEARCH_ENTITY_TYPE_TOUR) == cityguideConstants.SEARCH_ENTITY_TYPE_TOUR) { // Free
      // Tours
      return getString(R.string.free_self_guided_tours);
    } else if ((mSearchContextHelper.mSearchFilter.getSearchEntityType() & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) { // Attractions
      return getString(R.string.attractions);
    } else if ((mSearchContextHelper.mSearchFilter.getSearchEntityType() & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) { // Nightlifes
      return getString(R.string.nightlife);
    } else if ((mSearchContextHelper.mSearchFilter.getSearchEntityType() & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) { // Shops
      return getString(R.string.shopping);
    }
    return "";
  }

  /**
   * Notify the touch map when the drawer was opened
   */
  private void onDrawerOpenedListener() {
    mHeaderRightButton.setText(getString(R.string.map));
    // Keeps the extra in step with the drawer, since initHeader and initView pick the starting
    // side and button label from it.
    getIntent().putExtra(SearchFragmentActivity.INTENT_SHOW_MAP, false);
    // Open drawer hides the handle, closed shows it fully, matching the two ends of the scroll
    // fade.
    mSlidingDrawer.mHandle.getBackground().setAlpha(0);
    mSearchFilterCalloutView.updateFilterBarContent(false);
    // Track the map drag
    try {
      // Counts as a drag only when the scroll listener fired and the header button did not start
      // the move. Both flags are reset only when the list fragment exists.
      if (mOnSlidingDrawerScrollStarted && mHeaderRightButtonClicked == false) {
        AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchMapFragment, "List", "Drag");
      }
      // Only track when the list fragment exists
      if (mSearchFragmentManager.mSearchListFragment != null) {
        // Track the current overlay
        AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchListFragment, "MapOverlayPreset",
                AnalyticsHelper.getSearchEntitiesInOverlay(mSearchContextHelper.mSearchFilter.searchEntityType));
        AnalyticsHelper.trackFragmentView(mSearchFragmentManager.mSearchListFragment, null);
        mOnSlidingDrawerScrollStarted = false;
        mHeaderRightButtonClicked = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Notify the touch list when the drawer was closed
   */
  private void onDrawerClosedListener() {
    mHeaderRightButton.setText(getString(R.string.list));
    // Mirror of the opened case: the extra now says the map is showing, so a later read of it
    // starts on the map side.
    getIntent().putExtra(SearchFragmentActivity.INTENT_SHOW_MAP, true);
    mSlidingDrawer.mHandle.getBackground().setAlpha(255);
    mSearchFilterCalloutView.updateFilterBarContent(true);
    // Track the map drag
    try {
      // Same drag rule as in the opened case. Here the flags are reset only when the map fragment
      // exists.
      if (mOnSlidingDrawerScrollStarted && mHeaderRightButtonClicked == false) {
        AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchListFragment, "Map", "Drag");
      }
      // Only track when the map fragment exists
      if (mSearchFragmentManager.mSearchMapFragment != null) {
        // Track the current overlay
        AnalyticsHelper.trackEvent(mSearchFragmentManager.mSearchMapFragment, "MapOverlayPreset",
                AnalyticsHelper.getSearchEntitiesInOverlay(mSearchContextHelper.mSearchFilter.searchEntityType));
        AnalyticsHelper.trackFragmentView(mSearchFragmentManager.mSearchMapFragment, null);
        mOnSlidingDrawerScrollStarted = false;
        mHeaderRightButtonClicked = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows an right info dialog with the ATM details given a serverId
   *
   * @param atm
   * @param addToBackStack
   */
  private void startATMDetailFragment(MAtm atm, boolean addToBackStack) {
    Bundle args = new Bundle();
    ATMDetailFragment fragment = new ATMDetailFragment();
    args.putInt("arg_atm_id", atm.atmId);
    fragment.setArguments(args);
    // Add fragment
    mSearchFragmentManager.addFragment(fragment, addToBackStack);
  }

  /**
   * Shows an right info dialog with the User Custom POI details given a userPOIId
   *
   * @param customPOI
   * @param addToBackStack
   */
  private void startCustomPOIDetailFragment(MUserPointOfInterest customPOI, boolean addToBackStack) {
    Bundle args = new Bundle();
    CustomPOIDetailFragment fragment = new CustomPOIDetailFragment();
    // Set the local or server object id according to the retrieved object
    args.putInt("ARG_CUSTOM_POI_ID", customPOI.userPointOfInterestId);
    fragment.setArguments(args);
    // Add fragment
    mSearchFragmentManager.addFragment(fragment, addToBackStack);
  }

  /**
   * Shows an right info dialog with the POI details given a serverId
   *
   * @param poi
   * @param addToBackStack
   */
  private void startPOIDetailFragment(MPointOfInterest poi, boolean addToBackStack) {
    Bundle args = new Bundle();
    POIDetailFragment fragment = new POIDetailFragment();
    // Set the local or server object id according to the retrieved object
    args.putInt("poi_id", poi.pointOfInterestServerId);
    fragment.setArguments(args);
    // Add fragment
    mSearchFragmentManager.addFragment(fragment, addToBackStack);
  }

  /**
   * Shows an right info dialog with the Transit details given a serverId
   *
   * @param transit
   * @param addToBackStack
   */
  private void startTransitDetailFragment(MTransitStop transit, boolean addToBackStack) {
    Bundle args = new Bundle();
    TransitDetailFragment fragment = new TransitDetailFragment();
    // Set the local object id for the transit object retrieved. At this moment we don't have an Server ID
    args.putInt("INTENT_TRANSIT_ID", transit.stopId);
    fragment.setArguments(args);
    // Add fragment
    mSearchFragmentManager.addFragment(fragment, addToBackStack);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentFinish() {
    if (mSearchFragmentManager.mSearchListFragment != null) {
      mSearchFragmentManager.mSearchListFragment.refreshListView();
    }
    // Clearing both extras makes onBackPressed stop leaving the activity at once. It also stops
    // initFragments from reopening the same detail, since both values must be non-zero there.
    getIntent().putExtra(INTENT_ENTITY_TYPE, (long) 0);
    getIntent().putExtra(INTENT_ENTITY_TYPE_ID, 0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentTransitClick(MTransitStop transitStop) {
    startTransitDetailFragment(transitStop, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentViewStationsButtonClick(ILocationObject locationObject) {
    startNewSearch(false);
    // The search is started with zoom off so its result does not move the map away from the marker
    // focused here.
    mSearchFragmentManager.mSearchMapFragment.setCenterAndFocusOnMarker(locationObject, false);
    mSearchFragmentManager.removeAllFragments(true);
    if (mSlidingDrawer.isOpened()) {
      mSlidingDrawer.close();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentPointMeThereClick(ILocationObject locationObject) {
    Intent pointMeThere = new Intent(SearchFragmentActivity.this, POICompassActivity.class);
    // Pass the id of the selected object
    if (locationObject instanceof MUserPointOfInterest) {
      pointMeThere.putExtra("custom_poi_id", ((MUserPointOfInterest) locationObject).userPointOfInterestId);
    } else if (locationObject instanceof MPointOfInterest) {
      pointMeThere.putExtra("poi_id", ((MPointOfInterest) locationObject).pointOfInterestServerId);
    } else if (locationObject instanceof MAtm) {
      pointMeThere.putExtra("atm_id", ((MAtm) locationObject).atmId);
    } else if (locationObject instanceof MTransitStop) {
      pointMeThere.putExtra("transit_stop_id", ((MTransitStop) locationObject).stopId);
    }
    startActivityForResult(pointMeThere, RESULT_POINT_ME_THERE);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentMapButtonClick(ILocationObject locationObject) {
    mSearchFragmentManager.mSearchMapFragment.setCenterAndFocusOnMarker(locationObject, true);
    // Collapse the right info window
    mSearchFragmentManager.removeAllFragments(true);
    if (mSlidingDrawer.isOpened()) {
      mSlidingDrawer.close();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailFragmentAtmClick(MAtm atm) {
    startATMDetailFragment(atm, true);
  }

  /* (non-Javadoc)
   * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Check if we should focus and center map
      case RESULT_POINT_ME_THERE:
        if (resultCode == Activity.RESULT_OK) {
          // Get the selected object in order to focus it in the map
          ILocationObject selectedObject = (ILocationObject) data.getSerializableExtra(INTENT_LOCATION_OBJECT);
          if (data.getBooleanExtra(SearchFragmentActivity.INTENT_SHOW_MAP, false)) {
            // Popping stacked detail fragments leads to the map being tracked elsewhere. With
            // nothing stacked, the map view is tracked here directly.
            if (mSearchFragmentManager.getFragmentStackCount() > 0) {
              mSearchFragmentManager.removeAllFragments(true);
            } else {
              // Track the current fragment
              AnalyticsHelper.trackFragmentView(mSearchFragmentManager.mSearchMapFragment, null);
            }
            if (mSlidingDrawer.isOpened()) {
              mSlidingDrawer.close();
            }
            mSearchFragmentManager.mSearchMapFragment.setCenterAndFocusOnMarker(selectedObject, true);
          } else {
            final Fragment fragmentSearch = mSearchFragmentManager.getFragmentAtTopOfStack();
            // The returned object is opened as a detail only when no fragment is already on top.
            // It is added without the back stack.
            if (fragmentSearch == null) {
              onListItemClick(selectedObject, false);
            }
          }
        }
        break;
    }
  }

  /**
   * Opens the detail view for the selected search result.
   *
   * @param locationObject
   * @param openDrawer
   */
  @Override
  public void onListItemClick(Object locationObject, boolean openDrawer) {
    try {
      if (locationObject instanceof MUserPointOfInterest) {
        startCustomPOIDetailFragment((MUserPointOfInterest) locationObject, openDrawer);
      } else if (locationObject instanceof MPointOfInterest) {
        startPOIDetailFragment((MPointOfInterest) locationObject, openDrawer);
      } else if (locationObject instanceof MAtm) {
        startATMDetailFragment((MAtm)locationObject, openDrawer);
      } else if(locationObject instanceof MTour) {
        MTour tour = (MTour) locationObject;
        Intent intent = new Intent(SearchFragmentActivity.this, TourMapActivity.class);
        intent.putExtra("tour_id", tour.tourId);
        startActivityForResult(intent,RESULT_SHOW_TOUR_DETAILS);
      } else if (locationObject instanceof MTransitStop) {
        // Transit details always go on the back stack, whatever openDrawer says.
        startTransitDetailFragment((MTransitStop)locationObject, true);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onSearchFilterSearchButtonClick() {
    // Determine whether we have to zoom the map content rect or not
    if ((!mSlidingDrawer.isOpened() && mSearchContextHelper.mSearchFilter.isSetMaxLat())) {
      startNewSearch(false);
    } else {
      startNewSearch(true);
    }
    // Clearing the flag means back no longer leaves the activity with the slide-down exit. The
    // search stays on screen after the first filter search.
    getIntent().putExtra(INTENT_SHOW_FILTER_FRAGMENT, false);
    // Notify the map
    mSearchFragmentManager.mSearchMapFragment.onSearchFilterSearchButtonClick();
  }

  /**
   * @param showMap indicates if the map side was shown
   */
  private void updateSearchFilterCallout(boolean showMap) {
    if (mSearchFilterCalloutView != null) {
      mSearchFilterCalloutView.updateFilterBarContent(showMap);
    }
    updateTitle();
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onWindowFocusChanged(boolean)
   */
  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Check if the activity should make the first search
    if (hasFocus && mActivityJustCreated) {
      startNewSearch(true);
      mActivityJustCreated = false;
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Save the non fragment manager fragments
    mSearchFragmentManager.onSaveInstanceState(outState);
  }

  /**
   * Updates the header title string
   */
  public void updateTitle() {
    // A category title is shown only when exactly one category is selected. Otherwise the generic
    // results title is used.
    if (mSearchContextHelper.mSearchFilter.getPOISelectedCount() == 1) {
      mHeader.setTitle(getTitleString());
    } else {
      mHeader.setTitle(getString(R.string.results));
    }
  }

  /* (non-Javadoc)
   * @see com.fendario.android.lib.cityguide.activities.CGFragmentActivity#onPause()
   */
  @Override
  public void onPause() {
    super.onPause();
    // Location updates run only while the activity is in the foreground and are requested again in
    // onResume.
    mAppContext.mLocationListener.stopLocationUpdates();
  }

  /* (non-Javadoc)
   * @see com.fendario.android.lib.cityguide.activities.CGFragmentActivity#onResume()
   */
  @Override
  public void onResume() {
    super.onResume();
    mAppContext.mLocationListener.requestLocationUpdates();
  }

  /**
   * @return the mSearchFragmentManager
   */
  @Override
  public SearchFragmentManager getSearchFragmentManager() {
    return mSearchFragmentManager;
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onBackPressed()
   */
  @Override
  public void onBackPressed() {
    // If this activity was opened for a specific entity, a detail fragment was started and going back leaves the activity
    long entityType = getIntent().getLongExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE, 0);
    int entityTypeId = getIntent().getIntExtra(SearchFragmentActivity.INTENT_ENTITY_TYPE_ID, 0);
    // Back order: an entity launch leaves at once, a filter launch leaves with the slide-down
    // animation, and stacked fragments pop one at a time. Only after that does the manager get a
    // chance before the default back.
    if (entityType != 0 && entityTypeId != 0) {
      super.onBackPressed();
      return;
      // We have to check if the search fragment dialog filter was opened as a separate activity
    } else if (getIntent().getBooleanExtra(SearchFragmentActivity.INTENT_SHOW_FILTER_FRAGMENT, false)) {
      super.onBackPressed();
      // Replaces the default exit animation, pairing with the filter being shown as its own
      // screen.
      overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
      return;
      // We have to check if the fragment manager still managing any fragment
    } else if (mSearchFragmentManager.getFragmentStackCount() > 0) {
      mSearchFragmentManager.removeFragment(mSearchFragmentManager.getFragmentAtTopOfStack(), true);
      return;
    } else if (!mSearchFragmentManager.onBackButtonClicked()) {
      super.onBackPressed();
    }
  }

  /**
   * Handles a click on a map marker callout.
   */
  @Override
  public void onMapCalloutClick(MapMarker marker) {
    // User marks are handled by the custom location module. Every other marker opens its tag as a
    // detail on the back stack.
    if(marker instanceof UserMarkMarker) {
      CustomLocationModule.handleCalloutClick(mSearchFragmentManager.mSearchMapFragment, (UserMarkMarker)marker);
    } else {
      onListItemClick(marker.getTag(), true);
    }
  }
}
