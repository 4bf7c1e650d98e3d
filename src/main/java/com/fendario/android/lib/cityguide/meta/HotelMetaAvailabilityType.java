package com.fendario.android.lib.cityguide.meta;

/**
 * Availability of a booking provider's offer for the searched dates.
 */
public enum HotelMetaAvailabilityType {
    AVAILABLE,
    UNAVAILABLE,
    PENDING,
    UNCONFIRMED
}
