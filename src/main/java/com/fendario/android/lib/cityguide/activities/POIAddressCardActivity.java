/*
 * Shows an address card for one of three kinds of place, chosen by whichever int id extra is
 * positive, checked in the order point of interest, custom point, ATM. onCreate fills the private
 * AddressCard holder from the matching model, and initView then binds it to the views. Only the
 * point-of-interest branch sets the phone, the website and the point reference, so the other two
 * kinds show just a name and an address. In landscape the dismiss button, phone and website are
 * hidden and the name and address text is enlarged. A lookup failure, or no positive id, closes
 * the screen.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.helpers.TAWebViewHelper;
import com.fendario.android.lib.cityguide.models.MAtm;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.net.URL;

public class POIAddressCardActivity extends CGActivity {

    /**
     * Each of the three keys holds an int id; 0, the default when the extra is absent, means that
     * kind was not requested.
     */
    public static String INTENT_POI_ID = "INTENT_POI_ID";

    public static String INTENT_CUSTOM_POI_ID = "INTENT_CUSTOM_POI_ID";

    public static String INTENT_ATM_ID = "INTENT_ATM_ID";
    
    /**
     * Filled once in onCreate before initView runs; its fields stay null for any data the chosen
     * branch does not supply.
     */
    private final AddressCard mAddressCard = new AddressCard();

    public void initView() {
        final TextView nameTextView = (TextView) findViewById(R.id.name);
        final TextView addressTextView = (TextView) findViewById(R.id.address);
        final TextView phoneTextView = (TextView) findViewById(R.id.phone);
        final TextView websiteTextView = (TextView) findViewById(R.id.website);
        final Button dismissButton = (Button) findViewById(R.id.dismissButton);

        // In portrait the dismiss button closes the card; in landscape it is removed.
        if (!DisplayUtil.isLandscape(this))
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        else
            dismissButton.setVisibility(View.GONE);

        nameTextView.setText(mAddressCard.mName);

        if (mAddressCard.mAddress != null && mAddressCard.mAddress.length() > 0) {
            addressTextView.setText(mAddressCard.mAddress);
        } else {
            addressTextView.setVisibility(View.GONE);
        }

        // Landscape enlarges the text to 30sp for the address and 50sp for the name, in scaled
        // pixels so the user's font size setting still applies.
        if (DisplayUtil.isLandscape(this)) {
            addressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
        }

        // The phone number is shown only when it is non-empty and the screen is in portrait.
        // Tapping it starts ACTION_VIEW on a tel: URI, which hands the number to the dialer.
        if (mAddressCard.mPhone != null && mAddressCard.mPhone.length() > 0 && !DisplayUtil.isLandscape(this)) {
            phoneTextView.setText(mAddressCard.mPhone);
            phoneTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    try {
                        final Intent callIntent = new Intent();
                        callIntent.setAction(Intent.ACTION_VIEW);
                        callIntent.setData(Uri.parse("tel:" + mAddressCard.mPhone));
                        startActivity(callIntent);

                        // Recent-item logging and the Call event happen only for a point of
                        // interest, and only if startActivity returned without throwing.
                        if (mAddressCard.mPoi != null) {
                            MRecent.logRecentDataAsync(1, mAddressCard.mPoi.pointOfInterestServerId, 3);
                            AnalyticsHelper.trackEvent(POIAddressCardActivity.this, "Call", AnalyticsHelper.getEventLabel(mAddressCard.mPoi), null, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            phoneTextView.setVisibility(View.GONE);
        }

        if (mAddressCard.mWebsite != null && mAddressCard.mWebsite.length() > 0 && !DisplayUtil.isLandscape(this)) {
            websiteTextView.setText(mAddressCard.mWebsite);

            try {
                if (!mAddressCard.mWebsite.startsWith("http://") && !mAddressCard.mWebsite.startsWith("https://")) {
                    mAddressCard.mWebsite = "http://" + mAddressCard.mWebsite;
                }

                // A malformed URL throws here, and the catch below hides the website view.
                final URL websiteUrl = new URL(mAddressCard.mWebsite);
                websiteTextView.setText(websiteUrl.getProtocol() + "://" + websiteUrl.getHost());

                if (mAddressCard.mPoi != null) {
                    websiteTextView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            try {
                                if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                                    TAWebViewHelper.openWebViewForPOI(POIAddressCardActivity.this, mAddressCard.mPoi, mAddressCard.mWebsite, false, 0);
                                } else {
                                    OnlineAccessHelper.showAlertDialogNoInternetConnection(POIAddressCardActivity.this);
                                }

                                // The Website event is tracked on every tap, including taps where
                                // only the no-internet alert was shown.
                                AnalyticsHelper.trackEvent(POIAddressCardActivity.this, "Website", AnalyticsHelper.getEventLabel(mAddressCard.mPoi), null, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                websiteTextView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            websiteTextView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_address_card);
        
        int poiServerIdIntentExtra = getIntent().getIntExtra(INTENT_POI_ID, 0);
        int customPoiIdIntentExtra = getIntent().getIntExtra(INTENT_CUSTOM_POI_ID, 0);
        int atmIdIntentExtra = getIntent().getIntExtra(INTENT_ATM_ID, 0);

        // The branches are tested in this order, so if several extras are positive the
        // point-of-interest id wins.
        if (poiServerIdIntentExtra > 0) {
            try {
                // A null result makes the next call throw into the catch, which closes the card.
                final MPointOfInterest poi = MPointOfInterest.getByServerId(poiServerIdIntentExtra);
                poi.fetchLocationDetail();

                mAddressCard.mPoi = poi;
                mAddressCard.mName = poi.name;
                mAddressCard.mWebsite = poi.website;
                mAddressCard.mPhone = poi.phoneNumber;

                // The address comes from the fetched location detail; without that detail the
                // address stays null and initView hides the address view.
                if (poi.mLocationDetail != null) {
                    mAddressCard.mAddress = poi.mLocationDetail.address;
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else if (customPoiIdIntentExtra > 0) {
            try {
                MUserPointOfInterest userPointOfInterest = MUserPointOfInterest.getById(customPoiIdIntentExtra);
                mAddressCard.mName = userPointOfInterest.name;
                mAddressCard.mAddress = userPointOfInterest.address;
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else if (atmIdIntentExtra > 0) {
            try {
                MAtm atm = MAtm.getById(atmIdIntentExtra);
                mAddressCard.mName = atm.name;
                mAddressCard.mAddress = atm.address;
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            // With no positive id there is nothing to show, so the card closes without binding any
            // views.
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            return;
        }
        
        initView();
    }

    /**
     * Holder for what the card displays; mPoi is set only for a point of interest and controls the
     * call logging and the website link.
     */
    private class AddressCard {
        public String mName = null;

        public String mAddress = null;

        public String mWebsite = null;

        public String mPhone = null;

        public MPointOfInterest mPoi = null;
    }
}
