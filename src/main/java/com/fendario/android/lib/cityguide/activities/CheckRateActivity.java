package com.fendario.android.lib.cityguide.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.meta.HACOffers;
import com.fendario.android.lib.cityguide.meta.Hotel;
import com.fendario.android.lib.cityguide.meta.HotelBookingProvider;
import com.fendario.android.lib.cityguide.meta.HotelMetaAvailabilityType;
import com.fendario.android.lib.cityguide.meta.HotelMetaDatesHelper;
import com.fendario.android.lib.cityguide.meta.HotelMetaPricesProvider;
import com.fendario.android.lib.cityguide.meta.HotelMetaPricesReceiver;
import com.fendario.android.lib.cityguide.meta.MetaSearch;
import com.fendario.android.lib.common.activities.CalendarActivity;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.List;

/**
 * "Show prices" of a lodging: one tab per booking provider's offer for the place (extra poi_id, its server id)
 * and the stay dates, titled with the provider and its nightly rate, each tab loading the offer's booking link.
 * The dates are those of HotelMetaDatesHelper, picked with CalendarActivity when none are set. The offers come
 * from HotelMetaPricesProvider, which polls the hotel availability API and hands them on by local broadcast.
 */
public class CheckRateActivity extends TabWebViewActivity implements HotelMetaPricesReceiver.HotelMetaPriceListener {
	public static final String INTENT_POI_ID = "poi_id";

	private static final int REQUEST_CHECK_IN_DATE = 1;
	private static final int REQUEST_CHECK_OUT_DATE = 2;

	private Hotel mHotel;
	private HotelMetaPricesProvider mHotelMetaPricesProvider;
	private HotelMetaPricesReceiver mHotelMetaPricesReceiver;
	private String mPickedCheckInDate;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mHotel = new Hotel();
		mHotel.setLocationId(getIntent().getIntExtra(INTENT_POI_ID, 0));
		mHotel.setName(getIntent().getStringExtra(INTENT_TAB_WEBVIEW_TITLE));
		mHotelMetaPricesProvider = new HotelMetaPricesProvider();

		// After a configuration change the offers' tabs are kept, so no new search is made.
		if (!mTabTitles.isEmpty()) {
			return;
		}

		if (HotelMetaDatesHelper.isMetaDatesSet()) {
			startMetaSearch();
		} else {
			pickCheckInDate();
		}
	}

	private void pickCheckInDate() {
		Intent intent = new Intent(this, CalendarActivity.class);
		intent.putExtra(CalendarActivity.INTENT_TITLE, getString(R.string.mobile_check_in_8e0));
		startActivityForResult(intent, REQUEST_CHECK_IN_DATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String date = (data == null) ? null : data.getStringExtra(CalendarActivity.INTENT_CALENDAR_SELECTED_DATE);
		if (date == null) {
			// No date picked: without dates there is nothing to show.
			finish();
			return;
		}

		if (requestCode == REQUEST_CHECK_IN_DATE) {
			mPickedCheckInDate = date;
			Intent intent = new Intent(this, CalendarActivity.class);
			intent.putExtra(CalendarActivity.INTENT_TITLE, getString(R.string.mobile_check_out_8e0));
			startActivityForResult(intent, REQUEST_CHECK_OUT_DATE);
		} else if (requestCode == REQUEST_CHECK_OUT_DATE && mPickedCheckInDate != null) {
			HotelMetaDatesHelper.setCheckInDateInPreference(mPickedCheckInDate);
			HotelMetaDatesHelper.setCheckOutDateInPreference(date);
			startMetaSearch();
		}
	}

	/**
	 * The result comes back through the receiver registered in onResume.
	 */
	private void startMetaSearch() {
		if (!NetworkInfoUtils.isNetworkConnectivityAvailable(this)) {
			OnlineAccessHelper.showAlertDialogNoInternetConnection(this);
			return;
		}

		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		MetaSearch metaSearch = HotelMetaDatesHelper.getMetaSearch();
		metaSearch.setDetailedRequest(true);
		mHotelMetaPricesProvider.fetchMetaPricesForOneHotel(mHotel, metaSearch);
	}

	/**
	 * The tabs follow the offers in the order and with the labels of HotelBookingProvidersActivity's list:
	 * available (with the first room's nightly rate), unavailable, pending, then unconfirmed.
	 */
	@Override
	public void onAllBookingProvidersReceived(HACOffers hotelBookingProviders) {
		mTabTitles.clear();
		mUrls.clear();
		if (hotelBookingProviders != null) {
			addTabs(hotelBookingProviders.getAvailable(), HotelMetaAvailabilityType.AVAILABLE);
			addTabs(hotelBookingProviders.getUnavailable(), HotelMetaAvailabilityType.UNAVAILABLE);
			addTabs(hotelBookingProviders.getPending(), HotelMetaAvailabilityType.PENDING);
			addTabs(hotelBookingProviders.getUnconfirmed(), HotelMetaAvailabilityType.UNCONFIRMED);
		}

		if (mTabTitles.isEmpty()) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle(getString(R.string.hotel_prices_unavailable));
			alertDialog.setMessage(getString(R.string.hotel_prices_unavailable_msg))
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CheckRateActivity.this.finish();
					}
				});
			alertDialog.create().show();
			return;
		}

		loadContent();
	}

	private void addTabs(List<HotelBookingProvider> bookingProviders, HotelMetaAvailabilityType type) {
		if (bookingProviders == null) {
			return;
		}

		for (HotelBookingProvider bookingProvider : bookingProviders) {
			StringBuilder title = new StringBuilder(bookingProvider.getVendor());
			if (type == HotelMetaAvailabilityType.AVAILABLE) {
				if (bookingProvider.getRooms() != null && bookingProvider.getRooms().size() > 0) {
					title.append(' ').append(bookingProvider.getRooms().get(0).getNightlyRate());
				}
			} else if (type == HotelMetaAvailabilityType.UNAVAILABLE) {
				title.append(' ').append(getString(R.string.mobile_no_availability_8e0));
			} else if (type == HotelMetaAvailabilityType.UNCONFIRMED) {
				title.append(' ').append(getString(R.string.mobile_check_availability_8e0));
			}
			mTabTitles.add(title.toString());
			mUrls.add(bookingProvider.getLink());
		}
	}

	/**
	 * The screen came in bottom-up, so it leaves top-down.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.no_anim, R.anim.top_down);
	}

	@Override
	protected void onPause() {
		if (mHotelMetaPricesReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mHotelMetaPricesReceiver);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		mHotelMetaPricesReceiver = new HotelMetaPricesReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(mHotelMetaPricesReceiver,
			new IntentFilter(HotelMetaPricesReceiver.INTENT_HOTEL_BOOKING_ALL_PROVIDERS));
		super.onResume();
	}
}
