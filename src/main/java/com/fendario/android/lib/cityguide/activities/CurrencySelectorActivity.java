/*
 * Shows a currency picker as two lists and returns the tapped currency to the caller. onCreate
 * reads the caller's current choice, then showCurrencies splits all currencies into a top list and
 * a list of the rest. The top list holds the local currency first, then USD, EUR, GBP, CAD and AUD
 * when present. Both lists handle a tap the same way: the currency's name and exchange rate go
 * back as an OK result, its code is stored as the user's preference, and an analytics event is
 * sent.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CurrencySelectorListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.models.MCurrency;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CurrencySelectorActivity extends CGActivity {

    /**
     * The first key is read from the launching intent to mark the current choice; the other two
     * are written into the result intent.
     */
    public static final String INTENT_SELECTED_CURRENCY = "selected_currency";
    public static final String INTENT_SELECT_CURRENCY_NAME = "select_currency_name";
    public static final String INTENT_SELECT_CURRENCY_EXCHANGE_RATE = "select_currency_exchange_rate";

    /**
     * The name of the currency passed in by the caller, handed to both adapters; it is null when
     * the caller sets no extra.
     */
    private String mSelectedCurrencyName;
    private CurrencySelectorListItemAdapter mMostPopularCurrencyAdapter;
    private CurrencySelectorListItemAdapter mOtherCurrencyAdapter;

    private void initView() {
        HeaderActionBarView header = findViewById(R.id.header);
        header.setTitle(getString(R.string.selectCurrency));
        showCurrencies();
    }

    /**
     * Gets the list of currencies and displays them in the UI.
     */
    private void showCurrencies() {
        List<MCurrency> cs = MCurrency.getAll();

        List<MCurrency> mpc = new ArrayList<MCurrency>();
        List<MCurrency> oc = new ArrayList<MCurrency>();

        MCurrency usdC = null;
        MCurrency eurC = null;
        MCurrency gbpC = null;
        MCurrency cadC = null;
        MCurrency audC = null;
        // The array captures the variables' current null values, not the variables themselves, so
        // each branch below writes both the variable and its array slot. The slot indexes fix the
        // top list order as USD, EUR, GBP, CAD, AUD, whatever order getAll returns.
        MCurrency[] popularCurrencies = {usdC, eurC, gbpC, cadC, audC};
        MCurrency localCurrency = CurrencyHelper.getInstance(getApplicationContext()).getLocalCurrency();

        for (MCurrency currency : cs) {
            // Codes compare ignoring case, and the local currency is skipped here because it is
            // added separately below. Example: with local EUR and getAll returning USD, EUR, JPY,
            // GBP, the top list becomes EUR, USD, GBP and the other list JPY. If getAll held two
            // entries with the same popular code, the later one would take the slot.
            if (!currency.currencyCode.equalsIgnoreCase(localCurrency.currencyCode)) {
                if (currency.currencyCode.equalsIgnoreCase("USD")) {
                    usdC = currency;
                    popularCurrencies[0] = usdC;
                } else if (currency.currencyCode.equalsIgnoreCase("EUR")) {
                    eurC = currency;
                    popularCurrencies[1] = eurC;
                } else if (currency.currencyCode.equalsIgnoreCase("GBP")) {
                    gbpC = currency;
                    popularCurrencies[2] = gbpC;
                } else if (currency.currencyCode.equalsIgnoreCase("CAD")) {
                    cadC = currency;
                    popularCurrencies[3] = cadC;
                } else if (currency.currencyCode.equalsIgnoreCase("AUD")) {
                    audC = currency;
                    popularCurrencies[4] = audC;
                } else {
                    oc.add(currency);
                }
            }
        }
        // if it's in the top area, don't show again
        mpc.add(localCurrency);
        // Empty slots are skipped, so a popular currency missing from getAll, or equal to the
        // local one, leaves no gap in the top list.
        for (int i = 0; i < popularCurrencies.length; i++) {
            if (popularCurrencies[i] != null) {
                mpc.add(popularCurrencies[i]);
            }
        }

        mMostPopularCurrencyAdapter = new CurrencySelectorListItemAdapter(this, 0, mpc, mSelectedCurrencyName, true);
        mOtherCurrencyAdapter = new CurrencySelectorListItemAdapter(this, 0, oc, mSelectedCurrencyName, false);

        ListView mostPopularList = findViewById(R.id.mostPopularCurrencyList);
        ListView allList = findViewById(R.id.allCurrencyList);

        mostPopularList.setAdapter(mMostPopularCurrencyAdapter);
        mMostPopularCurrencyAdapter.relayout(mostPopularList);
        mostPopularList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                MCurrency currency = (MCurrency) av.getItemAtPosition(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra(INTENT_SELECT_CURRENCY_NAME, currency.name);
                returnIntent.putExtra(INTENT_SELECT_CURRENCY_EXCHANGE_RATE, currency.exchangeRate);
                setResult(Activity.RESULT_OK, returnIntent);
                // finish() only asks for the activity to close, so the preference and analytics
                // steps below still run within this click.
                finish();

                // The preference stores the currency code, while the result intent carries the
                // name and exchange rate.
                PreferenceHelper.set(getApplicationContext(), "CURRENCY_SELECT_PREFERENCE", currency.currencyCode);
                CurrencyHelper.getInstance(getApplicationContext()).setUserPrefCurrency(currency);
                String checkLocal = null;
                // Labels the event by the currency's origin: Local if it equals the helper's local
                // code, Default if it equals the currency of the device's default locale,
                // otherwise Other. Example: picking JPY with a local currency of EUR and a US
                // default locale sends Other_JPY.
                if (currency.currencyCode.equals(CurrencyHelper.localCurrencyCode)) {
                    checkLocal = "Local";
                } else if (currency.currencyCode.equals(Currency.getInstance(Locale.getDefault()).getCurrencyCode())) {
                    checkLocal = "Default";
                } else {
                    checkLocal = "Other";
                }

                // Any exception from tracking is swallowed, so an analytics error does not end the
                // click handler after the result and preference are already set.
                try {
                    AnalyticsHelper.trackEvent("SettingActivity", "Currency Preference", checkLocal + "_" + currency.currencyCode);
                } catch (Exception e) {

                }
            }
        });

        allList.setAdapter(mOtherCurrencyAdapter);
        mOtherCurrencyAdapter.relayout(allList);
        // This listener repeats the top list's handling, so any change to the result extras,
        // preference key or analytics label must be made in both listeners.
        allList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                MCurrency currency = (MCurrency) av.getItemAtPosition(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra(INTENT_SELECT_CURRENCY_NAME, currency.name);
                returnIntent.putExtra(INTENT_SELECT_CURRENCY_EXCHANGE_RATE, currency.exchangeRate);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();

                PreferenceHelper.set(getApplicationContext(), "CURRENCY_SELECT_PREFERENCE", currency.currencyCode);
                CurrencyHelper.getInstance(getApplicationContext()).setUserPrefCurrency(currency);

                String checkLocal = null;
                if (currency.currencyCode.equals(CurrencyHelper.localCurrencyCode)) {
                    checkLocal = "Local";
                } else if (currency.currencyCode.equals(Currency.getInstance(Locale.getDefault()).getCurrencyCode())) {
                    checkLocal = "Default";
                } else {
                    checkLocal = "Other";
                }

                try {
                    AnalyticsHelper.trackEvent("SettingActivity", "Currency Preference", checkLocal + "_" + currency.currencyCode);
                } catch (Exception e) {

                }
            }

        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.currency_selector_list);

        Intent mIntent = getIntent();
        // Read before initView because showCurrencies passes it to both adapters.
        mSelectedCurrencyName = mIntent.getStringExtra(INTENT_SELECTED_CURRENCY);

        initView();
    }

}
