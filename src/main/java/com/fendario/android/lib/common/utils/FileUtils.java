package com.fendario.android.lib.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class FileUtils {
  private static final int BUFFER_SIZE = 8192;
  private static final int DOWNLOAD_TIMEOUT = 20000;

  /**
   * Copies everything from in to out and closes both, also on failure. A failure is thrown, so
   * true means the whole stream was copied.
   */
  public static boolean copyFile(InputStream in, OutputStream out) throws IOException {
    try {
      copy(in, out);
      out.flush();
      return true;
    } finally {
      StreamUtils.close(in);
      StreamUtils.close(out);
    }
  }

  /**
   * Gunzips in into out and closes both. Input that is not gzip, or a failed write (e.g. "No space
   * left on device"), is thrown.
   */
  public static void extractFileToDestination(InputStream in, OutputStream out) throws IOException {
    GZIPInputStream gzipIn = null;
    try {
      gzipIn = new GZIPInputStream(in, BUFFER_SIZE);
      copy(gzipIn, out);
      out.flush();
    } finally {
      StreamUtils.close(gzipIn);
      StreamUtils.close(in);
      StreamUtils.close(out);
    }
  }

  public static byte[] getBytesFromFile(File file) throws IOException {
    long length = file.length();
    if (length > Integer.MAX_VALUE) {
      throw new IOException("File too large: " + file.getName());
    }
    byte[] bytes = new byte[(int) length];
    InputStream in = new FileInputStream(file);
    try {
      int offset = 0;
      int read;
      while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) >= 0) {
        offset += read;
      }
      if (offset < bytes.length) {
        throw new IOException("Could not read all of " + file.getName());
      }
    } finally {
      StreamUtils.close(in);
    }
    return bytes;
  }

  /**
   * Downloads url into destDir (which ends with a separator), creating the directory if needed.
   * The file is named by the name-based UUID of the url, the name the image managers look up. A
   * failure is logged and leaves no partial file.
   */
  public static void downloadFile(String url, String destDir) {
    File dir = new File(destDir);
    dir.mkdirs();
    File file = new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    try {
      URLConnection connection = new URL(url).openConnection();
      connection.setConnectTimeout(DOWNLOAD_TIMEOUT);
      connection.setReadTimeout(DOWNLOAD_TIMEOUT);
      InputStream in = connection.getInputStream();
      try {
        copyFile(in, new FileOutputStream(file));
      } finally {
        StreamUtils.close(in);
      }
    } catch (Exception e) {
      TALog.e("Download failed: " + url, e);
      file.delete();
    }
  }

  /**
   * Reads the page until the end of the stream or the first zero byte. Each byte is appended as one
   * char, with no charset decoding. The stream is always closed.
   */
  public static String getStringFromHtmlFile(InputStream is) throws IOException {
    StringBuilder html = new StringBuilder();
    try {
      int nextChar;
      while ((nextChar = is.read()) > 0) {
        html.append((char) nextChar);
      }
    } finally {
      StreamUtils.close(is);
    }
    return html.toString();
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[BUFFER_SIZE];
    int count;
    while ((count = in.read(buffer)) != -1) {
      out.write(buffer, 0, count);
    }
  }
}
