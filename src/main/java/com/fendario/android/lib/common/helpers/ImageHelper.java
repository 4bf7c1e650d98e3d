package com.fendario.android.lib.common.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;

import org.apache.http.entity.BufferedHttpEntity;

public class ImageHelper {
  /**
   * mutate() keeps later state changes from spreading to other drawables that share this bitmap's
   * state. The bounds are set to the intrinsic size so it draws at natural size.
   */
  public static Drawable bitmapToDrawable(Bitmap bitmap) {
    BitmapDrawable bd = new BitmapDrawable(bitmap);
    Drawable drawable = bd.mutate();
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    return drawable;
  }

  /**
   * Null and already-recycled bitmaps are ignored, so calling this twice is harmless.
   */
  public static void clearBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  /**
   * Returns null if the file is missing, its header cannot be read, or decoding fails, including
   * running out of memory.
   */
  public static Bitmap createDownSampledBitmap(String filepath, int maxPixels) {
    File file = new File(filepath);
    if (!file.exists()) {
      return null;
    }

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the dimensions and allocates no pixels. It leaves outWidth and
    // outHeight at -1 when the header cannot be decoded.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    if (options.outWidth != -1 && options.outHeight != -1) {
      options.inSampleSize = 1;
      int numPixels = options.outHeight * options.outWidth;
      options.inJustDecodeBounds = false;
      Bitmap bitmap;
      // maxPixels of 0 means no limit. The check also keeps the else branch from dividing by zero.
      if (numPixels < maxPixels || maxPixels == 0) {
        try {
          bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
          bitmap = null;
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
          bitmap = null;
        }
      } else {
        try {
          // Example: 4000×3000 is 12,000,000 pixels. With maxPixels 1,000,000, ceil(sqrt(12)) = 4,
          // so the decoder is asked for a sample size of 4 per side.
          options.inSampleSize = (int) Math.ceil(Math.sqrt((double) numPixels / maxPixels));
          bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
          bitmap = null;
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
          bitmap = null;
        }
      }
      return bitmap;
    } else {
      return null;
    }
  }

  /**
   * Reads the content up to twice. BufferedHttpEntity is repeatable, so each getContent call
   * starts a fresh stream. IOException and OutOfMemoryError reach the caller.
   */
  public static Bitmap createDownSampledBitmap(BufferedHttpEntity entity, int maxPixels)
      throws IOException, OutOfMemoryError {
    Bitmap bitmap;
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(entity.getContent(), null, options);
    if (options.outWidth != -1 && options.outHeight != -1) {
      options.inSampleSize = 1;
      options.inJustDecodeBounds = false;
      int numPixels = options.outHeight * options.outWidth;
      if (numPixels < maxPixels || maxPixels == 0) {
        bitmap = BitmapFactory.decodeStream(entity.getContent());
      } else {
        // Same sample size rule as the file variant: ceil(sqrt(pixels / maxPixels)).
        options.inSampleSize = (int) Math.ceil(Math.sqrt((double) numPixels / maxPixels));
        bitmap = BitmapFactory.decodeStream(entity.getContent(), null, options);
      }
    } else {
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Rotate a bitmap.
   * 
   * @param b
   *          the bitmap to rotate.
   * @param degrees
   *          rotation angle in degrees
   * @return the rotated bitmap.
   */
  public static Bitmap rotate(Bitmap b, int degrees) {
    return rotateAndMirror(b, degrees, false);
  }

  /**
   * Rotate and mirror a bitmap.
   * 
   * @param b
   *          the bitmap to rotate and mirror.
   * @param degrees
   *          rotation angle in degrees
   * @param mirror
   *          true if bitmap should be mirrored
   * @return the bitmap with rotation and mirroring applied.
   */
  public static Bitmap rotateAndMirror(Bitmap b, int degrees, boolean mirror) {
    // With zero rotation and no mirroring, or a null bitmap, the input is returned unchanged.
    if ((degrees != 0 || mirror) && b != null) {
      Matrix m = new Matrix();
      // Rotation is about the bitmap's centre.
      m.setRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
      if (mirror) {
        // Scaling x by -1 flips the image into negative x. The translation below shifts it back by
        // the output width.
        m.postScale(-1, 1);
        // Normalizes negatives, so -90 becomes 270. Values below -360 stay negative and reach the
        // exception.
        degrees = (degrees + 360) % 360;
        switch (degrees) {
        case 0:
        case 180:
          m.postTranslate(b.getWidth(), 0);
          break;
        case 90:
        case 270:
          // A quarter turn swaps the sides, so the output width is the source height.
          m.postTranslate(b.getHeight(), 0);
          break;
        default:
          // Mirroring accepts only multiples of 90 degrees.
          throw new IllegalArgumentException("Invalid degrees=" + degrees);
        }
      }
      try {
        Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        // When a new bitmap is made, the source is recycled. Callers must not use their original
        // reference after this returns.
        if (b != b2) {
          b.recycle();
          b = b2;
        }
      } catch (OutOfMemoryError ex) {
        // We have no memory to rotate. Return the original bitmap.
      }
    }
    return b;
  }
}
