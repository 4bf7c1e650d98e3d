/*
 * Map screen where the user places a pin for a point of interest and submits the pin's coordinates
 * as a location report. onCreate loads the POI named by the poi_id extra and closes at once if
 * none exists; otherwise it builds a header with a Done button and an address callout. The
 * isReportNonGeo extra stops the map from centring on the POI and instead fits the whole city
 * whenever window focus changes. Done turns the pin position into degrees, sends the report right
 * away or stores it locally when there is no network, and returns RESULT_OK; a zero coordinate
 * returns RESULT_CANCELED instead.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.lib.map.osm.GeoPoint;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ReportIncorrectLocationHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.POIDetailMapCalloutView;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

public class ReportIncorrectLocationMapActivity extends CustomLocationMapActivity {

    /**
     * When true, the map is not centred on the POI, and each focus change zooms the map out to the
     * whole city.
     */
    public static final String INTENT_IS_REPORT_NON_GEO = "isReportNonGeo";
    private LinearLayout mCallOutLayout;
    private boolean mIsReportNonGeoLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.report_incorrect_location_map);
        super.onCreate(savedInstanceState);

        // A missing poi_id reads as 0.
        int poiId = getIntent().getIntExtra("poi_id", 0);

        mIsReportNonGeoLocation =
            getIntent().getBooleanExtra(INTENT_IS_REPORT_NON_GEO, false);

        mPoi = MPointOfInterest.getByServerId(poiId);
        if (mPoi != null) {
            // The location detail loaded here supplies the address shown in the callout.
            mPoi.fetchBookmark();
            mPoi.fetchLocationDetail();
        }

        if (mIsReportNonGeoLocation) {
            // The centring flag is always the opposite of the report-non-geo extra.
            mCenterMapOnPoi = false;
        } else {
            mCenterMapOnPoi = true;
        }
        mUpdatePinLocation = false;
        mBlockUpdatePinLocation = false;
        // Checked after the map flags are set; finish plus return keeps the header and callout
        // setup from ever using a null POI.
        if (mPoi == null) {
            finish();
            return;
        }
        initHeader();
        initView();
        initAddressCallOut();
    }

    private void initAddressCallOut() {
        mCallOutLayout = (LinearLayout) findViewById(R.id.callOutLayout);

        // With no location detail the callout area is left empty.
        if ((mPoi.mLocationDetail) != null) {
            LayoutInflater layoutInflater = getLayoutInflater();

            POIDetailMapCalloutView view = (POIDetailMapCalloutView) layoutInflater
                .inflate(R.layout.poi_detail_map_item, null);
            POIDetailMapCalloutView.ViewHolder viewHolder = view.initView();
            view.setParentActivity(this);
            view.setViewForPOI(mPoi.mLocationDetail.address, viewHolder,
                mAppContext.mLocationListener.getLastKnownLocation());

            // The empty listener makes the callout take taps without doing anything.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            });

            // Clearing first leaves exactly one callout in the layout.
            mCallOutLayout.removeAllViews();
            mCallOutLayout.addView(view);
        } else {
            mCallOutLayout.removeAllViews();
        }
    }

    private void initHeader() {
        HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header);
        header.setTitle(getString(R.string.map_location));
        header.showRightButton();

        Button doneButton = header.getRightButton();
        doneButton.setText(getString(R.string.done));
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doneButtonClicked();
            }

        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsReportNonGeoLocation) {
            // This runs on every focus change, whether the window gains or loses focus.
            setCenterAndZoonOnEntireCity();
        }
    }

    private void doneButtonClicked() {
        // retrieve information for the report
        ReportIncorrectLocationHelper helper = ReportIncorrectLocationHelper.getInstance();
        GeoPoint geoPoint = mPoiMarker.getCoordinate();
        // Converts microdegrees to degrees; for example 48856600 / 1E06 gives 48.8566.
        double latitude = geoPoint.getLatitudeE6() / 1E06;
        double longitude = geoPoint.getLongitudeE6() / 1E06;

        // If either coordinate is exactly zero, the report is dropped and the screen returns
        // RESULT_CANCELED.
        if (latitude != 0 && longitude != 0) {
            if (NetworkInfoUtils
                .isNetworkConnectivityAvailable(ReportIncorrectLocationMapActivity.this)) {
                // send report async
                helper.sendAsync(mPoi.pointOfInterestServerId, latitude, longitude,
                        System.currentTimeMillis());
            } else {
                // save report locally if no network
                helper.save(mPoi.pointOfInterestServerId, latitude, longitude,
                        System.currentTimeMillis());
            }
            // The result is set and the activity finishes before the analytics event is sent,
            // which labels the event with the POI.
            setResult(RESULT_OK);
            finish();
            AnalyticsHelper.trackEvent(ReportIncorrectLocationMapActivity.this, "DoneButtonClicked",
                AnalyticsHelper.getEventLabel(mPoi));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
