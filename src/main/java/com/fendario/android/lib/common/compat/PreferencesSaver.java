/*
 * From Gingerbread on, saves editor changes with apply(), which updates memory at once and writes
 * to disk in the background.
 */
package com.fendario.android.lib.common.compat;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PreferencesSaver extends LegacyPreferencesSaver {
  @Override
  public void save(final SharedPreferences.Editor editor) {
    editor.apply();
  }
}
