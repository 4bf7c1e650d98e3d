/*
 * Saves an editor's pending changes with commit(), which writes synchronously on the calling
 * thread.
 */
package com.fendario.android.lib.common.compat;

import android.content.SharedPreferences;

public class LegacyPreferencesSaver {
    public void save(final SharedPreferences.Editor editor) {
        editor.commit();
    }
}
