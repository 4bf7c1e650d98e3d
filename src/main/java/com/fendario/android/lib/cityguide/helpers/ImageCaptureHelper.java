/*
 * Helps a screen get a photo for a check-in or point of interest and prepare it for upload.
 * showImageSourcesPopup offers camera or gallery, or goes straight to the gallery when there is no
 * camera, and the start methods launch the matching intent with one of the request codes. The host
 * must pass its activity result, together with the same destination file, to handleActivityResult,
 * which registers a captured photo with the media scanner or copies a picked image into that file,
 * then executes the caller's task. File names combine a configured city value with a timestamp to
 * the second. The save methods compress a bitmap into the media directory and write only when no
 * file of that name exists; rotationForImage reads orientation from the media store or EXIF.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCaptureHelper {
  /**
   * Request codes the host's result callback must pass back unchanged so handleActivityResult can
   * tell capture from gallery pick.
   */
  public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 10001;
  public static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 10004;
  /**
   * Configuration key whose value is placed in every generated file name.
   */
  public static final String NORMALIZED_NAME_KEY = "CITY_NAME_NORMALIZED";
  
  public static void addPicToGallery(Context context, String inFile){
    // The scan broadcast asks the media scanner to index the file so gallery apps can show it.
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    File f = new File(inFile);
    Uri contentUri = Uri.fromFile(f);
    mediaScanIntent.setData(contentUri);
    context.sendBroadcast(mediaScanIntent);
  }
  
  /** Check if this device has a camera */
  public static boolean checkCameraHardware(Context context) {
    boolean camera = context.getPackageManager().hasSystemFeature(
        PackageManager.FEATURE_CAMERA);
    
    // A device with only a front camera still counts as having a camera; FEATURE_CAMERA_FRONT
    // exists only from Gingerbread on, hence the version check.
    if(!camera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
      camera = context.getPackageManager().hasSystemFeature(
          PackageManager.FEATURE_CAMERA_FRONT);
    }
    return camera;
  }
  
  public static File createImageFile() {
    try{ 
    // The timestamp is only accurate to the second, so two calls within the same second produce
    // the same name.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
        .format(new Date());
    String cityNameNorm = CGContext.getInstance().mConfig.getProperty(NORMALIZED_NAME_KEY);
    String imageFileName = "TA_IMG_" + cityNameNorm + "_" + timeStamp + ".jpg";
    File f = new File(CGContext.getInstance().mStorageManager.mUserMediasDir, imageFileName);
    return f;
    }catch(Exception e){
      // Any failure, such as missing configuration or storage, makes this return null.
      e.printStackTrace();
    }
    return null;
  }

  private static float exifOrientationToDegrees(int exifOrientation)
  {        
      // Any other EXIF orientation code, including the mirrored ones, maps to 0 degrees.
      if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
      { return 90; }
      else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
      {  return 180; }
      else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
      {  return 270; }            
      return 0;    
  }
  
  public static String getFileName() {
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
      .format(new Date());

      String cityNameNorm = CGContext.getInstance().mConfig.getProperty(NORMALIZED_NAME_KEY);

      // Same name pattern as createImageFile, but without a directory.
      return "TA_IMG_" + cityNameNorm + "_" + timeStamp + ".jpg";  
  
  }
  
  public static String getNameForLargeImage(File imageFile){
    // Cuts at the first dot, so "a.b.jpg" becomes "a_large.jpg"; the name must contain a dot or
    // substring throws.
    String theLargeImageName = imageFile.getName().substring(0, imageFile.getName().indexOf("."));
    theLargeImageName += "_large.jpg";
    return theLargeImageName;
  }
  
  public static String getNameForThumbnail(File imageFile){
    String theThumbImageName = imageFile.getName().substring(0, imageFile.getName().indexOf("."));
    theThumbImageName += "_small.jpg";
    return theThumbImageName;
  }
  
  
  /**
   * Callers pass a subclass to handleActivityResult; an AsyncTask instance can be executed only
   * once, so each result needs a fresh one.
   */
  public static class LoadThumbnailAsyncTask extends AsyncTask<Void, Integer, Void>{
    
    @Override
    protected Void doInBackground(Void... params) {
      return null;
    }
    
    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
    }
    
  }
  
  public static void handleActivityResult(Activity ctx, File destFile, int requestCode,
      int resultCode, Intent data, final LoadThumbnailAsyncTask task) {
    // For capture the camera has already written destFile, because the capture intent carries it
    // as EXTRA_OUTPUT.
    if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        task.execute();
        addPicToGallery(ctx, destFile.getAbsolutePath());
      }
    } else if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
      if (resultCode == Activity.RESULT_OK) {
        System.out.println(data);
        Cursor cursor = null;
        try {
          Uri selectedImage = data.getData();
          System.out.println(selectedImage);

          if (selectedImage != null) {

            // Asks the picked content URI for both its file path and display name.
            String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME };
            // Get the cursor
            cursor = ctx.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
            // which the outer catch handles by skipping the copy and the task.
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            // Move to first row
            cursor.moveToFirst();

            if (columnIndex != -1) {
              // The picked image is copied from its file system path into destFile.
              String imgDecodableString = cursor.getString(columnIndex);
              FileInputStream in = new FileInputStream(imgDecodableString);
              FileUtils.copyFile(in, new FileOutputStream(destFile));
            } else {
              columnIndex = cursor
                  .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
              if (columnIndex != -1) {
                try {
                  //would it be smarter to use fallback getData() and stream if availiable ?
                  FileUtils.copyFile(ctx.getContentResolver().openInputStream(selectedImage), new FileOutputStream(destFile));
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
            cursor.close();
            // The task runs after the copy; an exception in the first copy jumps to the catch and
            // the task does not run.
            task.execute();
          }
        } catch (Exception e) {
          e.printStackTrace();

        } finally {
          // The finally block also closes the cursor when an exception interrupts the steps above.
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    }
  }

  /**
   * Returns the absolute path of imageName in the media directory, whether it is newly written or
   * already existed, and null on an IOException; origInfo must be non-null because each tag is
   * read from it.
   */
  public static String saveResizedImageForUploadIfRequired(Bitmap resized, ExifInterface origInfo, String imageName){
	    Bitmap image = resized;
	    
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 85 is encoded into memory before the existence check, so encoding
        // happens even when the file is then kept as it is.
        image.compress(CompressFormat.JPEG, 85, bos);
	    
	    
	    try{
	      File f = new File(CGContext.getInstance().mStorageManager.mMediaDir.getAbsolutePath() + File.separator + imageName);
	      System.out.println("f = " +f.getAbsolutePath() + f.exists() );
	      // An existing file is never overwritten; writeOrDelete removes a partial file so a later
	      // call can retry.
	      if(!f.exists()){
	        f.createNewFile();
	        writeOrDelete(f, bos);
	        
	        // EXIF is opened only after the JPEG bytes are on disk, since ExifInterface edits an
	        // existing file.
	        ExifInterface	exif_destination = new ExifInterface(f.getAbsolutePath());
	        
	        // Each tag is copied only when present in the source; the orientation tag is not among
	        // the copied tags.
	        if(origInfo.getAttribute("GPSLatitude") != null){
	          exif_destination.setAttribute("GPSLatitude", origInfo.getAttribute("GPSLatitude"));
	        }
	        if(origInfo.getAttribute("GPSLongitude") != null){
              exif_destination.setAttribute("GPSLongitude", origInfo.getAttribute("GPSLongitude"));
            }
	        if(origInfo.getAttribute("GPSLatitudeRef") != null){
              exif_destination.setAttribute("GPSLatitudeRef", origInfo.getAttribute("GPSLatitudeRef"));
            }
            if(origInfo.getAttribute("GPSLongitudeRef") != null){
             exif_destination.setAttribute("GPSLongitudeRef", origInfo.getAttribute("GPSLongitudeRef"));  
            }
            if(origInfo.getAttribute("DateTime") != null){
	          exif_destination.setAttribute("DateTime",origInfo.getAttribute("DateTime"));
            }
	        if(origInfo.getAttribute("FocalLength") != null){
	          exif_destination.setAttribute("FocalLength",origInfo.getAttribute("FocalLength"));
            }
	        if(origInfo.getAttribute("Model") != null){
	          exif_destination.setAttribute("Model",origInfo.getAttribute("Model"));
            }
            if(origInfo.getAttribute("Make") != null){
              exif_destination.setAttribute("Make",origInfo.getAttribute("Make"));
            }
            if(origInfo.getAttribute("WhiteBalance") != null){
              exif_destination.setAttribute("WhiteBalance",origInfo.getAttribute("WhiteBalance"));
            }
            if(origInfo.getAttribute("GPSTimeStamp") != null){
              exif_destination.setAttribute("GPSTimeStamp",origInfo.getAttribute("GPSTimeStamp"));
            }
            if(origInfo.getAttribute("GPSAltitudeRef") != null){
              exif_destination.setAttribute("GPSAltitudeRef",origInfo.getAttribute("GPSAltitudeRef"));
            }
            if(origInfo.getAttribute("GPSAltitude") != null){
              exif_destination.setAttribute("GPSAltitude",origInfo.getAttribute("GPSAltitude"));
            }
            if(origInfo.getAttribute("ImageLength") != null){
              exif_destination.setAttribute("ImageLength",origInfo.getAttribute("ImageLength"));
            }
            if(origInfo.getAttribute("ImageWidth") != null){
              exif_destination.setAttribute("ImageWidth",origInfo.getAttribute("ImageWidth"));
            }
            // saveAttributes rewrites the file with the copied tags; an IOException here returns
            // null even though the image was written.
            exif_destination.saveAttributes();  
	      }
	     
	     
	     return f.getAbsolutePath();
	    }catch(IOException ioe){
	     ioe.printStackTrace();
	     return null;
	    }
	    
	   }
  
  /**
   * A name ending in ".png" is encoded as PNG, where the quality value is ignored, and any other
   * name as JPEG at 85; errors are only printed, so callers get no failure signal.
   */
  public static void saveThumbnailIfRequired(Bitmap resized, ExifInterface origInfo, String imageName){
    
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    if(imageName.endsWith(".png")){
	    	resized.compress(CompressFormat.PNG, 85, bos);
	    } else{
	    	resized.compress(CompressFormat.JPEG, 85, bos);
	    }
     
     
     try{
       File f = new File(CGContext.getInstance().mStorageManager.mMediaDir.getAbsolutePath() + File.separator + imageName);
       System.out.println("f = " +f.getAbsolutePath() + f.exists() );
       if(!f.exists()){
         f.createNewFile();
         writeOrDelete(f, bos);
       }
     } catch (IOException ioe) {
       ioe.printStackTrace();
     }
     
   }

  /**
   * Writes the bytes to the file. On failure the file is deleted, since a partial file would pass
   * the callers' exists checks and never be rewritten.
   */
  private static void writeOrDelete(File f, ByteArrayOutputStream bos) throws IOException {
    FileOutputStream fos = new FileOutputStream(f);
    try {
      fos.write(bos.toByteArray());
      fos.flush();
    } catch (IOException e) {
      f.delete();
      throw e;
    } finally {
      // The stream is closed in the finally block on both success and failure.
      fos.close();
    }
  }
  
  
  /**
   * The check-in variant creates a new destination file before launching either source, so
   * handleActivityResult has somewhere to write; the point of interest variants use poi.mImageFile
   * as it is.
   */
  public static void showImageSourcesPopup(final Activity activity, final MCheckIn checkIn){
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    boolean camera = checkCameraHardware(activity);
    if (camera) {
    builder.setTitle(R.string.image_picker)
        .setItems(activity.getResources().getStringArray(R.array.select_sources), new DialogInterface.OnClickListener() {
          
          public void onClick(DialogInterface dialog, int which) {
            checkIn.mImageFile = createImageFile();
            // Index 0 of the select_sources array launches the camera; every other index opens the
            // chooser.
            if(which == 0){
              startActivityForImageCapture(activity, checkIn.mImageFile,
                  ImageCaptureHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }else{
              startActivityForImageChooser(activity, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
            }
            
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
             dialog.dismiss();
          }
        });
      // Create the AlertDialog object and show it
      AlertDialog dialog = builder.create();
      dialog.show();
    } else{//no Camera hardware
      // Even without a camera a file is created, as the copy target for the gallery pick.
      checkIn.mImageFile = createImageFile();
      startActivityForImageChooser(activity, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

  }
  
  public static void showImageSourcesPopup(final Activity activity, final MPointOfInterest poi){
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    boolean camera = checkCameraHardware(activity);
    if (camera) {
    builder.setTitle(R.string.image_picker)
        .setItems(activity.getResources().getStringArray(R.array.select_sources), new DialogInterface.OnClickListener() {
          
          public void onClick(DialogInterface dialog, int which) {
            if(which == 0){
              // poi.mImageFile must already be set, because it is handed to the camera as the
              // output file.
              startActivityForImageCapture(activity, poi.mImageFile,
                  ImageCaptureHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }else{
              startActivityForImageChooser(activity, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
            }
            
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
             dialog.dismiss();
          }
        });
      // Create the AlertDialog object and show it
      AlertDialog dialog = builder.create();
      dialog.show();
    } else{//no Camera hardware
      startActivityForImageChooser(activity, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

  }
  
  /**
   * Launching through the fragment delivers the result to the fragment's onActivityResult rather
   * than the activity's.
   */
  public static void showImageSourcesPopup(final Fragment fragment, final MPointOfInterest poi){
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    boolean camera = checkCameraHardware(fragment.getActivity());
    if (camera) {
    builder.setTitle(R.string.image_picker)
        .setItems(fragment.getResources().getStringArray(R.array.select_sources), new DialogInterface.OnClickListener() {
          
          public void onClick(DialogInterface dialog, int which) {
            if(which == 0){
              startActivityForImageCapture(fragment, poi.mImageFile,
                  ImageCaptureHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }else{
              startActivityForImageChooser(fragment, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
            }
            
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
             dialog.dismiss();
          }
        });
      // Create the AlertDialog object and show it
      AlertDialog dialog = builder.create();
      dialog.show();
    } else{//no Camera hardware
      startActivityForImageChooser(fragment, ImageCaptureHelper.PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

  }
  

  public static void startActivityForImageCapture(Activity activity, File imageFile,
      int requestCode) {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // With EXTRA_OUTPUT the camera writes the full image to this file, which is why
    // handleActivityResult reads destFile rather than the result intent.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

    activity.startActivityForResult(cameraIntent, requestCode);
  }

  public static void startActivityForImageCapture(Fragment fragment, File imageFile,
      int requestCode) {
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));

    fragment.startActivityForResult(cameraIntent, requestCode);
  }
  
  public static void startActivityForImageChooser(Activity activity, int requestCode) {
    // ACTION_GET_CONTENT limited to image types, wrapped in a chooser titled with the
    // select_picture string.
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    activity.startActivityForResult(Intent.createChooser(intent, activity
        .getString(R.string.select_picture)), requestCode);
  }
  public static void startActivityForImageChooser(Fragment fragment, int requestCode) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    fragment.startActivityForResult(Intent.createChooser(intent, fragment
        .getString(R.string.select_picture)), requestCode);
  }
  
  /**
   * The URI must have a scheme, since it is compared with equals; schemes other than "content" and
   * "file", or an empty cursor, give 0.
   */
  public static float rotationForImage(Context context, Uri uri) {
    System.out.println("URI = "+ uri.getScheme() );
    if (uri.getScheme().equals("content")) {
      String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
      Cursor c = context.getContentResolver().query(uri, projection, null, null, null);
        if (c.moveToFirst()) {
            // The media store orientation column already holds degrees, so it is returned
            // directly.
            return c.getInt(0);
        }
    } else if (uri.getScheme().equals("file")) {
        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            // A missing orientation tag defaults to ORIENTATION_NORMAL, which maps to 0 degrees.
            int rotation = (int)exifOrientationToDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            
            return rotation;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
    return 0;
}
 }
