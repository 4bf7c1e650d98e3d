/*
 * Shows a compass screen that points from the user's position toward one stored place: a point of
 * interest, a user-saved place, an ATM or a transit stop. onCreate picks the kind by which intent
 * id is non-zero, loads it into mModelObject and runs a matching pair of init methods. The first
 * pair member gives the compass its bearing and label, and the second inflates a detail row into
 * the callout container. The orientation sensor turns the needle, while location updates, active
 * between onResume and onPause, recompute bearing and distance in onNewLocation. Tapping the row
 * or the header's map button ends the activity, returning the object and a show_map flag.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.location.LocationRequest;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MLocationDetail;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.models.Model;
import com.fendario.android.lib.cityguide.views.AtmItemView;
import com.fendario.android.lib.cityguide.views.CompassView;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.POIListItemView;
import com.fendario.android.lib.cityguide.views.TransitItemView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.GoogleDirectionHelper;
import com.fendario.android.lib.common.location.TALocationClient;

import java.util.List;

/**
 * Implements TALocationListener so that, once added in onResume, the app's location listener
 * delivers each new fix to onNewLocation.
 */
public class POICompassActivity extends CGActivity implements TALocationClient.TALocationListener
{
	/**
	 * Intent extra keys for the target's id. A missing extra reads as 0, and onCreate checks them
	 * in the order custom, POI, ATM, then falls through to transit.
	 */
	public static final String	INTENT_POI_ID = "poi_id";
	public static final String	INTENT_CUSTOM_POI_ID = "custom_poi_id";
	public static final String	INTENT_TRANSIT_STOP_ID = "transit_stop_id";
	public static final String	INTENT_ATM_ID = "atm_id";
	/**
	 * Static, so it is shared by every instance of the activity, and each onCreate overwrites it
	 * with the system sensor service.
	 */
	private static SensorManager mSensorManager;
	/**
	 * True only when onCreate found and registered an orientation sensor; onResume, onPause and
	 * onDestroy all check it before touching the sensor listener.
	 */
	private boolean mSensorrunning;

	/**
	 * Holds one of the four model kinds. Only the view and holder fields matching that kind get
	 * set; the others stay null.
	 */
	private ILocationObject mModelObject;
	private POIListItemView.ViewHolder mPOIViewHolder;
	private POIListItemView mPOIListItemView;
	private TransitItemView.ViewHolder mTransitViewHolder;
	private TransitItemView mTransitItemView;
	private AtmItemView.ViewHolder mAtmViewHolder;
	private AtmItemView mAtmItemView;
	private CompassView mCompassView;
    /**
     * Latest known fix. It is null when none was available at start and is replaced on each
     * onNewLocation; the rows and the directions analytics read it.
     */
    private Location      mLocation;
    /**
     * Built at the end of onCreate and handed to the location listener in onResume.
     */
    private LocationRequest mLocationRequest;

	private SensorEventListener mySensorEventListener = new SensorEventListener()
	{
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }

