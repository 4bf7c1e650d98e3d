/*
 * Shows one review in a list row, either a published MReview or the user's own MUserReview.
 * initView stores the child widgets in a ViewHolder, and the two setViewForReviewItem overloads
 * fill in the title, author, date, text and rating stars. For a user review in draft status the
 * message line becomes clickable and opens WriteReviewActivity through the parent activity.
 * setParentActivity must therefore be called before such a row is tapped.
 */
package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.WriteReviewActivity;
import com.fendario.android.lib.cityguide.models.MReview;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.common.helpers.RatingHelper;
import com.fendario.android.lib.common.utils.DateUtil;

public class ReviewListItemView extends LinearLayout {
    /**
     * Used only by the draft-review click handler, which starts the editor through it.
     */
    private Activity mParentActivity;

    public static class ViewHolder {
        TextView title;
        TextView description;
        ImageView rating;
        TextView username;
        TextView publishedDate;
        TextView writeReviewsMessage;
    }

    public Activity getParentActivity() {
        return mParentActivity;
    }

    public ReviewListItemView(Context context) {
        super(context);
    }

    public ReviewListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewHolder initView() {

        ViewHolder viewHolder  = new ViewHolder();
        viewHolder.title = (TextView) findViewById(R.id.title);
        viewHolder.publishedDate = (TextView) findViewById(R.id.publishedDate);
        viewHolder.username = (TextView) findViewById(R.id.userName);
        viewHolder.description = (TextView) findViewById(R.id.description);
        viewHolder.rating = (ImageView) findViewById(R.id.rating);
        viewHolder.writeReviewsMessage = (TextView) findViewById(R.id.writeReviewsMessage);
        return viewHolder;
    }

    public void setParentActivity(Activity activity) {
        mParentActivity = activity;
    }

    public void setViewForReviewItem(final MReview item, final ViewHolder viewHolder) {

        // The title is wrapped in typographic opening and closing double quotes.
        viewHolder.title.setText("\u201c" + item.title + "\u201d");
        
        String newDatePattern = "MMM dd, yyyy";
        String datePattern = "yyyy-MM-dd HH:mm:ss";

        // Published dates arrive in the "yyyy-MM-dd HH:mm:ss" pattern and are rewritten to the
        // shorter "MMM dd, yyyy" form.
        String dateText = DateUtil.formatDate(item.publishedDate, datePattern, newDatePattern);

        // A missing user or username hides the author line with GONE, so it takes no space.
        if(item.mUser != null && item.mUser.username != null){
            viewHolder.username.setText(item.mUser.username);
            viewHolder.username.setVisibility(View.VISIBLE);
        }else{
            viewHolder.username.setVisibility(View.GONE);
        }

        viewHolder.publishedDate.setText(dateText);
        viewHolder.description.setText(item.text);

        if (item.rating != null) {
            // The rating is narrowed to a short before the star image is chosen; a null rating
            // shows the zero-rating image.
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(item.rating.shortValue(), true));
        } else {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }
    }

    public void setViewForReviewItem(final MUserReview item, final ViewHolder viewHolder, final int poiID) {
        viewHolder.title.setText("\u201c" + item.title + "\u201d");
        // User review dates are shown as stored, without the reformatting used for published
        // reviews.
        String dateText = item.userReviewDate;

        if(item.mUser != null && item.mUser.username != null){
            viewHolder.username.setText(item.mUser.username);
            viewHolder.username.setVisibility(View.VISIBLE);
        }else{
            viewHolder.username.setVisibility(View.GONE);
        }

        viewHolder.publishedDate.setText(dateText);
        viewHolder.description.setText(item.text);

        if (item.rating != null) {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(item.rating.shortValue(), true));
        } else {
            viewHolder.rating.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, true));
        }

        // The message line is made visible for every user review; only draft status changes its
        // text and adds the click listener.
        viewHolder.writeReviewsMessage.setVisibility(View.VISIBLE);

        if(item.status == ReviewStatusType.DRAFT.getValue()){
            viewHolder.writeReviewsMessage.setText(R.string.draft_review_message);
            viewHolder.writeReviewsMessage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The POI id and review id travel as extras under fixed keys, and the result
                    // returns to the parent activity with request code 1.
                    Intent intent = new Intent(mParentActivity, WriteReviewActivity.class);
                    intent.putExtra("INTENT_POI_ID", poiID);
                    intent.putExtra("INTENT_REVIEW_ID", item.userReviewId);
                    mParentActivity.startActivityForResult(intent, 1);
                }
            });
        }

    }
}
