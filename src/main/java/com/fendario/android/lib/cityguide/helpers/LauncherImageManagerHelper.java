/*
 * Specialises ImageManagerHelper to keep images in a "thumbnails" folder under the app's private
 * files directory, with a larger memory cache and PNG output. The base constructor calls init
 * before mContext is set, so the init override only builds the cache.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.graphics.Bitmap;

import com.fendario.android.lib.common.utils.FIFOMap;
import com.fendario.android.lib.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class LauncherImageManagerHelper extends ImageManagerHelper {
    private Context mContext;

    private File mMediaDir;

    public LauncherImageManagerHelper(Context p_context) {
        mContext = p_context;
    }

    /**
     * Deletes only this descriptor's file in the thumbnails folder and returns false if it was
     * absent.
     */
    public boolean deleteImagesFromCache(String p_param) {
        return new File(getLocalImagePath(p_param)).delete();
    }

    /**
     * Hands the folder path to FileUtils, which decides the name of the saved file.
     */
    public void downloadFile(String p_descriptor) {
        FileUtils.downloadFile(p_descriptor, mContext.getFilesDir().getAbsolutePath() + "/" + "thumbnails/");
    }

    @Override
    public String getLocalImagePath(String p_descriptor) {
        // Creates the folder on demand, so returned paths point into an existing directory
        // whenever mkdirs succeeds.
        File l_mediaDir = new File(mContext.getFilesDir().getAbsolutePath() + "/" + "thumbnails");

        if (!l_mediaDir.exists()) {
            l_mediaDir.mkdirs();
        }

        return l_mediaDir.getAbsolutePath() +
                "/" + getImageFormatedName(p_descriptor);
    }

    @Override
    protected void init() {
        // Replaces the base init, so mAppContext stays unset. Base methods that build a path still
        // work because they go through the overridden getLocalImagePath.
        mMemoryCache = new FIFOMap<String, Bitmap>(50);
    }

    @Override
    protected void saveLocally(String p_descriptor, Bitmap p_bmp) {
        // Unlike the base version, this overwrites an existing file and writes PNG, for which
        // Android ignores the quality argument. The finally block closes the stream only when an
        // error left it open.
        if ((p_descriptor != null) && (p_bmp != null)) {
            FileOutputStream l_fos = null;
            try {
                l_fos = new FileOutputStream(getLocalImagePath(p_descriptor));

                p_bmp.compress(Bitmap.CompressFormat.PNG, 80, l_fos);

                l_fos.flush();
                l_fos.close();
                l_fos = null;
            }
            catch (Exception p_excp) {
                p_excp.printStackTrace();
            }
            catch (OutOfMemoryError p_excp) {
                p_excp.printStackTrace();
            }
            finally {
                if (l_fos != null) {
                    try {
                        l_fos.close();
                    }
                    catch (Exception p_closeExcp) {
                        p_closeExcp.printStackTrace();
                    }
                }
            }
        }
    }
}
