/*
 * Hosts the map's toolbar buttons and keeps the current-location icon and the custom-marker button
 * in step with location status and a stored preference. init must run first, after the layout is
 * inflated. It stores the listener, caches whether GPS providers exist and whether the user is in
 * the city, and wires the location button so its clicks reach the listener. These cached flags are
 * not refreshed later, so updateMyLocationButtonImage decides with the values seen at init. The
 * custom-marker state is read from and written to preferences under one shared key.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.DrawUtils;

public class MapToolbarView extends RelativeLayout {

	public static interface IMapToolbarListener {
		void onCurrentLocationButtonClicked();
	}

	public static interface IMapToolbarZoomButtonListener {
		void onZoomInClicked();

		void onZoomOutClicked();
	}

	private Context mContext;

	private IMapToolbarListener mListener;

	private ImageView mMyLocationButton;

	private ImageView mUserCustomLocationButton;

	/**
	 * Records which icon the location button shows: true only for the center-on-me icon.
	 */
	private boolean mIsCenterOnMyLocationImage;

	private boolean mIsCustomLocationMarkerButtonEnable;

	private boolean mIsGpsAvailable;

	private boolean mIsUserInCity;

	public MapToolbarView(Context context) {
		super(context);
		mContext = context;
	}

	public MapToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MapToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Starts with the center-on-me icon when allowed, because passing true selects it whenever
	 * both the GPS and in-city flags hold.
	 */
	private void initMyLocationButton() {
		mMyLocationButton = (ImageView) findViewById(R.id.currentLocationButton);

		updateMyLocationButtonImage(true);

		mMyLocationButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myLocationButtonClicked();
			}
		});
	}

	private void initZoomButtons() {
	}

	private void myLocationButtonClicked() {
		if (mListener != null) {
			mListener.onCurrentLocationButtonClicked();
		}
	}

	/**
	 * Found once and then cached; the other getters below look up their view again on each call.
	 */
	public ImageView getCustomLocationButton() {
		if (mUserCustomLocationButton == null) {
			mUserCustomLocationButton = (ImageView) findViewById(R.id.customLocationButton);
		}
		return mUserCustomLocationButton;
	}

	public ImageView getGetDirectionButton() {
		return (ImageView) findViewById(R.id.getDirectionButton);
	}

	public View getIamAtThisPlaceButton() {
		return findViewById(R.id.imAtThisPlaceButton);
	}

	/**
	 * Returns a fixed 48dp converted to pixels, not this view's measured height.
	 */
	public int getMapToolbarViewHeight() {
		int mapToolbarHeightPx = (int) DrawUtils.getPixelsFromDip(48, getResources());

		return mapToolbarHeightPx;
	}

	public ToggleButton getMetroOverlayControllerButton() {
		return (ToggleButton) findViewById(R.id.metroOverlayController);
	}

	public ImageView getRightButtonSeparator() {
		return (ImageView) findViewById(R.id.buttonSeparator);
	}

	public void init(IMapToolbarListener listener) {
		mListener = listener;
		mIsGpsAvailable = TALocationClient.isGPSProvidersAvailable(mContext);
		mIsUserInCity = CityLocationHelper.isUserLocationInCity();
		initZoomButtons();
		initMyLocationButton();
	}

	/**
	 * A missing preference comes back null and counts as disabled, so on first run the add icon
	 * shows; the button is made visible either way.
	 */
	public void initCustomLocationButton() {
		Boolean isEnable = (Boolean) PreferenceHelper.get(mContext, "USER_CUSTOM_MAP_MARKER_ENABLED");
		if (isEnable != null && isEnable) {
			mIsCustomLocationMarkerButtonEnable = true;
			getCustomLocationButton().setImageResource(R.drawable.btn_map_toolbar_remove_custom_poi);
		} else {
			mIsCustomLocationMarkerButtonEnable = false;
			getCustomLocationButton().setImageResource(R.drawable.btn_map_toolbar_add_custom_poi);
		}
		getCustomLocationButton().setVisibility(VISIBLE);
	}

	public boolean isCenterOnMyLocationImage() {
		return mIsCenterOnMyLocationImage;
	}

	public boolean isCustomLocationButtonEnable() {
		return mIsCustomLocationMarkerButtonEnable;
	}

	/**
	 * Same icon switch as initCustomLocationButton, then saves the choice so the next
	 * initCustomLocationButton restores it.
	 */
	public void setEnableCustomLocationButton(boolean enable) {
		if (enable) {
			mIsCustomLocationMarkerButtonEnable = true;
			getCustomLocationButton().setImageResource(R.drawable.btn_map_toolbar_remove_custom_poi);
		} else {
			mIsCustomLocationMarkerButtonEnable = false;
			getCustomLocationButton().setImageResource(R.drawable.btn_map_toolbar_add_custom_poi);
		}
		PreferenceHelper.set(mContext, "USER_CUSTOM_MAP_MARKER_ENABLED", enable);
	}

	public void setMetroOverlayControllerButtonVisibility(boolean visible) {
		View button = findViewById(R.id.metroOverlayController);
		if (visible) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	public void setOverlayControllerButtonVisibility(boolean visible) {
		View button = findViewById(R.id.overlayController);
		if (visible) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * Three cases apply. When centering is asked and both flags hold, the center-on-me icon shows.
	 * With both flags but no centering, the city-zoom icon shows. If either flag is false, the
	 * city-zoom-only icon shows whatever the argument is. Needs init first, since
	 * mMyLocationButton is set there.
	 */
	public void updateMyLocationButtonImage(boolean centerOnCurrentLocation) {
		if (centerOnCurrentLocation && mIsGpsAvailable && mIsUserInCity) {
			mMyLocationButton.setImageResource(R.drawable.icon_my_location);
			mIsCenterOnMyLocationImage = true;
		} else if (mIsGpsAvailable && mIsUserInCity) {
			mMyLocationButton.setImageResource(R.drawable.icon_city_zoom_level);
			mIsCenterOnMyLocationImage = false;
		} else {
			mMyLocationButton.setImageResource(R.drawable.icon_city_zoom_level_only);
			mIsCenterOnMyLocationImage = false;
		}
	}
}
