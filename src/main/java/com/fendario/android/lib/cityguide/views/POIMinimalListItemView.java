/*
 * Binds a point of interest into a compact list row with a thumbnail. initView stores the row's
 * children in a ViewHolder, and setViewForPOI fills in the name, rating, review count, price,
 * distance and picture. The thumbnail uses the first picture's small URL: ImageManagerHelper's
 * local store is tried first, and otherwise an asynchronous download's callback sets either the
 * bitmap or a placeholder chosen by type. The distance is shown only when the user location is
 * known and inside the city; otherwise the whole proximity group is hidden.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.RatingHelper;

public class POIMinimalListItemView extends LinearLayout {
    private CGContext mAppContext;
    private String mStringReviews;
    private String mStringReview;
    private DistanceHelper mDistanceHelper;
    /**
     * One helper per row, used both for the immediate local lookup and to start remote downloads.
     */
    private ImageManagerHelper mImageManagerHelper;

    public static class ViewHolder {
        TextView name;
        ImageView rating;
        TextView reviews;
        ImageView logo;
        TextView price;
        TextView proximity;
        ImageView thumbnail;
        /**
         * Container of the distance text, shown or hidden as a whole so nothing of it remains when
         * there is no distance.
         */
        ViewGroup proximityLayout;
    }

    public POIMinimalListItemView(Context context) {
        super(context);
        init(context);
    }

    public POIMinimalListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mAppContext = CGContext.getInstance();
        mStringReviews = " " + mAppContext.mContext.getString(R.string.reviews) + " ";
        mStringReview = " " + mAppContext.mContext.getString(R.string.review) + " ";
        mDistanceHelper = new DistanceHelper(context, 0.0);
        mImageManagerHelper = new ImageManagerHelper();
    }

    /**
     * Any bit of 0x180001 in the type selects the hotel placeholder; every other type gets the
     * attraction placeholder.
     */
    private void setPlaceHolderForThumbnail(MPointOfInterest item, final ViewHolder viewHolder) {
        if ((item.pointOfInterestType & 0x180001L) != 0) {
            viewHolder.thumbnail.setImageResource(R.drawable.placeholder_compact_list_hotel);
        } else {
            viewHolder.thumbnail.setImageResource(R.drawable.placeholder_compact_list_attraction);
        }
    }

    /**
     * Precondition: mPictures has at least one entry, which setViewForPOI checks before calling.
     */
    private void showThumbnail(final MPointOfInterest item, final ViewHolder viewHolder) {

        String url = item.mPictures.get(0).smallPicture;

        // A bitmap already held locally is set at once, so a cached thumbnail appears without
        // waiting for a callback.
        final Bitmap bitmap = mImageManagerHelper.getLocally(url);
        if (bitmap != null) {
            viewHolder.thumbnail.setImageBitmap(bitmap);
        } else {
            // The download reports back through onMediaLoaded; a null bitmap there falls back to
            // the placeholder.
            mImageManagerHelper.getRemotely(url, null, true, false, new ImageManagerHelper.IImageDownloader() {
                @Override
                public void onMediaLoaded(Bitmap bitmap, String requestUrl, Object data) {

                    if (bitmap != null) {
                        // Errors while setting the downloaded bitmap are printed and swallowed, so
                        // a failed image does not throw out of the callback.
                        try {
                            viewHolder.thumbnail.setImageBitmap(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        setPlaceHolderForThumbnail(item, viewHolder);
                    }
                }
            });
        }

    }

    public ViewHolder initView() {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.name = (TextView) findViewById(R.id.title);
        viewHolder.rating = (ImageView) findViewById(R.id.rating);
        viewHolder.price = (TextView) findViewById(R.id.price);
        viewHolder.proximity = (TextView) findViewById(R.id.proximity);
        viewHolder.proximityLayout = (ViewGroup) findViewById(R.id.proximityLayout);
        viewHolder.reviews = (TextView) findViewById(R.id.reviews);
        viewHolder.logo = (ImageView) findViewById(R.id.logoIcon);
        viewHolder.thumbnail = (ImageView) findViewById(R.id.thumbnail);
        return viewHolder;
    }

    public void setViewForPOI(MPointOfInterest item, ViewHolder viewHolder, Location userLocation) {
        viewHolder.name.setText(item.name);
        if (item.rating != null) {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(item.rating, true));
        } else {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }

        // Reviews stay visible here for every type; a null, zero or negative count keeps this "0
        // reviews " text, and 1 uses the singular suffix.
        viewHolder.reviews.setText("0" + mStringReviews);
        viewHolder.reviews.setVisibility(View.VISIBLE);

        if (item.numReviews != null) {
            if (item.numReviews == 1) {
                viewHolder.reviews.setText(item.numReviews + mStringReview);
            } else if (item.numReviews > 0) {
                viewHolder.reviews.setText(item.numReviews + mStringReviews);
            }
        }

        // Price and distance are set on every bind, so a recycled row never shows the previous
        // POI's values.
        updatePrice(viewHolder, item);
        updateProximity(viewHolder, item, userLocation);

        // A null or empty picture list goes straight to the placeholder, which also keeps
        // showThumbnail's get(0) in range.
        if (item.mPictures != null && item.mPictures.size() > 0) {
            showThumbnail(item, viewHolder);
        } else {
            setPlaceHolderForThumbnail(item, viewHolder);
        }

    }

    /**
     * Bit 2 selects the restaurant price range and a match on 0x180001 the hotel range with the
     * last flag true; any other type leaves the price empty.
     */
    private void updatePrice(ViewHolder holder, MPointOfInterest item) {
        String priceString = "";
        if ((item.pointOfInterestType & 2L) == 2L) {
            priceString = PriceHelper.getCurrencySymbols(item.minPrice, item.maxPrice, PreferenceConst.RESTAURANT_PRICE_RANGE, false);
        } else if ((item.pointOfInterestType & 0x180001L) != 0) {
            priceString = PriceHelper.getCurrencySymbols(item.minPrice, item.maxPrice, PreferenceConst.HOTEL_PRICE_RANGE, true);
        }

        if (priceString.length() > 0) {
            holder.price.setText(priceString);
        } else {
            holder.price.setText("");
        }

    }

    private void updateProximity(ViewHolder holder, MPointOfInterest item, Location userLocation) {
        // Either a location outside the city or a null location hides the proximity group.
        if (CityLocationHelper.isUserLocationInCity() && userLocation != null) {
            float distance = DistanceHelper.getDistanceBetween(
                    userLocation.getLatitude(), userLocation.getLongitude(),
                    item.latitude, item.longitude
            );
            mDistanceHelper.setDistance(distance);
            holder.proximityLayout.setVisibility(View.VISIBLE);
            holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
        } else {
            holder.proximityLayout.setVisibility(View.GONE);
        }
    }

}
