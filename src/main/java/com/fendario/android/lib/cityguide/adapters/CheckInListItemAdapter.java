/*
 * Binds check-in records to list rows. Each row shows a title and icon taken from the linked place
 * or user place, a short date, an optional quoted comment, and a photo gallery with a position
 * counter. The gallery height is worked out once in the constructor from the shorter screen side.
 * Taps on the comment, the info area and the gallery photos all go to
 * CheckInListActivity.onListItemClick with the row's view and position, as if the list row itself
 * had been clicked. Rows are recycled through a ViewHolder tag, and getView clears or hides every
 * field before binding so that no stale content remains.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CheckInListActivity;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.utils.DisplayUtil;

import java.util.List;

public class CheckInListItemAdapter extends ListItemAdapter<MCheckIn> {

    /**
     * Caches the subviews of one row and is stored as the row's tag.
     */
    private static class ViewHolder
    {
        ViewGroup commentLayout;
        Gallery gallery;
		ImageView typeIcon;
		TextView title;
		TextView date;
		TextView comment;
        TextView galleryPagination;
        ImageView iconMultiplePhotos;
		View itemInfoLayout;
        View galleryLayout;

	}

    /**
     * Gallery height in pixels, equal to the shorter screen side divided by 1.7.
     */
    private int mPhotoHeight;
    private CheckInListActivity mCheckInListActivity;
    private ListView mListView;
	
	public CheckInListItemAdapter(CheckInListActivity context, int textViewResourceId, List<MCheckIn> objects, ListView listView)
	{
		super(context, textViewResourceId, objects);
        this.mListView = listView;
        mCheckInListActivity = context;
        int w = DisplayUtil.getWidth(mCheckInListActivity);
        int h = DisplayUtil.getHeight(mCheckInListActivity);
        // dim is the width unless the width is larger than the height. Both branches apply the
        // same formula: a 1280x720 screen gives 720 / 1.7 = 423.5, truncated to 423.
        int dim= w;
        if(w>h)
        {
            dim = h;
            mPhotoHeight = (int)(dim/1.7);
        }
        else
        {
            mPhotoHeight = (int)(dim/1.7);
        }
	}
	
	/**
	 * The flag tests run in order and the first match wins, so a type that has both bit 2 and
	 * 0x2000 set gets the restaurant icon. A type with no matching bit keeps the attractions
	 * default, which the last two branches also return.
	 */
	private int getDrawableIdForPOIType(MPointOfInterest poi)
	{
		//default
		int drawableResId=R.drawable.icon_check_in_attractions;
		
		if((poi.pointOfInterestType & 2L) == 2L)
		{
			drawableResId = R.drawable.icon_check_in_restaurants;			
		}
		else if((poi.pointOfInterestType & 0x180001L) != 0)
		{
			drawableResId = R.drawable.icon_check_in_hotels;			
		}
		else if((poi.pointOfInterestType & 0x2000L) == 0x2000L)
		{
			drawableResId = R.drawable.icon_check_in_nightlife;			
		}
		else if((poi.pointOfInterestType & 0x1000L) == 0x1000L)
		{
			drawableResId = R.drawable.icon_check_in_shopping;			
		}
		else if((poi.pointOfInterestType & 8L) == 8L)
		{
			drawableResId = R.drawable.icon_check_in_attractions;			
		}
		else if((poi.pointOfInterestType & 4L) == 4L)
		{
			drawableResId = R.drawable.icon_check_in_attractions;			
		}		

		return drawableResId;
	}

    /**
     * A new gallery adapter is made on each bind, and the gallery height is forced to
     * mPhotoHeight.
     */
    private void showGallery(final ViewHolder holder, MCheckIn item, int position, View view)
    {
        //show photo
        CheckInImageGalleryAdapter galleryAdapter = new CheckInImageGalleryAdapter(mCheckInListActivity, R.layout.check_in_list_image_item, item.mPicturesList, holder.gallery, CheckInImageGalleryAdapter.VIEW_TYPE_CHECK_IN_LIST);
        holder.gallery.setAdapter(galleryAdapter);
        LayoutParams lp = holder.gallery.getLayoutParams();
        lp.height = mPhotoHeight;
        holder.gallery.setLayoutParams(lp);

        holder.gallery.setVisibility(View.VISIBLE);
        // The page counter and the multiple-photos icon appear only when there is more than one
        // picture.
        if (item.mPicturesList.size() > 1) {
            holder.galleryPagination.setVisibility(View.VISIBLE);
            holder.iconMultiplePhotos.setVisibility(View.VISIBLE);
        } else {
            holder.galleryPagination.setVisibility(View.GONE);
            holder.iconMultiplePhotos.setVisibility(View.GONE);
        }

        //set onclick listener
        holder.gallery.setOnItemClickListener(new MyItemClickListener(mListView, view, position));
        holder.gallery.setOnItemSelectedListener(new OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // Builds the counter from the selected index plus one and the localized "of" word:
                // the second of three photos shows 2 of 3.
                String of = mCheckInListActivity.getString(R.string.of);
                String text = (position+1)+" "+of+" "+holder.gallery.getCount();
                holder.galleryPagination.setText(text);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }
	
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final View view;
        final ViewHolder holder;
        // Without convertView a new row and holder are created. Otherwise the tag is taken to be
        // the holder set here earlier.
        if(convertView == null)
        {
        	holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.check_in_list_item, null);
            holder.gallery = (Gallery) view.findViewById(R.id.gallery);
            holder.typeIcon = (ImageView) view.findViewById(R.id.typeIcon);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.comment = (TextView) view.findViewById(R.id.comment);
            holder.commentLayout = (ViewGroup) view.findViewById(R.id.commentLayout);
            holder.itemInfoLayout = view.findViewById(R.id.itemInfoLayout);
            holder.galleryPagination = (TextView) view.findViewById(R.id.galleryPagination);
            holder.iconMultiplePhotos = (ImageView) view.findViewById(R.id.iconMultiplePhotos);
            holder.galleryLayout = view.findViewById(R.id.galleryLayout);
        
            view.setTag(holder);
        } else {
        	view = convertView;
        	holder = (ViewHolder)view.getTag();
        }

        MCheckIn item = getItem(position);
        //Clear old content
        holder.typeIcon.setImageDrawable(null);
        holder.title.setText(null);
        holder.date.setText(null);
        if (item.mPointOfInterest != null) {
			holder.title.setText(item.mPointOfInterest.name);
			int drawableId = getDrawableIdForPOIType(item.mPointOfInterest);
			holder.typeIcon.setImageResource(drawableId);
		}
		else if (item.mUserPointOfInterest != null) {
			holder.title.setText(item.mUserPointOfInterest.name);
			holder.typeIcon.setImageResource(R.drawable.icon_check_in_custompoi);

		}
		
		if (item.date != null) {
			String formattedDate = CGDateHelper.getFormatedDateShort(mCheckInListActivity, item.date);
			holder.date.setText(formattedDate);
		}

        //Clear comment layout in case that layout was reused
        holder.commentLayout.setVisibility(View.GONE);
		if (item.comment != null && item.comment.length() > 0) {
            holder.comment.setText("“" + item.comment + "”");
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.setOnClickListener(new MyClickListener(mListView, view, position));

        }
		
		// The listener is set on every bind so that it carries this row's current position.
		holder.itemInfoLayout.setOnClickListener(new MyClickListener(mListView, view, position));

        //Clear gallery in case that layout was reused
        holder.gallery.setAdapter(null);

        if (item.mPicturesList != null && item.mPicturesList.size() > 0) {
            holder.galleryLayout.setVisibility(View.VISIBLE);
            showGallery(holder, item, position, view);
        } else {
            // With no pictures, the gallery, its counter and the multiple-photos icon are all
            // hidden.
            holder.galleryLayout.setVisibility(View.GONE);
            holder.gallery.setVisibility(View.GONE);
            holder.galleryPagination.setVisibility(View.GONE);
            holder.iconMultiplePhotos.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Replaces every item with the given list and notifies the list once at the end.
     */
    public void update(List<MCheckIn> posts)
    {
        clear();
        for (MCheckIn item : posts) {
            add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Captures the list view, row view and position at bind time, and reports the click with an id
     * of 0.
     */
    private class MyClickListener implements View.OnClickListener
    {
        ListView listView;
        View view;
        int position;

        public MyClickListener(ListView listView, View view, int position) {
            this.listView = listView;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            if(mCheckInListActivity!=null)
            {
                mCheckInListActivity.onListItemClick(listView, view, position, 0);
            }
        }
    }

    /**
     * Works like MyClickListener, but for gallery taps. Which photo was tapped is ignored.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener
    {
        ListView listView;
        View view;
        int position;

        public MyItemClickListener(ListView listView, View view, int position) {
            this.listView = listView;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            if(mCheckInListActivity!=null)
            {
                mCheckInListActivity.onListItemClick(listView, view, position, 0);
            }
        }
    }
}
