// Stand-in for the offline OSM map library: decodes the encoded-polyline format (1e-5 degree steps).
package com.android.lib.map.osm.utils;

import com.android.lib.map.osm.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PolylineUtil {
    public static List<GeoPoint> decodePoly(String encoded) {
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2 && index < encoded.length(); k++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            points.add(new GeoPoint(lat * 10, lng * 10));
        }
        return points;
    }
}
