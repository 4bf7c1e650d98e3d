/*
 * Binds a list of media items to image views in a Gallery, choosing one of three layouts by the
 * view type given at construction. Each image is first looked up in a static, soft-referenced
 * bitmap cache that all instances share, keyed by the picture URL. On a miss it is downsampled on
 * a background task from a local media-directory file, or fetched through ImageManagerHelper when
 * the URL starts with http. Both loaders put the result in the cache and then find the target view
 * by the MMedia tag set during binding, so a view recycled for another item is not overwritten.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.common.helpers.ImageHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckInImageGalleryAdapter extends ListItemAdapter<MMedia> {

    /**
     * Values for the viewType constructor argument; getView picks the layout and the image view
     * from it.
     */
    public static final short VIEW_TYPE_CHECK_IN = 1;
    public static final short VIEW_TYPE_CHECK_IN_DETAIL = 2;
    public static final short VIEW_TYPE_CHECK_IN_LIST = 3;
    /**
     * Shared by all adapters and both loaders; soft references let the garbage collector drop
     * bitmaps under memory pressure, after which a lookup misses and the image is loaded again.
     */
    private static final Map<String, SoftReference<Bitmap>> BITMAP_CACHE = new HashMap<String, SoftReference<Bitmap>>();

    private static class ViewHolder {
        ImageView imageView;
    }

    private short mViewType;
    private Gallery mGalleryView;
    private CGContext mAppContext;
    private int mScreenWidth;
    private int mImageMaxPixels;
    private ImageManagerHelper mImageManagerHelper;

    /**
     * resourceId goes to the superclass, but getView chooses its layout from viewType. The pixel
     * budget is a quarter of the screen area: on a 1080x1920 screen it is 1920*1080/4 = 518400.
     */
    public CheckInImageGalleryAdapter(Context context, int resourceId, List<MMedia> data, Gallery galleryView,
                                      short viewType) {
        super(context, resourceId, data);
        mAppContext = CGContext.getInstance();
        mImageManagerHelper = new ImageManagerHelper();
        mGalleryView = galleryView;
        mViewType = viewType;
        mScreenWidth = DisplayUtil.getWidth(context);
        mImageMaxPixels = DisplayUtil.getHeight(context) * mScreenWidth / 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // If the view is not created, inflate from XML and get the elements
        if (convertView == null) {

            holder = new ViewHolder();
            // Based on the current view type, make a version of
            // CheckInImageGalleryAdapter
            if (mViewType == VIEW_TYPE_CHECK_IN) {
                // For the check-in type the inflated root is itself the ImageView; the other two
                // types share one layout with the image under R.id.photo.
                convertView = mLayoutInflater.inflate(R.layout.check_in_image_item, null);
                holder.imageView = (ImageView) convertView;
            } else if (mViewType == VIEW_TYPE_CHECK_IN_DETAIL) {
                convertView = mLayoutInflater.inflate(R.layout.check_in_list_image_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.photo);
            } else if (mViewType == VIEW_TYPE_CHECK_IN_LIST) {
                convertView = mLayoutInflater.inflate(R.layout.check_in_list_image_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.photo);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Get the data item
        MMedia photo = null;
        // A failed lookup is logged and leaves photo null, so the row is returned without its
        // image being touched.
        try {
            photo = getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set the image
        if (photo != null) {
            setImage(holder, photo);
        }

        return convertView;
    }

    /**
     * Returns null both when the URL was never cached and when its bitmap has been reclaimed.
     */
    private Bitmap getBitmapFromCache(String picUrl) {
        SoftReference<Bitmap> bitmapRef = BITMAP_CACHE.get(picUrl);
        if (bitmapRef != null) {
            return bitmapRef.get();
        }

        return null;
    }

    private void setImage(ViewHolder holder, MMedia photo) {
        // Tagging the view with the item lets the async loaders find it later with
        // findViewWithTag; a recycled view gets a new tag, so a late result for its old item finds
        // no match.
        try {
            // Set the photo to ViewHolder's tag
            holder.imageView.setTag(photo);

            // Get the bitmap from cache
            Bitmap bm = getBitmapFromCache(photo.largePicture);

            if (bm != null) {
                holder.imageView.setImageBitmap(bm);
                holder.imageView.setVisibility(View.VISIBLE);
                return;
            }

            // Clear the previous item's bitmap so a recycled view shows nothing until this item's
            // image arrives.
            holder.imageView.setImageBitmap(null);

            // In this case the picture link pointing to a local image, the simple solution is store
            // it
            // by formated name, this will help us determine whether the image is stored or not.
            String imagePath = mAppContext.mStorageManager.mMediaDir.getAbsolutePath()
                    + File.separator + ImageManagerHelper.getImageFormatedName(photo.largePicture);

            // If the local file exist then down sample it first
            File localFile = new File(imagePath);
            // The local path is the formatted name of largePicture inside the app's media
            // directory. When that file exists it is downsampled off the UI thread; otherwise only
            // URLs starting with http are downloaded, and any other value leaves the image empty.
            if (localFile.exists()) {
                DownSampleBitmapAsync downsampleAsync = new DownSampleBitmapAsync(photo, imagePath,
                        mImageMaxPixels, mGalleryView);
                downsampleAsync.execute();
            } else if (photo.largePicture.startsWith("http")) {
                mImageManagerHelper.getRemotely(photo.largePicture, mImageMaxPixels, true,
                        new ImageManagerHelper.IImageDownloader() {
                            @Override
                            public void onMediaLoaded(Bitmap bitmap, String url, Object tag) {
                                try {
                                    // Set the bitmap to view
                                    MMedia photo = (MMedia) tag;
                                    // The view is found by the item tag rather than through the
                                    // holder, because the holder's view may by now show another
                                    // item.
                                    ImageView imgView = (ImageView) mGalleryView.findViewWithTag(photo);

                                    // Save image to cache
                                    if (photo != null) {
                                        // Cached even when bitmap is null; a later lookup then
                                        // returns null and the image is loaded again.
                                        BITMAP_CACHE.put(photo.largePicture, new SoftReference<Bitmap>(bitmap));
                                    }

                                    // ImageView can be null
                                    if (imgView != null && bitmap != null) {
                                        imgView.setImageBitmap(bitmap);
                                        imgView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the task keeps no reference to the adapter, only the item, path, pixel budget and
     * Gallery it needs; it is executed with no parameters, and doInBackground ignores params.
     */
    private static class DownSampleBitmapAsync extends AsyncTask<String, Void, Bitmap> {
        private String picturePath;
        private MMedia photo;
        private int imageMaxPixel;
        private Gallery gallery;

        public DownSampleBitmapAsync(MMedia photo, String picturePath, int imageMaxPixel,
                                     Gallery gallery) {
            this.photo = photo;
            this.picturePath = picturePath;
            this.imageMaxPixel = imageMaxPixel;
            this.gallery = gallery;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bitmap = null;
            try {
                // Decoding runs on the background thread; any failure, including OutOfMemoryError,
                // yields null.
                bitmap = ImageHelper.createDownSampledBitmap(picturePath, imageMaxPixel);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {
                // Runs on the UI thread; a null result is neither cached nor shown, so the next
                // bind reads the file again.
                if (result != null) {
                    // Add bitmap to cache
                    BITMAP_CACHE.put(photo.largePicture, new SoftReference<Bitmap>(result));

                    // Set the bitmap to the ImageView
                    ImageView imgView = (ImageView) gallery.findViewWithTag(photo);
                    // Null when the item's view has scrolled away or been rebound to another item;
                    // the bitmap is still cached for the next bind.
                    if (imgView != null) {
                        imgView.setImageBitmap(result);
                        imgView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
