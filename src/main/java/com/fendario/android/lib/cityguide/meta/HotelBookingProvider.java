/*
 * Holds one vendor's offer for a hotel: the vendor name, logo, link, offer id and the rooms
 * offered. Instances sit in the four state lists of HACOffers, which is sent as a Serializable
 * intent extra, so these fields are serialized with it.
 */
package com.fendario.android.lib.cityguide.meta;

import java.io.Serializable;
import java.util.List;

public class HotelBookingProvider implements Serializable {

    private static final long serialVersionUID = 1L;

    private String link;

    private String logo;

    private String offerId;

    private List<Room> rooms;

    private String vendor;

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getOfferId() {
        return offerId;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public String getVendor() {
        return vendor;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

}
