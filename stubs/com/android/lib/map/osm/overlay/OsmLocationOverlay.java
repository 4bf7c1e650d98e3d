// Stand-in for the offline OSM map library: draws the device location as a plain dot with its accuracy circle and heading.
package com.android.lib.map.osm.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.OsmMapView;

public class OsmLocationOverlay extends OsmOverlay {
    private final OsmMapView mMapView;
    private final float mDensity;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Location mLocation;
    private Integer mHeading;

    public OsmLocationOverlay(Context context, OsmMapView.OsmMapViewBuilder builder, OsmMapView mapView) {
        mMapView = mapView;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setHeading(int heading) {
        mHeading = heading;
    }

    @Override
    public void draw(Canvas canvas, View mapView) {
        if (mLocation == null) {
            return;
        }
        Point p = mMapView.geopointToPixelProjection(new GeoPoint((int) Math.round(mLocation.getLatitude() * 1E6),
                (int) Math.round(mLocation.getLongitude() * 1E6)));
        // Ground resolution of Web Mercator with 256-px tiles, in metres per pixel.
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(mLocation.getLatitude()))
                / Math.pow(2, mMapView.getZoomLevel());
        float radius = 6 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x303366FF);
        canvas.drawCircle(p.x, p.y, Math.max(radius, (float) (mLocation.getAccuracy() / metresPerPixel)), mPaint);
        mPaint.setColor(Color.rgb(0x33, 0x66, 0xFF));
        canvas.drawCircle(p.x, p.y, radius, mPaint);
        if (mHeading != null) {
            double a = Math.toRadians(mHeading);
            mPaint.setStrokeWidth(2 * mDensity);
            canvas.drawLine(p.x, p.y, (float) (p.x + 3 * radius * Math.sin(a)), (float) (p.y - 3 * radius * Math.cos(a)), mPaint);
        }
    }
}
