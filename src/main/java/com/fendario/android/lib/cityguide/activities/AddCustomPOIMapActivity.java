/*
 * Lets the user drop a pin on a map to define a new place, name it, and then either save it as
 * their own place or go on to check in there. onCreate picks the starting coordinates in mPoi,
 * from the intent, the city centre or the last known location, and then builds the header and
 * views. When the window gains focus, the map is centred on those coordinates. The header button
 * copies the pin's position back into mPoi and requires a non-blank title. It then either saves an
 * MUserPointOfInterest and returns its id and coordinates as the result, or looks for a same-named
 * place nearby before opening CheckInActivity.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.List;

import org.apache.commons.lang.WordUtils;

public class AddCustomPOIMapActivity extends CustomLocationMapActivity {

    public static final String INTENT_POI_NAME = "INTENT_POI_NAME";
    public static final String INTENT_SHOW_TAP_AND_HOLD_MESSAGE = "INTENT_SHOW_TAP_AND_HOLD_MESSAGE";
    public static final String INTENT_SHOW_CHECK_IN_BUTTON = "INTENT_SHOW_CHECK_IN_BUTTON";
    public static final String INTENT_MARKER_LAT = "INTENT_MARKER_LAT";
    public static final String INTENT_MARKER_LON = "INTENT_MARKER_LON";
    public static final String INTENT_MARKER_ID = "INTENT_MARKER_ID";
    public static final String INTENT_MARKER_RESOURCE_ID = "INTENT_MARKER_RESOURCE_ID";
    public static final String INTENT_HEADER_TITLE = "INTENT_HEADER_TITLE";
    public static final String INTENT_HOME_BASE_SELECTION = "INTENT_HOME_BASE_SELECTION";
    public static final String INTENT_HOME_BASE_PARENT = "INTENT_HOME_BASE_PARENT";

    /**
     * 804.672 m is half a statute mile (1609.344 / 2), the search radius used by
     * checkInButtonClicked.
     */
    private static final float MAX_RADIUS_METERS = 804.672f;

    private TextView mTitle = null;
    private TextView mAddress = null;
    private String mSearchText = "";
    private boolean mShowCheckInButton;
    private boolean mIsHomeBase;
    private String mParentActivity;

    @Override
    public void onCreate(Bundle savedInstance) {
        setContentView(R.layout.add_custom_poi_map);
        super.onCreate(savedInstance);
        // Chooses the header button's label and action: true leads to check-in, false (the
        // default) leads to creating a place.
        mShowCheckInButton = getIntent().getBooleanExtra(INTENT_SHOW_CHECK_IN_BUTTON, false);
        mIsHomeBase = getIntent().getBooleanExtra(INTENT_HOME_BASE_SELECTION, false);
        mParentActivity = getIntent().getStringExtra(INTENT_HOME_BASE_PARENT);

        mPoi = new MPointOfInterest();
        mPoi.pointOfInterestType = cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;

        // getDoubleExtra returns a primitive that is boxed here, so a missing extra arrives as 0
        // rather than null.
        Double latitude = getIntent().getDoubleExtra(INTENT_MARKER_LAT, 0);
        Double longitude = getIntent().getDoubleExtra(INTENT_MARKER_LON, 0);

        // Intent coordinates are used only when both are non-zero. For example, lat 51.5 with lon
        // 0.0 is treated as absent and falls through to the city centre or the device location.
        if (latitude != null && longitude != null && latitude != 0 && longitude != 0) {
            mPoi.latitude = latitude;
            mPoi.longitude = longitude;
        } else if (!CityLocationHelper.isUserLocationInCity()) {
            // Use center of city
            double[] cityCenter = getCenterOfTheCity();
            mPoi.latitude = cityCenter[0];
            mPoi.longitude = cityCenter[1];
        } else {
            // Use current location
            Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();
            // With no last known fix, the city centre is used, the same as for a user outside the
            // city.
            if (currentLocation != null) {
                mPoi.latitude = currentLocation.getLatitude();
                mPoi.longitude = currentLocation.getLongitude();
            } else {
                // Use center of city
                double[] cityCenter = getCenterOfTheCity();
                mPoi.latitude = cityCenter[0];
                mPoi.longitude = cityCenter[1];
            }
        }

        mSearchText = getIntent().getStringExtra(INTENT_POI_NAME);
        // These inherited flags are cleared before initView runs, so the rest of setup sees them
        // as false.
        mCenterMapOnPoi = false;
        mUpdatePinLocation = false;
        mBlockUpdatePinLocation = false;

        initHeader();
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        //set zoom level and center of map
        if (hasFocus) {
            // GeoPoint takes microdegrees as ints, so 40.7128 becomes 40712800; the cast truncates
            // toward zero.
            GeoPoint latLonPoint = new GeoPoint((int) (mPoi.latitude * 1E6), (int) (mPoi.longitude * 1E6));
            // The zoom is set relative to the map's minimum, two levels in, and is reapplied with
            // the centre on every focus gain.
            mMapView.setZoom(2 + mMapView.getMinZoomLevel());
            mMapView.setCenter(latLonPoint);
        }
    }

    private void initHeader() {
        HeaderActionBarView headerView = (HeaderActionBarView) findViewById(R.id.header);
        headerView.setTitle(WordUtils.capitalize(getString(R.string.add_new_place)));

        headerView.showRightButton();
        Button button = headerView.getRightButton();
        if (mShowCheckInButton) {
            button.setText(getString(R.string.check_in));
        } else {
            button.setText(getString(R.string.create));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pin may have been moved since onCreate, so its microdegree position is
                // converted back to degrees (40712800 / 1E6 = 40.7128) and written into mPoi
                // before either action reads it.
                GeoPoint geoPoint = mPoiMarker.getCoordinate();
                double latitude = geoPoint.getLatitudeE6() / 1E6;
                double longitude = geoPoint.getLongitudeE6() / 1E6;

                mPoi.latitude = latitude;
                mPoi.longitude = longitude;

                // When the title is blank, isValid shows its own error dialog and nothing else
                // happens.
                if (isValid()) {
                    if (mShowCheckInButton) {
                        checkInButtonClicked();
                    } else {
                        createCustomPOIButtonClicked();
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // super.initView() runs first; the marker settings below are applied to the inherited
        // mPoiMarker after it.
        super.initView();
        mTitle = (TextView) findViewById(R.id.title);
        mAddress = (TextView) findViewById(R.id.address);

        //if the intent contains name then set it in title
        if (mSearchText != null && mSearchText.length() > 0) {
            mTitle.setText(mSearchText);
        }

        TextView tapHoldMessage = (TextView) findViewById(R.id.tapHoldMessage);

        // The tap-and-hold hint is hidden unless the caller passes true.
        if (getIntent().getBooleanExtra(INTENT_SHOW_TAP_AND_HOLD_MESSAGE, false)) {
            tapHoldMessage.setVisibility(View.VISIBLE);
        } else {
            tapHoldMessage.setVisibility(View.GONE);
        }

        try {
            int markerResourceId = getIntent().getIntExtra(INTENT_MARKER_RESOURCE_ID, 0);
            // A resource id of 0 means none was passed, and the default marker is kept. With a
            // custom drawable, the bounds are anchored at its bottom centre and the pin offset is
            // set from 96 dip.
            if (markerResourceId != 0) {
                Drawable markerDrawable = getResources().getDrawable(markerResourceId);
                mPoiMarker.setDrawable(markerDrawable);
                mPoiMarker.setDrawableFocused(markerDrawable);
                mPoiMarker.setDrawableBound(MapMarker.BOUND_CENTER_BOTTOM);
                mPoiMarker.setDrawableFocusedBound(MapMarker.BOUND_CENTER_BOTTOM);
                mPinPOIOffsetY = (int) DrawUtils.getPixelsFromDip(96f, getResources());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkInButtonClicked() {
        //search if we already have matching custom POI name within half a mile
        //if so then ask user to use existing poi or his own
        List<MPointOfInterest> customPOIs = MPointOfInterest.getPOIByName(mTitle.getText().toString(),
                mPoi.latitude, mPoi.longitude);

        // Sorting by distance makes the first match found in the loop below the nearest one. With
        // places at 700 m and 300 m, the 300 m place is offered.
        if (customPOIs != null && customPOIs.size() > 0 && mPoi.latitude != null && mPoi.longitude != null) {
            SearchContextHelper.sortPOIsByDistance(customPOIs, mPoi.latitude, mPoi.longitude);
        }

        MPointOfInterest poiToPopup = null;

        for (int i = 0; i < customPOIs.size(); i++) {
            MPointOfInterest poi = customPOIs.get(i);
            float distance = DistanceHelper.getDistanceBetween(poi.getLatitude(), poi.getLongitude(), mPoi.latitude, mPoi.longitude);
            // Only places within half a mile trigger the "already exists" dialog; if none
            // qualifies, check-in opens directly.
            if (distance <= MAX_RADIUS_METERS) {
                poiToPopup = poi;
                break;
            }
        }

        if (poiToPopup == null) {
            openCheckIn();
        } else {
            showAlreadyExistsPopup(poiToPopup);
        }
    }

    private void createCustomPOIButtonClicked() {
        // save user custom POI
        MUserPointOfInterest userPOI = new MUserPointOfInterest();
        // The title and address come straight from the views; only the title was checked for
        // non-blankness.
        userPOI.name = mTitle.getText().toString();
        userPOI.latitude = mPoi.latitude;
        userPOI.longitude = mPoi.longitude;
        userPOI.address = mAddress.getText().toString();
        // userPointOfInterestId is read only after save(), by the share record, the home base, and
        // the result intent.
        userPOI.save();

        MShare share = new MShare();
        share.shareEntityId = userPOI.userPointOfInterestId;
        // The share is stored locally with PENDING status; it is only sent if the upload below
        // runs.
        share.shareEntityType = 5;
        share.shareType = ShareType.TRIPADVISOR.getValue();
        share.status = ShareStatusType.PENDING.getValue();
        share.save();

        // In home base mode, the new place's id and the user-place entity type are handed to
        // HomeBaseHelper.
        if (mIsHomeBase) {
            HomeBaseHelper.setHomeBase(this, userPOI.userPointOfInterestId, cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
            AnalyticsHelper.trackEvent(this, "HomeBaseSelected", "");
        }

        // submit content modifications to server
        boolean isOnline = NetworkInfoUtils.isNetworkConnectivityAvailable(this);
        // Uploading needs both connectivity and a logged-in user. The toast and the result are
        // given either way, so offline places stay local until a later sync.
        if (isOnline && UserLoginHelper.isUserLoggedIn()) {
            ContentSyncHelper.getInstance(this).uploadUserContentOnly();
        }
        Toast.makeText(this, getString(R.string.new_place_added_to_my_places), Toast.LENGTH_LONG).show();

        if (mIsHomeBase) {
            try {
                // mParentActivity is a class name from the intent. If it cannot be loaded, the
                // trace is printed, no parent is started, and the result and finish below still
                // happen.
                Intent intent = new Intent(this, Class.forName(mParentActivity));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // These extras reuse the request keys, so the caller reads the new place's name,
        // coordinates and id under the same names in its result.
        Intent intent = new Intent();
        intent.putExtra(INTENT_POI_NAME, userPOI.name);
        intent.putExtra(INTENT_MARKER_LAT, userPOI.latitude);
        intent.putExtra(INTENT_MARKER_LON, userPOI.longitude);
        intent.putExtra(INTENT_MARKER_ID, userPOI.userPointOfInterestId);
        setResult(RESULT_OK, intent);

        // close this activity
        finish();

        // The analytics label depends only on connectivity, not on login, so "SubmittedOnline" can
        // be recorded when no upload happened.
        if (isOnline) {
            AnalyticsHelper.trackEvent(this, "CreateCustomPOI", "SubmittedOnline");
        } else {
            AnalyticsHelper.trackEvent(this, "CreateCustomPOI", "SubmittedOffline");
        }
    }

    @Override
    public void onBackPressed() {
        CharSequence title = mTitle.getText();
        // A non-empty title counts as unsaved input, and the user must confirm leaving. With an
        // empty title, back behaves normally.
        if (title != null && title.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.custom_poi_exit_msg));
            builder.setPositiveButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Discard closes the activity without setting a result.
                    finish();
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private void showAlreadyExistsPopup(final MPointOfInterest poi) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The typed name fills the title and both placeholders of the message.
        builder.setTitle(getString(R.string.custom_place_found, mTitle.getText().toString()));
        builder.setMessage(getString(R.string.custom_place_found_msg, mTitle.getText().toString(), mTitle.getText().toString()))
                .setPositiveButton(getString(R.string.use_my_own), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // "Use my own" ignores the match and checks in with the typed name and pin
                        // position.
                        openCheckIn();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.view_details), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // User places are opened by their local pointOfInterestId; all other types are
                // opened by pointOfInterestServerId.
                if (poi.pointOfInterestType.longValue() == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
                    openCustomPOIDetail(poi);
                } else {
                    openPOIDetail(poi);
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private boolean isValid() {
        // The title is trimmed first, so "   " counts as empty. The error dialog only dismisses,
        // leaving the user on this screen.
        if (mTitle.getText().toString().trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.error));
            builder.setMessage(getString(R.string.custom_check_in_title_err_msg))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            return false;
        } else {
            return true;
        }
    }

    private void openCheckIn() {
        Intent intent = new Intent(AddCustomPOIMapActivity.this, CheckInActivity.class);
        // The check-in screen receives name, address and the pin coordinates as separate extras,
        // with INTENT_GO_HOME set to true.
        intent.putExtra("INTENT_CUSTOM_POI_NAME", mTitle.getText().toString());
        intent.putExtra("INTENT_CUSTOM_POI_ADDRESS", mAddress.getText().toString());
        intent.putExtra("INTENT_CUSTOM_POI_LAT", mPoi.latitude);
        intent.putExtra("INTENT_CUSTOM_POI_LON", mPoi.longitude);
        intent.putExtra("INTENT_GO_HOME", true);
        startActivity(intent);
        // This screen is finished after CheckInActivity starts, so back from check-in does not
        // return here.
        finish();
    }

    /**
     * Both detail openers finish this activity, so leaving the detail screen does not return to
     * the unsaved pin.
     */
    private void openCustomPOIDetail(MPointOfInterest poi) {
        Intent intent = new Intent(this, SearchFragmentActivity.class);
        intent.putExtra("entity_type", poi.getSearchEntityType());
        intent.putExtra("entity_type_id", poi.pointOfInterestId);
        startActivity(intent);
        finish();
    }

    private void openPOIDetail(MPointOfInterest poi) {
        Intent intent = new Intent(this, SearchFragmentActivity.class);
        intent.putExtra("entity_type", poi.getSearchEntityType());
        intent.putExtra("entity_type_id", poi.pointOfInterestServerId);
        startActivity(intent);
        finish();
    }
}
