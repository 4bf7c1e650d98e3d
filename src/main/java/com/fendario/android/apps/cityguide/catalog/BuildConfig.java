package com.fendario.android.apps.cityguide.catalog;

public final class BuildConfig {
    public static boolean DEBUG;
}
