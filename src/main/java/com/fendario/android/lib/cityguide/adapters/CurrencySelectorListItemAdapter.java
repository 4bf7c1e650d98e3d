/*
 * Renders MCurrency entries as rows in a currency picker and highlights the entry whose name
 * equals the name given at construction. getView recycles rows through a tagged ViewHolder and
 * labels position 0 as the local currency when the adapter is a top section. relayout gives a
 * ListView a fixed height equal to all of its rows plus dividers, so every row shows without the
 * list scrolling; it reads getView and getCount, so it belongs after the items are in place.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MCurrency;

import java.util.List;

public class CurrencySelectorListItemAdapter extends ArrayAdapter<MCurrency>
{
	/**
	 * When true, position 0 gets the local currency suffix; any other position, or a false flag,
	 * shows the plain symbol.
	 */
	private boolean isTopSection;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Compared by equals against each item's name to choose the highlighted row; a null value
	 * matches no row.
	 */
	private String mCurrentCurrencyName;

	public CurrencySelectorListItemAdapter(Context context, int textViewResourceId, List<MCurrency> items, String mCurrentCurrencyName, boolean isTopSection)
	{
		super(context, textViewResourceId, items);
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mCurrentCurrencyName = mCurrentCurrencyName;
		this.isTopSection = isTopSection;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		ViewHolder viewHolder;

		if (rowView == null)
		{
			viewHolder = new ViewHolder();

			rowView = mLayoutInflater.inflate(R.layout.currency_selector_list_item, null);
			viewHolder.imageRight = (ImageView) rowView.findViewById(R.id.imageRight);
			viewHolder.currencyName = (TextView) rowView.findViewById(R.id.currencyName);
			viewHolder.currencySymbol = (TextView) rowView.findViewById(R.id.currencySymbol);
			rowView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) rowView.getTag();
		}

		MCurrency listItem = getItem(position);
		viewHolder.currencyName.setText(listItem.name);

		if (position == 0 && isTopSection)
		{
			// The symbol falls back to the currency code when null, so an item with no symbol and
			// code "CHF" shows "CHF (Local Currency)" in the first row of a top section.
			viewHolder.currencySymbol.setText((listItem.symbol == null ? listItem.currencyCode : listItem.symbol) + " (Local Currency)");
		}
		else
		{
			viewHolder.currencySymbol.setText((listItem.symbol == null ? listItem.currencyCode : listItem.symbol));
		}

		// Depending on whether this is the current currency, wire the appropriate view
		if (listItem.name.equals(mCurrentCurrencyName))
		{
			viewHolder.currencyName.setTextColor(mContext.getResources().getColor(R.color.dark_green));
			viewHolder.imageRight.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.currencyName.setTextColor(Color.BLACK);
			viewHolder.imageRight.setVisibility(View.GONE);
		}

		return rowView;

	}

	/*** remeasure the height of the list view to show all contents ***/
	public void relayout(ListView listview)
	{
		// The height comes from one row built for position 0 and is multiplied by the count, so
		// the total matches only when every row has that same height.
		View CurrencySelectorListItem = getView(0, null, listview);
		CurrencySelectorListItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Passing 0 for both specs means UNSPECIFIED, so the row reports its natural wrap-content
		// height.
		CurrencySelectorListItem.measure(0, 0);

		int totalHeight = 0;
		totalHeight = totalHeight + (CurrencySelectorListItem.getMeasuredHeight() * getCount());

		// Dividers sit only between rows, hence count minus one; for example 5 rows of 60px with
		// 2px dividers give 300 + 8 = 308px.
		totalHeight = totalHeight + listview.getDividerHeight() * (getCount() - 1);

		android.view.ViewGroup.LayoutParams params = listview.getLayoutParams();

		// Writing the height back through setLayoutParams requests a new layout with the fixed
		// size.
		params.height = totalHeight;
		listview.setLayoutParams(params);
	}

	private static class ViewHolder
	{
		ImageView imageRight;
		TextView currencyName;
		TextView currencySymbol;
	}

}
