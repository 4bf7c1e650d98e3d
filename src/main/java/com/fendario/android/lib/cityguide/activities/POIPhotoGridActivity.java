/*
 * Shows a POI's photos in a grid and loads further pages of 20 from the network as the user
 * scrolls to the end; tapping a thumbnail opens the gallery. onCreate needs both a POI id and a
 * serialized photo container, and finishes at once without them. The container's mPhotos list is
 * handed to the adapter, so GetMorePhotos appends each new page to that list and then notifies the
 * adapter. MyScrollListener starts a load only when the last item is visible and more photos
 * remain, and it runs at most one load at a time. The adapter's threads follow onStart and onStop.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIPhotoGridAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.POIPhotoHelper;
import com.fendario.android.lib.cityguide.io.POIPhotoContainerIO;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.io.Serializable;

public class POIPhotoGridActivity extends CGActivity {
    public static final String INTENT_PHOTOS_CONTAINER = "INTENT_PHOTOS_CONTAINER";
    public static final String INTENT_POI_ID = "POI_ID";
    public static final String INTENT_SELECTED_MEDIA_POSITION = "SELECTED_MEDIA_POSITION";

    /**
     * Page size sent to the server and used to step the offset, so with mOffset 0 and mTotal 45
     * the pages start at 20 and then 40, and loading stops because 60 is not below 45.
     */
    private static final int REQUEST_PHOTO_LIMIT = 20;

    private POIPhotoGridAdapter mPictureGridAdapter;
    private POIPhotoContainerIO mPhotosContainer = new POIPhotoContainerIO();
    private int mPoiId;
    private GetMorePhotos mGetMorePhotosAsyncTask;
    private ViewGroup mFooter;

    private void initHeader() {
        // Update the header data
        TextView mtxtTitle = (TextView) findViewById(R.id.headerTitle);
        mtxtTitle.setText(getString(R.string.photos));
        Button btn = (Button) findViewById(R.id.headerRightButton);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        btn.setText(getString(R.string.done));

    }

    private void initView() {
        mFooter = (ViewGroup) findViewById(R.id.footer);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mPhotos directly because that same list backs the adapter,
                // including pages appended later.
                MMedia item = mPhotosContainer.mPhotos.get(position);

                Intent intentphotosgallery = new Intent(POIPhotoGridActivity.this, POIPhotoGalleryActivity.class);
                // Brings an existing gallery instance to the front instead of stacking a new one.
                intentphotosgallery.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intentphotosgallery.putExtra("SELECTED_MEDIA_ID", item.mediaId);
                intentphotosgallery.putExtra(INTENT_POI_ID, mPoiId);
                // The whole container is passed, so the gallery receives every page loaded so far
                // along with its paging fields.
                intentphotosgallery.putExtra(INTENT_PHOTOS_CONTAINER, mPhotosContainer);
                startActivity(intentphotosgallery);
                // The grid closes after starting the gallery, with RESULT_OK for its caller.
                setResult(RESULT_OK);
                finish();
                AnalyticsHelper.trackEvent(POIPhotoGridActivity.this, "ClickedOnThumbNail", "");
            }
        });
        gridView.setOnScrollListener(new MyScrollListener());
        mPictureGridAdapter = new POIPhotoGridAdapter(this, gridView, mPhotosContainer.mPhotos);
        gridView.setAdapter(mPictureGridAdapter);
        int selectedItem = getIntent().getIntExtra(INTENT_SELECTED_MEDIA_POSITION, 0);
        // Negative positions from the caller are clamped to the first item.
        if (selectedItem < 0) {
            selectedItem = 0;
        }
        gridView.setSelection(selectedItem);
    }

    private void showFooter(boolean show) {
        if (show) {
            mFooter.setVisibility(View.VISIBLE);
        } else {
            mFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_grid);
        mPoiId = getIntent().getIntExtra(INTENT_POI_ID, 0);
        Serializable item = getIntent().getSerializableExtra(INTENT_PHOTOS_CONTAINER);
        // A POI id of 0 is treated as missing, just like an absent container.
        if (item != null && mPoiId != 0) {
            mPhotosContainer = (POIPhotoContainerIO) item;
            initHeader();
            initView();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter is null when onCreate finished early, so its threads are not started.
        if (mPictureGridAdapter != null) {
            mPictureGridAdapter.startThreads();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPictureGridAdapter != null) {
            mPictureGridAdapter.stopThreads();
        }
    }

    private class GetMorePhotos extends AsyncTask<Integer, Void, POIPhotoContainerIO> {

        @Override
        protected POIPhotoContainerIO doInBackground(Integer... params) {
            // Without a usable parameter the request starts at offset 0.
            int offset = 0;
            if (params.length > 0 && params[0] != null) {
                offset = params[0];
            }
            POIPhotoHelper photoHelper = new POIPhotoHelper();
            // Connectivity is checked again here because it may have changed since the load was
            // scheduled; null tells onPostExecute that nothing was fetched.
            if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                POIPhotoContainerIO result = photoHelper.getPhotos(mPoiId, offset, REQUEST_PHOTO_LIMIT);
                // The offset and limit are stamped onto the result so onPostExecute can move the
                // container's paging position forward.
                result.mOffset = offset;
                result.mLimit = REQUEST_PHOTO_LIMIT;
                return result;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(POIPhotoContainerIO result) {
            super.onPostExecute(result);
            try {
                if (result == null) {
                    showFooter(false);
                    return;
                }
                // Runs on the UI thread, so the new page can be appended and the adapter notified
                // without further locking.
                mPhotosContainer.mPhotos.addAll(result.mPhotos);
                // Advancing mOffset makes the next scroll to the bottom request the page after
                // this one.
                mPhotosContainer.mOffset = result.mOffset;
                mPhotosContainer.mLimit = result.mLimit;
                if (mPictureGridAdapter != null) {
                    mPictureGridAdapter.notifyDataSetChanged();
                }
                showFooter(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The footer is shown while a page loads and hidden again on both the null path and
            // the success path.
            showFooter(true);
        }

    }

    private class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty grid never triggers a load.
            if (totalItemCount > 0) {
                int nextOffset = mPhotosContainer.mOffset + REQUEST_PHOTO_LIMIT;
                // The last visible item being the last item means the user reached the bottom; the
                // offset check stops requests past the known total.
                if (nextOffset < mPhotosContainer.mTotal && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                        needToLoadMorePhoto(nextOffset);
                }
            }
        }

        private void needToLoadMorePhoto(int offset) {
            // onScroll fires repeatedly while the grid sits at the bottom, so a running task
            // blocks duplicate requests for the same page.
            if (mGetMorePhotosAsyncTask != null && mGetMorePhotosAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext())) {
                mGetMorePhotosAsyncTask = new GetMorePhotos();
                mGetMorePhotosAsyncTask.execute(offset);
            }
        }

    }
}
