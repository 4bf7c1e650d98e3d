/*
 * Builds the text of a search filter bar from the shared SearchContextHelper state.
 * updateFilterBarContent reads the current search filter and collects detail labels (prices,
 * cuisines, meal types, hotel levels, amenities, attraction types) into one list and category
 * labels into another. It then merges the two lists according to the free-text query, the number
 * of categories and the selected POI count. The location line comes from getLocationText. The
 * joined detail text goes into a lazily set up TextSwitcher, parsed as HTML, and some combinations
 * are also sent to AnalyticsHelper.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.MealTypeHelper;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SearchFilterLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchListHelper;
import com.fendario.android.lib.cityguide.io.PriceRangeIO;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MAttractionTypeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Callout View shown that shows on top to list added filters to search
 * 
 */
public class SearchFilterCalloutView extends RelativeLayout {

    private Context mContext;

    /**
     * Singleton obtained once in init. Its filter is read fresh on each update, so the bar always
     * shows the filter state current at call time.
     */
    private SearchContextHelper mSearchContext;
    /**
     * A view representation of the filter item
     */
    private TextSwitcher mTextSwitcher;

    /**
     * Cached by getFilterTextLocation after the first lookup.
     */
    private TextView mFilterTextLocation;

    /**
     * @param context
     */
    public SearchFilterCalloutView(Context context) {
        super(context);
        init(context);
    };

    public SearchFilterCalloutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates a new single-line white TextView that ellipsizes at the end; getTextSwitcher uses
     * two of these as the switcher's children.
     */
    private TextView getFilterTextDetail() {
        TextView filterElementTextView = new TextView(mContext);
        filterElementTextView.setTextColor(Color.WHITE);
        filterElementTextView.setEllipsize(TruncateAt.END);
        filterElementTextView.setSingleLine();
        return filterElementTextView;
    }

    /**
     * Looks the view up by id on first use only. If the layout lacks it, the field stays null and
     * the lookup is repeated on the next call.
     */
    private TextView getFilterTextLocation() {
        if (mFilterTextLocation == null) {
            mFilterTextLocation = (TextView) findViewById(R.id.filterTextLocation);
        }
        return mFilterTextLocation;
    }

    /**
     * Repeats the HTML entity once per level and relies on Html.fromHtml to render it later. For
     * example, 3 yields three copies, and 0 or a negative value yields an empty string.
     */
    private String getHotelStars(int hotels) {
        String hotelString = new String();
        for (short currentHotelCount = 0; currentHotelCount < hotels; currentHotelCount++) {
            hotelString = hotelString + "&#9733;";
        }
        return hotelString;
    }

    /**
     * Gives one label per location type, for example the near_poi string, a space and the home
     * base name. Any other type returns an empty string.
     */
    private String getLocationText(SearchContextHelper searchContext, Context context) {

        String filterText = new String();
        int filterLocationType = SearchFilterLocationHelper.getSearchFilterLocationType(searchContext);

        if (filterLocationType == SearchFilterLocationHelper.NEIGHBORHOOD) {
            filterText += searchContext.mSearchFilter.mNeighbourhood.name;
        } else if (filterLocationType == SearchFilterLocationHelper.HOME_BASE) {
            filterText += context.getString(R.string.near_poi) + " " + SearchFilterLocationHelper.getHomeBaseName(searchContext);
        } else if (filterLocationType == SearchFilterLocationHelper.LOCATION_NEARBY) {
            filterText += context.getString(R.string.nearby);
        } else if (filterLocationType == SearchFilterLocationHelper.CURRENT_MAP_VIEW) {
            filterText += context.getString(R.string.current_mapview);
        } else if (filterLocationType == SearchFilterLocationHelper.BEST_IN_CITY) {
            filterText += context.getString(R.string.all) + " " + context.getString(R.string.app_name);
        }

        return filterText;
    }

