/*
 * Shows a swipeable gallery of the pictures whose ids come in the intent, opened at the selected
 * picture, with an optional header title. The activity finishes with RESULT_CANCELED when there
 * are no extras, the selected id matches no picture, or the id list is missing or empty.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.POIPhotoGalleryAdapter;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;
import com.fendario.android.lib.cityguide.views.HeaderView;
import com.fendario.android.lib.cityguide.views.PhotoGalleryView;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends CGActivity {
    public static final String INTENT_PICTURE_ID_SELECTED = "pictureId";

    public static final String INTENT_PICTURE_IDS = "pictureIds";

    public static final String INTENT_HEADER_TITLE = "header_title";

    private POIPhotoGalleryAdapter mGalleryAdapter;

    private MMedia mPicture;

    private List<MMedia> mPictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_viewer);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // A missing id defaults to 0; if no picture is found, the check below cancels.
        int pictureId = bundle.getInt(INTENT_PICTURE_ID_SELECTED, 0);
        mPicture = MPicture.getById(pictureId);
        ArrayList<Integer> pictureIds = bundle.getIntegerArrayList(INTENT_PICTURE_IDS);
        if (mPicture == null || pictureIds == null || pictureIds.size() == 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The gallery shows the pictures from the id list, opened at the selected one.
        mPictures = MPicture.getPictures(pictureIds);

        PhotoGalleryView gallery = ((PhotoGalleryView) findViewById(R.id.gallery));
        mGalleryAdapter = new POIPhotoGalleryAdapter(this, R.id.gallery, mPictures, gallery, null);
        gallery.setAdapter(mGalleryAdapter);
        // The loop keeps going after a match, so the last entry with the same mediaId wins; if
        // none matches, the gallery keeps its default position.
        for (int position = 0; position < mPictures.size(); position++) {
            if (mPictures.get(position).mediaId == mPicture.mediaId) {
                gallery.setSelection(position);
            }
        }

        initHeaderTitle();
    }

    private void initHeaderTitle() {
        HeaderView headerView = (HeaderView) findViewById(R.id.header);
        String title = getIntent().getStringExtra(INTENT_HEADER_TITLE);
        // Without the extra, the header keeps whatever title it already has.
        if (title != null) {
            headerView.setTitle(title);
        }
    }
}
