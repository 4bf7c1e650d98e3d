/*
 * Builds and runs the search filter panel, reading and writing the shared SearchContextHelper
 * singleton's mSearchFilter directly from its click and selection handlers. The public
 * initView(Activity, boolean, SearchFilterViewListener) must be called once after the layout is
 * inflated. It snapshots the filter as a string, copies the user's saved neighbourhood and sort
 * choice, wires the header, and shows one filter section (things to do, hotels or restaurants)
 * when exactly one point-of-interest type is selected. Lodging type, amenities, meal types, other
 * cuisines and location are picked in separate activities started from here. hideFilterViewLayout
 * later compares the current filter with the snapshot to decide whether doNewSearch must be
 * forced.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.LocationFilterSelectorActivity;
import com.fendario.android.lib.cityguide.activities.LodgingTypeListSelectorActivity;
import com.fendario.android.lib.cityguide.activities.MealTypeListSelectorActivity;
import com.fendario.android.lib.cityguide.activities.OtherCuisinesListSelectorActivity;
import com.fendario.android.lib.cityguide.activities.SearchFilterListSelectorActivity;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CuisineHelper;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.helpers.MealTypeHelper;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.helpers.SearchFilterLocationHelper;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MAttractionTypeCategory;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.TAAnimationUtil;
import com.fendario.android.lib.common.views.ExpandablePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SearchFilterView extends RelativeLayout implements ExpandablePanel.OnExpandListener {
    /**
     * Shared search state obtained in init; every handler in this view mutates
     * mSearchContext.mSearchFilter in place, so there is no separate save step and other screens
     * reading the singleton see changes immediately.
     */
    private   SearchContextHelper mSearchContext;
    /**
     * Set only by the public initView(Activity, boolean, SearchFilterViewListener) and used for
     * inflating rows, resolving strings, measuring width and starting selector activities, so no
     * private init step may run before that call.
     */
    private   Activity            mActivity;

    private TextView mNearLocationText;

    private CGContext mAppContext;
    /**
     * Looked up in initHeader, which therefore has to run before the private initView that shows
     * it or leaves it to the expand button.
     */
    public LinearLayout mExpandablePanel;
    public TAScrollView mScrollView;
    /**
     * Assigned only in interstitial mode; in the other mode it stays null and the near-location
     * row is shown instead.
     */
    public LocationFilterSelectorView mLocationFilterView;

    /**
     * Filter toString() captured at the start of initView(Activity, ...); updateSearchFilter
     * compares against it to decide whether a non-interstitial close must force a new search.
     */
    private String mSavedSearchFilterString;

    private boolean mIsInterstitialMode;

    private ViewGroup mThingsToDoLayout;
    private ViewGroup mCuisinesLayout;
    /**
     * The "all" row of the things-to-do list; it carries no tag, which is how the click handlers
     * recognise it.
     */
    private ViewGroup mThingsToDoLayoutFirstItem;
    /**
     * The "all cuisine types" row; untagged, so the cuisine click handler treats a null tag as
     * "clear every cuisine".
     */
    private ViewGroup mCuisinesLayoutFirstItem;
    /**
     * Trailing "other cuisines" row; it opens a selector activity instead of toggling a cuisine.
     */
    private ViewGroup mCuisinesLayoutLastItem;
    /**
     * May be null; startSearch checks before calling it.
     */
    private SearchFilterViewListener mFilterViewListener;
    private LinearLayout mExpandButtonLayout;
    private final Handler mHandler = new Handler();

    /**
     * Both constructors only fetch the two singletons; child views are looked up later in
     * initView(Activity, ...), after the layout has been inflated.
     */
    public SearchFilterView(Context context) {
        super(context);
        init(context);
    }

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Walks every MCuisine from getAll() and adds those whose name is in the given list, so the
     * added order follows getAll(), not the input. No duplicate check is made against
     * mRestaurantCuisines; the caller guards this by first testing mRestaurantCuisinesName.
     */
    private void addCuisinesToSearchFilterFromList(List<String> cuisinesName) {
        List<MCuisine> cuisines = MCuisine.getAll();
        for (MCuisine cuisine : cuisines) {
            if (cuisinesName.contains(cuisine.name)) {
                mSearchContext.mSearchFilter.mRestaurantCuisines.add(cuisine);
            }
        }
    }

    /**
     * start and end are 1-based star counts mapped to list indices start-1 through end-1, e.g.
     * start 2 and end 4 checks buttons 2, 3 and 4. A start of 0 (no range) or an end beyond the
     * list size checks nothing, and buttons are only ever checked here, never unchecked.
     */
    private void checkToggleButtonsHotelStars(List<ToggleButton> toggleButtons, int start, int end) {
        if (start > 0 && end <= toggleButtons.size()) {
            for (int i = start - 1; i < end; i++) {
                toggleButtons.get(i).setChecked(true);
            }
        }
    }

    /**
     * Matches by id rather than by reference, so a category loaded separately from the one stored
     * in the filter still counts as present.
     */
    private boolean containsAttractionCategory(List<MAttractionTypeCategory> list, MAttractionTypeCategory object) {
        for (MAttractionTypeCategory attractionCategory : list) {
            if (attractionCategory.attractionTypeCategoryId == object.attractionTypeCategoryId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same id-based match as for categories, applied to attraction types.
     */
    private boolean containsAttractionType(List<MAttractionType> list, MAttractionType object) {
        for (MAttractionType attractionType : list) {
            if (attractionType.attractionTypeId == object.attractionTypeId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Exact, case-sensitive name match against the MCuisine list.
     */
    private boolean containsCuisine(List<MCuisine> cuisines, String cuisineTypeName) {
        for (MCuisine cuisine : cuisines) {
            if (cuisine.name.equals(cuisineTypeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every name in listRef is found; an empty listRef yields true.
     */
    private boolean containsCuisine(List<MCuisine> listToCompare, List<String> listRef) {
        for (String type : listRef) {
            if (!containsCuisine(listToCompare, type)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns HTML for Html.fromHtml using the star entity. Compact buttons show the count and one
     * star, e.g. 3 gives "3&#9733;". Wide buttons repeat the star, e.g. 3 gives three entities. 0
     * gives an empty string on wide buttons.
     */
    private String getHotelStars(int nbStars) {
        String stars = new String();

        // The compact or wide form is chosen from the screen width, and initHotelStarsSelector
        // uses the same test to shrink the buttons, so label and size always agree.
        if (isHotelStarSmallButton()) {
            stars = String.valueOf(nbStars) + "&#9733;";
        } else {
            for (short i = 0; i < nbStars; i++) {
                stars += "&#9733;";
            }
        }

        return stars;
    }

    /**
     * Reads the star count from the button's tag, which must be a String holding an integer. A
     * null tag, a non-String tag or unparsable text is caught and yields 0. A button returning 0
     * can never satisfy the range checks in the click handler.
     */
    private int getNbStarFromToggleButton(ToggleButton toggleButton) {
        int nbStars = 0;
        try {
            nbStars = Integer.parseInt((String) toggleButton.getTag());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nbStars;
    }

    /**
     * The context argument is not used; only the two singletons are captured here.
     */
    private void init(Context context) {
        mAppContext = CGContext.getInstance();
        mSearchContext = SearchContextHelper.getInstance();
    }

    /**
     * Sets up the header's right-hand Search button, which, like the bottom search button, goes
     * through startSearch. It also looks up mExpandablePanel, which the private initView needs.
     */
    private void initHeader() {
        HeaderActionBarView header = (HeaderActionBarView)findViewById(R.id.header);
        header.setTitle(mActivity.getString(R.string.filter));
        header.showRightButton();
        Button searchButton = header.getRightButton();
        searchButton.setText(mActivity.getString(R.string.search));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        mExpandablePanel = (LinearLayout)findViewById(R.id.expandaleLayout);

        // The title is overridden only in interstitial mode with exactly one point-of-interest
        // type. The else-if chain means the first matching entity-type flag decides the title, and
        // with no match the generic filter title stays.
        if (mIsInterstitialMode && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2L)) {
                header.setTitle(getContext().getString(R.string.food_and_drink));
            } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4096L)) {
                header.setTitle(getContext().getString(R.string.shopping));
            } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(8192L)) {
                header.setTitle(getContext().getString(R.string.nightlife));
            } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(4L)) {
                header.setTitle(getContext().getString(R.string.attractions));
            } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2048L) || mSearchContext.mSearchFilter.isSearchEntityTypeContains(128L)) {
                header.setTitle(getContext().getString(R.string.tickets_tours));
            } else if (mSearchContext.mSearchFilter.isSearchEntityTypeLodging()) {
                header.setTitle(mActivity.getString(R.string.hotels));
            }
        }
    }

    /**
     * Builds the lodging-type row, the price range spinner and the star selector. Selections write
     * straight into mSearchFilter.locationFilter and the hotel class levels.
     */
    private void initHotelFilters() {
        View hoteltypeSelectorSpinner = findViewById(R.id.hotelTypesLayout);
        hoteltypeSelectorSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(
                        mActivity,
                        LodgingTypeListSelectorActivity.class);
                mActivity.startActivity(intent);
            }
        });

        TextView lodgingTypeText = (TextView)findViewById(R.id.lodgingTypeText);
        // Flags are tested in order, so the first matching bit picks the label; if none match, the
        // text defined in the layout is left.
        if ((mSearchContext.mSearchFilter.searchEntityType & 1L) == 1L) {
            lodgingTypeText.setText(getContext().getString(R.string.hotels));
        } else if ((mSearchContext.mSearchFilter.searchEntityType & 0x80000L) == 0x80000L) {
            lodgingTypeText.setText(getContext().getString(R.string.bed_and_breakfast));
        } else if ((mSearchContext.mSearchFilter.searchEntityType & 0x100000L) == 0x100000L) {
            lodgingTypeText.setText(getContext().getString(R.string.specialty_lodging));
        }

        // Spinner position 0 is "Any Price", and position i+1 corresponds to
        // HOTEL_PRICE_FILTER_RANGE[i]. lowerPriceList and upperPriceList are filled in the same
        // loop, so they stay parallel to the ranges, and -1 marks an unbounded side.
        Spinner spinner = (Spinner)findViewById(R.id.hotelPriceRangeSelector);
        List<CharSequence> priceRange = new ArrayList<CharSequence>();
        SpannableString anyPrice = new SpannableString("Any Price");
        anyPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, anyPrice.length(), 0);
        priceRange.add(anyPrice);
        final List<Integer> lowerPriceList = new ArrayList<Integer>();
        final List<Integer> upperPriceList = new ArrayList<Integer>();
        CurrencyHelper priceHelper = CurrencyHelper.getInstance(mActivity.getApplicationContext());
        for (int i = 0; i < PreferenceConst.HOTEL_PRICE_FILTER_RANGE.length; i++) {
            int lowerBound = PreferenceConst.HOTEL_PRICE_FILTER_RANGE[i].mLowerBound;
            int upperBound = PreferenceConst.HOTEL_PRICE_FILTER_RANGE[i].mUpperBound;
            // Bounds are stored after conversion with getRoundedUserPrefCurrencyPriceInUSDollars.
            // The restore loop below compares the filter against these converted values, not the
            // raw constants.
            if (lowerBound != -1) {
                lowerPriceList.add(priceHelper.getRoundedUserPrefCurrencyPriceInUSDollars(lowerBound));
            } else {
                lowerPriceList.add(-1);
            }

            // The label prefix is two spaces for each range from i to the end, followed by i+1
            // dollar signs. With four ranges, i = 0 gives eight spaces and "$", while i = 3 gives
            // two spaces and "$$$$".
            StringBuilder s = new StringBuilder();
            for (int dollars = (PreferenceConst.HOTEL_PRICE_FILTER_RANGE.length - i); dollars > 0; dollars--) {
                s.append("  ");
            }
            for (int dollars = i; dollars >= 0; dollars--) {
                s.append('$');
            }

            // An upper bound of -1 means the top range is open-ended, so it is labelled "Over" the
            // lower bound; otherwise it is labelled "Under" the upper bound. The bold span covers
            // only the padding and dollar-sign prefix.
            if (upperBound != -1) {
                upperPriceList.add(priceHelper.getRoundedUserPrefCurrencyPriceInUSDollars(upperBound));
                SpannableString priceStr = new SpannableString(s.toString()
                        + "  (Under " + priceHelper.convertToRoundedUserPrefCurrency(upperBound) + ")");
                priceStr.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
                priceRange.add(priceStr);
            }
            else {
                upperPriceList.add(-1);
                SpannableString priceStr = new SpannableString(s.toString()
                        + "  (Over " + priceHelper.convertToRoundedUserPrefCurrency(lowerBound) + ")");
                priceStr.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
                priceRange.add(priceStr);
            }
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(mActivity,
                android.R.layout.simple_spinner_item, priceRange);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 first sets both prices to 0 and then unsets them, leaving no price
                // bound. Any other position indexes the parallel lists at position-1, so a -1
                // bound is written through as stored.
                if (position == 0) {
                    mSearchContext.mSearchFilter.locationFilter.setMinPrice(0);
                    mSearchContext.mSearchFilter.locationFilter.setMaxPrice(0);
                    mSearchContext.mSearchFilter.locationFilter.unsetMinPrice();
                    mSearchContext.mSearchFilter.locationFilter.unsetMaxPrice();
                } else {
                    // Created on demand so a filter without a location filter can still take a
                    // price range.
                    if (mSearchContext.mSearchFilter.locationFilter == null) {
                        mSearchContext.mSearchFilter.locationFilter = new TALocation();
                    }
                    mSearchContext.mSearchFilter.locationFilter.setMinPrice(lowerPriceList.get(position - 1));
                    mSearchContext.mSearchFilter.locationFilter.setMaxPrice(upperPriceList.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores the spinner by finding the first range whose converted bounds both equal the
        // filter's current min and max. That range is selected at index i+1 to skip "Any Price";
        // with no match the spinner stays at position 0.
        for (int i = 0; i < PreferenceConst.HOTEL_PRICE_FILTER_RANGE.length; i++) {
            if (mSearchContext.mSearchFilter.locationFilter.minPrice == (int)lowerPriceList.get(i) && mSearchContext.mSearchFilter.locationFilter.maxPrice == (int)upperPriceList.get(i)) {
                spinner.setSelection(i + 1);
                break;
            }
        }

        initHotelStarsSelector();
    }

    /**
     * The five buttons are added in star order, because checkToggleButtonsHotelStars maps star
     * counts to list positions. Star counts for labels and the filter come from each button's tag.
     */
    private void initHotelStarsSelector() {
        final List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
        toggleButtons.add((ToggleButton)findViewById(R.id.hotelStar1));
        toggleButtons.add((ToggleButton)findViewById(R.id.hotelStar2));
        toggleButtons.add((ToggleButton)findViewById(R.id.hotelStar3));
        toggleButtons.add((ToggleButton)findViewById(R.id.hotelStar4));
        toggleButtons.add((ToggleButton)findViewById(R.id.hotelStar5));

        // Pre-checks the saved range; with min and max both 0, nothing is checked.
        checkToggleButtonsHotelStars(toggleButtons, mSearchContext.mSearchFilter.minHotelClassLevel, mSearchContext.mSearchFilter.maxHotelClassLevel);

        for (final ToggleButton toggleButton : toggleButtons) {
            // Compact mode narrows each button to 54 dip with 1 dip horizontal margins. The cast
            // requires the buttons to sit inside a LinearLayout.
            if (isHotelStarSmallButton()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toggleButton.getLayoutParams();
                params.width = (int) DrawUtils.getPixelsFromDip(54, getResources());
                int pad = (int) DrawUtils.getPixelsFromDip(1, getResources());
                params.setMargins(pad, 0, pad, 0);
                toggleButton.setLayoutParams(params);
            }

            String stars = getHotelStars(getNbStarFromToggleButton(toggleButton));
            // The same text is used for the on and off states, so toggling changes only the
            // checked look, not the label.
            toggleButton.setTextOn(Html.fromHtml(stars));
            toggleButton.setTextOff(Html.fromHtml(stars));
            toggleButton.setText(Html.fromHtml(stars));

            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A ToggleButton has already flipped its checked state when onClick runs, so
                    // "not checked" here means the user just unchecked this star.
                    ToggleButton toggleButtonSelected = (ToggleButton) view;
                    if (!toggleButtonSelected.isChecked()) {
                        int nbStars = getNbStarFromToggleButton(toggleButtonSelected);
                        // Unchecking a star inside the current range keeps only that star
                        if (nbStars > mSearchContext.mSearchFilter.minHotelClassLevel && nbStars < mSearchContext.mSearchFilter.maxHotelClassLevel) {
                            // Example: with 2 to 5 checked, unchecking 3 clears every button,
                            // re-checks 3 and sets min and max to 3. Unchecking an end star such
                            // as 5 does not pass the strict comparison and falls through to the
                            // general path.
                            for (ToggleButton toggleButton : toggleButtons) {
                                toggleButton.setChecked(false);
                            }
                            toggleButtonSelected.setChecked(true);
                            mSearchContext.mSearchFilter.setMinHotelClassLevel(nbStars);
                            mSearchContext.mSearchFilter.setMaxHotelClassLevel(nbStars);
                            return;
                        }
                    }

                    // Otherwise the range runs from the lowest to the highest checked star, and
                    // gaps are filled. With 2 and 5 checked, min becomes 2, max becomes 5, and
                    // buttons 3 and 4 are checked too; unchecking 5 from 2 to 5 leaves 2 to 4.
                    List<Integer> nbStarsSelected = new ArrayList<Integer>();
                    for (ToggleButton toggleButton : toggleButtons) {
                        if (toggleButton.isChecked()) {
                            nbStarsSelected.add(getNbStarFromToggleButton(toggleButton));
                        }
                    }
                    Collections.sort(nbStarsSelected);

                    int start = 0;
                    int end = 0;
                    if (nbStarsSelected.size() > 0) {
                        start = nbStarsSelected.get(0);
                        end = nbStarsSelected.get(nbStarsSelected.size() - 1);

                        mSearchContext.mSearchFilter.setMinHotelClassLevel(start);
                        mSearchContext.mSearchFilter.setMaxHotelClassLevel(end);
                    }
                    else {
                        // With nothing checked, both levels go to 0 and the following
                        // checkToggleButtonsHotelStars call does nothing because start is 0.
                        mSearchContext.mSearchFilter.setMinHotelClassLevel(0);
                        mSearchContext.mSearchFilter.setMaxHotelClassLevel(0);
                    }

                    checkToggleButtonsHotelStars(toggleButtons, start, end);
                }
            });
        }
    }

    /**
     * Copies the user's chosen neighbourhood and sort type into the filter only when they are set,
     * so existing values are never replaced by null. This runs after the snapshot in
     * initView(Activity, ...), so a change made here counts as a filter change when the panel
     * closes.
     */
    private void initUserFilterPreferences() {
        if (mSearchContext.mUserSelectedNeighbourhood != null) {
            mSearchContext.mSearchFilter.mNeighbourhood = mSearchContext.mUserSelectedNeighbourhood;
        }

        if (mSearchContext.mUserSelectedSortTypeLocation != null) {
            mSearchContext.mSearchFilter.sortDescriptor.type = mSearchContext.mUserSelectedSortTypeLocation;
        }
    }

    /**
     * Chooses the interstitial or full layout, shows at most one filter section, and wires the
     * bottom search button and restaurant price segments.
     */
    private void initView() {
        TextView DescriptionText = (TextView)findViewById(R.id.locationText);

        mExpandButtonLayout = (LinearLayout) findViewById(R.id.expandLayout);
        // Revealing the hidden options panel hides the expand button. An analytics failure is
        // caught and printed so it cannot stop the panel from opening.
        mExpandButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandablePanel.setVisibility(View.VISIBLE);
                mExpandButtonLayout.setVisibility(View.GONE);
                try {
                    AnalyticsHelper.trackEvent("SearchListActivity", "MoreSearchOptionOpen", "Interstitial");
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // In interstitial mode the embedded location filter list is shown and the options panel
        // waits for the expand button. Otherwise the panel is shown at once, and the near-location
        // row replaces the description text.
        if (mIsInterstitialMode) {
            mLocationFilterView = (LocationFilterSelectorView)findViewById(R.id.locationFilterLayout);
            mLocationFilterView.init(mActivity);
            mLocationFilterView.showFilterList();
            mLocationFilterView.setVisibility(View.VISIBLE);
        } else {
            mExpandablePanel.setVisibility(View.VISIBLE);
            mExpandButtonLayout.setVisibility(View.GONE);
            showLocationFilter();
            DescriptionText.setVisibility(View.GONE);
        }

        LinearLayout noFilterMessageLayout = (LinearLayout)findViewById(R.id.noFilterMessageLayout);
        noFilterMessageLayout.setVisibility(View.GONE);
        // The order of checks decides which single section appears. Any other combination,
        // including more than one selected point-of-interest type, shows the no-filter message.
        // updateCategoriesOnButtons repeats this dispatch, so each show method clears its
        // container before adding rows.
        if (mSearchContext.mSearchFilter.isSearchEntityTypeThingsToDo() && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showThingsToDoFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeLodging() && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showHotelFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2L) && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showRestaurantFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(128L) && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showTourFilters();
        } else {
            noFilterMessageLayout.setVisibility(View.VISIBLE);
        }

        Button searchButton = (Button)findViewById(R.id.searchButton);
        searchButton.setText(R.string.search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });

        LinearLayout priceSegmentLayout = (LinearLayout)findViewById(R.id.priceSegmentControlLayout);
        // Cleared first so repeated calls rebuild the price segments rather than appending a
        // second set.
        priceSegmentLayout.removeAllViews();
        PriceHelper.populatePriceRangeSegmentControllers(priceSegmentLayout, PreferenceConst.RESTAURANT_PRICE_RANGE);
    }

    /**
     * Compact star buttons are used when DisplayUtil.getWidth reports 730 or less for the
     * activity.
     */
    private boolean isHotelStarSmallButton() {
        if (DisplayUtil.getWidth(mActivity) <= 730) {
            return true;
        }
        return false;
    }

    /**
     * Removes only the first element with a matching id and returns immediately, so the for-each
     * iterator is never advanced over the modified list.
     */
    private void removeAttractionCategory(List<MAttractionTypeCategory> list, MAttractionTypeCategory object) {
        for (MAttractionTypeCategory attractionCategory : list) {
            if (attractionCategory.attractionTypeCategoryId == object.attractionTypeCategoryId) {
                list.remove(attractionCategory);
                return;
            }
        }
    }

    private void removeAttractionType(List<MAttractionType> list, MAttractionType object) {
        for (MAttractionType attractionType : list) {
            if (attractionType.attractionTypeId == object.attractionTypeId) {
                list.remove(attractionType);
                return;
            }
        }
    }

    /**
     * Removes the first cuisine with this exact name and returns at once, keeping the for-each
     * loop from continuing after the list changed.
     */
    private void removeCuisine(List<MCuisine> cuisines, String cuisineTypeName) {
        for (MCuisine cuisine : cuisines) {
            if (cuisine.name.equals(cuisineTypeName)) {
                cuisines.remove(cuisine);
                return;
            }
        }
    }

    /**
     * Each name removes at most one matching cuisine; names not present are ignored.
     */
    private void removeCuisine(List<MCuisine> listToClear, List<String> listToRemove) {
        for (String type : listToRemove) {
            removeCuisine(listToClear, type);
        }
    }

    /**
     * Cuisine rows are tagged with their display name, and the untagged "all" row clears both the
     * MCuisine list and the name list. A tapped name is expanded into its child cuisines through
     * CuisineHelper, or used alone when it has none. mRestaurantCuisinesName records which rows
     * are on, while mRestaurantCuisines holds the expanded MCuisine objects.
     */
    private void setOnClickListenerCuisinesType(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cuisineTypeName = (String) v.getTag();
                if (cuisineTypeName == null) { // Show all cuisine types was selected
                    unselectAllCuisinesRows();
                    setThingsToDoRowStyle(v, true);
                    mSearchContext.mSearchFilter.mRestaurantCuisines.clear();
                    mSearchContext.mSearchFilter.mRestaurantCuisinesName.clear();
                } else {
                    List<String> cuisineTypsDetails = null;
                    cuisineTypsDetails = CuisineHelper.getAllChildCuisinesFromParent(cuisineTypeName);
                    if (cuisineTypsDetails == null) {
                        cuisineTypsDetails = new ArrayList<String>();
                        cuisineTypsDetails.add(cuisineTypeName);
                    }

                    // The "all" row is unmarked before any toggle and marked again only if the
                    // removal below leaves no cuisines.
                    setThingsToDoRowStyle(mCuisinesLayoutFirstItem, false);

                    if (!mSearchContext.mSearchFilter.mRestaurantCuisinesName.contains(cuisineTypeName)) {
                        addCuisinesToSearchFilterFromList(cuisineTypsDetails);
                        mSearchContext.mSearchFilter.mRestaurantCuisinesName.add(cuisineTypeName);
                        setThingsToDoRowStyle(v, true);
                    } else {
                        removeCuisine(mSearchContext.mSearchFilter.mRestaurantCuisines, cuisineTypsDetails);
                        mSearchContext.mSearchFilter.mRestaurantCuisinesName.remove(cuisineTypeName);
                        setThingsToDoRowStyle(v, false);
                        // This checks the expanded MCuisine list, not the row names, to decide
                        // whether "all" should light up again.
                        if (mSearchContext.mSearchFilter.mRestaurantCuisines.size() == 0) {
                            setThingsToDoRowStyle(mCuisinesLayoutFirstItem, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Attraction-type rows carry their MAttractionType as a tag, and the untagged "all" row clears
     * every selected type. Tapping a typed row toggles it by id, and the "all" row is re-marked
     * when the last type is removed.
     */
    private void setOnClickListenerThingsToDo(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAttractionType thingsToDoTag = (MAttractionType) v.getTag();
                if (thingsToDoTag == null) { // Show all things to do was selected
                    unselectAllThingsToDoRows();
                    setThingsToDoRowStyle(v, true);
                    mSearchContext.mSearchFilter.mAttractionTypes.clear();
                } else {
                    setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, false);

                    if (!containsAttractionType(mSearchContext.mSearchFilter.mAttractionTypes, thingsToDoTag)) {
                        mSearchContext.mSearchFilter.mAttractionTypes.add(thingsToDoTag);
                        setThingsToDoRowStyle(v, true);
                    } else {
                        removeAttractionType(mSearchContext.mSearchFilter.mAttractionTypes, thingsToDoTag);
                        setThingsToDoRowStyle(v, false);
                        if (mSearchContext.mSearchFilter.mAttractionTypes.size() == 0) {
                            setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every tap first clears mAttractionTypes, so picking or unpicking a category discards any
     * type-level selection. Categories are then toggled by id the same way types are.
     */
    private void setOnClickListenerThingsToDoCategory(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAttractionTypeCategory thingsToDoCategoryTag = (MAttractionTypeCategory) v.getTag();
                mSearchContext.mSearchFilter.mAttractionTypes.clear();
                if (thingsToDoCategoryTag == null) { // Show all things to do was selected
                    unselectAllThingsToDoRows();
                    setThingsToDoRowStyle(v, true);
                    mSearchContext.mSearchFilter.mAttractionCategories.clear();
                } else {
                    setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, false);

                    if (!containsAttractionCategory(mSearchContext.mSearchFilter.mAttractionCategories, thingsToDoCategoryTag)) {
                        mSearchContext.mSearchFilter.mAttractionCategories.add(thingsToDoCategoryTag);
                        setThingsToDoRowStyle(v, true);
                    } else {
                        removeAttractionCategory(mSearchContext.mSearchFilter.mAttractionCategories, thingsToDoCategoryTag);
                        setThingsToDoRowStyle(v, false);
                        if (mSearchContext.mSearchFilter.mAttractionCategories.size() == 0) {
                            setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by cuisine and things-to-do rows, so each row layout must contain R.id.text and
     * R.id.checkIcon. INVISIBLE keeps the check icon's space, so row layout does not shift when it
     * is toggled.
     */
    private void setThingsToDoRowStyle(View v, boolean isSelected) {
        TextView textView = (TextView)v.findViewById(R.id.text);
        ImageView imageView = (ImageView)v.findViewById(R.id.checkIcon);

        if (isSelected) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.dark_green));
        } else {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Builds the hotel section through initHotelFilters and then fills the amenities row. The row
     * shows the selected amenity names joined with ", ", or the any_amenities string when none are
     * selected.
     */
    private void showHotelFilters() {
        initHotelFilters();
        LinearLayout hotelFilters = (LinearLayout) findViewById(R.id.hotelFilters);
        hotelFilters.setVisibility(View.VISIBLE);
        View amenitiesLayout = findViewById(R.id.amenitiesSelector);
        TextView amenitiesTitle = (TextView) findViewById(R.id.amenitiesText);

        LinearLayout amenitiesIconLayout = (LinearLayout) findViewById(R.id.amenitiesIconLayout);
        // The icon strip is emptied here and not refilled by this method.
        amenitiesIconLayout.removeAllViews();

        if (mSearchContext.mSearchFilter.mHotelAmenities.size() > 0) {
            String titles = StringUtils.join(MAmenity.getAmenitieNames(mSearchContext.mSearchFilter.mHotelAmenities), ", ");
            amenitiesTitle.setText(titles);
        } else {
            amenitiesTitle.setText(getResources().getString(R.string.any_amenities));
        }

        amenitiesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean extra tells SearchFilterListSelectorActivity to show amenities.
                Intent intent = new Intent(mActivity, SearchFilterListSelectorActivity.class);
                intent.putExtra("show_amenities", true);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * The label is chosen from the location type reported by SearchFilterLocationHelper; an
     * unrecognised type leaves the previous text. Tapping opens LocationFilterSelectorActivity for
     * a new choice.
     */
    private void showLocationFilter() {
        View nearLocationLayout = findViewById(R.id.nearLocationLayout);
        nearLocationLayout.setVisibility(View.VISIBLE);

        mNearLocationText = (TextView)findViewById(R.id.nearLocationText);

        int searchFilterType = SearchFilterLocationHelper.getSearchFilterLocationType(mSearchContext);
        if (searchFilterType == SearchFilterLocationHelper.NEIGHBORHOOD) {
            mNearLocationText.setText(mSearchContext.mSearchFilter.mNeighbourhood.name);
        } else if (searchFilterType == SearchFilterLocationHelper.HOME_BASE) {
            mNearLocationText.setText(SearchFilterLocationHelper.getHomeBaseName(mSearchContext));
        } else if (searchFilterType == SearchFilterLocationHelper.LOCATION_NEARBY) {
            mNearLocationText.setText(getResources().getString(R.string.best_nearby));
        } else if (searchFilterType == SearchFilterLocationHelper.CURRENT_MAP_VIEW) {
            mNearLocationText.setText(getResources().getString(R.string.current_mapview));
        }
        else if (searchFilterType == SearchFilterLocationHelper.BEST_IN_CITY) {
            mNearLocationText.setText(getResources().getString(R.string.best_in) + " " + mAppContext.mCityName);
        }

        nearLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LocationFilterSelectorActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    private void showRestaurantFilters() {
        LinearLayout restaurantsFilters = (LinearLayout) findViewById(R.id.restaurantFilters);
        restaurantsFilters.setVisibility(View.VISIBLE);

        // Each optional section appears only when its stored preference is exactly the string "1".
        // A missing or different value leaves the section at its layout visibility.
        boolean showMealTypesFilter = false;
        String isWorking = (String) PreferenceHelper.get(mActivity.getApplicationContext(), "SHOW_MEALTYPES_FILTER");
        if (isWorking != null && isWorking.equals("1")) {
            showMealTypesFilter = true;
        }

        boolean showHoursFilter = false;
        isWorking = (String) PreferenceHelper.get(mActivity.getApplicationContext(), "SHOW_HOURS_FILTER");
        if (isWorking != null && isWorking.equals("1")) {
            showHoursFilter = true;
        }

        if (showMealTypesFilter) {
            findViewById(R.id.mealTypeMainLayout).setVisibility(View.VISIBLE);
        }

        View mealTypeLayout = findViewById(R.id.mealTypeLayout);
        mealTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(
                        mActivity,
                        MealTypeListSelectorActivity.class);
                mActivity.startActivity(intent);
            }
        });

        TextView mealTypeSelectedText = (TextView)findViewById(R.id.mealTypeText);
        MealTypeHelper mealTypeHelper = MealTypeHelper.getInstance(getContext());
        mealTypeSelectedText.setText(mealTypeHelper.getMealTypeIOFromMealType(mSearchContext.mSearchFilter.mMealType).mMealTypeText);

        if (showHoursFilter) {
            findViewById(R.id.openNowMainLayout).setVisibility(View.VISIBLE);
        }

        // The listener is attached before setChecked, so restoring the saved state may call it and
        // write the same value back to mIsOpenNow.
        ToggleButton openNowBtn = (ToggleButton)findViewById(R.id.openNowBtn);
        openNowBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSearchContext.mSearchFilter.mIsOpenNow = isChecked;
            }
        });
        openNowBtn.setChecked(mSearchContext.mSearchFilter.mIsOpenNow);

        // Rows are built from the getMostPopularCuisine(7) list, plus any currently selected name
        // missing from it, so every active selection has a visible row to unselect.
        List<MCuisine> cuisines = MCuisine.getMostPopularCuisine(7);
        List<String> cuisinesName = new ArrayList<String>();

        for (MCuisine cuisine : cuisines) {
            cuisinesName.add(cuisine.name);
        }

        for (String cuisineName : mSearchContext.mSearchFilter.mRestaurantCuisinesName) {
            if (!containsCuisine(cuisines, cuisineName)) {
                cuisinesName.add(cuisineName);
            }
        }

        mCuisinesLayout = (ViewGroup)findViewById(R.id.cuisinesLayout);
        // Cleared first because this method can run twice during setup, through initView and then
        // updateCategoriesOnButtons.
        mCuisinesLayout.removeAllViews();

        // First row: all cuisine types
        mCuisinesLayoutFirstItem = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.search_filter_cuisine_item, null);
        LinearLayout row = (LinearLayout)mCuisinesLayoutFirstItem.findViewById(R.id.row);
        TextView text = (TextView)row.findViewById(R.id.text);
        TextView number = (TextView)row.findViewById(R.id.cuisineNumber);
        text.setText(getResources().getString(R.string.all_cuisine_types));
        number.setVisibility(View.GONE);
        mCuisinesLayout.addView(mCuisinesLayoutFirstItem);
        // End of first row

        if (cuisinesName.size() > 0) {
            // The "all" row gets the cuisine listener, and its null tag makes it the clear-all
            // action.
            setOnClickListenerCuisinesType(row); // All cuisine types row

            // The "all" row is marked only when no cuisine name is selected.
            if (mSearchContext.mSearchFilter.mRestaurantCuisinesName.size() == 0) {
                setThingsToDoRowStyle(mCuisinesLayoutFirstItem, true); // All cuisine types row
            }

            View layout = null;
            for (String cuisineName : cuisinesName) {
                layout = mActivity.getLayoutInflater().inflate(R.layout.search_filter_cuisine_item, null);
                row = (LinearLayout)layout.findViewById(R.id.row);
                row.setTag(cuisineName);
                text = (TextView)row.findViewById(R.id.text);
                number = (TextView)row.findViewById(R.id.cuisineNumber);
                text.setText(cuisineName);

                if (mSearchContext.mSearchFilter.mRestaurantCuisinesName.contains(cuisineName)) {
                    setThingsToDoRowStyle(row, true);
                }
                // A selected row is marked and the "all" row is unmarked, so "all" and a specific
                // cuisine are never shown as selected together.
                for (String cuisineSel : mSearchContext.mSearchFilter.mRestaurantCuisinesName) {
                    if (cuisineSel.equals(cuisineName)) {
                        setThingsToDoRowStyle(mCuisinesLayoutFirstItem, false); // All cuisine types row

                        setThingsToDoRowStyle(row, true);
                        break;
                    }
                }

                setOnClickListenerCuisinesType(row);
                mCuisinesLayout.addView(layout);
            }
        }

        // Add the other cuisines button row
        mCuisinesLayoutLastItem = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.search_filter_cuisine_item, null);
        // The trailing row gets a disclosure image and a click that opens
        // OtherCuisinesListSelectorActivity. It never gets the cuisine toggle listener.
        row = (LinearLayout)mCuisinesLayoutLastItem.findViewById(R.id.row);
        text = (TextView)row.findViewById(R.id.text);
        number = (TextView)row.findViewById(R.id.cuisineNumber);
        number.setVisibility(View.GONE);
        text.setText(getResources().getString(R.string.other_cuisines));
        ImageView diclosureImage = new ImageView(getContext());
        diclosureImage.setImageResource(R.drawable.icon_disclosure);
        row.addView(diclosureImage);

        mCuisinesLayout.addView(mCuisinesLayoutLastItem);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(
                        mActivity,
                        OtherCuisinesListSelectorActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Three entity-type flags are checked in order. The first builds a category list excluding
     * three named categories, while the other two load a single category by name and list its
     * attraction types. With none matching, the section is hidden and the method returns before
     * the "all" row is added.
     */
    private void showThingsToDoFilters() {
        mThingsToDoLayout = (ViewGroup)findViewById(R.id.thingsToDoLayout);
        mThingsToDoLayout.removeAllViews();

        LinearLayout thingsToDoLayout = (LinearLayout)findViewById(R.id.thingsToDoFilters);
        thingsToDoLayout.setVisibility(View.VISIBLE);

        MAttractionTypeCategory attractionTypeCategory = null;
        List<MAttractionTypeCategory> attractionCategories = new ArrayList<MAttractionTypeCategory>();
        List<MAttractionType> attractionTypes = new ArrayList<MAttractionType>();

        TextView thingsToDoTitle = (TextView)findViewById(R.id.thingsToDoTitle);
        // First select all things to do row
        mThingsToDoLayoutFirstItem = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.search_filter_things_to_do_item, null);
        LinearLayout row = (LinearLayout)mThingsToDoLayoutFirstItem.findViewById(R.id.row);
        TextView text = (TextView)row.findViewById(R.id.text);

        if ((4L & mSearchContext.mSearchFilter.searchEntityType) == 4L) {
            thingsToDoTitle.setText(mActivity.getString(R.string.filter) + " " + mActivity.getString(R.string.attractions) + " " + mActivity.getString(R.string.by));
            List<String> excludedAttractionCategories = new ArrayList<String>();
            excludedAttractionCategories.add("Nightlife");
            excludedAttractionCategories.add("Shopping");
            excludedAttractionCategories.add("Tours");
            attractionCategories = MAttractionTypeCategory.getAllAttractionCategoriesExcept(excludedAttractionCategories);

            text.setText(getContext().getString(R.string.all_attraction_types));
        }
        else if ((0x1000L & mSearchContext.mSearchFilter.searchEntityType) == 0x1000L) {
            thingsToDoTitle.setText(mActivity.getString(R.string.filter) + " " + mActivity.getString(R.string.shopping) + " " + mActivity.getString(R.string.by));

            attractionTypeCategory = MAttractionTypeCategory.getAttractionTypeCategoryByName("Shopping");

            text.setText(getContext().getString(R.string.all_shopping_types));
        }
        else if ((0x2000L & mSearchContext.mSearchFilter.searchEntityType) == 0x2000L) {
            thingsToDoTitle.setText(mActivity.getString(R.string.filter) + " " + mActivity.getString(R.string.nightlife) + " " + mActivity.getString(R.string.by));

            attractionTypeCategory = MAttractionTypeCategory.getAttractionTypeCategoryByName("Nightlife");

            text.setText(getContext().getString(R.string.all_nightlife_types));
        }
        else {
            thingsToDoLayout.setVisibility(View.GONE);
            thingsToDoTitle.setVisibility(View.GONE);
            return;
        }

        // When the category lookup finds nothing, attractionTypes stays empty and only the "all"
        // row appears.
        if (attractionTypeCategory != null) {
            attractionTypes = MAttractionType.getAttractionTypesForAttractionTypeCategory(attractionTypeCategory.attractionTypeCategoryId);
        }
        // End of first select all things to do row
        mThingsToDoLayout.addView(mThingsToDoLayoutFirstItem);

        // A non-empty category list selects the category-row path; otherwise the attraction-type
        // rows are built.
        if (attractionCategories.size() > 0) {
            setOnClickListenerThingsToDoCategory(row);  // First select all things to do row

            if (mSearchContext.mSearchFilter.mAttractionCategories.size() == 0) {
                setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, true); // First select all things to do row
            }

            View layout = null;
            for (MAttractionTypeCategory attractionCategory : attractionCategories) {
                layout = mActivity.getLayoutInflater().inflate(R.layout.search_filter_things_to_do_item, null);
                row = (LinearLayout)layout.findViewById(R.id.row);
                row.setTag(attractionCategory);
                text = (TextView)row.findViewById(R.id.text);
                text.setText(attractionCategory.name);

                if (containsAttractionCategory(mSearchContext.mSearchFilter.mAttractionCategories, attractionCategory)) {
                    setThingsToDoRowStyle(row, true);
                }

                // A category row is also marked when any selected attraction type belongs to it.
                // This also unmarks the "all" row, even though mAttractionCategories itself may be
                // empty.
                for (MAttractionType attractionType : mSearchContext.mSearchFilter.mAttractionTypes) {
                    if (attractionType.attractionTypeCategoryId.intValue() == attractionCategory.attractionTypeCategoryId) {
                        setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, false); // First select all things to do row
                        setThingsToDoRowStyle(row, true);
                        break;
                    }
                }

                setOnClickListenerThingsToDoCategory(row);
                mThingsToDoLayout.addView(layout);
            }
        }
        else { // No categories found display everything
            // In the type path, the "all" row gets the type listener, so tapping it clears
            // mAttractionTypes rather than categories.
            setOnClickListenerThingsToDo(row);  // First select all things to do row

            if (mSearchContext.mSearchFilter.mAttractionTypes.size() == 0) {
                setThingsToDoRowStyle(mThingsToDoLayoutFirstItem, true); // First select all things to do row
            }

            View layout = null;
            for (MAttractionType attractionType : attractionTypes) {
                layout = mActivity.getLayoutInflater().inflate(R.layout.search_filter_things_to_do_item, null);
                row = (LinearLayout)layout.findViewById(R.id.row);
                row.setTag(attractionType);
                text = (TextView)row.findViewById(R.id.text);
                text.setText(attractionType.name);

                if (containsAttractionType(mSearchContext.mSearchFilter.mAttractionTypes, attractionType)) {
                    setThingsToDoRowStyle(row, true);
                }

                setOnClickListenerThingsToDo(row);
                mThingsToDoLayout.addView(layout);
            }
        }
    }

    private void showTourFilters() {
    }

    /**
     * Notifies the listener first, then logs one analytics event chosen in priority order: home
     * base, then neighbourhood, then the sort type. Sort types other than BEST_FIT and RANKING log
     * nothing. Any exception is caught and printed, so logging cannot block the search. The new
     * search itself starts in updateSearchFilter, through hideFilterViewLayout.
     */
    private void startSearch() {
        if (mFilterViewListener != null) {
            mFilterViewListener.onSearchButtonPressed();
        }

        try {
            if (mSearchContext.mUserSelectedHomeBase != null) {
                AnalyticsHelper.trackEvent("LocationFilterView", "HomeBaseSelected", mSearchContext.mUserSelectedHomeBase.getUniqueEntityKey());
            }
            else if (mSearchContext.mSearchFilter.mNeighbourhood != null) {
                AnalyticsHelper.trackEvent("LocationFilterView", "Neighborhood Search", mSearchContext.mSearchFilter.mNeighbourhood.name);
            }
            else {
                if (mSearchContext.mSearchFilter.sortDescriptor.type.getValue() == SortType.BEST_FIT.getValue()) {
                    AnalyticsHelper.trackEvent("LocationFilterView", "Best NearBy", "");
                }
                else if (mSearchContext.mSearchFilter.sortDescriptor.type.getValue() == SortType.RANKING.getValue()) {
                    AnalyticsHelper.trackEvent("LocationFilterView", "Best in City", "");
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unmarks every child of the cuisine list, including the "all" and "other cuisines" rows. Each
     * child must be a ViewGroup holding the text and check icon.
     */
    private void unselectAllCuisinesRows() {
        for (int i = 0; i < mCuisinesLayout.getChildCount(); i++) {
            ViewGroup v = (ViewGroup)mCuisinesLayout.getChildAt(i);
            setThingsToDoRowStyle(v, false);
        }
    }

    /**
     * Unmarks every child of the things-to-do list, including the "all" row; the caller then
     * re-marks the tapped row.
     */
    private void unselectAllThingsToDoRows() {
        for (int i = 0; i < mThingsToDoLayout.getChildCount(); i++) {
            ViewGroup v = (ViewGroup)mThingsToDoLayout.getChildAt(i);
            setThingsToDoRowStyle(v, false);
        }
    }

    /**
     * Repeats the section dispatch from the private initView without touching the no-filter
     * message. The sections rebuild their containers, so running both does not duplicate rows.
     */
    private void updateCategoriesOnButtons() {
        if (mSearchContext.mSearchFilter.isSearchEntityTypeThingsToDo() && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showThingsToDoFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeLodging() && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showHotelFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(2L) && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showRestaurantFilters();
        } else if (mSearchContext.mSearchFilter.isSearchEntityTypeContains(128L) && mSearchContext.mSearchFilter.getPOISelectedCount() == 1) {
            showTourFilters();
        }
    }

    /**
     * Clears the stored bounds when the location mode is the current map view. Interstitial mode
     * always forces a new search and a map refresh. Otherwise both happen only when the filter's
     * string differs, ignoring case, from the snapshot taken in initView; in every other case
     * doNewSearch(false) is called.
     */
    private void updateSearchFilter() {
        if (SearchFilterLocationHelper.getSearchFilterLocationType(mSearchContext) == SearchFilterLocationHelper.CURRENT_MAP_VIEW) {
            mSearchContext.mSearchFilter.clearBounds();
        }
        if (mIsInterstitialMode) {
            mSearchContext.doNewSearch(true);
            mSearchContext.mMapViewNeedToBeRefreshed = true;
        } else {
            if (mSavedSearchFilterString != null && !mSavedSearchFilterString.equalsIgnoreCase(mSearchContext.mSearchFilter.toString())) {
                mSearchContext.doNewSearch(true);
                mSearchContext.mMapViewNeedToBeRefreshed = true;
            } else {
                mSearchContext.doNewSearch(false);
            }
        }
    }

    public boolean getIsInterstitialMode() {
        return mIsInterstitialMode;
    }

    /**
     * Starts the push-out animation with 200 passed to pushBottomOut, marks the parent GONE
     * straight away, then applies the search update.
     */
    public void hideFilterViewLayout(View parent) {
        TAAnimationUtil.pushBottomOut(parent, 200);
        parent.setVisibility(View.GONE);
        updateSearchFilter();
    }

    /**
     * Must be called once after inflation. The order matters: the snapshot comes first, mode and
     * listener are set, and initHeader finds mExpandablePanel before the private initView uses it.
     */
    public void initView(Activity activity,  boolean isInterstitialMode, SearchFilterViewListener filterListener) {
        mActivity = activity;
        // Taken before initUserFilterPreferences runs, so neighbourhood or sort values copied in
        // there count as changes when the panel closes.
        mSavedSearchFilterString = mSearchContext.mSearchFilter.toString();

        mIsInterstitialMode = isInterstitialMode;
        mFilterViewListener = filterListener;

        initUserFilterPreferences();
        initHeader();
        initView();
        updateCategoriesOnButtons();
    }

    @Override
    public void onCollapse() {
        // The mode is logged as the string "true" or "false".
        AnalyticsHelper.trackEvent(mActivity, "DrawerClose", "" + mIsInterstitialMode);
    }

    @Override
    public void onExpand() {
        AnalyticsHelper.trackEvent(mActivity, "DrawerOpen", "" + mIsInterstitialMode);
    }

    public void showFilterView(View parent) {
    }

    /**
     * Called from either Search button before the analytics event is logged.
     */
    public interface SearchFilterViewListener {
        void onSearchButtonPressed();
    }
}
