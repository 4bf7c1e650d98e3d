/*
 * Shows one tour on a map with a sliding gallery of its stops, keeping the gallery selection, the
 * map markers, the track colour and a details callout in step. onCreate loads the tour and its
 * related data, builds map tracks and one marker per stop, and prepares numbered slider images. It
 * then wraps the stop list with empty start and finish entries for the gallery, so gallery
 * position p maps to marker index p - 1. Selecting a gallery item or tapping a marker updates
 * mMarkerSelectedPosition, which decides whether each marker is drawn as visited or upcoming. Stop
 * text is filled after a 500 ms delay by a cancellable task, and the check-in button runs an
 * optional login flow that continues in onActivityResult.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.Projection;
import com.android.lib.map.osm.overlay.MapMarker;
import com.android.lib.map.osm.overlay.MapTrack;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.TourStopGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.map.CGMapMarker;
import com.fendario.android.lib.cityguide.models.MPartner;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTourStop;
import com.fendario.android.lib.cityguide.models.MTrack;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.TourStopGalleryView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourMapActivity
	extends MapBaseActivity
{

	/**
	 * Duration passed to TAAnimationUtil.fadein for each callout field that fades in when the stop
	 * changes.
	 */
	private static final int ANIMATION_TIME = 400;
	
	/**
	 * Request code for LoginFacebookActivity, which starts only after the sign-in popup
	 * (RESULT_SIGNIN_POPUP_REQUEST_CODE) returns RESULT_OK; its result reopens check-in for the
	 * current stop.
	 */
	public static final int RESULT_LOGIN_REQUEST_CODE = 10002;
	public static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 10001;
	/**
	 * Intent extra holding the tour id; if the extra is missing, onCreate falls back to 0.
	 */
	public static final String INTENT_TOUR_ID = "tour_id";
	/**
	 * Extra that onBackPressed puts on the result intent, carrying the tour's bookmark state.
	 */
	public static final String INTENT_RESULT_BOOKMARK_FLAG = "bookmark_flag";

	/**
	 * Set by initView and cleared after the first centering in onWindowFocusChanged, so the map is
	 * fitted to the tour once, after the views have real sizes.
	 */
	private boolean mCenterTourOnMap;

	private MTour mTour;

	private List<MapTrack> mTracks;

	/**
	 * One marker per real stop in tour order, built in initView before the start and finish
	 * placeholders are inserted, so marker index i is gallery position i + 1.
	 */
	private final List<MapMarker> mTourStopMarkers = new ArrayList<MapMarker>();

	private TourStopGalleryAdapter mTourGalleryAdapter;

	private TourStopGalleryView mGallery;

	private SlidingDrawer mSlidingDrawer;

	/**
	 * Marker index of the selected stop: -1 for the start placeholder and the marker count for the
	 * finish placeholder. Markers at or below it are drawn as visited, later ones as upcoming.
	 */
	private int mMarkerSelectedPosition = 0;

	/**
	 * Pending delayed callout update; each new selection cancels and replaces it, so only the stop
	 * the user settles on is shown.
	 */
	private AsyncTask<Object, ?, ?> mTourStopDetailUpdateTask;

	/**
	 * Base images for numbered map markers; updateMarkerDrawablesForStop draws the stop number
	 * onto their bitmaps to make new drawables.
	 */
	private BitmapDrawable mTourStopBeforeMarker;

	private BitmapDrawable mTourStopNowMarker;

	private BitmapDrawable mTourStopAfterMarker;

	/**
	 * Base images for numbered slider markers, used by fillSliderMarkers.
	 */
	private BitmapDrawable mTourStopBeforeSliderMarker;

	private BitmapDrawable mTourStopNowSliderMarker;

	private BitmapDrawable mTourStopAfterSliderMarker;

	/**
	 * Stop whose check-in button is shown; null while the start or finish placeholder is selected.
	 */
	private MTourStop mCurrentTourStop;

	private RelativeLayout mCheckInButtonParentLayout;

	/**
	 * For each real stop, three slider drawables indexed 0 before, 1 now, 2 after. The same map is
	 * handed to the gallery adapter, and index 1 serves as the callout's number icon.
	 */
	private final Map<MTourStop, BitmapDrawable[]> mBitmapDrawableStates = new HashMap<MTourStop, BitmapDrawable[]>();

	/*****************************************************************************
	 * Helper Functions
	 ***************************************************************************/

	/**
	 * Recenter and zoom the map at proper level to the tour on the map.
	 */
	private void centerTourOnMap() {

		// The box is read as two corner points, (box[0], box[1]) and (box[2], box[3]), each
		// latitude then longitude; a null box means there is nothing to fit.
		Double[] box = mMapView.getBBoxForTracksAndMarkers();
		if (box == null) {
			return;
		}

		// Fits the tour into the part of the map the drawer does not cover. Both sizes are zero
		// before layout, which is why this runs from onWindowFocusChanged.
		int height = mMapView.getHeight() - mSlidingDrawer.getHeight();
		int zoomlevel = Projection.getZoomLevelFromBox(
				box[0].doubleValue(),
				box[1].doubleValue(),
				box[2].doubleValue(),
				box[3].doubleValue(), 
				mMapView.getWidth(), height);
		mMapView.setZoom(zoomlevel);
		
		// Midpoint of the two latitudes: 48.2 and 48.0 give 48.2 - 0.1 = 48.1. The longitude below
		// is found the same way.
		double lat = box[0].doubleValue() - ((box[0].doubleValue() - 
				box[2].doubleValue())/2.0);
		
		double lng = box[1].doubleValue() - ((box[1].doubleValue() - 
				box[3].doubleValue())/2.0);
		
		mMapView.setCenter(lat, lng, mMapView.getWidth(), height);
	}

	/**
	 * Builds the three slider drawables for every stop in mTour.mTourStops. It runs before
	 * initImageGallery adds the placeholders, so they get no entry. Only major stops (stopLevel 0)
	 * are numbered: levels 0, 1, 0 give numbers 1, none, 2, and the minor stop uses the fixed
	 * minor images.
	 */
	private void fillSliderMarkers() {
		float density = getResources().getDisplayMetrics().density;
		int pos = 1;
		for (MTourStop tourStop : mTour.mTourStops) {
			if (tourStop.stopLevel != null && tourStop.stopLevel == 0) {
				// State slots are 0 before, 2 after and 1 now, the indexes read elsewhere from
				// mBitmapDrawableStates.
				Bitmap bmpBefore = mTourStopBeforeSliderMarker.getBitmap();
				BitmapDrawable bitmapDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnSliderMarker(bmpBefore, pos, density));
				setBitmapDrawableState(tourStop, bitmapDrawable, 0);

				Bitmap bmpAfter = mTourStopAfterSliderMarker.getBitmap();
				bitmapDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnSliderMarker(bmpAfter, pos, density));
				setBitmapDrawableState(tourStop, bitmapDrawable, 2);

				Bitmap bmpNow = mTourStopNowSliderMarker.getBitmap();
				bitmapDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnSliderMarker(bmpNow, pos, density));
				setBitmapDrawableState(tourStop, bitmapDrawable, 1);
			} else {
				setBitmapDrawableState(tourStop,
						(BitmapDrawable) getResources().getDrawable(
								R.drawable.tourmap_slider_minor_before),
						0);

				setBitmapDrawableState(tourStop,
						(BitmapDrawable) getResources().getDrawable(
								R.drawable.tourmap_slider_minor_now),
						1);

				setBitmapDrawableState(tourStop,
						(BitmapDrawable) getResources().getDrawable(
								R.drawable.tourmap_slider_minor_after),
						2);
			}

			// The count advances only after a major stop, so minor stops do not use up a number.
			if (tourStop.stopLevel != null && tourStop.stopLevel == 0) {
				++pos;
			}

		}
	}

	/**
	 * Hides the whole callout; wired to the close button and to taps on the callout and the detail
	 * layout.
	 */
	private void hideDetailsCallout() {
		LinearLayout llCallout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);
		llCallout.setVisibility(View.GONE);
	}

	private void hideDrawer() {
		mSlidingDrawer.close();
	}

	/**
	 * Hide tour details
	 */
	private void hideMiscDetails() {
		// Switches the callout to stop mode: tour-only fields are hidden and the stop number icon
		// appears. showMiscDetails sets the same six views to the opposite states for the tour
		// overview.
		LinearLayout calloutChildLayout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);

		((TextView) calloutChildLayout.findViewById(R.id.tourLength))
				.setVisibility(View.GONE);
		((TextView) calloutChildLayout.findViewById(R.id.tourDuration))
				.setVisibility(View.GONE);

		((LinearLayout) calloutChildLayout
				.findViewById(R.id.tourPartnersLayout))
				.setVisibility(View.GONE);

		((ImageView) calloutChildLayout
				.findViewById(R.id.tourStopCalloutNumberIcon))
				.setVisibility(View.VISIBLE);

		((TextView) calloutChildLayout.findViewById(R.id.tourTips))
				.setVisibility(View.GONE);

		((TextView) calloutChildLayout.findViewById(R.id.tourCopyright))
				.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the check-in button for mCurrentTourStop. It is called on each stop selection, when
	 * a stop callout is filled and on every resume, so a check-in made in CheckInActivity shows on
	 * return. Any exception hides the button.
	 */
	private void initCheckInButton() {

		try {
			// No stop, or no linked point of interest (server id null or 0), leaves nothing to
			// check in to.
			if (mCurrentTourStop == null 
					|| mCurrentTourStop.pointOfInterestServerId == null 
					|| mCurrentTourStop.pointOfInterestServerId == 0) {
				mCheckInButtonParentLayout.setVisibility(View.GONE);
				return;
			}
			
			mCheckInButtonParentLayout.setVisibility(View.VISIBLE);

			// Reloads the point of interest each time so its most recent check-in is current.
			mCurrentTourStop.mPointOfInterest = MPointOfInterest.getByServerId(mCurrentTourStop.pointOfInterestServerId);
			final TextView checkinText = (TextView) mCheckInButtonParentLayout
					.findViewById(R.id.checkInText);
			ImageView checkInIcon=(ImageView) mCheckInButtonParentLayout.findViewById(R.id.checkInIcon);
			LinearLayout checkInButton=(LinearLayout) mCheckInButtonParentLayout.findViewById(R.id.checkInButtonLayout);
			mCurrentTourStop.mPointOfInterest.fetchRecentCheckIn();
			// A recent check-in shows its short date with the checked-in icon; otherwise the plain
			// check-in label and icon are shown.
			if(mCurrentTourStop.mPointOfInterest.mRecentCheckIn!=null)
			{
				String formatedDate=CGDateHelper.getFormatedDateShort(this, mCurrentTourStop.mPointOfInterest.mRecentCheckIn.date);
				checkinText.setText(formatedDate);
				checkInIcon.setImageResource(R.drawable.icon_button_poi_details_checked_in);
			}
			else
			{
				checkInIcon.setImageResource(R.drawable.icon_button_poi_details_check_in);
				checkinText.setText(R.string.check_in);
			}
			
			checkInButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					try {

						// Logged-in users go straight to check-in. Others need a network
						// connection to get the sign-in popup, whose result continues in
						// onActivityResult.
						if (UserLoginHelper.isUserLoggedIn()) {
							openCheckIn(mCurrentTourStop);
						} else {
							if (!NetworkInfoUtils
									.isNetworkConnectivityAvailable(getApplicationContext())) {
								OnlineAccessHelper
										.showAlertDialogNoInternetConnection(TourMapActivity.this);
							} else {
								UserLoginHelper.showUserLoginPopUp(
										TourMapActivity.this,
										RESULT_SIGNIN_POPUP_REQUEST_CODE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			mCheckInButtonParentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates the stop gallery and its listeners. It must run after initView and
	 * fillSliderMarkers: it needs mSlidingDrawer and the filled state map, and it inserts
	 * placeholders that those steps must not see.
	 */
	private void initImageGallery() {
		mGallery = (TourStopGalleryView) findViewById(R.id.tourGallery);

		mTourGalleryAdapter = new TourStopGalleryAdapter(this,
				getLayoutInflater(), R.layout.tour_stop_gallery_item, mTour,
				mGallery, (LinearLayout) findViewById(R.id.tourStopCalloutLayout));
		mTourGalleryAdapter.mParentActivity = this;
		mTourGalleryAdapter.mBitmapDrawableStates = mBitmapDrawableStates;

		// Empty placeholder stops go at both ends: position 0 shows the tour overview and the last
		// position ends the tour. With n real stops the gallery has n + 2 items.
		MTourStop startStop = new MTourStop();
		mTour.mTourStops.add(0, startStop);

		MTourStop finishStop = new MTourStop();
		mTour.mTourStops.add(finishStop);

		mGallery.setDrawingCacheEnabled(true);
		mGallery.setAdapter(mTourGalleryAdapter);

		mGallery.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parentView, View view,
					int position, long id) {
				MTourStop tourStop = mTourGalleryAdapter
						.getItem(position);

				// Clicking the start placeholder moves to the first real stop; clicking the finish
				// placeholder closes the activity.
				if (position <= 0
						|| position >= (mTourGalleryAdapter.getCount() - 1)) {
					if (position == 0) {
						parentView.setSelection(1);
						try {
							String elabel = AnalyticsHelper.getEventLabel(
									mTour, 0);
							// Track event of Go to start
							AnalyticsHelper.trackEvent(TourMapActivity.this,
									"Go", elabel);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							String elabel = AnalyticsHelper.getEventLabel(
									mTour, 0);
							// Track event of End
							AnalyticsHelper.trackEvent(TourMapActivity.this,
									"End", elabel);
						} catch (Exception e) {
							e.printStackTrace();
						}

						finish();
					}

				} else {
					LinearLayout llCallout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);
					setTourStopDetailCallout(tourStop, llCallout);

					// A click on a stop toggles its callout; the analytics event below reads the
					// visibility after the toggle.
					if (llCallout.isShown() == false) {
						llCallout.setVisibility(View.VISIBLE);
						hideMiscDetails();
					} else {
						llCallout.setVisibility(View.GONE);
					}

					try {
						if (!llCallout.isShown()) {
							String elabel = AnalyticsHelper.getEventLabel(
									mTour, tourStop.position);
							// Track event of hiding the stop info
							AnalyticsHelper.trackEvent(TourMapActivity.this,
									"Hide Info", elabel);
						} else {
							String elabel = AnalyticsHelper.getEventLabel(
									mTour, tourStop.position);
							// Track event of showing the stop info
							AnalyticsHelper.trackEvent(TourMapActivity.this,
									"Show Info", elabel);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		});

		// /////////////////////////////////
		// Handle hiding map buttons
		mSlidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			public void onDrawerOpened() {
				hideMapToolbar();
			}

		});

		mSlidingDrawer
				.setOnDrawerCloseListener(new OnDrawerCloseListener() {

					public void onDrawerClosed() {
						showMapToolbar();
					}

				});

		// //////////////////////////////////

		mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {


			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// Gallery position pos maps to marker pos - 1. With 4 stops, positions 1 to 4 are
				// stops, 0 is the start and 5 the finish.
				int markerCount = mTourStopMarkers.size();
				LinearLayout llCallout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);
				if (pos - 1 >= 0 && pos - 1 < markerCount) {
					MapMarker marker = mTourStopMarkers.get(pos - 1);
					MTourStop tourStop = (MTourStop) marker.getTag();
					mCurrentTourStop=tourStop;
					//Update check in button
					initCheckInButton();
					
					if (mSlidingDrawer.isOpened()) {
						hideMapToolbar();

						// change focus on the map

						marker.setFocused(true);
						// Only the two neighbouring markers are unfocused, which covers stepping
						// one item at a time. For example, pos 3 focuses marker 2 and unfocuses
						// markers 1 and 3.
						if (pos - 1 - 1 >= 0) {
							mTourStopMarkers.get(pos - 1 - 1).setFocused(false);
						}
						if (pos - 1 + 1 < markerCount) {
							mTourStopMarkers.get(pos - 1 + 1).setFocused(false);
						}
					}

					hideMiscDetails();

					// update the stop details after a short delay

					if (mTourStopDetailUpdateTask != null
							&& !mTourStopDetailUpdateTask.isCancelled()) {
						// A task cancelled with interruption ends its sleep early and AsyncTask
						// skips its onPostExecute, so fast scrolling fills the callout only once
						// the user rests on a stop.
						mTourStopDetailUpdateTask.cancel(true);
					}

					mTourStopDetailUpdateTask = new TourStopDetailUpdateTask();
					mTourStopDetailUpdateTask.execute(tourStop,
							llCallout);

				} else if (pos == 0) {
					// Start placeholder: shows the tour overview instead of a stop and clears the
					// current stop so the check-in flow has nothing to open.
					if (mTourStopDetailUpdateTask != null
							&& !mTourStopDetailUpdateTask.isCancelled()) {
						mTourStopDetailUpdateTask.cancel(true);
					}
					unfocusMarkers();
					setTourDetailCallout(llCallout);
					showMiscDetails();
					mCurrentTourStop=null;
				} else if (pos == markerCount + 1) {
					mCurrentTourStop=null;
				}

				// Stored before restyling: -1 for the start, the marker count for the finish.
				mMarkerSelectedPosition = pos - 1;

				if ((pos - 1) >= mTourStopMarkers.size()) {
					unfocusMarkers();
				}

				// Markers and track colour are restyled only while the drawer is open. This check
				// runs after updateMarkerDrawables, so on the finish item it applies the finished
				// colour that call leaves at default.
				if (mSlidingDrawer.isOpened()) {
					updateMarkerDrawables();

					if ((pos - 1) >= mTourStopMarkers.size()) {
						setTrackFinishedColor();
					} else {
						setTrackDefaultColor();
					}
				}

				mMapView.invalidate();
				
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Tapping the detail area also closes the callout.
		LinearLayout llCallout = (LinearLayout) findViewById(R.id.tourStopDetailLayout);
		llCallout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				hideDetailsCallout();
			}
		});

	}

	/**
	 * Loads the six base images once; the casts require these resources to be bitmap drawables.
	 */
	private void initMarkers() {
		mTourStopBeforeMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(R.drawable.tourmap_marker_before);
		mTourStopNowMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(R.drawable.tourmap_marker_now);
		mTourStopAfterMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(R.drawable.tourmap_marker_after);

		mTourStopBeforeSliderMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(
						R.drawable.tourmap_slider_numbers_before);
		mTourStopNowSliderMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(R.drawable.tourmap_slider_numbers_now);
		mTourStopAfterSliderMarker = (BitmapDrawable) getApplicationContext()
				.getResources().getDrawable(
						R.drawable.tourmap_slider_numbers_after);
	}

	/**
	 * Needs mTour loaded, and builds tracks and markers from the stop list before any placeholders
	 * exist. The drawer starts open, with the callout shown and the map toolbar hidden, the same
	 * state the drawer-open listener produces.
	 */
	private void initView() {
		HeaderActionBarView headerActionBarView = (HeaderActionBarView) findViewById(R.id.header);
		headerActionBarView.showHomeButton(this);
		headerActionBarView.setTitle(mTour.title);
		mSlidingDrawer = (SlidingDrawer) findViewById(R.id.tourStopsSlidingDrawer);
		mSlidingDrawer.open();
		
		showDetailsCallout();
		
		hideMapToolbar();

		mTracks = new ArrayList<MapTrack>();

		MapTrack mapTrack;
		// Null tracks make getTourMapTrack return null, and they are skipped.
		for (MTrack track : mTour.mTracks) {
			mapTrack = getTourMapTrack(track);
			if (mapTrack != null) {
				mTracks.add(mapTrack);
			}
		}
		mMapView.addTracks(mTracks, true);

		int position = 0;
		for (MTourStop tourStop : mTour.mTourStops) {
			// Each marker's tag is its stop, as read back in onItemSelected, showMarkersOnMap and
			// onMapMarkerTap; the second argument counts up from 0.
			mTourStopMarkers.add(new CGMapMarker(tourStop, Integer.valueOf(position++)));
		}
		
		showMarkersOnMap();
		// Centering waits for window focus, when the map has a size.
		mCenterTourOnMap = true;
		
		mCheckInButtonParentLayout = (RelativeLayout) findViewById(R.id.checkInButtonParentLayout);
	}

	/**
	 * Starts check-in for the stop's point of interest and records the click, with the event
	 * labelled using position 0.
	 */
	private void openCheckIn(MTourStop tourStop) {

		Intent intent = new Intent(this, CheckInActivity.class);
		intent.putExtra("INTENT_POI_ID", tourStop.pointOfInterestServerId);
		startActivity(intent);
		String elabel = AnalyticsHelper.getEventLabel(mTour, 0);
		// Track event of Check In Btn clicked
		AnalyticsHelper.trackEvent(this, "CheckInBtnClicked", elabel);

	}

	/**
	 * Adds or replaces one of the three state drawables for a stop, creating the array on first
	 * use.
	 */
	private void setBitmapDrawableState(MTourStop tourStop,
			BitmapDrawable bitmapDrawable, int state) {
		BitmapDrawable[] bitmapDrawables = mBitmapDrawableStates.get(tourStop);
		if (bitmapDrawables == null) {
			bitmapDrawables = new BitmapDrawable[3];
		}

		bitmapDrawables[state] = bitmapDrawable;
		mBitmapDrawableStates.put(tourStop, bitmapDrawables);
	}

	/**
	 * Adds a non-clickable end marker at the track's last point, found by walking the whole track.
	 * An empty track leaves the marker without a coordinate, and an existing end marker is kept.
	 */
	private void setEndMarker(MapTrack mapTrack) {
		if (mapTrack.getEndMarker() == null) {
			Drawable endMarkder = DrawableHelper.getEndDrawableMarkerForTourTrack();

			MapMarker mergedMarker = new MapMarker();
			mergedMarker.setClickable(false);
			mergedMarker.setDrawable(endMarkder);
			GeoPoint geoPoint = null;
			for (GeoPoint gp : mapTrack.getTrack()) {
				geoPoint = gp;
			}

			if (geoPoint != null) {
				mergedMarker.setCoordinate(geoPoint);
			}

			mapTrack.setEndMarker(mergedMarker);
		}
	}

	/**
	 * Works like setEndMarker but uses the first point, so the loop stops after one item.
	 */
	private void setStartMarker(MapTrack mapTrack) {
		if (mapTrack.getStartMarker() == null) {
			Drawable startMarker = DrawableHelper.getStartDrawableMarkerForTourTrack();

			MapMarker mergedMarker = new MapMarker();
			mergedMarker.setClickable(false);
			mergedMarker.setDrawable(startMarker);
			GeoPoint geoPoint = null;
			for (GeoPoint gp : mapTrack.getTrack()) {
				geoPoint = gp;
				break;
			}

			if (geoPoint != null) {
				mergedMarker.setCoordinate(geoPoint);
			}

			mapTrack.setStartMarker(mergedMarker);
		}
	}

	/**
	 * Fills the callout with tour-level data for the start placeholder; fields without data are
	 * left as they were or hidden.
	 */
	private void setTourDetailCallout(LinearLayout calloutChildLayout) {

		((TextView) calloutChildLayout.findViewById(R.id.tourTitle))
				.setText(mTour.title);

		TextView tourOverview = (TextView) calloutChildLayout
				.findViewById(R.id.tourOverview);
		if (mTour.overview != null) {
			tourOverview.setText(Html.fromHtml(mTour.overview));
		}

		String[] tourDurationArray = getResources().getStringArray(
				R.array.tour_duration);
		if (mTour.length != null) {

			DistanceHelper lengthHelper = new DistanceHelper(
					getApplicationContext());
			lengthHelper.setDistance(mTour.length);
			StringBuilder tourLength = new StringBuilder();
			// Subtracts 2 for the start and finish placeholders: 5 real stops make a list of 7,
			// shown as 5 stops.
			tourLength.append(mTour.mTourStops.size() - 2).append(" ")
					.append(getString(R.string.stops)).append(", ")
					.append(lengthHelper.getFormattedDistance()).append(" ")
					.append(getString(R.string.distance_long));

			((TextView) calloutChildLayout.findViewById(R.id.tourLength))
					.setText(tourLength.toString());
		}

		if (mTour.duration != null) {

			try {
				TextView tvDuration = ((TextView) calloutChildLayout
						.findViewById(R.id.tourDuration));
				// The duration is an index into the tour_duration array. 0 hides the field, and an
				// index past the array's end throws and is caught below.
				if (mTour.duration != 0) {
					tvDuration.setText(tourDurationArray[mTour.duration]);
					tvDuration.setVisibility(View.VISIBLE);
				} else {
					tvDuration.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Only the first partner is shown.
		if (mTour.mPartners != null && mTour.mPartners.size() > 0) {
			TextView tvPartners = (TextView) calloutChildLayout
					.findViewById(R.id.tourPartners);

			final MPartner partner = mTour.mPartners.get(0);
			StringBuilder sb = new StringBuilder();
			sb.append(getString(R.string.by)).append(" ").append(partner.name)
					.append(" ");
			tvPartners.setText(sb.toString());

			// Opens the URL stored as the clicked view's tag, so the text and the logo share one
			// listener.
			final OnClickListener clickListener = new OnClickListener() {

				public void onClick(View view) {

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse((String) view.getTag()));
					startActivity(intent);

				}

			};

			if (partner.website != null) {
				tvPartners.setTag(partner.website);
				tvPartners.setOnClickListener(clickListener);
			}

			ImageView logo = (ImageView) calloutChildLayout
					.findViewById(R.id.tourPartnersLogo);
			ImageManagerHelper imageCache = new ImageManagerHelper();
			// The logo comes only from the local image cache; if it is not there, the logo view is
			// left unchanged.
			Bitmap bitmapLogo = imageCache.getLocally(partner.logoUrl);
			if (bitmapLogo != null) {
				logo.setTag(partner.website);
				logo.setOnClickListener(clickListener);
				logo.setImageBitmap(bitmapLogo);
			}

		}

		TextView tvTips = (TextView) calloutChildLayout
				.findViewById(R.id.tourTips);
		TextView tvCopyright = (TextView) calloutChildLayout
				.findViewById(R.id.tourCopyright);

		// Tips are rendered as HTML under a heading built from the tips string resource.
		if (mTour.tips != null && !mTour.tips.trim().equalsIgnoreCase("")) {
			tvTips.setVisibility(View.VISIBLE);
			StringBuilder sbTips = new StringBuilder();
			sbTips.append("<h1><b>").append(getString(R.string.tips))
					.append("</b></h1> ").append(mTour.tips);
			tvTips.setText(Html.fromHtml(sbTips.toString()));
		} else {
			tvTips.setVisibility(View.GONE);
		}

		if (mTour.copyright != null
				&& !mTour.copyright.trim().equalsIgnoreCase("")) {
			tvCopyright.setVisibility(View.VISIBLE);
			StringBuilder sbCopy = new StringBuilder();
			sbCopy.append("© ").append(Html.fromHtml(mTour.copyright));
			tvCopyright.setText(sbCopy.toString());
		} else {
			tvCopyright.setVisibility(View.GONE);
		}
		// The tour overview has no check-in.
		mCheckInButtonParentLayout.setVisibility(View.GONE);
		
		
		ImageButton bClose = (ImageButton) calloutChildLayout
				.findViewById(R.id.tourStopCalloutClose);
		
		bClose.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				hideDetailsCallout();				
			}
		});
	}

	/**
	 * Fills a stop's callout at once, without animation, on a gallery click. The check-in button
	 * is rebuilt from mCurrentTourStop, not from the tourStop argument.
	 */
	private void setTourStopDetailCallout(MTourStop tourStop,
			LinearLayout calloutChildLayout) {

		((TextView) calloutChildLayout.findViewById(R.id.tourTitle))
				.setText(tourStop.title);
		initCheckInButton();
		TextView tourOverview = (TextView) calloutChildLayout
				.findViewById(R.id.tourOverview);
		tourOverview.setText(Html.fromHtml(tourStop.overview));
		
		ImageButton bClose = (ImageButton) calloutChildLayout
				.findViewById(R.id.tourStopCalloutClose);
		bClose.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				hideDetailsCallout();				
			}
		});

	}

	/**
	 * Delayed stop update run from TourStopDetailUpdateTask: scrolls the callout to the top, fades
	 * in the new text and shows the stop's "now" slider image as its number. Fields hidden in stop
	 * mode fade only if they are showing.
	 */
	private void setTourStopDetailCalloutWithAnimation(
			MTourStop tourStop, LinearLayout calloutChildLayout) {
		ScrollView scrollView = (ScrollView) findViewById(R.id.tourStopScrollLayout);

		scrollView.fullScroll(ScrollView.FOCUS_UP);

		TextView title = (TextView) calloutChildLayout
				.findViewById(R.id.tourTitle);
		TAAnimationUtil.fadein(title, ANIMATION_TIME);
		title.setText(tourStop.title);

		TextView overview = (TextView) calloutChildLayout
				.findViewById(R.id.tourOverview);
		TAAnimationUtil.fadein(overview, ANIMATION_TIME);
		overview.setText(Html.fromHtml(tourStop.overview));

		ImageView position = (ImageView) calloutChildLayout
				.findViewById(R.id.tourStopCalloutNumberIcon);
		// Only real stops reach here, and each of them got a state array in fillSliderMarkers.
		position.setImageDrawable(mBitmapDrawableStates.get(tourStop)[1]);

		TextView tourLength = ((TextView) calloutChildLayout
				.findViewById(R.id.tourLength));
		if (tourLength != null && tourLength.isShown()) {
			TAAnimationUtil.fadein(tourLength, ANIMATION_TIME);
		}

		TextView tourDuration = ((TextView) calloutChildLayout
				.findViewById(R.id.tourDuration));
		if (tourDuration != null && tourDuration.isShown()) {
			TAAnimationUtil.fadein(tourDuration, ANIMATION_TIME);
		}

		LinearLayout partners = ((LinearLayout) calloutChildLayout
				.findViewById(R.id.tourPartnersLayout));
		if (partners != null && partners.isShown()) {
			TAAnimationUtil.fadein(partners, ANIMATION_TIME);
		}

		TextView tips = ((TextView) calloutChildLayout
				.findViewById(R.id.tourTips));
		if (tips != null && tips.isShown()) {
			TAAnimationUtil.fadein(tips, ANIMATION_TIME);
		}

		TextView copyright = ((TextView) calloutChildLayout
				.findViewById(R.id.tourCopyright));
		if (copyright != null && copyright.isShown()) {
			TAAnimationUtil.fadein(copyright, ANIMATION_TIME);
		}
		
		ImageButton bClose = (ImageButton) calloutChildLayout
				.findViewById(R.id.tourStopCalloutClose);
		
		bClose.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				hideDetailsCallout();				
			}
		});

	}
	
	/**
	 * Set the default color on the tour tracks.
	 */
	private void setTrackDefaultColor() {
		// Changes each track's Paint in place, using the same green as the paint created in
		// getTourMapTrack.
		for (MapTrack track : mTracks) {
			track.getPaint().setColor(Color.parseColor("#0A9D05"));
		}
	}

	/**
	 * Set the finished color on the tour tracks.
	 */
	private void setTrackFinishedColor() {
		for (MapTrack track : mTracks) {
			track.getPaint().setColor(Color.parseColor("#FF9D05"));
		}
	}


	/**
	 * Tapping anywhere on the callout hides it.
	 */
	private void showDetailsCallout() {
		LinearLayout llCallout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);
		llCallout.setVisibility(View.VISIBLE);
		llCallout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				hideDetailsCallout();
				
			}
		});
	}

	private void showDrawer() {
		mSlidingDrawer.open();
	}

	/**
	 * Restyles every stop marker for the current selection. Markers are added to the map only when
	 * it has none yet; later calls change the same marker objects in place.
	 */
	private void showMarkersOnMap() {

		List<MapMarker> overlays = new ArrayList<MapMarker>();
		MTourStop tourStop;
		GeoPoint geoPoint;
		int pos = 0;
		// Map numbers start at 1 and count only major stops.
		int level = 1;
		for (MapMarker item : mTourStopMarkers) {
			geoPoint = item.getCoordinate();
			tourStop = (MTourStop) item.getTag();
			// A marker with a zero latitude or longitude is skipped and does not advance the
			// number. pos still advances, so it stays equal to the marker index compared with
			// mMarkerSelectedPosition.
			if (geoPoint.getLatitudeE6() != 0
					&& geoPoint.getLongitudeE6() != 0) {
				updateMarkerDrawablesForStop(item, tourStop, level, pos);
				if (item.getDrawable() != null) {
					overlays.add(item);
				}

				if (tourStop.stopLevel != null && tourStop.stopLevel == 0) {
					++level;
				}
			}

			++pos;
		}

		if (mMapView.getMarkers().size() == 0) {
			mMapView.addMarkers(overlays);
		}

	}

	/**
	 * Show tour details
	 */
	private void showMiscDetails() {
		LinearLayout calloutChildLayout = (LinearLayout) findViewById(R.id.tourStopCalloutLayout);

		((TextView) calloutChildLayout.findViewById(R.id.tourLength))
				.setVisibility(View.VISIBLE);
		((TextView) calloutChildLayout.findViewById(R.id.tourDuration))
				.setVisibility(View.VISIBLE);

		((LinearLayout) calloutChildLayout
				.findViewById(R.id.tourPartnersLayout))
				.setVisibility(View.VISIBLE);

		((ImageView) calloutChildLayout
				.findViewById(R.id.tourStopCalloutNumberIcon))
				.setVisibility(View.GONE);

		((TextView) calloutChildLayout.findViewById(R.id.tourTips))
				.setVisibility(View.VISIBLE);

		((TextView) calloutChildLayout.findViewById(R.id.tourCopyright))
				.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears focus on every marker on the map, not just stop markers.
	 */
	private void unfocusMarkers() {
		for (MapMarker marker : mMapView.getMarkers()) {
			marker.setFocused(false);
		}
	}

	/**
	 * Restyles markers, then sets the track colour: finished only when the selection is strictly
	 * past the marker count, default otherwise.
	 */
	private void updateMarkerDrawables() {

		showMarkersOnMap();

		if (mMarkerSelectedPosition > mTourStopMarkers.size()) {
			setTrackFinishedColor();
			return;
		}

		setTrackDefaultColor();
	}

	/**
	 * Chooses a marker's normal and focused images from its place relative to the selection. With
	 * selection 2, markers 0 to 2 are visited: a major one gets the numbered "after" image and
	 * focuses to "now". Markers from 3 on are upcoming and use "before" and "now". Minor stops use
	 * fixed unnumbered images at a low z index.
	 */
	private void updateMarkerDrawablesForStop(MapMarker item,
			MTourStop tourStop, int level, int pos) {

		BitmapDrawable numberedMarkerBeforeDrawable;
		BitmapDrawable numberedMarkerAfterDrawable;

		float density = getResources().getDisplayMetrics().density;

		// A selection of -1 (start placeholder) makes every marker upcoming.
		if (pos <= mMarkerSelectedPosition) {
			if (tourStop.stopLevel != null && tourStop.stopLevel == 0) {
				Bitmap bmp = this.mTourStopAfterMarker.getBitmap();
				numberedMarkerBeforeDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnMapMarker(bmp, level, density));

				Bitmap bmpNow = this.mTourStopNowMarker.getBitmap();

				numberedMarkerAfterDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnMapMarker(bmpNow, level, density));
			} else {
				// A visited minor stop keeps whatever focused image it already had.
				item.setDrawable(getResources().getDrawable(
						R.drawable.tourmap_marker_minor_after));
				item.setZIndex(MapMarker.Z_INDEX_LOW);
				return;
			}

			if (numberedMarkerBeforeDrawable != null) {
				item.setDrawable(numberedMarkerBeforeDrawable);
			}

			if (numberedMarkerAfterDrawable != null) {
				item.setDrawableFocused(numberedMarkerAfterDrawable);
			}

		} else {
			if (tourStop.stopLevel != null && tourStop.stopLevel == 0) {
				Bitmap bmp = mTourStopBeforeMarker.getBitmap();
				numberedMarkerBeforeDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnMapMarker(bmp, level, density));

				Bitmap bmpNow = mTourStopNowMarker.getBitmap();

				numberedMarkerAfterDrawable = new BitmapDrawable(
						DrawUtils.drawNumberOnMapMarker(bmpNow, level, density));
			} else {
				item.setDrawable(getResources().getDrawable(
						R.drawable.tourmap_marker_minor_before));
				item.setDrawableFocused(getResources().getDrawable(
						R.drawable.tourmap_marker_minor_now));
				item.setZIndex(MapMarker.Z_INDEX_LOW);
				return;
			}

			if (numberedMarkerBeforeDrawable != null
					&& numberedMarkerAfterDrawable != null) {
				item.setDrawable(numberedMarkerBeforeDrawable);
				item.setDrawableFocused(numberedMarkerAfterDrawable);
			}
		}

	}

	/**
	 * Converts a model track into a map track with start and end markers and a rounded green
	 * stroke 5 wide; a null track gives null.
	 */
	public MapTrack getTourMapTrack(MTrack track) {
		if (track != null) {

			MapTrack mapTrack = new MapTrack();
			mapTrack.setTrack(track.getTrack());

			setEndMarker(mapTrack);
			setStartMarker(mapTrack);

			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#0A9D05"));
			paint.setStyle(Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(5);
			paint.setDither(false);
			paint.setAntiAlias(true);
			mapTrack.setPaint(paint);

			return mapTrack;
		}

		return null;
	}

	/*****************************************************************************
	 * Handlers and Listeners
	 ***************************************************************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The sign-in popup was accepted, so the login screen opens next; its return is handled by
		// the next branch.
		if (requestCode == RESULT_SIGNIN_POPUP_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(this, LoginFacebookActivity.class);
				intent.putExtra("parent_activity",
						GoogleAnalyticsHelper.getActivityName(this));
				startActivityForResult(intent, RESULT_LOGIN_REQUEST_CODE);
			}
		} else if (requestCode == RESULT_LOGIN_REQUEST_CODE) {
			// After login, check-in opens only if the user is now logged in and a stop is still
			// selected.
			if (UserLoginHelper.isUserLoggedIn() && mCurrentTourStop != null) {
				openCheckIn(mCurrentTourStop);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Returns the bookmark state to the caller, using the launching intent as the result.
	 */
	@Override
	public void onBackPressed() {
		// indicate whether it is bookmarked or not after the user
		// clicking on the back button
		getIntent().putExtra(INTENT_RESULT_BOOKMARK_FLAG,
				mTour.mIsBookmarked);
		setResult(RESULT_OK, getIntent());

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tour_map);
		super.onCreate(savedInstanceState);

		// Loads the tour and everything the setup below reads: tracks for initView, stops and
		// pictures for the markers and gallery, partners for the callout. A missing id uses 0.
		mTour = MTour.getById(getIntent().getIntExtra(INTENT_TOUR_ID, 0));
		mTour.fetchTracks();
		mTour.fetchBookmark();
		mTour.fetchTourStops();
		mTour.fetchPartners();
		MTourStop.fetchPictures(mTour.mTourStops);

		// Order matters: base images come first, initView builds the markers and the drawer,
		// fillSliderMarkers fills states for real stops, and initImageGallery adds the
		// placeholders last.
		initMarkers();
		initView();
		fillSliderMarkers();
		initImageGallery();

		MRecent.logRecentDataAsync(2, mTour.tourId);
	}

	@Override
	public void onMapCalloutTap(MotionEvent event) {
	}

	@Override
	public void onMapMarkerTap(MapMarker focusedMarker) {


		MTourStop tourStop = (MTourStop) focusedMarker.getTag();

		// Only the tapped marker stays focused.
		unfocusMarkers();
		focusedMarker.setFocused(true);
		// Because of the leading start placeholder, the index in mTourStops equals this stop's
		// gallery position, which setSelection expects; the marker index is one less.
		int galleryPosition = mTour.mTourStops.indexOf(tourStop);
		mMarkerSelectedPosition = galleryPosition - 1;
		mGallery.setSelection(galleryPosition, true);
		if(mSlidingDrawer.isOpened()==false)
		{
			showDrawer();
		}

		// Restyles for the new selection; unlike onItemSelected, this runs whether or not the
		// drawer was open before.
		updateMarkerDrawables();
		try {
			String elabel = AnalyticsHelper.getEventLabel(mTour,
					mMarkerSelectedPosition);
			// Track event of marker tapped
			AnalyticsHelper.trackEvent(this, "Marker Tapped", elabel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapSingleTapConfirmed(MotionEvent e) {
		// A tap on empty map closes the drawer and sets the selection to marker 0, so the first
		// marker is styled as visited and the rest as upcoming.
		hideDrawer();
		unfocusMarkers();
		mMarkerSelectedPosition = 0;
		updateMarkerDrawables();
	}

	@Override
	public void onNewLocation(Location location) {
		super.onNewLocation(location);
		// The adapter exists only after initImageGallery; location updates that arrive earlier are
		// not forwarded.
		if (mTourGalleryAdapter != null) {
			mTourGalleryAdapter.onNewLocation(location);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// Refreshes the check-in state, for example after returning from CheckInActivity or the
		// login screens.
		initCheckInButton();
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first focus gain after initView sets the flag, when the map and drawer
		// have been laid out.
		if (this.mCenterTourOnMap && hasFocus == true) {
			centerTourOnMap();
			mCenterTourOnMap = false;
		}
	}

	/**
	 * Waits 500 ms in the background, then fills the callout on the UI thread with the stop and
	 * layout passed to execute. The arguments are kept in a field so onPostExecute can read them.
	 * A cancelled task ends its sleep early and never reaches onPostExecute.
	 */
	public class TourStopDetailUpdateTask
			extends AsyncTask<Object, Void, Void> {

		Object[] params = null;

		@Override
		protected Void doInBackground(Object... params) {

			try {
				this.params = params;
				Thread.sleep(500);
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			setTourStopDetailCalloutWithAnimation(
					(MTourStop) params[0], (LinearLayout) params[1]);

		}

	}

}
