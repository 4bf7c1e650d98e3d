/*
 * Shows the hotel booking providers that offer prices for one hotel, grouped by availability.
 * onCreate reads the Hotel from the intent and calls startMetaSearch, which shows a searching view
 * and asks HotelMetaPricesProvider for prices. The results come back as a local broadcast to the
 * receiver registered in onResume and removed in onPause. That receiver calls
 * onAllBookingProvidersReceived, which stores the offers and rebuilds the list: available,
 * unavailable, pending, then unconfirmed rows. Only the first MAJOR_PROVIDERS rows of the whole
 * list use the larger item layout, and tapping an enabled row opens that provider's booking link
 * and logs an analytics event.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.meta.HACOffers;
import com.fendario.android.lib.cityguide.meta.Hotel;
import com.fendario.android.lib.cityguide.meta.HotelBookingProvider;
import com.fendario.android.lib.cityguide.meta.HotelMetaAvailabilityType;
import com.fendario.android.lib.cityguide.meta.HotelMetaDatesHelper;
import com.fendario.android.lib.cityguide.meta.HotelMetaPricesProvider;
import com.fendario.android.lib.cityguide.meta.HotelMetaPricesReceiver;
import com.fendario.android.lib.cityguide.meta.MetaSearch;
import com.fendario.android.lib.cityguide.meta.MetaUtils;
import com.fendario.android.lib.cityguide.meta.WebViewUtils;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.utils.TALog;

import java.util.List;

public class HotelBookingProvidersActivity extends CGFragmentActivity implements HotelMetaPricesReceiver.HotelMetaPriceListener {

    /**
     * Intent extra key for the serialized Hotel that onCreate reads; the header title, the price
     * search and the booking redirect all use that hotel.
     */
    public static final String INTENT_LOCATION_OBJECT = "INTENT_LOCATION_OBJECT";
    public static final String INTENT_META_SEARCH_OBJECT = "INTENT_META_SEARCH_OBJECT";

    /**
     * Number of rows, counted across all availability groups together, that get the major item
     * layout.
     */
    public static final int MAJOR_PROVIDERS = 3;

    /**
     * Null until onAllBookingProvidersReceived stores a result.
     */
    protected HACOffers mHotelBookingProviders;
    /**
     * True when the offers' pricing string equals "base", ignoring case. It adds an asterisk and a
     * taxes-and-fees line to available prices and picks the base-pricing disclaimer text.
     */
    protected boolean mIsBasePriceToBeDisplayed = false;
    private View mPriceDisclaimer;
    private ViewGroup mHotelBookingProvidersLayout;

    private HotelMetaPricesReceiver mHotelMetaPricesReceiver = null;

    private HotelMetaPricesProvider mHotelMetaPricesProvider = null;

    private ViewGroup mSearchingLayout = null;

    /**
     * While true, finish() plays the top_down exit animation.
     */
    private boolean mAnimateExit = true;
    private Hotel mHotel;

    public HotelBookingProvidersActivity() {
    }

    private void initHeaderTitle() {
        HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header_actionbar);
        header.showHomeButton(this);
        header.setTitle(mHotel.getName());
    }

    /**
     * Maps 1–9 to ordinal words and appends "th" to any other value, so 10 gives "10th" and 0
     * gives "0th". onHotelMetaItemClick passes a one-based index.
     */
    public static String getLabelForHotelIndex(int index) {
        switch (index) {
            case 1:
                return "first";
            case 2:
                return "second";
            case 3:
                return "third";
            case 4:
                return "fourth";
            case 5:
                return "fifth";
            case 6:
                return "sixth";
            case 7:
                return "seventh";
            case 8:
                return "eighth";
            case 9:
                return "ninth";
            default:
                return index + "th";
        }
    }

    /**
     * Rebuilds the list from scratch. It hides the disclaimer, which initPriceDisclaimer shows
     * again only if an available row is laid out. If all four groups are empty, a dialog appears
     * whose OK button closes the activity. If no offers were stored at all, the activity closes at
     * once.
     */
    private void initHotelBookingView() {

        mHotelBookingProvidersLayout = (ViewGroup) findViewById(R.id.hotelBookingProvidersLayout);
        mHotelBookingProvidersLayout.removeAllViews();
        mHotelBookingProvidersLayout.setVisibility(View.VISIBLE);

        mPriceDisclaimer.setVisibility(View.GONE);

        if (null != mSearchingLayout)
            mSearchingLayout.setVisibility(View.GONE);

        if (null != mHotelBookingProviders) {

            // A null group counts the same as an empty one.
            if ((null == mHotelBookingProviders.getAvailable() || mHotelBookingProviders.getAvailable().isEmpty())
                && (null == mHotelBookingProviders.getUnavailable() || mHotelBookingProviders
                    .getUnavailable().isEmpty())
                && (null == mHotelBookingProviders.getPending() || mHotelBookingProviders
                    .getPending().isEmpty())
                && (null == mHotelBookingProviders.getUnconfirmed() || mHotelBookingProviders
                    .getUnconfirmed().isEmpty())) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle(getString(R.string.hotel_prices_unavailable));
                alertDialog
                    .setMessage(getString(R.string.hotel_prices_unavailable_msg))
                    .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                HotelBookingProvidersActivity.this.finish();

                            }
                        });
                alertDialog.create().show();
                return;
            }
            // Order matters: each fill call counts the rows already added, so earlier groups use
            // up the major-layout slots first.
            fillHotelBookingProvidersLayout(mHotelBookingProviders.getAvailable(),
                HotelMetaAvailabilityType.AVAILABLE);

            fillHotelBookingProvidersLayout(mHotelBookingProviders.getUnavailable(),
                HotelMetaAvailabilityType.UNAVAILABLE);
            fillHotelBookingProvidersLayout(mHotelBookingProviders.getPending(),
                HotelMetaAvailabilityType.PENDING);
            fillHotelBookingProvidersLayout(mHotelBookingProviders.getUnconfirmed(),
                HotelMetaAvailabilityType.UNCONFIRMED);

        }
        else {
            finish();
        }
    }

    /**
     * Runs once for each available row and sets the same text each time, so the result is the same
     * however many rows there are.
     */
    private void initPriceDisclaimer() {
        TextView viewPriceDisclaimerText = (TextView) mPriceDisclaimer
            .findViewById(R.id.priceDisclaimerText);
        mPriceDisclaimer.setVisibility(View.VISIBLE);
        if (mIsBasePriceToBeDisplayed)
            viewPriceDisclaimerText.setText(MetaUtils.basePricingDisclaimer(this));
        else
            viewPriceDisclaimerText.setText(MetaUtils.allInPricingDisclaimer(this));
    }

    private void initView() {

        initHotelBookingView();
    }

    /**
     * Hides the list and shows the searching view until the broadcast result arrives and
     * initHotelBookingView reverses this.
     */
    private void startMetaSearch() {
        mHotelBookingProvidersLayout = (ViewGroup) findViewById(R.id.hotelBookingProvidersLayout);
        mHotelBookingProvidersLayout.removeAllViews();
        mHotelBookingProvidersLayout.setVisibility(View.GONE);

        mSearchingLayout = (ViewGroup) findViewById(R.id.searchingLayout);
        mSearchingLayout.setVisibility(View.VISIBLE);

        mPriceDisclaimer.setVisibility(View.GONE);

        TALog.d("Fetching prices ....");

        // Marks the shared meta search object from HotelMetaDatesHelper as detailed before sending
        // it.
        MetaSearch metaSearch = HotelMetaDatesHelper.getMetaSearch();
        metaSearch.setDetailedRequest(true);

        mHotelMetaPricesProvider.fetchMetaPricesForOneHotel(mHotel, metaSearch);
    }

    /**
     * Inflates one provider row and appends it to the list. providerIndex is the row's position
     * within its major or minor sequence for the current group, not its position in the whole
     * list.
     */
    protected void addViewToLayout(int listItemResId, final HotelBookingProvider bookingProvider,
                                   HotelMetaAvailabilityType type, final int providerIndex) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup vgroup = (ViewGroup) li.inflate(listItemResId, null);

        TextView title = (TextView) vgroup.findViewById(R.id.title);
        TextView taxesAndFees = (TextView) vgroup.findViewById(R.id.taxesAndFees);
        TextView taxesAndFeesText = (TextView) vgroup.findViewById(R.id.taxesAndFeesText);

        View bookableButton = vgroup.findViewById(R.id.bookableButton);
        title.setText(bookingProvider.getVendor());

        TextView price = (TextView) vgroup.findViewById(R.id.price);
        TextView nights = (TextView) vgroup.findViewById(R.id.night);

        StringBuffer nightlyRate = new StringBuffer();

        View disclosure = vgroup.findViewById(R.id.disclosure);
        View minorLayoutDisclosure = vgroup.findViewById(R.id.minorLayoutDisclosure);

        // The listener is set before the type-specific layout so the UNAVAILABLE branch can remove
        // it again.
        vgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotelMetaItemClick(v, providerIndex);
            }
        });
        setMetaAvailiabilityTypeLayout(bookingProvider, type, vgroup, taxesAndFees,
            taxesAndFeesText, bookableButton, price, nights, nightlyRate, disclosure,
            minorLayoutDisclosure);

        // The tag is what onHotelMetaItemClick reads to find the provider's link.
        vgroup.setTag(bookingProvider);
        mHotelBookingProvidersLayout.addView(vgroup);
    }

    /**
     * A provider gets the major layout only if its position in this list is below MAJOR_PROVIDERS
     * and fewer than MAJOR_PROVIDERS rows exist overall. Example: two available rows already
     * exist, and an unavailable list has three entries. Entry 0 becomes major index 0 and brings
     * the total to three rows. Entries 1 and 2 become minor indexes 0 and 1. Both counters restart
     * at 0 on each call.
     */
    protected void fillHotelBookingProvidersLayout(List<HotelBookingProvider> bookingProviders,
                                                   HotelMetaAvailabilityType type) {

        int childCount = mHotelBookingProvidersLayout.getChildCount();
        int majorCount = 0;
        int minorCount = 0;

        // Only the first MAJOR_PROVIDERS entries of the whole layout use the major item layout
        for (int i = 0; (null != bookingProviders) && (i < bookingProviders.size()); i++) {

            HotelBookingProvider bookingProvider = bookingProviders.get(i);

            if (i < MAJOR_PROVIDERS && childCount < MAJOR_PROVIDERS) {
                childCount++;
                addViewToLayout(R.layout.hotel_provider_major_list_item, bookingProvider, type,
                    majorCount);
                majorCount++;
            }
            else {
                addViewToLayout(R.layout.hotel_provider_minor_list_item, bookingProvider, type,
                    minorCount);
                minorCount++;
            }

        }
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() so it applies to this activity's
        // exit.
        super.finish();

        if (mAnimateExit)
            overridePendingTransition(R.anim.no_anim, R.anim.top_down);
    }

    @Override
    public void onAllBookingProvidersReceived(HACOffers hotelBookingAllProviders) {
        mHotelBookingProviders = hotelBookingAllProviders;
        mIsBasePriceToBeDisplayed = mHotelBookingProviders.getPricing().equalsIgnoreCase("base");
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_booking_providers);

        mHotel = (Hotel) getIntent().getSerializableExtra(INTENT_LOCATION_OBJECT);

        if (null != mHotelBookingProviders)
            mIsBasePriceToBeDisplayed = mHotelBookingProviders.getPricing().equalsIgnoreCase(
                "base");

        // Must be created before startMetaSearch below, which uses it.
        mHotelMetaPricesProvider = new HotelMetaPricesProvider();

        // Looked up before startMetaSearch, which hides it.
        mPriceDisclaimer = findViewById(R.id.priceDisclaimer);

        initHeaderTitle();

        startMetaSearch();
    }

    /**
     * index is zero-based, so the first row in a sequence is logged as "first". The analytics
     * event is sent even if the row has no provider tag.
     */
    public void onHotelMetaItemClick(View view, int index) {

        HotelBookingProvider bookingProvider = (HotelBookingProvider) view.getTag();

        if (null != bookingProvider) {
            WebViewUtils.redirectToBrowserForBookingLink(this, bookingProvider.getLink(),
                mHotel.getName());
        }

        AnalyticsHelper.trackEvent("CheckRateActivity", "BookRoom_click",
            getLabelForHotelIndex(index + 1));
    }

    @Override
    protected void onPause() {
        // Once the receiver is removed, price broadcasts sent while the activity is paused do not
        // reach it.
        if (null != mHotelMetaPricesReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mHotelMetaPricesReceiver);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {

        // Only broadcasts with this action reach the receiver, and a new receiver is created on
        // every resume.
        IntentFilter filter = new IntentFilter(
            "INTENT_HOTEL_BOOKING_ALL_PROVIDERS");
        mHotelMetaPricesReceiver = new HotelMetaPricesReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mHotelMetaPricesReceiver, filter);

        AnalyticsHelper.trackEvent("CheckRateActivity", "MetaHotelList_shown", null);
        super.onResume();
    }

    /**
     * Fills the price, fee and button parts of a row according to its availability type. It
     * returns a visit tag only for UNCONFIRMED rows and null otherwise; addViewToLayout ignores
     * the return value. For an available row, the price comes from the first room only.
     */
    protected String setMetaAvailiabilityTypeLayout(HotelBookingProvider bookingProvider,
                                                    HotelMetaAvailabilityType type, ViewGroup vgroup,
                                                    TextView taxesAndFees,
                                                    TextView taxesAndFeesText, View bookableButton,
                                                    TextView price, TextView nights,
                                                    StringBuffer nightlyRate, View disclosure,
                                                    View minorLayoutDisclosure) {
        if (type == HotelMetaAvailabilityType.AVAILABLE) {
            if (null != bookingProvider.getRooms() && bookingProvider.getRooms().size() > 0)
                nightlyRate.append(bookingProvider.getRooms().get(0).getNightlyRate());

            if (mIsBasePriceToBeDisplayed) {
                // The HTML entity becomes an asterisk when Html.fromHtml renders it. For example,
                // a rate of "$120" shows as "$120*" next to a fee line of "+$15".
                nightlyRate.append("&#042;");
                taxesAndFees.setVisibility(View.VISIBLE);
                if (null != bookingProvider.getRooms() && bookingProvider.getRooms().size() > 0)
                    taxesAndFees.setText("+"
                        + bookingProvider.getRooms().get(0).getNightlyFees());
                taxesAndFeesText.setVisibility(View.VISIBLE);
            }

            initPriceDisclaimer();
            price.setText(Html.fromHtml(nightlyRate.toString()));

            nights.setVisibility(View.VISIBLE);

            if (null != disclosure)
                disclosure.setVisibility(View.GONE);

            if (null != minorLayoutDisclosure)
                minorLayoutDisclosure.setVisibility(View.VISIBLE);
        }
        else if (type == HotelMetaAvailabilityType.UNAVAILABLE) {

            // Unavailable rows show a grey "no availability" text and are disabled with their
            // click listener removed, so tapping them does nothing.
            price.setText(R.string.mobile_no_availability_8e0);

            price.setTextColor(Color.parseColor("#FF999999"));
            if (null != bookableButton)
                bookableButton.setVisibility(View.GONE);

            if (null != disclosure)
                disclosure.setVisibility(View.GONE);

            if (null != minorLayoutDisclosure)
                minorLayoutDisclosure.setVisibility(View.GONE);

            vgroup.setClickable(false);
            vgroup.setOnClickListener(null);
            vgroup.setEnabled(false);
            return null;
        }
        else if (type == HotelMetaAvailabilityType.PENDING) {
            // Pending providers keep the inflated layout unchanged
        }
        else if (type == HotelMetaAvailabilityType.UNCONFIRMED) {

            // For example, the result is "commerce_check_availability_has_dates_bottom" when meta
            // dates are set.
            String datesTag = (HotelMetaDatesHelper.isMetaDatesSet()) ? "has_dates" : "no_dates";
            String customVisitTag = "commerce_check_availability_" + datesTag + "_bottom";

            price.setText(R.string.mobile_check_availability_8e0);

            if (null != disclosure)
                disclosure.setVisibility(View.VISIBLE);

            if (null != minorLayoutDisclosure)
                minorLayoutDisclosure.setVisibility(View.VISIBLE);

            if (null != bookableButton) {
                bookableButton.setVisibility(View.GONE);
            }
            return customVisitTag;
        }
        return null;
    }
}
