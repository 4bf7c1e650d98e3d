/*
 * Turns a location's price bounds into either a run of "$" signs or converted amounts, and builds
 * the price-range toggle buttons for search. Each button carries its PriceRangeIO as a tag.
 * Clicking it edits the selected-ranges list in the shared SearchContextHelper filter, recomputes
 * the filter's min and max price from that list in modifyMinMax, and starts a new search.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.PriceRangeIO;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;

/**
 * A class containing just static methods that is useful to handle the price of a location ($, $$, $$$, $$$$ $$$$$) or any conversion, rounding,
 * etc.
 */
public class PriceHelper {

    /** Returns "$" symbols for the price ranges exceeded when both bounds are set and non zero, "" when only one of them is zero, or the
     * converted prices when a bound is missing. */
    public static String getCurrencySymbols(Double lowerBoundPrice, Double upperBoundPrice, PriceRangeIO[] priceRanges, boolean bFirstOrder) {

        CGContext lAppContext = CGContext.getInstance();

        CurrencyHelper currencyHelper = CurrencyHelper.getInstance(lAppContext.mContext);

        StringBuffer returnedString = new StringBuffer();

        // With a bound missing, amounts are truncated to int and converted: lower 12.7 and no
        // upper gives the converted 12, while no lower and upper 30 gives " - " followed by the
        // converted 30 with nothing before it. Zero bounds are dropped.
        if (lowerBoundPrice == null || upperBoundPrice == null) {
            if (lowerBoundPrice != null && lowerBoundPrice != 0) {
                returnedString.append(currencyHelper.convertToUserPrefCurrency(lowerBoundPrice.intValue()));
            }

            if (upperBoundPrice != null && upperBoundPrice != 0) {
                returnedString.append(" - " + currencyHelper.convertToUserPrefCurrency(upperBoundPrice.intValue()));
            }

            return returnedString.toString();
        }

        if (lowerBoundPrice == 0 && upperBoundPrice == 0) {
            return "";
        }

        if (lowerBoundPrice == 0 || upperBoundPrice == 0) {
            return "";
        }

        double priceToCompare;

        // First-order mode rates by the lower bound alone, otherwise by the midpoint: bounds 10
        // and 30 compare 20, and with range upper bounds 15, 40 and 80 only the first is exceeded,
        // giving "$". priceRanges must be non-null.
        if (bFirstOrder) {
            priceToCompare = lowerBoundPrice.floatValue();
        } else {
            priceToCompare = (lowerBoundPrice + upperBoundPrice) / 2;
        }

        // One "$" for each price range whose upper bound is below the price
        for (int i = 0; i < priceRanges.length; i++) {
            if (priceToCompare > priceRanges[i].mUpperBound) {
                returnedString.append("$");
            }
        }

        return returnedString.toString();
    }

    /**
     * Recomputes the filter's min and max from the selected ranges, treating -1 as an open bound.
     * It starts from the first selection, or 0 and 0 when nothing is selected, then widens: a
     * lower bound at or below the current min replaces it, and an upper bound at or above the
     * current max replaces it unless max is already -1. Selecting 10-20 and 20-40 yields 10 and
     * 40. Once min or max becomes -1, only another -1 can set it. locationFilter must be non-null.
     */
    private static void modifyMinMax(Context context) {
        SearchContextHelper lSearchContext = SearchContextHelper.getInstance();

        if (lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.size() == 0) {
            lSearchContext.mSearchFilter.locationFilter.setMinPrice(0.0);
            lSearchContext.mSearchFilter.locationFilter.setMaxPrice(0.0);
        } else {
            lSearchContext.mSearchFilter.locationFilter.setMinPrice(lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.get(0).mLowerBound);
            lSearchContext.mSearchFilter.locationFilter.setMaxPrice(lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.get(0).mUpperBound);
        }

        for (int i = 0; i < lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.size(); i++) {
            PriceRangeIO priceRangeIO = lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.get(i);

            if (lSearchContext.mSearchFilter.locationFilter.minPrice >= priceRangeIO.mLowerBound || priceRangeIO.mLowerBound == -1) {
                lSearchContext.mSearchFilter.locationFilter.setMinPrice(priceRangeIO.mLowerBound);
            }

            if ((lSearchContext.mSearchFilter.locationFilter.maxPrice != -1 && lSearchContext.mSearchFilter.locationFilter.maxPrice <= priceRangeIO.mUpperBound) || priceRangeIO.mUpperBound == -1) {
                lSearchContext.mSearchFilter.locationFilter.setMaxPrice(priceRangeIO.mUpperBound);
            }
        }
    }

    /**
     * Adds one toggle per range, each labelled with one more "$" than the previous, and writes
     * that label back into the range's mPriceRangeSymbol, so the passed array is modified. A
     * button starts checked when the current selection list contains its range.
     */
    public static void populatePriceRangeSegmentControllers(final LinearLayout priceRangeLinearLayout, PriceRangeIO[] restaurantsPriceRangeResponseIO) {

        String priceSymbols = "";

        // for closure
        final CGContext appContext = CGContext.getInstance();

        for (int i = 0; i < restaurantsPriceRangeResponseIO.length; i++) {
            ToggleButton toggleButton = new ToggleButton(priceRangeLinearLayout.getContext());

            priceSymbols += "$";
            toggleButton.setTextOn(priceSymbols.toString());
            toggleButton.setTextOff(priceSymbols.toString());
            toggleButton.setText(priceSymbols.toString());

            restaurantsPriceRangeResponseIO[i].mPriceRangeSymbol = priceSymbols.toString();

            if (SearchContextHelper.getInstance().mSearchFilter.mRestaurantPriceRangeSelectionList.contains(restaurantsPriceRangeResponseIO[i])) {
                toggleButton.setChecked(true);
            }

            toggleButton.setTag(restaurantsPriceRangeResponseIO[i]);

            toggleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The tag set below is the PriceRangeIO this button stands for.
                    ToggleButton toggleButton = (ToggleButton) view;

                    int minPriceRangeValue = ((PriceRangeIO) toggleButton.getTag()).mLowerBound;
                    int maxPriceRangeValue = ((PriceRangeIO) toggleButton.getTag()).mUpperBound;

                    SearchContextHelper lSearchContext = SearchContextHelper.getInstance();

                    // With no filter yet, one is created and seeded with this range's bounds;
                    // modifyMinMax below then overwrites them from the selection list.
                    if (lSearchContext.mSearchFilter.locationFilter == null) {
                        lSearchContext.mSearchFilter.locationFilter = new TALocation();
                        lSearchContext.mSearchFilter.locationFilter.setMinPrice(minPriceRangeValue);
                        lSearchContext.mSearchFilter.locationFilter.setMaxPrice(maxPriceRangeValue);
                    }

                    // Adding and removing are both guarded by contains, so repeated clicks never
                    // duplicate a range in the selection list.
                    if (toggleButton.isChecked()) {
                        if (!lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.contains(toggleButton.getTag())) {
                            lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.add((PriceRangeIO) toggleButton.getTag());
                        }
                    } else {
                        if (lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.contains(toggleButton.getTag())) {
                            lSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.remove(toggleButton.getTag());
                        }
                    }

                    // Min and max are recomputed from the updated list before the new search is
                    // started.
                    PriceHelper.modifyMinMax(appContext.mContext);

                    SearchContextHelper.getInstance().doNewSearch(true);
                }

            });
            priceRangeLinearLayout.addView(toggleButton);
        }
    }
}
