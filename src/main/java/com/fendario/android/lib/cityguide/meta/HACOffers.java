/*
 * Holds one hotel's booking offers in four lists of HotelBookingProvider, split by offer state
 * (available, pending, unavailable and unconfirmed), plus string fields for availability, best
 * price and pricing. It is filled through its setters, and HotelMetaPricesProvider overwrites
 * pricing with the status of each price poll. The whole object is sent as a Serializable intent
 * extra to HotelMetaPricesReceiver. The has* checks let callers test a group without handling null
 * themselves.
 */
package com.fendario.android.lib.cityguide.meta;

import java.io.Serializable;
import java.util.List;

public class HACOffers implements Serializable {

    /**
     * Java serialization compares this id when it reads an instance back, for example from an
     * intent extra.
     */
    private static final long serialVersionUID = 1L;

    private String availability;

    private List<HotelBookingProvider> available;

    private String bestPrice;

    private List<HotelBookingProvider> pending;

    /**
     * HotelMetaPricesProvider sets this from the status string of each price poll.
     */
    private String pricing;

    private List<HotelBookingProvider> unavailable;

    private List<HotelBookingProvider> unconfirmed;

    public String getAvailability() {
        return availability;
    }

    public List<HotelBookingProvider> getAvailable() {
        return available;
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public List<HotelBookingProvider> getPending() {
        return pending;
    }

    public String getPricing() {
        return pricing;
    }

    public List<HotelBookingProvider> getUnavailable() {
        return unavailable;
    }

    public List<HotelBookingProvider> getUnconfirmed() {
        return unconfirmed;
    }

    /**
     * True only when the list is non-null and holds at least one provider, so a null list and an
     * empty list both give false. The other three has* methods follow the same rule for their
     * lists.
     */
    public boolean hasAvailable() {
        boolean hasAvailable = false;
        if (available != null && available.size() > 0)
            hasAvailable = true;
        return hasAvailable;
    }

    public boolean hasPending() {
        boolean hasPending = false;
        if (pending != null && pending.size() > 0)
            hasPending = true;
        return hasPending;
    }

    public boolean hasUnavailable() {
        boolean hasUnavailable = false;
        if (unavailable != null && unavailable.size() > 0)
            hasUnavailable = true;
        return hasUnavailable;
    }

    public boolean hasUnconfirmed() {
        boolean hasUnconfirmed = false;
        if (unconfirmed != null && unconfirmed.size() > 0)
            hasUnconfirmed = true;
        return hasUnconfirmed;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setAvailable(List<HotelBookingProvider> available) {
        this.available = available;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public void setPending(List<HotelBookingProvider> pending) {
        this.pending = pending;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public void setUnavailable(List<HotelBookingProvider> unavailable) {
        this.unavailable = unavailable;
    }

    public void setUnconfirmed(List<HotelBookingProvider> unconfirmed) {
        this.unconfirmed = unconfirmed;
    }
}
