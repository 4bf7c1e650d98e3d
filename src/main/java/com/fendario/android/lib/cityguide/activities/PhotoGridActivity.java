/*
 * Shows pictures, looked up from a list of media ids, in a grid and opens PhotoGalleryActivity on
 * the tapped one. onCreate finishes when no pictures are found, so the adapter stays null and
 * onStart and onStop skip its threads. A tap sends the gallery all ids in grid order, the tapped
 * id and the user-media flag, so the gallery can swipe across the whole set.
 */
package com.fendario.android.lib.cityguide.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.PhotoGridAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridActivity extends CGActivity {
    public static final String INTENT_MEDIA_IDS = "media_ids";
    /**
     * This key differs from the gallery's own user-media key, so the click handler reads the flag
     * under this key and re-sends it under the gallery's key.
     */
    public static final String INTENT_IS_USER_MEDIA = "is_user_media";

    private PhotoGridAdapter mPhotoGridAdapter;
    private List<MMedia> mPictures;

    private void initHeader() {
        // Update the header data
        ViewGroup header = (ViewGroup) findViewById(R.id.header);
        TextView mtxtTitle = (TextView) header.findViewById(R.id.headerTitle);
        mtxtTitle.setText(getString(R.string.photo));
        Button btn = (Button) header.findViewById(R.id.headerRightButton);
        btn.setText(getString(R.string.close));
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                setResult(RESULT_OK);
            }
        });

    }

    private void initView() {
        GridView gridView = (GridView) findViewById(R.id.gridview);
        mPhotoGridAdapter = new PhotoGridAdapter(this, gridView, mPictures);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Any exception while building or starting the gallery intent is printed, and that
                // tap is ignored.
                try {
                    MMedia item = mPictures.get(position);

                    Intent intentphotosgallery = new Intent(PhotoGridActivity.this, PhotoGalleryActivity.class);
                    ArrayList<Integer> mediaIds = new ArrayList<Integer>();
                    // The full id list is rebuilt in grid order so the gallery shows the same
                    // sequence and can start at the tapped item.
                    for (MMedia media : mPictures) {
                        mediaIds.add(media.mediaId);
                    }
                    intentphotosgallery.putIntegerArrayListExtra(PhotoGalleryActivity.INTENT_MEDIA_IDS, mediaIds);
                    intentphotosgallery.putExtra(PhotoGalleryActivity.INTENT_SELECTED_MEDIA_ID, item.mediaId);
                    // The flag defaults to false when the caller did not set it.
                    intentphotosgallery.putExtra(PhotoGalleryActivity.INTENT_IS_USER_MEDIA, getIntent().getBooleanExtra(INTENT_IS_USER_MEDIA, false));
                    startActivity(intentphotosgallery);
                    AnalyticsHelper.trackEvent(PhotoGridActivity.this, "ClickedOnThumbNail", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        gridView.setAdapter(mPhotoGridAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_grid);
        List<Integer> mediaIds = getIntent().getIntegerArrayListExtra(INTENT_MEDIA_IDS);
        System.out.println("mediaIds = " + mediaIds.size());
        mPictures = MPicture.getPicturesByOrder(mediaIds);
        // With no pictures found the activity closes before any view is set up.
        if (mPictures != null && mPictures.size() != 0) {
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
        if (mPhotoGridAdapter != null) {
            mPhotoGridAdapter.startThreads();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPhotoGridAdapter != null) {
            mPhotoGridAdapter.stopThreads();
        }
    }
}
