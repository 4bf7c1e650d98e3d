/*
 * Price band with lower and upper bounds and a symbol string, ordered by symbol length.
 */
package com.fendario.android.lib.cityguide.io;

public class PriceRangeIO implements Comparable<PriceRangeIO> {
    public String mPriceRangeSymbol;
    public int mLowerBound;
    public int mUpperBound;

    public PriceRangeIO(int lower, int upper) {
        mLowerBound = lower;
        mUpperBound = upper;
        // The symbol starts empty, so compareTo can read its length before a symbol is assigned.
        mPriceRangeSymbol = new String();
    }

    /**
     * Ranks by symbol length only, shorter first; the bounds are ignored, so symbols of equal
     * length compare as 0.
     */
    public int compareTo(PriceRangeIO another) {
        if (mPriceRangeSymbol.length() < another.mPriceRangeSymbol.length()) {
            return -1;
        }
        else {
            return mPriceRangeSymbol.length() > another.mPriceRangeSymbol.length() ? 1 : 0;
        }
    }
}
