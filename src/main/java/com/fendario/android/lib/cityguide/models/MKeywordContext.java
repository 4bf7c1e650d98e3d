/*
 * Builds and queries the local search index: one row per searchable thing (amenity, ATM,
 * attraction, cuisine, neighbourhood, point of interest, tour, transit stop, user place or a raw
 * text entry), keyed by an entityType bit mask plus entityTypeId. Each constructor fixes fulltext,
 * the type flags and a level, where 1 marks categories and types and 0 marks concrete places,
 * which usually also carry coordinates and ranking. search chooses between distance ordering and
 * ranking ordering based on the device's last known location and whether the user is in the city,
 * then runs the prefix LIKE query in fulltextSearch. save and saveIfNotExists treat the
 * (entityType, entityTypeId) pair as the identity of a row.
 */
package com.fendario.android.lib.cityguide.models;

import android.location.Location;
import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.services.thrift.gen.SearchFilter;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@DatabaseTable(tableName = "KeywordContexts")
public class MKeywordContext extends Model<MKeywordContext, Integer> {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int keywordContextId;

    @DatabaseField
    public String fulltext;

    @DatabaseField
    public String address;

    @DatabaseField
    public Double latitude;

    @DatabaseField
    public Double longitude;

    /**
     * Bit mask of search entity flags; a row can carry several, for example a cuisine is both
     * CUISINE and RESTAURANT.
     */
    @DatabaseField
    public Long entityType;

    @DatabaseField
    public Integer entityTypeId;

    /**
     * Sorted descending first in every search, so level 1 category entries come before level 0
     * concrete places.
     */
    @DatabaseField
    public Integer level;

    /**
     * Lower is better; rows without a ranking are sorted after ranked ones when not ordering by
     * distance.
     */
    @DatabaseField
    public Integer ranking;

    public MKeywordContext() {
        super();
    }

    public MKeywordContext(MAmenity amenity) {
        fulltext = amenity.name;
        // Two flags are combined so the entry matches both amenity and hotel lookups.
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_AMENITY | cityguideConstants.SEARCH_ENTITY_TYPE_HOTEL;
        entityTypeId = amenity.amenityId;
        level = 1;
    }

    public MKeywordContext(MAtm atm) {
        super();
        // A missing or empty name is rejected, because fulltext is the only column the search
        // matches against.
        if (atm.name == null || atm.name.length() == 0) {
            throw new IllegalArgumentException("atm.title = " + atm.name);
        }
        fulltext = atm.name;
        level = 0;
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_ATM;
        entityTypeId = atm.atmId;
        latitude = atm.latitude;
        longitude = atm.longitude;
        // An empty address is skipped, leaving the field null rather than storing "".
        if (atm.address != null && atm.address.length() > 0) {
            address = atm.address;
        }
    }

    public MKeywordContext(MAttraction attraction) {
        super();
        if (attraction.name == null || attraction.name.length() == 0) {
            throw new IllegalArgumentException("attraction.name is wrong. attraction.name = "
                    + attraction.name);
        }
        fulltext = attraction.name;
        entityTypeId = attraction.pointOfInterestServerId;
        level = 0;
        if (attraction.pointOfInterestType == null) {
            throw new IllegalArgumentException("attraction.pointOfInterestType == null ");
        }
        entityType = attraction.pointOfInterestType;
        // Only locationDetailId is tested, so the linked mLocationDetail must already be loaded
        // when the id is set.
        if (attraction.locationDetailId != null) {
            address = attraction.mLocationDetail.address;
        }
        latitude = attraction.latitude;
        longitude = attraction.longitude;
        ranking = attraction.ranking;
    }

    public MKeywordContext(MAttractionType attractionType) {
        super();
        fulltext = attractionType.name;
        Integer cId = attractionType.attractionTypeCategoryId;
        // ATTRACTION_TYPE is always set; the switch below ORs in at most one more flag, so a
        // nightlife type ends up as ATTRACTION_TYPE | NIGHTLIFE, and any other category id keeps
        // the single flag.
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION_TYPE;
        // some attraction categories get an additional type flag
        if (cId != null) {
            switch (cId) {
            case MAttractionTypeCategory.NIGHTLIFE_CATEGORY_ID:
                entityType |= cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE;
                break;
            case MAttractionTypeCategory.TOURS_CATEGORY_ID:
                entityType |= cityguideConstants.SEARCH_ENTITY_TYPE_TOUR_ATTRACTION;
                break;
            case MAttractionTypeCategory.SHOPPING_CATEGORY_ID:
                entityType |= cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING;
                break;
            }
        }
        entityTypeId = attractionType.attractionTypeId;
        level = 1;
    }

