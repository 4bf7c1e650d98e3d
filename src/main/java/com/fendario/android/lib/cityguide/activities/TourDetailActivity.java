/*
 * Shows one tour's fields as labelled text lines and offers a button to open the tour's map. The
 * tour is looked up by the id in the "tour_id" extra, and 0 is used when the extra is absent. The
 * header title is fixed text rather than taken from the tour.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MTour;
import com.fendario.android.lib.cityguide.views.HeaderView;

public class TourDetailActivity extends CGActivity {
	public static final String INTENT_TOUR_ID = "tour_id";
	
	private MTour mTour;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tour_detail);
		// Must run before initView, which reads every displayed field and the map button's tour id
		// from mTour.
		mTour = MTour.getById(getIntent().getIntExtra(INTENT_TOUR_ID, 0));
		initView();
	}
	
	private void initView() {
		HeaderView header = (HeaderView)findViewById(R.id.header);
		header.setTitle("Coming soon...");
		
		TextView title = (TextView) findViewById(R.id.title);
		TextView subTitle = (TextView) findViewById(R.id.subtitle);
		TextView tips = (TextView) findViewById(R.id.tips);
		TextView difficulty = (TextView) findViewById(R.id.difficulty);
		TextView duration = (TextView) findViewById(R.id.duration);
		TextView length = (TextView) findViewById(R.id.length);
		TextView overview = (TextView) findViewById(R.id.overview);
		TextView priceTier = (TextView) findViewById(R.id.priceTier);
		TextView rating = (TextView) findViewById(R.id.rating);
		TextView ratingVotes = (TextView) findViewById(R.id.ratingVotes);
		TextView url = (TextView) findViewById(R.id.url);
		
		title.setText("title: " + mTour.title);
		subTitle.setText("subtitle: " + mTour.subtitle);
		tips.setText("tips: " + mTour.tips);
		difficulty.setText("difficulty: " + mTour.difficulty);
		duration.setText("duration: " + mTour.duration);
		length.setText("length: " + mTour.length);
		overview.setText("overview: " + mTour.overview);
		priceTier.setText("priceTier: " + mTour.priceTier);
		rating.setText("rating" + mTour.rating);
		ratingVotes.setText("ratingVotes: " + mTour.ratingVotes);
		url.setText("url: " + mTour.url);
		
		Button tourMapButton = (Button)findViewById(R.id.tourMapButton);
		tourMapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TourDetailActivity.this, TourMapActivity.class);
				// Passes the id under the same "tour_id" key, which matches the literal key
				// TourListActivity uses when it opens TourMapActivity.
				intent.putExtra(INTENT_TOUR_ID, mTour.tourId);
				startActivity(intent);
			}
		});
	}
}
