/*
 * Shows each item's title in a basic list row and colours every row whose title matches the
 * selected item dark green, leaving all other rows black.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;

import java.util.List;

public class SelectionListItemAdapter extends BasicListItemAdapter {
	
	private Context mContext;
	private BasicListItemIO mSelectedItem = null;
	
	public SelectionListItemAdapter(Context context, int layoutResourceId, List<BasicListItemIO> objects) {
		super(context, layoutResourceId, objects);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		BasicListItemAdapter.ViewHolder holder = null;
		 
		if (convertView == null) {
			view = mLayoutInflater.inflate(R.layout.basic_list_item, null);
			holder = new BasicListItemAdapter.ViewHolder();			
            holder.name = (TextView)view.findViewById(R.id.title);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (BasicListItemAdapter.ViewHolder) view.getTag();
		}

		BasicListItemIO object = getItem(position);
		
		holder.name.setText(object.mTitle);
		// Reset to black first, since a recycled row may still carry the highlight colour from
		// another item.
		holder.name.setTextColor(Color.BLACK);
		
		// Matching is by title text, so every item sharing the selected title is highlighted; a
		// null selection or a null selected title highlights nothing.
		if (mSelectedItem != null && mSelectedItem.mTitle != null && mSelectedItem.mTitle.equals(object.mTitle)) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.dark_green));
		}
		
		return view;
	}
	
	/**
	 * Only stores the item and does not notify the list; rows show the change when they are next
	 * drawn.
	 */
	public void selectedItem(BasicListItemIO item) {
		mSelectedItem = item;
	}
}
