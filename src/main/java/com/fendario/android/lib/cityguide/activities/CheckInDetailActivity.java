/*
 * Shows one stored check-in and lets the user edit its comment, add photos, share it to Facebook
 * or delete it. onCreate loads the check-in by id from the intent, or reuses the one retained
 * across a configuration change, and must finish that before initHeader and initView build the
 * screen. The gallery is rebuilt in onStart and again after a new photo is processed. Changes are
 * written locally through the models, and mIsSyncRequired records that something changed. sync()
 * then uploads user content only when that flag is set and a network is available. A captured
 * photo comes back through onActivityResult and goes to a background task that runs loadThumbnail
 * and then refreshes the gallery; Facebook login also comes back through onActivityResult and
 * resumes postToFacebook.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CheckInImageGalleryAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.GoogleAnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ImageCaptureHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MShare;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.cityguide.views.POIListItemView;
import com.fendario.android.lib.cityguide.views.SwipeGalleryView;
import com.fendario.android.lib.common.helpers.ImageHelper;
import com.fendario.android.lib.common.helpers.KeyboardHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.DrawUtils;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CheckInDetailActivity extends CGActivity
{

  /**
   * Intent extra holding the check-in id; onCreate reads it with a default of 0, which it then
   * passes to MCheckIn.getById.
   */
  public static final String INTENT_CHECK_IN_ID            = "check_in_id";
  /**
   * Key for the caller's list position; the save and back paths write this value, or -1 if it is
   * absent, back into the same intent object that onCreate handed to setResult.
   */
  public static final String INTENT_CHECK_IN_LIST_POSITION = "check_in_postion";
  /**
   * Pixel budget for the preview bitmap decoded from the captured file in loadThumbnail.
   */
  public static final int MAX_PIXELS_FOR_PREVIEW_IMAGE = 1000000;
  /**
   * Pixel budget for the thumbnail; 65536 is 256 x 256, and the thumbnail is decoded from the
   * saved upload image, not from the original file.
   */
  public static final int MAX_PIXELS_FOR_THUMBNAIL_IMAGE = 65536;
  /**
   * Request code for the login screen; onActivityResult resumes the share only when this code
   * comes back with RESULT_OK.
   */
  public static final int REQUEST_CODE_FOR_FACEBOOK_LOGIN = 10009;

  /**
   * Loaded in onCreate and returned from onRetainNonConfigurationInstance, so its in-memory
   * picture list and preview survive rotation without a new database fetch.
   */
  private MCheckIn mCheckIn;
  private EditText mComment;
  private LinearLayout mPhotoButtonLayout;
  private RelativeLayout mGalleryLayout;
  private SwipeGalleryView mImagesGalleryView;
  private ImageView mIconMultiplePhotos;
  private Button mSaveButton;
  /**
   * Set by delete, comment save, new photo and share; sync() uploads only while it is true, and
   * nothing here resets it.
   */
  private boolean mIsSyncRequired;
  /**
   * True when any loaded share has the Facebook type; it only chooses the analytics label in
   * postToFacebook.
   */
  private boolean mCheckInAlreadySharedOnFB;
  /**
   * Derived from the captured file in loadThumbnail and stored as the large picture of the new
   * media record.
   */
  private String mPreviewImageFileName;
  /**
   * Derived from the captured file in loadThumbnail and stored as the small picture of the new
   * media record.
   */
  private String  mThumbnailFileName;

  public CheckInDetailActivity()
  {
    mIsSyncRequired = false;
    mCheckInAlreadySharedOnFB =  false;
  }

  /**
   * Runs on every onStart and after each photo load, so each call installs a new adapter and new
   * listeners over the current picture list. A null or empty list hides the whole gallery layout.
   */
  private void initCheckInImages() {
    if(mCheckIn.mPicturesList != null && mCheckIn.mPicturesList.size() > 0) {
      final CheckInImageGalleryAdapter mAdapter = new CheckInImageGalleryAdapter(this, R.layout.check_in_list_image_item, mCheckIn.mPicturesList, mImagesGalleryView, (short) 2);
      final TextView imagesCountTextView       = (TextView)findViewById(R.id.imageCount);
      mImagesGalleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
          openGallery();
        }
      });
      mImagesGalleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long i) {
          // With three pictures, selecting position 1 shows "2 of 3". A single picture makes the
          // counter INVISIBLE, so it keeps its space in the layout.
          if (mCheckIn.mPicturesList.size() > 1) {
            imagesCountTextView.setText((position + 1) + " of " + mCheckIn.mPicturesList.size());
            imagesCountTextView.setVisibility(View.VISIBLE);
          } else {
            imagesCountTextView.setVisibility(View.INVISIBLE);
          }
        }
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
      });
      mImagesGalleryView.setAdapter(mAdapter);
      mGalleryLayout.setVisibility(View.VISIBLE);
      if (mCheckIn.mPicturesList.size() > 1) {
        mIconMultiplePhotos.setVisibility(View.VISIBLE);
      } else {
        mIconMultiplePhotos.setVisibility(View.GONE);
      }
    } else {
      mGalleryLayout.setVisibility(View.GONE);
    }
  }


  /**
   * The title comes from whichever place object onCreate fetched; the right button becomes Delete,
   * guarded by a confirmation dialog.
   */
  private void initHeader()
  {
    HeaderActionBarView header = (HeaderActionBarView)findViewById(R.id.header);
    header.showHomeButton(this);
    // onCreate fetches the custom place only for SEARCH_ENTITY_TYPE_USER_PLACE and the standard
    // place otherwise, so this test must match that choice or the name read below is absent.
    if (mCheckIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
      header.setTitle(mCheckIn.mPointOfInterest.name);
    } else {
      header.setTitle(mCheckIn.mUserPointOfInterest.name);
    }
    Button rightButton = header.getRightButton();
    rightButton.setText(R.string.delete);
    header.showRightButton();
    rightButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckInDetailActivity.this);
        builder.setMessage(CheckInDetailActivity.this.getString(R.string.check_in_delete_msg));
        builder.setPositiveButton(CheckInDetailActivity.this.getString(R.string.delete), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            // Deletes, marks sync as needed and uploads before closing; the comment field is not
            // saved on this path.
            mCheckIn.delete();
            AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "DeleteCheckIn", "");
            mIsSyncRequired = true;
            sync();
            finish();
          }
        });
        builder.setNegativeButton(CheckInDetailActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialog, int id)
          {
            dialog.cancel();
          }
        });
        AlertDialog alert = builder.create();
        alert.show();
      }
    });
  }

  /**
   * Inflates a list row for the place, fills it using the last known location, and makes a tap
   * open the search screen for that place. Display picks the standard place when it is non-null,
   * but the tap handler checks the custom place first.
   */
  private void initPOIView() {
    POIListItemView poiListItemView = (POIListItemView)getLayoutInflater().inflate(R.layout.poi_list_item, null);
    POIListItemView.ViewHolder viewHolder = poiListItemView.initView();
    Location location = CGContext.getInstance().mLocationListener.getLastKnownLocation();

    if (mCheckIn.mPointOfInterest != null) {
      poiListItemView.setViewForPOI(mCheckIn.mPointOfInterest, viewHolder, location);
    } else {
      poiListItemView.setViewForCustomPOI(mCheckIn.mUserPointOfInterest, viewHolder, location);
    }
    poiListItemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each branch sends the id and the search entity type of its own place object.
        if (mCheckIn.mUserPointOfInterest != null) {
          Intent searchView = new Intent(CheckInDetailActivity.this, SearchFragmentActivity.class);
          searchView.putExtra("entity_type", mCheckIn.mUserPointOfInterest.getSearchEntityType());
          searchView.putExtra("entity_type_id", mCheckIn.mUserPointOfInterest.userPointOfInterestId);
          startActivity(searchView);
          KeyboardHelper.hide(CheckInDetailActivity.this);
          try {
            AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "POIDetails", "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          Intent searchView = new Intent(CheckInDetailActivity.this, SearchFragmentActivity.class);
          searchView.putExtra("entity_type_id", mCheckIn.mPointOfInterest.pointOfInterestServerId);
          searchView.putExtra("entity_type", mCheckIn.mPointOfInterest.getSearchEntityType());
          startActivity(searchView);
          KeyboardHelper.hide(CheckInDetailActivity.this);
          try {
            AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "Map", AnalyticsHelper.getEventLabel(mCheckIn.mPointOfInterest));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
    ViewGroup poiLayout = (ViewGroup)findViewById(R.id.poiLayout);
    poiLayout.addView(poiListItemView);
  }

  /**
   * Needs mCheckIn to be loaded already; it binds every view the listeners use and builds the
   * place row first.
   */
  private void initView()
  {
    mGalleryLayout = (RelativeLayout)findViewById(R.id.imageGalleryLayout);
    mComment = (EditText)findViewById(R.id.comment);
    TextView checkInInfo = (TextView)findViewById(R.id.checkInInfo);
    Button postToFacebookButton = (Button)findViewById(R.id.postToFacebookButton);
    mPhotoButtonLayout = (LinearLayout)findViewById(R.id.photoButtonLayout);
    mSaveButton = (Button)findViewById(R.id.saveButton);
    mImagesGalleryView = (SwipeGalleryView)findViewById(R.id.imageGalleryView);
    mIconMultiplePhotos = (ImageView)findViewById(R.id.iconMultiplePhotos);

    initPOIView();
    // The loop does not stop at the first match, so several Facebook shares just set the same icon
    // and flag again.
    if (mCheckIn.mShares != null) {
      for (MShare share : mCheckIn.mShares) {
        if (share.shareType == ShareType.FACEBOOK.getValue()) {
          checkInInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_facebook_mini), null, null, null);
          checkInInfo.setCompoundDrawablePadding((int)DrawUtils.getPixelsFromDip(5, getResources()));
          mCheckInAlreadySharedOnFB = true;
        }
      }
    }
    // The formatted date is compared with the literal "Just Now"; a match shows the dedicated
    // string, anything else becomes the prefix plus the date.
    String date = CGDateHelper.getFormatedUTCDateShort(getApplicationContext(), mCheckIn.date);
    if (!date.equalsIgnoreCase("Just Now")) {
      checkInInfo.setText(getString(R.string.you_check_in_here_at) + " " + date);
    } else {
      checkInInfo.setText(R.string.just_checked_in_here);
    }
    mPhotoButtonLayout.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        ImageCaptureHelper.showImageSourcesPopup(CheckInDetailActivity.this, mCheckIn);
        AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "UpdateCheckIn", "AddCheckInPhoto");
      }
    });
    mComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "UpdateCheckIn", "UpdateComment");
        }
      }
    });
    // A null or empty comment leaves the field blank with a hint, so saveCheckIn sees empty text.
    if (mCheckIn.comment != null && mCheckIn.comment.length() > 0) {
      mComment.setText(mCheckIn.comment);
    } else {
      mComment.setHint(getString(R.string.add_your_thoughts_here));
    }
    postToFacebookButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // A user who is not logged in is sent to the login screen for a result, and
        // onActivityResult continues the share on success. A logged-in user shares at once.
        if (!UserLoginHelper.isUserLoggedInWithFacebook())
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(CheckInDetailActivity.this);
          builder.setMessage(R.string.facebook_sign_in_required)
              .setCancelable(false)
              .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
              {
                public void onClick(DialogInterface dialog, int id)
                {
                  Intent intent = new Intent(CheckInDetailActivity.this, LoginFacebookActivity.class);
                  intent.putExtra("parent_activity", GoogleAnalyticsHelper.getActivityName(CheckInDetailActivity.this));
                  intent.putExtra("hide_header", true);
                  intent.putExtra("hide_footer", true);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                  startActivityForResult(intent, CheckInDetailActivity.REQUEST_CODE_FOR_FACEBOOK_LOGIN);
                }
              })
              .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
              {
                public void onClick(DialogInterface dialog, int id)
                {
                  dialog.cancel();
                }
              });
          AlertDialog alert = builder.create();
          alert.show();
        }
        else
        {
          postToFacebook();
        }
      }
    });
    // Saves any comment change, uploads if needed, then closes. The analytics call after finish
    // still runs, because finish only asks the activity to close.
    mSaveButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        saveCheckIn();
        getIntent().putExtra("check_in_postion", getIntent().getIntExtra("check_in_postion", -1));
        sync();
        finish();
        AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "SaveCheckIn", "");
      }
    });
  }

  /**
   * Runs on the background thread of the thumbnail task. It decodes and rotates a preview, reads
   * EXIF, and saves a resized upload image and then a thumbnail sampled from it. It then stores a
   * media record and a pending share and appends the media to the picture list. Any exception is
   * printed, and if it happens before the append the list is unchanged.
   */
  private void loadThumbnail()
  {
    try {
      File captureImage = mCheckIn.mImageFile;
      ExifInterface exif = null;
      float angle = ImageCaptureHelper.rotationForImage(this, Uri.fromFile(mCheckIn.mImageFile));
      Bitmap bitmap = ImageHelper.createDownSampledBitmap(captureImage.getAbsolutePath(), MAX_PIXELS_FOR_PREVIEW_IMAGE);
      // The rotation is cast to whole degrees; 0 keeps the decoded bitmap as it is.
      if (angle != 0.0F) {
        mCheckIn.mImagePreview = ImageHelper.rotate(bitmap, (int)angle);
      } else {
        mCheckIn.mImagePreview = bitmap;
      }

      // If EXIF cannot be read, exif stays null and is passed on as null to both saves below.
      try
      {
        exif = new ExifInterface(mCheckIn.mImageFile.getAbsolutePath());
      } catch (IOException e) {
        e.printStackTrace();
      }

      System.out.println("mCheckIn.mImageFile = " + mCheckIn.mImageFile.getAbsolutePath());
      mPreviewImageFileName = ImageCaptureHelper.getNameForLargeImage(mCheckIn.mImageFile);
      String uploadImage = ImageManagerHelper.getImageFormatedName(mPreviewImageFileName);
      // The path returned here is the one decoded for the thumbnail, so the thumbnail follows the
      // rotated preview.
      uploadImage = ImageCaptureHelper.saveResizedImageForUploadIfRequired(mCheckIn.mImagePreview, exif, uploadImage);
      bitmap = ImageHelper.createDownSampledBitmap(uploadImage, MAX_PIXELS_FOR_THUMBNAIL_IMAGE);
      mThumbnailFileName = ImageCaptureHelper.getNameForThumbnail(mCheckIn.mImageFile);
      uploadImage = ImageManagerHelper.getImageFormatedName(mThumbnailFileName).toString();
      ImageCaptureHelper.saveResizedImageForUploadIfRequired(bitmap, exif, uploadImage);
      // The media record is saved first so that its assigned mediaId exists when the share below
      // refers to it.
      if (mCheckIn.mImageFile != null)
      {
        MMedia media = new MMedia();
        media.largePicture = mPreviewImageFileName;
        media.smallPicture = mThumbnailFileName;
        media.entityType = 7;
        media.entityTypeId = mCheckIn.checkInId;
        media.captureTime = DateUtil.longToSqlDateFormat(mCheckIn.mImageFile.lastModified());
        media.mediaType = MediaType.PICTURE.getValue();
        media.save();
        mCheckIn.mPicturesList.add(media);
        MShare share = new MShare();
        share.shareEntityId = media.mediaId;
        share.status = ShareStatusType.PENDING.getValue();
        share.shareType = ShareType.TRIPADVISOR.getValue();
        share.shareEntityType = 10;
        share.saveOrUpdateCheckInIfExist();
        // A photo only marks sync as needed; the upload happens later on save, back or share.
        mIsSyncRequired = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Passes the ids of all pictures in list order, and flags them as user media.
   */
  private void openGallery() {
    Intent intent = new Intent(CheckInDetailActivity.this, PhotoGalleryActivity.class);
    ArrayList<Integer> mediaIds = new ArrayList<Integer>();
    for (MMedia media : mCheckIn.mPicturesList) {
      mediaIds.add(media.mediaId);
    }

    intent.putIntegerArrayListExtra("media_ids", mediaIds);
    intent.putExtra("INTENT_IS_USER_MEDIA", true);
    startActivity(intent);
  }

  /**
   * The flag is set before the task starts because its onPreExecute calls sync() at once, and
   * without the flag that call would upload nothing.
   */
  private void postToFacebook() {
    mIsSyncRequired = true;
    new DelayAsyncTask().execute(new Void[0]);
    if (mCheckInAlreadySharedOnFB) {
      AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "ReshareToFB", "PreviouslyShared");
    } else {
      AnalyticsHelper.trackEvent(CheckInDetailActivity.this, "ReshareToFB", "NotPreviouslyShared");
    }
  }

  /**
   * Saves only when the comment changed. A null stored comment needs non-empty text; otherwise the
   * texts are compared trimmed and case-insensitively, so stored "Nice" and typed " nice " is no
   * change, while clearing it to "" is a change.
   */
  private void saveCheckIn() {
    if (((mCheckIn.comment == null) && (mComment.getText().toString().length() > 0)) || ((mCheckIn.comment != null) && (!mComment.getText().toString().trim().equalsIgnoreCase(mCheckIn.comment.trim())))) {
      mCheckIn.comment = mComment.getText().toString();
      mCheckIn.saveAndShare(9);
      mIsSyncRequired = true;
    }
  }

  /**
   * Records a pending Facebook share keyed by the check-in id, not by a media id as in
   * loadThumbnail.
   */
  private void saveFacebookShare() {
    MShare share = new MShare();
    share.shareEntityId = mCheckIn.checkInId;
    share.status = ShareStatusType.PENDING.getValue();
    share.shareType = ShareType.FACEBOOK.getValue();
    share.shareEntityType = 1;
    share.saveOrUpdateCheckInIfExist();
  }

  /**
   * Both conditions are required; with no network or no change, edits stay local and nothing is
   * retried here.
   */
  private void sync() {
    if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
      if (mIsSyncRequired)
      {
        ContentSyncHelper contentSyncHelper = ContentSyncHelper.getInstance(getApplicationContext());
        contentSyncHelper.uploadUserContentOnly();
      }
  }

  /**
   * The two checks are independent. Image results are handled only when a capture file exists,
   * with the thumbnail task as the continuation.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if ((requestCode == REQUEST_CODE_FOR_FACEBOOK_LOGIN) && (resultCode == RESULT_OK)) {
      postToFacebook();
    }
    if (mCheckIn.mImageFile != null) {
      ImageCaptureHelper.handleActivityResult(this, mCheckIn.mImageFile, requestCode, resultCode, data, new CheckInDetailLoadThumbnailAsyncTask());
    }
  }

  /**
   * Writes the position back, saves the comment and uploads before the default back handling
   * closes the screen.
   */
  public void onBackPressed()
  {
    getIntent().putExtra("check_in_postion", getIntent().getIntExtra("check_in_postion", -1));
    saveCheckIn();
    sync();
    super.onBackPressed();
  }

  /**
   * setResult runs before the null check, so an id with no stored check-in still closes with
   * RESULT_OK and the unchanged intent.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.check_in_detail);
    mCheckIn = ((MCheckIn)getLastNonConfigurationInstance());
    if (mCheckIn == null) {
      mCheckIn = MCheckIn.getById(getIntent().getIntExtra("check_in_id", 0));
      if (mCheckIn != null) {
        // Related data is fetched only on a fresh load; a retained instance already carries it.
        if (mCheckIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
          mCheckIn.fetchCustomPointOfInterest();
        } else {
          mCheckIn.fetchPointOfInterest();
          mCheckIn.mPointOfInterest.fetchLocationDetail();
        }
        mCheckIn.fetchShares();
      }
    }
    setResult(RESULT_OK, getIntent());
    if (mCheckIn == null) {
      finish();
      return;
    }
    initHeader();
    initView();
    AnalyticsHelper.trackEvent(this, "EditCheckIn", "");
  }

  protected void onPause()
  {
    super.onPause();
  }

  /**
   * Hands the check-in to the next instance after a configuration change, and onCreate picks it up
   * first.
   */
  public Object onRetainNonConfigurationInstance()
  {
    return mCheckIn;
  }

  /**
   * Pictures are fetched again each time the screen becomes visible, so changes made elsewhere,
   * such as in the photo gallery, show here.
   */
  protected void onStart() {
    mCheckIn.fetchPictures();
    initCheckInImages();
    super.onStart();
  }

  /**
   * Runs loadThumbnail off the main thread, then on the main thread rebuilds the gallery, selects
   * its last item and adds the file to the device gallery.
   */
  private class CheckInDetailLoadThumbnailAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask
  {
    private CheckInDetailLoadThumbnailAsyncTask()
    {
    }

    protected Void doInBackground(Void[] voids)
    {
      CheckInDetailActivity.this.loadThumbnail();
      return null;
    }

    protected void onPostExecute(Void result)
    {
      CheckInDetailActivity.this.initCheckInImages();
      // New media is appended at the end, so size minus one selects it; if loading failed before
      // the append, this selects the last existing picture.
      CheckInDetailActivity.this.mImagesGalleryView.setSelection(CheckInDetailActivity.this.mCheckIn.mPicturesList.size() - 1);
      ImageCaptureHelper.addPicToGallery(CheckInDetailActivity.this, CheckInDetailActivity.this.mCheckIn.mImageFile.getAbsolutePath());

      super.onPostExecute(result);
    }
  }

  /**
   * Reuses the thumbnail task base for a share. Saving, the share record and sync run in
   * onPreExecute on the main thread while a loading overlay shows; the background step only waits,
   * then the screen closes.
   */
  private class DelayAsyncTask extends ImageCaptureHelper.LoadThumbnailAsyncTask
  {
    private DelayAsyncTask()
    {
    }

    protected void onPreExecute()
    {
      super.onPreExecute();
      RelativeLayout progress = (RelativeLayout)CheckInDetailActivity.this.findViewById(R.id.loading);
      progress.setVisibility(View.VISIBLE);
      CheckInDetailActivity.this.saveCheckIn();
      CheckInDetailActivity.this.saveFacebookShare();
      CheckInDetailActivity.this.sync();
    }

    protected Void doInBackground(Void[] voids)
    {
      try
      {
        // Keeps the overlay up for about one second before the toast and finish.
        Thread.sleep(1000L);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    protected void onPostExecute(Void result)
    {
      Toast toast = Toast.makeText(CheckInDetailActivity.this, R.string.sharing_to_facebook, Toast.LENGTH_LONG);
      toast.show();
      KeyboardHelper.hide(CheckInDetailActivity.this);
      CheckInDetailActivity.this.finish();

      super.onPostExecute(result);
    }
  }
}
