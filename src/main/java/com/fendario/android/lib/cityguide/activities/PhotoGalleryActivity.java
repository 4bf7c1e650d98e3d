/*
 * Shows pictures, looked up from a list of media ids, in a swipeable gallery whose header and
 * caption hide after eight seconds without touch and come back on a single tap. onCreate loads the
 * pictures and finishes if there are none; initHeader runs before initView because initView relies
 * on the header title and caption views it finds. dispatchTouchEvent cancels the hide timer on
 * touch down, restarts it on release and passes every event to the gesture detector. For the
 * user's own media a Delete button removes the current picture's files and record. onDestroy
 * reports the swipe count and cancels any pending timer.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.PhotoGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.views.PhotoGalleryView;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoGalleryActivity extends CGActivity {
    /**
     * Fade duration in milliseconds for the header and caption.
     */
    private static final int ANIMATION_TIME = 400;
    /**
     * Idle delay in milliseconds before the header and caption are hidden.
     */
    private static final int FADE_OUT_TIMER = 8000;
    public static final String INTENT_MEDIA_IDS = "media_ids";
    public static final String INTENT_SELECTED_MEDIA_ID = "selected_media_id";
    public static final String INTENT_IS_USER_MEDIA = "INTENT_IS_USER_MEDIA";

    private PhotoGalleryAdapter mPhotoGalleryAdapter;
    private PhotoGalleryView mPhotoView;
    private List<MMedia> mPictures;

    private TextView mHeaderTitle;
    private TextView mCaption;
    private LinearLayout mHeader;

    /**
     * Counts onItemSelected calls; onDestroy reports the total.
     */
    private int mSwipeCount = 0;
    private int mSelectedPictureId;
    private GestureDetector mGestureDetector;

    /**
     * Pending auto-hide timer; it is replaced on every reschedule and set to null once it fires.
     */
    private Timer mFulScreenModeTimer;

    /**
     * True while the header and caption are hidden; it changes only when showFullScreenMode
     * actually switches visibility.
     */
    private boolean mFullScreenMode = false;
    private boolean mIsUserMedia;

    /**
     * Uses the confirmed single tap, which GestureDetector reports only when no second tap
     * follows, so a double tap does not toggle the header.
     */
    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!mFullScreenMode) {
                showFullScreenMode(true);
            } else {
                showFullScreenMode(false);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * On confirmation this removes the current picture's small and large image files from the
     * media directory, records a pending share for items that have a server id, deletes the media
     * record, and then either closes the gallery or drops the item from the list.
     */
    private void deletePhotoPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.check_in_photo_delete_msg).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                int position = mPhotoView.getSelectedItemPosition();
                MMedia cPhoto = mPictures.get(position);

                String path = mAppContext.mStorageManager.mMediaDir.getAbsolutePath();
                String smallImagePath = path + File.separator + ImageManagerHelper.getImageFormatedName(cPhoto.smallPicture);
                String largeImagePath = path + File.separator + ImageManagerHelper.getImageFormatedName(cPhoto.largePicture);

                File smallImage = new File(smallImagePath);
                File largeImage = new File(largeImagePath);

                // The boolean result of each delete is ignored, so a file that is already gone
                // does not stop the rest.
                smallImage.delete();
                largeImage.delete();

                // Only items with a positive server id get an MShare, saved with PENDING status
                // for that id.
                if (cPhoto.mediaServerId > 0) {
                    MShare cShare = new MShare();
                    cShare.shareEntityId = cPhoto.mediaServerId;
                    cShare.shareEntityType = 4;
                    cShare.status = ShareStatusType.PENDING.getValue();
                    cShare.save();
                }
                cPhoto.delete();

                // Deleting the only remaining picture closes the gallery instead of leaving it
                // empty.
                if (mPictures.size() == 1) {
                    finish();
                } else {
                    mPictures.remove(mPhotoView.getSelectedItemPosition());
                    mPhotoGalleryAdapter.notifyDataSetChanged();
                }
                AnalyticsHelper.trackEvent(PhotoGalleryActivity.this, "UpdateCheckIn", "DeleteCheckInPhoto");
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();

        alert.show();
        // This event is sent when the dialog is shown, whichever button is chosen later.
        AnalyticsHelper.trackEvent(this, "UpdateCheckIn", "AddCheckInPhoto");
    }

    private void initHeader() {
        // Update the header data
        mHeader = (LinearLayout) findViewById(R.id.header);
        mHeaderTitle = (TextView) mHeader.findViewById(R.id.headerTitle);
        mHeaderTitle.setText(getString(R.string.photo));
        Button btn = (Button) mHeader.findViewById(R.id.headerRightButton);
        btn.setText(getString(R.string.close));
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                setResult(RESULT_OK);
            }
        });

        mCaption = (TextView) findViewById(R.id.caption);

        // Only user media gets the Delete button, and each picture's description is replaced in
        // memory by the comment of the check-in found through its entityTypeId.
        if (mIsUserMedia) {
            Button leftBtn = (Button) mHeader.findViewById(R.id.headerLeftButton);
            leftBtn.setText(getString(R.string.delete));
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhotoPrompt();
                }
            });
            for (MMedia media : mPictures) {
                media.description = MCheckIn.getById(media.entityTypeId).comment;
            }
        }
    }

    private void initView() {
        mPhotoView = (PhotoGalleryView) findViewById(R.id.gallery);
        mPhotoGalleryAdapter = new PhotoGalleryAdapter(this, R.id.gallery, mPictures, mPhotoView);
        mPhotoGalleryAdapter.setCaption(mCaption);
        mPhotoView.setAdapter(mPhotoGalleryAdapter);
        // The walk counts positions until a media id matches the requested one; with no id given
        // the gallery keeps its default selection.
        if (mSelectedPictureId > 0) {
            int selectedItem = 0;
            for (MMedia media : mPictures) {
                if (media.mediaId == mSelectedPictureId) {
                    break;
                }
                ++selectedItem;

            }
            mPhotoView.setSelection(selectedItem);
        }
        mPhotoView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ++mSwipeCount;
                // Position 2 in a list of 5 shows "3 of 5", with "of" taken from resources.
                mHeaderTitle.setText("" + (position + 1) + " " + getString(R.string.of) + " " + mPictures.size());
                // The caption follows the selected page, as the adapter sets it for that page.
                String description = mPictures.get(position).description;
                mCaption.setText(description);
                // TextUtils.isEmpty covers both null and empty text, so an item without a
                // description hides the caption.
                mCaption.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Starts the first auto-hide countdown once the gallery is set up.
        scheduleFullScreenLayoutTimer();
    }

    private void scheduleFullScreenLayoutTimer() {
        // No countdown is needed while already in full-screen mode.
        if (mFullScreenMode) {
            return;
        }
        TimerTask layoutTimerTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so view changes are posted to the UI
                // thread.
                PhotoGalleryActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        PhotoGalleryActivity.this.showFullScreenMode(true);
                        // Clearing the field makes later null checks skip cancelling a timer that
                        // has already fired.
                        PhotoGalleryActivity.this.mFulScreenModeTimer = null;
                    }
                });
            }
        };
        // Cancelling the previous timer keeps at most one pending hide.
        if (mFulScreenModeTimer != null) {
            mFulScreenModeTimer.cancel();
        }
        mFulScreenModeTimer = new Timer();
        mFulScreenModeTimer.schedule(layoutTimerTask, FADE_OUT_TIMER);
    }

    private void showFullScreenMode(boolean enabled) {
        if (enabled) {
            // Fading happens only when visibility actually changes, so repeated calls do not
            // replay the animation.
            if (mHeader.getVisibility() == View.VISIBLE) {
                TAAnimationUtil.fadeout(mHeader, ANIMATION_TIME);
                TAAnimationUtil.fadeout(mCaption, ANIMATION_TIME);
                mHeader.setVisibility(View.GONE);
                mCaption.setVisibility(View.GONE);
                mFullScreenMode = true;
            }
        } else {
            if (mHeader.getVisibility() == View.GONE) {
                TAAnimationUtil.fadein(mHeader, ANIMATION_TIME);
                TAAnimationUtil.fadein(mCaption, ANIMATION_TIME);
                mHeader.setVisibility(View.VISIBLE);
                mCaption.setVisibility(View.VISIBLE);
                mFullScreenMode = false;
                // After the header reappears, the countdown restarts so it hides again after the
                // idle delay.
                scheduleFullScreenLayoutTimer();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // While a finger is down the pending hide is cancelled; releasing starts a full new
            // countdown.
            case MotionEvent.ACTION_DOWN:
                if (mFulScreenModeTimer != null) {
                    mFulScreenModeTimer.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
                scheduleFullScreenLayoutTimer();
                break;
        }
        // Every event reaches the gesture detector before normal dispatch, so taps anywhere toggle
        // the header.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gallery);
        List<Integer> mediaIds = getIntent().getIntegerArrayListExtra(INTENT_MEDIA_IDS);
        mSelectedPictureId = getIntent().getIntExtra(INTENT_SELECTED_MEDIA_ID, 0);
        mIsUserMedia = getIntent().getBooleanExtra(INTENT_IS_USER_MEDIA, false);
        // Pictures are loaded in the order of the ids passed by the caller.
        mPictures = MPicture.getPicturesByOrder(mediaIds);
        if (mPictures != null && mPictures.size() != 0) {
            mGestureDetector = new GestureDetector(new MyGestureDetector());
            initHeader();
            initView();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsHelper.trackEvent(this, "photoSwipeCount", String.valueOf(mSwipeCount));
        // Cancelling stops the timer from firing after the activity is gone.
        if (mFulScreenModeTimer != null) {
            mFulScreenModeTimer.cancel();
        }
        super.onDestroy();
    }
}
