/*
 * Controls the on-screen keyboard for an activity, dialog or focused view, and reads the device
 * configuration to tell whether a physical keyboard exists and is exposed. The Activity and Dialog
 * show and hide overloads only change their window's soft-input state flag, while the view
 * overload and toggle call the system InputMethodManager directly.
 */
package com.fendario.android.lib.common.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

	/**
	 * Tell the keyboard to hide.
	 */
	public static void hide(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Hides the keyboard for whichever window holds the view, since the view's window token picks
	 * the target; the view therefore has to be attached, and flags 0 add no extra hide condition.
	 */
	public static void hide(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Tell the keyboard to hide.
	 */
	public static void hide(Dialog dialog) {
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static boolean isHardwareKeyboardAvailable(Context context) {
		return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
	}

	/**
	 * Returns true whenever the configuration does not report the keyboard as hidden, so an
	 * undefined state also counts as open.
	 */
	public static boolean isHardwareKeyboardOpen(Context context) {
		return context.getResources().getConfiguration().hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
	}

	/**
	 * Tell the keyboard to show.
	 */
	public static void show(Activity activity) {
		activity.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Tell the keyboard to show.
	 */
	public static void show(Dialog dialog) {
		dialog.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Force the keyboard to open / close.
	 */
	public static void toggle(Activity activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
