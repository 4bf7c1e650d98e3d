/*
 * Describes one hotel in a price result: its location id, name, class, price level, a rates link
 * and the HACOffers attached to it. HotelMetaPricesProvider copies the poll's pricing onto each
 * hotel's offers. For a single-hotel search it broadcasts the offers of the first hotel returned.
 */
package com.fendario.android.lib.cityguide.meta;

import java.io.Serializable;

public class Hotel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String checkRatesURL;

    /**
     * May be null, and the provider skips such hotels when it copies the pricing.
     */
    private HACOffers hacOffers;

    private String hotelClass;

    /**
     * This is the key passed to MetaHACService when prices are fetched for this one hotel.
     */
    private long locationId;

    private String name;

    private String priceLevel;

    public String getCheckRatesURL() {
        return checkRatesURL;
    }

    public HACOffers getHacOffers() {
        return hacOffers;
    }

    public String getHotelClass() {
        return hotelClass;
    }

    public long getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setCheckRatesURL(String checkRatesURL) {
        this.checkRatesURL = checkRatesURL;
    }

    public void setHotelClass(String hotelClass) {
        this.hotelClass = hotelClass;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;

    }

    public void setHacOffers(HACOffers hacOffers) {
        this.hacOffers = hacOffers;
    }

}
