/*
 * Shows the sync screen for three downloadable content sections (map, reviews database, photos)
 * and a fourth section for the signed-in user's own pending data, all driven by state held in the
 * ContentSyncHelper singleton. On each resume the activity registers itself as that helper's
 * listener, asks the helper to recompute its statuses, and rebuilds every section from the
 * helper's status fields and from last-update times stored in preferences. Pressing the update
 * button starts a sync, and the helper then reports back through the listener callbacks for
 * progress, finished steps, completion and errors. Each callback updates only the section it
 * concerns. The listener is removed on pause, so callbacks only reach the activity between
 * onResume and onPause.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MBookmark;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.services.thrift.gen.ErrorResolution;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.MathUtil;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This activity shows the updates for 4 categories: maps, reviews, photos and user's data. This activity is asking user to
 * sign in to sync his/her data. When user hits the "Update" button, the sync is going on for each category.
 * Every category shows where it is at (already up to date/updated, progress while syncing, errors etc)
 */
public class ContentSyncActivity extends CGActivity implements ContentSyncHelper.IContentSyncListener
{
	public static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 10001;
	/**
	 * Request code for the login screen started from the signed-in prompt; onActivityResult
	 * matches it to refresh the user-data section after a successful login.
	 */
	public static final int RESULT_LOGIN_REQUEST_CODE        = 10002;
	
