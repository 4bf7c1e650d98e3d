package com.fendario.android.lib.cityguide.io;

/**
 * One bar of the rating histogram: the rating name, the number of reviews with it and their share
 * in percent.
 */
public class HistogramIO {
    public String  ratingType;
    public Integer ratingCount;
    public int     rating;
}
