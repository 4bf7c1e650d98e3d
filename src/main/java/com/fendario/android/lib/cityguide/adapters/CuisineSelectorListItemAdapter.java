/*
 * Binds BasicListItemIO entries to cuisine selection rows. getView inflates a row only when no
 * recycled view is given, caches its child views in a ViewHolder stored as the row's tag, and then
 * shows an item as selected by its check mark and green title whenever its mImageRight is set.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;

import java.util.List;

public class CuisineSelectorListItemAdapter extends ListItemAdapter<BasicListItemIO>
{
	public CuisineSelectorListItemAdapter(Context context, int textViewResourceId, List<BasicListItemIO> items)
	{
		super(context, textViewResourceId, items);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ViewHolder viewHolder;

		if (rowView == null)
		{
			rowView = mLayoutInflater.inflate(R.layout.cuisine_select_row, null);
			viewHolder = new ViewHolder();
			viewHolder.checkMark = (ImageView) rowView.findViewById(R.id.checkMark);
			viewHolder.cuisineTitle = (TextView) rowView.findViewById(R.id.cuisineTitle);
			viewHolder.cuisineNumber = (TextView) rowView.findViewById(R.id.cuisineNumber);
			rowView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) rowView.getTag();
		}

		BasicListItemIO listItem = getItem(position);

		viewHolder.cuisineTitle.setText(listItem.mTitle);

		// Selection is read only from whether mImageRight is non-null; its value is never
		// displayed here. Both branches reset colour and visibility because a recycled row may
		// still carry the previous item's state, and INVISIBLE keeps the check mark's space so
		// titles stay aligned.
		if (listItem.mImageRight != null)
		{
			viewHolder.checkMark.setVisibility(View.VISIBLE);
			viewHolder.cuisineTitle.setTextColor(Color.parseColor("#1F7146"));
		}
		else
		{
			viewHolder.checkMark.setVisibility(View.INVISIBLE);
			viewHolder.cuisineTitle.setTextColor(Color.BLACK);
		}

		return rowView;
	}

	private static class ViewHolder
	{
		ImageView checkMark;
		TextView cuisineTitle;
		TextView cuisineNumber;
	}
	
}
