/*
 * Draws the neighbourhood held in the shared SearchContextHelper filter as a polygon and offers a
 * redo-search button when the map centre leaves it. showNeighborhoodBoundary replaces the map's
 * polygons with that outline, or clears them when no neighbourhood is set, and hides the button in
 * both cases. showRedoSearchButtonIfNeeded shows the button; its click clears the neighbourhood
 * from the search context, resets sorting to ranking, removes polygons and notifies the listener.
 * The constructor looks up the button views in the fragment's view, so it must be created after
 * that view exists.
 */
package com.fendario.android.lib.cityguide.map.modules;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.lib.map.osm.OsmMapView;
import com.android.lib.map.osm.overlay.MapPolygon;
import com.android.lib.map.osm.utils.PolygonUtils;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.common.utils.TAAnimationUtil;

public class NeighborhoodModule {

    private OsmMapView mOsmMapView;

    private ViewGroup mRedoSearchButtonLayout;
    private Button mRedoSearchButton;

    private SearchContextHelper mSearchContext;

    private Fragment mFragment;

    public NeighborhoodModule(Fragment fragment, OsmMapView mapView) {
        mOsmMapView = mapView;
        mSearchContext = SearchContextHelper.getInstance();
        mFragment = fragment;

        View v = mFragment.getView();

        mRedoSearchButtonLayout = (ViewGroup) v.findViewById(R.id.redoSearchButtonLayout);
        mRedoSearchButton = (Button) v.findViewById(R.id.redoSearchButton);
    }

    /**
     * Any exception is caught and printed, leaving the map and button as they were at that point.
     */
    public void showNeighborhoodBoundary() {
        try {
            if (mSearchContext.mSearchFilter.mNeighbourhood != null
                    && mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints.size() > 0) {

                // check if the neighborhood is already on map

                for (MapPolygon p : mOsmMapView.getPolygons()) {
                    // Compares by reference: only a polygon holding this very point list counts as
                    // already shown, and then nothing is redrawn.
                    if (mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints == p.getPolygon()) {
                        return;
                    }
                }

                MapPolygon mapPoly = new MapPolygon();

                Paint pStroke = new Paint();
                pStroke.setColor(Color.parseColor("#FF9900"));
                pStroke.setStyle(Style.STROKE);
                pStroke.setStrokeJoin(Join.ROUND);
                pStroke.setStrokeCap(Cap.ROUND);
                pStroke.setStrokeWidth(4.0f);
                pStroke.setDither(false);
                pStroke.setAntiAlias(true);

                Paint pFill = new Paint();
                pFill.setColor(Color.parseColor("#22FF9900"));
                pFill.setStyle(Style.FILL);
                pFill.setAntiAlias(true);

                mapPoly.setPaintStroke(pStroke);
                mapPoly.setPaint(pFill);

                mapPoly.setPolygon(mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints);

                // Clears earlier polygons before adding, so only the current neighbourhood outline
                // remains.
                mOsmMapView.removePolygons();

                mOsmMapView.addPolygon(mapPoly);

                mRedoSearchButtonLayout.setVisibility(View.GONE);

            } else {
                mOsmMapView.removePolygons();
                mRedoSearchButtonLayout.setVisibility(View.GONE);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stays hidden when the button is already visible, the centre is inside the polygon, or there
     * is more than one place result; e.g. with two results it never appears even when the centre
     * is outside.
     */
    public void showRedoSearchButtonIfNeeded(final NeighborhoodModuleListener listener) {
        if (mSearchContext.mSearchFilter.mNeighbourhood != null) {

            try {
                boolean isPointInPoly = PolygonUtils.isPointInsidePolygon(mSearchContext.mSearchFilter.mNeighbourhood.polygonPoints, mOsmMapView.getCenter());

                if (mRedoSearchButtonLayout.getVisibility() == View.VISIBLE
                        || isPointInPoly || mSearchContext.mPlaceResult.size() > 1) {
                    return;
                }
                TAAnimationUtil.slideUp(mRedoSearchButtonLayout, 300, false);
                mRedoSearchButtonLayout.setVisibility(View.VISIBLE);
                mRedoSearchButton.getBackground().setAlpha(255);
                // Set again on every show, so the click always uses the latest listener passed in.
                mRedoSearchButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRedoSearchButtonLayout.setVisibility(View.GONE);
                        // Clearing both neighbourhood fields makes a later
                        // showNeighborhoodBoundary take its else branch and keep the map free of
                        // outlines.
                        mSearchContext.mSearchFilter.mNeighbourhood = null;
                        mSearchContext.mUserSelectedNeighbourhood = null;
                        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING;
                        mOsmMapView.removePolygons();
                        if (listener != null) {
                            listener.onRedoSearchButtonClick();
                        }
                    }
                });
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface NeighborhoodModuleListener {
        void onRedoSearchButtonClick();
    }

}
