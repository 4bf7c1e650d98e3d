/*
 * Stores places the user has saved in a local table and reads them back by id, by server id, by
 * map area or by name. Map queries exclude the user's chosen home base and sort by squared
 * distance from the last known location when the user is in the city, then attach each place's
 * newest check-in. Saving a place also records a keyword entry, and deleting one removes its
 * shares and keyword entry before the row itself.
 */
package com.fendario.android.lib.cityguide.models;

import android.location.Location;
import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.CustomLocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "UserPointOfInterests")
public class MUserPointOfInterest extends Model<MUserPointOfInterest, Integer> implements ILocationObject {

    @DatabaseField(generatedId = true)
    public int userPointOfInterestId;

    @DatabaseField
    public int pointOfInterestServerId;

    @DatabaseField
    public String name;

    @DatabaseField
    public String address;

    @DatabaseField
    public Double latitude;

    @DatabaseField
    public Double longitude;

    /**
     * Not a table column; it stays null until fetchRecentCheckIn or fetchCheckInForCustomPOIs
     * finds a check-in for this place.
     */
    public MCheckIn mRecentCheckIn;

    public MUserPointOfInterest() {}

    /**
     * Copies id and name from the server object, and coordinates only when a location is present;
     * an empty address or the literal text "null" leaves address unset.
     */
    public MUserPointOfInterest(CustomLocation poi) {
        this.pointOfInterestServerId = poi.objId;
        this.name = poi.name;
        if (poi.location != null) {
            this.latitude = poi.location.coordinate.latitude;
            this.longitude = poi.location.coordinate.longitude;
            if (poi.location.address != null && poi.location.address.length() > 0 && !poi.location.address.equals("null")) {
                this.address = poi.location.address;
            }
        }
    }
    @Override
    protected Class<MUserPointOfInterest> getModelClass() {
        return MUserPointOfInterest.class;
    }

