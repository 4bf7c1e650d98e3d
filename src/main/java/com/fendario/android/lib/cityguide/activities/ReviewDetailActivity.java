/*
 * Shows a single review, looked up by the review_id extra, under a title passed in the title
 * extra. onCreate loads the review and its author and closes the screen when no review matches.
 * initView then fills the text fields, wraps the review title in curly quotes, picks a rating
 * image and reformats the publish date for display.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MReview;
import com.fendario.android.lib.common.helpers.RatingHelper;
import com.fendario.android.lib.common.utils.DateUtil;

public class ReviewDetailActivity extends CGActivity {

    public static final String INTENT_REVIEW_ID = "review_id";
    public static final String INTENT_TITLE = "title";
    private MReview mReview;
    private String mTitle;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.review_detail);

        mTitle = getIntent().getStringExtra(INTENT_TITLE);
        // A missing review_id reads as 0.
        mReview = MReview.getById(getIntent().getIntExtra(INTENT_REVIEW_ID, 0));

        if (mReview != null) {
            // The author is loaded before initView, which reads mUser to show the username.
            mReview.fetchUser();
            initView();
        } else {
            finish();
            return;
        }
    }

    /**
     * Set up the view.
     */
    private void initView() {
        TextView mTitleView = (TextView)findViewById(R.id.title);
        TextView mDescriptionView = (TextView)findViewById(R.id.description);
        TextView mUsernameView = (TextView)findViewById(R.id.username);
        TextView mReviewTitleView = (TextView)findViewById(R.id.reviewTitle);
        TextView mDateView = (TextView)findViewById(R.id.date);
        ImageView mRatingView = (ImageView)findViewById(R.id.rating);

        mTitleView.setText(mTitle);
        mDescriptionView.setText(mReview.text);

        // Typographic opening and closing quotes; a title of Great view is shown as “Great view”.
        String quot = "\u201c";
        String uquot = "\u201d";
        mReviewTitleView.setText(quot + mReview.title + uquot);

        // shortValue drops any fractional part before the image lookup, and a missing rating shows
        // the image for 0.
        if (mReview.rating != null) {
            mRatingView.setBackgroundResource(RatingHelper.getResourceIdForRating(
                mReview.rating.shortValue(), false));
        } else {
            mRatingView.setBackgroundResource(RatingHelper.getResourceIdForRating(0.0, false));
        }

        // Without a loaded user the username field keeps its layout text.
        if (mReview.mUser != null) {
            mUsernameView.setText(" " + mReview.mUser.username);
        }
        // Parses the stored "yyyy-MM-dd HH:mm:ss" text and shows it in "MMM dd, yyyy" form.
        mDateView.setText(DateUtil.formatDate(mReview.publishedDate, "yyyy-MM-dd HH:mm:ss",
            "MMM dd, yyyy"));
    }
}
