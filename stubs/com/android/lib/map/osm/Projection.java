// Stand-in for the offline OSM map library: Web Mercator maths for 256-px tiles (zoom that fits a box).
package com.android.lib.map.osm;

public class Projection {
    static final int TILE_SIZE = 256;
    static final int MIN_ZOOM = 0;
    static final int MAX_ZOOM = 18;
    private static final double MAX_LATITUDE = 85.05112878;

    /** Longitude in degrees to the world x in [0,1]. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude in degrees to the world y in [0,1], 0 at the north edge. */
    static double y(double latitude) {
        double phi = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1.0 - Math.log(Math.tan(phi) + 1.0 / Math.cos(phi)) / Math.PI) / 2.0;
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y))));
    }

    /** World size in pixels at the given zoom. */
    static double worldSize(int zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** Highest zoom level at which the box (degrees) fits in width x height pixels. */
    public static int getZoomLevelFromBox(double maxLat, double maxLon, double minLat, double minLon,
            int width, int height) {
        double boxWidth = Math.abs(x(maxLon) - x(minLon)) * TILE_SIZE;
        double boxHeight = Math.abs(y(minLat) - y(maxLat)) * TILE_SIZE;
        double scale = Math.min(boxWidth > 0 ? width / boxWidth : Double.MAX_VALUE,
                boxHeight > 0 ? height / boxHeight : Double.MAX_VALUE);
        if (scale <= 0) {
            return MIN_ZOOM;
        }
        int zoom = (int) Math.floor(Math.log(scale) / Math.log(2));
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
