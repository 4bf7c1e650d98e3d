/*
 * Keeps one shared, ordered list of meal type entries, each pairing a MealType bit value with a
 * label from the meal_type string array, and answers lookups against it. The list is built in the
 * private constructor, so every lookup sees all six entries. Lookups by exact value fall back to
 * the first entry, the one with value 0. The bitmask lookup turns a combined value into a list of
 * labels.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.io.MealTypeIO;
import com.fendario.android.lib.cityguide.services.thrift.gen.MealType;

import java.util.ArrayList;
import java.util.List;

public class MealTypeHelper {
	
	private Context mContext;
	/**
	 * Created on the first getInstance call, using the Context passed then; later calls ignore
	 * their Context.
	 */
	private static MealTypeHelper mMealTypeHelper = null;
	private List<MealTypeIO> mMealTypeList;
	
	private MealTypeHelper(Context _context){
		mContext = _context;
		initMealTypeList();
	}
	
	public static MealTypeHelper getInstance(Context _context) {
		if (mMealTypeHelper == null) {
			mMealTypeHelper = new MealTypeHelper(_context);
		}
		return mMealTypeHelper;
	}
	
	/**
	 * Returns the position of the first entry whose value equals the argument, or 0 when none
	 * matches, so an unknown value selects the value-0 entry.
	 */
	public int getIndexFromMealType(int meaTypeValue) {
		int i = 0;
		for (i=0; i<mMealTypeList.size(); i++) {
			if (mMealTypeList.get(i).mMealTypeValue == meaTypeValue) {
				return i;
			}
		}
		return 0;
	}
	
	public MealTypeIO getMealTypeIOFromMealType(int meaTypeValue) {
		for (MealTypeIO meal : mMealTypeList) {
			if (meal.mMealTypeValue == meaTypeValue) {
				return meal;
			}
		}
		// No match falls back to the first entry, the one added with value 0.
		return mMealTypeList.get(0);
	}
	
	public List<MealTypeIO> getMealTypeList() {
		if (mMealTypeList == null) {
			initMealTypeList();
		}
		return mMealTypeList;
	}
	
	public List<String> getMealTypeListFromValue(int mealTypeValue) {
	    List<String> mealTypeList = new ArrayList<String>();
	    for (MealTypeIO meal : mMealTypeList) {
	        // Matches by shared bits, not equality: the value-0 entry never matches, and a value
	        // with only the DESSERT bit set matches the last entry.
	        if ((mealTypeValue & meal.mMealTypeValue) != 0) {
	            mealTypeList.add(meal.mMealTypeText.replaceAll(" ", "")); // remove spaces
	        }
	    }
	    return mealTypeList;
	}
	
	public void initMealTypeList(){
		// The array is read by position, so it needs at least six strings, in the order the
		// entries below are added.
		String[] mealTypeTexsts = mContext.getResources().getStringArray(R.array.meal_type);
		int index = 0;
		mMealTypeList = new ArrayList<MealTypeIO>();
		mMealTypeList.add(new MealTypeIO(0, mealTypeTexsts[index++]));
		mMealTypeList.add(new MealTypeIO(MealType.BREAKFAST.getValue(), mealTypeTexsts[index++]));
		mMealTypeList.add(new MealTypeIO(MealType.LUNCH.getValue(), mealTypeTexsts[index++]));
		mMealTypeList.add(new MealTypeIO(MealType.DINNER.getValue(), mealTypeTexsts[index++]));
		mMealTypeList.add(new MealTypeIO(MealType.COFFEE_AND_TEA.getValue(), mealTypeTexsts[index++]));
		// Snacks and dessert share one entry, whose value has both bits set.
		mMealTypeList.add(new MealTypeIO(MealType.SNACKS.getValue() | MealType.DESSERT.getValue(), mealTypeTexsts[index++]));
	}

}
