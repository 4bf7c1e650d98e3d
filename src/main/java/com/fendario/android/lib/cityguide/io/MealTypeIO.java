/*
 * Pairs a meal-type number with the text shown for it.
 */
package com.fendario.android.lib.cityguide.io;

public class MealTypeIO {
    public String mMealTypeText; 
    public int    mMealTypeValue;

    public MealTypeIO(int value, String text) {
        mMealTypeValue = value;
        mMealTypeText = text;
    }

}
