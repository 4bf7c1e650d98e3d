/*
 * Renders instant search keyword suggestions, one MKeywordContext per row. getView bolds and
 * colours entries whose entityType intersects one bit mask, and marks the typed query inside all
 * other entries. It then picks an icon or a see-all or search-for subtitle by testing entityType
 * bit flags in a fixed order. For several flags, the icon branch depends on whether the current
 * SearchContextHelper filter targets exactly that flag. An address, when present, takes over the
 * subtitle, and a distance is shown where both the user's location and the item's coordinates are
 * known. update replaces both the items and the query used for highlighting.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.utils.StringUtils;

import java.util.List;

public class InstantSearchListItemAdapter extends ListItemAdapter<MKeywordContext>
{
	/**
	 * Titles are bound only while this is non-null; it is replaced by update.
	 */
	private String mQuery;
	private int mDefaultTextcolor;
	private int mCategoriesTextColor;
	private DistanceHelper mDistanceHelper = null;
	private String mStringSeeAll;
	private String mStringSearchFor;
	private String mStringRestaurants;

	public InstantSearchListItemAdapter(Context context, int textViewResourceId, List<MKeywordContext> items, String query)
	{
		super(context, textViewResourceId, items);
		mQuery = query;
		mCategoriesTextColor = context.getResources().getColor(R.color.ta_green);
		mDefaultTextcolor = Color.BLACK;
		// The strings are resolved once here, so getView only concatenates them.
		mStringSeeAll = getContext().getString(R.string.see_all);
		mStringRestaurants = getContext().getString(R.string.food_and_drink);
		mStringSearchFor = getContext().getString(R.string.search_for);
		mDistanceHelper = new DistanceHelper(context);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ViewHolder viewHolder;

		if (rowView == null)
		{
			rowView = mLayoutInflater.inflate(R.layout.instant_search_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) rowView.findViewById(R.id.title);

			viewHolder.image = (ImageView) rowView.findViewById(R.id.image);

			viewHolder.subtitle = (TextView) rowView.findViewById(R.id.title2);

			viewHolder.proximity = (TextView) rowView.findViewById(R.id.proximity);

			rowView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) rowView.getTag();
		}

		MKeywordContext listItem = getItem(position);
		SearchContextHelper searchContextHelper = SearchContextHelper.getInstance();

		if (mQuery != null)
		{
			// Highlight geo and category entries
			if ((listItem.entityType & 0x470L) > 0L)
			{
				viewHolder.name.setTextColor(mCategoriesTextColor);
				viewHolder.name.setText(Html.fromHtml("<b>" + listItem.fulltext + "</b>"));
			}
			else
			{
				String formattedText = StringUtils.replaceQueryText(listItem.fulltext, mQuery);
				viewHolder.name.setText(Html.fromHtml(formattedText));
				viewHolder.name.setTextColor(mDefaultTextcolor);
			}

		}

		viewHolder.image.setVisibility(View.VISIBLE);

		// Change icon and subtitle text based on type
		viewHolder.image.setImageDrawable(null);
		viewHolder.subtitle.setVisibility(View.GONE);
		if ((listItem.entityType & 0x10L) == 0x10L)
		{
			// show subtitle for cities
			viewHolder.subtitle.setVisibility(View.VISIBLE);
			viewHolder.subtitle.setText(mStringSeeAll + " " + listItem.fulltext + " " + mStringRestaurants);
			viewHolder.image.setVisibility(View.GONE);
		}
		else if ((listItem.entityType & 0x2L) == 0x2L)
		{
			// show icon for restaurant

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_restaurant);
		}
		else if ((listItem.entityType & 0x40L) == 0x40L)
		{
			// show subtitle for neighborhood
			viewHolder.subtitle.setVisibility(View.VISIBLE);
			viewHolder.subtitle.setText(mStringSeeAll + " " + listItem.fulltext);
			viewHolder.image.setVisibility(View.GONE);
		}
		else if ((listItem.entityType & 0x180001L) != 0L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_hotel);
		}
		else if ((listItem.entityType & 0x4L) == 0x4L
				&& searchContextHelper.mSearchFilter.searchEntityType == 0x4L)
		{
			// show icon for attraction search

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_attraction);
		}
		else if ((listItem.entityType & 0x8L) == 0x8L
				&& searchContextHelper.mSearchFilter.searchEntityType == 0x8L)
		{
			// show icon for tour search

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_guided_tour);
		}
		else if ((listItem.entityType & 0x2000L) == 0x2000L
				&& searchContextHelper.mSearchFilter.searchEntityType == 0x2000L)
		{
			// show icon for Nightlife search

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_nightlife);
		}
		else if ((listItem.entityType & 0x1000L) == 0x1000L
				&& searchContextHelper.mSearchFilter.searchEntityType == 0x1000L)
		{
			// show icon for Shopping search

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_shopping);
		}
		else if ((listItem.entityType & 0x4L) == 0x4L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_attraction);
		}
		else if ((listItem.entityType & 0x8L) == 0x8L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_guided_tour);
		}
		else if ((listItem.entityType & 0x2000L) == 0x2000L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_nightlife);
		}
		else if ((listItem.entityType & 0x1000L) == 0x1000L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_shopping);
		}
		else if ((listItem.entityType & 0x80L) == 0x80L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_tour);
		}
		else if ((listItem.entityType & 0x100L) == 0x100L)
		{
			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_metro);
		}
		else if ((listItem.entityType & 0x400L) == 0x400L)
		{
			// show subtitle for type searchFor
			viewHolder.subtitle.setVisibility(View.VISIBLE);
			viewHolder.subtitle.setText(mStringSearchFor + " " + listItem.fulltext);
			viewHolder.image.setVisibility(View.GONE);
		}
		else if ((listItem.entityType & 0x20000L) == 0x20000L)
		{
			// show icon for custom POI

			viewHolder.image.setImageResource(R.drawable.icon_type_ahead_custom);
		}
		else if ((listItem.entityType & 0x200000L) == 0x200000L)
		{
			// show icon for ATM

			viewHolder.image.setImageResource(R.drawable.icon_atm_poi_details);
		}

		// An address overrides any subtitle set above and makes it visible; a city entry with an
		// address shows the address instead of its see-all text.
		if (listItem.address != null && listItem.address.length() > 0)
		{
			viewHolder.subtitle.setText(listItem.address);
			viewHolder.subtitle.setVisibility(View.VISIBLE);
		}

		// Proximity is hidden first, so rows lacking a location or coordinates do not keep a
		// distance from a recycled row.
		viewHolder.proximity.setVisibility(View.GONE);
		this.updateProximity(viewHolder, listItem);

		return rowView;

	}

	/**
	 * The highlight query is swapped along with the items, so rows are re-marked against the new
	 * text after notifyDataSetChanged.
	 */
	public void update(List<MKeywordContext> itemList, String query)
	{
		this.clear();
		mQuery = query;
		for (MKeywordContext item : itemList)
		{
			this.add(item);
		}
		notifyDataSetChanged();
	}

	public void updateProximity(ViewHolder viewHolder, MKeywordContext listItem)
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
		else
		{
			// A zero latitude or longitude counts as missing, just like null, so no distance is
			// shown for such entries.
			if (location != null && listItem.latitude != null && listItem.longitude != null && listItem.latitude.doubleValue() != 0.0 && listItem.longitude.doubleValue() != 0.0)
			{
				float distance_meters = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), listItem.latitude, listItem.longitude);
				mDistanceHelper.setDistance(distance_meters);
				viewHolder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
				viewHolder.proximity.setVisibility(View.VISIBLE);
			}
		}
	}

	private static class ViewHolder
	{
		TextView name;
		ImageView image;
		TextView subtitle;
		TextView proximity;
	}

}
