/*
 * Shows the detail screen for one transit stop. onCreate loads the stop by the id in the fragment
 * arguments, fetches its bookmark and lines, and logs it as recent. onCreateView then inflates the
 * layout and calls initView, so onCreate must run first: initView reads mTransitStop and
 * mDistanceHelper. showProximity stores the distance to the stop in mDistanceHelper, first from
 * the last known location and then on each location update while resumed, and the map and
 * point-me-there click handlers report that stored distance to analytics. The host activity must
 * implement CGDetailFragmentCallbacks.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.TransitStaticMapActivity;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.SensorHelper;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MTransitLine;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.Model;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.location.TALocationClient;

public class TransitDetailFragment extends CGFragment implements TALocationClient.TALocationListener {

	/**
	 * Argument key for the stop id, which onCreate reads with getInt and a default of 0.
	 */
	public static final String     ARG_TRANSIT_ID       = "INTENT_TRANSIT_ID";

	/**
	 * The host activity, cast in onCreate and nulled in onDestroy, which is why every use checks
	 * for null first.
	 */
	private CGDetailFragmentCallbacks mCallbacks;
	private View                      mView;
	/**
	 * Keeps the last distance computed by showProximity, so the click handlers report the same
	 * value the label shows.
	 */
	private DistanceHelper            mDistanceHelper;
	private TextView                  mProximity;
	private MTransitStop              mTransitStop;
	private LinearLayout              mSubwayLinesLayout;

	/**
	 * Needs mView inflated and mTransitStop loaded, and binds every widget, click handler and
	 * transit line row in one pass.
	 */
	private void initView() {
		HeaderActionBarView header = (HeaderActionBarView) mView.findViewById(R.id.header);
		header.showHomeButton(this);
		header.setTitle(mTransitStop.name);

		TextView name = (TextView) mView.findViewById(R.id.name);
		mProximity = (TextView) mView.findViewById(R.id.proximity);
		ImageView icon = (ImageView) mView.findViewById(R.id.transitIcon);

		View mapLayout = mView.findViewById(R.id.mapLayout);
		View pointMeThereLayout = mView.findViewById(R.id.pointMeThereLayout);
		mSubwayLinesLayout = (LinearLayout) mView.findViewById(R.id.subwayLines);

		TextView localName = (TextView) mView.findViewById(R.id.localName);

		mapLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback, recent logging and analytics all sit inside the try, so a failure
				// in any of them is printed and the click does not crash.
				try {
					if (mCallbacks != null) {
						mCallbacks.onDetailFragmentMapButtonClick(mTransitStop);
					}

					MRecent.logRecentDataAsync(3, mTransitStop.stopId, 0);
					// The (int) cast drops the fraction, so 123.7 meters is reported as 123.
					int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
					AnalyticsHelper.trackEvent(TransitDetailFragment.this, "Map",
					                           AnalyticsHelper.getEventLabel(mTransitStop), null, distance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		name.setText(mTransitStop.name);
		// Hidden first and shown only for a non-empty local name, so a null name and "" are
		// treated alike.
		localName.setVisibility(View.GONE);

		if ((mTransitStop.localName != null) && (mTransitStop.localName.length() > 0)) {
			localName.setText(mTransitStop.localName);
			localName.setVisibility(View.VISIBLE);
		} else {
			localName.setVisibility(View.GONE);
		}

		icon.setImageResource(R.drawable.icon_type_ahead_metro);

		// The button is wired only when an orientation sensor exists; otherwise its whole parent
		// layout is hidden.
		if (SensorHelper.isOrientationSensorAvailable(getActivity())) {
			pointMeThereLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCallbacks != null) {
						mCallbacks.onDetailFragmentPointMeThereClick(mTransitStop);
					}

					try {
						MRecent.logRecentDataAsync(3, mTransitStop.stopId, 0);
						int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
						AnalyticsHelper.trackEvent(TransitDetailFragment.this,
						                           "Point Me There",
						                           AnalyticsHelper.getEventLabel(mTransitStop), null,
						                           distance);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			mView.findViewById(R.id.pointMeThereParentLayout).setVisibility(View.GONE);
		}

		// Must follow the findViewById calls above, because showProximity writes to mProximity.
		showTransitStaticMapButton();

		// Initial distance from the last known location; a null location hides the label until
		// onNewLocation delivers one.
		showProximity(mAppContext.mLocationListener.getLastKnownLocation());

		showTransitLines();
	}

	/**
	 * Computes the straight distance from the location to the stop, stores it in mDistanceHelper
	 * and shows it as the formatted distance followed by the "away" string. Exceptions are printed
	 * and leave the label as it was.
	 */
	private void showProximity(Location location) {
		try {
			if (location == null) {
				mProximity.setVisibility(View.GONE);
			} else {
				mProximity.setVisibility(View.VISIBLE);
				float distance = DistanceHelper.getDistanceBetween(location.getLatitude(),
				                                                   location.getLongitude(),
				                                                   mTransitStop.latitude,
				                                                   mTransitStop.longitude);

				// Stored before formatting, because getFormattedDistance reads the value back from
				// the helper.
				mDistanceHelper.setDistance(distance);

				StringBuilder sb = new StringBuilder();
				sb.append(mDistanceHelper.getFormattedDistance());
				sb.append(" ").append(getString(R.string.away));
				mProximity.setText(sb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one row per line, with no parent, and appends it to mSubwayLinesLayout. The try
	 * sits inside the loop, so a failing row is skipped and the rest are still added.
	 */
	private void showTransitLines() {
		for (MTransitLine transitLine : mTransitStop.mTransitLines) {
			try {
				LinearLayout transitLineView = (LinearLayout) getActivity().getLayoutInflater()
				        .inflate(R.layout.transit_line_list_item, null);

				RelativeLayout transitLineTextLayout = (RelativeLayout) transitLineView
				        .findViewById(R.id.transitLineTextLayout);

				LinearLayout transitLineIconLayout = (LinearLayout) transitLineView
				        .findViewById(R.id.transitLineIconLayout);

				// Non-empty icon bytes select the icon layout, with the bitmap decoded from the
				// bytes; a null or empty array selects the colored text layout.
				if ((transitLine.icon != null) && (transitLine.icon.length != 0)) { // icon
					transitLineIconLayout.setVisibility(View.VISIBLE);
					transitLineTextLayout.setVisibility(View.GONE);

					TextView title = (TextView) transitLineIconLayout.findViewById(R.id.title);
					TextView titleLocalName = (TextView) transitLineIconLayout
					        .findViewById(R.id.titleLocalName);

					ImageView icon = (ImageView) transitLineView.findViewById(R.id.transitLineIcon);
					icon.setImageBitmap(BitmapFactory.decodeByteArray(transitLine.icon, 0,
					                                                  transitLine.icon.length));

					// In the icon layout the local name goes into its own view, which becomes
					// visible only when the name is non-empty.
					if ((transitLine.localName != null) && (transitLine.localName.length() > 0)) {
						title.setText(transitLine.name);
						titleLocalName.setText(transitLine.localName);
						titleLocalName.setVisibility(View.VISIBLE);
					} else {
						title.setText(transitLine.name);
					}
				} else { // default
					transitLineTextLayout.setVisibility(View.VISIBLE);
					transitLineIconLayout.setVisibility(View.GONE);

					LinearLayout titleLayout = (LinearLayout) transitLineView
					        .findViewById(R.id.titleLayout);
					TextView title = (TextView) transitLineTextLayout.findViewById(R.id.title);
					ImageView lineImage = (ImageView) transitLineTextLayout
					        .findViewById(R.id.lineImage);

					if ((transitLine.localName != null) && (transitLine.localName.length() > 0)) {
						title.setText(transitLine.name + "\n" + transitLine.localName);
					} else {
						title.setText(transitLine.name);
					}

					// Black unless a color string is present; "FF0000" becomes "#FF0000" (red). A
					// malformed value makes parseColor throw, and the outer catch drops the whole
					// row.
					int color = Color.BLACK;
					if ((transitLine.color != null) && (transitLine.color.length() > 0)) {
						color = Color.parseColor("#" + transitLine.color);
					}
					lineImage.setBackgroundColor(color);
					titleLayout.setBackgroundColor(color);
				}

				mSubwayLinesLayout.addView(transitLineView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The static map button appears only when METRO_MAP_TILES is non-null, non-empty and not the
	 * literal text "null"; otherwise it keeps the layout's default visibility.
	 */
	private void showTransitStaticMapButton() {
		String metroMapTileImgName = CGContext.getInstance().mConfig
		        .getProperty("METRO_MAP_TILES");

		if ((metroMapTileImgName != null) && (metroMapTileImgName.length() != 0)
		        && !metroMapTileImgName.equals("null")) {
			LinearLayout staticMapButtonLayout = (LinearLayout) mView
			        .findViewById(R.id.staticMapButtonLayout);
			staticMapButtonLayout.setVisibility(View.VISIBLE);

			LinearLayout staticMapLayout = (LinearLayout) mView.findViewById(R.id.staticMapLayout);
			staticMapLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), TransitStaticMapActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fails fast at creation rather than at the first click when the host cannot receive the
		// callbacks.
		if (!(getActivity() instanceof CGDetailFragmentCallbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		mCallbacks = (CGDetailFragmentCallbacks) getActivity();

		mDistanceHelper = new DistanceHelper(getActivity().getApplicationContext());

		// A missing argument falls back to id 0; fetchBookmark and fetchTransitLines must run here
		// because initView reads mTransitLines.
		mTransitStop = Model.getById(MTransitStop.class, getArguments().getInt(ARG_TRANSIT_ID, 0));
		mTransitStop.fetchBookmark();
		mTransitStop.fetchTransitLines();

		// Logged once on creation, and again on each map or point-me-there click.
		MRecent.logRecentDataAsync(3, mTransitStop.stopId, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.transit_detail, null);

		initView();
		return mView;
	}

	/**
	 * Tells the host the detail is finishing, then drops the reference so later click handlers
	 * skip the callback.
	 */
	@Override
	public void onDestroy() {
		if (mCallbacks != null) {
			mCallbacks.onDetailFragmentFinish();
		}

		mCallbacks = null;

		super.onDestroy();
	}

	@Override
	public void onNewLocation(Location location) {
		showProximity(location);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters on pause, matching the registration in onResume, so no updates reach a
		// paused fragment.
		mAppContext.mLocationListener.removeLocationListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAppContext.mLocationListener.addLocationListener(this);
	}

}
