/*
 * Shows a single address line in a map callout. initView finds the address TextView once the
 * layout is inflated, and setViewForPOI writes the given text into it. The parent activity is only
 * stored and returned.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;

public class POIDetailMapCalloutView extends LinearLayout {

	public static class ViewHolder {
		TextView address;
	}

	private Activity mParentActivity;

	public POIDetailMapCalloutView(Context context) {
		super(context);
	}

	public POIDetailMapCalloutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Activity getParentActivity() {
		return mParentActivity;
	}

	/**
	 * The lookup finds the view only after the address layout is inflated into this view.
	 */
	public ViewHolder initView() {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.address = (TextView) findViewById(R.id.address);
		return viewHolder;
	}

	public void setParentActivity(Activity parentActivity) {
		this.mParentActivity = parentActivity;
	}

	public void setViewForPOI(String address, ViewHolder viewHolder, Location loc) {
		viewHolder.address.setText(address);
	}

}
