/*
 * Shows one user review as a list row. The constructors call init, which caches the label strings
 * from resources. initView looks up the child views once and stores them in a ViewHolder, and
 * setView fills them from a point of interest's user review. setView sets the background and the
 * status label's visibility on every call, so a row that earlier showed a draft is reset when it
 * is filled with another review.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.common.helpers.RatingHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Show User Review element inside a list
 ***/

public class UserReviewListItemView extends RelativeLayout {
	private String mStringRated;
	private String mStringNotRated;
	private CharSequence mStringInQueue;
	private CharSequence mStringInDraft;
	
	public UserReviewListItemView(final Context context) {
		super(context);
		init(context);
	}

	public UserReviewListItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserReviewListItemView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		Resources res = getResources();
		// The ": " suffix is part of the cached label, so setView can show it as is.
		mStringRated = res.getString(R.string.review_rated) + ": ";
		mStringNotRated = res.getString(R.string.review_not_rated) + ": ";
		mStringInQueue = res.getString(R.string.in_queue);
		mStringInDraft = res.getString(R.string.draft);
	}

	/* Creating and Setting holder */
	public static class ViewHolder {
		TextView name;
		ImageView rating;
		ImageView poiTypeIcon;
		TextView reviewTitle;
		TextView reviewDate;
		TextView ratedText;
		TextView status;
	}

	/* Initialized view in ListView once */
	public ViewHolder initView() {
		// The lookups search this view's children, so the layout must already be inflated into
		// this view, or the fields come back null.
		final ViewHolder holder = new ViewHolder();
		holder.name = (TextView) findViewById(R.id.title);
		holder.rating = (ImageView) findViewById(R.id.rating);
		holder.poiTypeIcon = (ImageView) findViewById(R.id.poiTypeIcon);
		holder.reviewDate = (TextView) findViewById(R.id.reviewDate);
		holder.reviewTitle = (TextView) findViewById(R.id.reviewTitle);
		holder.ratedText = (TextView) findViewById(R.id.ratedText);
		holder.status = (TextView) findViewById(R.id.status);

		return holder;
	}

	/* Set up Items in views */
	public void setView(final MPointOfInterest mpoi, final ViewHolder holder) {
		// The mpoi.mUserReview object, its rating and its status must all be non-null, because
		// each is dereferenced below.
		holder.name.setText(mpoi.name);

		// Activity Type
		int typeIconId = DrawableHelper.getDrawableIdForPOIType(mpoi);
		holder.poiTypeIcon.setImageResource(typeIconId);

		// User Rating
		holder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(mpoi.mUserReview.rating.shortValue(), true));

		// Rated/Not Rated
		if (mpoi.mUserReview.rating.doubleValue() > 0.0) {
			// Only a rating above zero counts as rated; zero or below shows the not-rated label.
			holder.ratedText.setText(mStringRated);
		} else {
			holder.ratedText.setText(mStringNotRated);
		}

		// Review Title
		if (mpoi.mUserReview.title != null && mpoi.mUserReview.title.length() > 0) {
			// abbreviate keeps titles of up to 18 characters whole. A 25-character title becomes
			// its first 15 characters plus "...", 18 in all, and is then wrapped in curly quotes.
			holder.reviewTitle.setText("\u201c" + StringUtils.abbreviate(mpoi.mUserReview.title, 18) + "\u201d");
		} else {
			holder.reviewTitle.setText("");
		}

		// The default background is set before the status check, so the draft background below
		// replaces it.
		this.setBackgroundResource(R.drawable.clickable_layout);

		// Status
		holder.status.setVisibility(View.VISIBLE);
		// The status is compared by its int value against each enum constant's value.
		if (mpoi.mUserReview.status.intValue() == ReviewStatusType.QUEUED_TO_SEND.getValue()) {
			holder.status.setText(mStringInQueue);
			holder.status.setTextColor(getResources().getColor(R.color.light_green_text_view));

		} else if (mpoi.mUserReview.status.intValue() == ReviewStatusType.DRAFT.getValue()) {
			holder.status.setText(mStringInDraft);
			holder.status.setTextColor(getResources().getColor(R.color.error_border));
			this.setBackgroundResource(R.drawable.review_drafts_clickable_layout);
		} else {
			// Any other status hides the label so it takes no space in the row.
			holder.status.setVisibility(View.GONE);
		}

		// User Review Date
		holder.reviewDate.setText(mpoi.mUserReview.userReviewDate);
	}

}
