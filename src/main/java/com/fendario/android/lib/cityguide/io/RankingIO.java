/*
 * Pairs a place id with a popularity index, sorted so the highest index comes first.
 */
package com.fendario.android.lib.cityguide.io;

public class RankingIO implements Comparable<RankingIO> {

    public int poiId;
    public double popIndex;

    public RankingIO(int id, double popularity) {
        poiId = id;
        popIndex = popularity;
    }

    /**
     * The comparison is reversed: 5.0 against 2.0 returns -1, so 5.0 sorts ahead.
     */
    public int compareTo(RankingIO another) {
        if (another.popIndex > popIndex) {
            return 1;
        }
        else if (another.popIndex < popIndex) {
            return -1;
        }
        return 0;
    }
}
