/*
 * Binds an MTour to a list row. initView gathers the row's child views into a ViewHolder once, and
 * setView fills them for a given tour, showing or hiding rating, vote count, distance from the
 * user, ranking, duration, bookmark and thumbnail. Localised strings and one DistanceHelper are
 * prepared in init and reused for every bind. Each optional part is hidden before its condition is
 * tested, so a holder that is bound again carries nothing over from the previous tour. A thumbnail
 * is loaded only after setListView has supplied a non-null view group.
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

public class TourListItemView extends RelativeLayout {
    /**
     * Shared instance that supplies the app resources and the city statistics used for the ranking
     * total.
     */
    private CGContext mAppContext;
    private String mStringOf;
    private String mStringSelfGuidedTour;
    private String[] mTourDuration;
    private DistanceHelper mDistanceHelper;
    private String mStringRating;
    private String mStringRatings;

    private ViewGroup mListView;

    public TourListItemView(Context context) {
        super(context);
        init(context);
    }

    public TourListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TourListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mAppContext = CGContext.getInstance();
        final Resources r = getResources();

        // Padded with spaces on both sides so it can sit between the ranking number and the tour
        // count.
        mStringOf = " " + mAppContext.mContext.getResources().getString(R.string.of) + " ";
        // Only a leading space, because it follows the tour count.
        mStringSelfGuidedTour = " " + mAppContext.mContext.getResources().getString(R.string.self_guided_tour);
        // Indexed directly by tour.duration in setView.
        mTourDuration = r.getStringArray(R.array.tour_duration);

        mDistanceHelper = new DistanceHelper(context);

        mStringRating = context.getString(R.string.rating);
        mStringRatings = context.getString(R.string.ratings);
    }

    /**
     * When the helper returns null, the placeholder is shown.
     */
    private void loadThumbnailForListView(final MTour tour, final ViewHolder holder, final ImageManagerHelper imgMgrHlpr) {
        // Precondition: tour.mPictureOverview is non-null; setView checks this before calling.
        final Bitmap bitmap = imgMgrHlpr.getThumbnailLocallyForListView(tour.mPictureOverview.smallPicture);

        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail.setImageResource(R.drawable.tour_stop_placeholder);
        }
    }

    /**
     * Call once after the row layout is inflated. Any id that is not found leaves its field null,
     * and setView will then throw.
     */
    public ViewHolder initView() {
        final ViewHolder holder = new ViewHolder();
        holder.name = (TextView) findViewById(R.id.title);
        holder.rating = (ImageView) findViewById(R.id.rating);
        holder.proximity = (TextView) findViewById(R.id.proximity);
        holder.thumbnail = (ImageView) findViewById(R.id.thumbnail);
        holder.ranking = (TextView) findViewById(R.id.ranking);
        holder.rankingTotal = (TextView) findViewById(R.id.rankingTotal);
        holder.duration = (TextView) findViewById(R.id.duration);
        holder.bookmark = (ImageView) findViewById(R.id.bookmark);
        holder.ratingVotes = (TextView) findViewById(R.id.ratingVotes);
        holder.durationLayout = (LinearLayout) findViewById(R.id.durationLayout);
        return holder;
    }

    public void setListView(ViewGroup listView) {
        mListView = listView;
    }

    /**
     * holder must come from initView on a row with this layout. userLocation may be null, which
     * hides the distance.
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
            // Only exactly 1 uses the singular string, so 0 votes reads as 0 followed by
            // mStringRatings.
            if (tour.ratingVotes == 1) {
                holder.ratingVotes.setText(tour.ratingVotes + " " + mStringRating);
            } else {
                holder.ratingVotes.setText(tour.ratingVotes + " " + mStringRatings);
            }
        }

        // Distance appears only when the user's location is known and CityLocationHelper reports
        // the user inside the city.
        if (userLocation != null && CityLocationHelper.isUserLocationInCity()) {
            holder.proximity.setVisibility(View.VISIBLE);

            float distance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(), userLocation.getLongitude(),
                                                               tour.latitude, tour.longitude);
            mDistanceHelper.setDistance(distance);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
        } else {
            holder.proximity.setVisibility(View.GONE);
        }

        holder.ranking.setVisibility(View.GONE);
        holder.rankingTotal.setVisibility(View.GONE);
        // Ranking 0 counts as unranked. Ranking 3 with 40 tours in the city gives "#3", and
        // mStringOf + 40 + mStringSelfGuidedTour.
        if (tour.ranking != null && tour.ranking > 0) {
            holder.ranking.setVisibility(View.VISIBLE);
            holder.rankingTotal.setVisibility(View.VISIBLE);
            holder.ranking.setText("#" + tour.ranking);
            holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numSelfGuidedTours + mStringSelfGuidedTour);
        }

        try {
            // A duration of 0 or null clears the text and hides the whole layout.
            if (tour.duration != null && tour.duration > 0) {
                holder.durationLayout.setVisibility(View.VISIBLE);
                // A value past the end of the array throws here; the catch below then leaves the
                // layout visible with its previous text.
                holder.duration.setText(mTourDuration[tour.duration]);
            } else {
                holder.duration.setText("");
                holder.durationLayout.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            e.printStackTrace();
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

        // Without a picture, a small picture, or a list view set through setListView, the
        // placeholder is shown.
        if ((tour.mPictureOverview != null) && (tour.mPictureOverview.smallPicture != null) && (mListView != null)) {
            loadThumbnailForListView(tour, holder, imgMgrHlpr);
        } else {
            holder.thumbnail.setImageResource(R.drawable.tour_stop_placeholder);
        }
    }

    /**
     * The fields are package-private and filled by initView; setView expects all of them to be
     * non-null.
     */
    public static class ViewHolder {
        TextView name;
        ImageView rating;
        TextView proximity;
        ImageView thumbnail;
        TextView ranking;
        TextView rankingTotal;
        TextView duration;
        ImageView bookmark;
        TextView ratingVotes;
        LinearLayout durationLayout;
    }
}
