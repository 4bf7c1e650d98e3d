/*
 * Holds one hotel price search and renders it as the query string that MetaHACService appends to
 * the meta_hac URL. Currency and MCID are read once when the object is created, from the user's
 * preferred currency and MCID.getMCID(). Later changes to either show up only through the setters.
 */
package com.fendario.android.lib.cityguide.meta;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CurrencyHelper;
import com.fendario.android.lib.cityguide.models.MCurrency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MetaSearch implements Serializable, UrlParameterProducer {
	private static final long serialVersionUID = 1L;
	private int adults = 2;
	private String checkInDate;
	/**
	 * Field initialisers need CGContext to be ready when a MetaSearch is constructed.
	 */
	private MCurrency currency = CurrencyHelper.getInstance(CGContext.getInstance().mContext).getUserPrefCurrency();
	private String ip = "infer";
	private boolean isDetailedRequest;
	private boolean isFilterMode;
	private boolean isNewRequest;
	private boolean isShowAvailableOnly;
	/**
	 * Reads the MCID once here; a temporary MCID set after construction does not reach this
	 * search.
	 */
	private String mcid = MCID.getMCID();
	private int nights;

	public MetaSearch() {
		isNewRequest = false;
		isShowAvailableOnly = false;
		isDetailedRequest = false;
		isFilterMode = false;
	}

	public int getAdults() {
		return adults;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public MCurrency getCurrency() {
		return currency;
	}

	public String getIp() {
		return ip;
	}

	public String getMcid() {
		return mcid;
	}

	public int getNights() {
		return nights;
	}

	@Override
	public String getUrlString() {
		// With the defaults and nights 3, this gives
		// "?checkin=<date>&adults=2&nights=3&currency=<code>&ip=infer&mcid=<id>&devicetype=mobile&newrequest=false&lod=list".
		// Values are joined unencoded, and an unset check-in date renders as "checkin=null".
		List<String> params = new ArrayList<String>();

		params.add("checkin=" + checkInDate);
		params.add("adults=" + adults);
		params.add("nights=" + nights);
		// A null currency throws here.
		params.add("currency=" + currency.currencyCode);
		params.add("ip=" + ip);
		params.add("mcid=" + mcid);
		params.add("devicetype=" + "mobile");
		params.add("newrequest=" + isNewRequest);

        if (isDetailedRequest) {
            params.add("lod=detail"); // detail of list
        } else {
            params.add("lod=list"); // list of hotel
        }

		// The optional flags are added only when true, so a false value is never sent for them.
		if (isShowAvailableOnly) {
			params.add("availableonly=" + isShowAvailableOnly);
		}

		// Filter mode adds two parameters, both set to true.
		if (isFilterMode) {
			params.add("filtercounts=" + isFilterMode);
			params.add("excludehotels=" + isFilterMode);
		}

		return "?" + StringUtils.join(params, "&");
	}

	public boolean isDetailedRequest() {
		return isDetailedRequest;
	}

	public boolean isFilterMode() {
		return isFilterMode;
	}

	public boolean isNewRequest() {
		return isNewRequest;
	}

	public boolean isShowAvailableOnly() {
		return isShowAvailableOnly;
	}

	public void setAdults(int adults) {
		this.adults = adults;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public void setCurrency(MCurrency currency) {
		this.currency = currency;
	}

	public void setDetailedRequest(boolean isDetailedRequest) {
		this.isDetailedRequest = isDetailedRequest;
	}

	public void setFilterMode(boolean isFilterMode) {
		this.isFilterMode = isFilterMode;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setMcid(String mcid) {
		this.mcid = mcid;
	}

	public void setNewRequest(boolean isNewRequest) {
		this.isNewRequest = isNewRequest;
	}

	public void setNights(int nights) {
		this.nights = nights;
	}

	public void setShowAvailableOnly(boolean isShowAvailableOnly) {
		this.isShowAvailableOnly = isShowAvailableOnly;
	}

	/**
	 * Serialises the whole object, including the currency and MCID captured at construction.
	 */
	public String toJsonString() {
		return TAGsonUtil.getJsonString(this);
	}
}
