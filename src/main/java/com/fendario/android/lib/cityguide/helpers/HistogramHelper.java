/*
 * Turns a five-bucket rating histogram into rows of label, count and percentage bar inside a
 * LinearLayout. setHistogramList must be called first. It appends one HistogramIO per bucket, in
 * the order excellent, very good, average, poor, terrible, with the bar value set to that bucket's
 * whole-number share of the total. populateHistogramLayout then inflates one row per stored entry,
 * using the resource ids given to the constructor, and adds it to the parent. An all-zero
 * histogram leaves the list empty, so nothing is drawn.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.io.HistogramIO;
import com.fendario.android.lib.cityguide.models.MRatingHistogram;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for histogram
 */
public class HistogramHelper {
	
	/**
	 * Holds a view id, not a view: the ProgressBar is looked up in each inflated row.
	 */
	private int mHistogramProgressBar;
	
	private List<HistogramIO> mHistogramList = new ArrayList<HistogramIO>();

	private int mLayoutViewResource;
	
	private int mRatingTypeTextViewResource;
	
	private int mRatingCountTextViewResource;

	private LayoutInflater mLayoutInflater;
	
	/**
	 * Sum of the five bucket counts, used as the divisor for every percentage.
	 */
	public int getHistogramHTotalRating(MRatingHistogram ratingHistogram) {
		return ratingHistogram.numExcellent.intValue() + ratingHistogram.numAverage.intValue() 
				+ ratingHistogram.numPoor.intValue() + ratingHistogram.numVeryGood.intValue() 
				+ ratingHistogram.numTerrible.intValue();
	}

	public HistogramHelper(LayoutInflater plainInflater, int layoutViewResource, int ratingTypeTextViewResource, int histogramResource, int ratingCountTextViewResource) {
		this.mLayoutInflater = plainInflater;
		this.mLayoutViewResource = layoutViewResource;
		this.mHistogramProgressBar = histogramResource;
		this.mRatingTypeTextViewResource = ratingTypeTextViewResource;
		this.mRatingCountTextViewResource = ratingCountTextViewResource;
	}

	public void populateHistogramLayout(LinearLayout parent) {
		RelativeLayout rowView = null;
		ViewHolder holder = null;
		
		int count = mHistogramList.size();
		
		for (int i = 0; i < count; i++) {
			HistogramIO item = null;
			// Inflated without a parent, so layout parameters come only from addView below. Each
			// row gets a fresh ViewHolder stored as its tag.
			rowView = (RelativeLayout) mLayoutInflater.inflate(mLayoutViewResource, null);

			item = mHistogramList.get(i);
			holder = new ViewHolder();
			holder.typeTextView = (TextView) rowView.findViewById(mRatingTypeTextViewResource);
			holder.histogram = (ProgressBar) rowView.findViewById(mHistogramProgressBar);
			holder.countTextView = (TextView) rowView.findViewById(mRatingCountTextViewResource);

			holder.countTextView.setText(String.valueOf(item.ratingCount));
			// rating is already a 0 to 100 percentage from setHistogramList.
			holder.histogram.setProgress(item.rating);
			holder.typeTextView.setText(item.ratingType);
			
			rowView.setTag(holder);

			parent.addView(rowView);
		}
		
		
	}

	/**
	 * Each call appends five more entries without clearing the list.
	 */
	public void setHistogramList(Context ctx, MRatingHistogram ratingHistogram) {

		// A zero total returns before any entry is added, which also avoids dividing by zero
		// below.
		int itemCount = getHistogramHTotalRating(ratingHistogram);
		// dont show empty histogram
		if (itemCount == 0) {
			return;
		}
		HistogramIO histogram = null;

		// excellent
		histogram = new HistogramIO();
		histogram.ratingType = ctx.getString(R.string.excellent);
		histogram.ratingCount = ratingHistogram.numExcellent;
		// Integer division truncates: counts 3, 1, 0, 0, 1 out of 5 give 60, 20, 0, 0, 20. Counts
		// 1, 1, 1, 0, 0 give 33 each, so the bars need not add up to 100.
		histogram.rating = (100 * ratingHistogram.numExcellent.intValue()) / itemCount;
		mHistogramList.add(histogram);

		// very good
		histogram = new HistogramIO();
		histogram.ratingType = ctx.getString(R.string.verygood);
		histogram.ratingCount = ratingHistogram.numVeryGood;
		histogram.rating = (100 * ratingHistogram.numVeryGood.intValue()) / itemCount;
		mHistogramList.add(histogram);

		// average
		histogram = new HistogramIO();
		histogram.ratingType = ctx.getString(R.string.average);
		histogram.ratingCount = ratingHistogram.numAverage;
		histogram.rating = (100 * ratingHistogram.numAverage.intValue()) / itemCount;
		mHistogramList.add(histogram);

		// poor
		histogram = new HistogramIO();
		histogram.ratingType = ctx.getString(R.string.poor);
		histogram.ratingCount = ratingHistogram.numPoor;
		histogram.rating = (100 * ratingHistogram.numPoor.intValue()) / itemCount;
		mHistogramList.add(histogram);

		// terrible
		histogram = new HistogramIO();
		histogram.ratingType = ctx.getString(R.string.terrible);
		histogram.ratingCount = ratingHistogram.numTerrible;
		histogram.rating = (100 * ratingHistogram.numTerrible.intValue()) / itemCount;
		mHistogramList.add(histogram);
	}

	/**
	 * Static class that represents views for a single histogram row.
	 */
	static class ViewHolder {
		TextView typeTextView;

		ProgressBar histogram;

		TextView countTextView;
	}

}
