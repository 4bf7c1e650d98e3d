/*
 * Shows one trip idea, found by the integer id in INTENT_TRIP_IDEA_ID, as a title, an overview and
 * a scrolling list that is built in code from its sections. onCreate loads the idea, its sections
 * and each section's points of interest before any view is built, and it closes the screen when no
 * idea matches the id. For each section, initTripIdeaSection adds an optional title bar and then
 * one inflated card for each point of interest that has a first picture. Tapping a card opens
 * TripIdeaPOIDetailActivity with the tapped id and the ids of all points in the idea, in section
 * order.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTripIdea;
import com.fendario.android.lib.cityguide.models.MTripIdeaSection;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.RatingHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

public class TripIdeaActivity extends CGActivity {

	public static final String INTENT_TRIP_IDEA_ID = "intent_trip_idea_id";
	
	private MTripIdea mTripIdea;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_idea);
		
		// Get MTripIdea
		Intent intent = getIntent();
		// A missing extra falls back to 0, and the null check below ends the activity when getById
		// finds nothing for the id.
		int tripIdeaId = intent.getIntExtra(INTENT_TRIP_IDEA_ID, 0);
		mTripIdea = MTripIdea.getById(tripIdeaId);
		if (mTripIdea == null) {
			finish();
			return;
		}
		
		//Fetching TripIdea Sections
		mTripIdea.fetchTripIdeaSections();
		// Sections and their points must be loaded before initHeader and initView run, because
		// those methods read mTripIdea.mTripIdeaSections and each mPointOfInterests list without
		// loading them again.
		for (MTripIdeaSection mTripIdeaSection : mTripIdea.mTripIdeaSections) {
			mTripIdeaSection.fetchPointOfInterests();
		}
		
		initHeader();
		initView();
	}

	private void initHeader() {
		HeaderActionBarView mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.setTitle(mTripIdea.title);
		mHeader.showHomeButton(this);
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		TextView overview = (TextView) findViewById(R.id.overview);
	
		title.setText(mTripIdea.title);
		overview.setText(mTripIdea.overview);
		
		initTripIdeaSection();
	}

	
	private void initTripIdeaSection() {

		ImageManagerHelper imageManagerHelper = new ImageManagerHelper();
		Resources resources = getResources();
		
		ViewGroup tripIdeaSectionLayout = (ViewGroup) findViewById(R.id.tripIdeaSectionLayout);
		LayoutInflater inflater = getLayoutInflater();
		
		// Picture height is 70% of the screen width less 40dp. For example, a 480px wide screen at
		// density 1.5 gives 0.7 * (480 - 60) = 294px. The no-picture placeholder gets the same
		// height, so every card keeps one size.
		int maxPicHeight = (int) (0.7F * (DisplayUtil.getWidth(this) - DrawUtils.getPixelsFromDip(40, resources)));
		int lateralPadding = (int) DrawUtils.getPixelsFromDip(5, resources);
		for (MTripIdeaSection mTripIdeaSection : mTripIdea.mTripIdeaSections) {
			
			// A section with a null or empty title gets no title bar, but its points are still
			// listed.
			if (mTripIdeaSection.title != null && mTripIdeaSection.title.length() > 0) {
				TextView textView = new TextView(this);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int) DrawUtils.getPixelsFromDip(40, resources));
				// The top margin is 1.6 times the side padding and the bottom margin is the side
				// padding divided by 1.6. With 5dp truncated to 7px, that gives 11px above and 4px
				// below.
				layoutParams.setMargins(lateralPadding, (int) (1.6 * lateralPadding), 
						lateralPadding, (int) (lateralPadding / 1.6));
				textView.setText(mTripIdeaSection.title);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textView.setTypeface(null, Typeface.BOLD);
				textView.setTextSize(20);
				textView.setShadowLayer(1, 1, 1, Color.parseColor("#666666"));
				textView.setBackgroundResource(R.drawable.trip_idea_title_section_shape);
				
				tripIdeaSectionLayout.addView(textView, layoutParams);
			}
			
			for (MPointOfInterest mPointOfInterest : mTripIdeaSection.mPointOfInterests) {
				// Pictures are loaded one point at a time here. A point with no pictures, or with
				// a null first picture, gets no card.
				mPointOfInterest.fetchPictures();
				
				if (mPointOfInterest.mPictures.size() > 0 && mPointOfInterest.mPictures.get(0) != null) {
					// Only the locally stored large version of the first picture is used. A null
					// result switches the card to its no-image layout below.
					Bitmap picForPoi = imageManagerHelper.getLocally(mPointOfInterest.mPictures.get(0).largePicture);
					ViewGroup sectionItemView = (ViewGroup) inflater.inflate(R.layout.trip_idea_section_item, null);
										
					ViewGroup sectionItemLayout = (ViewGroup) sectionItemView.findViewById(R.id.sectionItem);
					ImageView poiPicture = (ImageView) sectionItemView.findViewById(R.id.poiImage);
					TextView poiTitle = (TextView) sectionItemView.findViewById(R.id.poiTitle);
					ViewGroup ratingLayout = (ViewGroup) sectionItemView.findViewById(R.id.ratingLayout);
					ImageView poiRate = (ImageView) sectionItemView.findViewById(R.id.poiRating);
					ImageView poiType = (ImageView) sectionItemView.findViewById(R.id.poiTypeIcon);
					
					poiPicture.getLayoutParams().height = maxPicHeight;
					poiType.setImageResource(DrawableHelper.getDrawableIdForPOIType(mPointOfInterest));
					
					poiTitle.setText(mPointOfInterest.name);
					if (picForPoi != null) {
						poiPicture.setImageBitmap(picForPoi);
					} else {
						ViewGroup picNotFoundLayout = (ViewGroup) sectionItemView.findViewById(R.id.poiNoImageLayout);
						picNotFoundLayout.getLayoutParams().height = maxPicHeight;
						picNotFoundLayout.setVisibility(View.VISIBLE);
						poiPicture.setVisibility(View.GONE);
					}						
					// The rating row is hidden when the rating is null or zero.
					if (mPointOfInterest.rating != null && mPointOfInterest.rating > 0) {
						poiRate.setImageResource(RatingHelper.getResourceIdForRating(mPointOfInterest.rating, true));
					} else {
						ratingLayout.setVisibility(View.GONE);
					}
					
					
					// The point is stored as the view tag so the shared listener class can tell
					// which card was tapped.
					sectionItemLayout.setTag(mPointOfInterest);
					sectionItemLayout.setOnClickListener(new SectionItemClickListener());
					
					tripIdeaSectionLayout.addView(sectionItemView);
				}
			}
		}
	}
	
	/**
	 * Builds the id list from every point in every section, including points that got no card
	 * here; TripIdeaPOIDetailActivity itself drops the points without pictures. Nothing is started
	 * when the tapped view has no tag or the trip idea has no points.
	 */
	private class SectionItemClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			MPointOfInterest mPointOfInterest = (MPointOfInterest) v.getTag();
			if (mPointOfInterest != null) {
				List<Integer> poiIds = new ArrayList<Integer>();
				
				for (MTripIdeaSection mTripIdeaSection : mTripIdea.mTripIdeaSections) {
					for (MPointOfInterest mPOI : mTripIdeaSection.mPointOfInterests) {
						poiIds.add(mPOI.pointOfInterestServerId);
					}
				}
				
				if (poiIds.size() > 0) {
					Intent intent = new Intent(TripIdeaActivity.this, TripIdeaPOIDetailActivity.class);
					intent.putExtra(TripIdeaPOIDetailActivity.INTENT_SELECTED_POI_ID, mPointOfInterest.pointOfInterestServerId);
					intent.putIntegerArrayListExtra(TripIdeaPOIDetailActivity.INTENT_POI_IDS, (ArrayList<Integer>) poiIds);
					startActivity(intent);			
				}
			}
			
		}
	}

}
