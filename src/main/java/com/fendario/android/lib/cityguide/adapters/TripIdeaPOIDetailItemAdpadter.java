/*
 * Shows a list of points of interest, building one row per item with photo, rating, type icon,
 * title, description and a type line, and hiding each section whose data is absent. The photo
 * comes only from images already held by ImageManagerHelper, sized to a height fixed once in the
 * constructor. The type line is chosen from bit flags in pointOfInterestType, tested in the order
 * restaurant, hotel, attraction. Tapping the info area or the photo opens SearchFragmentActivity
 * for that item.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.SearchFragmentActivity;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.helpers.RatingHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TripIdeaPOIDetailItemAdpadter extends BaseAdapter {
	
	private Activity mActivity;
	private List<MPointOfInterest> mItems;
	private int mPhotoHeight;
	private ImageManagerHelper mImageManagerHelper;
	
	public TripIdeaPOIDetailItemAdpadter(Activity activity, List<MPointOfInterest> items){
		this.mActivity = activity;
		this.mItems = items;
		
		this.mImageManagerHelper = new ImageManagerHelper();
		// Photo height is 70% of the screen width less 20dp; at 1080 px wide and 3 px per dp this
		// gives 0.7 * (1080 - 60) = 714 px.
		this.mPhotoHeight = (int)(0.7F * (DisplayUtil.getWidth(activity) - DrawUtils.getPixelsFromDip(20.0F, activity.getResources())));
	}
	
	/**
	 * Returns one star HTML entity per hotel class unit, so class 3 gives three entities and a
	 * null class gives an empty string; the caller renders the result through Html.fromHtml.
	 */
	private String getHotelStars(MPointOfInterest poi) {
        String stars = new String();
        if (poi.hotelClass == null) {
            return stars;
        }
        for (short i = 0; i < poi.hotelClass; i++) {
            stars += "&#9733;";
        }
        return stars;
    }
	
	/**
	 * The target activity gets the entity type and server id under the keys "entity_type" and
	 * "entity_type_id", which it needs to find the item.
	 */
	private void startPOIDetailFragment(MPointOfInterest poi){
		Intent myIntent = new Intent(mActivity, SearchFragmentActivity.class);
		myIntent.putExtra("entity_type", poi.getSearchEntityType());
    	myIntent.putExtra("entity_type_id", poi.pointOfInterestServerId);
        mActivity.startActivity(myIntent);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public MPointOfInterest getItem(int position) {
		
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable if the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MPointOfInterest item = getItem(position);
		// A new row is inflated on every call and convertView is never reused, so each scroll step
		// costs a full inflate.
		ViewGroup view = (ViewGroup) mActivity.getLayoutInflater().inflate(R.layout.trip_idea_poi_detail_item, null);

        TextView overview = (TextView) view.findViewById(R.id.overview);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        ImageView rating = (ImageView) view.findViewById(R.id.poiRating);
        ImageView poiTypeIcon = (ImageView) view.findViewById(R.id.poiTypeIcon);
        TextView poiTitle = (TextView) view.findViewById(R.id.poiTitle);
        ViewGroup ratingLayout = (ViewGroup) view.findViewById(R.id.ratingLayout);
        ViewGroup poiInfoLayout = (ViewGroup) view.findViewById(R.id.poiInfoLayout);
        ViewGroup overviewLayout = (ViewGroup) view.findViewById(R.id.overviewLayout);
        ViewGroup photoLayout = (ViewGroup) view.findViewById(R.id.photoLayout);
        TextView poiType = (TextView) view.findViewById(R.id.poiType);
        
        // Only the first picture's large version is tried; if it is not held locally the whole
        // photo area is hidden rather than fetched.
        if (item.mPictures.size() > 0){
        	photo.getLayoutParams().height = mPhotoHeight;
			Bitmap photoBitmap = mImageManagerHelper.getLocally(item.mPictures.get(0).largePicture);
        	if (photoBitmap != null){
        		photo.setImageBitmap(photoBitmap);
        	}else{
        		photoLayout.setVisibility(View.GONE);
        	}
        }else{
        	photoLayout.setVisibility(View.GONE);
        }
        
        // A null or zero rating hides the rating row instead of showing an empty rating image.
        if (item.rating != null && item.rating > 0.0)
        	rating.setImageResource(RatingHelper.getResourceIdForRating(item.rating, true));
        else
        	ratingLayout.setVisibility(View.GONE);
        	
        poiTypeIcon.setImageResource(DrawableHelper.getDrawableIdForPOIType(item));
        poiTitle.setText(item.name);
        
        if (item.description != null && item.description.length() > 0){
        	overview.setText(item.description);
        }else{
        	overviewLayout.setVisibility(View.GONE);
        }
        
        // The list is filled by at most one branch below, either cuisine names or attraction type
        // names.
        List<String> strings = new ArrayList<String>();
        // type bits: 2 = restaurant, 1 = hotel, 0x388c = attraction kinds
        if ((2L & item.pointOfInterestType) == 2L) {
        	if (item.mCuisines != null && item.mCuisines.size() > 0){
	            for (MCuisine cuisine : item.mCuisines) {
	            	strings.add(cuisine.name);
	            }
	            String typeText = mActivity.getString(R.string.cuisines) + ": " + StringUtils.join(strings, ", ");
	            poiType.setText(typeText);
        	}else{
	            poiType.setVisibility(View.GONE);
        	}
        } else if ((1L & item.pointOfInterestType) == 1L) {
        	if (item.hotelClass != null && item.hotelClass > 0){
        		// The hotel class text is followed by green stars; both the colour tag and the
        		// entities only render because the string passes through Html.fromHtml.
        		String typeText = mActivity.getString(R.string.hotel_class, item.hotelClass) + " <font color='#7BA46A'>" +  getHotelStars(item) + "</font>";
        		poiType.setText(Html.fromHtml(typeText));
        	}else{
        		poiType.setVisibility(View.GONE);
        	}
        } else if ((0x388cL & item.pointOfInterestType) != 0L) {
        	if (item.mAttractionTypes != null && item.mAttractionTypes.size() > 0){
	            for (MAttractionType type: item.mAttractionTypes){
	            	strings.add(type.name);
	            }
	            String typeText = mActivity.getString(R.string.type) + ": " + StringUtils.join(strings, ", ");
	            poiType.setText(typeText);
        	}else{
	            poiType.setVisibility(View.GONE);
        	}
        }
        
        // The item rides on the view's tag so the listener reads the item from the clicked view
        // rather than from a captured position.
        poiInfoLayout.setTag(item);
        poiInfoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MPointOfInterest poi = (MPointOfInterest)v.getTag();
				startPOIDetailFragment(poi);
			}
		});
        
        // The photo area gets the same tag and handler as the info area, so both open the same
        // detail screen.
        photoLayout.setTag(item);
        photoLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MPointOfInterest poi = (MPointOfInterest)v.getTag();
				startPOIDetailFragment(poi);
			}
		});
        
		return view;
	}

}
