/*
 * Lists up to 20 reviews of one point of interest, named by the poi_id extra, and offers
 * write-review and booking actions. onCreate loads the POI, the user's pending review, bookable
 * experiences, the reviews and each review's author. It then computes the distance from the last
 * known location and builds the list. The same layout is inflated as both list header and list
 * footer, so each action button exists twice and one listener serves both copies. The user's own
 * pending review, if there is one, sits at the top of the header and is rebuilt when the edit
 * screen returns.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.ReviewListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.BookPOIHelper;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.ReviewListItemView;
import com.fendario.android.lib.common.helpers.DistanceHelper;

/**
 * 
 * This activity shows a list of POI Reviews
 * 
 */
public class ReviewListActivity extends CGListActivity {
    /**
     * Extra key naming a review to scroll to when the list opens.
     */
    public static final String INTENT_SELECTED_REVIEW_ID = "review_id";
    public static final String INTENT_POI_ID = "poi_id";
    /**
     * Used only when editing the user's pending review; the write-review button starts its screen
     * without asking for a result.
     */
    public static final int WRITE_REVIEWS_REQUEST_CODE = 1;
    /**
     * Limit passed to fetchReviews, also used as the threshold for the "most recent" header
     * wording.
     */
    private static final int MAX_REVIEWS = 20;
    private LinearLayout mListHeader;
    private MPointOfInterest mPoi;
    /**
     * Holds the distance to the POI from the last known location; the booking action reads it in
     * meters.
     */
    private DistanceHelper mDistanceHelper;
    /**
     * Kept so the previous view can be removed before the user's review is shown again.
     */
    private ReviewListItemView mUserReviewListItemView;
    private LinearLayout mListFooter;

    /**
     * Header and footer copies of the booking and write-review button rows; the header copies
     * decide whether the whole button row is hidden.
     */
    private View mBookableButtonHeaderLayout;
    private View mBookableButtonFooterLayout;
    private View mWriteReviewButtonHeaderLayout;
    private View mWriteReviewButtonFooterLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        int poiId = getIntent().getIntExtra(INTENT_POI_ID, 0);
        mPoi = MPointOfInterest.getByServerId(poiId);

        // finish plus return keeps the fetches and view setup from running without a POI.
        if (mPoi == null) {
            finish();
            return;
        }

        mPoi.fetchPendingUserReview();
        mPoi.fetchBookableExperience();
        mPoi.fetchReviews(MAX_REVIEWS);

        // Authors are fetched before the adapter is built, so each row can show its username.
        for (MReview review : mPoi.mReviews) {
            review.fetchUser();
        }

        // Must run before initView, because the booking listener created there reads
        // mDistanceHelper.
        initDistanceHelper();

