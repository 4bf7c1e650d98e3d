/*
 * Stores and reads simple values in the app's default SharedPreferences, optionally stamped with
 * the time they were written so they can be treated as expired later. setWithExpirationDate pairs
 * each value with a Long millisecond timestamp under the key plus CREATION_DATE_SUFFIX, and
 * getWithExpirationDate reads that timestamp back before it returns the value.
 */
package com.fendario.android.lib.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PreferenceHelper {

	public static final String CREATION_DATE_SUFFIX = "MODIFICATION_DATE";

	@Nullable
	public static Object get(@Nonnull Context context, @Nonnull String pref) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Reads the whole preference map and looks up one key, so an absent key returns null.
		Map<String, ?> sharedPrefsMap = prefs.getAll();
		return sharedPrefsMap == null ? null : sharedPrefsMap.get(pref);
	}

	@Nullable
	public static Object getWithExpirationDate(@Nonnull Context context, @Nonnull String pref, long expirationMillis) {
		// With no stored timestamp the value counts as expired, even when the key itself holds a
		// value.
		Long modificationDate = (Long) get(context, pref + CREATION_DATE_SUFFIX);
		if (modificationDate == null) {
			return null;
		}
		long currentDate = new Date().getTime();
		long expirationTime = modificationDate + expirationMillis;
		// Example: with a value written at 1,000 ms and expirationMillis 500, the value is
		// returned while now is below 1,500 and null from 1,500 on.
		return currentDate < expirationTime ? get(context, pref) : null;
	}

	/**
	 * Passing null as the object will set the preference value to null.
	 */
	public static void set(@Nonnull Context context, @Nonnull String pref, @Nullable Object object) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		if (object == null) {
			editor.putString(pref, null);
		} else if (object instanceof Integer) {
			editor.putInt(pref, (Integer) object);
		} else if (object instanceof Float) {
			editor.putFloat(pref, (Float) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(pref, (Boolean) object);
		} else if (object instanceof Long) {
			editor.putLong(pref, (Long) object);
		} else if (object instanceof String) {
			editor.putString(pref, (String) object);
		}

		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	/**
	 * Stores the value and then the current time as two separate commits; the timestamp goes
	 * through set as a Long, which matches the cast in getWithExpirationDate.
	 */
	public static void setWithExpirationDate(@Nonnull Context context, @Nonnull String pref, @Nullable Object object) {
		set(context, pref, object);
		set(context, pref + CREATION_DATE_SUFFIX, new Date().getTime());
	}
}
