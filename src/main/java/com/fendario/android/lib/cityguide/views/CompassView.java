/*
 * A navigation compass view that draws one of three screens: a spinner while no position is known,
 * an arrival panel once the destination is close, and otherwise an arrow pointing toward the
 * destination with the remaining distance. The host calls updateBarring with the current and
 * destination coordinates to store the distance and bearing, and updateDirection with the device
 * heading, which triggers a redraw. onDraw chooses the screen from the distance held in mDistance
 * and mDistanceHelper. All three screens share the same centring and shrink-to-fit scaling around
 * the background circle bitmap.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.DistanceHelper.Unit;
import com.fendario.android.lib.common.utils.MathUtil;

import org.apache.commons.lang.StringUtils;

public class CompassView extends View {

    /**
     * Shown on the arrival panel, shortened to 15 characters by StringUtils.abbreviate, so a
     * longer address ends in an ellipsis.
     */
    public String mStreetAddress = "";

    /**
     * Zero turns off the one-time recent-visit log in arriving.
     */
    public int mpointOfInterestServerId = 0;

    /**
     * Compared against kilometres in onDraw and printed with a "km" label.
     */
    private static final double DISTANCE_LIMIT_METRIC = 0.1;
    /**
     * Compared against feet in onDraw; as a float it prints as "100.0" in the "ft" label.
     */
    private static final float DISTANCE_LIMIT_IMPERIAL = 100;

    /**
     * Device heading last passed to updateDirection; subtracted from mBearing to turn the arrow
     * relative to the screen.
     */
    private float mDirection = 0.0f;
    private Paint mBoldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mAddressTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays true until the first updateDirection call, so showCompass draws nothing before a
     * heading is known.
     */
    private boolean mFirstDraw;
    /**
     * Bearing to the destination in degrees, in the range [0, 360), set by updateBarring.
     */
    private float mBearing = 0.0f;

    private DistanceHelper mDistanceHelper = null;

    private Bitmap mMarkerImage = null;
    private Bitmap mMarkerBackgroundImage = null;
    private Bitmap mMarkerCenterImage = null;
    private Bitmap mCenterRingImage = null;
    private Bitmap mProgressionImage = null;

    /**
     * -1 is a sentinel set by updateBarring when the current position is (0, 0); onDraw then shows
     * the searching screen.
     */
    private float mDistance = 0.0f;

    private String mStringArriving = "";
    private String mCityName = "";
    private String mLessThan = "";
    private String mStringFindingMessage = "";
    private String mStringGPSMessage = "";
    private String mStringFindingMessageLine2 = "";

    /**
     * Spinner rotation, stepped 30 degrees on each searching-screen draw, so one full turn takes
     * 12 redraws.
     */
    private float mAngle = 0.0f;

    public CompassView(Context context) {
        super(context);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Keeps the recent-visit log to once per view instance, even though arriving runs on every
     * redraw of the arrival panel.
     */
    private boolean hasArrivingBeenLoggedToRecent = false;

    /**
     * Draws the distance line of the arrival panel and, the first time it runs with a nonzero
     * server id, logs the visit asynchronously. Any exception is printed and swallowed so that
     * onDraw carries on.
     */
    private void arriving(Canvas canvas, String arrivingState, float width, float height) {
        try {
            canvas.drawText(arrivingState, width, height, mTextPaint);
            if (!hasArrivingBeenLoggedToRecent && mpointOfInterestServerId != 0) {
                MRecent.logRecentDataAsync(1, mpointOfInterestServerId, 8);
                hasArrivingBeenLoggedToRecent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from every constructor: it styles the paints, loads the bitmaps and localized strings,
     * and creates the DistanceHelper with a distance of 0.
     */
    private void init(Context context) {
        mBoldTextPaint.setStyle(Paint.Style.FILL);
        mBoldTextPaint.setStrokeWidth(2.0f);
        mBoldTextPaint.setColor(Color.WHITE);
        mBoldTextPaint.setTextAlign(Paint.Align.CENTER);
        // Text sizes are given in dip and converted to pixels, so at density 2.0 this paint uses
        // 44 px.
        mBoldTextPaint.setTextSize(getPixelsFromDip(22.0f));
        mBoldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mPointerPaint.setStyle(Paint.Style.FILL);
        mPointerPaint.setStrokeWidth(9.0f);
        mPointerPaint.setColor(Color.RED);
        // The drawables are cast to BitmapDrawable, so each of these resources must be a bitmap.
        mMarkerImage = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.pointmethere_arrow)).getBitmap());
        mMarkerCenterImage = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.pointmethere_arrow_center_dial)).getBitmap());

        mMarkerBackgroundImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.pointmethere_background_circle)).getBitmap();

        mCenterRingImage = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.almost_there_center_ring)).getBitmap());
        mProgressionImage = Bitmap.createBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.progression_circle)).getBitmap());

        mCirclePaint.setStyle(Paint.Style.FILL);

        mCirclePaint.setColor(Color.rgb(31, 106, 68));
        mCirclePaint.setFilterBitmap(true);

        mDistanceHelper = new DistanceHelper(context, 0.0);
        mStringArriving = getResources().getString(R.string.arriving);
        mStringFindingMessage = getResources().getString(R.string.finding);
        mStringFindingMessageLine2 = getResources().getString(R.string.your_location);
        mStringGPSMessage = getResources().getString(R.string.gps_signal_message);
        mCityName = getResources().getString(R.string.app_name);
        mLessThan = getResources().getString(R.string.less_than);

        mFirstDraw = true;

        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2.0f);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getPixelsFromDip(18.0f));
        mTextPaint.setTypeface(Typeface.DEFAULT);

        mAddressTextPaint.setStyle(Paint.Style.FILL);
        mAddressTextPaint.setStrokeWidth(2.0f);
        mAddressTextPaint.setColor(Color.WHITE);
        mAddressTextPaint.setTextAlign(Paint.Align.CENTER);
        mAddressTextPaint.setTextSize(getPixelsFromDip(26.0f));
        mAddressTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Draws the background circle, the arrow turned by mBearing - mDirection, the centre dial on
     * top, and the formatted distance just below the centre.
     */
    private void showCompass(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int cx = width / 2;
        int cy = height / 2;

        // Skips drawing entirely until a heading has arrived.
        if (!mFirstDraw) {
            Matrix mat = new Matrix();
            // Shrinks the images only when the background is wider than the view; otherwise they
            // are drawn at native size.
            if (mMarkerBackgroundImage.getWidth() > getWidth()) {
                double widthImageScale = (double) (mMarkerBackgroundImage
                        .getWidth() - getWidth())
                        / mMarkerBackgroundImage.getWidth();
                // The scale works out to viewWidth / bitmapWidth - 0.05. For a 600 px bitmap in a
                // 480 px view: 1 - 120/600 - 0.05 = 0.75, so the circle is drawn 450 px wide.
                float scale = (float) (1 - widthImageScale - 0.05); // add 5% pad
                // The pre-operations apply first: the bitmap is scaled, then turned about the
                // centre of the scaled image, then moved so that centre sits on (cx, cy).
                mat.setTranslate(cx - scale * mMarkerBackgroundImage.getWidth()
                        / 2, cy - scale * mMarkerBackgroundImage.getHeight() / 2);
                mat.preScale(scale, scale);
                canvas.drawBitmap(mMarkerBackgroundImage, mat, mCirclePaint);
                Matrix arrowMatrix = new Matrix();
                arrowMatrix.setTranslate(cx - scale * mMarkerImage.getWidth() / 2, cy - scale * mMarkerImage.getHeight() / 2);
                // With a bearing of 90 and a heading of 30, the arrow turns 60 degrees clockwise
                // on screen.
                arrowMatrix.preRotate(mBearing - mDirection, scale * mMarkerImage.getWidth() / 2, scale * mMarkerImage.getHeight() / 2);
                arrowMatrix.preScale(scale, scale);
                canvas.drawBitmap(mMarkerImage, arrowMatrix, mPointerPaint);
                mat.setTranslate(cx - scale * mMarkerCenterImage.getWidth() / 2, cy - scale * mMarkerCenterImage.getHeight() / 2);
                mat.preScale(scale, scale);
                canvas.drawBitmap(mMarkerCenterImage, mat, mCirclePaint);
            } else { // fits fine!
                // Same layering as above, unscaled; the integer halving can place images up to one
                // pixel off centre.
                canvas.drawBitmap(mMarkerBackgroundImage, cx - mMarkerBackgroundImage.getScaledWidth(canvas) / 2, cy - mMarkerBackgroundImage.getScaledHeight(canvas) / 2, mCirclePaint);
                Matrix arrowMatrix = new Matrix();
                arrowMatrix.setTranslate(cx - mMarkerImage.getWidth() / 2, cy - mMarkerImage.getHeight() / 2);
                arrowMatrix.preRotate(mBearing - mDirection, mMarkerImage.getWidth() / 2, mMarkerImage.getHeight() / 2);
                canvas.drawBitmap(mMarkerImage, arrowMatrix, mPointerPaint);
                canvas.drawBitmap(mMarkerCenterImage, cx - mMarkerCenterImage.getWidth() / 2, cy - mMarkerCenterImage.getHeight() / 2, mCirclePaint);
            }

            // The +5 px offset drops the baseline a little below the centre of the dial.
            canvas.drawText(getFormattedDistanceForCompass(), cx, cy + 5, mBoldTextPaint);
        }
    }

    /**
     * Arrival panel: the arrival title, the shortened address, the city name and, under the limit,
     * a "less than" line. Each is placed at a fraction of the circle's half-height from the
     * centre: 0.7 above, at the centre, 0.2 below and 0.7 below.
     */
    private void showDetails(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int cx = width / 2;
        int cy = height / 2;

        // The same fit rule as showCompass decides whether text offsets use the scaled or the
        // native circle height.
        if (mMarkerBackgroundImage.getWidth() > getWidth()) {
            double widthImageScale = (double) (mMarkerBackgroundImage.getWidth() - getWidth()) / mMarkerBackgroundImage.getWidth();
            double scale = (float) (1 - widthImageScale - 0.05); // add 5% pad
            Matrix mat = new Matrix();
            mat.setTranslate((float) (cx - scale * mMarkerBackgroundImage.getWidth() / 2), (float) (cy - scale * mMarkerBackgroundImage.getHeight() / 2));
            mat.preScale((float) scale, (float) scale);
            canvas.drawBitmap(mMarkerBackgroundImage, mat, mCirclePaint);
            canvas.drawText(mStringArriving, cx, (float) (cy - 0.7 * scale * mMarkerBackgroundImage.getHeight() / 2), mBoldTextPaint);
            canvas.drawText(StringUtils.abbreviate(mStreetAddress, 15), cx, cy, mAddressTextPaint);
            canvas.drawText(mCityName, cx, (float) (cy + 0.2 * scale * mMarkerBackgroundImage.getHeight() / 2), mTextPaint);
            // Unit code 1 is paired with kilometres and code 0 with feet here; for any other code
            // no distance line is drawn and arriving is not called.
            if (mDistance < DISTANCE_LIMIT_METRIC && mDistanceHelper.getDistanceUnit() == 1) {
                arriving(canvas, mLessThan + " " + DISTANCE_LIMIT_METRIC + " km", cx, (float) (cy + 0.7 * scale * mMarkerBackgroundImage.getHeight() / 2));
            } else if (mDistance < DISTANCE_LIMIT_IMPERIAL && mDistanceHelper.getDistanceUnit() == 0) {
                arriving(canvas, mLessThan + " " + DISTANCE_LIMIT_IMPERIAL + " ft", cx, (float) (cy + 0.7 * scale * mMarkerBackgroundImage.getHeight() / 2));
            }
        } else {
            canvas.drawBitmap(mMarkerBackgroundImage, cx - mMarkerBackgroundImage.getScaledWidth(canvas) / 2, cy - mMarkerBackgroundImage.getScaledHeight(canvas) / 2, mCirclePaint);
            canvas.drawText(mStringArriving, cx, (float) (cy - 0.7 * mMarkerBackgroundImage.getScaledHeight(canvas) / 2), mBoldTextPaint);
            canvas.drawText(StringUtils.abbreviate(mStreetAddress, 15), cx, cy, mAddressTextPaint);
            canvas.drawText(mCityName, cx, (float) (cy + 0.2 * mMarkerBackgroundImage.getScaledHeight(canvas) / 2), mTextPaint);
            if (mDistance < DISTANCE_LIMIT_METRIC && mDistanceHelper.getDistanceUnit() == 1) {
                arriving(canvas, mLessThan + " " + DISTANCE_LIMIT_METRIC + " km", cx, (float) (cy + 0.7 * mMarkerBackgroundImage.getScaledHeight(canvas) / 2));
            } else if (mDistance < DISTANCE_LIMIT_IMPERIAL && mDistanceHelper.getDistanceUnit() == 0) {
                arriving(canvas, mLessThan + " " + DISTANCE_LIMIT_IMPERIAL + " ft", cx, (float) (cy + 0.7 * mMarkerBackgroundImage.getScaledHeight(canvas) / 2));
            }
        }
    }

    /**
     * Searching screen: the background, a centre ring and a spinner that turns a step on each
     * redraw. Two message lines sit above the centre (0.7 and 0.5 of the half-height) and a signal
     * hint sits below it (0.6).
     */
    private void showLocationNotFound(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int cx = width / 2;
        int cy = height / 2;

        if (mMarkerBackgroundImage.getWidth() > getWidth()) {
            double widthImageScale = (double) (mMarkerBackgroundImage.getWidth() - getWidth()) / mMarkerBackgroundImage.getWidth();
            double scale = (float) (1 - widthImageScale - 0.05); // add 5% pad
            Matrix mat = new Matrix();
            mat.setTranslate((float) (cx - scale * mMarkerBackgroundImage.getWidth() / 2), (float) (cy - scale * mMarkerBackgroundImage.getHeight() / 2));
            mat.preScale((float) scale, (float) scale);
            canvas.drawBitmap(mMarkerBackgroundImage, mat, mCirclePaint);

            mat.setTranslate((float) (cx - scale * mCenterRingImage.getWidth() / 2), (float) (cy - scale * mCenterRingImage.getHeight() / 2));
            mat.preScale((float) scale, (float) scale);
            canvas.drawBitmap(mCenterRingImage, mat, mCirclePaint);

            Matrix spinnerMatrix = new Matrix();
            spinnerMatrix.setTranslate((float) (cx - scale * mProgressionImage.getWidth() / 2), (float) (cy - scale * mProgressionImage.getHeight() / 2));
            // The angle advances only when the view redraws, for example after updateDirection
            // invalidates it.
            mAngle = (mAngle + 30.0f) % 360;
            spinnerMatrix.preRotate(mAngle, (float) (scale * mProgressionImage.getWidth() / 2), (float) (scale * mProgressionImage.getHeight() / 2));
            spinnerMatrix.preScale((float) scale, (float) scale);
            canvas.drawBitmap(mProgressionImage, spinnerMatrix, mCirclePaint);

            canvas.drawText(mStringFindingMessage, cx, (float) (cy - 0.7 * scale * mMarkerBackgroundImage.getHeight() / 2), mBoldTextPaint);
            canvas.drawText(mStringFindingMessageLine2, cx, (float) (cy - 0.5 * scale * mMarkerBackgroundImage.getHeight() / 2), mBoldTextPaint);
            canvas.drawText(mStringGPSMessage, cx, (float) (cy + 0.6 * scale * mMarkerBackgroundImage.getHeight() / 2), mTextPaint);
        } else {
            canvas.drawBitmap(mMarkerBackgroundImage, cx - mMarkerBackgroundImage.getWidth() / 2, cy - mMarkerBackgroundImage.getHeight() / 2, mCirclePaint);
            canvas.drawBitmap(mCenterRingImage, cx - mCenterRingImage.getWidth() / 2, cy - mCenterRingImage.getHeight() / 2, mCirclePaint);

            Matrix mat = new Matrix();
            mat.setTranslate(cx - mProgressionImage.getWidth() / 2, cy - mProgressionImage.getHeight() / 2);
            mAngle = (mAngle + 30.0f) % 360;
            mat.preRotate(mAngle, mProgressionImage.getWidth() / 2, mProgressionImage.getHeight() / 2);
            canvas.drawBitmap(mProgressionImage, mat, mCirclePaint);

            canvas.drawText(mStringFindingMessage, cx, (float) (cy - 0.7 * mMarkerBackgroundImage.getHeight() / 2), mBoldTextPaint);
            canvas.drawText(mStringFindingMessageLine2, cx, (float) (cy - 0.5 * mMarkerBackgroundImage.getHeight() / 2), mBoldTextPaint);
            canvas.drawText(mStringGPSMessage, cx, (float) (cy + 0.6 * mMarkerBackgroundImage.getHeight() / 2), mTextPaint);
        }
    }

    /**
     * Picks a unit by size and formats the stored distance. With unit code 1, values under 1 km
     * switch to metres; with any other code, values under 0.18939 mi switch to feet. Kilometres
     * and miles show a whole number from 10 upward (12.7 shows as 12), and below that the value
     * goes through MathUtil.round to one decimal. Metres and feet are truncated to an integer, and
     * 0 shows as "--".
     */
    public String getFormattedDistanceForCompass() {
        Double distance;
        Unit type;
        if (mDistanceHelper.getDistanceUnit() == 1) {
            distance = mDistanceHelper.get(Unit.KILOMETER);
            type = Unit.KILOMETER;
            if (distance < 1) {
                distance = mDistanceHelper.get(Unit.METER);
                type = Unit.METER;
            }
        } else {
            distance = mDistanceHelper.get(Unit.MILE);
            type = Unit.MILE;
            if (distance < 0.18939) {
                distance = mDistanceHelper.get(Unit.FEET);
                type = Unit.FEET;
            }
        }

        if (type == Unit.MILE || type == Unit.KILOMETER) {
            // Dividing by 10 and testing >= 1 is the same as testing distance >= 10.
            double tempDistance = distance / 10;
            if (tempDistance >= 1) {
                return distance.intValue() + " " + type;
            }
            return MathUtil.round(distance.doubleValue(), 1) + " " + type;
        }
        if (distance.intValue() == 0) {
            return "--";
        } else {
            return distance.intValue() + " " + type;
        }
    }

    /**
     * Rounds to whole pixels but returns a float; 22 dip at density 1.5 gives 33.
     */
    public float getPixelsFromDip(float dip) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dip * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This check comes first, because without a position the helper's distance is stale or 0.
        if (mDistance == -1.0f) {
            showLocationNotFound(canvas);
            return;
        }

        // Feet are tested for unit 0 and kilometres for unit 1; any other code always shows the
        // compass.
        if (mDistanceHelper.get(Unit.FEET) < DISTANCE_LIMIT_IMPERIAL && mDistanceHelper.getDistanceUnit() == 0) {
            showDetails(canvas);
        } else if (mDistanceHelper.get(Unit.KILOMETER) < DISTANCE_LIMIT_METRIC &&
                mDistanceHelper.getDistanceUnit() == 1) {
            showDetails(canvas);
        } else {
            showCompass(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered sizes whatever the spec mode, so the view fills the space its parent
        // allows; an UNSPECIFIED spec may yield 0.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Stores the distance and bearing but does not invalidate; they appear on the next redraw,
     * such as the one updateDirection triggers.
     */
    public void updateBarring(double currentLat, double currentLong, double destLat, double destLong) {
        // Treats (0, 0) as having no position yet rather than as a real coordinate.
        if (currentLat == 0.0d && currentLong == 0.0d) {
            mDistance = -1.0f;
            return;
        }
        mDistance = DistanceHelper.getDistanceBetween(currentLat, currentLong, destLat, destLong);
        mDistanceHelper.setDistance(mDistance);

        double lat1 = Math.toRadians(currentLat);
        double lng1 = Math.toRadians(currentLong);
        double lng2 = Math.toRadians(destLong);
        double lat2 = Math.toRadians(destLat);

        double dl = lng2 - lng1;

        // initial great-circle bearing from the current position to the destination
        double y = Math.sin(dl) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dl);
        // atan2 returns -180 to 180; adding 360 and taking mod 360 maps -90 to 270 and keeps 45 as
        // 45.
        mBearing = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    public void updateDirection(float direction) {
        // Clearing the flag here lets showCompass start drawing once a heading is known.
        mFirstDraw = false;
        mDirection = direction;
        invalidate();
    }
}
