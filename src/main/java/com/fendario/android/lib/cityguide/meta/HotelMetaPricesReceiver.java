/*
 * Receives the local broadcast sent when a single-hotel price search ends and hands the HACOffers
 * from its extra to a HotelMetaPriceListener. A receiver built without a listener drops every
 * broadcast.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HotelMetaPricesReceiver extends BroadcastReceiver {

    public static final String INTENT_HOTEL_BOOKING_FEW_PROVIDERS = "INTENT_HOTEL_BOOKING_FEW_PROVIDERS";

    public static final String INTENT_HOTEL_BOOKING_ALL_PROVIDERS = "INTENT_HOTEL_BOOKING_ALL_PROVIDERS";

    public static final String INTENT_BOOKING_PROVIDERS_DATA = "INTENT_BOOKING_PROVIDERS_DATE";

    private HotelMetaPriceListener mMetaPriceListener;

    public HotelMetaPricesReceiver() {

    }

    public HotelMetaPricesReceiver(HotelMetaPriceListener metaPriceListener) {
        mMetaPriceListener = metaPriceListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so every intent this receiver is registered for is handled
        // the same way. If the extra is absent, the listener is still called, with null.
        HACOffers hacOffers = (HACOffers) intent.getSerializableExtra(HotelMetaPricesReceiver.INTENT_BOOKING_PROVIDERS_DATA);
        if (mMetaPriceListener != null)
            mMetaPriceListener.onAllBookingProvidersReceived(hacOffers);
    }

    public interface HotelMetaPriceListener {

        public void onAllBookingProvidersReceived(HACOffers hacOffers);
    }

}
