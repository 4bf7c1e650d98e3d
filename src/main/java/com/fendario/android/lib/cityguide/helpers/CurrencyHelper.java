/*
 * Formats prices given in US dollars in either the user's chosen currency or a local currency, and
 * lets a screen toggle between the two. A single lazily created instance holds both currencies,
 * and each is resolved from MCurrency.getAll() on first use and then cached. The user's currency
 * comes from a stored preference or, failing that, the device locale; the local one comes from the
 * static localCurrencyCode, which must be set beforehand. Every conversion divides the dollar
 * amount by the currency's exchangeRate and formats the result as a whole number with grouping
 * separators. The result is prefixed by the symbol, or by the code when the symbol is null.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.content.Context;

import com.fendario.android.lib.cityguide.models.MCurrency;
import com.fendario.android.lib.common.helpers.PreferenceHelper;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

public class CurrencyHelper {
	
	/**
	 * Created once by getInstance with the first context passed; contexts passed in later calls
	 * are ignored.
	 */
	private static CurrencyHelper mCurrencyHelper;
	
	public static String localCurrencyCode;
	
	private Context mContext;
	
	private MCurrency userPrefCurrency;
	
	private MCurrency localCurrency;
	
	private boolean isLocalCurrency = false;
	
	private static final String decimalPattern = "###,###,###";
	
	/**
	 * Groups digits in threes and shows no fraction digits, so 1234567 becomes "1,234,567", using
	 * the default locale's separators.
	 */
	private static DecimalFormat formatter = new DecimalFormat(decimalPattern);
	
	private CurrencyHelper(Context context) {
		mContext = context;
	}
	

	public static MCurrency getDeviceLocaleCurrency() {
		Currency currency;
		try {
			currency = Currency.getInstance(java.util.Locale.getDefault());
		} catch (Exception e) {
			//the default locale may not map to a currency, fall back to Locale.US
			currency = Currency.getInstance(java.util.Locale.US);
		}
		String currencyCode = currency.getCurrencyCode();
		MCurrency usDollar = null;
		MCurrency localCurrency = null;
		
		// Returns the first entry whose code matches the locale currency, ignoring case. If none
		// matches, it returns the last USD entry seen, and if the list has no USD entry either, a
		// built-in US dollar with rate 1.0.
		Iterator<MCurrency> iterator = MCurrency.getAll().iterator();
		while (iterator.hasNext()) {
			MCurrency tempCurrency = iterator.next();
			if (tempCurrency.currencyCode.equalsIgnoreCase("USD")) {
				usDollar = tempCurrency;
			}
			if (tempCurrency.currencyCode.equalsIgnoreCase(currencyCode)) {
				return tempCurrency;
			}
		}
		if (localCurrency == null) {
			localCurrency = usDollar;
		}
		if (localCurrency == null) {
			localCurrency = new MCurrency();
			localCurrency.currencyCode = "USD";
			localCurrency.name = "US Dollar";
			localCurrency.symbol = "$";
			localCurrency.exchangeRate = 1.0d;
		}
		
		return localCurrency;
	}
	
	
	public static void setLocalCurrencyCode(String currencyCode) {
		localCurrencyCode = currencyCode;
	}
	
	
	public static CurrencyHelper getInstance(Context context) {
		if (mCurrencyHelper == null) {
			mCurrencyHelper = new CurrencyHelper(context);
		}
		return mCurrencyHelper;
	}
	
	public void setUserPrefCurrency(MCurrency currency) {
		userPrefCurrency = currency;
	}
	
	private int getUserPrefCurrencyPrice(int usdPrice) {
		// Dividing by the rate means the rate is expressed in dollars per unit of this currency:
		// with exchangeRate 0.5, 100 USD becomes 200. The cast drops any fraction.
		return (int) ((double)usdPrice / getUserPrefCurrency().exchangeRate);
	}
	
	private String getUserPrefCurrencySymbol() {
		return getUserPrefCurrency().symbol == null ? getUserPrefCurrency().currencyCode : getUserPrefCurrency().symbol;
	}
	
	private int getLocalCurrencyPrice(int usdPrice) {
		return (int) ((double)usdPrice / getLocalCurrency().exchangeRate);
	}
	
	private String getLocalCurrencySymbol() {
		return getLocalCurrency().symbol == null ? getLocalCurrency().currencyCode : getLocalCurrency().symbol;
	}
	
	public String convertToUserPrefCurrency(int usdPrice) {
		return getUserPrefCurrencySymbol() + " " + formatter.format(getUserPrefCurrencyPrice(usdPrice));
	}
	
	private int getRoundedUserPrefCurrencyPrice(int usdPrice) {
		int price = getUserPrefCurrencyPrice(usdPrice);
		// Below 1000 the price is truncated to tens, otherwise to hundreds, by integer division:
		// 987 gives 980 and 1234 gives 1200.
		if(price < 1000){			
			int zeroTens = price / 10;
			return zeroTens * 10;
		} else {
			int zeroHundreds = price / 100;
			return zeroHundreds * 100;
		}
	}
	
	public MCurrency getUserPrefCurrency() {
		// Cached after the first success, so later preference changes apply only through
		// setUserPrefCurrency. If the stored code matches no entry, the cache stays null, the device
		// locale currency is returned and the lookup repeats on the next call.
		if (userPrefCurrency == null) {
			//check if there's a preference set
			String currencyCodePref = (String) PreferenceHelper.get(mContext, "CURRENCY_SELECT_PREFERENCE");
			if (currencyCodePref == null) {
				//If not get the apps local 
				userPrefCurrency = getDeviceLocaleCurrency();
			} else {
				//if set then give this to the user 
				Iterator<MCurrency> iterator = MCurrency.getAll().iterator();
				while (iterator.hasNext()) {
					MCurrency tempCurrency = iterator.next();
					// There is no break, so if several entries share the code, the last one is
					// kept.
					if (tempCurrency.currencyCode.equalsIgnoreCase(currencyCodePref)) {
						userPrefCurrency = tempCurrency;
					}
				}				
			}

		}
		return userPrefCurrency != null ? userPrefCurrency : getDeviceLocaleCurrency();
	}

	public void setIsLocalCurrency(boolean isLocalCurrency) {
		this.isLocalCurrency = isLocalCurrency;
	}
	
	public MCurrency getLocalCurrency() {
		// Resolved only once; after the value is cached, later calls to setLocalCurrencyCode no
		// longer change the result.
		if (localCurrency == null) {
			MCurrency usDollar = null;
			
			Iterator<MCurrency> iterator = MCurrency.getAll().iterator();
			while (iterator.hasNext()) {
				MCurrency tempCurrency = iterator.next();
				if (tempCurrency.currencyCode.equalsIgnoreCase("USD")) {
					usDollar = tempCurrency;
				}
				// A null localCurrencyCode never matches, so the USD fallback below applies.
				if (tempCurrency.currencyCode.equalsIgnoreCase(localCurrencyCode)) {
					localCurrency = tempCurrency;
					//dont return here yet, we need to keep looking to find the US Dollar 
					// in case this guy is not found
				}
			}
			
			if (localCurrency == null) {
				localCurrency = usDollar;
			}
			if (localCurrency == null) {
				localCurrency = new MCurrency();
				localCurrency.currencyCode = "USD";
				localCurrency.name = "US Dollar";
				localCurrency.symbol = "$";
				localCurrency.exchangeRate = 1.0d;
			}
		}
		return localCurrency;
	}
	
	public String convertToLocalCurrency(int usdPrice) {
		return getLocalCurrencySymbol() + " " + formatter.format(getLocalCurrencyPrice(usdPrice));
	}
	
	public String convertToRoundedUserPrefCurrency(int usdPrice) {
		return getUserPrefCurrencySymbol() + " " + formatter.format(getRoundedUserPrefCurrencyPrice(usdPrice));
	}
	
	public int getRoundedUserPrefCurrencyPriceInUSDollars(int usdPrice) {
		int price = getRoundedUserPrefCurrencyPrice(usdPrice);
		// Converts the rounded price back to dollars. At exchangeRate 0.5, 1234 USD becomes 2468,
		// rounds down to 2400, and returns 1200.
		price = (int) ((double)price * getUserPrefCurrency().exchangeRate);
		return price;
	}
	
	public String toggleUserPrefAndLocal(int usdPrice) {
		// Flips the flag and returns the other format. The flag starts false, so the first call
		// after construction shows the local currency.
		if (isLocalCurrency) {
			isLocalCurrency = false;
			String currencyCode = getUserPrefCurrency().currencyCode;
			try{
				String defaultString = "Default";
				// Records "Default" when the chosen code equals the device locale's currency and
				// "Other" otherwise. Any failure here is swallowed, including a locale with no
				// currency, so the formatted price is still returned.
				if(!currencyCode.equals(Currency.getInstance(Locale.getDefault()).getCurrencyCode()))
					defaultString = "Other";
				AnalyticsHelper.trackEvent("POIDetailActivity", "Currency Change", defaultString+"_"+currencyCode);
			}catch(Exception e){}
			return convertToUserPrefCurrency(usdPrice);
		} else {
			isLocalCurrency = true;
			try{AnalyticsHelper.trackEvent("POIDetailActivity", "Currency Change", "Local_"+getLocalCurrency().currencyCode);}catch(Exception e){}
			return convertToLocalCurrency(usdPrice);
		}
	}
}
