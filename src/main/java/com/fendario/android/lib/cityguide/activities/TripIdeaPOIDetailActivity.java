/*
 * Pages through the points of interest whose ids arrive in INTENT_POI_IDS, using a gallery that
 * starts at the point whose id is in INTENT_SELECTED_POI_ID. onCreate loads the points and their
 * types, drops the ones without pictures, and finishes when the list or the selected point is not
 * found. The header shows where the selected point sits in the list and is refreshed on each
 * gallery selection.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.TripIdeaPOIDetailItemAdpadter;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.TripIdeaGalleryView;

import java.util.Iterator;
import java.util.List;

public class TripIdeaPOIDetailActivity extends CGActivity {
	
	public static final String INTENT_SELECTED_POI_ID = "intent_selected_poi_id";
	public static final String INTENT_POI_IDS = "intent_poi_ids";
	
	private HeaderActionBarView mHeader;
	
	private List<MPointOfInterest> mPois;
	private MPointOfInterest mSelectedPoi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_idea_poi_detail);
		
		Intent intent = getIntent();
		List<Integer> poiIds = intent.getIntegerArrayListExtra(INTENT_POI_IDS);
		mPois = MPointOfInterest.getPointOfInterests(poiIds);
		mSelectedPoi = getSelectedPoi();
		
		if (mPois == null || mSelectedPoi == null) {
			finish();
			return;
		}
		
		// Load PoI types and pictures, and skip the ones with no pictures
        MPointOfInterest.fetchPOIType(mPois);
        // An Iterator is used so points can be removed while the list is walked. The gallery and
        // the header count only the points that remain.
        Iterator<MPointOfInterest> iter = mPois.iterator();
        while (iter.hasNext()) {
			MPointOfInterest mPointOfInterest = iter.next();
			mPointOfInterest.fetchPictures();
			if (mPointOfInterest.mPictures.size() == 0) {
				iter.remove();
			}
		}
		
		initHeader();
		initView();
	}
	
	private MPointOfInterest getSelectedPoi() {
		Intent intent = getIntent();
		// A missing extra reads as 0. When no point has that server id, the method returns null
		// and onCreate finishes.
		int selectedPoiId = intent.getIntExtra(INTENT_SELECTED_POI_ID, 0);
		for (MPointOfInterest mPointOfInterest : mPois) {
			if (mPointOfInterest.pointOfInterestServerId == selectedPoiId) {
				return mPointOfInterest;
			}
		}
		return null;
	}
	
	private void initHeader() {
		mHeader = (HeaderActionBarView) findViewById(R.id.header);
		mHeader.setTitleGravity(Gravity.CENTER);
		updateHeaderTitle();
	}
	
	private void initView() {
		TripIdeaGalleryView gallery = (TripIdeaGalleryView) findViewById(R.id.gallery);
		gallery.setAdapter(new TripIdeaPOIDetailItemAdpadter(this, mPois));
		gallery.setSelection(mPois.indexOf(mSelectedPoi));
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				try {
					mSelectedPoi = mPois.get(pos);
					// Writing the id back into the activity's intent keeps later reads through
					// getSelectedPoi in step with the gallery.
					getIntent().putExtra(INTENT_SELECTED_POI_ID, mSelectedPoi.pointOfInterestServerId);
					updateHeaderTitle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
	}
	
	private void updateHeaderTitle() {
		// The position is the one-based index in mPois. For the second of five points it gives 2,
		// the "of" string, 5 and the "places" string, separated by spaces.
		String headerTitle = (mPois.indexOf(mSelectedPoi) + 1) + " " + 
				getString(R.string.of) + " " + mPois.size() + " " + getString(R.string.places);
		mHeader.setTitle(headerTitle);
	}
	
}
