/*
 * Lets the user move a point of interest's map marker by hand. A long press lifts the pin above
 * the finger, later touch moves drag it with an indicator bitmap drawn under the finger, and
 * lifting the finger turns that spot back into a map coordinate. The touch callbacks share the
 * last touch position and two flags, mUpdatePinLocation and mBlockUpdatePinLocation, which decide
 * whether a long press starts a drag and whether moves are consumed. A toolbar button asks through
 * a dialog activity whether the user is at the place; a yes answer animates the pin to the last
 * known location. initView needs mPoi and the map view in place, since it builds the marker from
 * mPoi.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.overlay.MapMarker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.map.CGMapMarker;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

public class CustomLocationMapActivity extends MapBaseActivity {

    private static final int PUT_PIN_TO_CURRENT_LOCATION_PROMPT_REQUEST_CODE = 1;

    /**
     * Duration in milliseconds of the pin lift that follows a long press.
     */
    private static final int PIN_ANIMATION_TIME = 80;

    public static final String INTENT_POI_ID = "poi_id";

    protected MPointOfInterest mPoi;

    /**
     * Last touch position in view pixels, written at the end of each onMapTouchEvent and read by
     * the long-press lift and by onMapDraw.
     */
    private int mMotionEventX, mMotionEventY;

    protected MapMarker mPoiMarker;

    /**
     * Set on ACTION_UP and on a second finger going down, cleared on ACTION_DOWN; a long press
     * that arrives while it is set is ignored, so multi-touch gestures never start a drag.
     */
    protected boolean mBlockUpdatePinLocation;

    /**
     * True while a drag is running, from the end of the lift animation until the finger is lifted.
     */
    protected boolean mUpdatePinLocation;

    protected Bitmap mPinIndicatorBitmap;

    /**
     * How far above the finger, in pixels, the pin is held while dragging.
     */
    protected int mPinPOIOffsetY;

    /**
     * Pixel gap between the finger and the bottom edge of the indicator bitmap.
     */
    protected int mPinIndicatorOffset;

    protected TextView mTapHoldMessage;

    protected boolean mCenterMapOnPoi;

    /**
     * Does nothing when the user's location is outside the city, so the button stays as the layout
     * left it.
     */
    protected void showIAmAtThisPlaceButton() {
        if (!CityLocationHelper.isUserLocationInCity()) {
            return;
        }

        mMapToolbarView.getRightButtonSeparator().setVisibility(View.VISIBLE);
        final View iamAtThisPlaceButton = mMapToolbarView.getIamAtThisPlaceButton();
        iamAtThisPlaceButton.setVisibility(View.VISIBLE);
        iamAtThisPlaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomLocationMapActivity.this,
                        CustomDialogActivity.class);
                intent.putExtra("DIALOG_TITLE",
                        getString(R.string.i_am_here_now));
                intent.putExtra("DIALOG_MESSAGE_1", getString(
                        R.string.are_you_at_place_now, mPoi.name));
                intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
                intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE",
                        getString(R.string.yes));
                intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE",
                        getString(R.string.no));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, PUT_PIN_TO_CURRENT_LOCATION_PROMPT_REQUEST_CODE);
                overridePendingTransition(R.anim.fade_in, 0);

                AnalyticsHelper.trackEvent(CustomLocationMapActivity.this, "IamAtThisPlaceButtonClicked", AnalyticsHelper.getEventLabel(mPoi));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Moves the pin in a straight line, one step per 10 ms tick. progress runs from 0 to 1 and the
     * pin sits at start minus progress times (start − end). For example, start (100,300), end
     * (100,200), time 150: at 75 ms left progress is 0.5, yOffset is 50 and the pin is at y 250.
     * onFinish snaps to the exact end point, because ticks need not land on 0, and then runs the
     * listener so steps can be chained.
     */
    private void animatePOIPin(final Point startPoint, final Point endPoint, final int time,
            final POIPinAnimationListener listener) {
        new CountDownTimer(time, 10) {

            public void onTick(long millisUntilFinished) {
                float progress = 1.0f - ((float) millisUntilFinished / time);

                int xOffset = Math.round(progress * (startPoint.x - endPoint.x));
                int yOffset = Math.round(progress * (startPoint.y - endPoint.y));

                refreshPOIPinPosition(startPoint.x - xOffset, startPoint.y - yOffset);

                mMapView.invalidate();
            }

            public void onFinish() {
                refreshPOIPinPosition(endPoint.x, endPoint.y);
                mMapView.invalidate();

                if (listener != null) {
                    listener.onPOIPinAnimationFinish();
                }
            }
        }.start();
    }

    private void animatePOIPinToCurrentLocationStep2(final Location location, final int time, final Point startPoint, final int animationEnlargementSize) {
        // The location is converted to integer microdegrees (degrees × 1E6) before projecting it
        // to screen pixels.
        final Point endPoint = mMapView
                .geopointToPixelProjection(new GeoPoint(
                        (int) (location.getLatitude() * 1E6),
                        (int) (location.getLongitude() * 1E6)));
        // The pin slides to animationEnlargementSize pixels above the projected location, at the
        // same height it was lifted to, then drops onto the projected location.
        animatePOIPin(startPoint, new Point(endPoint.x, endPoint.y - animationEnlargementSize), 200, new POIPinAnimationListener() {

            @Override
            public void onPOIPinAnimationFinish() {
                animatePOIPin(new Point(endPoint.x, endPoint.y - animationEnlargementSize), endPoint, time, null);
            }
        });
    }

    /**
     * Runs in phases: a 150 ms lift of 25 dp, a 150 ms pause, then a 200 ms slide and a 150 ms
     * drop in step 2. Each tick rewrites the marker coordinate, so the marker ends at the
     * projected last known location. Returns without moving anything when no location is known.
     */
    protected void animatePOIPinToCurrentLocation() {
        final int animationEnlargementSize = (int) DrawUtils.getPixelsFromDip(25, getResources());
        final Location location = mAppContext.mLocationListener.getLastKnownLocation();

        if (location == null) {
            return;
        }

        final Point startPoint = mMapView.geopointToPixelProjection(mPoiMarker.getCoordinate());
        final Point endPoint = new Point(startPoint.x, startPoint.y - animationEnlargementSize);

        animatePOIPin(startPoint, endPoint, 150, new POIPinAnimationListener() {

            public void onPOIPinAnimationFinish() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Temporary enlarge POI pin to signify the location
                        // being overridden
                        animatePOIPinToCurrentLocationStep2(location, 150, endPoint, animationEnlargementSize);
                    }
                }, 150);
            }
        });
    }

    /**
     * Scales the indicator drawable to 82 × 64 dp and turns every dp size into pixels for the
     * screen density. Both onMapDraw and the release handling in onMapTouchEvent read
     * mPinIndicatorBitmap, so this has to run first.
     */
    protected void initView() {
        int pinIndicatorWidth = (int) DrawUtils.getPixelsFromDip(82, getResources());
        int pinIndicatorHeight = (int) DrawUtils.getPixelsFromDip(64, getResources());
        mPinIndicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pindrop_indicator);
        mPinIndicatorBitmap = Bitmap.createScaledBitmap(mPinIndicatorBitmap, pinIndicatorWidth, pinIndicatorHeight, true);

        mPinPOIOffsetY = (int) DrawUtils.getPixelsFromDip(118, getResources());

        mPinIndicatorOffset = (int) DrawUtils.getPixelsFromDip(46, getResources());

        mTapHoldMessage = (TextView) findViewById(R.id.tapHoldMessage);

        showIAmAtThisPlaceButton();

        mPoiMarker = new CGMapMarker(mPoi, 0);

        // Set the marker drawable for the POI
        DrawableHelper.setDrawableMarkerForPoi(mPoi, mPoiMarker);

        // Add the POI marker to the map
        mMapView.addMarker(mPoiMarker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pin animation starts 400 ms after a positive dialog result; a cancel or any other
        // request code does nothing here.
        if (requestCode == PUT_PIN_TO_CURRENT_LOCATION_PROMPT_REQUEST_CODE && resultCode == RESULT_OK) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    animatePOIPinToCurrentLocation();
                }
            }, 400);
        }
    }

    @Override
    public void onMapDraw(Canvas canvas) {
        // Drawn only while dragging: centred horizontally on the finger, with its bottom edge
        // mPinIndicatorOffset pixels above it.
        if (mUpdatePinLocation) {
            int left = mMotionEventX - mPinIndicatorBitmap.getWidth() / 2;
            int top = mMotionEventY - mPinIndicatorBitmap.getHeight() - mPinIndicatorOffset;
            canvas.drawBitmap(mPinIndicatorBitmap, left, top, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Centring waits for window focus because centerAndSetZoomOnMap reads the map view's
            // width and height, which are only set after layout. The flag is cleared so this
            // happens only once.
            if (mCenterMapOnPoi) {
                centerAndSetZoomOnMap();
                mCenterMapOnPoi = false;
            }
        }
    }

    @Override
    public void onMapMarkerTap(MapMarker item) {
    }

    @Override
    public void onMapLongClick(MotionEvent event) {
        if (mBlockUpdatePinLocation) {
            return;
        }
        // Lifts the pin over 80 ms, with yOffset growing from 0 to mPinPOIOffsetY. At density 2
        // that is 236 px, so halfway through it is 118. It reads mMotionEventX/Y on every tick, so
        // the lift follows a moving finger. Only when the lift ends does mUpdatePinLocation let
        // moves drag the pin.
        new CountDownTimer(PIN_ANIMATION_TIME, 10) {

            public void onTick(long millisUntilFinished) {
                int yOffset = (int) (mPinPOIOffsetY * (1.0f - ((float) millisUntilFinished / PIN_ANIMATION_TIME)));
                refreshPOIPinPosition(mMotionEventX, mMotionEventY - yOffset);
                mMapView.invalidate();
            }

            public void onFinish() {
                if (mTapHoldMessage.getVisibility() == View.VISIBLE) {
                    mTapHoldMessage.setVisibility(View.GONE);
                    TAAnimationUtil.fadeout(mTapHoldMessage, 300);
                }
                mUpdatePinLocation = true;
                refreshPOIPinPosition(mMotionEventX, mMotionEventY - mPinPOIOffsetY);
                mMapView.invalidate();
            }
        }.start();
    }

    @Override
    public void onMapCalloutTap(MotionEvent event) {
    }

    @Override
    public boolean onMapTouchEvent(MotionEvent event) {
        try {
            // Masking drops the pointer index, so ACTION_POINTER_DOWN matches whichever finger
            // goes down.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mBlockUpdatePinLocation = false;
                    break;
                case MotionEvent.ACTION_UP:
                    mBlockUpdatePinLocation = true;
                    if (mUpdatePinLocation) {
                        // The dropped coordinate comes from a point inside the indicator bitmap,
                        // not from the lifted pin. For example, finger y 800, offset 92 and bitmap
                        // height 128 give 800 − 92 − 20.992 = 687.008, which becomes 687. The
                        // position used is the one stored by the previous event, because it is
                        // only updated after this switch.
                        int yOffset = (int) (mMotionEventY - mPinIndicatorOffset - mPinIndicatorBitmap.getHeight() * 0.164);

                        GeoPoint point = mMapView.pixelToGeoPointProjection(mMotionEventX, yOffset);
                        mPoiMarker.setCoordinate(point);
                        mMapView.invalidate();
                        mUpdatePinLocation = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mBlockUpdatePinLocation = true;
                    break;
                default:
                    break;
            }
            mMotionEventX = Math.round(event.getX());
            mMotionEventY = Math.round(event.getY());
            // While dragging, the pin follows the finger and true is returned to report the event
            // as handled; otherwise false is returned.
            if (mUpdatePinLocation) {
                refreshPOIPinPosition(mMotionEventX, mMotionEventY - mPinPOIOffsetY);
                mMapView.invalidate();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts the marker at the map coordinate under the pixel (x, y); callers redraw the map
     * themselves.
     */
    private void refreshPOIPinPosition(int x, int y) {
        GeoPoint point = mMapView.pixelToGeoPointProjection(x, y);
        mPoiMarker.setCoordinate(point);
    }

    /**
     * Inside the city, the zoom fits the overlays and the user location within about 1/1.9 of the
     * map size; outside, it uses a fixed level of 15. Both then centre on the marker.
     */
    private void centerAndSetZoomOnMap() {
        if (CityLocationHelper.isUserLocationInCity()) {
            setZoomMapOnAllOverlaysAndLocation((int) (mMapView.getWidth() / 1.9),
                    (int) (mMapView.getHeight() / 1.9));

            centerMapOnMarker(mPoiMarker);
        } else {
            mMapView.setZoom(15);
            centerMapOnMarker(mPoiMarker);
        }
    }

    /**
     * Callback used to chain animatePOIPin steps one after another.
     */
    private interface POIPinAnimationListener {
        public void onPOIPinAnimationFinish();
    }

}
