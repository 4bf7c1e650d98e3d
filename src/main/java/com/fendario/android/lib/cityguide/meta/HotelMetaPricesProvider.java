/*
 * Fetches hotel booking prices by polling MetaHACService on AsyncTask threads. Polling stops when
 * the server reports the search finished, a poll limit is reached or failures pile up. The list
 * task reports every poll to a MetaHACListener on the UI thread, then the final result. The
 * single-hotel task ignores interim polls and, when done, broadcasts the first hotel's HACOffers
 * to HotelMetaPricesReceiver through LocalBroadcastManager. A JSON snapshot of the stored search
 * lets the UI ask whether dates or guests changed.
 */
package com.fendario.android.lib.cityguide.meta;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.common.utils.TALog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HotelMetaPricesProvider {

    /**
     * onHACSearchUpdate is called after each poll, and onHACSearchFinish once polling ends.
     */
    public interface MetaHACListener {

        public void onHACSearchFinish(Response result);

        public void onHACSearchUpdate(Response result);
    }

    /**
     * Searches with the shared mMetaSearch and no location id. On the background thread,
     * onHACSearchUpdate passes each poll through publishProgress, so the outer listener is called
     * on the UI thread.
     */
    private class HotelMetaPriceFetchTask extends AsyncTask<List<Object>, Response, Response> implements MetaHACListener {

        @Override
        protected Response doInBackground(List<Object>... locationList) {

            try {
                return getMetaHACData(this, null);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Stays empty because the final result reaches the listener through onPostExecute instead.
         */
        @Override
        public void onHACSearchFinish(Response result) {

        }

        @Override
        public void onHACSearchUpdate(Response result) {
            publishProgress(result);
        }

        @Override
        protected void onPostExecute(Response result) {
            super.onPostExecute(result);
            // Receives null after the sixth failed poll, because doInBackground catches the thrown
            // exception.
            mMetaHACListener.onHACSearchFinish(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Response... resultArray) {
            super.onProgressUpdate(resultArray);
            mMetaHACListener.onHACSearchUpdate(resultArray[0]);
        }
    }

    private class MetaPriceCheckForOneHotelTask extends AsyncTask<Long, Void, Response> implements MetaHACListener {

        /**
         * The initializer runs when the task is constructed and captures the search the provider
         * holds at that moment.
         */
        private final MetaSearch mTaskMetaSearch = mMetaSearch;

        @Override
        protected Response doInBackground(Long... params) {
            try {
                Long locationId = params[0];
                return getMetaHACData(this, locationId, mTaskMetaSearch);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onHACSearchFinish(Response result) {
        }

        /**
         * Stays empty, so interim polls of a single-hotel search are dropped and only the final
         * result is broadcast.
         */
        @Override
        public void onHACSearchUpdate(Response result) {
        }

        @Override
        protected void onPostExecute(Response result) {
            super.onPostExecute(result);
            // Cleared before the result is read, so a failed or empty result still ends the
            // searching state.
            mIsSearchingPricesForOneHotel = false;

            try {
                // A null result or empty list throws here and is caught. Then no broadcast is sent.
                Hotel hotel = (Hotel) result.getObjects().get(0);
                TALog.d("Completed fetch " + hotel.getHacOffers());
                // Receivers registered for this action read the offers under
                // INTENT_BOOKING_PROVIDERS_DATA.
                Intent intent = new Intent(HotelMetaPricesReceiver.INTENT_HOTEL_BOOKING_ALL_PROVIDERS);
                intent.putExtra(HotelMetaPricesReceiver.INTENT_BOOKING_PROVIDERS_DATA, hotel.getHacOffers());
                LocalBroadcastManager.getInstance(CGContext.getInstance().mContext).sendBroadcast(intent);
                mIsSearchingPricesForOneHotel = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This many failed polls end a search; they need not be consecutive, because the counter never
     * resets.
     */
    private static final int MAX_ERROR_LIMIT = 6;

    /**
     * Caps unfinished polls, and with a one-second pause after each, a search lasts about 15
     * seconds plus request time.
     */
    private static final int MAX_POLLING_LIMIT = 15;

    private MetaHACListener mMetaHACListener;

    /**
     * Holds the JSON of the search seen at the last check, for isMetaSearchChanged; empty means no
     * search was known.
     */
    private String mMetaSearchString = "";

    private MetaSearch mMetaSearch;

    private List<Object> mLocationList;

    private HotelMetaPriceFetchTask mHotelMetaPriceFetchTask;

    private boolean mIsSearchingPricesForOneHotel = false;

    public HotelMetaPricesProvider() {
        // A copy-on-write list can be read while another thread changes it, but setLocationList
        // may replace it with any list.
        mLocationList = new CopyOnWriteArrayList<Object>();
        mHotelMetaPriceFetchTask = null;
    }

    public HotelMetaPricesProvider(MetaHACListener listener) {
        this();
        MetaSearch ms = HotelMetaDatesHelper.getMetaSearch();
        if (ms != null)
            mMetaSearchString = ms.toJsonString();
        mMetaHACListener = listener;
    }

    /**
     * Reads the shared mMetaSearch at call time, so it uses whatever search
     * fetchMetaPricesForOneHotel stored last.
     */
    private Response getMetaHACData(MetaHACListener listener, Long locationId) throws Exception {
        return getMetaHACData(listener, locationId, mMetaSearch);
    }

    private Response getMetaHACData(MetaHACListener listener, Long locationId, MetaSearch metaSearch) throws Exception {
        int failCount = 0;
        boolean isPolling = true;
        int pollingCount = 0;
        MetaHACData data = null;
        Response response = new Response();

        // Ends when the status says finished, after 15 unfinished polls (returning the last
        // partial result), or on the sixth failure.
        while (isPolling && failCount < MAX_ERROR_LIMIT && pollingCount < MAX_POLLING_LIMIT) {
            try {
                data = MetaHACService.getMetaPricesForHotel(metaSearch, locationId);
                TALog.d("MetaFinished = " + locationId + " " + data.getStatus().getProgress());
                if (data.getStatus().hasMetaFinished())
                    isPolling = false;
                else
                    pollingCount++;

                // Copies the poll's pricing string onto every hotel's offers and skips hotels that
                // have none.
                for (Hotel hotel : data.getHotels()) {
                    if (hotel.getHacOffers() != null)
                        hotel.getHacOffers().setPricing(data.getStatus().getPricing());
                }
                // The same Response instance is refilled on each poll and handed to the listener
                // every time, so it always holds only the latest poll's hotels.
                response.getObjects().clear();
                response.getObjects().addAll(data.getHotels());

                listener.onHACSearchUpdate(response);
                // Pauses only before another poll; a failed poll is retried at once.
                if (isPolling)
                    Thread.sleep(1 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                failCount++;
                // On the sixth failure the error type is set and the exception is rethrown
                // wrapped. The calling task catches it and returns null, so the set error never
                // reaches the listener.
                if (failCount >= MAX_ERROR_LIMIT) {
                    response.setError(ErrorType.TA_SERVER_EXCEPTION);
                    throw new Exception(e);
                }
            }
        }

        return response;
    }

    /**
     * Only the list task is held in a field, so a running single-hotel task is not cancelled here.
     */
    public void cancelTask() {
        if (mHotelMetaPriceFetchTask != null)
            mHotelMetaPriceFetchTask.cancel(true);
    }

    public boolean checkIfProgressBarIsToBeShown() {
        return true;
    }

    public void clearList() {
        mLocationList.clear();
    }

    /**
     * mMetaSearch is a shared field. Each background task keeps the search it was started with, so a
     * second call before the first finishes does not change the search the first one uses.
     */
    public void fetchMetaPricesForOneHotel(Hotel hotel, MetaSearch metaSearch) {
        mIsSearchingPricesForOneHotel = true;
        mMetaSearch = metaSearch;
        MetaPriceCheckForOneHotelTask metaPriceCheckForOneHotelTask = new MetaPriceCheckForOneHotelTask();
        metaPriceCheckForOneHotelTask.execute(hotel.getLocationId());
    }

    /**
     * Compares the stored search's JSON with the snapshot, ignoring case, and saves the new value,
     * so each change is reported once. Clearing the dates after a search was known also counts as
     * a change and empties the snapshot.
     */
    public boolean isMetaSearchChanged() {
        MetaSearch currentMetaSearch = HotelMetaDatesHelper.getMetaSearch();
        if (currentMetaSearch != null) {
            String currentMetaSearchString = currentMetaSearch.toJsonString();
            if (!mMetaSearchString.equalsIgnoreCase(currentMetaSearchString)) {
                mMetaSearchString = currentMetaSearchString;
                return true;
            }
        } else if (mMetaSearchString.length() > 0) {
            mMetaSearchString = "";
            return true;
        }
        return false;
    }

    public boolean isSearchingForOneHotel() {
        return mIsSearchingPricesForOneHotel;
    }

    /**
     * Replaces the list reference itself, so a later clearList empties the caller's list.
     */
    public void setLocationList(List<Object> locationList) {
        this.mLocationList = locationList;
    }
}
