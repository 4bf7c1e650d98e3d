/*
 * Binds trip ideas to list rows showing a title, an overview text and a thumbnail loaded only from
 * local storage, reusing rows through a tagged view holder.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MTripIdea;

import java.util.List;

public class TripIdeaItemAdapter extends ListItemAdapter<MTripIdea> { 
	
	private ImageManagerHelper mImageManagerHelper = new ImageManagerHelper();

	public TripIdeaItemAdapter(Context context, int layoutResourceid, List<MTripIdea> ideas) {
		super(context, layoutResourceid, ideas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
        	holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.trip_idea_list_item, null);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.overview = (TextView)convertView.findViewById(R.id.overview);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

		MTripIdea idea = getItem(position);
		holder.title.setText(idea.title);
		holder.overview.setText(idea.overview);
		// Cleared before loading so a recycled row never shows the previous idea's image when this
		// idea has no picture or no local bitmap.
		holder.thumbnail.setImageDrawable(null);
		
		// Both the overview picture and its small picture reference must be present; otherwise the
		// thumbnail stays empty.
		if (idea.mPictureOverview != null && idea.mPictureOverview.smallPicture != null) {
			Bitmap bmp = mImageManagerHelper.getThumbnailLocallyForListView(idea.mPictureOverview.smallPicture); 
			if (bmp != null) {
				holder.thumbnail.setImageBitmap(bmp);
			}
		}

		return convertView;
	}
	
	/**
	 * Caches the three child views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		private TextView title;
		private TextView overview;
		private ImageView thumbnail;
	}
}
