/*
 * Shows search results as a sectioned list inside a host activity that must implement
 * SearchListFragmentCallbacks. onFinishSearch builds one SearchListItemAdapter per enabled,
 * non-empty result category, puts them into the shared SeparatedListAdapter, and swaps in one
 * footer chosen by SearchListHelper flags. While resumed, the fragment receives location updates.
 * With the sliding drawer open, a large enough accurate move asks the host for a refresh search,
 * and each section adapter gets the new location. Item clicks go to the host and record the
 * position, so that refreshListView can later reload that one item's bookmark and check-in state.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.ContentSyncActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.TransitStaticMapActivity;
import com.fendario.android.lib.cityguide.adapters.SearchListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SearchListHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.io.SearchResultContainerIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.views.SearchListView;
import com.fendario.android.lib.common.adapters.SeparatedListAdapter;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;
import com.fendario.android.lib.common.views.SlidingDrawerView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SearchListFragment extends CGListFragment implements TALocationClient.TALocationListener {
	private static final int RESULT_LOGIN_REQUEST_CODE = 1003;
	/**
	 * A successful sign-in popup (this code) leads to a Facebook login started with
	 * RESULT_LOGIN_REQUEST_CODE, whose successful result opens sync.
	 */
	private static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 1004;

	/**
	 * Compared with the DistanceHelper distance between a new fix and mInitialLocation; only a
	 * larger move triggers a refresh search.
	 */
	private static final float DISTANCE_LIST_REFRESH_PROXIMITY = 300;

	/**
	 * Created once in onViewCreated, then cleared and refilled on every finished search; click
	 * positions index into it.
	 */
	private SeparatedListAdapter<ILocationObject> mSeparatedListAdapter;

	// View
	public SlidingDrawerView mSlidingDrawer;
	private View mLoadingView;
	private View mNoResultLayout;
	/**
	 * Shown instead of mNoResultLayout when the filter's priority entity type is 32768.
	 */
	private View mNoResultLayoutSaves;
	/**
	 * Footers are inflated the first time they are needed and reused across searches, so they stay
	 * null until then and updateFooter checks for null before removing them.
	 */
	private ViewGroup mFooterVisa;
	private ViewGroup mFooterSave;
	private ViewGroup mFooterSubwayStaticMap;

	/**
	 * -1 means no item is waiting to be refreshed; set on click, reset by refreshListView.
	 */
	private int mCurrentSelectedItemPosition = -1;

	// Helper
	private SearchContextHelper mSearchContext;

	/**
	 * Point the current list was searched around; starts as the last known location (possibly
	 * null) and moves only when a refresh search is triggered.
	 */
	private Location mInitialLocation;
    private SearchListFragmentCallbacks mCallbacks;

    public interface SearchListFragmentCallbacks {
    	public void onListItemClick(Object selectedObj, boolean isFromSearchResult);
    	public void startNewSearch(boolean isRefresh);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make sure that the activity that hosts this fragment implements
        // the fragment callbacks interface
        if (!(getActivity() instanceof SearchListFragmentCallbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        // Holding the activity as the callback target lets clicks and location refreshes reach it;
        // onDestroy clears it again.
        mCallbacks = (SearchListFragmentCallbacks) getActivity();

        mInitialLocation = mAppContext.mLocationListener.getLastKnownLocation();
        mSearchContext = SearchContextHelper.getInstance();
    }

    @Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflator.inflate(R.layout.fragment_search_list, null);

        mLoadingView = view.findViewById(R.id.loading);

        mNoResultLayout = view.findViewById(R.id.noResultLayout);
        mNoResultLayoutSaves = view.findViewById(R.id.noResultLayoutSaves);

    	return view;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);

		((SearchListView)getListView()).setSlidingDrawerView(mSlidingDrawer);

		// onFinishSearch, onListItemClick and onNewLocation all use this adapter, so they depend
		// on the view having been created first.
		mSeparatedListAdapter = new SeparatedListAdapter<ILocationObject>(getActivity().getApplicationContext(), R.layout.list_separator);
	}

    @Override
    public void onDestroy() {
    	// Both onListItemClick and onNewLocation check for null, so clearing this stops calls into
    	// the host after destroy.
    	mCallbacks = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
    	super.onPause();

    	// Registration is paired with onResume, so updates arrive only while the fragment is
    	// resumed.
    	mAppContext.mLocationListener.removeLocationListener(this);
    }

    @Override
    public void onResume() {
    	super.onResume();

    	mAppContext.mLocationListener.addLocationListener(this);
    }

    private SearchListItemAdapter getNewSearchListItemAdapter(List<ILocationObject> listObj) {
    	// Each adapter is given the list view along with the item list for one category.
    	return new SearchListItemAdapter(getActivity().getApplicationContext(), 0, listObj, getListView());
    }

    public void onStartSearch() {
    	mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the list from a finished search: it collects the adapters for the enabled
     * categories, then either shows them as sections with a footer or shows the no-result layout,
     * and finally hides the loading view.
     */
    public void onFinishSearch(SearchResultContainerIO result) {
		try {
	    	// LinkedHashMap keeps insertion order, so sections always appear as places, saves,
	    	// check-ins, my places, metro stations, ATMs.
	    	Map<String, ArrayAdapter<ILocationObject>> searchListAdapandList = new LinkedHashMap<String, ArrayAdapter<ILocationObject>>(5);

	    	if (SearchListHelper.isPOINeedToBeShown() && result.mPlaceResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> poiAdapter = getNewSearchListItemAdapter(result.mPlaceResult);
	    		// Places are keyed with the same string that a lone section receives below, rather
	    		// than a translated title.
	    		searchListAdapandList.put("no_section_header", poiAdapter);
	    	}

	    	if (SearchListHelper.isSavesNeedToBeShown() && result.mSavedResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> savedAdapter = getNewSearchListItemAdapter(result.mSavedResult);
	    		searchListAdapandList.put(getString(R.string.saves), savedAdapter);
	    	}

	    	if (SearchListHelper.isCheckInsNeedToBeShown() && result.mCheckInResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> checkInAdapter = getNewSearchListItemAdapter(result.mCheckInResult);
	    		searchListAdapandList.put(getString(R.string.check_ins), checkInAdapter);
	    	}

	    	if (SearchListHelper.isCustomLocationNeedToBeShown() && result.mCustomLocationResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> TALocationsAdapter = getNewSearchListItemAdapter(result.mCustomLocationResult);
	    		searchListAdapandList.put(getString(R.string.my_places), TALocationsAdapter);
	    	}

	    	if (SearchListHelper.isMetroStationsNeedToBeShown() && result.mTransitResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> transitAdapter = getNewSearchListItemAdapter(result.mTransitResult);
	    		searchListAdapandList.put(getString(R.string.metro_stations), transitAdapter);
	    	}

	    	if (SearchListHelper.isAtmsNeedToBeShown() && result.mAtmResult.size() > 0) {
	    		ArrayAdapter<ILocationObject> atmAdapter = getNewSearchListItemAdapter(result.mAtmResult);
	    		searchListAdapandList.put(getString(R.string.atms), atmAdapter);
	    	}

	    	// Cleared before refilling so sections from the previous search cannot remain; this
	    	// also happens when the new result is empty.
	    	mSeparatedListAdapter.clearSections();
	    	// Set to list if not empty
	    	if (searchListAdapandList.size() > 0) {
	    		hideNoResultFound();

	    		Set<Entry<String, ArrayAdapter<ILocationObject>>> entries = searchListAdapandList.entrySet();
	    		Iterator<Entry<String, ArrayAdapter<ILocationObject>>> it = entries.iterator();

	    		while (it.hasNext()) {
	    			Entry<String, ArrayAdapter<ILocationObject>> entry = it.next();
	    			String title = entry.getKey();
	    			ArrayAdapter<ILocationObject> item = entry.getValue();
	    			// With only one section its title is replaced: for example, a result holding
	    			// only saves is added under "no_section_header" instead of the saves string,
	    			// while two or more sections keep their titles.
	    			if (searchListAdapandList.size() == 1) {
	    				mSeparatedListAdapter.addSection("no_section_header", item);
	    			} else {
	    				mSeparatedListAdapter.addSection(title, item);
	    			}
	    		}

	    		// Footers are added before the adapter is set, which ListView on older Android
	    		// versions requires.
	    		updateFooter();
	    		setListAdapter(mSeparatedListAdapter);
			} else {
				showNoResultFound();
			}

	    	mLoadingView.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	private void openSync() {
		// Starts content sync through the helper, then opens the screen that shows sync progress.
		ContentSyncHelper.getInstance(getActivity().getApplicationContext()).syncContent();
		startActivity(new Intent(getActivity(), ContentSyncActivity.class));
	}

    /**
     * Removes all three footers, then re-adds at most one, chosen by priority: ATM banner first,
     * then the sync-saves footer, then the metro map button.
     */
    private void updateFooter() {
    	if (mFooterSave != null) {
    		getListView().removeFooterView(mFooterSave);
    	}

    	if (mFooterVisa != null) {
    		getListView().removeFooterView(mFooterVisa);
    	}

    	if (mFooterSubwayStaticMap != null) {
    		getListView().removeFooterView(mFooterSubwayStaticMap);
    	}

    	if (SearchListHelper.isAtmsNeedToBeShown()) {
    		if (mFooterVisa == null) {
    			mFooterVisa = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.visa_banner, null);
    		}

    		mFooterVisa.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsHelper.trackEvent(SearchListFragment.this, "VisaBannerClicked", "");
				}
			});
        	// All own footers were removed above, so the count is zero unless some other footer is
        	// present.
        	if (getListView().getFooterViewsCount() == 0) {
				getListView().addFooterView(mFooterVisa);
			}
    	} else if (SearchListHelper.isSavesNeedToBeShown()) {
    		if (mFooterSave == null) {
        		mFooterSave = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.sync_my_saves_footer, null);
        	}

    		mFooterSave.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				try {
    					// Flow: without network an alert is shown; logged-in users go straight to
    					// sync; others get the login popup, whose result returns to
    					// onActivityResult.
    					if (NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity())) {
    				    	if (UserLoginHelper.isUserLoggedIn()) {
									openSync();
    				    	} else {
    				    		UserLoginHelper.showUserLoginPopUp(SearchListFragment.this, RESULT_SIGNIN_POPUP_REQUEST_CODE);
    				    	}
    					} else {
    						OnlineAccessHelper.showAlertDialogNoInternetConnection(getActivity());
    					}
    				} catch (Exception e) {
    					// Any exception while handling the click is reported to the user as a
    					// toast.
    					Toast.makeText(getActivity(), getString(R.string.no_app_can_perform_this_action), Toast.LENGTH_LONG).show();
    					e.printStackTrace();
    				}
    			}
    		});
    		if (getListView().getFooterViewsCount() == 0) {
    			getListView().addFooterView(mFooterSave);
    		}
    	} else if (SearchListHelper.isMetroStationsNeedToBeShown()) {
    		CGContext cgContext = CGContext.getInstance();
			String staticMapUrl = cgContext.mConfig.getProperty("METRO_MAP_TILES");
    		// The map button appears only when METRO_MAP_TILES is set, non-empty, and not the
    		// literal text "null".
    		if (staticMapUrl != null && staticMapUrl.length() != 0 && !staticMapUrl.equals("null")) {
    			if (mFooterSubwayStaticMap == null) {
            		mFooterSubwayStaticMap = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.transit_static_map_button, null);
            	}

        		mFooterSubwayStaticMap.setOnClickListener(new OnClickListener() {
        			public void onClick(View v) {
        				try {
        					Intent intent = new Intent(getActivity(), TransitStaticMapActivity.class);
							startActivity(intent);
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
        			}
        		});
        		if (getListView().getFooterViewsCount() == 0) {
        			getListView().addFooterView(mFooterSubwayStaticMap);
        		}
			}
    	}
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request codes chain: the popup result (1004) starts the Facebook login, and that login's
	    // result (1003) opens sync.
	    switch(requestCode) {
			case RESULT_LOGIN_REQUEST_CODE:
	    		if (resultCode == Activity.RESULT_OK) {
	    			openSync();
	    		}
	    		break;
			case RESULT_SIGNIN_POPUP_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				Intent newIntent = new Intent(getActivity(), LoginFacebookActivity.class);
				// Tells the login activity which screen started it, by this class's simple name.
				newIntent.putExtra("parent_activity", SearchListFragment.class.getSimpleName());
				startActivityForResult(newIntent, RESULT_LOGIN_REQUEST_CODE);
			}
		}
	}

    // Hide no result layout
    private void hideNoResultFound() {
		mNoResultLayoutSaves.setVisibility(View.GONE);
		mNoResultLayout.setVisibility(View.GONE);
    }

    // Show no result layout
    private void showNoResultFound() {
    	// A search prioritising entity type 32768 gets the saves-specific empty view; every other
    	// search gets the generic one.
    	if (mSearchContext.mSearchFilter.prioritySearchEntityType == 32768L) {
			mNoResultLayoutSaves.setVisibility(View.VISIBLE);
    	} else {
			mNoResultLayout.setVisibility(View.VISIBLE);
    	}
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (mCallbacks != null) {
        	// The position is used directly on the separated adapter, and it is stored so
        	// refreshListView can revisit the same row after the host returns.
        	mCallbacks.onListItemClick(mSeparatedListAdapter.getItem(position), true);
        	mCurrentSelectedItemPosition = position;
        }
    }

	public void refreshListView() {
		// Does nothing unless an item was clicked since the last refresh.
		if (mCurrentSelectedItemPosition <= -1) return;

		ILocationObject selectedItem = (ILocationObject) mSeparatedListAdapter.getItem(mCurrentSelectedItemPosition);
		if (selectedItem instanceof MPointOfInterest) {
			MPointOfInterest poi = ((MPointOfInterest) selectedItem);
			poi.fetchBookmark();
			poi.fetchRecentCheckIn();
			mSeparatedListAdapter.notifyDataSetChanged();
		} else if (selectedItem instanceof MUserPointOfInterest) {
			MUserPointOfInterest poi = ((MUserPointOfInterest) selectedItem);
			// The item is re-read by id; null means it no longer exists in the store, so it is
			// removed from the list instead of being refreshed.
			poi = MUserPointOfInterest.getById(poi.userPointOfInterestId);

			if (poi != null) {
				((MUserPointOfInterest) selectedItem).fetchRecentCheckIn();
			} else {
				mSeparatedListAdapter.remove(selectedItem);
			}

			mSeparatedListAdapter.notifyDataSetChanged();
		} else if (selectedItem instanceof MTour) {
			((MTour) selectedItem).fetchBookmark();
			mSeparatedListAdapter.notifyDataSetChanged();
		}

		// Reset so that a later call does nothing until another item is clicked.
		mCurrentSelectedItemPosition = -1;
	}

	@Override
	public void onNewLocation(Location location) {
		try {
			// Ignores updates after onDestroy or before the drawer has been assigned.
			if (mCallbacks == null || mSlidingDrawer == null) return;

			if (mSlidingDrawer.isOpened()) {
				// A refresh is considered only for a fix inside the city, with a baseline present
				// and an accuracy strictly between 0 and 100.
				if (CityLocationHelper.isLocationInCity(location) && mInitialLocation != null && location.getAccuracy() > 0 && location.getAccuracy() < 100) {
					// Update the content list if difference is bigger than x meters
					float diff = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), mInitialLocation.getLatitude(), mInitialLocation.getLongitude());
					// Example: a fix 450 from the baseline exceeds 300, so the filter moves to it
					// and the host reruns the search; a fix 250 away changes nothing here.
					if (diff > DISTANCE_LIST_REFRESH_PROXIMITY) {
						// Search around the new location
						mSearchContext.mSearchFilter.setLat(location.getLatitude());
						mSearchContext.mSearchFilter.setLon(location.getLongitude());

						// Update list
		        		mCallbacks.startNewSearch(true);
						// The baseline moves only on a refresh, so small moves add up until the
						// total passes the threshold.
						mInitialLocation = location;
					}
				}

				// Runs whether or not a refresh was triggered, so each section's adapter receives
				// every accepted update while the drawer is open.
				Map<String, ArrayAdapter<ILocationObject>> sections = mSeparatedListAdapter.getSections();
				if (sections != null && sections.size() > 0) {
					for (Entry<String, ArrayAdapter<ILocationObject>> entry : sections.entrySet()) {
						ArrayAdapter<ILocationObject> adapter = entry.getValue();
						if (adapter instanceof SearchListItemAdapter) {
							((SearchListItemAdapter)adapter).onNewLocation(location);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