    /**
     * Obtained with the application context and shared across the app, so it outlives this
     * activity; all status, progress and error fields read below belong to it.
     */
    private ContentSyncHelper mContentSyncService = null;
    private ImageButton mUpdateButton;    
    private TextView mUpdateButtonText;
    private ProgressBar mLoadingSpinner;
    private LinearLayout mMapUpdateLayout;
    private LinearLayout mReviewsUpdateLayout;
    private LinearLayout mPhotosUpdateLayout;
    private LinearLayout mMyTripSyncLayout;
    private TextView mLastUpdatedTextView;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_updates);
        // Only the helper and header are set up here; view lookups and state are redone in
        // initUpdateView on every resume, so returning to the screen always reflects the helper's
        // current state.
        mContentSyncService = ContentSyncHelper.getInstance(this.getApplicationContext());       
        initHeaderView();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Detaches this activity so helper callbacks, which touch its views, stop arriving while
        // it is not in the foreground; onResume registers it again.
        mContentSyncService.removeListener();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        mContentSyncService.setListener(this);
        // Registering before rebuilding the view means no progress or error callback falls between
        // reading the helper's state and listening for changes.
        initUpdateView();
    }

    private void initHeaderView()
    {
        HeaderActionBarView headerActionBarView = (HeaderActionBarView) this.findViewById(R.id.header_layout);
        headerActionBarView.showHomeButton(this);
        headerActionBarView.setTitle(getString(R.string.sync));
    }

	private void checkForUpdate()
	{
		// Without connectivity no sync is started and only the offline alert is shown, so the
		// button stays in its current state.
		if(NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
		{
			startSyncingContent();
		}
		else
		{
			OnlineAccessHelper.showAlertDialogNoInternetConnection(this);				
		}
	}

	/**
	 * Rebuilds the whole screen from scratch: recompute helper statuses, hide every state view,
	 * then show the right one for each section, the active progress bar, and finally any errors.
	 */
	private void initUpdateView() 
    {
        // Both helper calls must run first, because every status field and mItemsToSyncCount read
        // below, including inside showUpdateText, comes from them.
        mContentSyncService.setStatusForSync();
        mContentSyncService.setItemsToSyncCount();
        
        mLoadingSpinner = (ProgressBar)findViewById(R.id.loadingSpinner);
        mLoadingSpinner.setVisibility(View.GONE);
        
        mUpdateButton = (ImageButton)findViewById(R.id.updateButton);
        mUpdateButtonText = (TextView)findViewById(R.id.updateButtonTextView);
        
        mMapUpdateLayout = (LinearLayout)findViewById(R.id.mapUpdateLayout);
        mReviewsUpdateLayout = (LinearLayout)findViewById(R.id.reviewsUpdateLayout);
        mPhotosUpdateLayout = (LinearLayout)findViewById(R.id.photosUpdateLayout);
        mLastUpdatedTextView = (TextView)findViewById(R.id.lastUpdatedTextView);
        mMyTripSyncLayout = (LinearLayout)findViewById(R.id.myTripLayout);
        
        // Starts from a blank state so a view left visible by an earlier status cannot stay on
        // screen next to the new one.
        hideLayouts();
        
        TextView contentMapUpdatesAvailableTextView = ((TextView)mMapUpdateLayout.findViewById(R.id.updatesAvailable));
        TextView contentReviewsUpdatesAvailableTextView = ((TextView)mReviewsUpdateLayout.findViewById(R.id.updatesAvailable));
        TextView contentPhotosUpdatesAvailableTextView = ((TextView)mPhotosUpdateLayout.findViewById(R.id.updatesAvailable));
        
        // Each stored value is null when the key has never been written, which is why every use
        // below checks for null before comparing with zero.
        Long mapDbLastUpdatedTime = (Long)PreferenceHelper.get(getApplicationContext(), "MAP_DB_LAST_UPDATED_TIME");
        Long picturesLastUpdatedTime = (Long)PreferenceHelper.get(getApplicationContext(), "PICTURES_LAST_UPDATED_TIME");
        Long mapDbUpdatedTime = (Long)PreferenceHelper.get(getApplicationContext(), "DB_LAST_UPDATED_TIME");
        
        mUpdateButtonText.setText(R.string.please_update_now);
        mLastUpdatedTextView.setText(R.string.update_msg);
        
        // Runs before the per-section checks because it rewrites the header's last-update line
        // from LAST_SYNC_TIME; the checks below can then replace that line with a newer content
        // date.
        showUpdateText();
        
        if(mapDbLastUpdatedTime != null && mapDbLastUpdatedTime > 0)
        {
            showLastUpdatedDateOnly(mapDbLastUpdatedTime, mLastUpdatedTextView);
        }
        
        // status 4: content is up to date
        if(ContentSyncHelper.STATUS_UP_TO_DATE == mContentSyncService.mDbStatus)
        {
        	showUpdatedContent(mReviewsUpdateLayout, mapDbUpdatedTime);
        }
        else
        {
        	contentReviewsUpdatesAvailableTextView.setVisibility(View.VISIBLE);        	
        	
            if(mapDbUpdatedTime != null && mapDbUpdatedTime > 0)
            {
                showLastUpdated(mapDbUpdatedTime, contentReviewsUpdatesAvailableTextView);
                
                // Only a reviews time newer than the map time replaces the header line; for
                // example a map time of 1000 and a reviews time of 2000 shows 2000, while the
                // reverse keeps the map date set above. The inner null check on mapDbUpdatedTime
                // is already guaranteed by the enclosing if.
                if(mapDbUpdatedTime != null && mapDbLastUpdatedTime != null && mapDbUpdatedTime > mapDbLastUpdatedTime)
                {
                    showLastUpdatedDateOnly(mapDbUpdatedTime, mLastUpdatedTextView);
                }
            }            
        }
        
        if(ContentSyncHelper.STATUS_UP_TO_DATE == mContentSyncService.mMapStatus)
        {
        	// With a null map time the unboxing inside showUpdatedContent throws; its catch prints
        	// the trace, so the section is left with its progress and available views hidden.
        	showUpdatedContent(mMapUpdateLayout, mapDbLastUpdatedTime);
        }
        else
        {
        	contentMapUpdatesAvailableTextView.setVisibility(View.VISIBLE);
        }
        
        if(ContentSyncHelper.STATUS_UP_TO_DATE == mContentSyncService.mPhotoStatus)
        {
        	showUpdatedContent(mPhotosUpdateLayout, picturesLastUpdatedTime);
        }
        else
        {       	
        	contentPhotosUpdatesAvailableTextView.setVisibility(View.VISIBLE);        	
        	         
            if(picturesLastUpdatedTime != null && picturesLastUpdatedTime > 0)
            {
                showLastUpdated(picturesLastUpdatedTime, contentPhotosUpdatesAvailableTextView);
                
                // The photo date replaces the header line only when the reviews time is present
                // and older; if the reviews time is null the header keeps whatever was set before.
                if(mapDbUpdatedTime != null && picturesLastUpdatedTime != null && picturesLastUpdatedTime > mapDbUpdatedTime)
                {
                    showLastUpdatedDateOnly(picturesLastUpdatedTime, mLastUpdatedTextView);
                }
            }            
        }
        
        // status 7: user data syncing, status 2: content downloading
        if(ContentSyncHelper.STATUS_SYNCING == mContentSyncService.mSyncStatus)
        {
            // At most one progress bar is shown: user-data syncing is checked first, then map,
            // reviews and photos, so the first matching section in that order wins.
            showProgress(mMyTripSyncLayout, mContentSyncService.mCurrentProgress, mContentSyncService.mTotalSize);
        }
        else if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mMapStatus)
        {
            showProgress(mMapUpdateLayout, mContentSyncService.mCurrentProgress, mContentSyncService.mTotalSize);
        }
        else if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mDbStatus)
        {
            showProgress(mReviewsUpdateLayout, mContentSyncService.mCurrentProgress, mContentSyncService.mTotalSize);
        }
        else if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mPhotoStatus)
        {
            showProgress(mPhotosUpdateLayout, mContentSyncService.mCurrentProgress, mContentSyncService.mTotalSize);
        }
        
        // Runs after the progress checks so that a failed section shows its error in place of any
        // progress state set above.
        checkForErrors();
    }

	/**
	 * Reads only the helper's status fields, so it can be called both while rebuilding the view
	 * and from the error callback; each failed section is handled independently and several can
	 * show errors at once.
	 */
	private void checkForErrors()
	{
		// status 8: user data sync failed, status 3: content download failed
		if(ContentSyncHelper.STATUS_SYNC_FAILED == mContentSyncService.mSyncStatus)
		{
			showUserContentSyncError(mContentSyncService.mErrorMessage, mContentSyncService.mResolution);
		}
		
		if(ContentSyncHelper.STATUS_DOWNLOAD_FAILED == mContentSyncService.mMapStatus)
		{
			showUpdatedContentError(mMapUpdateLayout, mContentSyncService.mMapErrorStatus);
		}
		
		if(ContentSyncHelper.STATUS_DOWNLOAD_FAILED == mContentSyncService.mDbStatus)
		{
			showUpdatedContentError(mReviewsUpdateLayout, mContentSyncService.mDbErrorStatus);
		}
		
		if(ContentSyncHelper.STATUS_DOWNLOAD_FAILED == mContentSyncService.mPhotoStatus)
		{
			showUpdatedContentError(mPhotosUpdateLayout, mContentSyncService.mPhotoErrorStatus);
		}		
	}

	/**
	 * Resets the update button and its label from the helper's overall state, then rebuilds the
	 * user-data section and the header's last-sync line. It also puts the spinner away, so any
	 * progress or completion callback restores the button hidden by startSyncingContent.
	 */
	private void showUpdateText()
	{
		mLoadingSpinner.setVisibility(View.GONE);
		mUpdateButton.setVisibility(View.VISIBLE);
		
		mUpdateButton.setImageResource(R.drawable.update_sync_button);
		mUpdateButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
                checkForUpdate();
			}
		});           
		        
        // The label branches are checked in order, so an up-to-date state takes priority over
        // syncing, which takes priority over pending updates.
        if(mContentSyncService.isAllContentUpToDate())
        {
            // The count picks the label: 0 shows the check-for-update text, 1 gives "1 " plus the
            // singular string, and 3 gives "3 " plus the plural string.
            if(mContentSyncService.mItemsToSyncCount == 0)
            {
                 mUpdateButtonText.setText(R.string.check_for_update);
            }
            else if(mContentSyncService.mItemsToSyncCount == 1)
            {
                mUpdateButtonText.setText(mContentSyncService.mItemsToSyncCount + " " + getString(R.string.item_to_sync));
            }
            else
            {                
                mUpdateButtonText.setText(mContentSyncService.mItemsToSyncCount + " " + getString(R.string.items_to_sync));
            }          
        }
        else if(mContentSyncService.isSyncing())
        {
            // While syncing, the button becomes a pause button whose click cancels the sync,
            // replacing the click listener set above.
            showPauseUpdateButton();
            mUpdateButtonText.setText(R.string.updating);
        }
        else if(mContentSyncService.isAtLeastOneContentNeedUpdate())
        {
        	mUpdateButtonText.setText(R.string.new_updates_available);
        }
        else
        {               
        	mUpdateButtonText.setText(R.string.check_for_update);
        	// Repeats the image set at the top of the method so this fallback branch always ends
        	// with the sync button image.
        	mUpdateButton.setImageResource(R.drawable.update_sync_button);
        }
        
        TextView myTripSyncTextView = (TextView)mMyTripSyncLayout.findViewById(R.id.contentSynced);
        
        if(UserLoginHelper.isUserLoggedIn())
        {
        	((TextView)mMyTripSyncLayout.findViewById(R.id.signRequiredMsg)).setVisibility(View.GONE);
        	((TextView)mMyTripSyncLayout.findViewById(R.id.signIn)).setVisibility(View.GONE);            	
        	// Clears the sign-in click listener that the signed-out branch may have attached on an
        	// earlier call.
        	mMyTripSyncLayout.setOnClickListener(null);
        	myTripSyncTextView.setVisibility(View.VISIBLE);
        	
            if(mContentSyncService.mItemsToSyncCount > 0)
            {
            	// Counts pending local records per kind; the check-in total adds four separate
            	// queries, and places adds two share entity types together.
            	long savesCount = MBookmark.countPendingSaves();
            	long checkinsCount = MCheckIn.countPendingCheckins() + MCheckIn.countDeletePhotosForCheckins() + MCheckIn.countPendingUpdatedCheckins() + MShare.countPendingByShareEntityType(11);
            	long photosCount = MShare.countPendingByShareEntityType(8);
            	long placesCount = MShare.countPendingByShareEntityType(5) + MShare.countPendingByShareEntityType(12);
            	long reviewsCount = MShare.countPendingByShareEntityType(13, ShareType.TRIPADVISOR.getValue());  
            	
            	// Builds a comma-separated summary, choosing singular or plural per kind and
            	// skipping kinds with a zero count.
            	StringBuffer sb = new StringBuffer();
            	
            	if(placesCount > 1) {
            		sb.append(placesCount + " " + getString(R.string.places));
            	} else if (placesCount == 1) {
            		sb.append(placesCount + " " + getString(R.string.place));
            	}
            	
            	// A separator is added only when text already exists and the next count is
            	// positive, so zero counts create no leading or doubled commas; for example places
            	// 2, check-ins 0, saves 1 gives "2 <places>, 1 <save>".
            	if(sb.length() > 0 && checkinsCount > 0) {
            		sb.append(", ");
            	}
            	
            	if(checkinsCount > 1) {
            		sb.append(checkinsCount + " " + getString(R.string.check_ins));
            	} else if (checkinsCount == 1) {
            		sb.append(checkinsCount + " " + getString(R.string.check_in));
            	}
            	
            	if(sb.length() > 0 && savesCount > 0) {
            		sb.append(", ");
            	}
            	
            	if(savesCount > 1) {
            		sb.append(savesCount + " " + getString(R.string.saves));
            	} else if (savesCount == 1) {
            		sb.append(savesCount + " " + getString(R.string.save));
            	}
            	
            	if(sb.length() > 0 && photosCount > 0) {
            		sb.append(", ");
            	}
            	
            	if(photosCount > 1) {
            		sb.append(photosCount + " " + getString(R.string.photos));
            	} else if (photosCount == 1) {
            		sb.append(photosCount + " " + getString(R.string.photo));
            	}
            	
            	if(sb.length() > 0 && reviewsCount > 0) {
            		sb.append(", ");
            	}
            	
            	if(reviewsCount > 1) {
            		sb.append(reviewsCount + " " + getString(R.string.reviews));
            	} else if (reviewsCount == 1) {
            		sb.append(reviewsCount + " " + getString(R.string.review));
            	}
            	
            	myTripSyncTextView.setText(sb);
            }
            else if(ContentSyncHelper.STATUS_SYNC_FAILED != mContentSyncService.mSyncStatus)// Don't override error message
            {
                myTripSyncTextView.setText(R.string.sync_completed_msg); 
                myTripSyncTextView.setTypeface(null, Typeface.BOLD);
				myTripSyncTextView.setTextColor(getResources().getColor(R.color.default_text_view));
				myTripSyncTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				myTripSyncTextView.setOnClickListener(null);
		    }
        }
        else
		{
        	((TextView)mMyTripSyncLayout.findViewById(R.id.signRequiredMsg)).setVisibility(View.VISIBLE);
        	((TextView)mMyTripSyncLayout.findViewById(R.id.signIn)).setVisibility(View.VISIBLE);
        	myTripSyncTextView.setVisibility(View.GONE);
        	
			// Tapping the whole section opens the login screen for a result; on RESULT_OK
			// onActivityResult calls showUpdateText again to show the signed-in state.
			mMyTripSyncLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
					{
						Intent registerIntent = new Intent(ContentSyncActivity.this, LoginFacebookActivity.class);
						registerIntent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(ContentSyncActivity.this));
						startActivityForResult(registerIntent, RESULT_LOGIN_REQUEST_CODE);
					}
					else
					{
						// show alert dialog for no internet connection
						OnlineAccessHelper.showAlertDialogNoInternetConnection(ContentSyncActivity.this);				
					}
				}
			});
		}      
        
        Long lastSyncTime = (Long)PreferenceHelper.get(getApplicationContext(), "LAST_SYNC_TIME");
        
		// This overwrites whatever the header line held; with no stored sync time the line is
		// cleared rather than left at the text set in initUpdateView.
		if(lastSyncTime != null && lastSyncTime > 0)
		{
			showLastUpdatedDateOnly(lastSyncTime, mLastUpdatedTextView);
		}
		else
		{
			mLastUpdatedTextView.setText("");
		}
	}
    
    /**
     * Turns the update button into a pause control; cancelling goes through the helper and then
     * rebuilds the whole view so every section reflects the cancelled state.
     */
    private void showPauseUpdateButton()
    {
        mUpdateButton.setVisibility(View.VISIBLE);
        mUpdateButton.setImageResource(R.drawable.update_pause_button);
        mUpdateButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                mContentSyncService.cancelContentSync();
                initUpdateView();
            }
        });        
    }

	private void startSyncingContent() 
    {
        // The sync is started before the controls change; the spinner then stays until a callback
        // calls showUpdateText, which hides it and shows the button again.
        mContentSyncService.syncContent();       
        
		mLoadingSpinner.setVisibility(View.VISIBLE);
		mUpdateButton.setVisibility(View.GONE);

		mContentSyncService.showProgressOnHomeScreen();
    }

	@Override
	public void onContentSyncError(String errorMsg, int resolution) 
	{
		// Forwards the server message and resolution flags to the user-data section's error
		// display.
		showUserContentSyncError(errorMsg, resolution);
	}

	/**
	 * Wrapped in runOnUiThread because it touches views and can be called from the helper's
	 * callback as well as from initUpdateView.
	 */
	private void showUserContentSyncError(final String serverErrorMessage, final int resolution) 
	{
		runOnUiThread(new Runnable() 
        {
            @Override
            public void run()
            {
            	try
            	{    
            		((ViewGroup)mMyTripSyncLayout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);        	
            		TextView myTripSyncTextView = (TextView)mMyTripSyncLayout.findViewById(R.id.contentSynced);
            			
					myTripSyncTextView.setVisibility(View.VISIBLE);
					myTripSyncTextView.setTextColor(Color.RED);
					myTripSyncTextView.setTypeface(null, Typeface.BOLD);
					myTripSyncTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_warning_badge), null);
					// This later call overrides the bold set two lines above; the bold heading
					// comes from the span applied below instead.
					myTripSyncTextView.setTypeface(null, Typeface.NORMAL);
					
					String text = "Sync Error \n";
					StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
					
					SpannableStringBuilder sb = new SpannableStringBuilder( text + " more >");   
					// The bold span covers only the "Sync Error \n" heading, leaving the trailing
					// " more >" in normal weight as a hint that the text can be tapped.
					sb.setSpan(bold, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
					
					myTripSyncTextView.setText(sb);
					
					// Makes the text tappable only when the resolution flags ask for a login or a
					// message; otherwise no dialog is attached here.
					enableDetailedServerErrorMsg(serverErrorMessage, myTripSyncTextView, resolution);
            	}
				catch(Exception e)
				{
					e.printStackTrace();
				}            	
            }
        });		
	}

	@Override
	public void contentUpdateComplete() 
	{
		// Refreshes only the button and user-data section; finished content sections are updated
		// through onStepCompleteSuccessfully.
		showUpdateText();
	}

	@Override
	public void contentUpdateProgress(int progress, int totalSize)
	{	
		// Called on every progress tick so the button label and user-data summary track the
		// helper's state while data moves.
		showUpdateText();
		
		// Uses the same section order as the rebuild in initUpdateView except that user-data
		// syncing is checked last here, so only one section receives the tick.
		if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mMapStatus)
		{				
			showProgress(mMapUpdateLayout, progress, totalSize);
		}
		else if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mDbStatus)
		{
			showProgress(mReviewsUpdateLayout, progress, totalSize);				
		}
		else if(ContentSyncHelper.STATUS_DOWNLOADING == mContentSyncService.mPhotoStatus)
		{
	        showProgress(mPhotosUpdateLayout, progress, totalSize);            
		}
		else if(ContentSyncHelper.STATUS_SYNCING == mContentSyncService.mSyncStatus)
		{
			showProgress(mMyTripSyncLayout, progress, totalSize);
		}
	}
	
	/**
	 * Hides the section's status texts and shows its progress bar. The meaning of totalSize
	 * depends on the section: a photo count for photos and a size that is divided by 1024 to give
	 * megabytes for map and reviews.
	 */
	private void showProgress(LinearLayout layout, int progress, int totalSize)
	{		
		TextView contentUpdatesAvailableTextView = ((TextView)layout.findViewById(R.id.updatesAvailable));
		
		// Not every section has all three status views, so missing ones are skipped instead of
		// dereferenced.
		if(contentUpdatesAvailableTextView != null)
		{
			contentUpdatesAvailableTextView.setVisibility(View.GONE);
		}
		
		TextView contentUpdatesCompleteTextView = ((TextView)layout.findViewById(R.id.contentUpdated));
		
		if(contentUpdatesCompleteTextView != null)
		{		
			contentUpdatesCompleteTextView.setVisibility(View.GONE);
		}
		
		TextView contentSyncedTextView = ((TextView)layout.findViewById(R.id.contentSynced));
		
		if(contentSyncedTextView != null)
		{		
			contentSyncedTextView.setVisibility(View.GONE);
		}
		
        ((ViewGroup)layout.findViewById(R.id.progressBarLayout)).setVisibility(View.VISIBLE);
        
        ((ProgressBar)layout.findViewById(R.id.progressBar)).setProgress(progress);
        
        TextView progressBarTextView = ((TextView)layout.findViewById(R.id.progressBarText));
        
		// The progress value is treated as a percentage both for the bar and for the text.
		String details = progress + "%, ";
		float totalSizeInMB = (float)totalSize / 1024;

		if(layout == mPhotosUpdateLayout)
		{
			int totalPhotos = totalSize;
			// Derives the number of photos done from the percentage; for example 40 percent of 250
			// photos gives 100, shown as "40%, 100 of 250 photos".
			int electedProgress = (int)(totalPhotos * (progress / 100.0f));

			details += electedProgress + " of " + totalPhotos + " photos";
		}
		else if(layout == mMyTripSyncLayout)
		{
			// The user-data section drops the percentage text entirely and shows the syncing label
			// followed by the helper's photo count text.
			details = getString(R.string.syncing_my_trip);
			
			if(mContentSyncService != null)
				details += mContentSyncService.mCountPhotosString;
		}
		else
		{
			// For example progress 40 with totalSize 20480 gives 8192, so 8192 / 1024 = 8.0 and
			// 20480 / 1024 = 20.0, both passed with 1 to MathUtil.round before "MB of" joins them.
			float electedProgress = totalSize * (progress / 100.0f);
	        float electedProgressInMB = electedProgress / 1024;
			details += MathUtil.round(electedProgressInMB, 1) + "MB of " + MathUtil.round(totalSizeInMB, 1) + "MB";
		}
				        
        progressBarTextView.setText(details + " ");
	}
	
	/**
	 * Writes a two-line label: the updates-available string in bold, then the date in parentheses
	 * formatted with the "MMM dd, yyyy" pattern in the default locale.
	 */
	private void showLastUpdated(long time, TextView textView) 
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        
        String date = sdf.format(time);
        String details = "(Last Update: " + date + ")";
        String updates = getString(R.string.updates_available) + "\n";
                
        String text = updates;
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        
        SpannableStringBuilder sb = new SpannableStringBuilder( text + details);   
        // The bold span ends after the first line's newline, so the date line stays in normal
        // weight.
        sb.setSpan(bold, 0, updates.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
        
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setText(sb);
    }

    /**
     * Marks a section as finished: hides progress and available texts and shows a grey italic
     * "Updated" line with a check icon. Sections without a contentUpdated view instead reveal
     * contentSynced, and only for a signed-in user.
     */
    private void showUpdatedContent(LinearLayout layout, Long dbUpdatedTime)
    {
    	try
    	{
	    	((ViewGroup)layout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);
	    	
	    	TextView contentUpdatesAvailableTextView = ((TextView)layout.findViewById(R.id.updatesAvailable));
			
			if(contentUpdatesAvailableTextView != null)
			{
				contentUpdatesAvailableTextView.setVisibility(View.GONE);
			}		
	    	
	    	TextView textView = (TextView)layout.findViewById(R.id.contentUpdated);
	    	
			if(textView != null)
			{
				textView.setTextColor(Color.GRAY);
				textView.setTypeface(null, Typeface.ITALIC);
				 
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dbUpdatedTime);
				// A time from today shows only the clock time, such as "Updated: Today, 9:05 AM";
				// any other day shows the full date.
				if(DateUtil.isToday(calendar))
				{
					SimpleDateFormat sdf = new SimpleDateFormat("h:mm aaa");
			        String time = sdf.format(dbUpdatedTime);
			        textView.setText("Updated: Today, " + time);
				}
				else
				{
			        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
			        String date = sdf.format(dbUpdatedTime);				
			        textView.setText("Updated: " + date);
				}
				
				Drawable drawable = getResources().getDrawable(R.drawable.icon_check);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				textView.setVisibility(View.VISIBLE);
			}
			else
			{
				// The fallback is reached for layouts lacking a contentUpdated view; the login
				// check keeps the synced text hidden for signed-out users, whose section shows the
				// sign-in prompt instead.
				textView = (TextView)layout.findViewById(R.id.contentSynced);			
				if(textView != null && UserLoginHelper.isUserLoggedIn())
				{
					textView.setVisibility(View.VISIBLE);
				}
			}
    	}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
	/**
	 * Replaces a content section's progress and available texts with a red, bold interruption
	 * message chosen by the helper's error status; posted to the UI thread because it is called
	 * from the error callback path.
	 */
	private void showUpdatedContentError(final LinearLayout layout, final int status) 
	{
		runOnUiThread(new Runnable() 
        {
            @Override
            public void run()
            {
            	try
            	{
	            	((ViewGroup)layout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);	        	
					((TextView)layout.findViewById(R.id.updatesAvailable)).setVisibility(View.GONE);
					TextView textView = (TextView)layout.findViewById(R.id.contentUpdated);
					textView.setTextColor(Color.RED);
					textView.setTypeface(null, Typeface.BOLD);								
					textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_warning_badge), null);
					
					// Each known status gets its own second line; any status not listed falls to
					// the unknown-error text.
					if(status == ContentSyncHelper.ERROR_STATUS_IO)
					{
						String error = "Update Interrupted \n" + "Can't write data";
						textView.setText(error);
					}
					else if(status == ContentSyncHelper.ERROR_STATUS_NETWORK)
					{
						String error = "Update Interrupted \n" + "Network Error";
						textView.setText(error);
					}
					else if(status == ContentSyncHelper.ERROR_STATUS_FILE_CORRUPTED)
					{
						String error = "Update Interrupted \n" + "File Corrupted Error";
						textView.setText(error);
					}
					else if(status == ContentSyncHelper.ERROR_STATUS_STORAGE_FULL)
					{
						String details = "Update Interrupted \n" + "No space left...";
						// Switched to normal weight so the bold span below can set the first part
						// apart from the " more >" hint.
						textView.setTypeface(null, Typeface.NORMAL);								
						String text = " more >";
						StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
						
						SpannableStringBuilder sb = new SpannableStringBuilder( details + text);   
						sb.setSpan(bold, 0, details.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE );
						
						textView.setText(sb);			

						// Only the storage-full case becomes tappable here, opening the
						// explanation dialog.
						enableDetailedErrorMsg(status, textView);
					}
					else
					{
						String error = "Update Interrupted \n" + "Unknown Error";
						textView.setText(error);
					}
					
					textView.setVisibility(View.VISIBLE);
            	}
				catch(Exception e)
				{
					e.printStackTrace();
				}
            }
        });
	}

	/**
	 * Attaches a click that opens a dialog with an OK button that only closes it; for any status
	 * other than the two checked, the text view is left unchanged.
	 */
	private void enableDetailedErrorMsg(final int status, TextView textView) 
	{
		// 4: no space left, 1: can't write data
		if(status == ContentSyncHelper.ERROR_STATUS_STORAGE_FULL || status == ContentSyncHelper.ERROR_STATUS_IO)
		{
			textView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ContentSyncActivity.this);
					builder.setTitle("Error");
					builder.setMessage("Not enough space on the device to complete the update successfully.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{ 
						public void onClick(DialogInterface dialog, int id) 
						{
						}
					});
					builder.create().show();
				}
			});            					
		}
	}
	
	private void enableDetailedServerErrorMsg(final String serverMesg, TextView textView, int resolution) 
	{
		// Resolution is a bit set tested by masking; the login flag is checked first, so when both
		// flags are set the login dialog is the one attached.
		if((resolution & ErrorResolution.LOGIN.getValue()) == ErrorResolution.LOGIN.getValue()) 
		{
			textView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ContentSyncActivity.this);
					builder.setTitle("Sync Error");
					builder.setMessage(serverMesg)
							.setPositiveButton(R.string.login, new DialogInterface.OnClickListener()
					{ 
						public void onClick(DialogInterface dialog, int id) 
						{
	    					Intent openLoginPopup = new Intent(ContentSyncActivity.this, LoginFacebookActivity.class);
	    					openLoginPopup.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(ContentSyncActivity.this));
	    					// Started without a request code, so onActivityResult does not run for
	    					// it; the screen refreshes through onResume when the user returns.
	    					startActivity(openLoginPopup);
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.dismiss();
			            }
			        });
					builder.create().show();
				}
			});
		} 
		else if((resolution & ErrorResolution.SHOW_MESSAGE.getValue()) == ErrorResolution.SHOW_MESSAGE.getValue()) 
		{
			textView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View view)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ContentSyncActivity.this);
					builder.setTitle("Sync Error");
					builder.setMessage(serverMesg).setPositiveButton("OK", new DialogInterface.OnClickListener()
					{ 
						public void onClick(DialogInterface dialog, int id) 
						{
						}
					});
					builder.create().show();
				}
			});
		}
	}	
    
	/**
	 * Converts the time to an SQL-style date string and formats it with the app's short date
	 * helper, prefixed by the last-update label.
	 */
	private void showLastUpdatedDateOnly(long timeInMillis, TextView textView) 
    {  
        String LastUpdate = CGDateHelper.getFormatedDateShort(this, DateUtil.longToSqlDateFormat(timeInMillis));
        textView.setText(getString(R.string.last_update) + " " + LastUpdate);
    }

	/**
	 * Puts every section into a neutral state before initUpdateView decides what each one shows;
	 * the user-data section's synced text is checked for null before it is hidden.
	 */
	private void hideLayouts()
	{
		((ViewGroup)mMapUpdateLayout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);        
        ((ViewGroup)mReviewsUpdateLayout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);        
        ((ViewGroup)mPhotosUpdateLayout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE); 
        ((ViewGroup)mMyTripSyncLayout.findViewById(R.id.progressBarLayout)).setVisibility(View.GONE);
        
        ((TextView)mMapUpdateLayout.findViewById(R.id.updatesAvailable)).setVisibility(View.GONE);
        ((TextView)mReviewsUpdateLayout.findViewById(R.id.updatesAvailable)).setVisibility(View.GONE);
        ((TextView)mMapUpdateLayout.findViewById(R.id.updatesAvailable)).setVisibility(View.GONE);
        
        ((TextView)mPhotosUpdateLayout.findViewById(R.id.contentUpdated)).setVisibility(View.GONE);
        ((TextView)mReviewsUpdateLayout.findViewById(R.id.contentUpdated)).setVisibility(View.GONE); 
        ((TextView)mMapUpdateLayout.findViewById(R.id.contentUpdated)).setVisibility(View.GONE); 
        
        TextView contentSyncedTextView = ((TextView)mMyTripSyncLayout.findViewById(R.id.contentSynced));
        
        if(contentSyncedTextView != null)
        {        	
        	contentSyncedTextView.setVisibility(View.GONE);
        }        
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the login request code with RESULT_OK leads to a refresh; cancelled logins leave
		// the sign-in prompt as it is.
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == RESULT_LOGIN_REQUEST_CODE)
		{
			if(resultCode == RESULT_OK)
			{
				// The login may have changed the signed-in state, so the button and user-data
				// section are rebuilt without redoing the content sections.
				showUpdateText();
			}
		}
	}

	@Override
	public void onStepCompleteSuccessfully(final int step)
	{
		// Posted to the UI thread because it updates views from a helper callback.
		runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				// step 1: map, 2: reviews, 3: photos, 0: user data
				if(step == ContentSyncHelper.STEP_MAP)
				{
					// The time is read fresh from preferences because the helper is expected to
					// have just stored it for the finished step; a null value is absorbed by
					// showUpdatedContent's catch.
					Long mapLastUpdated = (Long) PreferenceHelper.get(getApplicationContext(), "MAP_DB_LAST_UPDATED_TIME");
					showUpdatedContent(mMapUpdateLayout, mapLastUpdated);
				}
				else if (step == ContentSyncHelper.STEP_DB)
				{
					Long reviewsLastUpdated = (Long) PreferenceHelper.get(getApplicationContext(), "DB_LAST_UPDATED_TIME");
					showUpdatedContent(mReviewsUpdateLayout, reviewsLastUpdated);
					
				}
				else if (step == ContentSyncHelper.STEP_PHOTO)
				{
					Long photoLastUpdated = (Long) PreferenceHelper.get(getApplicationContext(), "PICTURES_LAST_UPDATED_TIME");
					showUpdatedContent(mPhotosUpdateLayout, photoLastUpdated);
					
				}
				else if (step == ContentSyncHelper.STEP_SYNC)
				{
					Long userDatalastUpdated = (Long) PreferenceHelper.get(getApplicationContext(), "LAST_SYNC_TIME");					
					
					// The user-data layout takes the fallback branch of showUpdatedContent when it
					// lacks a contentUpdated view, so this time is only used if such a view
					// exists.
					showUpdatedContent(mMyTripSyncLayout, userDatalastUpdated);
				}
			}			
		});
	}

	@Override
	public void onContentUpdateError() 
	{
		// Re-reads the helper's failure statuses, so every section currently marked failed is
		// redrawn, not only the one that just failed.
		checkForErrors();		
	}

	/**
	 * The screen shows nothing from the app configuration, so this callback does no work here.
	 */
	@Override
	public void onAppConfigDownloaded()
	{
	}
}
