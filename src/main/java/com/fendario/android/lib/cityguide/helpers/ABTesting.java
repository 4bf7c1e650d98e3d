package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;

import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.Random;

/**
 * Users are randomly segregated into several test groups, each group execute specific user flow
 * 
 */
public class ABTesting {

	/**
	 * Group constant
	 */
	public static final int GROUP_1 = 1;
	public static final int GROUP_2 = 2;
	public static final int GROUP_3 = 3;

	/**
	 * Generate random group number
	 * 
	 * @return random group number
	 */
	public static int generateRandomTestingGroup() {
		Random random = new Random();

		int groupNumber = 1 + random.nextInt(3);

		return groupNumber;
	}

	/**
	 * Retrieve group number
	 * 
	 * @return group number stored in the preferences
	 */
	public static Integer getGroupInPreference(Context context) {
		return (Integer) PreferenceHelper.get(context, "AB_TESTING_GROUP");
	}

	/**
	 * Store group number in the preferences
	 * 
	 * @param context
	 */
	public static void setGroupInPreference(Context context, int group) {
		PreferenceHelper.set(context, "AB_TESTING_GROUP", group);
	}

}
