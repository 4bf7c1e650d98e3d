/*
 * Supplies ILocationObject search results to a list that may be framed by a header view at
 * position 0 and a footer view at the last position. getCount, getItem, getItemViewType and
 * getView all account for these extra slots, so adapter positions map onto the underlying result
 * list. The footer prompts the user to add the typed query as a custom place, and drawing it also
 * shows or hides the attached ListView depending on whether the query box holds text. Result rows
 * are filled differently for server points of interest and user-created ones, then each gets a
 * distance measured from the last known location.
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
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;

import java.util.List;

public class HomeBaseInstantSearchListItemAdapter extends ListItemAdapter<ILocationObject>
{

	private CGContext mAppContext;
	private Context mContext;
	/**
	 * Null means rows keep their own background; it is set through setItemsBackgroundResourceId.
	 */
	private Integer mDrawableBackgroundResId = null;
	/**
	 * One helper is shared by every row: a distance is set and then formatted at once, so those
	 * two calls must stay together.
	 */
	private DistanceHelper mDistanceHelper = null;
	/**
	 * Only the four-argument constructor sets this; while it is null, drawing the footer hides the
	 * attached list.
	 */
	private TextView mSearchQueryText = null;
	private ViewGroup mHeader;
	private ViewGroup mFooter;
	/**
	 * Set by setListView; while null, the footer leaves the list's visibility alone.
	 */
	private ListView mListView = null;
	private boolean showDebugRow = false;

	public HomeBaseInstantSearchListItemAdapter(Context context, int textViewResourceId, List<ILocationObject> items)
	{
		super(context, textViewResourceId, items);
		mContext = context;
		mAppContext = CGContext.getInstance();
		mDistanceHelper = new DistanceHelper(context);

	}

	public HomeBaseInstantSearchListItemAdapter(Context context, int textViewResId, List<ILocationObject> items, TextView searchQueryText)
	{
		super(context, textViewResId, items);
		mContext = context;
		mAppContext = CGContext.getInstance();
		mDistanceHelper = new DistanceHelper(context);
		mSearchQueryText = searchQueryText;
	}

	@Override
	public int getCount()
	{
		// The header and the footer each add one slot; for example 4 results with both set give 6
		// positions, with the header at 0 and the footer at 5.
		int count = super.getCount();
		count += (mHeader != null) ? 1 : 0;
		count += (mFooter != null) ? 1 : 0;
		return count;
	}

	@Override
	public ILocationObject getItem(int position)
	{
		// While a header exists, adapter positions run one ahead of the list, so position 1 reads
		// result 0. getView returns before reaching this call for the header and footer positions.
		if (mHeader != null)
		{
			position--;
		}
		return super.getItem(position);
	}

	@Override
	public int getItemViewType(int position)
	{

		// Separate types (1 for the header, 2 for the footer, 0 for results) keep ListView from
		// passing a result row's view into the header or footer slot, or the reverse.
		if ((position == 0) && (mHeader != null))
		{
			return 1;
		}

		if ((position == (this.getCount() - 1)) && (mFooter != null))
		{
			return 2;
		}

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if ((position == 0) && (mHeader != null))
		{
			// The header is returned unchanged and is never rebound.
			return mHeader;
		}

		// If search text box is empty, hide the list.
		if ((position == (this.getCount() - 1)) && (mFooter != null))
		{
			// With query text present, the list is shown and the footer offers to add the text.
			// The message depends on super.getCount(), the real result count without the header or
			// footer, being zero.
			if ((mSearchQueryText != null) && (mSearchQueryText.getText().length() > 0))
			{
				if (mListView != null)
				{
					mListView.setVisibility(View.VISIBLE);
				}
				TextView customPOIText = (TextView) mFooter.findViewById(R.id.customPOIText);
				TextView messageTV = (TextView) mFooter.findViewById(R.id.message);
				// The query is quoted with a trailing ellipsis, so typing cafe fills the
				// add_place_to_my_app string with "cafe...".
				customPOIText.setText(mAppContext.mContext.getString(R.string.add_place_to_my_app, "\"" + mSearchQueryText.getText().toString() + "..." + "\""));
				if (super.getCount() == 0)
				{
					messageTV.setText(R.string.no_result_found);
				}
				else
				{
					messageTV.setText(R.string.dont_see_on_list);
				}
			}
			else
			{
				if (mListView != null)
				{
					mListView.setVisibility(View.GONE);
				}
			}

			return mFooter;
		}

		ViewHolder viewHolder = null;
		View rowView = convertView;

		if (rowView != null)
		{
			viewHolder = (ViewHolder) rowView.getTag();
		}

		// A recycled view without a ViewHolder tag is treated like no view, and a fresh row is
		// inflated.
		if (rowView == null || viewHolder == null)
		{
			rowView = mLayoutInflater.inflate(R.layout.poi_address_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemLayout = (ViewGroup) rowView.findViewById(R.id.poiAddressLayout);
			viewHolder.name = (TextView) rowView.findViewById(R.id.title);
			viewHolder.poiTypeIcon = (ImageView) rowView.findViewById(R.id.poiTypeIcon);
			viewHolder.address = (TextView) rowView.findViewById(R.id.address);
			viewHolder.proximity = (TextView) rowView.findViewById(R.id.proximity);
			viewHolder.debugRow = (LinearLayout) rowView.findViewById(R.id.debugRow);

			rowView.setTag(viewHolder);
		}

		ILocationObject listItem = getItem(position);

		// Entity type 1585167 marks an MPointOfInterest. Every other item must be an
		// MUserPointOfInterest, or the cast below throws.
		if (listItem.getSearchEntityType() == 1585167L)
		{
			MPointOfInterest poi = (MPointOfInterest) listItem;
			viewHolder.name.setText(poi.name);

			if ((poi.mLocationDetail != null) && ((poi.mLocationDetail.address != null)))
			{
				viewHolder.address.setText(poi.mLocationDetail.address);
				viewHolder.address.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.address.setVisibility(View.GONE);

			int iconResId = DrawableHelper.getDrawableIdForPOIType(poi);
			viewHolder.poiTypeIcon.setImageResource(iconResId);

			// The background is applied only when one was configured; otherwise the row keeps the
			// background it was inflated or recycled with.
			if (mDrawableBackgroundResId != null)
			{
				viewHolder.itemLayout.setBackgroundResource(mDrawableBackgroundResId);
			}

			// Debug statistics are added only for server points of interest, and only while the
			// debug flag is on.
			if (showDebugRow)
			{
				this.showDebugRow(poi, rowView, viewHolder);
			}

		}
		else // MUserPointOfInterest
		{
			MUserPointOfInterest poi = (MUserPointOfInterest) listItem;
			viewHolder.name.setText(poi.name);

			if (poi.address != null && poi.address.length() > 0)
			{
				viewHolder.address.setText(poi.address);
				viewHolder.address.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.address.setVisibility(View.GONE);

			// User-created places always get the custom icon, whatever their type.
			viewHolder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);

			if (mDrawableBackgroundResId != null)
			{
				viewHolder.itemLayout.setBackgroundResource(mDrawableBackgroundResId);
			}

		}

		// Runs for both kinds of item, using only the ILocationObject coordinates.
		this.updateProximity(viewHolder, listItem);

		return rowView;
	}

	@Override
	public int getViewTypeCount()
	{
		// getItemViewType may return up to 2, and type values must stay below this count. A footer
		// therefore needs 3 even without a header, while a header alone needs 2.
		if (mFooter != null)
		{
			return 3;
		}
		else if (mHeader != null)
		{
			return 2;
		}
		return 1;

	}

	/**
	 * ListView reads getViewTypeCount when the adapter is attached, so the header and footer
	 * belong in place before the adapter is given to the list.
	 */
	public void setFooterView(ViewGroup footerView)
	{
		mFooter = footerView;
		notifyDataSetChanged();
	}

	public void setHeaderView(ViewGroup headerView)
	{
		mHeader = headerView;
		notifyDataSetChanged();
	}

	/**
	 * Affects only rows bound after this call, because no change notification is sent.
	 */
	public void setItemsBackgroundResourceId(int resId)
	{
		mDrawableBackgroundResId = resId;
	}

	public void setListView(ListView lv)
	{
		mListView = lv;
	}

	/**
	 * Rebuilds the debug strip on each bind. Clearing it first stops counters from piling up when
	 * a row is recycled. If no MRecent record exists for the POI's server id, the strip is cleared
	 * and hidden. Otherwise it lists the MRecent counters, the location recorder's grid count at
	 * the POI's coordinates, and the score computed from that count.
	 */
	public void showDebugRow(MPointOfInterest poi, View rowView, ViewHolder viewHolder)
	{

		MRecent mrecent = MRecent.getByEntityTypeAndTypeId(1, poi.pointOfInterestServerId);

		if (mrecent == null)
		{
			viewHolder.debugRow.removeAllViews();
			viewHolder.debugRow.setVisibility(View.GONE);
			return;
		}

		viewHolder.debugRow.removeAllViews();

		viewHolder.debugRow.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		TextView viewCountTV = new TextView(mContext);
		viewCountTV.setText("viewCount: " + mrecent.poiDetailViewCount);

		TextView mapCountTV = new TextView(mContext);
		mapCountTV.setText("map: " + mrecent.mapViewCount);

		TextView callCountTV = new TextView(mContext);
		callCountTV.setText("call: " + mrecent.callCount);

		TextView directionsCountTV = new TextView(mContext);
		directionsCountTV.setText("pointMeThere: " + mrecent.pointMeThereViewCount);

		TextView reviewCountTV = new TextView(mContext);
		reviewCountTV.setText("review: " + mrecent.reviewViewCount);

		TextView saveCountTV = new TextView(mContext);
		saveCountTV.setText("save: " + mrecent.saveCount);

		TextView bookCountTV = new TextView(mContext);
		bookCountTV.setText("book: " + mrecent.bookCount);

		TextView arrivingCountTV = new TextView(mContext);
		arrivingCountTV.setText("arriving: " + mrecent.arrivingCount);

		TextView gridCountTV = new TextView(mContext);
		gridCountTV.setText("Grid location count: " + CGContext.getInstance().mLocationListener.getUserLocationRecorder().getGridCountForLocation(poi.latitude, poi.longitude));

		TextView scoreTV = new TextView(mContext);
		int gridCount = mAppContext.mLocationListener.getUserLocationRecorder().getGridCountForLocation(poi.latitude, poi.longitude);
		// The score is given the same grid count that the line above displays, taken from the
		// recorder at the POI's latitude and longitude.
		scoreTV.setText("score: " + mrecent.getHaveBeenThereScore(poi, Integer.valueOf(gridCount)));

		viewHolder.debugRow.addView(viewCountTV, tvlp);
		viewHolder.debugRow.addView(mapCountTV, tvlp);
		viewHolder.debugRow.addView(callCountTV, tvlp);
		viewHolder.debugRow.addView(directionsCountTV, tvlp);
		viewHolder.debugRow.addView(reviewCountTV, tvlp);
		viewHolder.debugRow.addView(saveCountTV, tvlp);
		viewHolder.debugRow.addView(bookCountTV, tvlp);
		viewHolder.debugRow.addView(arrivingCountTV, tvlp);
		viewHolder.debugRow.addView(gridCountTV, tvlp);
		viewHolder.debugRow.addView(scoreTV, tvlp);

	}

	public void showDebugRow(boolean showDebugRow)
	{
		this.showDebugRow = showDebugRow;
	}

	/**
	 * Replaces all results and then notifies. The header and footer are held outside the list, so
	 * they survive the swap.
	 */
	public void update(List<ILocationObject> itemList)
	{
		this.clear();
		for (ILocationObject item : itemList)
		{
			this.add(item);

		}
		notifyDataSetChanged();
	}

	/**
	 * Skips rows whose layout has no proximity view. When a location is known but the user is
	 * outside the city, the distance is hidden; when no location is known, the view is not
	 * changed.
	 */
	public void updateProximity(ViewHolder viewHolder, ILocationObject listItem)
	{

		if (viewHolder.proximity == null)
		{
			return;
		}

		Location location = CGContext.getInstance().mLocationListener.getLastKnownLocation();

		// Hide the distance when the user is outside the city.
		if (location != null && !CityLocationHelper.isUserLocationInCity())
		{
			viewHolder.proximity.setVisibility(View.GONE);
		}
		else if (location != null)
		{
			// The distance from the last known location to the item is formatted by the shared
			// helper and shown with a trailing space.
			float distance_meters = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), listItem.getLatitude(), listItem.getLongitude());
			mDistanceHelper.setDistance(distance_meters);
			viewHolder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
			viewHolder.proximity.setVisibility(View.VISIBLE);
		}
	}

	public static class ViewHolder
	{
		ViewGroup itemLayout;
		TextView name;
		ImageView poiTypeIcon;
		TextView address;
		TextView proximity;
		LinearLayout debugRow;
	}

}
