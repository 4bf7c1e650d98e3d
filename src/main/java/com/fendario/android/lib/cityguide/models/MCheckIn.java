/*
 * Stores check-ins locally through ORMLite and connects each one to the place, pictures and share
 * records that belong to it. A check-in built from a server CheckIn resolves its place. A custom
 * place the device has not seen is created and saved first, so entityId always refers to a local
 * row. The static fetch helpers load lists by date and then fill their transient fields (places,
 * pictures) in bulk, matching rows by id in memory. Pending work for the server is recorded as
 * MShare rows in PENDING state, and the raw count queries read those rows back.
 */
package com.fendario.android.lib.cityguide.models;

import android.graphics.Bitmap;
import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckIn;
import com.fendario.android.lib.cityguide.services.thrift.gen.CheckInPicture;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.CompareToBuilder;

/**
 * Model for a single check-in event performed by the User in a point of interest or a custom addressing system and a
 * number of corresponding helper methods for saving, fetching, reading from server and pushing to server.
 */
@DatabaseTable(tableName = "CheckIns")
public class MCheckIn extends Model<MCheckIn, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * Local primary key, assigned by the database; pictures and share rows point at a check-in
     * through this value, not the server id.
     */
    @DatabaseField(generatedId = true)
    public int checkInId;

    /**
     * Zero or below (or NULL) means the check-in has no server copy yet; the pending-count query
     * and the delete logic both test for this.
     */
    @DatabaseField
    public int checkInServerId;
    @DatabaseField
    public String userId;

    /**
     * Selects which id space entityId belongs to: for SEARCH_ENTITY_TYPE_POI it is a place server
     * id, for SEARCH_ENTITY_TYPE_USER_PLACE it is the local userPointOfInterestId.
     */
    @DatabaseField
    public long entityType;

    @DatabaseField
    public int entityId;

    @DatabaseField
    public double latitude;

    @DatabaseField
    public double longitude;

    @DatabaseField
    public String comment;

    /**
     * Kept as text, so the date orderings used by the queries below sort it as a string.
     */
    @DatabaseField
    public String date;

    @DatabaseField
    public int tripJournalServerId;

    //-------------------------------------------------------------------------//
    // Temporary fields (not stored in the database)
    public List<MMedia> mPicturesList = null;
    /**
     * These fields have no DatabaseField annotation, so they are never persisted; they are only
     * filled by the fetch helpers or by callers.
     */
    public Bitmap mImagePreview = null;
    public File mImageFile;
    public MPointOfInterest mPointOfInterest = null;
    public MUserPointOfInterest mUserPointOfInterest;
    public List<MShare> mShares = null;

    //-------------------------------------------------------------------------//
    // Constructor

    public MCheckIn() {
        super();
        // Both lists are created here so the constructor below and the bulk fetchPictures can
        // append without null checks.
        init();
    }

    public MCheckIn(CheckIn checkin) {
        super();
        init();

        checkInServerId = checkin.objId;
        comment = checkin.comment;
        tripJournalServerId = checkin.tripJournalId;
        date = checkin.actionTime;
        // The owner is always the currently logged-in user, not a user taken from the server
        // object.
        userId = UserLoginHelper.getUserId();

        if (checkin.pictures != null && checkin.pictures.size() > 0) {
            for (CheckInPicture pic : checkin.pictures) {
                // Each server picture is wrapped as an MPicture but not saved here;
                // saveAllOnlyIfNotExists stores them once the local id is known.
                mPicturesList.add(new MPicture(pic));
            }
        }

        // A server location wins over a custom location; entityId then holds the server location
        // id, matching how fetchPointOfInterest looks it up.
        if (checkin.location != null) {
            entityId = checkin.location.locationId;
            entityType = cityguideConstants.SEARCH_ENTITY_TYPE_POI; // PoI
        }
        else {
            entityType = cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE; // Custom Poi
            // When neither location nor customLocation is present, entityType is USER_PLACE but
            // entityId keeps its default of 0.
            if (checkin.customLocation != null) {
                MUserPointOfInterest upoi =
                        MUserPointOfInterest.getByServerId(checkin.customLocation.objId);

                // An unknown custom place is created and saved first, so that its generated local
                // id can be used as entityId; a known one is reused by its server id.
                if (upoi == null) {
                    upoi = new MUserPointOfInterest();
                    upoi.pointOfInterestServerId = checkin.customLocation.objId;
                    // Coordinates are copied only when a location object exists, and the address
                    // only when it is non-empty, so upoi keeps its defaults otherwise.
                    if (checkin.customLocation.location != null) {
                        upoi.latitude = checkin.customLocation.location.coordinate.latitude;
                        upoi.longitude = checkin.customLocation.location.coordinate.longitude;
                    }
                    upoi.name = checkin.customLocation.name;
                    System.out.println(upoi.name);
                    if (checkin.customLocation.location != null
                            && checkin.customLocation.location.address != null
                            && checkin.customLocation.location.address.length() > 0)
                        upoi.address = checkin.customLocation.location.address;
                    upoi.save();
                    entityId = upoi.userPointOfInterestId;
                }
                else {
                    entityId = upoi.userPointOfInterestId;
                }
            }
        }
    }

    /*
     * init values and parameters of this class
     */
    private void init() {
        mShares = new ArrayList<MShare>();
        mPicturesList = new ArrayList<MMedia>();
    }

    //Push methods

    public static long countDeletePhotosForCheckins() {
        // -1 is returned when the query fails or yields no row, letting callers tell failure from
        // a real count of zero.
        long result = -1;
        try {
            String query =
                    "SELECT COUNT(*) from shares where status = " + ShareStatusType.PENDING.getValue()
                            + " and shareEntityType = " + 4;

            // The MPointOfInterest instance only provides a DAO to run raw SQL; the table named in
            // the query is what is actually read.
            GenericRawResults<String[]> rawResults = new MPointOfInterest().queryRaw(query);
            // COUNT(*) yields a single row, so the loop sets result once from its first column.
            for (String[] row : rawResults) {
                result = new Long(row[0]);
                System.out.println("delete CHeckin push Count = " + result);
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long countPendingCheckins() {
        long result = -1;
        try {
            // Unpushed check-ins are those whose server id is NULL or not positive, the same rule
            // the field comment on checkInServerId relies on.
            String query =
                    "SELECT COUNT(*) FROM Checkins WHERE checkInServerId is null or checkInServerId <= 0";

            GenericRawResults<String[]> rawResults = new MPointOfInterest().queryRaw(query);
            for (String[] row : rawResults) {
                result = new Long(row[0]);
                System.out.println("CHeckin push Count = " + result);
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long countPendingUpdatedCheckins() {
        long result = -1;
        try {
            // Counts check-ins that have a server id and also have a pending TripAdvisor share of
            // entity type 9 or 10 that points at their local id; returns -1 on failure.
            String query =
                    "SELECT COUNT(*) FROM Checkins"
                            + " WHERE checkInServerId is not null " + "and checkInId in "
                            + "(select shareEntityId from shares where status = "
                            + ShareStatusType.PENDING.getValue()
                            + " and shareEntityType in ( "
                            + 9
                            + ","
                            + 10 + ") and shareType = "
                            + ShareType.TRIPADVISOR.getValue() + ") ";

            GenericRawResults<String[]> rawResults = new MPointOfInterest().queryRaw(query);
            for (String[] row : rawResults) {
                result = new Long(row[0]);
                System.out.println("update CHeckin push Count = " + result);

            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //-------------------------------------------------------------------------//
    // Fetching data

    public void fetchPointOfInterest() {
        // Looks up the place whose server id equals entityId and stores it in mPointOfInterest; no
        // match leaves null, and errors are only printed.
        try {
            MPointOfInterest poi = new MPointOfInterest();
            QueryBuilder<MPointOfInterest, Integer> query = poi.queryBuilder();
            Where<MPointOfInterest, Integer> where = query.where();
            where.eq("pointOfInterestServerId", entityId);
            mPointOfInterest = poi.fetchFirst(query.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchCustomPointOfInterest() {
        // Loads the custom place by its local id.
        try {
            MUserPointOfInterest upoi = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> query = upoi.queryBuilder();
            Where<MUserPointOfInterest, Integer> where = query.where();
            where.eq("userPointOfInterestId", entityId);
            mUserPointOfInterest = upoi.fetchFirst(query.prepare());
            // If the place has never been given a server id, its local id is copied into
            // pointOfInterestServerId in memory only, so callers reading that field get a positive
            // value.
            if (mUserPointOfInterest != null && mUserPointOfInterest.pointOfInterestServerId <= 0)
                mUserPointOfInterest.pointOfInterestServerId =
                        mUserPointOfInterest.userPointOfInterestId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mShares with the share rows of entity type 1 that point at this check-in's local
     * id; on failure the previous list stays.
     */
    public void fetchShares() {
        try {
            MShare share = new MShare();
            QueryBuilder<MShare, Integer> query = share.queryBuilder();
            Where<MShare, Integer> where = query.where();
            where.and(where.eq("shareEntityId", checkInId),
                    where.eq("shareEntityType", 1));
            mShares = share.fetchAll(query.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mPicturesList with this check-in's pictures (entity type 7, media type PICTURE),
     * then loads each picture's own shares.
     */
    public void fetchPictures() {
        try {
            MPicture pictures = new MPicture();
            QueryBuilder query = pictures.queryBuilder();
            Where where = query.where();
            where.and(where.eq("entityType", (short) 7),
                    where.eq("entityTypeId", checkInId),
                    where.eq("mediaType", MediaType.PICTURE.getValue()));
            mPicturesList = pictures.fetchAll(query.prepare());
            for (MMedia p : mPicturesList) {
                p.fetchSharesForCheckInImages();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete() {

        try {
            // Dependent rows are removed first: media, then shares of entity types 9, 10 and 1,
            // all keyed by the local id.
            MMedia.deleteCheckinMediasAllById(checkInId);

            MShare.deleteAllById(checkInId, 9);
            MShare.deleteAllById(checkInId, 10);
            MShare.deleteAllById(checkInId, 1);

            // A check-in that already exists on the server leaves behind a pending TripAdvisor
            // share of entity type 11 keyed by the server id, which survives the local row's
            // removal.
            if (checkInServerId > 0) {
                //save delete checkin 
                MShare s = new MShare();
                s.shareEntityId = checkInServerId;
                s.shareEntityType = 11;
                s.shareType = ShareType.TRIPADVISOR.getValue();
                s.status = ShareStatusType.PENDING.getValue();
                s.save();
            }
            // The row is deleted by matching checkInId rather than through the object, so only
            // this single local row is affected.
            DeleteBuilder<MCheckIn, Integer> deleteBuilder = deleteBuilder();
            Where<MCheckIn, Integer> where = deleteBuilder.where();
            where.eq("checkInId", checkInId);
            deleteBuilder.setWhere(where);
            delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static MCheckIn getById(int checkInId) {

        // Delegates to the generic Model lookup by primary key.
        return getById(MCheckIn.class, checkInId);
    }

    /**
     * Fills mPointOfInterest and mUserPointOfInterest for a whole list with two queries instead of
     * one per check-in, and returns the same list.
     */
    public static List<MCheckIn> fetchPointOfInterests(List<MCheckIn> checkins) {
        try {
            Set<Integer> poiIds = new HashSet<Integer>();
            Set<Integer> customPoiIds = new HashSet<Integer>();
            for (MCheckIn checkIn : checkins) {
                if (checkIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_POI)
                    poiIds.add(checkIn.entityId);

                if (checkIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE)
                    customPoiIds.add(checkIn.entityId);
            }

            // With no place ids at all, the list is returned untouched and no query runs.
            if (poiIds.size() == 0 && customPoiIds.size() == 0) return checkins;

            MPointOfInterest poi = new MPointOfInterest();
            QueryBuilder<MPointOfInterest, Integer> poiQuery = poi.queryBuilder();
            Where<MPointOfInterest, Integer> poiWhere = poiQuery.where();
            poiWhere.in("pointOfInterestServerId", poiIds);
            poiWhere.and();
            // Rows typed as user places are excluded so a server place id cannot match a custom
            // place stored in the same table.
            poiWhere.ne("pointOfInterestType", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);

            List<MPointOfInterest> mpoi = poi.fetchAll(poiQuery.prepare());
            poiWhere.clear();

            MUserPointOfInterest cpoi = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> cpoiQuery = cpoi.queryBuilder();
            Where<MUserPointOfInterest, Integer> cpoiWhere = cpoiQuery.where();
            cpoiWhere.in("userPointOfInterestId", customPoiIds);

            List<MUserPointOfInterest> mcpoi = cpoi.fetchAll(cpoiQuery.prepare());

            // Matching is a nested loop over places and check-ins, so every check-in with the same
            // entityId gets the same place object; with n places and m check-ins this costs n*m
            // comparisons.
            for (MPointOfInterest p : mpoi) {
                for (MCheckIn c : checkins) {
                    if (c.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_POI
                            && c.entityId == p.pointOfInterestServerId) {
                        c.mPointOfInterest = p;
                    }
                }
            }

            for (MUserPointOfInterest cp : mcpoi) {
                for (MCheckIn c : checkins) {
                    if (c.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE
                            && c.entityId == cp.userPointOfInterestId) {
                        c.mUserPointOfInterest = cp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkins;
    }

    /**
     * Pending means the server id is NULL, 0 or -1; ORMLite combines the OR group with the entity
     * type test as (group) AND entityType.
     */
    public static List<MCheckIn> fetchAllPendingCheckInsByEntityType(long anEntityType) {
        List<MCheckIn> checkins = new ArrayList<MCheckIn>();
        try {
            MCheckIn checkinTemp = new MCheckIn();
            QueryBuilder<MCheckIn, Integer> query = checkinTemp.queryBuilder();
            Where<MCheckIn, Integer> where = query.where();

            where.or(where.isNull("checkInServerId"), where.eq("checkInServerId", 0), where.eq(
                    "checkInServerId", -1));
            where.and();
            where.eq("entityType", anEntityType);

            // The list starts out empty, so a failed query yields an empty list rather than null.
            checkins = checkinTemp.fetchAll(query.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkins;
    }

    /**
     * Only check-ins of type USER_PLACE are searched, so aPoiId is read as a local custom-place
     * id; results are newest date first.
     */
    public static List<MCheckIn> getAllCheckInsByPOI(int aPoiId) {
        List<MCheckIn> checkins = null;
        try {
            MCheckIn checkinTemp = new MCheckIn();
            QueryBuilder<MCheckIn, Integer> query = checkinTemp.queryBuilder();
            Where<MCheckIn, Integer> where = query.where();
            where.eq("entityType", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);
            where.and();
            where.eq("entityId", aPoiId);
            query.orderBy("date", false);
            query.setWhere(where);
            checkins = checkinTemp.fetchAll(query.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other list loaders, this returns null when the query fails.
        return checkins;
    }

    /**
     * Returns every stored check-in sorted by date descending, or an empty list on failure.
     */
    public static List<MCheckIn> getListCheckIns() {

        List<MCheckIn> checkins = new ArrayList<MCheckIn>();

        try {
            MCheckIn checkinTemp = new MCheckIn();
            QueryBuilder<MCheckIn, Integer> query = checkinTemp.queryBuilder();

            query.orderBy("date", false);
            checkins = checkinTemp.fetchAll(query.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkins;
    }

    public static List<MCheckIn> fetchPictures(List<MCheckIn> checkins) {
        try {
            // Check-ins are keyed by local id so each picture found can be put onto its owner in
            // one pass; a duplicate id keeps only the last check-in.
            Map<Integer, MCheckIn> map = new HashMap<Integer, MCheckIn>();
            for (MCheckIn checkIn : checkins) {
                map.put(checkIn.checkInId, checkIn);
            }

            MPicture pictures = new MPicture();
            QueryBuilder query = pictures.queryBuilder();
            Where where = query.where();
            where.and(where.eq("entityType", (short) 7),
                    where.eq("mediaType", MediaType.PICTURE.getValue()),
                    where.in("entityTypeId", map.keySet()));
            List<MPicture> allpictures = pictures.fetchAll(query.prepare());
            for (MMedia picture : allpictures) {
                MCheckIn checkIn = map.get(picture.entityTypeId);
                if (checkIn != null) {
                    // Pictures are appended to the existing list, not replacing it, so the
                    // caller's earlier entries are kept.
                    checkIn.mPicturesList.add(picture);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkins;
    }

    /**
     * Builds the map layer: places and custom places that have at least one check-in, optionally
     * limited to a box, each tagged with a check-in. bounds holds [0] latitude upper limit, [1]
     * longitude upper limit, [2] latitude lower limit, [3] longitude lower limit; null means no
     * box.
     */
    public static List<ILocationObject> getListCheckIns(Double[] bounds) {
        long start = System.currentTimeMillis();
        List<ILocationObject> mlist = new ArrayList<ILocationObject>();
        Set<Integer> poiIds = new HashSet<Integer>();
        Set<Integer> customPoiIds = new HashSet<Integer>();
        // The check-ins come sorted by date descending, which the break in the matching loops
        // relies on.
        List<MCheckIn> checkins = MCheckIn.getListCheckIns();
        for (MCheckIn checkIn : checkins) {
            if (checkIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_POI)
                poiIds.add(checkIn.entityId);

            if (checkIn.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE)
                customPoiIds.add(checkIn.entityId);
        }

        try {

            MPointOfInterest poi = new MPointOfInterest();
            QueryBuilder<MPointOfInterest, Integer> poiQuery = poi.queryBuilder();
            Where<MPointOfInterest, Integer> poiWhere = poiQuery.where();
            poiWhere.in("pointOfInterestServerId", poiIds);
            poiWhere.and();
            poiWhere.ne("pointOfInterestType", cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE);

            if (bounds != null) {
                poiWhere.and();
                // All four comparisons are strict, so places exactly on the box edge are left out;
                // for bounds {10, 20, 5, 15} latitude must lie in (5, 10) and longitude in (15,
                // 20).
                poiWhere.and(poiWhere.gt("longitude", bounds[3]),
                        poiWhere.lt("longitude", bounds[1]), poiWhere.gt("latitude", bounds[2]),
                        poiWhere.lt("latitude", bounds[0]));
            }

            List<MPointOfInterest> mpoi = poi.query(poiQuery.prepare());

            MUserPointOfInterest cpoi = new MUserPointOfInterest();
            QueryBuilder<MUserPointOfInterest, Integer> cpoiQuery = cpoi.queryBuilder();
            Where<MUserPointOfInterest, Integer> cpoiWhere = cpoiQuery.where();
            cpoiWhere.in("userPointOfInterestId", customPoiIds);
            if (bounds != null) {
                cpoiWhere.and();
                cpoiWhere.and(cpoiWhere.gt("longitude", bounds[3]),
                        cpoiWhere.lt("longitude", bounds[1]), cpoiWhere.gt("latitude", bounds[2]),
                        cpoiWhere.lt("latitude", bounds[0]));
            }

            List<MUserPointOfInterest> mcpoi = cpoi.query(cpoiQuery.prepare());
            // Loads each place's type before the places are added to the result list.
            MPointOfInterest.fetchPOIType(mpoi);

            for (MPointOfInterest p : mpoi) {
                for (MCheckIn c : checkins) {
                    if (c.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_POI
                            && c.entityId == p.pointOfInterestServerId) {
                        p.mRecentCheckIn = c;
                        break;
                    }
                }
            }

            for (MUserPointOfInterest cp : mcpoi) {
                for (MCheckIn c : checkins) {
                    if (c.entityType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE
                            && (c.entityId == cp.pointOfInterestServerId || c.entityId == cp.userPointOfInterestId)) {
                        cp.mRecentCheckIn = c;
                        break;
                    }
                }
            }

            mlist.addAll(mpoi);
            mlist.addAll(mcpoi);
            // Ranked entries first, unranked ones last
            Collections.sort(mlist, new Comparator<ILocationObject>() {

                @Override
                public int compare(ILocationObject obj1, ILocationObject obj2) {

                    Integer a = obj1.getRanking();
                    Integer b = obj2.getRanking();
                    if (a == null && b != null) return 1;
                    if (b == null && a != null) return -1;
                    return CompareToBuilder.reflectionCompare(a, b);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        long end = System.currentTimeMillis();
        // Logs how long the build took and how many objects were returned; the log tag is empty.
        Log.i("", "getListCheckIns(Double[] bounds) time = " + (end - start) + " ms  resultList.size() = "
                + mlist.size());
        return mlist;
    }

    @Override
    protected MCheckIn getInstance() {
        // Model calls this to get the object it works on; here it is simply this instance.
        return this;
    }

    @Override
    protected Class<MCheckIn> getModelClass() {
        return MCheckIn.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return checkInId;
    }

    /**
     * Saves the check-in, records a pending TripAdvisor share of entity type 1 for its local id,
     * and adds that share to mShares.
     */
    public void saveAll() {
        save();
        MShare s = new MShare();
        // The share is built after save() so it points at the check-in's local id once that id has
        // been assigned.
        s.shareEntityId = checkInId;
        s.status = ShareStatusType.PENDING.getValue();
        s.shareType = ShareType.TRIPADVISOR.getValue();
        s.shareEntityType = 1;
        s.saveOrUpdateCheckInIfExist();
        mShares.add(s);
    }

    public void saveAllOnlyIfNotExists(boolean isFacebookShare) {
        try {
            QueryBuilder<MCheckIn, Integer> query = this.queryBuilder();
            Where<MCheckIn, Integer> where = query.where();
            where.or(where.eq("checkInServerId", this.checkInServerId),
                    where.eq("checkInId", this.checkInId));
            MCheckIn existingCheckIn = this.fetchFirst(query.prepare());
            if (existingCheckIn == null) {
                this.save();
            }
            else {
                // The existing row's local id is copied onto this object before saving, so the
                // following save is keyed to that row.
                this.checkInId = existingCheckIn.checkInId;
                save();
            }

            //save images 
            if (mPicturesList != null && mPicturesList.size() > 0) {
                for (MMedia picture : mPicturesList) {
                    // Pictures are linked after the save above so they carry the check-in's local
                    // id; each one is stored only if it does not exist yet.
                    picture.entityTypeId = checkInId;
                    Log.i("Checkins", "getting......checkins......" + checkInId + " ");
                    System.out.println("Still there" + picture.smallPicture + " "
                            + picture.largePicture);
                    picture.saveIfNotExists();
                }
            }
            //save facebook share 
            if (isFacebookShare) {
                MShare s = new MShare();
                s.shareEntityId = checkInId;
                s.status = ShareStatusType.SUCCESS.getValue();
                s.shareType = ShareType.FACEBOOK.getValue();
                s.shareEntityType = 1;
                s.saveOrUpdateCheckInIfExist();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveAll, but the caller chooses the share's entity type, and the share is not added to
     * mShares.
     */
    public void saveAndShare(int entityType) {
        try {
            save();
            MShare s = new MShare();
            s.shareEntityId = checkInId;
            s.status = ShareStatusType.PENDING.getValue();
            s.shareType = ShareType.TRIPADVISOR.getValue();
            s.shareEntityType = entityType;
            s.saveOrUpdateCheckInIfExist();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MCheckIn checkin = new MCheckIn();
            // Removes every check-in row and then all check-in media; share rows are left as they
            // are.
            checkin.delete(checkin.deleteBuilder().prepare());
            MMedia.deleteCheckinMediasAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts stored check-ins that point at the given entity id and type; returns -1 on failure.
     */
    public static long countCheckinsById(int id, long type) {
        long result = -1;
        try {
            String query = "SELECT COUNT(*) FROM Checkins" + " WHERE entityId = " + id + " and entityType = " + type;

            GenericRawResults<String[]> rawResults = new MPointOfInterest().queryRaw(query);
            for (String[] row : rawResults) {
                result = new Long(row[0]);
                System.out.println("CHeckin push Count = " + result);

            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