    @Override
    protected MUserPointOfInterest getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return userPointOfInterestId;
    }

    /**
     * Looks up the row by its local generated id and returns it, or null when no row matches or
     * the query throws.
     */
    public static MUserPointOfInterest getById(int userPoiId) {
        MUserPointOfInterest result = null;
        try {
            MUserPointOfInterest poiDb = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> qb = poiDb.queryBuilder();
            Where<MUserPointOfInterest, Integer> where = qb.where();
            where.eq("userPointOfInterestId", userPoiId);
            result = poiDb.fetchFirst(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Matches on the server id rather than the local id; if several rows share a server id, the
     * first one the database returns is used.
     */
    public static MUserPointOfInterest getByServerId(int serverId) {
        MUserPointOfInterest result = null;
        try {
            MUserPointOfInterest poiDb = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> qb = poiDb.queryBuilder();
            Where<MUserPointOfInterest, Integer> where = qb.where();
            where.eq("pointOfInterestServerId", serverId);
            result = poiDb.fetchFirst(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns saved places, optionally limited to a box, sorted nearest first or by name, capped
     * at limit, with check-ins attached; on failure it returns an empty list.
     */
    public static List<ILocationObject> getListUserPointOfInterests(Double[] coords, long limit) {

        List<ILocationObject> result = new ArrayList<ILocationObject>();
        try {
            MUserPointOfInterest poiDb = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> qb = poiDb.queryBuilder();
            Where<MUserPointOfInterest, Integer> where = null;
            // Keeps rows whose longitude lies strictly between coords[3] and coords[1] and whose
            // latitude lies strictly between coords[2] and coords[0], so coords {10, 21, 9, 20}
            // keeps lat 9.5, lon 20.5.
            if (coords != null) {
                where = qb.where();
                Where<MUserPointOfInterest, Integer> whereWest = where.gt("longitude", coords[3]);
                Where<MUserPointOfInterest, Integer> whereEast = where.lt("longitude", coords[1]);
                Where<MUserPointOfInterest, Integer> whereNorth = where.gt("latitude", coords[2]);
                Where<MUserPointOfInterest, Integer> whereSouth = where.lt("latitude", coords[0]);
                where.and(whereWest, whereEast, whereNorth, whereSouth);
            }

            ILocationObject homeObj = SearchContextHelper.getInstance().mUserSelectedHomeBase;
            // The home base is only skipped when it is itself a user place, since only then does
            // its primary key refer to this table.
            if (homeObj != null && homeObj.getSearchEntityType() == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
                if (where == null) {
                    where = qb.where();
                }
                // The bare and() joins the box clause to the exclusion; without coords the
                // exclusion is the only clause, so no joining is needed.
                if (coords != null) {
                    where.and();
                }
                where.ne("userPointOfInterestId", homeObj.getPrimaryKeyValue());
            }
            Location lastKnownLoc = CGContext.getInstance().mLocationListener.getLastKnownLocation();
            if (lastKnownLoc != null && CityLocationHelper.isUserLocationInCity()) {
                // Orders by squared flat distance, which ranks rows the same as true distance
                // without a square root; from (10, 20), a row at (11, 22) scores 1 + 4 = 5.
                qb.orderByRaw("((" + lastKnownLoc.getLatitude() + " - latitude) * (" + lastKnownLoc.getLatitude() + " - latitude)) "
                        + "+ ((" + lastKnownLoc.getLongitude() + " - longitude) * (" + lastKnownLoc.getLongitude()
                        + " - longitude)) asc");
            } else {
                qb.orderByRaw("name COLLATE NOCASE asc");
            }
            qb.limit(limit);
            List<MUserPointOfInterest> resultDb = poiDb.fetchAll(qb.prepare());
            // Fills mRecentCheckIn on every returned place with one extra query instead of one
            // query per place.
            MUserPointOfInterest.fetchCheckInForCustomPOIs(resultDb);
            result.addAll(resultDb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("", "getListUserPointOfInterests  result.size() = " + result.size());
        return result;
    }

    /**
     * Finds places with coordinates whose name matches poiName, nearest first when the user is in
     * the city, otherwise in database order.
     */
    public static List<MUserPointOfInterest> search(String poiName, int limit) {

        List<MUserPointOfInterest> result = new ArrayList<>();
        try {
            long s = System.currentTimeMillis();
            MUserPointOfInterest poiDb = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> qb = poiDb.queryBuilder();
            // Loads only the stored columns that this model declares.
            qb.selectColumns("userPointOfInterestId", "pointOfInterestServerId", "name", "address", "latitude", "longitude");
            Where<MUserPointOfInterest, Integer> where = qb.where();
            // The two patterns match a name that starts with poiName, or any later word in it that
            // starts with poiName after a space: for "caf", both "Cafe Rosa" and "Old Cafe" match.
            if (poiName != null) {
                SelectArg frontName = new SelectArg();
                frontName.setValue(poiName + "%");

                SelectArg name = new SelectArg();
                name.setValue("% " + poiName + "%");

                Where<MUserPointOfInterest, Integer> whereByFrontName = where.like("name", frontName);
                Where<MUserPointOfInterest, Integer> whereByName = where.like("name", name);
                where.and(where.or(whereByFrontName, whereByName), where.isNotNull("longitude"), where.isNotNull("latitude"));
            } else {
                where.and(where.isNotNull("longitude"), where.isNotNull("latitude"));
            }
            Location lastKnownLoc = CGContext.getInstance().mLocationListener.getLastKnownLocation();
            if (lastKnownLoc != null && CityLocationHelper.isUserLocationInCity()) {
                qb.orderByRaw("((" + lastKnownLoc.getLatitude() + " - latitude) * (" + lastKnownLoc.getLatitude() + " - latitude)) "
                        + "+ ((" + lastKnownLoc.getLongitude() + " - longitude) * (" + lastKnownLoc.getLongitude()
                        + " - longitude)) asc");
            }

            qb.limit((long) limit);
            result = poiDb.fetchAll(qb.prepare());
            Log.i(
                "",
                "search(String poiName, int limit)  time = " + (System.currentTimeMillis() - s) + " ms  sql = "
                        + qb.prepareStatementString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps each place by local id, loads all user-place check-ins for those ids newest first, and
     * gives each place the first one it meets, which is its newest. A place that already has a
     * check-in keeps it, and with duplicate ids only the last place in the list receives one.
     */
    public static void fetchCheckInForCustomPOIs(List <MUserPointOfInterest> listPoi) {
        try {
            Map<Integer, MUserPointOfInterest> poisMap = new HashMap<Integer, MUserPointOfInterest>();
            for (MUserPointOfInterest poi : listPoi) {
                poisMap.put(poi.userPointOfInterestId, poi);
            }

            MCheckIn check = new MCheckIn();
            QueryBuilder<MCheckIn, Integer> qb = check.queryBuilder();

            Where<MCheckIn, Integer> where = qb.where();
            where.in("entityId", poisMap.keySet());
            where.and();
            where.eq("entityType", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
            qb.orderBy("date", false);
            qb.setWhere(where);

            List<MCheckIn> checkIns = check.fetchAll(qb.prepare());

            for (MCheckIn checkIn : checkIns) {
                MUserPointOfInterest poi = poisMap.get(checkIn.entityId);
                if (poi != null && poi.mRecentCheckIn == null) {
                    poi.mRecentCheckIn = checkIn;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mRecentCheckIn to the newest check-in for this place's local id, or null if none
     * exists.
     */
    public void fetchRecentCheckIn() {
        try {
            MCheckIn check = new MCheckIn();

            QueryBuilder<MCheckIn, Integer> qb = check.queryBuilder();
            Where<MCheckIn, Integer> where = qb.where();
            where.eq("entityId", userPointOfInterestId);
            where.and();
            where.eq("entityType", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
            qb.orderBy("date", false);
            System.out.println(qb.prepare().toString());
            mRecentCheckIn = check.fetchFirst(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole table in a single statement, then removes every user-place keyword entry;
     * per-row delete() is not called, so share records are left as they are.
     */
    public static void deleteAll() {
        try {
            MUserPointOfInterest poiDb = new MUserPointOfInterest();
            DeleteBuilder<MUserPointOfInterest, Integer> d = poiDb.deleteBuilder();
            poiDb.delete(d.prepare());
            MKeywordContext.deleteKeywordsByType(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: shares and keyword entries are keyed by this row's ids, so they are handled
     * before the row itself goes.
     */
    @Override
    public void delete() {
        MShare.deleteAllById(userPointOfInterestId, 5);

        // A zero or negative server id means the place was never stored on the server, so nothing
        // is queued.
        if (pointOfInterestServerId > 0){
            // queue a pending TripAdvisor share for the server-side entity
            MShare share = new MShare();
            share.shareEntityId = pointOfInterestServerId;
            share.shareEntityType = 12;
            share.status = ShareStatusType.PENDING.getValue();
            share.shareType = ShareType.TRIPADVISOR.getValue();
            share.save();
        }
        MKeywordContext keywordContext = MKeywordContext.getByEntityId(cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE, userPointOfInterestId);
        if (keywordContext != null) {
            keywordContext.delete();
        }
        super.delete();
    }

    @Override
    public long getSearchEntityType() {
        return cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
    }

    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public Integer getRanking() {
        // Saved places carry no ranking, so every one reports 0.
        return 0;
    }

    /**
     * The keyword entry is only created when the save changed at least one row, and
     * saveIfNotExists keeps repeated saves from adding duplicates.
     */
    @Override
    public int save() {
        int result = super.save();
        if (result > 0) {
            new MKeywordContext(this).saveIfNotExists();
        }
        return result;
    }

    @Override
    public String getUniqueEntityKey() {
        // Joins the entity type number and local id with an underscore, so local id 42 yields the
        // type number followed by "_42".
        return getSearchEntityType() + "_" + getPrimaryKeyValue();
    }

}
