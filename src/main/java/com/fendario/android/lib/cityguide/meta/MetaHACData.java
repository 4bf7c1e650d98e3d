/*
 * Gson target for the meta hotel pricing response: the "data" array maps to the hotel list and
 * "status" maps to the inner Status. MetaHACService.getMetaPricesForHotel fills it from the
 * response body. Status carries result counts and a progress number that hasMetaFinished compares
 * against 100.
 */
package com.fendario.android.lib.cityguide.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MetaHACData {
    /**
     * Only this field is renamed; status binds to a JSON key of the same name.
     */
    @SerializedName("data")
    private List<Hotel> hotels;
    private Status status;

    public List<Hotel> getHotels() {
        return hotels;
    }

    public Status getStatus() {
        return status;
    }

    public void setHotels(List<Hotel> hotels) {
        this.hotels = hotels;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Per-search summary filled from the JSON; the count fields default to 0 and the string fields
     * to null when absent.
     */
    public class Status implements Serializable {
        private static final int MAX_PROGRESS = 100;
        private static final long serialVersionUID = 1L;
        private String averagePrice;
        private int filtered;
        private int noPrices;
        private String pricing;
        private int progress;
        private int unavailable;
        private int unconfirmed;

        public String getAveragePrice() {
            return averagePrice;
        }

        public int getFiltered() {
            return filtered;
        }

        public int getNoPrices() {
            return noPrices;
        }

        public String getPricing() {
            return pricing;
        }

        public int getProgress() {
            return progress;
        }

        public int getUnavailable() {
            return unavailable;
        }

        public int getUnconfirmed() {
            return unconfirmed;
        }

        /**
         * For example, progress 100 or 120 gives true and 99 gives false; a missing progress stays
         * 0 and gives false.
         */
        public boolean hasMetaFinished() {
            return progress >= MAX_PROGRESS;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public void setFiltered(int filtered) {
            this.filtered = filtered;
        }

        public void setNoPrices(int noPrices) {
            this.noPrices = noPrices;
        }

        public void setPricing(String pricing) {
            this.pricing = pricing;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setUnavailable(int unavailable) {
            this.unavailable = unavailable;
        }

        public void setUnconfirmed(int unconfirmed) {
            this.unconfirmed = unconfirmed;
        }
    }
}
