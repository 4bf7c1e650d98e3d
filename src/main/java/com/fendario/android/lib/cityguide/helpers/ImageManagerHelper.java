/*
 * Loads bitmaps for descriptors from three places: a small in-memory FIFO map, files in the app's
 * media directory, and the network through URLAsyncConnectionHelper. Each descriptor maps to a
 * file named by a name-based UUID of the descriptor, and the memory cache is keyed by that full
 * file path, so getLocalImagePath ties every layer together. Remote loads report back through a
 * Handler to an IImageDownloader, can add the bitmap to memory, and then write it to disk as JPEG.
 * init runs from the constructor, and subclasses override it and getLocalImagePath to change the
 * cache size and the folder.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.helpers.URLAsyncConnectionHelper;
import com.fendario.android.lib.common.utils.FIFOMap;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.UUID;

import org.apache.http.util.ByteArrayBuffer;

public class ImageManagerHelper {
    /**
     * Callback for remote loads. p_result is null when loading failed, and p_extra echoes what the
     * caller passed in, or null for the overload without an extra.
     */
    public static interface IImageDownloader {
        public void onMediaLoaded(Bitmap p_result, String p_url, Object p_extra);
    }

    /**
     * Pixel limit handed to the downloader by the getRemotely overload that takes no limit of its
     * own.
     */
    private static final int IMAGE_MAX_NUMBER_PIXELS = 1024000;

    protected static final int MAX_ITEM_MEMORY_CACHE = 20;

    private CGContext mAppContext;

    /**
     * Keyed by getLocalImagePath(descriptor), not by the descriptor itself. It is filled by
     * imageLoadedSuccessfully and getThumbnailLocallyForListView.
     */
    protected FIFOMap<String, Bitmap> mMemoryCache;

    /**
     * Being static, this resolves the folder from CGContext rather than through getLocalImagePath.
     * The name must already be the formatted file name, and the result comes from File.delete, so
     * it is false when nothing was removed.
     */
    public static boolean deleteImageFromStorage(String name) {
        CGContext l_appContext = CGContext.getInstance();

        File l_fileTodelete = new File(l_appContext.mStorageManager.mMediaDir.getAbsolutePath() + "/" + name);

        boolean l_result = l_fileTodelete.delete();

        return l_result;
    }

    public static String getImageFormatedName(String p_src) {
        // nameUUIDFromBytes hashes the bytes into a fixed UUID string, so the same descriptor
        // always yields the same file name and the name holds no path characters. getBytes uses
        // the platform default charset.
        return UUID.nameUUIDFromBytes(p_src.getBytes()).toString();
    }

    /**
     * Returns null for a null key, a missing file, a file BitmapFactory cannot decode, or when
     * decoding runs out of memory.
     */
    private Bitmap getMediaFromStorage(String p_key) {
        Bitmap l_result = null;

        if (p_key != null) {
            File l_media = new File(getLocalImagePath(p_key));
            if (l_media.exists()) {
                try {
                    l_result = BitmapFactory.decodeFile(l_media.getAbsolutePath());
                }
                catch (OutOfMemoryError p_excp) {
                    p_excp.printStackTrace();
                }
                l_media = null;
            }
        }

        return l_result;
    }

    /**
     * Caching happens before the listener runs, so a listener that calls
     * getThumbnailLocallyForListView already finds the bitmap in memory. A null bitmap is passed
     * to the listener but never cached.
     */
    private void imageLoadedSuccessfully(String p_url, Object p_extra, IImageDownloader p_listener, Bitmap p_result, boolean p_cacheImageInMemory) {
        if (p_cacheImageInMemory) {
            if (p_result != null) {
                mMemoryCache.put(getLocalImagePath(p_url), p_result);
            }
        }

        if (p_listener != null) {
            p_listener.onMediaLoaded(p_result, p_url, p_extra);
        }
    }

    public String getLocalImagePath(String p_descriptor) {
        return mAppContext.mStorageManager.mMediaDir.getAbsolutePath() + "/" + getImageFormatedName(p_descriptor);
    }

    /**
     * Reads from disk only; the memory cache is neither read nor filled here.
     */
    public Bitmap getLocally(String p_key) {
        Bitmap l_result = getMediaFromStorage(p_key);

        if (l_result != null) {
            return l_result;
        }

        return null;
    }

    /**
     * Returns the raw file bytes rather than a decoded bitmap. The result is null for a null key,
     * a missing file, or any read failure.
     */
    public ByteBuffer getMediaFromStorageInBytes(String p_key) {
        ByteBuffer l_result = null;

        if (p_key != null) {
            File l_media = new File(getLocalImagePath(p_key));
            if (l_media.exists()) {
                try {
                    l_result = ByteBuffer.wrap(FileUtils.getBytesFromFile(l_media));
                }
                catch (Exception p_excp) {
                    p_excp.printStackTrace();
                }
                catch (OutOfMemoryError p_excp) {
                    p_excp.printStackTrace();
                }
            }
        }

        return l_result;
    }

    public ImageManagerHelper() {
        init();
    }

    /**
     * The no-arg Handler binds to the calling thread's Looper, so call this from a thread that has
     * one; the callback then runs on that thread. This overload never caches in memory and passes
     * a null extra to the listener.
     */
    public void getRemotely(final String p_descriptor,
                            final int p_maxPixels, final boolean p_saveImageLocally, final IImageDownloader p_listener) {

        Handler l_handler = new Handler() {

            @Override
            public void handleMessage(Message p_msg) {
                switch (p_msg.what) {
                    // bitmap loaded
                    case URLAsyncConnectionHelper.DID_SUCCEED: {
                        Bitmap l_result = (Bitmap) p_msg.obj;

                        imageLoadedSuccessfully(p_descriptor, null, p_listener, l_result, false);

                        // Saving runs after the listener was notified, so the file may not exist
                        // yet while the listener runs. saveLocally ignores a null bitmap.
                        if (p_saveImageLocally) {
                            saveLocally(p_descriptor, l_result);
                        }
                    }
                        break;

                    // loading failed
                    case URLAsyncConnectionHelper.DID_ERROR:
                        if (p_listener != null) {
                            p_listener.onMediaLoaded(null, p_descriptor, null);
                        }

                        break;
                }
            }
        };

        new URLAsyncConnectionHelper(l_handler).bitmap(p_descriptor, p_maxPixels);
    }

    /**
     * Same flow as the other overload, except that the caller chooses memory caching and an extra
     * object, and the pixel limit is fixed at IMAGE_MAX_NUMBER_PIXELS.
     */
    public void getRemotely(final String p_descriptor, final Object p_extra, final boolean p_saveImageLocally, final boolean p_cacheImageInMemory, final IImageDownloader p_listener) {
        Handler l_handler = new Handler() {
            @Override
            public void handleMessage(Message p_msg) {
                switch (p_msg.what) {
                    // bitmap loaded
                    case URLAsyncConnectionHelper.DID_SUCCEED: {
                        Bitmap l_result = (Bitmap) p_msg.obj;
                        imageLoadedSuccessfully(p_descriptor, p_extra, p_listener, l_result, p_cacheImageInMemory);

                        if (p_saveImageLocally) {
                            saveLocally(p_descriptor, l_result);
                        }
                    }
                        break;

                    // loading failed
                    case URLAsyncConnectionHelper.DID_ERROR:
                        if (p_listener != null) {
                            p_listener.onMediaLoaded(null, p_descriptor, p_extra);
                        }
                        break;
                }
            }
        };

        new URLAsyncConnectionHelper(l_handler).bitmap(p_descriptor,
                IMAGE_MAX_NUMBER_PIXELS);
    }

    /**
     * Checks memory first, then disk. A disk hit is put into the memory cache under the same path
     * key, so the next call for that key skips decoding. Returns null when neither layer has the
     * image.
     */
    public Bitmap getThumbnailLocallyForListView(String p_key) {
        Bitmap l_result = mMemoryCache.get(getLocalImagePath(p_key));

        if (l_result != null) {
            return l_result;
        } else {
            l_result = getLocally(p_key);

            if (l_result != null) {
                mMemoryCache.put(getLocalImagePath(p_key), l_result);

                return l_result;
            }
        }

        return null;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * assigned.
     */
    protected void init() {
        mAppContext = CGContext.getInstance();

        mMemoryCache = new FIFOMap<String, Bitmap>(MAX_ITEM_MEMORY_CACHE);
    }

    /**
     * Writes a JPEG at quality 85, and only when no file for the descriptor exists yet. If
     * compress returned false, the finally block deletes the file so no partial image stays
     * behind. All failures are printed and swallowed.
     */
    protected void saveLocally(String p_descriptor, Bitmap p_bmp) {
        if ((p_descriptor != null) && (p_bmp != null)) {
            try {
                File l_file = new File(getLocalImagePath(p_descriptor));

                if (!l_file.exists()) {
                    FileOutputStream l_fos = new FileOutputStream(l_file);
                    boolean l_saved = false;

                    try {
                        l_saved = p_bmp.compress(Bitmap.CompressFormat.JPEG, 85, l_fos);

                        l_fos.flush();
                    }
                    finally {
                        l_fos.close();
                        if (!l_saved) {
                            l_file.delete();
                        }
                    }

                    l_fos = null;
                }
            }
            catch (Exception p_excp) {
                p_excp.printStackTrace();
            }
            catch (OutOfMemoryError p_excp) {
                p_excp.printStackTrace();
            }
        }
    }

    /**
     * Unlike the bitmap overload, this overwrites an existing file and lets I/O errors reach the
     * caller.
     */
    public void saveLocally(String p_descriptor, ByteArrayBuffer p_fileBuffer)
            throws Exception {
        File l_file = new File(getLocalImagePath(p_descriptor));

        FileOutputStream l_fos = new FileOutputStream(l_file);

        try {
            l_fos.write(p_fileBuffer.toByteArray());
        }
        finally {
            l_fos.close();
        }

        l_fos = null;
    }

    /**
     * Perform a synchronous request
     */

    public ByteArrayBuffer synchronousRequest(String p_url) throws Exception {
        // This is a blocking network read, so it must run off the main thread. Only the connect
        // timeout of 2000 ms is set, and the whole body is buffered in memory.
        ByteArrayBuffer l_result = null;

        URL l_url = new URL(p_url);

        URLConnection l_connection = l_url.openConnection();

        l_connection.setConnectTimeout(2000);

        l_connection.connect();

        BufferedInputStream l_bufferInput = new BufferedInputStream(l_connection.getInputStream(), 8192);

        try {
            l_result = new ByteArrayBuffer(128);

            int l_current = 0;
            // Reads one byte at a time from the 8192-byte buffered stream. ByteArrayBuffer grows
            // from its initial 128 bytes as bytes are appended, and a read of -1 marks the end of
            // the stream.
            while ((l_current = l_bufferInput.read()) != -1) {
                l_result.append((byte) l_current);
            }
        }
        finally {
            l_bufferInput.close();
        }
        l_bufferInput = null;

        l_url = null;

        l_connection = null;

        return l_result;
    }
}
