package com.fendario.android.lib.cityguide.meta;

import java.io.Serializable;

/**
 * One room of a booking provider's offer, filled by Gson. It must stay Serializable because it
 * travels inside HotelBookingProvider in an Intent extra.
 */
public class Room implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nightlyFees;

    private String nightlyRate;

    public String getNightlyFees() {
        return nightlyFees;
    }

    public String getNightlyRate() {
        return nightlyRate;
    }
}
