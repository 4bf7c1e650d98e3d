/*
 * Maps a tour to the ORMLite table "Tours" and keeps, in memory only, the tour's tracks, stops,
 * media, partners, author, location detail, bookmark flag and latest user review. A tour is built
 * from a Thrift Tour by the converting constructor and written with saveAll, which stores owned
 * objects first so their ids land in the tour's columns, then the tour row, then the children that
 * point back to tourId. Static helpers read tours back with raw SQL (bookmarked tours, and
 * bounding box or title search with proximity order) and fill bookmark flags and overview pictures
 * for whole lists in one query each. The instance fetch methods load single associations on
 * demand.
 */
package com.fendario.android.lib.cityguide.models;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.Media;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.Tour;
import com.fendario.android.lib.cityguide.services.thrift.gen.TourStop;
import com.fendario.android.lib.cityguide.services.thrift.gen.Track;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@DatabaseTable(tableName = "Tours")
public class MTour extends Model<MTour, Integer> implements ILocationObject {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key taken as given (from the Thrift objId in the converting constructor), not
     * generated by the database, so saving the same tourId again targets the same row.
     */
    @DatabaseField(id = true)
    public int tourId;
    @DatabaseField
    public Integer difficulty;
    @DatabaseField
    public Integer duration;
    @DatabaseField
    public Double length;
    @DatabaseField
    public String overview;
    @DatabaseField
    public String title;
    @DatabaseField
    public String subtitle;
    @DatabaseField
    public String tips;
    @DatabaseField
    public String url;
    @DatabaseField
    public String userId;
    /**
     * Average rating; ratingVotes holds the vote count, both copied from the Thrift rating only
     * when it is present.
     */
    @DatabaseField
    public Double rating;
    @DatabaseField
    public Integer ratingVotes;
    @DatabaseField
    public Short priceTier;
    // used for proximity sorting
    @DatabaseField
    public Double latitude;

    // used for proximity sorting
    @DatabaseField
    public Double longitude;
    @DatabaseField
    public Integer locationDetailId;

    public List<MTrack> mTracks;
    public List<MTourStop> mTourStops;
    public METUser mUser;
    public List<MMedia> mMedias;
    public MLocationDetail mLocationDetail;

    /**
     * Set by fetchBookmark, fetchBookmarks or getSavedTours; a fresh or loaded tour stays false
     * until one of them runs.
     */
    public boolean mIsBookmarked = false;

    /**
     * Stored through MMedia with its own save, not as a column, and loaded back by either
     * fetchPictureOverview.
     */
    public MMedia mPictureOverview;

    @DatabaseField
    public Integer ranking;
    @DatabaseField
    public String copyright;

    /**
     * Appended to by fetchPartners and the converting constructor, never cleared, so fetching
     * twice lists each partner twice.
     */
    public List<MPartner> mPartners;

    public MUserReview mUserReview;

