/*
 * Full-screen photo gallery for one point of interest. It loads the first page of photos from the
 * network and falls back to a cache, shows them in a swipeable gallery, and fetches further pages
 * as the selection nears the end of the loaded list. Control runs onCreate → initView → either a
 * retained container or the InitPhotoGallery task → initGallery, which builds the adapter; each
 * selection then runs onPictureSelected, which fills the captions and may start GetMorePhotos.
 * mPhotosContainer is the shared photo list, and mFullScreenMode with mFulScreenModeTimer decides
 * when the header, caption and grid button are hidden, either after a period without touches or on
 * a single tap.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIPhotoGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.POIPhotoHelper;
import com.fendario.android.lib.cityguide.io.POIPhotoContainerIO;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.views.PhotoGalleryView;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class POIPhotoGalleryActivity extends CGActivity {
	/**
	 * How many small preview images are put on the grid button.
	 */
	private static final	int						THUMBNAIL_NB_FOR_GRID_BUTTON	= 3;
	/**
	 * Page size for every photo request, also used in checkIfMorePhotosNeedToBeDownload as the
	 * look-ahead distance that triggers the next page.
	 */
	private static final	int						REQUEST_PHOTO_LIMIT			= 20;
	/**
	 * Delay after the last touch release before the header, caption and grid button are hidden.
	 */
	private static final	int						FADE_OUT_TIMER				= 8000; // milliseconds
	/**
	 * Duration passed to every fade in or fade out of the overlay views.
	 */
	private static final	int						ANIMATION_TIME				= 400;
	
	public static final		String					INTENT_PHOTOS_CONTAINER		= "INTENT_PHOTOS_CONTAINER";
	public static final		String					INTENT_POI_ID				= "POI_ID";
	/**
	 * Rewritten on every selection by onPictureSelected, so a later initGallery on the same intent
	 * reopens at the same photo.
	 */
	public static final		String					INTENT_SELECTED_MEDIA_ID	= "SELECTED_MEDIA_ID";
	
	private MPointOfInterest					mPoi;
	private int									mSelectedMediaId;
	
	private ViewGroup							mShowMorePhotosLayout;
	private ViewGroup							mCaptionMainLayout;
	private ViewGroup							mCaptionLayout;
	private TextView							mPhotoDateAndUser;
	private TextView							mCaption;
	private PhotoGalleryView					mGalleryView;
	/**
	 * Starts empty so code that reads mPhotos before loading finishes sees zero photos.
	 * InitPhotoGallery, the retained instance or onNewIntent replace it, and GetMorePhotos appends
	 * into its list.
	 */
	private POIPhotoContainerIO					mPhotosContainer = new POIPhotoContainerIO();
	private POIPhotoGalleryAdapter				mAdapter;
	private LinearLayout						mThumbnailPreviewLayout;
	private POIPhotoHelper						mPOIPhotoHelper;
	private GestureDetector						mGestureDetector;
	/**
	 * Holds the pending fade-out countdown; it is reset to null by the task once the views have
	 * been hidden.
	 */
	private Timer								mFulScreenModeTimer;
	/**
	 * True while the header, caption and grid button are hidden. scheduleFadeOutLayoutTimer does
	 * nothing while it is set.
	 */
	private boolean								mFullScreenMode			= false;
	private GetMorePhotos						mGetMorePhotosAsyncTask;
	private ViewGroup							mHeader;
	private ProgressBar							mLocading;
	/**
	 * Incremented on each gallery selection callback and sent to analytics in onDestroy.
	 */
	private int									mSwipeCount			= 0;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A press cancels any pending fade-out and a release restarts the full countdown, so the
		// overlay never hides while a finger is down. Every event also goes to the gesture
		// detector before normal dispatch, so single taps are seen even when child views consume
		// them.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mFulScreenModeTimer != null) {
					mFulScreenModeTimer.cancel();
				}
				break;
				
			case MotionEvent.ACTION_UP:
				scheduleFadeOutLayoutTimer();
				break;
		}
		
		// let the gesture detector check for a single tap
		mGestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// slide out transition
		overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// load layout
		setContentView(R.layout.poi_photo_gallery);
		
		// get POI
		mPoi = MPointOfInterest.getByServerId(getIntent().getIntExtra(INTENT_POI_ID, 0)); 
		mPoi.fetchPictures();
		
		// Built before any view setup, because dispatchTouchEvent calls it on every touch with no
		// null check.
		mGestureDetector = new GestureDetector(new MyGestureDetector());
		mPOIPhotoHelper = new POIPhotoHelper();

		// init gallery
		initHeader();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		AnalyticsHelper.trackEvent(this, "photoSwipeCount", "" + mSwipeCount);
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// check for photo container passed with the intent
		POIPhotoContainerIO photoContainerFromSavedInstanceState = (POIPhotoContainerIO) intent.getSerializableExtra(INTENT_PHOTOS_CONTAINER);
		if (photoContainerFromSavedInstanceState != null) {
			mPhotosContainer = photoContainerFromSavedInstanceState;
		}
				
		// set new intent
		setIntent(intent);
		
		// init gallery
		initGallery();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns the container only once the gallery has an adapter, meaning loading finished.
		// Otherwise null is returned, so the recreated activity starts a fresh load in initView.
		if (mAdapter == null) {
			return null;
		}
		return mPhotosContainer;
	}
	
	/* 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// reshow caption layouts
		showCaptions(false);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// cancel timer
		if (mFulScreenModeTimer != null) {
			mFulScreenModeTimer.cancel();
			mFulScreenModeTimer.purge();
		}
	}
	
	/**
	 * Adds a 40dp square, center-cropped preview with a 5dp right margin. Null bitmaps, as from a
	 * failed load, are ignored.
	 */
	private void addThumnailPreviewToGridButton(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		
		// create thumbnail view
		ImageView photoView = new ImageView(this);
		int sizeInPixels = (int) DrawUtils.getPixelsFromDip(40, getResources());
		LayoutParams params = new LayoutParams(sizeInPixels, sizeInPixels);
		params.setMargins(0, 0, (int) DrawUtils.getPixelsFromDip(5, getResources()), 0);
		photoView.setLayoutParams(params);
		photoView.setScaleType(ScaleType.CENTER_CROP);
		photoView.setImageBitmap(bitmap);
		
		// add to grid button layout
		mThumbnailPreviewLayout.addView(photoView);
	}
	
	private void checkIfMorePhotosNeedToBeDownload(int selectedPosition) {
		// Example with pages of 20 and a total of 45: offset 0 and 20 photos loaded give
		// nextOffset 20 < 45. Selecting position 1 gives 1+20=21 > 20, so the page at offset 20 is
		// fetched. At offset 40, nextOffset 60 ≥ 45 and no more requests are made.
		int nextOffset =  mPhotosContainer.mOffset + REQUEST_PHOTO_LIMIT;
		
		// check if we have all photos
		if (selectedPosition + REQUEST_PHOTO_LIMIT > mPhotosContainer.mPhotos.size() && nextOffset < mPhotosContainer.mTotal) {
			// not all photos have been downloaded, download more
			if (mGetMorePhotosAsyncTask == null || mGetMorePhotosAsyncTask.getStatus() != Status.RUNNING) {
				// make sure network is available
				if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
					mGetMorePhotosAsyncTask = new GetMorePhotos();
					mGetMorePhotosAsyncTask.execute(nextOffset);
				}
			}
		}
	}
	
	private void initGallery() {
		// if a photo is selected check for it, if no photo is selected, then show first image
		mSelectedMediaId = getIntent().getIntExtra(INTENT_SELECTED_MEDIA_ID, 0);
		
		// show more photos layout if needed
		showGridButtonLayout();
		
		// set gallery adapter
		mGalleryView = (PhotoGalleryView) findViewById(R.id.gallery);
		mAdapter = new POIPhotoGalleryAdapter(POIPhotoGalleryActivity.this, R.id.gallery, mPhotosContainer.mPhotos, mGalleryView, mCaptionMainLayout);
		mGalleryView.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				onPictureSelected(position);
				mSwipeCount += 1;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		
		// get position to show
		int position = 0;
		// Searches for the chosen media id. When no photo matches, the loop ends with position
		// equal to the list size; for example, with 5 photos position becomes 5 and is reset to 0.
		if (mSelectedMediaId > 0) {
			for (MMedia media : mPhotosContainer.mPhotos) {
				if (media.mediaId == mSelectedMediaId) {
					break;
				}
				
				position += 1;
			}
			if (position >= mPhotosContainer.mPhotos.size()) {
				position = 0;
			}
		}
		
		mGalleryView.setAdapter(mAdapter);
		mGalleryView.setSelection(position);
		
		// set fade out timer
		scheduleFadeOutLayoutTimer();
	}
	
	private void initHeader() {
		// set title
		TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
		headerTitle.setText(getString(R.string.photo));
		
		// set title on right button
		Button headerRightButton = (Button) findViewById(R.id.headerRightButton);
		headerRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done reports RESULT_OK and closes with the same slide-out as the back key.
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
			}
		});
		headerRightButton.setText(getString(R.string.done));
	}
	
	private void initView() {
		mHeader = (ViewGroup) findViewById(R.id.header);
		mLocading = (ProgressBar) findViewById(R.id.loading);
		mPhotoDateAndUser = (TextView) findViewById(R.id.photoDateAndUser);
		mShowMorePhotosLayout = (ViewGroup) findViewById(R.id.photoGridLayout);
		mCaptionMainLayout = (ViewGroup) findViewById(R.id.photoCaptionMainLayout);
		mCaptionLayout = (ViewGroup) findViewById(R.id.photoCaptionLayout);
		mCaption = (TextView) findViewById(R.id.photoCaption);
		// hide image caption
		mCaption.setVisibility(View.GONE);
		mThumbnailPreviewLayout = (LinearLayout) findViewById(R.id.thumbnailPreviewLayout);

		// check for photo container
		POIPhotoContainerIO photoContainerFromSavedInstanceState = (POIPhotoContainerIO) getLastNonConfigurationInstance();
		if (photoContainerFromSavedInstanceState == null) {
			// need to load photos
			new InitPhotoGallery().execute();
			
		} else {
			mPhotosContainer = photoContainerFromSavedInstanceState;
			initGallery();
		}
	}
	
	private void onPictureSelected(int position) {
		MMedia media = null;
		try {
			// Any exception from getItem is logged and treated like a missing item, leaving the
			// captions unchanged.
			media = mAdapter.getItem(position);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (media == null) {
			return;
		}

		// set selected media id
		getIntent().putExtra(INTENT_SELECTED_MEDIA_ID, media.mediaId);
		
		// set date and user if available
		final String SEPARATOR = ", ";
		final String BY = getString(R.string.by);
		String dateAndUser = new String();
		String caption = new String();
		
		// check for caption
		if (media.title != null && media.title.length() > 0) {
			caption = media.title.trim();
			mCaption.setText(caption);
			mCaption.setVisibility(View.VISIBLE);
			
		} else {
			mCaption.setVisibility(View.GONE);
		}
		
		// check published date
		if (media.publishedDate != null && media.publishedDate.length() > 0) {
			// The published date is read with this pattern and shown as short month and year text.
			// A value that fails to parse is logged and left out of the line.
			SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			SimpleDateFormat friendlyFormat = new SimpleDateFormat("MMM yyyy");
			
			try {
				Date date = iso8601Format.parse(media.publishedDate);
				dateAndUser += friendlyFormat.format(date);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// check for user name
		if (media.mTAUser != null && media.mTAUser.username != null && media.mTAUser.username.length() > 0) {
			// The separator is added only when a date is present, giving either "<month year>,
			// <by> <name>" or just "<by> <name>".
			if (dateAndUser.length() > 0) {
				dateAndUser += SEPARATOR;
			}
			
			dateAndUser += BY + " " + media.mTAUser.username;
		}
		
		// check if one exists
		if (dateAndUser != null && dateAndUser.length() > 0) {
			mPhotoDateAndUser.setText(dateAndUser);
			mPhotoDateAndUser.setVisibility(View.VISIBLE);
		} else {
			mPhotoDateAndUser.setVisibility(View.GONE);
		}
		
		// check if there are any information to show caption layout
		if ((dateAndUser == null || dateAndUser.length() == 0) && (caption == null || caption.length() == 0)) {
			mCaptionLayout.setVisibility(View.GONE);
		} else if (!mFullScreenMode) {
			mCaptionLayout.setVisibility(View.VISIBLE);
		}
		
		// preload photo if needed
		checkIfMorePhotosNeedToBeDownload(position);
	}
	
	/**
	 * Does nothing in full-screen mode. Otherwise it cancels any earlier timer so only the latest
	 * countdown fires. The task runs on the Timer's own thread and posts to the UI thread, because
	 * views may only be changed there.
	 */
	private void scheduleFadeOutLayoutTimer() {		
		if (mFullScreenMode) {
			return;
		}
		
		TimerTask fadeOutLayoutsTask = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showFullScreenMode(true);
						mFulScreenModeTimer = null;
					}
				});
			}
		};
		if (mFulScreenModeTimer != null) {
			mFulScreenModeTimer.cancel();
		}
		mFulScreenModeTimer = new Timer();
		mFulScreenModeTimer.schedule(fadeOutLayoutsTask, FADE_OUT_TIMER);
	}
	
	/**
	 * Brings back the overlay. The caption is shown if the selected photo has any non-null user
	 * name, title or date; the grid button appears only with more than one photo. Exceptions from
	 * reading the selection are logged and skipped.
	 */
	private void showCaptions(boolean animate) {
		if (mAdapter == null || mGalleryView == null) {
			return;
		}

		try {
			// if there is any information to show
			if (mAdapter.getCount() > 0) {
				MMedia media = mAdapter.getItem(mGalleryView.getSelectedItemPosition());
				if (media != null) {
					if (media.mTAUser != null && media.mTAUser.username != null 
						|| media.title != null 
						|| media.publishedDate != null) {
						if (animate) {
							TAAnimationUtil.fadein(mCaptionLayout, ANIMATION_TIME);
						}
		    			mCaptionLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (mPhotosContainer.mPhotos.size() > 1) {
			if (animate) {
				TAAnimationUtil.fadein(mShowMorePhotosLayout, ANIMATION_TIME);
			}
			mShowMorePhotosLayout.setVisibility(View.VISIBLE);
		}
		
		if (animate) {
			TAAnimationUtil.fadein(mHeader, ANIMATION_TIME);
		}
		mHeader.setVisibility(View.VISIBLE);
		
		// change flag
		mFullScreenMode = false;
		
		// set fade out timer
		scheduleFadeOutLayoutTimer();
	}
	
	/**
	 * Fades only the parts that are currently visible, then sets all three to GONE even without
	 * animation, and marks full-screen mode.
	 */
	private void showFullScreenMode(boolean animate) {
		if (animate) {
			if (mCaptionLayout.getVisibility() == View.VISIBLE) {
				TAAnimationUtil.fadeout(mCaptionMainLayout, ANIMATION_TIME);
			}
			if (mShowMorePhotosLayout.getVisibility() == View.VISIBLE) {
				TAAnimationUtil.fadeout(mShowMorePhotosLayout, ANIMATION_TIME);
			}
			if (mHeader.getVisibility() == View.VISIBLE) {
				TAAnimationUtil.fadeout(mHeader, ANIMATION_TIME);
			}
		}
		mCaptionLayout.setVisibility(View.GONE);
		mShowMorePhotosLayout.setVisibility(View.GONE);
		mHeader.setVisibility(View.GONE);
		
		// change flag
		mFullScreenMode = true;
	}
	
	private void showGridButtonLayout() {
		// With zero or one photo there is nothing else to browse, so the button stays hidden.
		if (mPhotosContainer.mPhotos.size() <= 1) {
			mShowMorePhotosLayout.setVisibility(View.GONE);
			return;
		}
		
		// show grid button text
		TextView gridText = ((TextView) findViewById(R.id.gridText));
		if (NetworkInfoUtils.isNetworkConnectivityAvailable(POIPhotoGalleryActivity.this)) {
			gridText.setText(getString(R.string.all) + " " + getString(R.string.photos));
		} else {
			gridText.setText(getString(R.string.offline_photos));
		}
		mShowMorePhotosLayout.setVisibility(View.VISIBLE);
		
		// add preview images if there is any
		if (mThumbnailPreviewLayout.getChildCount() == 0) {
			new ShowThumbnailsWhenMorePhotosAvailable().execute();
		}
		
		mShowMorePhotosLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passes the POI id, the whole loaded container and the current position, so the
				// grid starts from the photos already fetched.
				Intent poiPhotoGridIntent = new Intent(POIPhotoGalleryActivity.this, POIPhotoGridActivity.class);
				poiPhotoGridIntent.putExtra(INTENT_POI_ID, mPoi.pointOfInterestServerId);
				poiPhotoGridIntent.putExtra(INTENT_PHOTOS_CONTAINER, mPhotosContainer);
				poiPhotoGridIntent.putExtra("SELECTED_MEDIA_POSITION", mGalleryView.getSelectedItemPosition());
				POIPhotoGalleryActivity.this.startActivity(poiPhotoGridIntent);
			}
		});
	}
	
	/**
	 * Loads one page at the given offset in the background and records the offset and page size on
	 * it. It returns null if the activity is finishing or the request throws.
	 */
	private class GetMorePhotos extends AsyncTask<Integer, Void, POIPhotoContainerIO> {
		
		@Override
		protected POIPhotoContainerIO doInBackground(Integer... params) {
			int offset = 0;
			if (params.length > 0 && params[0] != null) {
				offset = params[0];
			}
			
			if (isFinishing()) {
				return null;
			}
			
			POIPhotoContainerIO container = null;
			try {
				container = mPOIPhotoHelper.getPhotos(mPoi.pointOfInterestServerId, offset, REQUEST_PHOTO_LIMIT);
				container.mOffset = offset;
				container.mLimit = REQUEST_PHOTO_LIMIT;
				container.mPhotos = POIPhotoHelper.removeDuplicatedPhotos(container.mPhotos);
				return container;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(POIPhotoContainerIO container) {
			super.onPostExecute(container);
			
			if (container == null) {
				return;
			}
			
			try {
				if (container.mPhotos.size() == 0) {
					return;
				}
				
				// A page with no photos returns early and leaves mOffset unchanged, so the same
				// offset is asked for again on a later selection.
				mPhotosContainer.mPhotos.addAll(container.mPhotos);
				mPhotosContainer.mOffset = container.mOffset;
				mPhotosContainer.mLimit = container.mLimit;
				
				if (mAdapter == null) {
					return;
				}
				
				mAdapter.notifyDataSetChanged();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads the first page from the network and caches it if it has photos. If the result is
	 * missing or empty it reads the cache, and if that is also missing it uses an empty container.
	 * The POI's first picture is then put at the front and the list passes through
	 * removeDuplicatedPhotos.
	 */
	private class InitPhotoGallery extends AsyncTask<Void, Void, POIPhotoContainerIO> {
		@Override
		protected POIPhotoContainerIO doInBackground(Void... params) {
			// check for network
			POIPhotoContainerIO photosContainer = null;
			if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
				photosContainer = mPOIPhotoHelper.getPhotos(mPoi.pointOfInterestServerId, 0, REQUEST_PHOTO_LIMIT);
				if (photosContainer != null && photosContainer.mPhotos.size() > 0) {
					// cache photo container
					mPOIPhotoHelper.cachePhotosResponse(photosContainer, mPoi.pointOfInterestServerId);
				}
			}
			
			// fall back to cache if nothing was loaded
			if (photosContainer == null || photosContainer.mPhotos.size() == 0) {
				photosContainer = mPOIPhotoHelper.getPhotosResponseFromCache(mPoi.pointOfInterestServerId);
			}
			
			// make new container if needed
			if (photosContainer == null) {
				photosContainer = new POIPhotoContainerIO();
			}
			
			// add main photo
			if (mPoi.mPictures.size() > 0) {
				photosContainer.mPhotos.add(0, mPoi.mPictures.get(0));
			}
			
			photosContainer.mPhotos = POIPhotoHelper.removeDuplicatedPhotos(photosContainer.mPhotos);
			
			return photosContainer;
		}
		
		@Override
		protected void onPostExecute(POIPhotoContainerIO photosContainer) {
			super.onPostExecute(photosContainer);
			mPhotosContainer = photosContainer;
			
			// init gallery
			initGallery();
			
			// hide loading
			mLocading.setVisibility(View.GONE);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner stays visible until onPostExecute has built the gallery.
			mLocading.setVisibility(View.VISIBLE);
		}
	}
	
	private class MyGestureDetector extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!mFullScreenMode) {
				showFullScreenMode(true);
				
			} else {
				showCaptions(true);
			}
			
			return super.onSingleTapConfirmed(e);
		}
	}
	
	/**
	 * onPreExecute collects up to three non-empty small-picture URLs on the UI thread, and the
	 * background step reads them from local storage. If none were found locally, the first three
	 * photos are requested remotely and each is added as its callback arrives; otherwise the local
	 * bitmaps are shown.
	 */
	private class ShowThumbnailsWhenMorePhotosAvailable extends AsyncTask<Void, Void, List<Bitmap>> {
		private List<String> mThumbnailUrls = new ArrayList<String>();
		
		@Override
		protected List<Bitmap> doInBackground(Void... params) {
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			for (String url : mThumbnailUrls) {
				Bitmap bitmap = mPOIPhotoHelper.getPhotoLocally(url);
				if (bitmap != null) {
					bitmaps.add(bitmap);
				}
			}
			
			return bitmaps;
		}

		@Override
		protected void onPostExecute(List<Bitmap> bitmaps) {
			super.onPostExecute(bitmaps);
			
			if (bitmaps.size() == 0) {
				// download and show preview
				int count = 0;
				for (MMedia photo : mPhotosContainer.mPhotos) {
					// Stops after three requests. The loop counts photos, not successful loads, so
					// fewer previews may appear.
					if (count == THUMBNAIL_NB_FOR_GRID_BUTTON) {
						return;
					}
					
					mPOIPhotoHelper.getPhotoRemotely(photo.smallPicture, true, new POIPhotoHelper.PhotoLoadedListerner() {
						@Override
						public void onPhotoLoaded(String url, Bitmap bitmap) {
							addThumnailPreviewToGridButton(bitmap);
						}
					});
					
					count += 1;
				}
				
			} else {
				// show preview
				for (Bitmap bitmap : bitmaps) {
					addThumnailPreviewToGridButton(bitmap);
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// get thumbnail URLs
			int count = 0;
			for (MMedia photo : mPhotosContainer.mPhotos) {
				// Exits once three URLs are collected. Photos without a small-picture URL do not
				// count toward the three.
				if (count == THUMBNAIL_NB_FOR_GRID_BUTTON) {
					return;
				}
				
				if (photo.smallPicture != null && photo.smallPicture.length() > 0) {
					mThumbnailUrls.add(photo.smallPicture);
					count += 1;
				}
			}
		}
	}
}
