package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CGActivity;
import com.fendario.android.lib.cityguide.adapters.AddressGeocoderAdapter;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.cityguide.services.thrift.gen.SearchEntityType;
import com.fendario.android.lib.common.helpers.KeyboardHelper;
import com.fendario.android.lib.common.utils.DisplayUtil;
import com.fendario.android.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the "near" suggestion list: fixed header rows (current location, entire city, current map
 * view) first, then keyword matches. The list is shown either in a separate list view or in the
 * edit text's own dropdown.
 */
public class GeocoderHelper {

	/** The m context. */
	private Context mContext;

	/** The m near edit text. */
	private AutoCompleteTextView mNearEditText;

	/** Latest text of the near edit text, kept up to date on the UI thread. */
	private volatile String mQueryText;

	/** Text used by the most recent search. */
	private volatile String mLastSearchedText;

	public volatile List<MKeywordContext> mMatches;

	private SearchContextHelper mSearchContext;

	public CGActivity mParentActivity = null;

	public boolean isCalledFromSearchFilterActivity = false;

	public String mStringEntireCity = "";

	public String mStringCurrentMapView = "";

	public String mStringCurrentLocation = "";

	private boolean mShowCurrentMapView = false;

	private boolean mUserInCity = false;

	/** The m geocoder adapter. */
	private AddressGeocoderAdapter mGeocoderAdapter = null;

	/** The m address list view. */
	private ListView mAddressListView;

	/** The m geocoder handler. */
	private Handler mGeocoderHandler;

	/**
	 * Instantiates a new geocoder helper.
	 * 
	 * @param context
	 *            the context
	 * @param inflater
	 *            the layout inflater
	 * @param nearEditText
	 *            the near edit text
	 * @param addressListView
	 *            the address list view
	 * @param searchContext
	 *            the search context
	 */
	public GeocoderHelper(Context context, LayoutInflater inflater, AutoCompleteTextView nearEditText, ListView addressListView,
			SearchContextHelper searchContext) {

		// update context
		this.mContext = context;

		// update listview
		this.mAddressListView = addressListView;

		// update geocoder field
		this.mNearEditText = nearEditText;
		mQueryText = nearEditText.getText().toString();
		mLastSearchedText = mQueryText;
		nearEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mQueryText = s.toString();
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// handler used to post the search results
		mGeocoderHandler = new Handler();

		// update search filter
		this.mSearchContext = searchContext;

		// if user in city
		if (CityLocationHelper.isUserLocationInCity()) {
			// The current location header is only offered when the user is inside the city.
			mUserInCity = true;
		} else {
			mUserInCity = false;
		}

		// check is position set
		if (mSearchContext.mSearchFilter.isSetMaxLon()) {
			// The current map view header is only offered once the search filter has a max
			// longitude set.
			mShowCurrentMapView = true;
		} else {
			mShowCurrentMapView = false;
		}

		mStringEntireCity = this.mContext.getResources().getString(R.string.all_of) + " "
				+ this.mContext.getResources().getString(R.string.app_name);
		mStringCurrentLocation = this.mContext.getResources().getString(R.string.current_location);
		mStringCurrentMapView = this.mContext.getResources().getString(R.string.current_mapview);

		mMatches = new ArrayList<MKeywordContext>();

	}

	/**
	 * Shows only the header rows. On exit, currPosition is the header count (1 to 3), which the
	 * adapter receives. For example, in city with map view set gives 3.
	 */
	public void showInitialNearList() {
		ArrayList<Spanned> texts = new ArrayList<Spanned>();
		int currPosition = 0;

		if (mUserInCity) {
			texts.add(currPosition++, Html.fromHtml("<b>" + this.mStringCurrentLocation + "</b>"));
			texts.add(currPosition++, Html.fromHtml("<b>" + this.mStringEntireCity + "</b>"));
			if (mShowCurrentMapView) {
				texts.add(currPosition++, Html.fromHtml("<b>" + this.mStringCurrentMapView + "</b>"));
			}
		} else {
			texts.add(currPosition++, Html.fromHtml("<b>" + this.mStringEntireCity + "</b>"));
			if (mShowCurrentMapView) {
				texts.add(currPosition++, Html.fromHtml("<b>" + this.mStringCurrentMapView + "</b>"));
			}
		}

		mGeocoderAdapter = new AddressGeocoderAdapter(mContext, R.layout.instant_search_list_item, texts, mMatches, currPosition);
		// On tablets, in portrait, or with a hardware keyboard open, the separate list view is
		// used. Otherwise the edit text's dropdown is used.
		if (DisplayUtil.isTablet(this.mContext) || !DisplayUtil.isLandscape(this.mContext) || KeyboardHelper.isHardwareKeyboardOpen(this.mContext)) {
			mAddressListView.setAdapter(mGeocoderAdapter);
		} else {
			mNearEditText.setAdapter(mGeocoderAdapter);
		}
	}

