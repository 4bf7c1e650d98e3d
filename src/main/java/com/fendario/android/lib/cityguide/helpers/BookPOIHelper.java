/*
 * Drives the book button for one point of interest. setTextForBookButton labels the button from
 * the POI's type bits and logs an availability event. onBookButtonclicked logs a click event, then
 * opens either the rate-check screen (lodging) or a web view on the POI's first bookable
 * experience. It then logs the network kind and records a recent entry. Both constructors fill the
 * shared activity, POI, button and analytics category, and the category stays null if its lookup
 * throws.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CheckRateActivity;
import com.fendario.android.lib.cityguide.models.MBookableExperience;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.services.thrift.gen.CommercePartner;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

public class BookPOIHelper {

    private Activity mActivity;
    private MPointOfInterest mPoi;
    /**
     * Stays null when the category lookup in a constructor threw, and is still passed as-is to
     * every trackEvent call below.
     */
    private String mAnalyticsCategoryStr;
    private Button mBookButton;
    private Fragment mFragment;

    public BookPOIHelper(Activity activity, MPointOfInterest poi, Button bookButton) {
        this.mPoi = poi;
        this.mActivity = activity;
        this.mBookButton = bookButton;
        try {
            this.mAnalyticsCategoryStr = AnalyticsHelper.getCategoryNameFromActivity(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BookPOIHelper(Fragment fragment, MPointOfInterest poi, Button bookButton) {
        this.mPoi = poi;
        // getActivity() returns null for a fragment not yet attached, and every later network
        // check, startActivity and dialog call goes through this field.
        this.mActivity = fragment.getActivity();
        this.mFragment = fragment;
        this.mBookButton = bookButton;
        try {
            this.mAnalyticsCategoryStr = AnalyticsHelper.getCategoryNameFromFragment(mFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * poiCount is forwarded as the analytics value and to the web view. mbe only picks the partner
     * label in the things-to-do event; the URL opened always comes from the POI's own first
     * bookable experience.
     */
    public void onBookButtonclicked(View view, int poiCount, MBookableExperience mbe) {

        try {
            // Default partner label, replaced only when mbe carries a partner id equal to the
            // GET_YOUR_GUIDE value.
            String partnerName = "VIATOR";
            // Bit masks over the POI type: reservation (0x2), price check (0x180001), ticket (0x388c)
            if ((cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & mPoi.pointOfInterestType.longValue()) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Reservation#Action=CLICKED", AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            } else if ((cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & mPoi.pointOfInterestType.longValue()) != 0L) {
                // The action uses the button's current label, so the text chosen by
                // setTextForBookButton becomes part of the logged event.
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, mBookButton.getText().toString() + "#Action=CLICKED", AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            } else if ((cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & mPoi.pointOfInterestType.longValue()) != 0L) {
                if (mbe != null && mbe.partnerId != null && mbe.partnerId == CommercePartner.GET_YOUR_GUIDE.getValue()) {
                    partnerName = "GYG";
                }
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, mBookButton.getText().toString() + "#Action=CLICKED" + "#Partner=" + partnerName, AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            }

            // Boxed so the roaming state can be unknown (null), which the network event at the end
            // reports separately.
            Boolean isRoaming = NetworkInfoUtils.isRoaming(mActivity);
            boolean isNetworkAvailable = NetworkInfoUtils.isNetworkConnectivityAvailable(mActivity);

            // Routing tests only the lodging mask, so a POI with both restaurant and lodging bits
            // logs a reservation click yet still opens the rate screen.
            if ((cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & mPoi.pointOfInterestType.longValue()) != 0L) {
                if (isNetworkAvailable) {
                    // The title and server id travel as extras under these keys;
                    // overridePendingTransition has to follow startActivity to apply the slide-up
                    // to this transition.
                    Intent i = new Intent(mActivity, CheckRateActivity.class);
                    i.putExtra("tab_webview_title", mPoi.name);
                    i.putExtra("poi_id", mPoi.pointOfInterestServerId);
                    mActivity.startActivity(i);
                    mActivity.overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
                } else {
                    OnlineAccessHelper.showAlertDialogNoInternetConnection(mActivity);
                }
            } else {
                // Every non-lodging POI takes this path, including one matching no mask. An empty
                // or null experience list throws here and the outer catch swallows it, so no web
                // view opens and the network event and recent entry are skipped.
                MBookableExperience be = mPoi.mBookableExperiences.get(0);
                if (isNetworkAvailable) {
                    TAWebViewHelper.openWebViewForPOI(mActivity, mPoi, be.url, true, poiCount);
                } else {
                    OnlineAccessHelper.showAlertDialogNoInternetConnection(mActivity);
                }
            }

            // Runs whether or not the network was available, so offline attempts are counted too.
            if (isRoaming == null) {
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Unknown Network", AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            } else if (isRoaming) {
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Roaming Network", AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            } else {
                AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Domestic Network", AnalyticsHelper.getEventLabel(mPoi), null, poiCount);
            }

            // Reached after every click that got past navigation, including ones that only showed
            // the no-connection dialog.
            MRecent.logRecentDataAsync(1, mPoi.pointOfInterestServerId, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks the masks in the same order as the click handler, so the label agrees with the click
     * event logged later. A POI matching no mask keeps its current text and logs nothing, and each
     * call logs its availability event again with value 0.
     */
    public void setTextForBookButton() {
        if ((cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT & mPoi.pointOfInterestType.longValue()) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
            mBookButton.setText(R.string.reserve);

            AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Reservation#AVAILABLE", AnalyticsHelper.getEventLabel(mPoi), null, 0);
        } else if ((cityguideConstants.SEARCH_ENTITY_TYPE_LODGING & mPoi.pointOfInterestType.longValue()) != 0L) {
            mBookButton.setText(R.string.show_prices);

            AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Show Prices#AVAILABLE", AnalyticsHelper.getEventLabel(mPoi), null, 0);
        } else if ((cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & mPoi.pointOfInterestType.longValue()) != 0L) {

            mBookButton.setText(R.string.buy_ticket);

            AnalyticsHelper.trackEvent(mAnalyticsCategoryStr, "Buy Ticket#AVAILABLE", AnalyticsHelper.getEventLabel(mPoi), null, 0);
        }
    }

}
