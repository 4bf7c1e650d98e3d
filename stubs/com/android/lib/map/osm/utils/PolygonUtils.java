// Stand-in for the offline OSM map library: point-in-polygon test (even-odd rule on micro-degrees).
package com.android.lib.map.osm.utils;

import com.android.lib.map.osm.GeoPoint;

import java.util.List;

public class PolygonUtils {
    public static boolean isPointInsidePolygon(List<GeoPoint> polygon, GeoPoint point) {
        if (polygon == null || point == null || polygon.size() < 3) {
            return false;
        }
        double x = point.getLongitudeE6(), y = point.getLatitudeE6();
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double xi = polygon.get(i).getLongitudeE6(), yi = polygon.get(i).getLatitudeE6();
            double xj = polygon.get(j).getLongitudeE6(), yj = polygon.get(j).getLatitudeE6();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