    /**
     * A TextSwitcher alternates between two children, so exactly two text views are added, with
     * fade-in and fade-out animations. The null check ensures they are added only once, since
     * ViewSwitcher rejects a third child.
     */
    private TextSwitcher getTextSwitcher() {
        if (mTextSwitcher == null) {
            mTextSwitcher = (TextSwitcher) findViewById(R.id.textDetailSwitcher);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mTextSwitcher.addView(getFilterTextDetail(), 0, params);
            mTextSwitcher.addView(getFilterTextDetail(), 1, params);
            Animation in = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
            Animation out = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
            mTextSwitcher.setInAnimation(in);
            mTextSwitcher.setOutAnimation(out);
        }
        return mTextSwitcher;
    }

    private void init(Context context) {
        mContext = context;
        mSearchContext = SearchContextHelper.getInstance();
    }

    /**
     * isSearchTabView selects the source of the extra category labels when no POI is selected: the
     * filter's entity-type bits, or SearchListHelper.
     */
    public void updateFilterBarContent(boolean isSearchTabView) {
        List<String> filters = new ArrayList<String>();
        List<String> vertical = new ArrayList<String>();

        String locationFilterText = getLocationText(mSearchContext, mContext);

        // These three branches are exclusive and tested in order, so a filter with the 2L bit
        // never gets lodging or attraction details.
        if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2L)) {
            // Sorts the shared filter's list in place, so the price symbols are listed in order.
            Collections.sort(mSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList);
            List<String> cuisinesName = mSearchContext.mSearchFilter.mRestaurantCuisinesName;

            // Price symbols are added only when the selection has neither zero nor four entries;
            // null entries are skipped.
            if (mSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.size() != 0 && mSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.size() != 4) {
                for (PriceRangeIO iter : mSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList) {
                    if (iter != null) {
                        filters.add(iter.mPriceRangeSymbol);
                    }
                }
            }

            if (cuisinesName.size() > 0) {
                filters.addAll(cuisinesName);
            }

            if (mSearchContext.mSearchFilter.mMealType != 0) {
                filters.addAll(MealTypeHelper.getInstance(getContext()).getMealTypeListFromValue(mSearchContext.mSearchFilter.mMealType));
            }

            if (mSearchContext.mSearchFilter.mIsOpenNow) {
                String openNow = getContext().getResources().getString(R.string.open_now);
                filters.add(openNow);
            }

        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeLodging()) {
            // The 0x80000 bit is tested first, so if both bits are set only its label is added.
            if ((mSearchContext.mSearchFilter.searchEntityType & 0x80000L) == 0x80000L) {
                filters.add(mContext.getString(R.string.bed_and_breakfast));
            } else if ((mSearchContext.mSearchFilter.searchEntityType & 0x100000L) == 0x100000L) {
                filters.add(mContext.getString(R.string.specialty_lodging));
            }

            if (mSearchContext.mSearchFilter.minHotelClassLevel > 0 || mSearchContext.mSearchFilter.maxHotelClassLevel > 0) {
                // Equal bounds give one run of entities. Otherwise a range is built: min 3 and max
                // 5 give three entities, " - ", then five. A min of 0 gives an empty string before
                // the dash.
                if (mSearchContext.mSearchFilter.minHotelClassLevel == mSearchContext.mSearchFilter.maxHotelClassLevel) {
                    filters.add(getHotelStars(mSearchContext.mSearchFilter.minHotelClassLevel));
                } else {
                    filters.add(getHotelStars(mSearchContext.mSearchFilter.minHotelClassLevel) + " - " + getHotelStars(mSearchContext.mSearchFilter.maxHotelClassLevel));
                }
            }
            if ((mSearchContext.mSearchFilter.locationFilter.isSetMaxPrice() && mSearchContext.mSearchFilter.locationFilter.maxPrice > 0.0d) || (mSearchContext.mSearchFilter.locationFilter.isSetMinPrice() && mSearchContext.mSearchFilter.locationFilter.minPrice > 0.0d)) {
                getFilterTextDetail().setVisibility(View.VISIBLE);
                // Only maxPrice feeds the label. If minPrice is 50 and maxPrice is -1, the
                // condition holds through minPrice and price becomes Double.MAX_VALUE.
                double price = mSearchContext.mSearchFilter.locationFilter.maxPrice;
                if (price == -1.0d) {
                    price = Double.MAX_VALUE;
                }
                filters.add(PriceHelper.getCurrencySymbols(price, -1.0, PreferenceConst.HOTEL_PRICE_RANGE, true));
            }

            List<String> amenitieNames = MAmenity.getAmenitieNames(mSearchContext.mSearchFilter.mHotelAmenities);
            if (amenitieNames.size() > 0) {
                filters.addAll(amenitieNames);
            }
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4L) || mSearchContext.mSearchFilter.isSearchEntityTypeContains(8192L) || mSearchContext.mSearchFilter.isSearchEntityTypeContains(4096L)) {

            // For the 4L bit, explicit attraction types take priority over categories; category
            // names are used only when no types are chosen.
            if ((mSearchContext.mSearchFilter.searchEntityType & 4L) == 4L && (mSearchContext.mSearchFilter.mAttractionCategories.size() > 0 || mSearchContext.mSearchFilter.mAttractionTypes.size() > 0)) {
                if (mSearchContext.mSearchFilter.mAttractionTypes.size() > 0) {
                    filters.addAll(MAttractionType.getAttractionTypeNames(mSearchContext.mSearchFilter.mAttractionTypes));
                } else {
                    filters.addAll(MAttractionTypeCategory.getAttractionTypeCategoryNames(mSearchContext.mSearchFilter.mAttractionCategories));
                }
            }

            // The 8192L and 4096L branches run only when no earlier attraction bit is set, so
            // attraction type names are added at most once.
            if ((mSearchContext.mSearchFilter.searchEntityType & 8192L) == 8192L && (mSearchContext.mSearchFilter.searchEntityType & 4L) != 4L) {
                if (mSearchContext.mSearchFilter.mAttractionTypes.size() > 0) {
                    filters.addAll(MAttractionType.getAttractionTypeNames(mSearchContext.mSearchFilter.mAttractionTypes));
                }
            }

            if ((mSearchContext.mSearchFilter.searchEntityType & 4096L) == 4096L && (mSearchContext.mSearchFilter.searchEntityType & 4L) != 4L && (mSearchContext.mSearchFilter.searchEntityType & 8192L) != 8192L) {
                if (mSearchContext.mSearchFilter.mAttractionTypes.size() > 0) {
                    filters.addAll(MAttractionType.getAttractionTypeNames(mSearchContext.mSearchFilter.mAttractionTypes));
                }
            }
        }

        // Category labels are collected by independent checks, so several can be added in the
        // order written.
        if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2L)) {
            vertical.add(mContext.getString(R.string.food_and_drink));
        }

        if (mSearchContext.mSearchFilter.isSearchEntityTypeLodging()) {
            vertical.add(mContext.getString(R.string.hotels));
        }

        if ((mSearchContext.mSearchFilter.getSearchEntityType() & 2048L) == 2048L) {
            vertical.add(mContext.getString(R.string.tickets_tours));
        }
        if ((mSearchContext.mSearchFilter.getSearchEntityType() & 128L) == 128L) {
            vertical.add(mContext.getString(R.string.free_self_guided_tours));
        }

        if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4L) || mSearchContext.mSearchFilter.isSearchEntityTypeContains(8192L) || mSearchContext.mSearchFilter.isSearchEntityTypeContains(4096L)) {
            if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4L)) {
                // The attractions label appears only when no category or type is chosen; otherwise
                // the chosen names already describe the category.
                if (mSearchContext.mSearchFilter.mAttractionCategories.size() == 0 && mSearchContext.mSearchFilter.mAttractionTypes.size() == 0) {
                    vertical.add(mContext.getString(R.string.attractions));
                }
            }
            if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(8192L)) {
                if (mSearchContext.mSearchFilter.mAttractionTypes.size() == 0) {
                    vertical.add(mContext.getString(R.string.nightlife));
                }
            }
            if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4096L)) {
                if (mSearchContext.mSearchFilter.mAttractionTypes.size() == 0) {
                    vertical.add(mContext.getString(R.string.shopping));
                }
            }
        }

        // Captured before the category merge and the free-text replacement below. It is used only
        // in the analytics label.
        String filtersText = StringUtils.join(filters, ", ");
        String locationFilterTextEventName = null;
        // With no POI selected, more category labels are added. With exactly one POI and at least
        // one category, the first category becomes the analytics name and the list is cleared, so
        // no category is shown.
        if (mSearchContext.mSearchFilter.getPOISelectedCount() == 0) {
            if (isSearchTabView) {
                if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(32768L)) {
                    vertical.add(mContext.getString(R.string.saved_places));
                }
                if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(256L)) {
                    vertical.add(mContext.getString(R.string.metro_stations));
                }
                if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(65536L)) {
                    vertical.add(mContext.getString(R.string.check_ins));
                }
                if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(131072L)) {
                    vertical.add(mContext.getString(R.string.my_places));
                }
                if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2097152L)) {
                    vertical.add(mContext.getString(R.string.atms));
                }
            } else {
                if (SearchListHelper.isMetroStationsNeedToBeShown()) {
                    vertical.add(mContext.getString(R.string.metro_stations));
                }
                if (SearchListHelper.isAtmsNeedToBeShown()) {
                    vertical.add(mContext.getString(R.string.atms));
                }
                if (SearchListHelper.isSavesNeedToBeShown()) {
                    vertical.add(mContext.getString(R.string.saved_places));
                }
                if (SearchListHelper.isCheckInsNeedToBeShown()) {
                    vertical.add(mContext.getString(R.string.check_ins));
                }
                if (SearchListHelper.isCustomLocationNeedToBeShown()) {
                    vertical.add(mContext.getString(R.string.my_places));
                }
            }
        } else if (mSearchContext.mSearchFilter.getPOISelectedCount() == 1 && vertical.size() > 0) {
            locationFilterTextEventName = vertical.get(0);
            vertical.clear();
        }

        // A free-text query replaces all detail labels. The text is HTML-encoded because the final
        // string is parsed by Html.fromHtml.
        if (mSearchContext.mSearchFilter.text != null && mSearchContext.mSearchFilter.text.length() > 0) {
            filters.clear();
            String searchText = mContext.getString(R.string.showing) + " " + "\"" + TextUtils.htmlEncode(mSearchContext.mSearchFilter.text) + "\"";
            filters.add(searchText);
        } else if (vertical.size() == 1) {
            // We add Metro Stations or Hotels on top of the filter.
            filters.add(0, vertical.get(0));
        } else if (vertical.size() > 1) {
            // Two or more categories replace the detail labels with their joined names, and the
            // same string becomes the analytics name.
            String verticalSelectionName = StringUtils.join(vertical, ", ");
            if (verticalSelectionName != null) {
                locationFilterTextEventName = verticalSelectionName;
            }
            filters.clear();
            filters.add(verticalSelectionName);
        }

        TextView locationTextView = getFilterTextLocation();
        TextSwitcher filterTextView = getTextSwitcher();

        locationTextView.setText(locationFilterText);
        // An empty list sets empty text rather than parsing an empty join.
        if (filters.size() == 0) {
            filterTextView.setText("");
        } else {
            filterTextView.setText(Html.fromHtml(StringUtils.join(filters, ", ")));
        }
        locationTextView.setVisibility(View.VISIBLE);
        filterTextView.setVisibility(View.VISIBLE);

        // An event is sent only in the single-POI and multi-category cases. For example,
        // categories "A", "B" with detail text "x" give the label "A, B#x". Exceptions are printed
        // so a tracking failure does not stop the update.
        if (locationFilterTextEventName != null) {
            try {
                AnalyticsHelper.trackEvent("SearchListActivity", "FilterString", locationFilterTextEventName + "#" + filtersText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