    /*
     * Static methods
     */
    public static void fetchBookmarks(List<MTour> tours) {
        // Uses one query for the whole list instead of one per tour: the ids are collected, all
        // matching bookmarks are loaded, then matched to tours in memory.
        List<Integer> tourIds = new ArrayList<Integer>();
        List<MBookmark> bookmarks = new ArrayList<MBookmark>();
        for (MTour tour : tours) {
            tourIds.add(tour.tourId);
        }
        try {

            MBookmark bookmark = new MBookmark();
            QueryBuilder<MBookmark, Integer> builder = bookmark.queryBuilder();
            Where<MBookmark, Integer> where = builder.where();

            where.and(where.eq("bookmarkEntityType", Integer.valueOf(2)),
                    where.in("bookmarkEntityTypeId", tourIds));

            builder.setWhere(where);

            bookmarks = bookmark.fetchAll(builder.prepare());
            for (MTour tour : tours) {
                for (MBookmark tmpBookmark : bookmarks) {
                    if (tmpBookmark.bookmarkEntityTypeId == tour.tourId) {
                        tour.mIsBookmarked = true;
                        // The matched bookmark is removed so later tours scan a shorter list; the
                        // break right after the removal ensures the loop never continues over the
                        // modified list.
                        bookmarks.remove(tmpBookmark);
                        break;
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void fetchPictureOverview(List<MTour> tours) {

        // A null or empty list returns before any query, so no IN clause with an empty id list is
        // built.
        if (tours == null || tours.size() == 0) {
            return;
        }
        List<Integer> tourIds = new ArrayList<Integer>();
        List<MMedia> medias = new ArrayList<MMedia>();
        for (MTour tour : tours) {
            tourIds.add(tour.tourId);
        }

        try {

            MMedia media = new MMedia();
            QueryBuilder<MMedia, Integer> builder = media.queryBuilder();
            Where<MMedia, Integer> where = builder.where();

            where.and(where.eq("entityType", (short) 2), where.eq("mediaType", MediaType.PICTURE.getValue()), where.in("entityTypeId", tourIds));

            medias = media.fetchAll(builder.prepare());
            for (MTour tour : tours) {
                // With several pictures for a tour, the first one the query returns wins and the
                // rest stay unused; there is no ordering, so which one is first depends on the
                // database.
                for (MMedia tmpMedia : medias) {
                    if (tmpMedia.entityTypeId.intValue() == tour.tourId) {
                        tour.mPictureOverview = tmpMedia;
                        medias.remove(tmpMedia);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MTour getById(int id) {
        return getById(MTour.class, id);
    }

    /**
     * Returns bookmarked tours by an inner join on Bookmarks with entity type 2, the same type
     * fetchBookmark and fetchBookmarks use, so a tour with no bookmark row is never listed.
     */
    public static List<ILocationObject> getSavedTours() {
        List<ILocationObject> mTours = new ArrayList<ILocationObject>();
        try {
            String query = "select t.tourId,";
            query += "t.difficulty,";
            query += "t.duration,";
            query += "t.length,";
            query += "t.overview,";
            query += "t.title,";
            query += "t.subtitle,";
            query += "t.tips,";
            query += "t.url,";
            query += "t.userId,";
            query += "t.rating,";
            query += "t.ratingVotes,";
            query += "t.priceTier,";
            query += "t.latitude,";
            query += "t.longitude,";
            query += "t.locationDetailId,";
            query += "t.ranking,";
            // The selected columns, the DataType list passed to queryRaw and the casts below must
            // stay in the same order, one per column (18 in all); adding a column means changing
            // all three in step.
            query += "t.copyright from Tours t ";

            query += " INNER JOIN Bookmarks ON (Bookmarks.bookmarkEntityTypeId=t.tourId and Bookmarks.bookmarkEntityType = 2) ";

            MTour tour = new MTour();

            GenericRawResults<Object[]> tmpTours = tour.queryRaw(
                    query,
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.DOUBLE,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.DOUBLE,
                    DataType.INTEGER,
                    DataType.SHORT,
                    DataType.DOUBLE,
                    DataType.DOUBLE,
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.STRING);

            for (Object[] cols : tmpTours.getResults()) {
                int colIndex = 0;
                MTour tmpTour = new MTour();
                tmpTour.tourId = (Integer) cols[colIndex++];
                tmpTour.difficulty = (Integer) cols[colIndex++];
                tmpTour.duration = (Integer) cols[colIndex++];
                tmpTour.length = (Double) cols[colIndex++];
                tmpTour.overview = (String) cols[colIndex++];
                tmpTour.title = (String) cols[colIndex++];
                tmpTour.subtitle = (String) cols[colIndex++];
                tmpTour.tips = (String) cols[colIndex++];
                tmpTour.url = (String) cols[colIndex++];
                tmpTour.userId = (String) cols[colIndex++];
                tmpTour.rating = (Double) cols[colIndex++];
                tmpTour.ratingVotes = (Integer) cols[colIndex++];
                tmpTour.priceTier = (Short) cols[colIndex++];
                tmpTour.latitude = (Double) cols[colIndex++];
                tmpTour.longitude = (Double) cols[colIndex++];
                tmpTour.locationDetailId = (Integer) cols[colIndex++];
                tmpTour.ranking = (Integer) cols[colIndex++];
                tmpTour.copyright = (String) cols[colIndex++];
                // Set directly because the join already proves a bookmark exists, which saves a
                // bookmark query per row.
                tmpTour.mIsBookmarked = true;

                // fetching tour picture overview
                tmpTour.fetchPictureOverview();
                mTours.add(tmpTour);

            }

            if (tmpTours != null) {
                tmpTours.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTours;
    }

    public static List<MTour> getToursdWithPictureOverview() {
        return new ArrayList<MTour>();
    }

    /**
     * Tracks come back ordered by ascending position, the order saveTracks numbered them in; any
     * failure yields an empty list rather than null.
     */
    public static List<MTrack> getTracks(int tourId) {
        try {
            MTrack track = new MTrack();

            QueryBuilder<MTrack, Integer> builder = track.queryBuilder();

            builder.where().eq("tourId", tourId);
            builder.orderBy("position", true);

            return track.fetchAll(builder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MTrack>();
    }

    public static List<MTour> search(SearchFilterIO filter) {
        List<MTour> mTours = new ArrayList<MTour>();
        try {
            // A neighbourhood filter always gives an empty result, because tours are not searched
            // by neighbourhood.
            if (filter.mNeighbourhood != null) {
                return new ArrayList<MTour>();
            }

            MTour tour = new MTour();
            QueryBuilder<MTour, Integer> builder = tour.queryBuilder();
            Where<MTour, Integer> where = builder.where();

            boolean whereNeedsClose = false;
            boolean mapCoordsPresent = false;
            boolean textPresent = false;

            // The bounding box is applied only when both latitude bounds are set; the longitude
            // bounds are then used as they are.
            if (filter.isSetMaxLat()) {
                if (filter.isSetMinLat()) {
                    mapCoordsPresent = true;
                }
            }
            // An empty search text counts as no text, so it adds no LIKE clause.
            if (filter.isSetText() && filter.text.length() > 0) {
                textPresent = true;
            }

            StringBuffer query = new StringBuffer();
            String orderBy = null;

            // Strict gt and lt comparisons, so a tour lying exactly on a box edge is left out.
            if (mapCoordsPresent) {

                where.and(
                        where.gt("longitude", filter.minLon),
                        where.lt("longitude", filter.maxLon),
                        where.gt("latitude", filter.minLat),
                        where.lt("latitude", filter.maxLat));

                whereNeedsClose = true;

            }
            if (textPresent) {
                // The two patterns match a title that starts with the text, or a word inside the
                // title that starts with it; for text "Old", "Old Town Walk" matches the first and
                // "Walk the Old Town" the second.
                String escapedString = StringEscapeUtils.escapeSql(filter.text);
                // whereNeedsClose records whether a clause already exists. and(2) joins the box
                // clause to the whole text clause, and WHERE is appended only when at least one
                // clause was added.
                where.or(
                        where.like("title", escapedString + "%"),
                        where.like("title", "% " + escapedString + "%"));
                if (whereNeedsClose) {
                    where.and(2);
                }

                whereNeedsClose = true;

            }

            if (filter.sortDescriptor != null || filter.isSetSortDescriptor()) {

                // sort by squared distance from the filter lat/lon
                if (filter.sortDescriptor.getType() == SortType.PROXIMITY || filter.sortDescriptor.getType() == SortType.BEST_FIT) {
                    // The order is the squared coordinate distance in degrees; for filter lat
                    // 48.0, lon 11.0 and a tour at 48.1, 11.2 it is 0.01 + 0.04 = 0.05, so nearer
                    // tours sort first, and only the relative order matters, hence no square root.
                    orderBy = new StringBuilder()
                                    .append("((").append(filter.lat).append(" - latitude) * (").append(filter.lat).append(" - latitude)) ")
                                    .append("+ ((").append(filter.lon).append(" - longitude) * (").append(filter.lon).append(" - longitude))")
                                    .toString();
                    builder.orderByRaw(orderBy);

                }
            }

            // The SQL is assembled by hand so the clause text from the Where object and the raw
            // order expression can be joined with a fixed column list; the column order must match
            // the DataType list and casts below.
            query
                    .append("select t.tourId,")
                    .append("t.difficulty,")
                    .append("t.duration,")
                    .append("t.length,")
                    .append("t.overview,")
                    .append("t.title,")
                    .append("t.subtitle,")
                    .append("t.tips,")
                    .append("t.url,")
                    .append("t.userId,")
                    .append("t.rating,")
                    .append("t.ratingVotes,")
                    .append("t.priceTier,")
                    .append("t.latitude,")
                    .append("t.longitude,")
                    .append("t.locationDetailId,")
                    .append("t.ranking,")
                    .append("t.copyright from Tours t ");

            if (whereNeedsClose) {
                query.append(" WHERE " + where.getStatement());
            }

            if (orderBy != null) {
                query.append(" ORDER BY " + orderBy);
            }

            // Every search is capped at filter.batchSize rows.
            query.append(" LIMIT " + filter.batchSize);

            GenericRawResults<Object[]> tmpTours = new MTour().queryRaw(
                    query.toString(),
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.DOUBLE,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.STRING,
                    DataType.DOUBLE,
                    DataType.INTEGER,
                    DataType.SHORT,
                    DataType.DOUBLE,
                    DataType.DOUBLE,
                    DataType.INTEGER,
                    DataType.INTEGER,
                    DataType.STRING);

            // Unlike getSavedTours, search results get neither a bookmark flag nor a picture;
            // callers use fetchBookmarks and fetchPictureOverview on the list for that.
            for (Object[] cols : tmpTours.getResults()) {
                int colIndex = 0;
                MTour tmpTour = new MTour();
                tmpTour.tourId = (Integer) cols[colIndex++];
                tmpTour.difficulty = (Integer) cols[colIndex++];
                tmpTour.duration = (Integer) cols[colIndex++];
                tmpTour.length = (Double) cols[colIndex++];
                tmpTour.overview = (String) cols[colIndex++];
                tmpTour.title = (String) cols[colIndex++];
                tmpTour.subtitle = (String) cols[colIndex++];
                tmpTour.tips = (String) cols[colIndex++];
                tmpTour.url = (String) cols[colIndex++];
                tmpTour.userId = (String) cols[colIndex++];
                tmpTour.rating = (Double) cols[colIndex++];
                tmpTour.ratingVotes = (Integer) cols[colIndex++];
                tmpTour.priceTier = (Short) cols[colIndex++];
                tmpTour.latitude = (Double) cols[colIndex++];
                tmpTour.longitude = (Double) cols[colIndex++];
                tmpTour.locationDetailId = (Integer) cols[colIndex++];
                tmpTour.ranking = (Integer) cols[colIndex++];
                tmpTour.copyright = (String) cols[colIndex++];

                mTours.add(tmpTour);
            }

            if (tmpTours != null) {
                tmpTours.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On failure, search discards any partly read rows and returns an empty list.
            return new ArrayList<MTour>();
        }

        return mTours;
    }

    /*
     * End static methods
     */

    {
        // The instance initializer runs before every constructor body, so the association lists
        // are never null when the converting constructor adds to them.
        init();
    }

    public MTour() {
        // needed for ORM Lite, don't delete
    }

    /**
     * Converts a Thrift Tour, including its nested tracks, stops, media, author, location and
     * partner, into unsaved model objects; nothing is written until saveAll.
     */
    public MTour(Tour tour) {
        this.tourId = tour.objId;

        if (tour.difficulty != null) {
            this.difficulty = tour.difficulty.getValue();
        }
        // Unlike difficulty and rating, duration is read without a null check, so the Thrift tour
        // must carry it.
        this.duration = tour.duration.getValue();
        this.length = tour.length;
        this.overview = tour.overview;
        if (tour.rating != null) {
            this.rating = tour.rating.getAvg();
            this.ratingVotes = tour.rating.getCount();
        }
        this.priceTier = tour.priceTier;
        this.title = tour.title;
        this.subtitle = tour.subtitle;
        this.tips = tour.tips;
        this.url = tour.url;
        this.ranking = tour.ranking;
        // The overview picture is kept apart from mMedias, so it is saved through
        // saveOverviewPicture and not saveMedias.
        if (tour.overviewPicture != null) {
            this.mPictureOverview = new MPicture(tour.overviewPicture);
        }
        if (tour.author != null) {
            this.mUser = new METUser(tour.author);
        }

        if (tour.tracks != null) {
            for (Track track : tour.tracks) {
                this.mTracks.add(new MTrack(track));
            }
        }

        if (tour.stops != null) {
            for (TourStop stop : tour.stops) {
                this.mTourStops.add(new MTourStop(stop));
            }
        }

        // Only picture, video and audio media are converted; items of any other type are dropped.
        if (tour.media != null) {
            for (Media media : tour.media) {
                if (media.type == MediaType.PICTURE) {
                    this.mMedias.add(new MPicture(media.picture));
                } else if (media.type == MediaType.VIDEO) {
                    this.mMedias.add(new MVideo(media.video));
                } else if (media.type == MediaType.AUDIO) {
                    this.mMedias.add(new MAudio(media.audio));
                }
            }
        }

        // Latitude and longitude are copied only when the location has a coordinate; otherwise
        // they stay null and the tour has no place in box or proximity searches.
        if (tour.location != null) {
            this.mLocationDetail = new MLocationDetail(tour.location);

            if (tour.location.coordinate != null) {
                this.latitude = tour.location.coordinate.latitude;
                this.longitude = tour.location.coordinate.longitude;
            }
        }

        // The Thrift tour carries one partner, stored as a one-element list so it goes through the
        // same savePartners path as fetched partners.
        if (tour.partner != null) {
            this.mPartners.add(new MPartner(tour.partner));
        }

        if (tour.copyright != null) {
            this.copyright = tour.copyright;
        }

    }

    /**
     * Compares every field through reflection, including the association lists and the bookmark
     * flag, so a copy with fetched associations is not equal to a bare one with the same row data.
     */
    @Override
    public boolean equals(Object object) {
        return EqualsBuilder.reflectionEquals(this, object);
    }

    /**
     * Sets the flag to true or false by whether a bookmark row of type 2 exists for this tourId;
     * on a query failure the old value is kept.
     */
    public void fetchBookmark() {
        try {
            MBookmark bookmark = new MBookmark();
            QueryBuilder<MBookmark, Integer> builder = bookmark.queryBuilder();
            Where<MBookmark, Integer> where = builder.where();
            where.and(where.eq("bookmarkEntityTypeId", Integer.valueOf(this.tourId)), where.eq("bookmarkEntityType", Integer.valueOf(2)));
            builder.setWhere(where);

            bookmark = bookmark.fetchFirst(builder.prepare());

            if (bookmark != null) {
                this.mIsBookmarked = true;
            } else {
                this.mIsBookmarked = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads partners through the tourspartners join table with a raw query whose values come back
     * as strings, so partnerId is parsed and the other columns are used as text.
     */
    public void fetchPartners() {
        try {
            StringBuilder query = new StringBuilder();

            query.append("SELECT b.partnerId,")
                    .append("b.name,")
                    .append("b.logoUrl,")
                    .append("b.website,")
                    .append("a.tourId")
                    .append(" FROM tourspartners a, partners b")
                    .append(" WHERE b.partnerId = a.partnerId and a.tourId=")
                    .append(tourId);

            MPartner mPartner = new MPartner();
            GenericRawResults<String[]> fetchResults = mPartner.queryRaw(query.toString());

            List<String[]> collection = fetchResults.getResults();

            if (collection != null) {
                for (int index = 0; index < collection.size(); index++) {
                    String[] row = collection.get(index);

                    MPartner partner = new MPartner();

                    // Integer.parseInt throws on a null or non-numeric id; the catch below then
                    // stops the loop, keeping partners already added.
                    partner.partnerId = Integer.parseInt(row[0]);
                    partner.name = row[1];
                    partner.logoUrl = row[2];
                    partner.website = row[3];

                    mPartners.add(partner);

                }
            }

            if (fetchResults != null) {
                fetchResults.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mPictureOverview with the first picture of entity type 2 for this tour, using the
     * same filters as the static list version.
     */
    public void fetchPictureOverview() {
        try {
            MMedia media = new MMedia();
            QueryBuilder<MMedia, Integer> builder = media.queryBuilder();
            Where<MMedia, Integer> where = builder.where();

            where.and(
                    where.eq("entityType", (short) 2),
                    where.eq("entityTypeId", this.tourId),
                    where.eq("mediaType", MediaType.PICTURE.getValue()));

            mPictureOverview = media.fetchFirst(builder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mTourStops, dropping anything the constructor put there, with stops ordered by
     * ascending position; on failure the old list stays.
     */
    public void fetchTourStops() {
        MTourStop tmp = new MTourStop();
        try {
            QueryBuilder<MTourStop, Integer> builder = tmp.queryBuilder();
            builder.where().eq("tourId", this.tourId);
            builder.orderBy("position", true);
            mTourStops = tmp.fetchAll(builder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mTracks with the stored tracks ordered by position, like the static getTracks; on
     * failure the old list is kept.
     */
    public void fetchTracks() {
        try {
            MTrack track = new MTrack();

            QueryBuilder<MTrack, Integer> builder = track.queryBuilder();

            builder.where().eq("tourId", this.tourId);
            builder.orderBy("position", true);

            mTracks = track.fetchAll(builder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the newest review, by descending reviewDate with a limit of 1, for this tour with
     * entity type 0; only SQLException is caught here.
     */
    public void fetchUserReview() {
        try {
            MUserReview lastMUserReview = new MUserReview();

            QueryBuilder<MUserReview, Integer> builder = lastMUserReview.queryBuilder();

            builder.where().eq("entityTypeId", this.tourId).and().eq("entityType", 0);
            builder.orderBy("reviewDate", false); // Order data by Date, descending
            builder.limit(Long.valueOf(1L)); // Limit to only fetching 1 result

            // Try and assign the user review
            lastMUserReview = lastMUserReview.fetchFirst(builder.prepare());
            this.mUserReview = lastMUserReview;

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the Model base class this instance to work on.
     */
    @Override
    protected MTour getInstance() {
        return this;
    }

    @Override
    public Double getLatitude() {
        return this.latitude;
    }

    @Override
    public Double getLongitude() {
        return this.longitude;
    }

    @Override
    protected Class<MTour> getModelClass() {
        return MTour.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.tourId;
    }

    @Override
    public Integer getRanking() {
        return this.ranking;
    }

    /**
     * Used with the primary key to build getUniqueEntityKey, so tours and other searchable types
     * with equal ids get different keys.
     */
    @Override
    public long getSearchEntityType() {
        return cityguideConstants.SEARCH_ENTITY_TYPE_TOUR;
    }

    /**
     * Builds "<search entity type>_<tourId>"; a tour with id 42 gets a key ending in "_42".
     */
    @Override
    public String getUniqueEntityKey() {
        return new StringBuilder().append(getSearchEntityType()).append("_").append(getPrimaryKeyValue()).toString();
    }

    private void init() {
        this.mTracks = new ArrayList<MTrack>();
        this.mTourStops = new ArrayList<MTourStop>();
        this.mMedias = new ArrayList<MMedia>();
        this.mPartners = new ArrayList<MPartner>();
    }

    /**
     * Author and location detail are saved before the tour row so that userId and locationDetailId
     * are set when save writes the columns; tracks, stops and media follow because they carry this
     * tourId.
     */
    public void saveAll() {
        this.saveUser();
        this.saveLocationDetail();

        // The result is only logged below; the child saves run even when the tour row was not
        // written.
        boolean result = (this.save() >= 1);

        this.saveTracks();

        this.saveTourStops();

        this.saveOverviewPicture();

        this.saveMedias();
        this.savePartners();

        if (!result) {
            Log.e("Error", "Tour not saved successfuly");
        }
    }

    /**
     * Copies the detail's id after saving it, so the tour's locationDetailId refers to the stored
     * detail.
     */
    public void saveLocationDetail() {
        if (this.mLocationDetail != null) {
            this.mLocationDetail.save();
            this.locationDetailId = mLocationDetail.locationDetailId;
        }
    }

    /**
     * Each media item gets its coordinate saved before the media itself.
     */
    public void saveMedias() {
        for (MMedia media : mMedias) {
            media.saveCoordinate();
            media.save(1, this.tourId);
        }
    }

    public void saveOverviewPicture() {
        if (this.mPictureOverview != null) {
            this.mPictureOverview.saveCoordinate();
            this.mPictureOverview.save(2, this.tourId);
        }
    }

    /**
     * For each partner: the partner row, the tour-partner link, then a media row holding the logo
     * URL as its small picture, written on every save.
     */
    public void savePartners() {
        for (MPartner partner : mPartners) {
            partner.saveIfNotExist();
            MTourPartner tourPartner = new MTourPartner();
            tourPartner.tourId = this.tourId;
            tourPartner.partnerId = partner.partnerId;
            tourPartner.saveTourPartnerIfNotExist();

            MMedia media = new MMedia();
            media.smallPicture = partner.logoUrl;
            media.save(5, this.tourId);

        }
    }

    /**
     * Positions are renumbered 1 to n in list order, overwriting any stored position, which is the
     * order fetchTourStops reads them back in.
     */
    public void saveTourStops() {
        int index = 1;

        for (MTourStop stop : mTourStops) {
            stop.tourId = this.tourId;
            stop.position = index++;
            // Stop type and point of interest are saved before the stop and its media after it,
            // the same owned-first order as saveAll.
            stop.saveTourStopType();
            stop.savePoi();
            stop.save();
            stop.saveMedias();
        }
    }

    /**
     * Tracks get positions 1 to n in list order and their encoded track saved before the track
     * row, matching the ascending position order of getTracks and fetchTracks.
     */
    public void saveTracks() {
        int index = 1;

        for (MTrack track : mTracks) {
            track.tourId = this.tourId;
            track.position = index++;
            track.saveEncodedTrack();
            track.save();
        }
    }

    /**
     * Saves the author first so the tour's userId column refers to the stored user.
     */
    public void saveUser() {
        if (this.mUser != null) {
            this.mUser.save();
            this.userId = this.mUser.userId;
        }
    }

    /**
     * Lists every field through reflection, including the association lists.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