    public MKeywordContext(MCuisine mCuisine) {
        super();
        fulltext = mCuisine.name;
        // Tagged as restaurant as well, so searches for restaurants also surface cuisine names.
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_CUISINE | cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT;
        entityTypeId = mCuisine.cuisineId;
        level = 1;
    }

    public MKeywordContext(MNeighbourhood neighbourhood) {
        super();
        if (neighbourhood.name == null || neighbourhood.name.length() == 0) {
            throw new IllegalArgumentException("neighbourhood.name = " + neighbourhood.name);
        }
        fulltext = neighbourhood.name;
        level = 1;
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_NEIGHBORHOOD;
        entityTypeId = neighbourhood.neighbourhoodId;
    }

    public MKeywordContext(MPointOfInterest poi) {
        super();
        if (poi.name == null || poi.name.length() == 0) {
            throw new IllegalArgumentException("poi.name is wrong. poi.name = " + poi.name);
        }
        // The address comes through the loaded location detail and is taken only when the detail
        // id is present.
        if (poi.locationDetailId != null) {
            address = poi.mLocationDetail.address;
        }
        fulltext = poi.name;
        entityTypeId = poi.pointOfInterestServerId;
        level = 0;
        if (poi.pointOfInterestType == null) {
            throw new IllegalArgumentException("poi.pointOfInterestType == null");
        }
        latitude = poi.latitude;
        longitude = poi.longitude;
        ranking = poi.ranking;
        // Unlike most other constructors, the type is copied from the place itself rather than
        // being a fixed flag.
        entityType = poi.pointOfInterestType;
    }

    public MKeywordContext(MTour tour) {
        super();
        if (tour.title == null || tour.title.length() == 0) {
            throw new IllegalArgumentException("tour.title = " + tour.title);
        }
        fulltext = tour.title;
        level = 0;
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_TOUR;
        entityTypeId = tour.tourId;
        latitude = tour.latitude;
        longitude = tour.longitude;
        ranking = tour.ranking;
    }

    public MKeywordContext(MTransitStop stop) {
        super();
        if (stop.name == null || stop.name.length() == 0) {
            throw new IllegalArgumentException("tour.title = " + stop.name);
        }
        fulltext = stop.name;
        level = 0;
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT;
        entityTypeId = stop.stopId;
        latitude = stop.latitude;
        longitude = stop.longitude;
    }

    public MKeywordContext(MUserPointOfInterest userPoi) {
        super();
        if (userPoi.name == null || userPoi.name.length() == 0) {
            throw new IllegalArgumentException("userPoi.name is wrong. userPoi.name = "
                    + userPoi.name);
        }
        if (userPoi.address != null) {
            address = userPoi.address;
        }
        latitude = userPoi.latitude;
        longitude = userPoi.longitude;
        entityType = cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
        fulltext = userPoi.name;
        entityTypeId = userPoi.userPointOfInterestId;
        level = 0;
    }

    /**
     * Free-form entry; the caller supplies flags and level directly, and no validation is applied.
     */
    public MKeywordContext(String text, long entityType, int entityTypeId, int level) {
        super();
        this.fulltext = text;
        this.entityTypeId = entityTypeId;
        this.entityType = entityType;
        this.level = level;
    }

