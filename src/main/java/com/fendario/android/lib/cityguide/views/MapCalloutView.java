/*
 * Renders a map marker callout: a custom-drawn speech-bubble background with a downward arrow,
 * plus title, ranking and distance texts for the map object that was picked. A caller passes that
 * object to initViewForLocationObject. It looks up the child views into a ViewHolder and picks a
 * setViewFor method by the object's runtime type. All of those except the user-marker one end in
 * updateProximity, which shows a formatted distance from the last known location. onDraw paints
 * the bubble each time the view draws, and init prepares the shared "of" text and the distance
 * formatter.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.location.Location;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.map.UserMarkMarker;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;

public class MapCalloutView extends LinearLayout {

	/**
	 * Child views of the callout, filled by initView and handed to the setViewFor methods; the
	 * fields are package-private, so only this package reads them directly.
	 */
	public static class ViewHolder {
		ImageView logo;
		TextView name;
		TextView proximity;
		RelativeLayout subtitle1;
		TextView ranking;
		TextView rankingTotal;
		RelativeLayout pointMeThereLayout;
	}

	/**
	 * Localized "of" word padded with a space on each side, built once in init and put before
	 * every ranking total, so that text reads " of <count> <category>".
	 */
	private String mStringOf;

	private DistanceHelper mDistanceHelper;

	private CGContext mAppContext;

	private Activity mParentActivity;

	/**
	 * Both constructors run init, so the "of" text and the distance helper exist before any
	 * setViewFor call.
	 */
	public MapCalloutView(Context context) {
		super(context);
		init(context);
	}

	public MapCalloutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds the bubble outline clockwise from the top-left, with quarter arcs at the corners and
	 * a triangular arrow centred on the bottom edge. The reference bottom line is getHeight() -
	 * leftMargin; the body's bottom edge sits heightPoints above it and the arrow tip heightPoints
	 * below it. Each arc uses a square radiusPoints wide, so corners round with half that radius.
	 * For a 300x200 view with leftMargin 30, heightPoints 20 and arrowWidthPoints 40, width is 270
	 * and height 170, the bottom edge is at y 150, the arrow base runs from x 130 to 170 and the
	 * tip is at (150, 190).
	 */
	private Path getRoundRectPath(int leftMargin, int radiusPoints, int heightPoints, int arrowWidthPoints) {
		int width = getWidth() - leftMargin;
		int height = getHeight() - leftMargin;

		Path path = new Path();
		path.moveTo(radiusPoints + leftMargin, leftMargin);

		path.lineTo(width, leftMargin);
		path.arcTo(new RectF(width, leftMargin, width + radiusPoints, radiusPoints + leftMargin), 270, 90);

		path.lineTo(width + radiusPoints, height - radiusPoints - heightPoints);
		path.arcTo(new RectF(width, height - radiusPoints - heightPoints, width + radiusPoints, height - heightPoints), 0, 90);

		path.lineTo(getWidth() / 2 + arrowWidthPoints / 2, height - heightPoints);

		// arrow
		path.lineTo(getWidth() / 2, height + heightPoints);
		path.lineTo(getWidth() / 2 - arrowWidthPoints / 2, height - heightPoints);

		path.lineTo(leftMargin + radiusPoints, height - heightPoints);

		path.arcTo(new RectF(leftMargin, height - radiusPoints - heightPoints, leftMargin + radiusPoints, height - heightPoints), 90, 90);
		path.lineTo(leftMargin, radiusPoints + leftMargin);

		path.arcTo(new RectF(leftMargin, leftMargin, leftMargin + radiusPoints, radiusPoints + leftMargin), 180, 90);

		path.close();
		return path;
	}

	private void init(Context context) {
		this.mAppContext = CGContext.getInstance();
		mStringOf = " " + mAppContext.mContext.getString(R.string.of) + " ";
		// Starts at distance 0; updateProximity replaces the value before formatting it.
		mDistanceHelper = new DistanceHelper(context, 0.0);
	}

	public Activity getParentActivity() {
		return mParentActivity;
	}

	/**
	 * Looks up every child by id on each call, so it works only after the callout layout is
	 * inflated into this view; an id that is not found leaves its field null, and the later
	 * setText or setVisibility on it would throw.
	 */
	public ViewHolder initView() {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.name = (TextView) findViewById(R.id.title);
		viewHolder.proximity = (TextView) findViewById(R.id.proximity);
		viewHolder.subtitle1 = (RelativeLayout) findViewById(R.id.subtitle1);
		viewHolder.logo = (ImageView) findViewById(R.id.logoIcon);
		viewHolder.ranking = (TextView) findViewById(R.id.ranking);
		viewHolder.rankingTotal = (TextView) findViewById(R.id.rankingTotal);
		viewHolder.pointMeThereLayout = (RelativeLayout) findViewById(R.id.pointMeThereLayout);

		return viewHolder;
	}

	/**
	 * The first matching instanceof wins, so an object whose class extends an earlier-tested one
	 * takes that earlier branch. An object of none of these types gets a holder but no text.
	 */
	public void initViewForLocationObject(Object locationObject) {
		// Read once and shared by whichever branch runs; a null value makes updateProximity hide
		// the distance row.
		Location lastKnownLocation = mAppContext.mLocationListener.getLastKnownLocation();
		ViewHolder viewHolder = initView();
		if (locationObject instanceof MPointOfInterest) {
			MPointOfInterest poi = (MPointOfInterest) locationObject;
			setViewForPOI(poi, viewHolder, lastKnownLocation);
		} else if (locationObject instanceof MTour) {
			MTour tour = (MTour) locationObject;
			setViewForTour(tour, viewHolder, lastKnownLocation);
		} else if (locationObject instanceof MAtm) {
			MAtm atm = (MAtm) locationObject;
			setViewForAtm(atm, viewHolder, lastKnownLocation);
		} else if (locationObject instanceof MTransitStop) {
			MTransitStop metro = (MTransitStop) locationObject;
			setViewForMetro(metro, viewHolder, lastKnownLocation);
		} else if (locationObject instanceof MUserPointOfInterest) {
			MUserPointOfInterest customPoi = (MUserPointOfInterest) locationObject;
			setViewForCustomPOI(customPoi, viewHolder, lastKnownLocation);
		} else if (locationObject instanceof UserMarkMarker) {
			setViewForUserMarker(viewHolder, lastKnownLocation);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fresh Paint objects on each draw; the gradient spans the full view height, top to
		// bottom.
		Paint paint = new Paint();

		// Draw the background with shadow
		paint.setShader(new LinearGradient(0, 0, 0, getHeight(), 0xbb666666, 0xbb000000, Shader.TileMode.MIRROR));
		paint.setAntiAlias(true);
		paint.setShadowLayer(5.0f, 0, 2, Color.BLACK);
		// setLayerType exists only from Honeycomb on. A software layer is used because
		// hardware-accelerated canvases do not render setShadowLayer on paths on many API levels,
		// so the bubble would otherwise draw without its shadow.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Sizes are given in dp and scaled by the screen density, so the bubble keeps its
		// proportions across displays.
		int radiusPoints = (int) DrawUtils.getPixelsFromDip(10, metrics.density);
		int leftMargin = (int) DrawUtils.getPixelsFromDip(15, metrics.density);
		int heightPoints = (int) DrawUtils.getPixelsFromDip(10, metrics.density);
		int arrowWidthPoints = (int) DrawUtils.getPixelsFromDip(20, metrics.density);
		Path path = getRoundRectPath(leftMargin, radiusPoints, heightPoints, arrowWidthPoints);
		canvas.drawPath(path, paint);

		Paint outlinePaint = new Paint();

		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth((int) DrawUtils.getPixelsFromDip(1, metrics.density));
		outlinePaint.setAntiAlias(true);

		// The outline is the same shape pulled 4dp further in on the left, top and bottom. Its
		// arrow is 4dp narrower and 1dp shallower, so the white stroke sits inside the filled
		// bubble.
		Path outlinePath = getRoundRectPath(leftMargin + (int) DrawUtils.getPixelsFromDip(4, metrics.density), radiusPoints,
				heightPoints - (int) DrawUtils.getPixelsFromDip(1, metrics.density), arrowWidthPoints
						- (int) DrawUtils.getPixelsFromDip(4, metrics.density));
		canvas.drawPath(outlinePath, outlinePaint);

		// Runs after the bubble is painted, so the LinearLayout's own drawing lands on top of it.
		super.onDraw(canvas);
	}

	public void setParentActivity(Activity parentActivity) {
		this.mParentActivity = parentActivity;
	}

	/**
	 * ATM, custom place, transit stop and tour callouts all show just a title, hide the ranking
	 * row and then fill in the distance.
	 */
	public void setViewForAtm(MAtm atm, ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(atm.name);
		viewHolder.subtitle1.setVisibility(View.GONE);

		updateProximity(atm, viewHolder, loc);
	}

	public void setViewForCustomPOI(MUserPointOfInterest customPoi, ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(customPoi.name);

		viewHolder.subtitle1.setVisibility(View.GONE);
		updateProximity(customPoi, viewHolder, loc);
	}

	public void setViewForMetro(MTransitStop metro, ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(metro.name);
		viewHolder.subtitle1.setVisibility(View.GONE);
		updateProximity(metro, viewHolder, loc);
	}

	/**
	 * The ranking row is shown only for a non-null, non-zero ranking; otherwise it is hidden and
	 * none of the ranking texts are touched.
	 */
	public void setViewForPOI(MPointOfInterest poi, ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(poi.name);
		viewHolder.logo.setVisibility(View.VISIBLE);
		viewHolder.subtitle1.setVisibility(View.VISIBLE);
		if (poi.ranking == null || poi.ranking == 0) {
			viewHolder.subtitle1.setVisibility(View.GONE);
		} else {
			viewHolder.ranking.setText(String.valueOf(poi.ranking));
			CGContext appContext = CGContext.getInstance();
			// Type 2 is matched by equality first. The remaining branches test bit masks in order,
			// so a type carrying bits from more than one mask takes the first branch that matches.
			if (poi.pointOfInterestType == 2) {
				viewHolder.rankingTotal.setText(mStringOf + appContext.mCityStats.numRestaurants + " " + getContext().getString(R.string.food_and_drink));
			} else if ((poi.pointOfInterestType & 0x180001L) != 0) {
				// Within the lodging mask the 0x80000 bit is checked before 0x100000, so a type
				// with both shows the B&B count. With neither bit set, the hotel count is used.
				if ((poi.pointOfInterestType & 0x80000L) == 0x80000L) {
					viewHolder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numBnbs + " " + getContext().getString(R.string.bnb));
				} else if ((poi.pointOfInterestType & 0x100000L) == 0x100000L) {
					viewHolder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numSpecialtyLodging + " " + getContext().getString(R.string.specialty_lodging));
				} else {
					viewHolder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numHotels + " " + getContext().getString(R.string.hotels));
				}
				// Only this branch forces rankingTotal visible; the others leave its visibility as
				// it was before.
				viewHolder.rankingTotal.setVisibility(View.VISIBLE);
			} else if ((poi.pointOfInterestType & 0x388cL) != 0) {
				viewHolder.rankingTotal.setText(mStringOf + appContext.mCityStats.numAttractions + " " + getContext().getString(R.string.things_to_do));
			} else {
				// Any other type keeps the rank number but shows an empty total.
				viewHolder.rankingTotal.setText("");
			}

		}

		updateProximity(poi, viewHolder, loc);
	}

	public void setViewForTour(MTour tour, ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(tour.title);
		viewHolder.subtitle1.setVisibility(View.GONE);

		updateProximity(tour, viewHolder, loc);
	}

	/**
	 * Shows a fixed prompt with no distance: the point-me-there row is hidden directly, and
	 * updateProximity is not called.
	 */
	public void setViewForUserMarker(ViewHolder viewHolder, Location loc) {
		viewHolder.name.setText(getResources().getString(R.string.tap_here_to_save_to_my_places));
		viewHolder.subtitle1.setVisibility(View.GONE);
		viewHolder.pointMeThereLayout.setVisibility(View.GONE);
	}

	public void updateProximity(ILocationObject locationObject, ViewHolder viewHolder, Location location) {
		// Hidden first, so a reused callout does not keep a row from an earlier call when there is
		// no location or the user is outside the city; in that case the proximity text itself is
		// left unchanged.
		viewHolder.pointMeThereLayout.setVisibility(View.GONE);
		if (location != null && CityLocationHelper.isUserLocationInCity()) {
			viewHolder.pointMeThereLayout.setVisibility(View.VISIBLE);
			float distance = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), locationObject.getLatitude(), locationObject.getLongitude());
			mDistanceHelper.setDistance(distance);
			viewHolder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
		}

	}
}
