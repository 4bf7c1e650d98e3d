package com.fendario.android.lib.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

  /**
   * Closes the stream if there is one. A failure to close is logged and dropped, so this is safe to
   * call from finally blocks.
   */
  public static void close(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      TALog.e("Failed to close stream", e);
    }
  }
}