    /**
     * Matches entityType by equality, so deleting ATM removes rows whose mask is exactly ATM but
     * leaves combined masks such as CUISINE | RESTAURANT; matching recent-keyword rows are removed
     * as well.
     */
    public static void deleteKeywordsByType(long entityType) {
        try {
            MKeywordContext keywordContext = new MKeywordContext();
            DeleteBuilder<MKeywordContext, Integer> deleteBuilder = keywordContext.deleteBuilder();
            deleteBuilder.where().eq("entityType", entityType);
            PreparedDelete<MKeywordContext> preparedQuery = deleteBuilder.prepare();
            keywordContext.delete(preparedQuery);
            MRecentKeywordContext.deleteRecentByType(entityType);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list for a null filter or null or empty text. Two LIKE patterns match the
     * text at the start of fulltext or after a space, so "park" finds "park lane" and "central
     * park" but not "skatepark". With sortByLocation, the last known location must be non-null.
     */
    private static List<MKeywordContext> fulltextSearch(SearchFilter searchFilter,
            boolean sortByLocation) throws SQLException {
        List<MKeywordContext> lstResult = new ArrayList<MKeywordContext>();
        if (searchFilter != null && searchFilter.text != null && searchFilter.text.length() != 0) {
            MKeywordContext keywordContext = new MKeywordContext();
            QueryBuilder<MKeywordContext, Integer> queryBuilder = keywordContext.queryBuilder();
            Where<MKeywordContext, Integer> where = queryBuilder.where();
            SelectArg argText1 = new SelectArg();
            argText1.setValue(searchFilter.text + "%");
            SelectArg argText2 = new SelectArg();
            argText2.setValue("% " + searchFilter.text + "%");
            where.or(where.like("fulltext", argText1), where.like("fulltext", argText2));

            if (sortByLocation) {
                Location myLocation = CGContext.getInstance().mLocationListener
                        .getLastKnownLocation();

                // Orders by squared degree distance without a square root, which keeps the same
                // order: from (10, 20), a row at (10.1, 20) scores 0.01 and one at (10, 20.2)
                // scores 0.04.
                queryBuilder.orderByRaw("level desc, ((" + myLocation.getLatitude()
                        + " - latitude) * (" + myLocation.getLatitude() + " - latitude))"
                        + " + ((" + myLocation.getLongitude() + " - longitude) * ("
                        + myLocation.getLongitude() + " - longitude)) asc");
            } else {
                // "ranking is null" evaluates to 0 for ranked rows and 1 for unranked ones, so in
                // ascending order ranked rows come first, lowest ranking first.
                queryBuilder.orderByRaw("level desc, ranking is null, ranking asc");
            }

            // The limit is applied after ordering, so only the top matches for the chosen order
            // come back.
            queryBuilder.limit((long) searchFilter.getLimit());

            PreparedQuery<MKeywordContext> preparedQuery = queryBuilder.prepare();
            System.out.println(preparedQuery.getStatement());
            lstResult = keywordContext.query(preparedQuery);
        }
        return lstResult;

    }

    /**
     * Returns null when no row has this type and id pair, or when the query fails.
     */
    public static MKeywordContext getByEntityId(long entityType, long entityTypeId) {
        MKeywordContext res = null;
        try {
            MKeywordContext keywordContext = new MKeywordContext();
            QueryBuilder<MKeywordContext, Integer> queryBuilder = keywordContext.queryBuilder();
            Where<MKeywordContext, Integer> where = queryBuilder.where();
            where.and(where.eq("entityType", entityType), where.eq("entityTypeId", entityTypeId));
            PreparedQuery<MKeywordContext> preparedQuery = queryBuilder.prepare();
            res = keywordContext.fetchFirst(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns an empty list for null text. Distance ordering is used only when a location is known
     * and the user is inside the city, because fulltextSearch reads that location directly. The
     * limited result is then re-sorted by SearchContextHelper with the same coordinates. Any
     * exception leaves whatever list was assigned last, and the elapsed time is logged.
     */
    public static List<MKeywordContext> search(SearchFilter searchFilter) {
        List<MKeywordContext> lstResult = new ArrayList<MKeywordContext>();
        long current = Calendar.getInstance().getTimeInMillis();
        if (searchFilter.text == null) {
            return lstResult;
        }
        try {
            Location myLocation = CGContext.getInstance().mLocationListener
                    .getLastKnownLocation();

            if (myLocation != null && CityLocationHelper.isUserLocationInCity()) {
                lstResult = fulltextSearch(searchFilter, true);
                SearchContextHelper.sortKeywordsByDistance(lstResult, myLocation.getLatitude(),
                        myLocation.getLongitude());
            } else {
                lstResult = fulltextSearch(searchFilter, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long current1 = Calendar.getInstance().getTimeInMillis();
        Log.i("search", "List<MKeywordContext> search time = " + (current1 - current) + "ms");
        return lstResult;
    }

    @Override
    protected MKeywordContext getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return keywordContextId;
    }

    @Override
    protected Class<MKeywordContext> getModelClass() {
        return MKeywordContext.class;
    }

    /**
     * Looks up an existing row with the same type and id and copies its key onto this object
     * before the base save, so the save works with that row's key instead of the freshly generated
     * one; lookup failures fall through to a plain save.
     */
    @Override
    public int save() {
        try {
            QueryBuilder<MKeywordContext, Integer> qb = this.queryBuilder();
            Where<MKeywordContext, Integer> where = qb.where();
            where.and(where.eq("entityType", entityType), where.eq("entityTypeId", entityTypeId));
            PreparedQuery<MKeywordContext> preparedQuery = qb.prepare();
            MKeywordContext keywordContext = this.fetchFirst(preparedQuery);
            if (keywordContext != null) {
                this.keywordContextId = keywordContext.keywordContextId;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return super.save();
    }

    /**
     * Returns true only when no row with this type and id pair existed and save was called; an
     * existing match or a query failure returns false without writing.
     */
    public boolean saveIfNotExists() {
        try {
            QueryBuilder<MKeywordContext, Integer> qb = this.queryBuilder();
            Where<MKeywordContext, Integer> where = qb.where();
            where.and(where.eq("entityType", entityType), where.eq("entityTypeId", entityTypeId));
            PreparedQuery<MKeywordContext> preparedQuery = qb.prepare();
            MKeywordContext keywordContext = this.fetchFirst(preparedQuery);
            if (keywordContext == null) {
                this.save();
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
