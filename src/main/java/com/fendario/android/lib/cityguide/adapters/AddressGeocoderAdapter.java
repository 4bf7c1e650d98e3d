/*
 * Supplies the rows of a list of address and place suggestions given as styled text, where the
 * first rows are location headers and the rest are suggestions. The constructor reads, once,
 * whether the user is in the city, whether the search filter has a max longitude set, and the
 * geography class. getView uses these to decide how many leading rows get the header color. Rows
 * past the header count are matched by offset to the parallel poiMatchesList, whose entity-type
 * bit flags pick a marker icon and, for neighborhoods, a bold green style and a subtitle. Rows are
 * recycled through a ViewHolder, so every styling change is reset before each bind.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.cityguide.services.thrift.gen.DestinationGeographyClass;

import java.util.List;

public class AddressGeocoderAdapter extends ArrayAdapter<Spanned> {

    private int mLayoutViewResource;
    private List<Spanned> resultsList;
    /**
     * Read once in the constructor; together with mShowCurrentMapView it sets how many leading
     * rows are colored as headers (one, two or three).
     */
    private boolean mUserInCity = false;
    LayoutInflater mInflater;
    private SearchContextHelper mSearchContext;
    private boolean mShowCurrentMapView = false;
    private List<MKeywordContext> mPoiMatchesList;
    /**
     * Number of rows before the first POI suggestion; a row position minus this gives the index
     * into mPoiMatchesList.
     */
    private int mMaxHeadersCount = 0;
    private int mGeographyClass;

    /**
     * numberHeaders must equal the count of header rows at the front of address, since it is the
     * offset used to pair rows with poiMatchesList entries.
     */
    public AddressGeocoderAdapter(Context context, int textViewResourceId,
                                  List<Spanned> address, List<MKeywordContext> poiMatchesList,
                                  int numberHeaders) {
        super(context, textViewResourceId, address);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mLayoutViewResource = textViewResourceId;
        resultsList = address;
        mUserInCity = CityLocationHelper.isUserLocationInCity();
        mSearchContext = SearchContextHelper.getInstance();

        // The flag depends only on whether the search filter has a max longitude set, and stays
        // fixed for the adapter's lifetime.
        if (mSearchContext.mSearchFilter.isSetMaxLon()) {
            mShowCurrentMapView = true;
        } else {
            mShowCurrentMapView = false;
        }
        this.mPoiMatchesList = poiMatchesList;

        mMaxHeadersCount = numberHeaders;
        mGeographyClass = CityLocationHelper.getGeographyClass();
    }

    /**
     * The row's position doubles as its id, so ids shift whenever the list contents change.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's views plus the title's typeface and size as first inflated, so a recycled
     * row can be restored after the neighborhood style changes them.
     */
    static class ViewHolder {
        TextView addressTextView;
        ImageView image;
        TextView addressTextView2;
        Typeface defaultTypeface;
        float defaultTextSize;
    }

    @Override
    public View getView(int pos, View inView, ViewGroup pView) {

        int position = pos;
        View view = inView;
        ViewHolder holder = null;

        // A fresh row captures its default typeface and size here; recycled rows reuse the holder
        // stored in the view's tag.
        if (view == null) {
            view = mInflater.inflate(mLayoutViewResource, null);
            holder = new ViewHolder();
            holder.addressTextView = (TextView) view.findViewById(R.id.title);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.addressTextView2 = (TextView) view.findViewById(R.id.title2);
            holder.defaultTypeface = holder.addressTextView.getTypeface();
            holder.defaultTextSize = holder.addressTextView.getTextSize();
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        (holder.addressTextView).setText(resultsList.get(position));
        // Undo styling left from the row's previous use: setTextAppearance below can change
        // typeface and size, and the icon and subtitle are set only for some rows. Size is
        // restored in pixels because getTextSize returns pixels.
        holder.addressTextView.setTypeface(holder.defaultTypeface, Typeface.NORMAL);
        holder.addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        holder.image.setImageBitmap(null);
        holder.addressTextView2.setVisibility(View.GONE);

        // The "place not found" item is shown as plain black text.
        if (((TextView) holder.addressTextView).getText().toString().equalsIgnoreCase(
            getContext().getResources().getString(R.string.place_not_found))) {
            ((TextView) holder.addressTextView).setTextColor(Color.BLACK);
        } else {
            // With the user in the city, rows 0 and 1 are headers, plus row 2 if a map view is
            // set; outside it, row 0 is a header, plus row 1 if a map view is set. For example, in
            // the city with a map view, row 2 is still a header while row 3 falls to the
            // suggestion branch.
            if (position >= 0 && position < 2 && mUserInCity) {
                // My Location headers and near [Location] headers
                ((TextView) holder.addressTextView)
                        .setTextColor(getContext().getResources().getColor(
                                R.color.near_edit_text_hint));
            } else if (position >= 0 && position < 1 && !mUserInCity) {
                // So user is not in city then show only [Location] header
                ((TextView) holder.addressTextView)
                        .setTextColor(getContext().getResources().getColor(
                                R.color.near_edit_text_hint));
            } else if ((position >= 0 && position < 2 && mShowCurrentMapView && !mUserInCity)) {
                // Not in city and current map location headers
                ((TextView) holder.addressTextView)
                        .setTextColor(getContext().getResources().getColor(
                                R.color.near_edit_text_hint));
            } else if (position >= 0 && position < 3 && mShowCurrentMapView && mUserInCity) {
                // My location and Location header along with current map location header
                ((TextView) holder.addressTextView)
                        .setTextColor(getContext().getResources().getColor(
                                R.color.near_edit_text_hint));
            } else {
                // Suggestions shown as normal text.
                ((TextView) holder.addressTextView)
                        .setTextColor(Color.BLACK);
                // Icons apply only to rows at or past the header count, and only while POI matches
                // exist; with 3 headers, row 5 reads POI entry 2.
                if (mPoiMatchesList.size() > 0 && position >= mMaxHeadersCount) {
                    MKeywordContext context = mPoiMatchesList.get(position - mMaxHeadersCount);
                    // entityType is a bit set and the checks run in the order 2, 1, 4, 128, 512,
                    // so a value of 3 gets the restaurant icon, and a value with none of these
                    // bits keeps the image cleared above.
                    if ((2 & context.entityType) == 2) {
                        holder.image
                                .setImageResource(R.drawable.icon_typeahead_location_marker_restaurant);
                    } else if ((1 & context.entityType) == 1) {
                        holder.image
                                .setImageResource(R.drawable.icon_typeahead_location_marker_hotel);
                    } else if ((4 & context.entityType) == 4) {
                        holder.image
                                .setImageResource(R.drawable.icon_typeahead_location_marker_attraction);
                    } else if ((128 & context.entityType) == 128) {
                        holder.image
                                .setImageResource(R.drawable.icon_typeahead_location_marker_tour);
                    } else if ((512 & context.entityType) == 512) {
                        holder.image
                                .setImageResource(R.drawable.icon_type_ahead_neighborhoods);
                        // This style can override the color, typeface and size set above; the
                        // resets at the top of getView undo it when the row is reused.
                        holder.addressTextView.setTextAppearance(getContext(),
                                R.style.textview_light_green_bold_text);
                        // Subtitle text - Neighborhood
                        if (mGeographyClass == DestinationGeographyClass.City.getValue()) {
                            // The Neighborhood subtitle appears only when the stored geography
                            // class is City; otherwise it stays hidden from the reset above.
                            holder.addressTextView2.setVisibility(View.VISIBLE);
                            holder.addressTextView2.setText(R.string.neighborhood);
                            holder.addressTextView2.setTextColor(Color.BLACK);
                        }
                    }
                }
            }
        }
        return view;
    }
}