		public void onSensorChanged(SensorEvent event)
		{
			// For TYPE_ORIENTATION events, values[0] is the azimuth in degrees, so the needle
			// turns as the device heading changes.
			mCompassView.updateDirection(event.values[0]);
		}
	};
	
    /**
     * Sets the compass target and label for a server point of interest, and must run before
     * initPOIView because it sets mLocation.
     */
    private void initPOICompass()
    {
		mCompassView = (CompassView) findViewById(R.id.mycompassview);
		final MPointOfInterest mPOI = (MPointOfInterest) mModelObject;
		mCompassView.mpointOfInterestServerId = mPOI.pointOfInterestServerId;
		mLocation = mAppContext.mLocationListener.getLastKnownLocation();
        // With no last known fix, the bearing is computed from latitude 0, longitude 0 until the
        // first onNewLocation replaces it.
        if (mLocation != null)
        {
    		mCompassView.updateBarring(mLocation.getLatitude(),
                    mLocation.getLongitude(), mPOI.latitude, mPOI.longitude);
        }else 
        {
        	mCompassView.updateBarring(0, 0, mPOI.latitude, mPOI.longitude);
        }
		
		// Loads the linked location detail only when an id is present, so its street address can
		// be used as the compass label.
		if (mPOI.locationDetailId != null)
		{
			mPOI.mLocationDetail = Model.getById(MLocationDetail.class, mPOI.locationDetailId.intValue());
		}

		if (mPOI.mLocationDetail != null)
			mCompassView.mStreetAddress = mPOI.mLocationDetail.address;
		else
			mCompassView.mStreetAddress = mPOI.name;

    }

    /**
     * Same flow as initPOICompass, for a user-saved place.
     */
    private void initCustomPOICompass()
    {
		mCompassView = (CompassView) findViewById(R.id.mycompassview);
		final MUserPointOfInterest mPOI = (MUserPointOfInterest) mModelObject;
		mCompassView.mpointOfInterestServerId = mPOI.pointOfInterestServerId;
		mLocation = mAppContext.mLocationListener.getLastKnownLocation();
        if (mLocation != null)
        {
    		mCompassView.updateBarring(mLocation.getLatitude(),
                    mLocation.getLongitude(), mPOI.latitude, mPOI.longitude);
        }else 
        {
        	mCompassView.updateBarring(0, 0, mPOI.latitude, mPOI.longitude);
        }
        // An empty or null address falls back to the name; for example, an address of "" shows the
        // name instead.
        if ((mPOI.address != null) && (mPOI.address.length() > 0))
			mCompassView.mStreetAddress = mPOI.address;
		else
			mCompassView.mStreetAddress = mPOI.name;
    }

    /**
     * Transit stops set no server id on the compass, and their label is always the stop name.
     */
    private void initTransitCompass()
    {
		mCompassView = (CompassView) findViewById(R.id.mycompassview);
		final MTransitStop mPOI = (MTransitStop) mModelObject;
		mLocation = mAppContext.mLocationListener.getLastKnownLocation();
        if (mLocation != null)
        {
    		mCompassView.updateBarring(mLocation.getLatitude(),
                    mLocation.getLongitude(), mPOI.latitude, mPOI.longitude);
        }else 
        {
        	mCompassView.updateBarring(0, 0, mPOI.latitude, mPOI.longitude);
        }
		
			mCompassView.mStreetAddress = mPOI.name;
    }

    /**
     * ATMs, like transit stops, set no server id and use the name as the label.
     */
    private void initAtmCompass()
    {
		mCompassView = (CompassView) findViewById(R.id.mycompassview);
		final MAtm mPOI = (MAtm) mModelObject;
		mLocation = mAppContext.mLocationListener.getLastKnownLocation();
        if (mLocation != null)
        {
    		mCompassView.updateBarring(mLocation.getLatitude(),
                    mLocation.getLongitude(), mPOI.latitude, mPOI.longitude);
        }else 
        {
        	mCompassView.updateBarring(0, 0, mPOI.latitude, mPOI.longitude);
        }
		
			mCompassView.mStreetAddress = mPOI.name;
    }

    /**
     * Inflates a POI row, fills it using mLocation for distance, and adds it on top of the callout
     * container.
     */
    private void initPOIView()
    {
		final MPointOfInterest mPOI = (MPointOfInterest) mModelObject;

		mPOIListItemView = (POIListItemView) this.getLayoutInflater().inflate(R.layout.poi_list_item, null);
        mPOIViewHolder = mPOIListItemView.initView();

        mPOIListItemView.setViewForPOI(mPOI, mPOIViewHolder, mLocation);

        // Tapping the row returns the launching intent with the object and show_map false, then
        // closes with the slide-down animation.
        mPOIListItemView.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				final Intent i = getIntent();
				i.putExtra("location_object", mPOI);
				i.putExtra("show_map", false);
				setResult(RESULT_OK, i);
				overridePendingTransition(0, R.anim.slide_down);
				finish();
			}
		});
        final LinearLayout mDetailContainer = (LinearLayout) findViewById(R.id.calloutLayout);
		mDetailContainer.addView(mPOIListItemView);
		mDetailContainer.bringToFront();
    }

    private void initCustomPOIView()
    {

		final MUserPointOfInterest mPOI = (MUserPointOfInterest) mModelObject;

		mPOIListItemView = (POIListItemView) this.getLayoutInflater().inflate(R.layout.poi_list_item, null);
        mPOIViewHolder = mPOIListItemView.initView();

        mPOIListItemView.setViewForCustomPOI(mPOI, mPOIViewHolder, mLocation);

        mPOIListItemView.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				final Intent i = getIntent();
				i.putExtra("location_object", mPOI);
				i.putExtra("show_map", false);
				setResult(RESULT_OK, i);
				overridePendingTransition(0, R.anim.slide_down);
				finish();
			}
		});
        final LinearLayout mDetailContainer = (LinearLayout) findViewById(R.id.calloutLayout);
		mDetailContainer.addView(mPOIListItemView);
		mDetailContainer.bringToFront();
    }

    /**
     * Same row flow as initPOIView, using the transit row layout.
     */
    private void initTransitView()
    {
		final MTransitStop mPOI = (MTransitStop) mModelObject;

		mTransitItemView = (TransitItemView) this.getLayoutInflater().inflate(R.layout.transit_map_item, null);
		mTransitViewHolder = mTransitItemView.initView();

		mTransitItemView.setViewForTransit(mPOI, mTransitViewHolder, mLocation, (MPointOfInterest) null, true, 1);

		mTransitItemView.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				final Intent i = getIntent();
				i.putExtra("location_object", mPOI);
				i.putExtra("show_map", false);
				setResult(RESULT_OK, i);
				overridePendingTransition(0, R.anim.slide_down);
				finish();
			}
		});
        final LinearLayout mDetailContainer = (LinearLayout) findViewById(R.id.calloutLayout);
		mDetailContainer.addView(mTransitItemView);
		mDetailContainer.bringToFront();
    }

	/**
	 * Same row flow for an ATM, using the ATM row layout.
	 */
	private void initAtmView()
    {
		final MAtm mPOI = (MAtm) mModelObject;

		mAtmItemView = (AtmItemView) this.getLayoutInflater().inflate(R.layout.atm_item, null);
		mAtmViewHolder = mAtmItemView.initView();

		mAtmItemView.setViewForAtm(mPOI, mAtmViewHolder, mLocation,  null);

		mAtmItemView.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				final Intent i = getIntent();
				i.putExtra("location_object", mPOI);
				i.putExtra("show_map", false);
				setResult(RESULT_OK, i);
				overridePendingTransition(0, R.anim.slide_down);
				finish();
			}
		});
        final LinearLayout mDetailContainer = (LinearLayout) findViewById(R.id.calloutLayout);
		mDetailContainer.addView(mAtmItemView);
		mDetailContainer.bringToFront();
    }

    /**
     * Wires the direction button: it opens directions, then records a Directions analytics event
     * with the current distance.
     */
    private void initDirectionButton()
    {
		final Button directionButtn = (Button) findViewById(R.id.pointMeThereDirectionButton);
        directionButtn.bringToFront();
        directionButtn.setOnClickListener(new View.OnClickListener()
        {
                                public void onClick(View v)
                                {
                                        // Directions start before the analytics step, so any
                                        // failure in tracking cannot stop navigation from opening.
                                        startDirection();
                                        // Any exception here, such as mLocation still being null,
                                        // only skips the analytics event.
                                        try
                                        {
                                            // The distance is truncated to whole meters and passed
                                            // as the event value.
                                            int lMeters = (int) DistanceHelper.getDistanceBetween(mLocation.getLatitude(), mLocation.getLongitude(), mModelObject.getLatitude(), mModelObject.getLongitude());
                                            if (mModelObject instanceof MPointOfInterest)
    						AnalyticsHelper.trackEvent(POICompassActivity.this, "Directions", AnalyticsHelper.getEventLabel((MPointOfInterest) mModelObject), null, lMeters);
                                            else
    						AnalyticsHelper.trackEvent(POICompassActivity.this, "Directions", AnalyticsHelper.getEventLabel((MTransitStop) mModelObject), null, lMeters);
                                                    
    				}
    				catch (Exception e)
    				{
    					e.printStackTrace();
    				}
                                }
                        });
    }

    /**
     * Sets the header title and turns its right button into a map button.
     */
    private void initHeaderView()
    {

        final HeaderActionBarView mHeaderView = (HeaderActionBarView) findViewById(R.id.header);

        final Button mRightButton = mHeaderView.getRightButton();
        mRightButton.setText(getString(R.string.map));
        mHeaderView.showRightButton();

        mHeaderView.setTitle(getString(R.string.point_me_there));

        mRightButton.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v)
			{
				// Unlike the row taps, this builds a fresh intent carrying show_map true.
				final Intent i = new Intent();
				i.putExtra("show_map", true);
				// Each check casts to the concrete type, so the object is stored under
				// location_object with the putExtra overload for that type.
				if (mModelObject instanceof MPointOfInterest)
                    i.putExtra("location_object", (MPointOfInterest) mModelObject);
				if (mModelObject instanceof MTransitStop)
                    i.putExtra("location_object", (MTransitStop) mModelObject);
                if (mModelObject instanceof MAtm)
                    i.putExtra("location_object", (MAtm) mModelObject);
				if (mModelObject instanceof MUserPointOfInterest)
                    i.putExtra("location_object", (MUserPointOfInterest) mModelObject);
				setResult(RESULT_OK, i);
                // finish runs before overridePendingTransition, so the push-bottom-out animation
                // applies to this close.
                finish();
                overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
			}
		});

    }


    /**
     * Inflates the layout, starts the orientation sensor, loads the target from the intent extras,
     * builds both the compass and the row, then prepares the location request.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A layout failure, including running out of memory, prints the error and asks the
        // activity to finish.
        try
        {
            setContentView(R.layout.poi_point_me_there);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.finish();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            this.finish();
        }

        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // The first orientation sensor in the list is registered at normal delay.
        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        
        if (sensors.size() > 0)
        {
            mSensorManager.registerListener(mySensorEventListener,
                    sensors.get(0),
                    SensorManager.SENSOR_DELAY_NORMAL);

        	mSensorrunning = true;
        }
        else
        {
        	mSensorrunning = false;
        	Toast.makeText(this, "No Orientation Sensor Available", Toast.LENGTH_LONG).show();
        	// With no sensor, a toast explains why and the activity finishes. mSensorrunning stays
        	// false, so later unregister calls are skipped.
        	finish();
        }
        
        final int lPOIID = this.getIntent().getIntExtra(INTENT_POI_ID, 0);
        final int lCustomPOIID = this.getIntent().getIntExtra(INTENT_CUSTOM_POI_ID, 0);
        final int lTransitStopID = this.getIntent().getIntExtra(INTENT_TRANSIT_STOP_ID, 0);
        final int lAtmID = this.getIntent().getIntExtra(INTENT_ATM_ID, 0);
        // The checks run in a fixed order. When no id is set, the final branch looks up a transit
        // stop with id 0.
        if (lCustomPOIID != 0)
        {
			mModelObject = MUserPointOfInterest.getById(lCustomPOIID);
			final MUserPointOfInterest mPOI = (MUserPointOfInterest) mModelObject;
            // A user place with no server id is given its own local id, so the compass receives a
            // non-zero id.
            if (mPOI.pointOfInterestServerId == 0)
                mPOI.pointOfInterestServerId = mPOI.userPointOfInterestId;
            initCustomPOICompass();
            initCustomPOIView();
        }
        else if (lPOIID != 0)
        {
        	// The bookable experience is fetched before the compass and row are built.
        	mModelObject = MPointOfInterest.getByServerId(lPOIID);
			((MPointOfInterest) mModelObject).fetchBookableExperience();
			initPOICompass();
			initPOIView();
        }
		else if (lAtmID != 0)
        {
        	mModelObject = MAtm.getById(lAtmID);
			initAtmCompass();
			initAtmView();
        }
        else
        {
        	// The bookmark is fetched before the compass and row are built.
        	mModelObject = MTransitStop.getById(lTransitStopID);
			((MTransitStop) mModelObject).fetchBookmark();
			initTransitCompass();
			initTransitView();
        }

        // Both handlers read mModelObject, so they are wired only after a branch above has set it.
        initHeaderView();
        initDirectionButton();

        // High accuracy with interval 0 and smallest displacement 0 asks for updates as often as
        // the provider supplies them.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(0);
        mLocationRequest.setSmallestDisplacement(0);

    }

	/**
	 * Unregisters the sensor again on teardown whenever one was found at creation.
	 */
	public void onDestroy()
    {
		super.onDestroy();
		if (mSensorrunning)
			mSensorManager.unregisterListener(mySensorEventListener);
    }

    /**
     * Stops location delivery and the sensor while the screen is not in the foreground.
     */
    @Override
    public void onPause()
    {
		super.onPause();
		mAppContext.mLocationListener.removeLocationListener(this);
	    mAppContext.mLocationListener.stopLocationUpdates();
		if (mSensorrunning)
			mSensorManager.unregisterListener(mySensorEventListener);
    }

    /**
     * Resumes location updates and re-registers the default orientation sensor. It also runs right
     * after onCreate, so it must tolerate the registration already made there.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        mAppContext.mLocationListener.requestLocationUpdates(mLocationRequest);
        mAppContext.mLocationListener.addLocationListener(this);
        if (mSensorrunning)
            mSensorManager.registerListener(mySensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_NORMAL);
    }

	/**
	 * Stores the fix, re-aims the compass and refreshes the distance on whichever row exists. ATMs
	 * have no branch, so only their compass updates.
	 */
	@Override
    public void onNewLocation(Location pLocation)
    {
        // Any error while updating is printed and that fix is dropped, leaving the activity
        // running.
        try
        {
            mLocation = pLocation;
            mCompassView.updateBarring(pLocation.getLatitude(),
                pLocation.getLongitude(), mModelObject.getLatitude(), mModelObject.getLongitude());
            if (mModelObject instanceof MPointOfInterest)
            {
    		    mPOIListItemView.updateProximityAndPrice(mPOIViewHolder, pLocation, (MPointOfInterest) mModelObject);
            }
            else if (mModelObject instanceof MTransitStop)
            {
                mTransitItemView.updateProximity(mTransitViewHolder, pLocation, (MTransitStop) mModelObject, (MPointOfInterest)null);
            }
            else if (mModelObject instanceof MUserPointOfInterest)
            {
                mPOIListItemView.updateProximity(mPOIViewHolder, pLocation, (MUserPointOfInterest) mModelObject);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens directions from the listener's last known location, not mLocation, to the target's
     * coordinates.
     */
    private void startDirection()
    {
    	GoogleDirectionHelper.startDirection(this, mAppContext.mLocationListener.getLastKnownLocation(), mModelObject.getLatitude().doubleValue(), mModelObject.getLongitude().doubleValue());
    }
}