        initView();
    }

    /**
     * Initialize components in the view.
     */
    private void initView() {
        HeaderActionBarView header = (HeaderActionBarView) this.findViewById(R.id.header);
        header.showHomeButton(this);
        header.setTitle(this.getString(R.string.travelers_reviews));

        mListHeader = (LinearLayout) this.getLayoutInflater().inflate(R.layout.review_list_header,
                null);
        addUserReviewToHeaderIfExists();
        TextView reviewListHeaderText = (TextView)
                mListHeader.findViewById(R.id.reviewListHeaderText);

        // The wording follows the POI's total numReviews, but the number shown is the count
        // actually fetched; with 45 reviews and 20 fetched, the header reads "20" plus the
        // most-recent text.
        if (mPoi.numReviews >= MAX_REVIEWS) {
            reviewListHeaderText.setText(
                    mPoi.mReviews.size() + " " + this.getString(R.string.most_recent_reviews));
        } else if (mPoi.numReviews <= 1) {
            reviewListHeaderText.setText(mPoi.mReviews.size() + " " + this.getString(R.string.review));
        } else {
            reviewListHeaderText.setText(mPoi.mReviews.size() + " " + this.getString(R.string.reviews));
        }

        // Header and footer are added before setListAdapter, which ListView on older Android
        // versions requires.
        getListView().addHeaderView(mListHeader);

        mListFooter = (LinearLayout) this.getLayoutInflater().inflate(R.layout.review_list_header,
                null);
        TextView reviewListFooterText = (TextView)
                mListFooter.findViewById(R.id.reviewListHeaderText);
        // The footer reuses the header layout for its buttons only, so its count text is hidden.
        reviewListFooterText.setVisibility(View.GONE);

        getListView().addFooterView(mListFooter);

        ReviewListItemAdapter poiReviewsListAdapter = new ReviewListItemAdapter(this,
                R.layout.review_list_item, mPoi.mReviews);
        poiReviewsListAdapter.setParentActivity(this);
        this.setListAdapter(poiReviewsListAdapter);

        int mSelectedReviewId = 0;
        try {
            mSelectedReviewId = getIntent().getIntExtra(INTENT_SELECTED_REVIEW_ID, 0);
            if (mSelectedReviewId > 0) {
                for (MReview review : mPoi.mReviews) {
                    if (review.reviewId == mSelectedReviewId) {
                        // Position 0 is the header view, so adapter index 3 becomes list position
                        // 4.
                        getListView().setSelection(1 + mPoi.mReviews.indexOf(review));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both button setups must run before the check below, which reads the header layouts they
        // assign.
        initWriteReviewButton();

        initBookNowButton();

        // When neither header button is visible, the button row and its separator are hidden as
        // well.
        if (mWriteReviewButtonHeaderLayout.getVisibility() == View.GONE
            && mBookableButtonHeaderLayout.getVisibility() == View.GONE) {
            View headerButtonsLayout = findViewById(R.id.headerButtonsLayout);
            View headerButtonsLayoutSeparator = findViewById(R.id.headerButtonsLayoutSeparator);
            headerButtonsLayout.setVisibility(View.GONE);
            headerButtonsLayoutSeparator.setVisibility(View.GONE);
        }
    }

    private void addUserReviewToHeaderIfExists() {
        if (mUserReviewListItemView != null) {
            // Removing the old view first means repeated calls after an edit do not stack copies.
            mListHeader.removeView(mUserReviewListItemView);
        }

        if (mPoi.mUserReview != null) {
            mUserReviewListItemView = (ReviewListItemView) this.getLayoutInflater().inflate(
                    R.layout.review_list_item, null);
            mUserReviewListItemView.setParentActivity(this);
            mUserReviewListItemView.setVisibility(View.VISIBLE);
            mUserReviewListItemView.setBackgroundResource(R.drawable.review_drafts_clickable_layout);

            ReviewListItemView.ViewHolder viewHolder = mUserReviewListItemView
                    .initView();
            mUserReviewListItemView.setViewForReviewItem(mPoi.mUserReview, viewHolder,
                    mPoi.pointOfInterestServerId);

            mUserReviewListItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent editIntent = new Intent(ReviewListActivity.this, WriteReviewActivity.class);
                    // These extras use literal string keys that the write-review screen reads
                    // back.
                    editIntent.putExtra("INTENT_POI_ID",
                        mPoi.pointOfInterestServerId);
                    editIntent.putExtra("INTENT_REVIEW_ID",
                        mPoi.mUserReview.userReviewId);
                    startActivityForResult(editIntent, WRITE_REVIEWS_REQUEST_CODE);
                }
            });

            // Index 0 places the user's review above the header's count text and buttons.
            mListHeader.addView(mUserReviewListItemView, 0);
        }
    }

    private void initBookNowButton() {
        mBookableButtonHeaderLayout = mListHeader
                .findViewById(R.id.bookableButtonLayout);
        mBookableButtonFooterLayout = mListFooter
                .findViewById(R.id.bookableButtonLayout);
        Button bookableButtonHeader = (Button) mListHeader.findViewById(R.id.bookableButton);
        Button bookableButtonFooter = (Button) mListFooter.findViewById(R.id.bookableButton);

        // Any exception while the booking buttons are being set up hides both copies instead.
        if (mPoi.mBookableExperiences != null && mPoi.mBookableExperiences.size() > 0) {
            try {
                final BookPOIHelper bookPOIHelper = new BookPOIHelper(this, mPoi,
                        bookableButtonHeader);
                bookPOIHelper.setTextForBookButton();

                BookPOIHelper bookPOIHelper_footer = new BookPOIHelper(this, mPoi,
                        bookableButtonFooter);
                bookPOIHelper_footer.setTextForBookButton();

                mBookableButtonHeaderLayout.setVisibility(View.VISIBLE);
                mBookableButtonFooterLayout.setVisibility(View.VISIBLE);

                OnClickListener bookNowListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Reads the stored distance in meters and truncates it to int; the
                            // booking always uses the first bookable experience.
                            int distance = (int) mDistanceHelper.get(DistanceHelper.Unit.METER);
                            bookPOIHelper.onBookButtonclicked(v, distance,
                                    mPoi.mBookableExperiences.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };

                bookableButtonHeader.setOnClickListener(bookNowListener);
                bookableButtonFooter.setOnClickListener(bookNowListener);
            } catch (Exception e) {
                mBookableButtonHeaderLayout.setVisibility(View.GONE);
                mBookableButtonFooterLayout.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            mBookableButtonHeaderLayout.setVisibility(View.GONE);
            mBookableButtonFooterLayout.setVisibility(View.GONE);
        }
    }

    private void initDistanceHelper() {
        mDistanceHelper = new DistanceHelper(getApplicationContext());

        try {
            Location currentLocation = mAppContext.mLocationListener.getLastKnownLocation();

            // Without a last known location no distance is set on the helper.
            if (currentLocation != null) {
                float distance = DistanceHelper.getDistanceBetween(currentLocation.getLatitude(),
                        currentLocation.getLongitude(), mPoi.latitude, mPoi.longitude);
                mDistanceHelper.setDistance(distance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialize the write review button in the view.
     */
    private void initWriteReviewButton() {
        Button writeReviewlistHeader = (Button) mListHeader.findViewById(R.id.writeReviewButton);
        mWriteReviewButtonHeaderLayout = mListHeader
                .findViewById(R.id.writeReviewButtonLayout);
        Button writeReviewlistFooter = (Button) mListFooter.findViewById(R.id.writeReviewButton);
        mWriteReviewButtonFooterLayout = mListFooter
                .findViewById(R.id.writeReviewButtonLayout);

        // The button is offered only when the user has no pending review; in that case the user's
        // review shows in the header instead.
        if (mPoi.mUserReview == null) {
            mWriteReviewButtonHeaderLayout.setVisibility(View.VISIBLE);
            mWriteReviewButtonFooterLayout.setVisibility(View.VISIBLE);

            OnClickListener lsn = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReviewListActivity.this, WriteReviewActivity.class);
                    intent.putExtra("INTENT_POI_ID",
                        mPoi.pointOfInterestServerId);

                    // Evaluated at click time; a draft review present then is passed on so it can
                    // be continued.
                    if (mPoi.mUserReview != null) {
                        if (mPoi.mUserReview.status == ReviewStatusType.DRAFT.getValue()) {
                            // get existing draft
                            intent.putExtra("INTENT_REVIEW_ID",
                                mPoi.mUserReview.userReviewId);
                        }
                    }
                    ReviewListActivity.this.startActivity(intent);
                    AnalyticsHelper.trackEvent(ReviewListActivity.this, "ReviewButtonClick", "", null,
                        CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(mPoi));
                }
            };

            writeReviewlistHeader.setOnClickListener(lsn);
            writeReviewlistFooter.setOnClickListener(lsn);
        } else {
            mWriteReviewButtonHeaderLayout.setVisibility(View.GONE);
            mWriteReviewButtonFooterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the result code, the pending review is fetched again and the header entry is
        // rebuilt.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case WRITE_REVIEWS_REQUEST_CODE:
                try {
                    // reload the pending user review
                    mPoi.fetchPendingUserReview();
                    addUserReviewToHeaderIfExists();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
