/*
 * Binds point-of-interest data into a map list row. initView looks up the row's child widgets once
 * and stores them in a ViewHolder. setViewForPOI fills that holder for a server POI and
 * setViewForCustomPOI for a user-created POI, each setting badge visibility for bookmarks,
 * check-ins and the home base. They then call updateProximityAndPrice or updateProximity, which
 * reuse the shared mDistanceHelper to format the distance from the user's location. initView must
 * run after the row layout is inflated, because it searches this view's children, and every setter
 * expects the holder it returns.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.RatingHelper;

public class POIMapItemView extends LinearLayout {
    /**
     * CGContext singleton, used for its mContext to load string resources and to read the stored
     * home base.
     */
    private CGContext mAppContext;
    /**
     * Singular and plural review suffixes, padded with a space on each side so a count can be
     * prepended directly: 3 + " reviews " gives "3 reviews ".
     */
    private String mStringReview;
    private String mStringReviews;
    /**
     * One instance is reused for every distance: each update sets a new distance on it and then
     * reads back the formatted text.
     */
    private DistanceHelper mDistanceHelper;
    /**
     * Activity hosting this row; this class only stores and returns it.
     */
    private Activity mParentActivity;

    /**
     * Holds the row's child widgets so that binding a recycled row needs no further findViewById
     * searches; initView fills the fields.
     */
    public static class ViewHolder {
        TextView name;
        ImageView rating;
        TextView reviews;
        ImageView logo;
        TextView price;
        TextView proximity;
        ImageView poiTypeIcon;
        RelativeLayout subtitle1;
        ImageView bookmark;
        ImageView homeBaseIcon;
        ImageView checkIn;
    }

    public Activity getParentActivity() {
        return mParentActivity;
    }

    public POIMapItemView(Context context) {
        super(context);
        init(context);
    }

    public POIMapItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Shared by both constructors, so the review strings and the distance helper exist whether the
     * view is created in code or inflated from XML.
     */
    private void init(Context context) {
        mAppContext = CGContext.getInstance();
        mStringReviews = " " + mAppContext.mContext.getString(R.string.reviews) + " ";
        mStringReview = " " + mAppContext.mContext.getString(R.string.review) + " ";
        mDistanceHelper = new DistanceHelper(context, 0.0);
    }

    public void setParentActivity(Activity activity) {
        mParentActivity = activity;
    }

    /**
     * Any id missing from the inflated layout leaves the matching field null, and the setters
     * would then fail when they touch it.
     */
    public ViewHolder initView() {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.name = (TextView) findViewById(R.id.title);
        viewHolder.rating = (ImageView) findViewById(R.id.rating);
        viewHolder.price = (TextView) findViewById(R.id.price);
        viewHolder.bookmark = (ImageView) findViewById(R.id.poiBookmark);
        viewHolder.proximity = (TextView) findViewById(R.id.proximity);
        viewHolder.poiTypeIcon = (ImageView) findViewById(R.id.poiTypeIcon);
        viewHolder.reviews = (TextView) findViewById(R.id.reviews);
        viewHolder.subtitle1 = (RelativeLayout) findViewById(R.id.subtitle1);
        viewHolder.logo = (ImageView) findViewById(R.id.logoIcon);
        viewHolder.checkIn = (ImageView) findViewById(R.id.poiCheckIn);
        viewHolder.homeBaseIcon = (ImageView) findViewById(R.id.poiHomeBaseIcon);
        return viewHolder;
    }

    public void setViewForCustomPOI(MUserPointOfInterest item, ViewHolder viewHolder, Location userLocation) {
        viewHolder.name.setText(item.name);
        // User POIs carry no rating, so the rating image is set to the zero-rating resource and
        // then hidden below.
        viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        viewHolder.logo.setVisibility(View.VISIBLE);
        viewHolder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
        viewHolder.logo.setVisibility(View.INVISIBLE);
        viewHolder.rating.setVisibility(View.INVISIBLE);
        viewHolder.reviews.setVisibility(View.INVISIBLE);
        viewHolder.bookmark.setVisibility(View.GONE);

        // A non-null recent check-in shows the check-in badge; otherwise GONE removes the badge
        // from the layout.
        if (item.mRecentCheckIn != null) {
            viewHolder.checkIn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIn.setVisibility(View.GONE);
        }

        // Custom POIs are compared with the home base the user picked in the current search
        // context, and both the id and the entity type 131072 must match.
        ILocationObject homeBase = SearchContextHelper.getInstance().mUserSelectedHomeBase;
        if (homeBase != null && homeBase.getPrimaryKeyValue().intValue() == item.userPointOfInterestId && homeBase.getSearchEntityType() == 131072L) {
            viewHolder.homeBaseIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.homeBaseIcon.setVisibility(View.GONE);
        }
        // Custom POIs have no price, so only the distance is updated.
        updateProximity(item, viewHolder, userLocation);
    }

    public void setViewForPOI(MPointOfInterest item, ViewHolder viewHolder, Location userLocation, boolean isTypeAhead) {
        viewHolder.name.setText(item.name);
        // A null rating falls back to the zero-rating image, so a recycled row never keeps the
        // previous POI's stars.
        if (item.rating != null) {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(item.rating, true));
        } else {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }
        viewHolder.logo.setVisibility(View.VISIBLE);
        // The type is a bit mask tested in order, so a type with bit 2 set gets the restaurant
        // icon even if other tested bits are also set; a type that matches none of the masks keeps
        // whatever icon the row showed before.
        if ((item.pointOfInterestType & 2L) == 2L) {
            viewHolder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_restaurant);
        } else if ((item.pointOfInterestType & 0x180001L) != 0) {
            viewHolder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_hotel);

        } else if ((item.pointOfInterestType & 0x20000L) == 0x20000L) {
            viewHolder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
        } else if ((item.pointOfInterestType & 0x388cL) != 0) {
            int drawableId = DrawableHelper.getDrawableIdForThingsToDo(item);
            viewHolder.poiTypeIcon.setImageResource(drawableId);
        }

        // Default text, kept when numReviews is zero or negative; a count of 1 picks the singular
        // suffix and any larger count the plural one.
        viewHolder.reviews.setText("0" + mStringReviews);

        // The rating block is hidden for the exact type 131072 (an equality test, not a mask test)
        // and for a null review count, and in both cases the logo is hidden too.
        if (item.numReviews != null && item.pointOfInterestType != 131072L) {
            viewHolder.rating.setVisibility(View.VISIBLE);
            viewHolder.reviews.setVisibility(View.VISIBLE);
            if (item.numReviews == 1) {
                viewHolder.reviews.setText(item.numReviews + mStringReview);
            } else if (item.numReviews > 0) {
                viewHolder.reviews.setText(item.numReviews + mStringReviews);
            }
        } else {
            viewHolder.logo.setVisibility(View.INVISIBLE);
            viewHolder.rating.setVisibility(View.INVISIBLE);
            viewHolder.reviews.setVisibility(View.INVISIBLE);
        }

        if (item.mIsBookmarked) {
            viewHolder.bookmark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bookmark.setVisibility(View.GONE);
        }

        if (item.mRecentCheckIn != null) {
            viewHolder.checkIn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIn.setVisibility(View.GONE);
        }

        // Server POIs are compared with the stored home base rather than the search-context one,
        // and need entity type 1585167 and a matching server id.
        ILocationObject homeBase = HomeBaseHelper.getHomeBase(mAppContext.mContext);
        if (homeBase != null && homeBase.getPrimaryKeyValue().intValue() == item.pointOfInterestServerId && homeBase.getSearchEntityType() == 1585167L) {
            viewHolder.homeBaseIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.homeBaseIcon.setVisibility(View.GONE);
        }

        updateProximityAndPrice(viewHolder, userLocation, item);
    }


    /**
     * A null location leaves the proximity text untouched, a known location inside the city writes
     * the formatted distance with a trailing space, and a known location outside the city clears
     * the text.
     */
    public void updateProximity(MUserPointOfInterest item, ViewHolder holder, Location userLocation) {
        if (userLocation == null || CityLocationHelper.isUserLocationInCity()) {
            if (userLocation != null) {
                float distance = DistanceHelper.getDistanceBetween(
                        userLocation.getLatitude(), userLocation.getLongitude(),
                        item.latitude, item.longitude
                );
                mDistanceHelper.setDistance(distance);

                holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
            }
        } else {
            holder.proximity.setText("");
        }
    }

    /**
     * The price is worked out first because the distance branch decides whether it gets a trailing
     * comma to separate it from the distance.
     */
    public void updateProximityAndPrice(ViewHolder holder, Location userLocation, MPointOfInterest item) {
        String priceString = "";
        // Masks are tested in the same order as for the icon: bit 2 uses the restaurant price
        // range with the last flag false, a match on 0x180001 uses the hotel range with it true,
        // and any other type gets no price.
        if ((item.pointOfInterestType & 2L) == 2L) {
            priceString = PriceHelper.getCurrencySymbols(item.minPrice, item.maxPrice, PreferenceConst.RESTAURANT_PRICE_RANGE, false);
        } else if ((item.pointOfInterestType & 0x180001L) != 0) {
            priceString = PriceHelper.getCurrencySymbols(item.minPrice, item.maxPrice, PreferenceConst.HOTEL_PRICE_RANGE, true);
        }

        // Both branches end with the same text; the empty string clears any price left from a
        // recycled row.
        if (priceString.length() > 0) {
            holder.price.setText(priceString);
        } else {
            holder.price.setText("");
        }

        if (userLocation == null || CityLocationHelper.isUserLocationInCity()) {
            if (userLocation != null) {
                float distance = DistanceHelper.getDistanceBetween(
                        userLocation.getLatitude(), userLocation.getLongitude(),
                        item.latitude, item.longitude
                );
                mDistanceHelper.setDistance(distance);

                // When both values are present, the price view ends in a comma and the distance
                // follows in the proximity view.
                if (priceString.length() > 0) {
                    holder.price.setText(priceString + ",");
                    holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
                } else {
                    holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
                }
            }
        } else {
            // Outside the city the price is shown without the comma and the distance is blanked.
            holder.price.setText(priceString);
            holder.proximity.setText("");
        }
    }
}
