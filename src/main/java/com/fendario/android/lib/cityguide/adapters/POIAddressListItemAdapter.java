/*
 * Presents points of interest in a ListView, with an optional header view at the first position
 * and an optional footer view at the last. getCount, getItem, getItemViewType and getView all
 * shift positions to account for the header and footer. getView returns the header and footer
 * views themselves, and first fills the footer with an "add new place" prompt built from the
 * search query text; the same query text shows or hides the stored ListView. Item rows are
 * inflated once and reused through a ViewHolder tag. Each row is then filled with the name,
 * address, type icon, optional background, optional debug counters and the distance from the
 * user's last known location.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.common.helpers.DistanceHelper;

import java.util.List;

/**
 * List adapter for points of interest with an optional header and footer.
 */
public class POIAddressListItemAdapter extends ListItemAdapter<MPointOfInterest> {
    // show per-row debug counters
    private boolean showDebugRow = false;

    private ViewGroup mHeader, mFooter;
	private CGContext mAppContext;
    private Context mContext;

    /**
     * Applied to every item row when set; while null, the inflated layout keeps its own
     * background.
     */
    private Integer mDrawableBackgroundResId = null;
    /**
     * One formatter is shared by all rows, so updateProximity must set the distance and read the
     * formatted text back to back.
     */
    private DistanceHelper mDistanceHelper = null;

	/**
	 * When present, its text decides whether the footer shows the prompt and whether mListView is
	 * shown or hidden.
	 */
	private TextView mSearchQueryText = null;
	private ListView mListView = null;

	public POIAddressListItemAdapter(Context context, int textViewResourceId, List<MPointOfInterest> items) {
		super(context, textViewResourceId, items);
        mContext = context;
		mAppContext = CGContext.getInstance();
        mDistanceHelper = new DistanceHelper(context);
	}

	public POIAddressListItemAdapter(Context context, int textViewResourceId, List<MPointOfInterest> items, TextView searchQueryText) {
		super(context, textViewResourceId, items);
        mContext = context;
		mAppContext = CGContext.getInstance();
        mDistanceHelper = new DistanceHelper(context);
		mSearchQueryText = searchQueryText;
	}

	@Override
	public int getCount() {
		// super.getCount counts only items, and the header and footer each add one row; 5 items
		// with both gives 7.
		int count = super.getCount();

		// for header
		if (mHeader != null) {
			count++;
		}

		// for footer
		if (mFooter != null) {
			count++;
		}

		return count;
	}

	@Override
	public MPointOfInterest getItem(int position) {
		// because there is a header
		if (mHeader != null) {
			// Turns a list position into an item index: with a header, position 1 maps to item 0.
			// The footer position is not adjusted, because getView returns the footer before it
			// ever calls getItem.
			position--;
		}

		return super.getItem(position);
	}

	@Override
	public int getItemViewType (int position) {
		// for header
		if (position == 0 && mHeader != null) {
			// Types are 1 for header, 2 for footer and 0 for items, and each must stay below the
			// value from getViewTypeCount.
			return 1;
		}

		// for footer
		if (position == getCount() -1 && mFooter != null) {
			return 2;
		}

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// header
		if (position == 0 && mHeader != null) {
			// The same header instance is returned every time and convertView is ignored.
			return mHeader;
		}

		// footer
		if (position == getCount() -1 && mFooter != null) {
			// An empty or missing query hides mListView instead of filling the footer.
			if (mSearchQueryText != null && mSearchQueryText.getText().length() > 0) {
				if (mListView != null) {
					mListView.setVisibility(View.VISIBLE);
				}

				TextView customPOIText = (TextView) mFooter.findViewById(R.id.customPOIText);
				TextView message = (TextView) mFooter.findViewById(R.id.message);
				// The query is quoted with "..." appended, so a query of caf is passed to the
				// format string as "caf...".
				customPOIText.setText(mAppContext.mContext.getString(R.string.add_new_place_to_my_guide, 
                        "\"" + mSearchQueryText.getText().toString() + "..." + "\""));

				// super.getCount excludes the header and footer, so zero means no real items
				// matched.
				if (super.getCount() == 0) {
					message.setText(R.string.no_result_found);
				} else {
					message.setText(R.string.dont_see_on_list);
				}
			} else {
				if (mListView != null) {
					mListView.setVisibility(View.GONE);
				}
			}

			return mFooter;
		}

		ViewHolder holder = null;

		// Get tag from the convertView
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}

