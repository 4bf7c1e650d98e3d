/*
 * Drives a gallery of tour stops in which the first and last positions are replaced by start and
 * end views built from the tour itself, and each position in between shows one stop. Middle rows
 * reuse a tagged view holder and are filled with the stop's title, its three slider marker
 * drawables from mBitmapDrawableStates, a locally cached thumbnail sized by setThumbnail, and its
 * distance from the inherited current location. The start and end views share a save toggle that
 * writes or deletes a bookmark for the tour and keeps the tour's bookmarked flag in step. The
 * start view also offers a directions button that opens a maps route from the last known location
 * to the tour.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.models.MTourStop;
import com.fendario.android.lib.cityguide.views.TourStopGalleryView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.Map;

public class TourStopGalleryAdapter extends ListItemAdapter<MTourStop> {
	private DistanceHelper mDistanceHelper;
	private ImageManagerHelper mImageLoader;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private MTour mTour;
	private int mLayoutResId;
	/**
	 * Must hold an array of at least three drawables for every stop shown at a middle position
	 * before getView runs, since getView indexes it without a null check.
	 */
	public Map<MTourStop, BitmapDrawable[]> mBitmapDrawableStates;
	/**
	 * Used as the context for analytics events, the network check and the content sync upload.
	 */
	public Activity mParentActivity;
	
    /**
     * Bounds in scaled pixels; setThumbnail multiplies each one by the display's scaled density
     * before comparing or sizing.
     */
    private static final int MAX_IMAGE_WIDTH = 160;
    private static final int MIN_IMAGE_WIDTH = 80;
    private static final int MAX_IMAGE_HEIGHT = 130;

	public TourStopGalleryAdapter(Context context, LayoutInflater inflater,  int layoutResourceId,  MTour tour, TourStopGalleryView galleryView, LinearLayout layout) {
		// The adapter's items are the tour's stop list; getView treats its first and last
		// positions as the start and end views rather than as stops.
		super(context, layoutResourceId, tour.mTourStops);
		mLayoutInflater = inflater;
		mLayoutResId = layoutResourceId;
		mImageLoader = new ImageManagerHelper();
		mDistanceHelper = new DistanceHelper(context);
		
		mTour = tour;
		mContext = context;
	}
	
	/**
	 * Builds the end view fresh on every call, with the end marker and the save toggle; the
	 * directions button is hidden here.
	 */
	private View getFooterForGallery() {
		View view = mLayoutInflater.inflate(R.layout.tour_stop_gallery_startend_item, null);
		ImageView markerView = (ImageView) view.findViewById(R.id.tourStopImageView);
		markerView.setBackgroundResource(R.drawable.tourbar_marker_end);

		initSaveButton(view);
		
		ImageButton directionButton = (ImageButton) view.findViewById(R.id.tourStopDirectionButton);
		directionButton.setVisibility(View.GONE);

		
		TextView titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText(R.string.tour_stop);

		return view;
	}
	
	/**
	 * Builds the start view fresh on every call; its distance line is filled only when the current
	 * location and both tour coordinates are known, and otherwise keeps its layout text.
	 */
	private View getHeaderForGallery() {
		View view = mLayoutInflater.inflate(R.layout.tour_stop_gallery_startend_item, null);
		ImageView markerView = (ImageView) view.findViewById(R.id.tourStopImageView);
		markerView.setBackgroundResource(R.drawable.tourbar_marker_go);

		initSaveButton(view);
		initDirectionButton(view);
		
		TextView titleView = (TextView)view.findViewById(R.id.title);
		titleView.setText(R.string.tour_start);

		TextView proximityView = (TextView)view.findViewById(R.id.proximity);
		if (mCurrentLocation != null && mTour.latitude != null && mTour.longitude != null) {
			// The helper holds one distance at a time, so it is set immediately before its
			// formatted text is read.
			float distance = DistanceHelper.getDistanceBetween(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), mTour.latitude, mTour.longitude);
			mDistanceHelper.setDistance(distance);
			proximityView.setText(mDistanceHelper.getFormattedDistance() + " "+ getContext().getString(R.string.away));

		}
		
		return view;
	}
	
	private void initDirectionButton(View view) {
		ImageButton directionButton = (ImageButton) view.findViewById(R.id.tourStopDirectionButton);
		
		// Without a GPS provider the button is hidden and gets no listener.
		if (TALocationClient.isGPSProvidersAvailable(getContext())) {
			directionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startDirection();
					// Wrapped so that a failure in tracking cannot escape the click handler after
					// the maps view has been started.
					try {
						AnalyticsHelper.trackEvent(mParentActivity, "Directions", AnalyticsHelper.getEventLabel(mTour, 0));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			directionButton.setVisibility(View.GONE);
		}
	}
	
	private void initSaveButton(View view) {
		ToggleButton saveButton = (ToggleButton) view.findViewById(R.id.tourStopSaveButton);

		// The initial state mirrors the tour's bookmarked flag, which is read again each time a
		// start or end view is built.
		if (mTour.mIsBookmarked) {
			saveButton.setChecked(true);
		} else {
			saveButton.setChecked(false);
		}
		saveButton.invalidate();

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToggleButton button = (ToggleButton)v;
				
				// A new bookmark keyed by the tour's id is built on each click and is either saved
				// or deleted, depending on the toggle's checked state after the click.
				MBookmark bookmark = new MBookmark();
				bookmark.bookmarkEntityType = 2;
				bookmark.bookmarkEntityTypeId = mTour.tourId;
				
				// A null preference is treated as off, and the bookmark's flag is only ever set to
				// true here.
				Boolean fbenabled = (Boolean)PreferenceHelper.get(mContext, "FACEBOOK_SAVE_SHARE_PREFERENCE");
				if (fbenabled != null && fbenabled)
					bookmark.mIsFBEnabled = fbenabled;

				if (button.isChecked()) {
					bookmark.saveAndShareIfNotExist(6);
					// The upload is attempted only when the network is reachable; the bookmark is
					// saved either way.
					if  (NetworkInfoUtils.isNetworkConnectivityAvailable(mParentActivity)) {
						ContentSyncHelper.getInstance(mParentActivity.getApplicationContext()).uploadUserContentOnly();
					}
					// Keeping the tour's flag in step means a start or end view built later shows
					// the same saved state.
					mTour.mIsBookmarked = true;
				} 
				else {
					bookmark.delete(7);
					mTour.mIsBookmarked = false;
				}
				
				try {
					if (mTour.mIsBookmarked)
						AnalyticsHelper.trackEvent(mParentActivity, "Save", AnalyticsHelper.getEventLabel(mTour, 0));
					else
						AnalyticsHelper.trackEvent(mParentActivity, "Unsave", AnalyticsHelper.getEventLabel(mTour, 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Ids are simply positions, so they do not stay attached to a stop if the stop list changes.
	 */
	public long getItemId(int position) {
		return position;
	}
	
 	/**
 	 * Sizes the thumbnail from the bitmap's own dimensions. An image larger than the bounds in
 	 * either direction is boxed to 130 high and either 160 wide if landscape or 80 wide otherwise
 	 * (square included), placed below the proximity line; at scale 2 a 400x200 bitmap exceeds 320
 	 * wide and becomes 320x260. A smaller image keeps its size times the scale, so a 100x50 bitmap
 	 * becomes 200x100, and since that height is at least 65 it also goes below the proximity line,
 	 * while shorter ones are centered in the parent.
 	 */
 	private void setThumbnail(ViewHolder holder, Bitmap bmp) {
		Boolean maxWidth = false; 
        holder.thumbnail.setImageBitmap(bmp);

        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        RelativeLayout.LayoutParams thumbLayoutParams = null;

        int width=0;
        int height=0;
        if (bmp.getWidth() > MAX_IMAGE_WIDTH * scale || bmp.getHeight() > MAX_IMAGE_HEIGHT * scale) {
        	if (bmp.getWidth() > bmp.getHeight()) {
            	height = (int)(MAX_IMAGE_HEIGHT * scale);
            	width = (int)(MAX_IMAGE_WIDTH  * scale);
        	} else {
            	height = (int)(MAX_IMAGE_HEIGHT * scale);
            	width = (int)(MIN_IMAGE_WIDTH  * scale);
        	}

        } else {
        	width = (int)(bmp.getWidth() * scale);
        	height = (int)(bmp.getHeight() * scale);
        	maxWidth = true;
        } 
        
        thumbLayoutParams = new RelativeLayout.LayoutParams(width, height);
        
        if (maxWidth) {
        	if ( height < 65) 
        		thumbLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        	else {
        		thumbLayoutParams.addRule(RelativeLayout.BELOW, R.id.proximity);
        		thumbLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	}
        	
        	holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else thumbLayoutParams.addRule(RelativeLayout.BELOW,R.id.proximity);

        // Both paths end here, so every thumbnail is centered horizontally and the last scale type
        // set is center crop.
        thumbLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.thumbnail.setLayoutParams(thumbLayoutParams);
	}
  
	/**
	 * Holds the views of a middle gallery row; thumbnailParams keeps the layout's original
	 * thumbnail params so a recycled row can be reset before a new stop is bound.
	 */
	static class ViewHolder {
		TextView proximity;
		TextView detail;
		TextView overview;
		ImageView thumbnail;
		ViewGroup.LayoutParams thumbnailParams;
		ImageView sliderMarkerAfter;
		ImageView sliderMarkerBefore;
		ImageView sliderMarkerNow;
	}
  
	/**
	 * Does nothing when no last known location exists. Otherwise it opens a maps route through an
	 * ACTION_VIEW intent, with the current latitude and longitude as the start address and the
	 * tour's coordinates as the destination. Any failure, such as no app able to handle the
	 * intent, is printed and swallowed.
	 */
	private void startDirection(){
		try {
			Location myLocation = CGContext.getInstance().mLocationListener.getLastKnownLocation();
			if (myLocation == null) 
				return;

			StringBuilder builder = new StringBuilder();
			builder.append("http://maps.google.com/maps");
			builder.append("?");
			builder.append("saddr=");
			builder.append(myLocation.getLatitude());
			builder.append(",");
			builder.append(myLocation.getLongitude());
			builder.append("&daddr=");
			builder.append(mTour.latitude);
			builder.append(",");
			builder.append(mTour.longitude);
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		
		// Only positions strictly between the first and last use the recycled stop row; for a list
		// of 5 items, positions 1 to 3 do.
		if ((position > 0 && position < getCount() - 1)) {
			if (convertView == null) {
				view = mLayoutInflater.inflate(mLayoutResId, null);
				holder = new ViewHolder();
				holder.detail = (TextView)view.findViewById(R.id.tourStopDetailTextView);
				holder.thumbnail = (ImageView)view.findViewById(R.id.tourStopImageView);
				// The layout's own params; setThumbnail replaces them with new objects.
				holder.thumbnailParams = holder.thumbnail.getLayoutParams();
				holder.proximity = (TextView)view.findViewById(R.id.proximity);
				holder.overview = (TextView)view.findViewById(R.id.tourStopOverviewTextView);
				holder.sliderMarkerNow = (ImageView) view.findViewById(R.id.tourStopIndexImageViewNow);
				holder.sliderMarkerAfter = (ImageView) view.findViewById(R.id.tourStopIndexImageViewAfter);
				holder.sliderMarkerBefore = (ImageView) view.findViewById(R.id.tourStopIndexImageViewBefore);

				view.setTag(holder);
			}
			else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			MTourStop tourStop = getItem(position);

			holder.detail.setText(Html.fromHtml(tourStop.title));
			
			// Tags the thumbnail with the stop's hash code, linking the image view to the stop it
			// currently shows.
			holder.thumbnail.setTag(tourStop.hashCode());
			
			// Marker drawables per stop: [0] before, [1] now, [2] after
			holder.sliderMarkerNow.setImageDrawable(mBitmapDrawableStates.get(tourStop)[1]);
			holder.sliderMarkerAfter.setImageDrawable(mBitmapDrawableStates.get(tourStop)[2]);
			holder.sliderMarkerBefore.setImageDrawable(mBitmapDrawableStates.get(tourStop)[0]);
			holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// Only the first media item is used. With no media or no local bitmap, the layout's
			// placeholder is shown at its layout size.
			holder.thumbnail.setImageResource(R.drawable.tour_stop_placeholder);
			holder.thumbnail.setLayoutParams(holder.thumbnailParams);
			if (tourStop.mMedias.size() > 0) {
				MMedia media = tourStop.mMedias.get(0);
					
				holder.thumbnail.setVisibility(View.VISIBLE);
				Bitmap bmp = mImageLoader.getThumbnailLocallyForListView(media.smallPicture);
				if (bmp != null) 
					setThumbnail(holder, bmp);
			}

			// Cleared first so a recycled row does not keep the previous stop's distance when no
			// location is known.
			holder.proximity.setText("");
			if (mCurrentLocation != null) {
				float distance = DistanceHelper.getDistanceBetween(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), tourStop.latitude, tourStop.longitude);
				mDistanceHelper.setDistance(distance);
				holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " " + getContext().getString(R.string.away));
			
			}
		}
		else {
			// Start and end views are never recycled. With a single item, the end view wins
			// because the second check overwrites the first.
			if (position == 0) {
				view = getHeaderForGallery();
			}
			if (position == getCount() - 1) {
				view = getFooterForGallery();
			}
		}
		// Every row kind must contain this layout id, since it is looked up without a null check
		// and then raised above its siblings.
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.tourStopImageLayout);
		layout.bringToFront();
		return view;
	}
	

}
