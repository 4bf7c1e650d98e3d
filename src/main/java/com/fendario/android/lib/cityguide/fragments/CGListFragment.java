package com.fendario.android.lib.cityguide.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.fendario.android.lib.cityguide.CGContext;

/**
 * Base of the app's list fragments. Like CGFragmentActivity, it holds the app context, set in
 * onCreate.
 */
public class CGListFragment extends ListFragment {
	public CGContext mAppContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = CGContext.getInstance();
	}
}
