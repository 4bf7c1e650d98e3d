/*
 * Binds an MTour to a map item view in the same way as TourListItemView does for a list row, but
 * with a smaller ViewHolder that has no ranking or duration fields. As a result setView sets only
 * the title, rating, votes, distance, bookmark and thumbnail. The thumbnail is cleared first and
 * stays empty when no bitmap comes back, rather than showing a placeholder. Strings and a
 * DistanceHelper are prepared once in init, and setListView must supply a non-null view group
 * before any thumbnail is loaded.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.RatingHelper;

public class TourMapItemView extends RelativeLayout {
    private CGContext mAppContext;
    private String mStringOf;
    private String mStringSelfGuidedTour;
    private String[] mTourDuration;
    private DistanceHelper mDistanceHelper;
    private String mStringRating;
    private String mStringRatings;

    private ViewGroup mListView;

    public TourMapItemView(final Context context) {
        super(context);
        init(context);
    }

    public TourMapItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TourMapItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        mAppContext = CGContext.getInstance();
        final Resources r = getResources();

        mStringOf = " " + mAppContext.mContext.getResources().getString(R.string.of) + " ";
        mStringSelfGuidedTour = " " + mAppContext.mContext.getResources().getString(R.string.self_guided_tour);
        mTourDuration = r.getStringArray(R.array.tour_duration);

        mDistanceHelper = new DistanceHelper(context);

        mStringRating = context.getString(R.string.rating);
        mStringRatings = context.getString(R.string.ratings);
    }

    private void loadThumbnailForListView(final MTour tour, final ViewHolder holder, final ImageManagerHelper imgMgrHlpr) {
        // Tags the image view with the tour's hashCode, boxed as an Integer, to record which tour
        // it was filled for.
        holder.thumbnail.setTag(Integer.valueOf(tour.hashCode()));
        final Bitmap bitmap = imgMgrHlpr.getThumbnailLocallyForListView(tour.mPictureOverview.smallPicture);

        // There is no else branch, so a null bitmap leaves the image that setView cleared.
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        }
    }

    /**
     * Call once after the layout is inflated; a missing id leaves its field null, and setView
     * throws on the fields it uses.
     */
    public ViewHolder initView() {
        final ViewHolder holder = new ViewHolder();
        holder.name = (TextView) findViewById(R.id.title);
        holder.rating = (ImageView) findViewById(R.id.rating);
        holder.proximity = (TextView) findViewById(R.id.proximity);
        holder.thumbnail = (ImageView) findViewById(R.id.thumbnail);
        holder.bookmark = (ImageView) findViewById(R.id.bookmark);
        holder.ratingVotes = (TextView) findViewById(R.id.ratingVotes);
        holder.durationLayout = (LinearLayout) findViewById(R.id.durationLayout);
        return holder;
    }

    public void setListView(final ViewGroup listView) {
        mListView = listView;
    }

    /**
     * holder must come from initView on this layout; a null userLocation hides the distance.
     */
    public void setView(final MTour tour, final ViewHolder holder, final Location userLocation, final ImageManagerHelper imgMgrHlpr) {
        holder.name.setText(tour.title);

        holder.rating.setVisibility(View.GONE);
        // A rating of 0 still shows; null or a negative value hides it.
        if (tour.rating != null && tour.rating >= 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(tour.rating, true));
        }

        holder.ratingVotes.setVisibility(View.GONE);
        if (tour.ratingVotes != null && tour.ratingVotes >= 0) {
            holder.ratingVotes.setVisibility(View.VISIBLE);
            // Only exactly 1 takes the singular string, so 0 votes is shown with mStringRatings.
            if (tour.ratingVotes == 1) {
                holder.ratingVotes.setText(tour.ratingVotes + " " + mStringRating);
            } else {
                holder.ratingVotes.setText(tour.ratingVotes + " " + mStringRatings);
            }
        }

        // Distance appears only with a known user location and when the user is inside the city.
        if (userLocation != null && CityLocationHelper.isUserLocationInCity()) {
            holder.proximity.setVisibility(View.VISIBLE);

            float distance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(), userLocation.getLongitude(),
                                                               tour.latitude, tour.longitude);
            mDistanceHelper.setDistance(distance);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
        } else {
            holder.proximity.setVisibility(View.GONE);
        }

        if (tour.length != null) {
            mDistanceHelper.setDistance(tour.length);
        }

        /* adjust the title padding depending on if there is a bookmark in it or not */
        if (tour.mIsBookmarked) {
            holder.bookmark.setVisibility(View.VISIBLE);
            holder.name.setPadding(0, 0, 50, 0);
        } else {
            holder.name.setPadding(0, 0, 12, 0);
            holder.bookmark.setVisibility(View.GONE);
        }

        // Cleared before the check so that a holder bound again never shows the previous tour's
        // thumbnail.
        holder.thumbnail.setImageDrawable(null);
        // Without a picture, a small picture, or a view group set through setListView, the
        // thumbnail stays empty.
        if ((tour.mPictureOverview != null) && (tour.mPictureOverview.smallPicture != null) && (mListView != null)) {
            loadThumbnailForListView(tour, holder, imgMgrHlpr);
        }
    }

    /**
     * Package-private fields filled by initView; it has no ranking or duration views, so setView
     * cannot show them.
     */
    public static class ViewHolder {
        TextView name;
        ImageView rating;
        TextView proximity;
        ImageView thumbnail;
        ImageView bookmark;
        TextView ratingVotes;
        LinearLayout durationLayout;
    }
}
