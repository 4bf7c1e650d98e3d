/*
 * Fetches point-of-interest photos and photo lists and keeps copies on the device. Images are
 * downloaded byte by byte by synchronousRequest, optionally written into the media photo folder
 * under a name derived from the URL by ImageManagerHelper, then decoded. getPhotoLocally and
 * setPhotoLastModifiedDate rebuild that same path, so all three must agree on the naming. Photo
 * lists come from the Thrift service at the configured URL, are mapped to MPicture objects, and
 * can be serialized to files keyed by the requested count, while a low-priority thread prunes the
 * photo folder by modification time.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.io.POIPhotoContainerIO;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;
import com.fendario.android.lib.cityguide.models.MTAUser;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Options;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhoto;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhotoList;
import com.fendario.android.lib.common.utils.FileSerializerUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.util.ByteArrayBuffer;

public class POIPhotoHelper {

    /**
     * Called from onPostExecute, so on the UI thread, with a null bitmap when the download, the
     * local write or the decoding failed.
     */
    public interface PhotoLoadedListerner {
        public void onPhotoLoaded(String pictureUrl, Bitmap bitmap);
    }

    public static final int NB_IMAGE_TO_STORE_LOCALLY = 20;

    /** Number of days after which a cached photo may be deleted. */
    private static final int STORAGE_NB_DAYS_PHOTO_EXPIRE = 15;

    /**
     * Cleanup runs only above this count, and the 700 newest files (70 percent of it) are never
     * deleted whatever their age.
     */
    private static final int STORAGE_FOLDER_MAX_NB_PHOTO = 1000;

    private static final String PHONE_STORAGE_FOLDER_NAME = "poi_photos";

    /**
     * Singleton captured once per helper; its storage manager supplies the folder used by every
     * photo cache path below.
     */
    private CGContext mAppContext = CGContext.getInstance();

    /**
     * Read once from the "API_THRIFT_URL" config property and used to build the Thrift client in
     * getPhotos.
     */
    private String mApiThriftUrl;

    public POIPhotoHelper() {
        mApiThriftUrl = mAppContext.mConfig.getProperty("API_THRIFT_URL");
    }

    /** When started, this thread checks if the photos folder contains more than 1000 photos and, keeping the 700 most recent ones, deletes the others older than 15 days. */
    static class CleanPhotosCacheFolder extends Thread {
        File mPhotosFolder;

        /**
         * Constructing the object already starts the thread, so calling start() on it again would
         * throw IllegalThreadStateException.
         */
        public CleanPhotosCacheFolder(File photosFolder) {
            this.mPhotosFolder = photosFolder;
            this.setPriority(Thread.MIN_PRIORITY);
            start();
        }

        @Override
        public void run() {
            try {
                File[] lFiles = mPhotosFolder.listFiles();

                // If the folder does not exist or if nb of photos in The storage
                // card folder is
                // less than maxNbPOIPhotosAllowed,
                // we do nothing.
                if (lFiles != null && lFiles.length != 0 && lFiles.length > STORAGE_FOLDER_MAX_NB_PHOTO) {
                    // Arrays.asList is backed by lFiles, so sorting lFiles on the next line also
                    // reorders this list.
                    List<File> lFilesList = Arrays.asList(lFiles);
                    // Most recently modified first
                    Arrays.sort(lFiles, new Comparator<File>() {
                        @Override
                        public int compare(File object1, File object2) {
                            return -1 * Long.valueOf(object1.lastModified()).compareTo(Long.valueOf(object2.lastModified()));
                        }
                    });

                    Log.i("", "CleanPOIPhotosCacheFolder  nb files = " + lFilesList.size());

                    // Only entries from index 700 onward become deletion candidates; with 1200
                    // files, the 500 oldest are checked and the 700 newest survive.
                    lFilesList = lFilesList.subList((int) (STORAGE_FOLDER_MAX_NB_PHOTO * 0.7f), lFilesList.size());

                    int nbDeletedFiles = 0;
                    for (File lFile : lFilesList) {
                        // Whole days since last modification, truncated: 15 days and 23 hours
                        // gives 15, which is not above the limit, so only files at least 16 full
                        // days old are deleted.
                        int deltaDay = (int) ((System.currentTimeMillis() - lFile.lastModified()) / (1000 * 60 * 60 * 24));
                        if (deltaDay > STORAGE_NB_DAYS_PHOTO_EXPIRE) {
                            lFile.delete();
                            nbDeletedFiles++;
                        }
                    }

                    Log.i("", "CleanPOIPhotosCacheFolder  nb files deleted = " + nbDeletedFiles);

                }
            } catch (Exception e) {
                // Any exception or out-of-memory error is only printed and the thread ends.
                e.printStackTrace();
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole response body or throws on a bad URL, connection or read failure; it does
     * not return null.
     */
    public ByteArrayBuffer synchronousRequest(String url) throws Exception {
        URL lUrl = new URL(url);
        URLConnection ucon = lUrl.openConnection();
        // Only the connect phase is bounded; no read timeout is set, so a stalled transfer keeps
        // the calling thread blocked.
        ucon.setConnectTimeout(5000);
        ucon.connect();

        int read;
        InputStream is;

        is = ucon.getInputStream();

        BufferedInputStream bis = new BufferedInputStream(is, 8192);
        ByteArrayBuffer baf = new ByteArrayBuffer(128);
        try {
            // Reads one byte per call through the 8192-byte buffer while the ByteArrayBuffer grows
            // from 128 bytes as needed.
            while ((read = bis.read()) != -1) {
                baf.append((byte) read);
            }
        } finally {
            bis.close();
        }

        return baf;
    }

    /**
     * Writes the raw downloaded bytes, not a re-encoded bitmap, creating the folder on first use;
     * an existing file with the same derived name is overwritten.
     */
    private void storePhotoLocally(String url, ByteArrayBuffer baf) throws Exception {
        File mPhotosFolder = mAppContext.mStorageManager.mMediaPOIPhotos;

        if (!mPhotosFolder.exists()) {
            mPhotosFolder.mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(new File(mPhotosFolder.getAbsolutePath() + "/" + ImageManagerHelper.getImageFormatedName(url)));
        try {
            fos.write(baf.toByteArray());
        } finally {
            fos.close();
        }
    }

    /**
     * Touching a cached photo moves it forward in the cleanup thread's newest-first order and
     * resets its age, which keeps it from being pruned. Errors are printed and ignored.
     */
    public void setPhotoLastModifiedDate(String url, long time) {
        try {
            File photoFile = new File(mAppContext.mStorageManager.mMediaPOIPhotos.getAbsolutePath() + "/" + ImageManagerHelper.getImageFormatedName(url));
            photoFile.setLastModified(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is absent, when BitmapFactory cannot decode it, or when decoding
     * runs out of memory.
     */
    public Bitmap getPhotoLocally(String url) {
        File file = new File(mAppContext.mStorageManager.mMediaPOIPhotos.getAbsolutePath() + "/" + ImageManagerHelper.getImageFormatedName(url));
        if (file.exists()) {
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This non blocking
     *
     * @param url
     * @param storeLocally
     * @param listener
     */
    public AsyncTask<Void, Void, Bitmap> getPhotoRemotely(String url, boolean storeLocally, PhotoLoadedListerner listener) {
        // execute() must run on the main thread, as AsyncTask requires; the returned task is the
        // download already in progress.
        GetPhotoRemotelyAndStoreLocally getPhotoRunnable = new GetPhotoRemotelyAndStoreLocally(url, storeLocally, listener);

        // Start getting the photo on a separate thread and download the result
        // on bitmap.
        AsyncTask<Void, Void, Bitmap> getPhotoTask = getPhotoRunnable.execute();

        return getPhotoTask;
    }

    /**
     * Handler-based counterpart of the AsyncTask below: it does the same download, store and
     * decode on whatever thread runs it and posts a message whose Bundle carries "url" and
     * "bitmap". No message is sent when an exception or out-of-memory error occurs, so a failure
     * is silent to the handler.
     */
    public class GetPhotoRemotelyAndStoreLocallyRunnable implements Runnable {
        private String mUrl;
        private boolean mStoreLocally;
        private Handler mHandler;

        public GetPhotoRemotelyAndStoreLocallyRunnable(String url, boolean storeLocally, Handler handler) {
            mUrl = url;
            mStoreLocally = storeLocally;
            mHandler = handler;
        }

        @Override
        public void run() {
            try {
                // just get the data and pass it to handler
                Bitmap bitmap = null;
                ByteArrayBuffer baf = synchronousRequest(mUrl);
                if (baf != null) {
                    // Storing happens before decoding, so bytes that fail to decode are still
                    // cached; decodeByteArray then returns null, and that null is what gets
                    // posted.
                    if (mStoreLocally) {
                        storePhotoLocally(mUrl, baf);
                    }

                    bitmap = BitmapFactory.decodeByteArray(baf.toByteArray(), 0, baf.length());
                    // Empties the buffer once the bitmap is built; the bytes were already copied
                    // out by toByteArray.
                    baf.clear();

                    // if data exists, create a bundle, update the data and send
                    // to handler
                    if (mHandler != null) {
                        Bundle messageData = new Bundle();
                        messageData.putString("url", mUrl);
                        messageData.putParcelable("bitmap", bitmap);

                        Message message = mHandler.obtainMessage();
                        message.setData(messageData);

                        mHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs synchronousRequest off the UI thread and hands the bitmap to the listener in
     * onPostExecute; any exception or out-of-memory error yields null rather than an error
     * callback.
     */
    private class GetPhotoRemotelyAndStoreLocally extends AsyncTask<Void, Void, Bitmap> {

        private String mUrl;
        private PhotoLoadedListerner mListener;
        private boolean mStoreLocally;

        GetPhotoRemotelyAndStoreLocally(String url, boolean storeLocally, PhotoLoadedListerner listener) {
            mUrl = url;
            mListener = listener;

            mStoreLocally = storeLocally;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // just get the data and pass it to the listener
                Bitmap bitmap = null;
                ByteArrayBuffer baf = synchronousRequest(mUrl);
                if (baf != null) {
                    if (mStoreLocally) {
                        storePhotoLocally(mUrl, baf);
                    }

                    bitmap = BitmapFactory.decodeByteArray(baf.toByteArray(), 0, baf.length());
                    baf.clear();

                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (mListener != null) {
                mListener.onPhotoLoaded(mUrl, result);
            }
        }

    }

    /**
     * Serializes a photo list under getFileDir()/poi_photos as "photos_" plus the count, so a
     * count of 20 is stored as photos_20 and each page size has its own entry. A null response is
     * ignored.
     */
    public void cachePhotosResponse(POIPhotoContainerIO photosResponseIO, int nbPoiPhotosToGet) {
        if (photosResponseIO == null) {
            return;
        }

        File mPhotosLocationsFolder = new File(CGContext.getInstance().mStorageManager.getFileDir().getAbsolutePath() + "/" + PHONE_STORAGE_FOLDER_NAME);

        String fileName = "photos_" + nbPoiPhotosToGet;

        if (!mPhotosLocationsFolder.exists()) {
            mPhotosLocationsFolder.mkdirs();
        }

        FileSerializerUtil.store(new File(mPhotosLocationsFolder, fileName), photosResponseIO);
    }

    /**
     * Reads the entry written by cachePhotosResponse for the same count; any exception, including
     * a failed cast, is printed and null is returned.
     */
    public POIPhotoContainerIO getPhotosResponseFromCache(int nbPoiPhotosToGet) {
        POIPhotoContainerIO photosResponseIO = null;

        try {
            File mPhotosLocationsFolder = new File(CGContext.getInstance().mStorageManager.getFileDir().getAbsolutePath() + "/" + PHONE_STORAGE_FOLDER_NAME);
            String fileName = "photos_" + nbPoiPhotosToGet;

            photosResponseIO = (POIPhotoContainerIO) FileSerializerUtil.get(new File(mPhotosLocationsFolder.getAbsolutePath() + "/" + fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return photosResponseIO;
    }

    /**
     * Fetches one page of photos using offset and limit. The container is created first, so on any
     * failure the caller still gets a non-null object with the fields this method never set;
     * mPhotos is assigned only after every photo is mapped, so a partial list is never returned.
     */
    public POIPhotoContainerIO getPhotos(int locationId, int offset, int nbPhotosToGet) {
        POIPhotoContainerIO photosResponse = new POIPhotoContainerIO();
        ArrayList<MMedia> lPhotos = new ArrayList<MMedia>();

        CityGuideService.Client client;

        try {
            client = new CityGuideService.Client(TProtocolService.getHttpProtocol(CityGuideService.class, mApiThriftUrl));

            Options options = new Options();
            options.setOffset(offset);
            options.setLimit(nbPhotosToGet);

            TAPhotoList lPhotosResponse = client.getPhotos(locationId, options);

            for (TAPhoto lPhoto : lPhotosResponse.photos) {
                MPicture picture = new MPicture();
                picture.mediaId = lPhoto.getObjId();
                picture.publishedDate = lPhoto.getPublishedDate();
                picture.title = lPhoto.getTitle();
                // If getSmall() or getLarge() yields null, this line throws and the catch below
                // discards the whole page.
                picture.smallPicture = lPhoto.getSmall().getUrl();
                picture.largePicture = lPhoto.getLarge().getUrl();
                picture.mTAUser = new MTAUser();
                picture.mTAUser.username = lPhoto.getUsername();

                lPhotos.add(picture);
            }

            photosResponse.mLimit = lPhotosResponse.limit;
            photosResponse.mOffset = lPhotosResponse.offset;
            photosResponse.mTotal = lPhotosResponse.total;
            photosResponse.mPhotos = lPhotos;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return photosResponse;
    }

    /**
     * Deduplicates in place by image URL, using the small one and falling back to the large one.
     * Photos whose URL was already seen are collected, then removed from the passed list with
     * removeAll, which matches by equals, and that same list is returned. For [A(u1), B(u2),
     * C(u1)], C is collected. Photos with both URLs null share the null key, so all but the first
     * of them are collected too.
     */
    public static ArrayList<MMedia> removeDuplicatedPhotos(ArrayList<MMedia> locationPhotos) {
        Set<String> photoUrlsSet = new HashSet<String>();

        List<MMedia> removedPhotos = new ArrayList<MMedia>();

        Iterator<MMedia> iterator = locationPhotos.iterator();

        while (iterator.hasNext()) {
            MMedia photo = iterator.next();
            String url;
            if (photo.smallPicture == null) {
                url = photo.largePicture;
            } else {
                url = photo.smallPicture;
            }

            if (photoUrlsSet.contains(url)) {
                removedPhotos.add(photo);
            }
            photoUrlsSet.add(url);
        }

        locationPhotos.removeAll(removedPhotos);

        return locationPhotos;
    }

    /**
     * Returns immediately; constructing CleanPhotosCacheFolder starts the pruning thread on the
     * media photo folder.
     */
    public static void cleanPhotosCacheFolderAsync(CGContext appContext) {
        new CleanPhotosCacheFolder(appContext.mStorageManager.mMediaPOIPhotos);
    }

}
