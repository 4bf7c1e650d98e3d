// Stand-in for the offline OSM map library: holds the active tile database helper.
package com.android.lib.map.osm.models;

import com.android.lib.map.osm.helpers.OsmDatabaseHelper;

public class OsmModel {
    public static OsmDatabaseHelper mDbHelper;
}
