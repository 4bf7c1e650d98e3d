/*
 * Wraps a location object with a number used for sorting, larger numbers first.
 */
package com.fendario.android.lib.cityguide.io;

import com.fendario.android.lib.cityguide.map.ILocationObject;

public class SortableModelIO implements Comparable<SortableModelIO>{
    
    public ILocationObject mItem;
    public double mSortNumber;

    /**
     * The order is reversed: 3.5 against 1.0 returns -1, so the 3.5 item sorts first; equal
     * numbers give 0.
     */
    public int compareTo(SortableModelIO another) {
        if (mSortNumber == another.mSortNumber) {
            return 0;
        }
        else if (mSortNumber > another.mSortNumber) {
            return -1;
        }
        else {
            return 1;
        }
    }
}
