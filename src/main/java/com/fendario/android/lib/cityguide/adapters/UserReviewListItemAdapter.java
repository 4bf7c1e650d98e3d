/*
 * Adapts a list of location objects to rows showing user reviews, reusing recycled row views with
 * a ViewHolder kept in the view's tag. Rows are split into two view types by their search entity
 * type, and only point-of-interest rows are bound to data through UserReviewListItemView.setView.
 * update swaps the whole contents and tells the list to redraw.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.UserReviewListItemView;

import java.util.List;

public class UserReviewListItemAdapter extends ListItemAdapter<ILocationObject> {

    private static final int TYPE_COUNT = 2;
    private static final int TYPE_POI = 0;
    private static final int TYPE_TOUR = 1;

    public UserReviewListItemAdapter(Context context, int resourceId, List<ILocationObject> list, ViewGroup parent){
        super(context, resourceId, list);
    }

    @Override
    public int getItemViewType(int position) {
         ILocationObject entity = getItem(position);

         // search entity type of a point of interest
    	 if(entity.getSearchEntityType() == 1585167L){
    		 return TYPE_POI;
    	 }
         
         return TYPE_TOUR;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	UserReviewListItemView view = null; 
    	UserReviewListItemView.ViewHolder holder = null;
    	
        // Both row types inflate the same layout; a recycled view brings its holder back from its
        // tag, so initView runs only once per view.
        if (convertView == null)
        {
            view = (UserReviewListItemView) mLayoutInflater.inflate(R.layout.review_poi_list_item, null);
            holder = view.initView();
            convertView = view;
            
            convertView.setTag(holder);
        }
        else
        {
           view = (UserReviewListItemView) convertView;
           holder = (UserReviewListItemView.ViewHolder) convertView.getTag();
        }
        
        try {
        	ILocationObject entity = getItem(position);
        	
        	// Only TYPE_POI rows are bound, and the cast to MPointOfInterest relies on that type
        	// check; any exception while binding is printed and the row is still returned.
        	switch (getItemViewType(position)){
	        	case TYPE_POI:{
		            	view.setView((MPointOfInterest)entity, holder);
		                break;
	        	}
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() {
    	// Must equal the number of distinct values getItemViewType returns, here 0 and 1.
    	return TYPE_COUNT;
    }
    
    /**
     * Empties the adapter, adds the new items in their order, then notifies once; a null list
     * throws on the loop after the old items are already cleared.
     */
    public void update(List<ILocationObject> updatedLocationObjectList){
    	
    	 clear();
         for(ILocationObject item : updatedLocationObjectList) {
             add(item);        
         }
         notifyDataSetChanged();
    	
    }
    
}
