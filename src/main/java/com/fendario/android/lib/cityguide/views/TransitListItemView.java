/*
 * Fills a simpler list row for a transit stop: its name, a metro icon, either the stop's lines
 * image or a comma-joined list of line names, an optional local name, and the distance from the
 * user followed by the away string. initView collects the child views into a ViewHolder once, and
 * setViewForTransit rebinds that holder for each stop, resetting the lines views first so recycled
 * rows show only the current stop.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.DrawUtils;

public class TransitListItemView extends LinearLayout {

	private DistanceHelper mDistanceHelper;
	private String mStringAway;
	/**
	 * Stored through setParentActivity and returned as is by getParentActivity.
	 */
	private Activity mParentActivity;
	
	public TransitListItemView(Context context) {
		super(context);
		init(context);
	}

	public TransitListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		mDistanceHelper = new DistanceHelper(context, 0);
		mStringAway = getResources().getString(R.string.away);
	}
	
	public Activity getParentActivity() {
		return mParentActivity;
	}

	public ViewHolder initView() {
		ViewHolder holder = new ViewHolder();
		holder.name = (TextView) findViewById(R.id.title);
		holder.proximity = (TextView) findViewById(R.id.proximity);
		holder.typeIcon = (ImageView) findViewById(R.id.utilityTypeIcon);
		holder.transitLines = (TextView) findViewById(R.id.transitLines);
		holder.transitLinesImageView = (ImageView) findViewById(R.id.transitLinesImageView);
		holder.subtitle1 = (LinearLayout) findViewById(R.id.subtitle1);
		holder.localName = (TextView) findViewById(R.id.localName);
		return holder;
	}

	public void setParentActivity(Activity parentActivity) {
		mParentActivity = parentActivity;
	}

	public void setViewForTransit(MTransitStop utility, ViewHolder holder, Location location) {
		holder.name.setText(utility.name);
		holder.typeIcon.setImageResource(R.drawable.icon_type_ahead_metro);

		StringBuffer strLines = new StringBuffer();

		int imageWidth = (int) DrawUtils.getPixelsFromDip(20,getResources());

		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth,imageWidth);
		((LinearLayout.LayoutParams) lp).setMargins((int)DrawUtils.getPixelsFromDip(5,getResources()), 0, 0, 0);

		// Reset before the branch: image view shown and emptied, text hidden, so a stop with
		// neither an image nor lines leaves an empty image view.
		holder.transitLinesImageView.setVisibility(View.VISIBLE);
		holder.transitLinesImageView.setImageDrawable(null);
		holder.transitLines.setVisibility(View.GONE);
		
		// A bitmap of zero width counts as no image and falls through to the text list.
		if(utility.mLinesImage !=null  && utility.mLinesImage.getWidth() > 0)
		{
			holder.transitLinesImageView.setVisibility(View.VISIBLE);
			holder.transitLinesImageView.setImageBitmap(utility.mLinesImage);
			
		}else{
			for (int i = 0; i < utility.mTransitLines.size(); i++) {
				strLines.append(utility.mTransitLines.get(i).name + ", ");
			}
	
			if (strLines.length() > 0) {
				// With lines A and B the buffer holds "A, B, "; deleting the character at length -
				// 2 removes the final comma and leaves "A, B " with its trailing space.
				strLines.replace(strLines.length() - 2, strLines.length() - 1, "");
				holder.transitLines.setText(strLines.toString());
				holder.transitLines.setVisibility(View.VISIBLE);
				holder.transitLinesImageView.setVisibility(View.GONE);
			}
		
		}

		holder.localName.setVisibility(View.GONE);
		if(utility.localName!=null && utility.localName.length() > 0) {
			holder.localName.setText(utility.localName);
			holder.localName.setVisibility(View.VISIBLE);
		}
	
		updateProximity(holder, location, utility);
	}

	public void updateProximity(ViewHolder holder, Location location, MTransitStop utility) {
		// A null location shows "--", while a location outside the city shows an empty string;
		// only a location inside the city gets a distance, the formatted value followed by the
		// away string.
		if (location == null) {
			holder.proximity.setText("--");
			return;
		}
		
		if ((location == null) || (!CityLocationHelper.isUserLocationInCity())) {
			holder.proximity.setText("");
			return;
		} else {
			float distance = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), utility.latitude, utility.longitude);
			mDistanceHelper.setDistance(distance);
			holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " " + mStringAway);
		}

	}

	/**
	 * Caches the row's child views found once by initView so each rebinding skips the lookups.
	 */
	public static class ViewHolder {
		TextView name;
		TextView proximity;
		ImageView typeIcon;
		LinearLayout subtitle1;
		TextView transitLines;
		TextView localName;
		ImageView transitLinesImageView;
	}

}
