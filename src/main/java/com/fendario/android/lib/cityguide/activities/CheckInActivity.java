/*
 * Builds and submits a check-in at a place: a server point of interest found by id, a saved user
 * place found by id, or a new user place described by intent extras. onCreate resolves which place
 * applies and calls initView, which wires up the comment hint, the photo placeholder or gallery,
 * the Facebook share toggle and the submit button. Photo results arrive in onActivityResult and go
 * to ImageCaptureHelper with a CheckInLoadThumbnailAsyncTask; loadThumbnail writes the image files
 * in the background, and the task's post step then adds an MMedia to the check-in. A single
 * MCheckIn holds the comment, photos and current image file, and it is carried across
 * configuration changes. Submitting saves the check-in, its media and pending share rows, then
 * DelayAsyncTask syncs, waits and finishes the activity.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CheckInImageGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageCaptureHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.SwipeGalleryView;
import com.fendario.android.lib.common.helpers.ImageHelper;
import com.fendario.android.lib.common.helpers.KeyboardHelper;
import com.fendario.android.lib.common.helpers.PreferenceHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.IOException;

import org.apache.commons.lang.WordUtils;

public class CheckInActivity extends CGActivity {

	/**
	 * Pixel-count cap (width times height) passed to createDownSampledBitmap for the preview
	 * bitmap, which is also saved as the large copy. 1000000 is about a 1000 by 1000 image.
	 */
	public static final int MAX_PIXELS_FOR_PREVIEW_IMAGE = 1000000;
	/**
	 * Pixel cap of 65536 for the thumbnail, which is decoded from the saved large copy.
	 */
	public static final int MAX_PIXELS_FOR_THUMBNAIL_IMAGE = (256 * 256);

	/**
	 * Extra holding the server id of the point of interest. It reads as 0 when absent and is used
	 * only when no custom place extras are given.
	 */
	public static final String INTENT_POI_ID = "INTENT_POI_ID";
	/**
	 * When true, submitting shows the success toast and restarts HomeActivity with CLEAR_TOP
	 * before this activity finishes.
	 */
	public static final String INTENT_GO_HOME_ON_FINISH = "INTENT_GO_HOME";

	/**
	 * A non-empty custom name extra makes a new user place from the name, address and coordinate
	 * extras. Otherwise a non-zero custom id loads a saved user place.
	 */
	public static final String INTENT_CUSTOM_POI_ID = "INTENT_CUSTOM_POI_ID";
	public static final String INTENT_CUSTOM_POI_NAME = "INTENT_CUSTOM_POI_NAME";
	public static final String INTENT_CUSTOM_POI_ADDRESS = "INTENT_CUSTOM_POI_ADDRESS";
	public static final String INTENT_CUSTOM_POI_LAT = "INTENT_CUSTOM_POI_LAT";
	public static final String INTENT_CUSTOM_POI_LON = "INTENT_CUSTOM_POI_LON";

	/**
	 * Set only when neither custom extra applies, so it stays null for user places.
	 */
	private MPointOfInterest mPoi = null;

	/**
	 * The check-in being built. It is returned from onRetainNonConfigurationInstance, so it
	 * outlives the views across a rotation.
	 */
	private MCheckIn mCheckIn = null;
	private TextView mComment;
	private ImageView mAddPhoto;
	private ImageButton mAddPhotoButton;
	private Button mCheckInButton;
	private ToggleButton mFBShareButton;
	private SwipeGalleryView mImagesGalleryView;
	private CheckInImageGalleryAdapter mGalleryAdapter;
	/**
	 * Written by loadThumbnail on the background thread and read in the task's onPostExecute. Both
	 * are null after a failed load, so no media is added.
	 */
	private String mThumbnailFileName;
	private String mPreviewImageFileName;
	private ContentSyncHelper mContentSyncService = null;
	private View.OnClickListener mCheckInAddPhotoClickListener;
	/**
	 * Either loaded by id or built from extras and saved by addCustomPointOfInterest on submit.
	 */
	private MUserPointOfInterest mUserPoi;
	/**
	 * True only for a non-empty custom name extra. It makes submit save the new place first, and
	 * back ask before discarding it.
	 */
	private boolean mIsCustomPOIToBeCreatedForCheckIn = false;
	/**
	 * Separates the Facebook login result from photo results in onActivityResult.
	 */
	public static final int REQUEST_CODE_FOR_FACEBOOK_LOGIN = 10009;
	/**
	 * Set by a gallery tap and read by deleteFromList if the user then picks delete in the popup.
	 */
	private int mDeletePosition = 0;


	/**
	 * Returns the screen to the no-photo state: the large image works as the add button, and the
	 * small button and gallery are hidden. Used at start with an empty list and after the last
	 * photo is deleted.
	 */
	private void initAddPhotoPlaceHolder() {
		mAddPhoto.setImageResource(R.drawable.btn_take_a_photo);
		mAddPhoto.setVisibility(View.VISIBLE);
		mAddPhoto.setOnClickListener(mCheckInAddPhotoClickListener);
		mAddPhotoButton.setVisibility(View.GONE);
		mImagesGalleryView.setVisibility(View.GONE);
	}

	private void initView() {

		final HeaderActionBarView header = (HeaderActionBarView)this.findViewById(R.id.header);

        // The title uses the user place when there is one. Otherwise mPoi must be non-null here.
        if(mUserPoi != null) {
            header.setTitle(getString(R.string.check_in_at_poi, mUserPoi.name));
        } else {
            header.setTitle(getString(R.string.check_in_at_poi, mPoi.name));
        }

		mComment = (TextView)this.findViewById(R.id.comment);
		mAddPhoto = (ImageView)this.findViewById(R.id.addPhoto);
		mAddPhotoButton = (ImageButton)this.findViewById(R.id.addPhotoButton);
		mFBShareButton = (ToggleButton)this.findViewById(R.id.fbShare);
		mCheckInButton = (Button)this.findViewById(R.id.checkInButton);
		mImagesGalleryView = (SwipeGalleryView)findViewById(R.id.imageGalleryView);

		final TextView commentHint = (TextView)this.findViewById(R.id.commentsText1);

		// Returns the MCheckIn retained by the previous instance after a configuration change, or
		// null on a fresh start.
		mCheckIn = (MCheckIn)this.getLastNonConfigurationInstance();

		if (mCheckIn == null) {
			mCheckIn = new MCheckIn();
		} else {
			if (mCheckIn.mImagePreview != null) {
				mAddPhoto.setImageBitmap(mCheckIn.mImagePreview);
			}
			mCheckIn.comment =  mComment.getText().toString();
			mComment.setText(mCheckIn.comment);

			// The hint hides only when the restored comment has text.
			if (mCheckIn.comment.length() > 0) {
				commentHint.setVisibility(View.GONE);
			}
		}

		// Tapping the hint replaces it with the focused field and opens the keyboard.
		commentHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				mComment.requestFocus();
				KeyboardHelper.toggle(CheckInActivity.this);
				
				AnalyticsHelper.trackEvent(CheckInActivity.this, "AddCheckAddComment", "");				
			}
		});

		mComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of inserted characters, so deletions never bring the hint
				// back; only the focus listener below does that.
				if (count >0) {
					commentHint.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint returns only when the field loses focus while empty.
				if (!hasFocus && mComment.getText().toString().length() == 0) {
					commentHint.setVisibility(View.VISIBLE);
					KeyboardHelper.hide(CheckInActivity.this, v);
				}
			}
		});

		mCheckInAddPhotoClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageCaptureHelper.showImageSourcesPopup(CheckInActivity.this, mCheckIn);
				AnalyticsHelper.trackEvent(CheckInActivity.this, "AddCheckInPhoto", "");				
			}
		};

		// The same listener is on both the placeholder and the small button, so either one opens
		// the image source popup.
		mAddPhoto.setOnClickListener(mCheckInAddPhotoClickListener);
		mAddPhotoButton.setOnClickListener(mCheckInAddPhotoClickListener);
		// A restored check-in that already has photos goes straight to the gallery view.
		if (mCheckIn.mPicturesList != null && mCheckIn.mPicturesList.size() > 0) {
			showPhotoGallery();
		} else {
			initAddPhotoPlaceHolder();
		}

		mCheckInButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// The button is disabled at once so that repeated taps can't submit again. The
					// activity finishes after DelayAsyncTask, so it is never enabled again.
					mCheckInButton.setClickable(false);
					mCheckInButton.setEnabled(false);

					KeyboardHelper.hide(CheckInActivity.this, mComment);

					// The new place is saved first so that its userPointOfInterestId exists before
					// it is used as the entity id below.
					if(mIsCustomPOIToBeCreatedForCheckIn) {
						addCustomPointOfInterest();
					}

					// New and saved user places both use the user-place entity type with the local
					// id. Otherwise the server POI id is used.
					if (mIsCustomPOIToBeCreatedForCheckIn || mUserPoi != null) {
						mCheckIn.entityType = cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
						mCheckIn.entityId = mUserPoi.userPointOfInterestId;
					} else {
						mCheckIn.entityType = cityguideConstants.SEARCH_ENTITY_TYPE_POI;
						mCheckIn.entityId = mPoi.pointOfInterestServerId;
					}
					mCheckIn.userId = UserLoginHelper.getUserId();
					mCheckIn.comment = mComment.getText().toString();

					// Coordinates are set only when a last known location exists. Otherwise the
					// check-in keeps whatever values it already holds.
					if (mAppContext.mLocationListener != null) {
						Location location = mAppContext.mLocationListener.getLastKnownLocation();
						if (location != null) {
							mCheckIn.latitude = location.getLatitude();
							mCheckIn.longitude = location.getLongitude();
						}
					}

					Time now = new Time();
					now.setToNow();

					// The current local time in millis is stored as a UTC-formatted string by
					// DateUtil.
					mCheckIn.date = DateUtil.longToUTCFormat(now.toMillis(false));

					mCheckIn.mPointOfInterest = mPoi;
					mCheckIn.mUserPointOfInterest = mUserPoi;

					// The loop below links each media row through mCheckIn.checkInId, so the
					// check-in is saved before it.
					mCheckIn.saveAll();

					if (mCheckIn.mPicturesList != null && mCheckIn.mPicturesList.size() > 0) {
						// Each photo is saved with its link to the check-in. Then a pending share
						// row keyed by the photo's mediaId is stored and added to mShares.
						for (MMedia media : mCheckIn.mPicturesList) {
							media.entityTypeId = mCheckIn.checkInId;
							media.save();

							MShare share = new MShare();
							share.shareEntityId = media.mediaId;
							share.status = ShareStatusType.PENDING.getValue();
							share.shareType = ShareType.TRIPADVISOR.getValue();
							share.shareEntityType = 10;
							share.saveOrUpdateCheckInIfExist();
							
							mCheckIn.mShares.add(share);
						}

					}

					// A checked toggle adds a pending share row keyed by the check-in id. Either
					// way, the toggle state is stored as the preference that sets it next time.
					if (mFBShareButton.isChecked()) {
						MShare share = new MShare();
						share.shareEntityId = mCheckIn.checkInId;
						share.status = ShareStatusType.PENDING.getValue();
						share.shareType = ShareType.FACEBOOK.getValue();
						share.shareEntityType = 1;
						share.save();
						PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", true);
					} else { 
						PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", false);
					}

					if (mPoi != null) {
						MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 9);
					}
					// DelayAsyncTask shows the loading overlay, syncs, waits one second, then
					// finishes the activity.
					new DelayAsyncTask().execute();

					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});


		// Sets the toggle's starting state. An unset preference with a Facebook login becomes
		// true. Without a Facebook login, the preference and toggle are forced off and a tap
		// prompts for login. Otherwise the toggle shows the stored preference, which is non-null
		// on that path.
		Boolean fbSharePreference = (Boolean) PreferenceHelper.get(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE");
		if (fbSharePreference == null && (UserLoginHelper.isUserLoggedInWithFacebook())) {
			PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", true);
		} else if (!UserLoginHelper.isUserLoggedInWithFacebook()) {
 			PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", false);
			mFBShareButton.setChecked(false);
			// While logged out, a tap offers LoginFacebookActivity for a result, which
			// onActivityResult turns into the toggle and preference state.
			mFBShareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!UserLoginHelper.isUserLoggedInWithFacebook()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CheckInActivity.this);
						builder.setMessage(R.string.facebook_sign_in_required)
								.setCancelable(false)
								.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Intent intent = new Intent(CheckInActivity.this, LoginFacebookActivity.class);
										intent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(CheckInActivity.this));
										intent.putExtra("hide_header", true);
										intent.putExtra("hide_footer", true);
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
										startActivityForResult(intent, REQUEST_CODE_FOR_FACEBOOK_LOGIN);
									}
								}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
						AlertDialog alert = builder.create();
                        alert.show();
					}
				}
			});
		} else {
			mFBShareButton.setChecked(fbSharePreference);
		}
	}

	/**
	 * Shows the check-in's pictures in the gallery, where a tap offers to delete one, in place of
	 * the add-photo placeholder.
	 */
	private void showPhotoGallery() {
		// The adapter is created once over the same list instance, so later adds and removes on
		// mPicturesList need only notifyDataSetChanged.
		if (mGalleryAdapter == null) {
			mGalleryAdapter = new CheckInImageGalleryAdapter(CheckInActivity.this, R.layout.check_in_image_item, mCheckIn.mPicturesList, mImagesGalleryView, (short) 1);
			mImagesGalleryView.setAdapter(mGalleryAdapter);
		} else {
			mGalleryAdapter.notifyDataSetChanged();
		}
		mImagesGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				mDeletePosition = position;					
				showImagePopup();
			}
		});
		mImagesGalleryView.setVisibility(View.VISIBLE);
		mAddPhotoButton.setVisibility(View.VISIBLE);
		mAddPhoto.setVisibility(View.GONE);
	}

	/**
	 * The background step runs loadThumbnail. The UI step adds the media only when both file names
	 * were produced, then shows the gallery or the placeholder.
	 */
	private class CheckInLoadThumbnailAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask {

		@Override
		protected Void doInBackground(Void... params) {
			loadThumbnail();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (mPreviewImageFileName != null && mThumbnailFileName != null) {
				addPhotoToList();
			}

			if (mCheckIn.mPicturesList.size() > 0 ) {

				showPhotoGallery();
				
				
				// Selects the newest photo: with three photos, index 2.
				mImagesGalleryView.setSelection((mCheckIn.mPicturesList.size()-1), true);
			} else {
				initAddPhotoPlaceHolder();
			}
			
			AnalyticsHelper.trackEvent(CheckInActivity.this, "AddCheckInPhoto", String .valueOf(mCheckIn.mPicturesList.size()));
			
			super.onPostExecute(result);
		}
	}

	/**
	 * For the Facebook login code, RESULT_OK turns the toggle and preference on, and any other
	 * result turns them off. Other codes go to the image helper, but only when an image file was
	 * prepared beforehand.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_CODE_FOR_FACEBOOK_LOGIN) {
			if(resultCode != Activity.RESULT_OK) {
				mFBShareButton.setChecked(false);
				PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", false);
			} else {
				mFBShareButton.setChecked(true);
				PreferenceHelper.set(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE", true);
			}
		} else {
			if (mCheckIn.mImageFile != null) {
				ImageCaptureHelper.handleActivityResult(this, mCheckIn.mImageFile, requestCode, resultCode, data, new CheckInLoadThumbnailAsyncTask());
			}
		}
	}

	/**
	 * Builds a media entry from the file names set by loadThumbnail, with the capture time taken
	 * from the image file's last-modified time. It is only kept in memory until submit saves it.
	 */
	public void addPhotoToList() {
		MMedia media = new MMedia();
		media.largePicture =  mPreviewImageFileName;
		media.smallPicture =  mThumbnailFileName;
		media.entityType = 7;
		media.captureTime = DateUtil.longToSqlDateFormat(mCheckIn.mImageFile.lastModified());
		media.mediaType = MediaType.PICTURE.getValue();
		mCheckIn.mPicturesList.add(media);
	}

	/**
	 * Removes the photo at the index from the last gallery tap. An empty list falls back to the
	 * placeholder, and analytics receives the remaining count.
	 */
	public void deleteFromList(){
		mCheckIn.mPicturesList.remove(mDeletePosition);
		mGalleryAdapter.notifyDataSetChanged();
		if (mCheckIn.mPicturesList.size() == 0) {
			initAddPhotoPlaceHolder();
		}
		
		AnalyticsHelper.trackEvent(this, "DeleteCheckInPhoto", String.valueOf(mCheckIn.mPicturesList.size()));
	}

	/**
	 * Passes the same MCheckIn, with its bitmap, picture list and image file, to the next
	 * instance, where initView reads it back.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return mCheckIn;
	}


    /**
     * Item 0 deletes the tapped photo. Items 1 and 2 are the first two entries of select_sources,
     * handled as camera capture and image chooser.
     */
    public void showImagePopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] choosePhotoArray = this.getResources().getStringArray(R.array.select_sources);
        String[] popupArray = {getString(R.string.delete), choosePhotoArray[0], choosePhotoArray[1]};

        if (ImageCaptureHelper.checkCameraHardware(this)) {

            builder.setTitle(R.string.image_picker).setItems(popupArray, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item

                    if (which == 0) {
                        deleteFromList();

                    } else if (which == 1) {
                        // A fresh file is created before either source starts. onActivityResult
                        // forwards photo results only when mImageFile is non-null, so the chooser
                        // path creates one too.
                        mCheckIn.mImageFile = ImageCaptureHelper.createImageFile();
                        ImageCaptureHelper.startActivityForImageCapture(CheckInActivity.this, mCheckIn.mImageFile, ImageCaptureHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

                    } else {
                        mCheckIn.mImageFile = ImageCaptureHelper.createImageFile();
                        ImageCaptureHelper.startActivityForImageChooser(CheckInActivity.this, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
                    }
                }
            });

        } else {
            // Without a camera the popup offers only delete and the chooser.
            String[] noCameraArray = {getString(R.string.delete), choosePhotoArray[1]};
            builder.setTitle(R.string.image_picker).setItems(noCameraArray, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        deleteFromList();
                    } else {
                        mCheckIn.mImageFile = ImageCaptureHelper.createImageFile();
                        ImageCaptureHelper.startActivityForImageChooser(CheckInActivity.this, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
                    }
                }
            });
        }

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

	private void loadThumbnail() {

		try 
		{

			// Runs on the background thread. It scales the photo under the preview pixel cap and
			// rotates it by the angle the helper reads for the file. It then writes a large copy
			// and a thumbnail. Any failure is printed and clears the file names, so no media
			// entry is added.
			float rotation = ImageCaptureHelper.rotationForImage(this, Uri.fromFile(mCheckIn.mImageFile));

			// The photo is decoded under the preview cap and rotated only when the helper reports
			// a non-zero angle.
			Bitmap originalBitmap = ImageHelper.createDownSampledBitmap(mCheckIn.mImageFile.getAbsolutePath(), MAX_PIXELS_FOR_PREVIEW_IMAGE);
			if (rotation != 0f) {
				mCheckIn.mImagePreview = ImageHelper.rotate(originalBitmap, (int)rotation);
			} else {
				mCheckIn.mImagePreview = originalBitmap;
			}

			// Exif stays null if reading it fails, and both saves below still receive it.
			ExifInterface exifInterface = null;
			try {
				exifInterface = new ExifInterface(mCheckIn.mImageFile.getAbsolutePath());
			} catch (IOException e) {
				e.printStackTrace();
			}

			//Save the rotated image for larger file
			mPreviewImageFileName = ImageCaptureHelper.getNameForLargeImage(mCheckIn.mImageFile);

			// The thumbnail is decoded from the path this call returns, so it comes from the
			// saved, rotated large copy and not the original photo.
			String rotatedPath = ImageCaptureHelper.saveResizedImageForUploadIfRequired(mCheckIn.mImagePreview, exifInterface, ImageManagerHelper.getImageFormatedName(mPreviewImageFileName));

			// Save the rotated image for thumbnail.
			Bitmap thumbImage = ImageHelper.createDownSampledBitmap(rotatedPath, MAX_PIXELS_FOR_THUMBNAIL_IMAGE);
			mThumbnailFileName = ImageCaptureHelper.getNameForThumbnail(mCheckIn.mImageFile);

			ImageCaptureHelper.saveResizedImageForUploadIfRequired(thumbImage, exifInterface,ImageManagerHelper.getImageFormatedName(mThumbnailFileName).toString());

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			mPreviewImageFileName = null;
			mThumbnailFileName = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.check_in);

		// The extras are checked in order: a custom name wins, then a non-zero custom id, then the
		// server POI id.
		int poiServerId = getIntent().getIntExtra(INTENT_POI_ID, 0);

		int custom_poi_id = getIntent().getIntExtra(INTENT_CUSTOM_POI_ID, 0);

		String customPoiName = getIntent().getStringExtra(INTENT_CUSTOM_POI_NAME);
		if(customPoiName != null && customPoiName.length() > 0) {
			mUserPoi = new MUserPointOfInterest();
			mUserPoi.name = getIntent().getStringExtra(INTENT_CUSTOM_POI_NAME);
			if(mUserPoi.name != null) {
				mIsCustomPOIToBeCreatedForCheckIn = true;
				String customPoiAddress = getIntent().getStringExtra(INTENT_CUSTOM_POI_ADDRESS);
				if(customPoiAddress != null && customPoiAddress.trim().length() > 0) {
					mUserPoi.address = customPoiAddress;
				}
				// Coordinates default to 0.0 when their extras are missing.
				mUserPoi.latitude = getIntent().getDoubleExtra(INTENT_CUSTOM_POI_LAT, 0.0);
				mUserPoi.longitude = getIntent().getDoubleExtra(INTENT_CUSTOM_POI_LON, 0.0);
			}
		} else if(custom_poi_id != 0) {
			mUserPoi = MUserPointOfInterest.getById(custom_poi_id);
		} else {
			mPoi = MPointOfInterest.getByServerId(poiServerId);
		}

		// Obtained before initView because submit reaches it through sync.
		mContentSyncService = ContentSyncHelper.getInstance(getApplicationContext());

		initView();
		
		AnalyticsHelper.trackEvent(this, "NewCheckIn", "");
	}

	/**
	 * Runs the post-submit steps. onPreExecute, on the UI thread, shows the overlay and starts
	 * sync. The background step sleeps one second, and onPostExecute shows the toast, opens home
	 * if asked and finishes.
	 */
	private class DelayAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			RelativeLayout layout = (RelativeLayout)findViewById(R.id.loading);
			layout.setVisibility(View.VISIBLE);

			sync();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The toast appears only when the go-home extra is set.
			if (getIntent().getBooleanExtra(INTENT_GO_HOME_ON_FINISH, false)) {
				showCheckInToast();
			}

			openHomeActivityIfNeeded();
			finish();
			super.onPostExecute(result);
		}
	}

	private void openHomeActivityIfNeeded() {
		if (getIntent().getBooleanExtra(INTENT_GO_HOME_ON_FINISH, false)) {
            Intent intent = new Intent(CheckInActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
		}
	}

	private void showCheckInToast() {
		Context context = getApplicationContext();
		String[] checkInSuccessMessages = getResources().getStringArray(R.array.check_in_success_array);
		// The stored count minus one picks the message index, capped at 5, so the array needs at
		// least six entries. For example, a count of 4 gives index 3, which becomes 4 if the share
		// toggle is off; a count of 9 gives 5.
		long checkInCount = new MCheckIn().countOf() - 1;

		if(checkInCount >= 5) {
			checkInCount = 5;
		} else if (checkInCount == 3 && (mFBShareButton.isChecked() == false) ) {
			checkInCount = checkInCount + 1;			
		}

		String poiName;

		if(mPoi != null) {

			poiName = mPoi.name;

		} else {

			poiName = mUserPoi.name;

		}

		String message = checkInSuccessMessages[(int)checkInCount];
		// The city_name and poi_name tokens in the chosen message are replaced with the app name
		// and the place name.
		message = message.replaceAll("city_name", getString(R.string.app_name));
		message = message.replace("poi_name", poiName);
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Handles adding a custom point of interest
	 */
	private void addCustomPointOfInterest() {

		// Capitalizes each word, so "old town cafe" becomes "Old Town Cafe". The place is saved
		// before the share row so its id can be used there.
		mUserPoi.name = WordUtils.capitalize(mUserPoi.name);

		mUserPoi.save();

		MShare share = new MShare();
		share.status = ShareStatusType.PENDING.getValue(); 
		share.shareEntityId = mUserPoi.userPointOfInterestId; 
		share.shareEntityType = 5; 
		share.shareType = ShareType.TRIPADVISOR.getValue();
		share.saveOrUpdateCustomPOIIfExist();

	}	

	/**
	 * Uploads user content only when the network is available. Analytics records online or offline
	 * submission and whether Facebook sharing was on at submit.
	 */
	private void sync() {

		if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
			mContentSyncService.uploadUserContentOnly();
			AnalyticsHelper.trackEvent(this, "CheckInSubmitted", "SubmittedOnline");				
		} else {
			AnalyticsHelper.trackEvent(this, "CheckInSubmitted", "SubmittedOffline");				
		}
		
		try {
			Boolean fbSharePreference = (Boolean) PreferenceHelper.get(getApplicationContext(), "FACEBOOK_SHARE_PREFERENCE");
			if (fbSharePreference != null && fbSharePreference == true ) { 				
				AnalyticsHelper.trackEvent(this, "CheckInSubmitted", "FBShareEnabled");				
			} else {
				AnalyticsHelper.trackEvent(this, "CheckInSubmitted", "FBShareDisabled");					
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		CharSequence addText = mComment.getText();
		//If text is added but not saved
		if ((addText != null && addText.length() > 0) || (mCheckIn != null && mCheckIn.mImagePreview != null)) { 
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.discard_check_in))
			.setPositiveButton(getString(R.string.discard),	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					CheckInActivity.this.finish();
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} else if (mIsCustomPOIToBeCreatedForCheckIn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.custom_poi_exit_msg))
			.setPositiveButton(getString(R.string.discard),	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					CheckInActivity.this.finish();
				}
			})
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			super.onBackPressed();
		}
	}
}
