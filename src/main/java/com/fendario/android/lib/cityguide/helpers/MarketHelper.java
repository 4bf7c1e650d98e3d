/*
 * Builds market-scheme URIs for one app's store page and for the publisher's listing.
 */
package com.fendario.android.lib.cityguide.helpers;

public class MarketHelper {
    private static final String ANDROID_MARKET_PUBLISHER_LINK = "market://search?q=pub:TripAdvisor";

    public static String getApplicationLink(String p_packageName) {
        // Appends the package name unchanged as the id query value, for example "com.example.app".
        return "market://details?id=" + p_packageName;
    }

    public static String getPublisherLink() {
        return ANDROID_MARKET_PUBLISHER_LINK;
    }
}
