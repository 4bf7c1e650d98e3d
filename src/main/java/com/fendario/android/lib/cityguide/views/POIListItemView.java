/*
 * Fills one list row for a point of interest, either a standard one (MPointOfInterest) or a
 * user-created one (MUserPointOfInterest). When the view is built, init caches localized label
 * strings padded with spaces and a single DistanceHelper. initView then looks up the child views
 * once into a ViewHolder, which the setViewFor methods fill. Those methods pick the type icon,
 * ranking text, review count, badges and price from the model's type bit flags, reading city-wide
 * counts from the CGContext singleton. Distance text is produced only when CityLocationHelper
 * reports the user inside the city, by storing the distance in the shared mDistanceHelper and
 * formatting it at once.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.RatingHelper;

public class POIListItemView extends LinearLayout {
    private CGContext mAppContext;
    private DistanceHelper mDistanceHelper;

    /**
     * Each label gets a space on both sides, so joins such as mStringOf + count +
     * mStringRestaurants read as separate words without adding spacing at each call site.
     */
    private String mStringOf;
    private String mStringIn;
    private String mStringCityName;
    private String mStringReviews;
    private String mStringReview;
    private String mStringRestaurants;
    private String mStringHotels;
    private String mStringBnb;
    private String mStringSpecialtyLodging;
    private String mStringThingsToDo;
    private String mStringBookableTours;

    public POIListItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Android calls the constructor that takes an AttributeSet when the view is inflated from XML;
     * both constructors end in the same init.
     */
    public POIListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Initializes the cached label strings and the distance helper.
     */
    private void init(Context context) {
        // Label strings come from the singleton's stored context, not the context passed in; the
        // passed context is used only for the DistanceHelper.
        mAppContext = CGContext.getInstance();
        mStringOf = " " + mAppContext.mContext.getString(R.string.of) + " ";
        mStringIn = " " + mAppContext.mContext.getString(R.string.in) + " ";
        mStringCityName = " " + mAppContext.mContext.getString(R.string.app_name) + " ";
        mStringReviews = " " + mAppContext.mContext.getString(R.string.reviews) + " ";
        mStringReview = " " + mAppContext.mContext.getString(R.string.review) + " ";
        mStringRestaurants = " " + mAppContext.mContext.getString(R.string.food_and_drink) + " ";
        mStringHotels = " " + mAppContext.mContext.getString(R.string.hotels) + " ";
        mStringBnb = " " + mAppContext.mContext.getString(R.string.bnb) + " ";
        mStringSpecialtyLodging = " " + mAppContext.mContext.getString(R.string.specialty_lodging) + " ";
        mStringThingsToDo = " " + mAppContext.mContext.getString(R.string.things_to_do) + " ";
        // The bookable-tours label joins two string resources with a space between them.
        mStringBookableTours = " " + mAppContext.mContext.getString(R.string.bookable) + " " + mAppContext.mContext.getString(R.string.tours) + " ";

        // Starts at a distance of 0.0; each user below calls setDistance right before
        // getFormattedDistance, so the value left over from an earlier row is never shown.
        mDistanceHelper = new DistanceHelper(context, 0.0);
    }

    /**
     * findViewById searches this view's children, so call this after the row layout has been
     * inflated and before either setViewFor method. Each call returns a new holder.
     */
    public ViewHolder initView() {
        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.name = (TextView) findViewById(R.id.title);
        viewHolder.rating = (ImageView) findViewById(R.id.rating);
        viewHolder.ranking = (TextView) findViewById(R.id.ranking);
        viewHolder.rankingTotal = (TextView) findViewById(R.id.rankingTotal);
        viewHolder.price = (TextView) findViewById(R.id.price);
        viewHolder.bookmark = (ImageView) findViewById(R.id.poiBookmark);
        viewHolder.checkIn = (ImageView) findViewById(R.id.poiCheckIn);
        viewHolder.proximity = (TextView) findViewById(R.id.proximity);
        viewHolder.poiTypeIcon = (ImageView) findViewById(R.id.poiTypeIcon);
        viewHolder.reviews = (TextView) findViewById(R.id.reviews);
        viewHolder.cityName = (TextView) findViewById(R.id.cityName);
        viewHolder.subtitle1 = (RelativeLayout) findViewById(R.id.subtitle1);
        viewHolder.subtitle2 = (RelativeLayout) findViewById(R.id.subtitle2);
        viewHolder.bookableButton = (Button) findViewById(R.id.bookableButton);
        viewHolder.logo = (ImageView) findViewById(R.id.logoIcon);
        viewHolder.customPOIAddress = (TextView) findViewById(R.id.customPOIAddress);
        viewHolder.homeBaseIcon = (ImageView) findViewById(R.id.poiHomeBaseIcon);
        return viewHolder;
    }

    /**
     * Sets the view for a custom point of interest using the passed data holder object and this view.
     */
    public void setViewForCustomPOI(MUserPointOfInterest customPOI, ViewHolder holder, Location userLocation) {
        holder.name.setText(customPOI.name);
        // A custom point has no ranking, rating, reviews, bookmark or price, so those views are
        // hidden and the address line is shown in their place.
        holder.subtitle1.setVisibility(View.GONE);
        holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
        holder.ranking.setVisibility(View.GONE);
        holder.reviews.setVisibility(View.GONE);
        holder.rankingTotal.setVisibility(View.GONE);
        holder.bookmark.setVisibility(View.GONE);
        holder.rating.setVisibility(View.GONE);
        holder.price.setVisibility(View.GONE);
        holder.customPOIAddress.setText(customPOI.address);
        holder.customPOIAddress.setVisibility(View.VISIBLE);

        // Check if this point is home base
        ILocationObject homeBase = HomeBaseHelper.getHomeBase(mAppContext.mContext);
        // The home-base badge needs both the primary key and a fixed search entity type to match,
        // so an equal id from another entity type does not show it.
        if (homeBase != null && homeBase.getPrimaryKeyValue().intValue() == customPOI.userPointOfInterestId
                && homeBase.getSearchEntityType() == 131072L) {
            holder.homeBaseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.homeBaseIcon.setVisibility(View.GONE);
        }

        // Check if the current user has checked in to this point
        if (customPOI.mRecentCheckIn != null) {
            holder.checkIn.setVisibility(View.VISIBLE);
        } else {
            holder.checkIn.setVisibility(View.GONE);
        }

        // With no location, or with the user outside the city, the proximity text is cleared
        // instead of showing a long distance.
        if (userLocation == null) {
            holder.proximity.setText("");
        } else if (userLocation != null && !CityLocationHelper.isUserLocationInCity()) {
            holder.proximity.setText("");
        } else { // User location is in the city.
            // The raw distance is stored in the shared helper and formatted at once; a trailing
            // space separates it from the text that follows.
            float distance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(), userLocation.getLongitude(),
                    customPOI.latitude, customPOI.longitude);
            mDistanceHelper.setDistance(distance);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
        }
    }

    /**
     * Sets the view for a point of interest using the passed data holder object and this view.
     */
    public void setViewForPOI(MPointOfInterest poi, ViewHolder holder, Location userLocation) {
        // Name
        holder.name.setText(poi.name);

        // Rating
        if (poi.rating != null) {
            // A missing rating uses the image for a rating of 0.0, so the rating view always gets
            // a background.
            holder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(poi.rating, true));
        } else {
            holder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }

        // Visibilities are set again here so that state left by an earlier fill of the same
        // holder, such as the address shown for a custom point, does not remain.
        holder.ranking.setVisibility(View.VISIBLE);
        holder.logo.setVisibility(View.VISIBLE);
        holder.subtitle1.setVisibility(View.VISIBLE);
        holder.customPOIAddress.setVisibility(View.GONE);
        // Ranking
        if (poi.ranking != null && poi.ranking > 0) {
            holder.ranking.setText("#" + poi.ranking);
        } else {
            // NO ranking available.
            holder.subtitle1.setVisibility(View.GONE);
        }
        
        // Subtitle
        holder.cityName.setText(mStringIn + mStringCityName);
        holder.rankingTotal.setVisibility(View.GONE);
        holder.cityName.setVisibility(View.GONE);
        holder.ranking.setVisibility(View.VISIBLE);
        holder.rating.setVisibility(View.VISIBLE);

        // Ranking and Icon, chosen by the point of interest type bit flags
        if ( (2L & poi.pointOfInterestType) == 2L) {
            holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numRestaurants + mStringRestaurants);
            holder.rankingTotal.setVisibility(View.VISIBLE);
            holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_restaurant);
            holder.cityName.setVisibility(View.VISIBLE);
        } else if ( (0x180001L & poi.pointOfInterestType) != 0L) {
            if ( (0x80000L & poi.pointOfInterestType) == 0x80000L) {
                holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numBnbs + mStringBnb);
            } else if ( (0x100000L & poi.pointOfInterestType) == 0x100000L) {
                holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numSpecialtyLodging + mStringSpecialtyLodging);
            } else {
                holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numHotels + mStringHotels);
            }
            holder.rankingTotal.setVisibility(View.VISIBLE);
            holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_hotel);
            holder.cityName.setVisibility(View.VISIBLE);
        } else if ( (0x20000L & poi.pointOfInterestType) == 0x20000L) {
            holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
            holder.ranking.setVisibility(View.GONE);
            holder.reviews.setVisibility(View.GONE);
            holder.rankingTotal.setVisibility(View.GONE);
            holder.rating.setVisibility(View.GONE);
            if (poi.mLocationDetail != null) {
                holder.customPOIAddress.setText(poi.mLocationDetail.address);
                holder.customPOIAddress.setVisibility(View.VISIBLE);
            }
        }
        
        else if ( (8L & poi.pointOfInterestType) == 8L) {
            // A null or zero mBookableId falls back to the attraction count and icon. Any other
            // value shows the bookable-tours count and the guided-tour icon.
            if (poi.mBookableId != null && poi.mBookableId != 0) {
                holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numBookableGuidedTours + mStringBookableTours);
                holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_guided_tour);
            } else {
                holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numAttractions + mStringThingsToDo);
                holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_attraction);
            }
            
            holder.rankingTotal.setVisibility(View.VISIBLE);
            holder.cityName.setVisibility(View.VISIBLE);
        } else if ( (0x388cL & poi.pointOfInterestType) != 0L) {
            holder.rankingTotal.setText(mStringOf + mAppContext.mCityStats.numAttractions + mStringThingsToDo);
            holder.rankingTotal.setVisibility(View.VISIBLE);
            int drawableId = DrawableHelper.getDrawableIdForThingsToDo(poi);
            holder.poiTypeIcon.setImageResource(drawableId);
            holder.cityName.setVisibility(View.VISIBLE);
        }

        // Reviews
        holder.reviews.setText("0" + mStringReviews);
        if ((2L & poi.pointOfInterestType) == 2L || (0x180001L & poi.pointOfInterestType) != 0L
                || (0x20000L & poi.pointOfInterestType) != 0x20000L) {
            holder.reviews.setVisibility(View.VISIBLE);
        }
        // Example: 1 gives "1" with the singular label, 5 gives "5" with the plural label, and 0
        // or a negative value keeps the "0" default.
        if (poi.numReviews != null) {
            if (poi.numReviews == 1) {
                holder.reviews.setText(poi.numReviews + mStringReview);
            } else if (poi.numReviews > 0) {
                holder.reviews.setText(poi.numReviews + mStringReviews);
            }
        }

        // Bookmark is set based on boolean value from data holder.
        if (poi.mIsBookmarked) {
            holder.bookmark.setVisibility(View.VISIBLE);
        } else {
            holder.bookmark.setVisibility(View.GONE);
        }
        
        // Check if the current user has checked in to this point
        if (poi.mRecentCheckIn != null) {
            holder.checkIn.setVisibility(View.VISIBLE);
        } else {
            holder.checkIn.setVisibility(View.GONE);
        }

        // Check if this point is home base
        ILocationObject homeBase = HomeBaseHelper.getHomeBase(mAppContext.mContext);
        // Matched by the server id and a different entity-type constant from the one used for
        // custom points, so each kind of home base only badges its own kind of row.
        if (homeBase != null && homeBase.getPrimaryKeyValue().intValue() == poi.pointOfInterestServerId
                && homeBase.getSearchEntityType() == 1585167L) {
            holder.homeBaseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.homeBaseIcon.setVisibility(View.GONE);
        }

        // Price and distance are filled last, through the same method that can be called again
        // when only the user location changes.
        updateProximityAndPrice(holder, userLocation, poi);
    }

    /**
     * Update the View's Proximity.
     * This method will show nothing if proximity data is not available.
     */
    public void updateProximity(ViewHolder holder, Location userLocation, MUserPointOfInterest poi) {
        // A latitude or longitude of exactly 0 is treated as missing coordinates, and the distance
        // text is cleared instead of computed.
        if (userLocation != null && (!CityLocationHelper.isUserLocationInCity()
                || poi.latitude == 0 || poi.longitude == 0)) {
            holder.proximity.setText("");
        } else if (userLocation != null) {
            float distance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(),
                    userLocation.getLongitude(),
                    poi.latitude, poi.longitude);
            mDistanceHelper.setDistance(distance);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
        }
    }


    /**
     * Update the View's Proximity and Price.
     * This method will show nothing if proximity data is not available.
     */
    public void updateProximityAndPrice(ViewHolder holder, Location userLocation, MPointOfInterest poi) {
        // Price
        // Calculate price range used in ranges text view
        String res = "";
        // Restaurants pass this false flag, while the hotel branch passes true directly; each also
        // passes its own price-range preference key.
        boolean isHotel = false;
        if ( (2L & poi.pointOfInterestType) == 2L) {
            res = PriceHelper.getCurrencySymbols(poi.minPrice, poi.maxPrice, PreferenceConst.RESTAURANT_PRICE_RANGE, isHotel);
        } else if ( (0x180001L & poi.pointOfInterestType) != 0L) {
            res = PriceHelper.getCurrencySymbols(poi.minPrice, poi.maxPrice, PreferenceConst.HOTEL_PRICE_RANGE, true);
        } else {
            res = "";
        }

        // Show the price text, or clear it when there is no price range.
        if (res.length() > 0) {
            holder.price.setText(res);
        } else {
            holder.price.setText("");
        }

        // When no distance can be shown, the price appears without the comma separator.
        if (userLocation != null && (!CityLocationHelper.isUserLocationInCity()
                || poi.latitude == 0 || poi.longitude == 0)) {
            holder.price.setText(res);
            holder.proximity.setText("");
        } else if (userLocation != null) {
            float distance = DistanceHelper.getDistanceBetween(userLocation.getLatitude(),
                    userLocation.getLongitude(),
                    poi.latitude, poi.longitude);
            mDistanceHelper.setDistance(distance);
            // Example: with res "$$" and the user in the city, the price reads "$$," next to the
            // formatted distance. With an empty res, only the distance is shown.
            if (res.length() > 0) {
                holder.price.setText(res + ",");
                holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
            } else {
                holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
            }
        }
    }

    //Values for the data holder corresponding to views inside this view.
    public static class ViewHolder {
        TextView name;
        ImageView bookmark;
        ImageView checkIn;
        TextView proximity;
        TextView price;
        ImageView poiTypeIcon;
        TextView reviews;
        ImageView rating;
        RelativeLayout subtitle1;
        RelativeLayout subtitle2;
        TextView ranking;
        TextView rankingTotal;
        TextView cityName;
        Button bookableButton;
        ImageView logo;
        TextView customPOIAddress;
        ImageView homeBaseIcon;
    }
}
