/*
 * Lets the user attach a captioned photo to a point of interest and queue it for upload. onCreate
 * loads the point by server id and sets its image file from the intent path. It then passes the
 * capture result to ImageCaptureHelper, which runs AddPhotoLoadThumbnailAsyncTask to write a
 * rotated preview file and a smaller thumbnail file and record their names. Submit first shows an
 * agreement dialog. On agree, SubmitPhotoAsyncTask saves an MMedia row and a pending MShare row,
 * and closing the confirmation that follows finishes the activity and starts an upload when a
 * network is available.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.ImageCaptureHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.ImageHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.File;
import java.io.IOException;

public class AddPOIPhotoActivity extends CGActivity
{
	private TextView mCaption;
	private ImageView mPhoto;
	/**
	 * Name of the saved preview file, set by loadThumbnail and set to null when that fails;
	 * submitting refuses to save while this or mThumbnailFileName is null.
	 */
	private String mPreviewImageFileName;
	private String mThumbnailFileName;

	private MPointOfInterest mPoi;

	public static final String INTENT_POI_ID = "INTENT_POI_ID";
	public static final String POI_IMAGE_PATH = "POI_IMAGE_PATH";
	public static final String POI_ADD_IMAGE_DATA = "POI_ADD_IMAGE_DATA";
	public static final String POI_ADD_IMAGE_REQUEST_CODE = "POI_ADD_IMAGE_REQUEST_CODE";

	public static final int ADD_PHOTO_SUBMIT_MESG_REQUEST_CODE = 100008;
	public static final int CERTIFICATION_SUBMIT_MESG_REQUEST_CODE = 100009;

	/**
	 * Pixel budgets passed to createDownSampledBitmap: 65536 for the thumbnail, e.g. 256 by 256,
	 * and 1000000 for the preview, e.g. 1000 by 1000.
	 */
	public static final int MAX_PIXELS_FOR_THUMBNAIL_IMAGE = 65536;
	public static final int MAX_PIXELS_FOR_PREVIEW_IMAGE = 1000000;

	/**
	 * Runs loadThumbnail off the main thread, then shows the resulting preview bitmap on the main
	 * thread.
	 */
	private class AddPhotoLoadThumbnailAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			loadThumbnail();
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			mPhoto.setImageBitmap(mPoi.mImagePreview);
			super.onPostExecute(result);
		}

	};

	/**
	 * Reads the image's rotation and decodes it down to the preview budget, turning it upright
	 * when needed. It saves that preview, then decodes the thumbnail from the saved preview file
	 * and saves it too. Any exception sets both file names to null, which blocks submission.
	 */
	private void loadThumbnail()
	{
		try
		{
			float rotationAngle = ImageCaptureHelper.rotationForImage(this, Uri.fromFile(mPoi.mImageFile));
			Bitmap bitmap = ImageHelper.createDownSampledBitmap(mPoi.mImageFile.getAbsolutePath(), MAX_PIXELS_FOR_PREVIEW_IMAGE);
			// A zero angle keeps the decoded bitmap as is and skips making a rotated copy.
			if (rotationAngle != 0)
			{
				mPoi.mImagePreview = ImageHelper.rotate(bitmap, (int) rotationAngle);
			}
			else
			{
				mPoi.mImagePreview = bitmap;
			}

			// A failed EXIF read is only logged, and both saves then receive a null ExifInterface.
			ExifInterface exifInterface = null;
			try
			{
				exifInterface = new ExifInterface(mPoi.mImageFile.getAbsolutePath());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			// Save resized preview image, then derive the thumbnail from it
			mPreviewImageFileName = ImageCaptureHelper.getNameForLargeImage(mPoi.mImageFile);
			// The thumbnail is decoded from the path this call returns, so it comes from the
			// already resized preview rather than the full original.
			String fileName = ImageCaptureHelper.saveResizedImageForUploadIfRequired(mPoi.mImagePreview, exifInterface,
					ImageManagerHelper.getImageFormatedName(mPreviewImageFileName));
			Bitmap thumbnail_bitmap = ImageHelper.createDownSampledBitmap(fileName, MAX_PIXELS_FOR_THUMBNAIL_IMAGE);
			mThumbnailFileName = ImageCaptureHelper.getNameForThumbnail(mPoi.mImageFile);
			ImageCaptureHelper.saveResizedImageForUploadIfRequired(thumbnail_bitmap, exifInterface,
					ImageManagerHelper.getImageFormatedName(mThumbnailFileName).toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mPreviewImageFileName = null;
			mThumbnailFileName = null;
		}
	}

	/**
	 * Saves the media and share records in the background while a loading overlay covers the
	 * screen.
	 */
	private class SubmitPhotoAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask
	{
		/**
		 * Set only after both records are saved; onPostExecute reads it to choose between
		 * confirming and hiding the overlay.
		 */
		private boolean mSaved = false;

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// Both names come from loadThumbnail; null means it failed or has not yet
				// finished, so nothing is saved.
				if (mPreviewImageFileName == null || mThumbnailFileName == null)
				{
					throw new IOException("Image files are not available");
				}
				MMedia media = new MMedia();
				media.largePicture = mPreviewImageFileName;
				media.smallPicture = mThumbnailFileName;
				media.entityType = 8;
				// The media row is tied to the point by its server id under entity type 8, and the
				// share row below uses the same type.
				media.entityTypeId = mPoi.pointOfInterestServerId;
				media.captureTime = DateUtil.longToSqlDateFormat(mPoi.mImageFile.lastModified());
				media.mediaType = MediaType.PICTURE.getValue();
				media.description = mCaption.getText().toString();
				media.save();

				MShare share = new MShare();
				share.status = ShareStatusType.PENDING.getValue();
				// mediaId is read after media.save(), so the share points at the stored media row.
				share.shareEntityId = media.mediaId;
				share.shareEntityType = 8;
				share.save();
				mSaved = true;
				// Any exception here is only printed. onPostExecute shows the confirmation only
				// when both records were saved.
				Thread.sleep(1000);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (mSaved)
			{
				showSubmitMesg();
			}
			else
			{
				findViewById(R.id.loading).setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The overlay is hidden again only if saving fails, because the activity finishes
			// after the confirmation.
			RelativeLayout loadingContainer = (RelativeLayout) findViewById(R.id.loading);
			loadingContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Confirmation dialog; whatever result code it returns, onActivityResult finishes the activity
	 * under ADD_PHOTO_SUBMIT_MESG_REQUEST_CODE.
	 */
	private void showSubmitMesg()
	{
		Intent intent = new Intent(this, CustomDialogActivity.class);
		intent.putExtra("DIALOG_TITLE", getString(R.string.submit_photo));
		intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.submit_photo_msg));
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", this.getString(R.string.ok));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, ADD_PHOTO_SUBMIT_MESG_REQUEST_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
	}

	/**
	 * Agree or decline dialog; only a RESULT_OK result under
	 * CERTIFICATION_SUBMIT_MESG_REQUEST_CODE starts the submit task.
	 */
	private void showUserAgreementMesg()
	{
		Intent intent = new Intent(this, CustomDialogActivity.class);
		intent.putExtra("DIALOG_TITLE", getString(R.string.submit_photo));
		intent.putExtra("DIALOG_MESSAGE_1", getString(R.string.submit_photo_agreement_msg));
		intent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", getString(R.string.agree));
		intent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", getString(R.string.decline));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, CERTIFICATION_SUBMIT_MESG_REQUEST_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
	}

	/**
	 * Must run after setContentView and after mPoi is set, because it looks up the views and reads
	 * mPoi.mImageFile.
	 */
	public void initView()
	{
		HeaderActionBarView layoutHeader = (HeaderActionBarView) findViewById(R.id.header);
		layoutHeader.setTitle(getString(R.string.add_photo));

		Button rightButton = layoutHeader.getRightButton();
		rightButton.setText(R.string.submit);
		layoutHeader.showRightButton();

		Button leftButton = layoutHeader.getLeftButton();
		leftButton.setText(R.string.cancel);
		layoutHeader.showLeftButton();

		mPhoto = (ImageView) findViewById(R.id.photo);
		mCaption = (TextView) findViewById(R.id.caption);

		if (mPoi.mImageFile != null)
		{
			mPhoto.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A fresh image file replaces the current one before the source picker opens;
					// the picked image then returns through onActivityResult's last branch.
					mPoi.mImageFile = ImageCaptureHelper.createImageFile();
					ImageCaptureHelper.showImageSourcesPopup(AddPOIPhotoActivity.this, mPoi);
					AnalyticsHelper.trackEvent(AddPOIPhotoActivity.this, "AddPhotoButtonClicked", AnalyticsHelper.getEventLabel(mPoi));
				}

			});
		}

		rightButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showUserAgreementMesg();
			}
		});

		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == CERTIFICATION_SUBMIT_MESG_REQUEST_CODE && resultCode == Activity.RESULT_OK)
		{
			SubmitPhotoAsyncTask submitAsyncTask = new SubmitPhotoAsyncTask();
			submitAsyncTask.execute();
		}
		else if (requestCode == ADD_PHOTO_SUBMIT_MESG_REQUEST_CODE)
		{
			// Finishing first does not stop this call; the upload and analytics below still run.
			finish();
			if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
			{
				ContentSyncHelper.getInstance(this).uploadUserContentOnly();
				AnalyticsHelper.trackEvent(this, "PhotoSubmitted", "SubmittedOnline");
			}
			else
			{
				AnalyticsHelper.trackEvent(this, "PhotoSubmitted", "SubmittedOffline");
			}
		}
		else
		{
			// Any other request code is taken as an image source result for the current image
			// file.
			if (mPoi.mImageFile != null)
			{
				ImageCaptureHelper.handleActivityResult(this, mPoi.mImageFile, requestCode, resultCode, data, new AddPhotoLoadThumbnailAsyncTask());
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back asks before discarding the photo; the cancel button only closes the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.discard_photo));
		builder.setPositiveButton(getString(R.string.discard), new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int id)
			{
				dialog.cancel();
				finish();
			}
		});

		builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int id)
			{
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_poi_photo);

		// Missing extras give 0 for both the point id and the request code.
		final int poiId = getIntent().getIntExtra(INTENT_POI_ID, 0);
		String imagePath = getIntent().getStringExtra(AddPOIPhotoActivity.POI_IMAGE_PATH);

		final int requestCode = getIntent().getIntExtra(POI_ADD_IMAGE_REQUEST_CODE, 0);

		// A retained point means a configuration change, so its preview is reused and the image is
		// not processed again; the file names come back from the saved state.
		mPoi = (MPointOfInterest) getLastNonConfigurationInstance();
		if (mPoi == null)
		{
			mPoi = MPointOfInterest.getByServerId(poiId);
			mPoi.mImageFile = new File(imagePath);
			// On first creation the launching intent is replayed as an image result with
			// RESULT_OK.
			ImageCaptureHelper.handleActivityResult(this, mPoi.mImageFile, requestCode, Activity.RESULT_OK, getIntent(),
					new AddPhotoLoadThumbnailAsyncTask());
		}
		else if (savedInstanceState != null)
		{
			mPreviewImageFileName = savedInstanceState.getString("PREVIEW_IMAGE_FILE_NAME");
			mThumbnailFileName = savedInstanceState.getString("THUMBNAIL_FILE_NAME");
		}

		initView();
		if (mPoi.mImagePreview != null)
		{
			mPhoto.setImageBitmap(mPoi.mImagePreview);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("PREVIEW_IMAGE_FILE_NAME", mPreviewImageFileName);
		outState.putString("THUMBNAIL_FILE_NAME", mThumbnailFileName);
	}

	/**
	 * Hands mPoi, with its image file and preview bitmap, to the next instance after a
	 * configuration change.
	 */
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return mPoi;
	}

}
