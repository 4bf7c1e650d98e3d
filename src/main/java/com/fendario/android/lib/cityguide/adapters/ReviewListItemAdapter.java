/*
 * Binds review items to list rows. Each row is an inflated ReviewListItemView whose own ViewHolder
 * comes from initView and is stored as the row's tag, so reused rows skip the lookup.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MReview;
import com.fendario.android.lib.cityguide.views.ReviewListItemView;

import java.util.List;

public class ReviewListItemAdapter extends ListItemAdapter<MReview> {

	/**
	 * Given to each row only when the row is first inflated, so reused rows keep the activity they
	 * got, and setParentActivity needs to come before rows are created.
	 */
	private Activity mParentActivity;

	public ReviewListItemAdapter(Context pContext, int pLayoutResID, List<MReview> pReviews) {
		super(pContext, pLayoutResID, pReviews);
	}

	public Activity getParentActivity() {
		return mParentActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewListItemView reviewItemView;
		ReviewListItemView.ViewHolder holder;

		if (convertView == null) {
			// The root of the review_list_item layout must be a ReviewListItemView, or this cast
			// throws ClassCastException.
			reviewItemView = (ReviewListItemView)mLayoutInflater.inflate(R.layout.review_list_item, null);
			reviewItemView.setParentActivity(mParentActivity); 
			holder = reviewItemView.initView();
			convertView = reviewItemView;
			convertView.setTag(holder);
		} else {
			reviewItemView = (ReviewListItemView)convertView;
			holder = (ReviewListItemView.ViewHolder) convertView.getTag();
		}

		reviewItemView.setViewForReviewItem(getItem(position), holder);

		return convertView;
	}

	public void setParentActivity(Activity pParentActivity) {
		this.mParentActivity = pParentActivity;
	}
}