		// no convertView or no Tag
		if (convertView == null || holder == null) {
			// A convertView with no ViewHolder tag cannot be reused, so a fresh row is inflated
			// and tagged.
			convertView = mLayoutInflater.inflate(R.layout.poi_address_list_item, null);

			holder = new ViewHolder();
			holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.poiAddressLayout);
			holder.name = (TextView) convertView.findViewById(R.id.title);
			holder.poiTypeIcon = (ImageView) convertView.findViewById(R.id.poiTypeIcon);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.proximity = (TextView) convertView.findViewById(R.id.proximity);
			holder.debugRow = (LinearLayout) convertView.findViewById(R.id.debugRow);
			convertView.setTag(holder);
		}

		// The list position is passed as-is, because getItem removes the header offset.
		MPointOfInterest item = getItem(position);

		holder.name.setText(item.name);

		if (item.mLocationDetail != null && item.mLocationDetail.address != null) {
			holder.address.setText(item.mLocationDetail.address);
			holder.address.setVisibility(View.VISIBLE);
		} else {
			// Hidden when absent, so a recycled row does not keep the previous item's address.
			holder.address.setVisibility(View.GONE);
		}

		int drawable = DrawableHelper.getDrawableIdForPOIType(item);
		holder.poiTypeIcon.setImageResource(drawable);

		// There is no else branch, so rows keep whatever background they already have while no
		// resource is set.
		if (mDrawableBackgroundResId != null) {
			holder.itemLayout.setBackgroundResource(mDrawableBackgroundResId);
		}

        if (showDebugRow) {
            showDebugRow(item, convertView, holder);
        }

        // Runs for every row, whether or not the debug row is shown.
        updateProximity(holder, item);
        
		return convertView;
	}

    @Override
	public int getViewTypeCount() {
		// two kind of view
		if (mHeader != null && mFooter == null) {
			// These counts match the type numbers returned by getItemViewType: header only gives 2
			// types, any footer gives 3, neither gives 1.
			return 2;
		}

		// 3 kind of view when Header and Footer
		if (mFooter != null) {
			return 3;
		}

		return 1;
	}

	public void setFooterView(ViewGroup footer) {
		mFooter = footer;

		// Notifying makes the ListView read getCount and the view types again with the footer
		// included.
		notifyDataSetChanged();
	}

	public void setHeaderView(ViewGroup header) {
		mHeader = header;

		// Notifying makes the ListView read getCount and the view types again with the header
		// included.
		notifyDataSetChanged();
	}

	/**
	 * Does not notify, so the change only reaches rows bound after this call.
	 */
	public void setItemsBackgroundResourceId(int resourceId) {
		mDrawableBackgroundResId = resourceId;
	}

	public void setListView(ListView lv) {
		mListView = lv;
	}

	/**
	 * Fills the row's debug area with the recorded activity counters of the item.
	 *
	 * @param item
	 * @param view
	 * @param viewHolder
	 */
	public void showDebugRow(MPointOfInterest item, View view, ViewHolder viewHolder) {
		// Rows without a recent-activity record have the debug area cleared and hidden.
		MRecent mostRecent = MRecent.getByEntityTypeAndTypeId(1, item.pointOfInterestServerId);
		// The recent-activity record is looked up by entity type 1 and the item's server id.
		if (mostRecent == null) {
			viewHolder.debugRow.removeAllViews();
			viewHolder.debugRow.setVisibility(View.GONE);
			return;
		}

        // Recycled rows still hold the labels added in earlier binds, so these are removed first
        // to stop them piling up.
        viewHolder.debugRow.removeAllViews();

		viewHolder.debugRow.setVisibility(View.VISIBLE);

		// One LayoutParams instance is shared by all ten labels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView debugInfo = null;

        debugInfo = new TextView(mContext);
		debugInfo.setText("viewCount: " + mostRecent.poiDetailViewCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("map: " + mostRecent.mapViewCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("call: " + mostRecent.callCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("pointMeThere: " + mostRecent.pointMeThereViewCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("review: " + mostRecent.reviewViewCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("save: " + mostRecent.saveCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("book: " + mostRecent.bookCount);
		viewHolder.debugRow.addView(debugInfo, lp);

		debugInfo = new TextView(mContext);
		debugInfo.setText("arriving: " + mostRecent.arrivingCount);
		viewHolder.debugRow.addView(debugInfo, lp);

        debugInfo = new TextView(mContext);
        // The grid count is read from the user location recorder for the item's own coordinates.
        debugInfo.setText("Grid location count: " + 
                CGContext.getInstance().mLocationListener.getUserLocationRecorder().getGridCountForLocation(item.latitude, item.longitude));
        viewHolder.debugRow.addView(debugInfo, lp);

        debugInfo = new TextView(mContext);
        // The same count is read again and passed into the have-been-there score.
        Integer gridLocationCount = mAppContext.mLocationListener.getUserLocationRecorder().getGridCountForLocation(item.latitude, item.longitude);
        debugInfo.setText("score: " + mostRecent.getHaveBeenThereScore(item, gridLocationCount));
        viewHolder.debugRow.addView(debugInfo, lp);
	}

	public void showDebugRow(boolean show) {
		// Read on each getView, and nothing is notified, so rows already on screen change only
		// when they are bound again.
		showDebugRow = show;
	}

	public void update(List<MPointOfInterest> items) {
		// Replaces the contents: clears, adds each item, then sends one notification.
		clear();
		for (MPointOfInterest item : items) {
			add(item);
		}
		notifyDataSetChanged();
	}

	public void updateProximity(ViewHolder viewHolder, MPointOfInterest item) {
		// Rows whose layout has no proximity view are skipped.
		if (viewHolder.proximity != null) {
			// update proximity field
			Location userLastKnownLocation = CGContext.getInstance().mLocationListener.getLastKnownLocation();
			// If a location is known but the user is outside the city, the distance is hidden.
			// With no location at all, neither branch runs and the view keeps its earlier text and
			// visibility.
			if (userLastKnownLocation != null
					&& !CityLocationHelper.isUserLocationInCity()) {
				// do not show proximity for cities far away
				viewHolder.proximity.setVisibility(View.GONE);
			} else if (userLastKnownLocation != null) {
				// user current location found, show relative distance
				float distance = DistanceHelper.getDistanceBetween(
						userLastKnownLocation.getLatitude(), userLastKnownLocation.getLongitude(),
						item.latitude, item.longitude);

				// The distance is stored in the shared helper first, because getFormattedDistance
				// formats the value last stored.
				mDistanceHelper.setDistance(distance);
				viewHolder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
				viewHolder.proximity.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Holds the row's child views in the row tag, so binding avoids repeated findViewById calls.
	 */
	static public class ViewHolder {
		ViewGroup itemLayout;
		TextView name;
		TextView address;
		TextView proximity;
		ImageView poiTypeIcon;
		LinearLayout debugRow;
	}
}