	/**
	 * The Class GeocoderSearchThread.
	 */
	public class GeocoderSearchThread extends Thread {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			// run until the thread is interrupted
			while (true) {
				try {
					// wait until we were asked to do a search, then do one..
					synchronized (this) {
						// Blocks until something calls notify on this thread object, unless the text
						// changed since the last search. An interrupt while waiting ends the loop.
						if (mQueryText.equals(mLastSearchedText)) {
							wait();
						}
					}
					doSearch();

				} catch (InterruptedException e) {
					return;
				}
			}
		}

		/**
		 * Do search.
		 */
		private void doSearch() {
			try {

				SearchFilterIO searchFilterIO = new SearchFilterIO();
				// Uses the text recorded on the UI thread. The search is limited to 20
				// results across all entity types.
				String query = mQueryText;
				mLastSearchedText = query;
				searchFilterIO.text = query;
				searchFilterIO.setLimit(20);
				searchFilterIO.setSearchEntityType(SearchEntityType.ALL.getValue());

				// Replaces mMatches with a new list rather than changing the old one, so the UI
				// thread reads either the old or the new list.
				mMatches = sortKeywordMatches(MKeywordContext.search(searchFilterIO));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posting from finally refreshes the UI even when the search throws. In that case
				// the previous mMatches is shown again.
				mGeocoderHandler.post(updateGeocoderSearchResults);
			}
		}

		/**
		 * Despite the name, this only filters and keeps the original order. A null entityType
		 * throws, which doSearch catches.
		 */
		private List<MKeywordContext> sortKeywordMatches(List<MKeywordContext> matches) {
			List<MKeywordContext> newMatches = new ArrayList<MKeywordContext>();
			for (MKeywordContext match : matches) {
				// keep only matches whose entity type has none of the excluded bits
				if ((match.entityType.longValue() & 0x4f0L) == 0L)
					newMatches.add(match);
			}
			return newMatches;

		}
	}

	/** The update geocoder search results. */
	final Runnable updateGeocoderSearchResults = new Runnable() {
		// Runs on the thread that built this helper, through mGeocoderHandler. Here currPosition
		// is the index of the last header, hence the +1 below. With three headers it ends at 2 and
		// the adapter gets 3.
		public void run() {

			try {

				List<Spanned> texts = new ArrayList<Spanned>();

				// index of the last header row
				int currPosition = 0;

				List<MKeywordContext> matches = mMatches;

				if (matches.size() > 0) {
					// set the dropdown values
					texts.clear();

					mNearEditText.setTextColor(mContext.getResources().getColor(R.color.default_text));

					if (mUserInCity) {
						texts.add(currPosition, Html.fromHtml("<b>" + mStringCurrentLocation + "</b>"));
						texts.add(++currPosition, Html.fromHtml("<b>" + mStringEntireCity + "</b>"));
						if (mShowCurrentMapView) {
							texts.add(++currPosition, Html.fromHtml("<b>" + mStringCurrentMapView + "</b>"));
						}
					} else {
						texts.add(currPosition, Html.fromHtml("<b>" + mStringEntireCity + "</b>"));
						if (mShowCurrentMapView) {
							texts.add(++currPosition, Html.fromHtml("<b>" + mStringCurrentMapView + "</b>"));
						}
					}

					for (int i = 0; i < matches.size(); i++) {
						texts.add(Html.fromHtml(StringUtils.replaceQueryText(matches.get(i).fulltext, mNearEditText.getText().toString())));
					}

				} else {
					try {
						// "Not found" appears only for input longer than one character that is not
						// one of the header labels. This way, picking a header is never shown in
						// red.
						if (mNearEditText.getText().toString().length() > 1) {

							if (!mNearEditText.getText().toString().equalsIgnoreCase(mStringEntireCity)
									&& !mNearEditText.getText().toString().equalsIgnoreCase(mStringCurrentLocation)
									&& !mNearEditText.getText().toString().equalsIgnoreCase(mStringCurrentMapView)) {
								mNearEditText.setTextColor(Color.RED);
								texts.add(Html.fromHtml(mContext.getString(R.string.place_not_found)));
							}
						}
					} catch (Exception e) {
						texts.add(Html.fromHtml("<b>" + mContext.getString(R.string.place_not_found) + "</b>"));
					}
				}

				// With no rows to show, the current adapter is left in place.
				if (texts.size() > 0) {
					mGeocoderAdapter = new AddressGeocoderAdapter(mContext, R.layout.instant_search_list_item, texts, matches, currPosition + 1);
					if (DisplayUtil.isTablet(mContext) || !DisplayUtil.isLandscape(mContext) || KeyboardHelper.isHardwareKeyboardOpen(mContext)) {
						mAddressListView.setAdapter(mGeocoderAdapter);
					} else {
						mNearEditText.setAdapter(mGeocoderAdapter);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
