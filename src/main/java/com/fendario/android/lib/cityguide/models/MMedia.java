/*
 * Persists media items (pictures and other media with up to three picture sizes) in the Medias
 * table, each tied to an owner through entityType and entityTypeId. Instances are saved with an
 * owner, or deduplicated by their large picture URL, and can carry an optional coordinate saved
 * separately through saveCoordinate. Static helpers delete check-in media and gather picture URLs
 * with raw SQL, either every size or a per-row choice driven by the owning point's ranking.
 * Failures are printed and the helpers return what they have collected.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DatabaseTable(tableName = "Medias")
public class MMedia extends Model<MMedia, Integer> {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int mediaId;

    /**
     * Identifier from the server, kept apart from the generated local mediaId.
     */
    @DatabaseField
    public int mediaServerId;

    @DatabaseField
    public Integer mediaType;

    @DatabaseField
    public String description;

    @DatabaseField
    public String title;

    @DatabaseField
    public String url;

    @DatabaseField
    public String smallPicture;

    @DatabaseField
    public String largePicture;

    @DatabaseField
    public String mediumPicture;

    /** entityType that the media belongs to */
    @DatabaseField
    public Integer entityType;

    /** the specific id of entity that medias belongs to */
    @DatabaseField
    public Integer entityTypeId;

    @DatabaseField
    public String captureTime;

    @DatabaseField
    public String publishedDate;

    @DatabaseField
    public Short duration;

    @DatabaseField
    public Integer source;

    /**
     * Foreign key filled by saveCoordinate from the attached mCoordinate.
     */
    @DatabaseField
    public Integer coordinateId;

    /**
     * Not a database field, so the ORM neither stores nor loads it; it is persisted only through
     * saveCoordinate.
     */
    public MCoordinate mCoordinate;

    public MTAUser mTAUser;

    public MShare mShare;

    public MMedia() {
        super();
    }

    @Override
    protected MMedia getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return mediaId;
    }

    @Override
    protected Class<MMedia> getModelClass() {
        return MMedia.class;
    }

    /**
     * Save the given media as belonging to the given entity.
     * 
     * @param mediaBelongsToType
     *            entity type the media belongs to
     */
    public int save(int mediaBelongsToType, int mediaBelongsToId) {
        // The owner is stamped onto this object before saving, overwriting any previous owner.
        entityType = mediaBelongsToType;
        entityTypeId = mediaBelongsToId;
        return super.save();
    }

    /**
     * Saves the attached coordinate and copies its id into coordinateId; call it before saving the
     * media so the stored row carries that key. Does nothing when no coordinate is attached.
     */
    public void saveCoordinate() {
        if (mCoordinate != null) {
            mCoordinate.save();
            coordinateId = mCoordinate.coordinateId;
        }
    }

    /**
     * Without a large picture URL there is nothing to deduplicate on, so the media is always
     * inserted. Otherwise an existing row with the same URL only lends its mediaId, and this
     * object's other fields are not written.
     */
    public void saveIfNotExists() {
        try {
            if (largePicture == null) {
                this.save();
                return;
            }
            QueryBuilder<MMedia, Integer> queryBuilder = this.queryBuilder();
            queryBuilder.where().eq("largePicture", largePicture);
            PreparedQuery<MMedia> preparedQuery = queryBuilder.prepare();
            MMedia media = this.fetchFirst(preparedQuery);
            if (media == null) {
                this.save();
            } else {
                this.mediaId = media.mediaId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all medias with entityType 7 (check-in).
     */
    public static void deleteCheckinMediasAll() {
        try {
            MMedia mMedia = new MMedia();
            DeleteBuilder<MMedia, Integer> deleteBuilder = mMedia.deleteBuilder();
            Where<MMedia, Integer> where = deleteBuilder.where();
            where.eq("entityType", (short) 7);
            deleteBuilder.setWhere(where);
            PreparedDelete<MMedia> preparedQuery = deleteBuilder.prepare();
            mMedia.delete(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the medias with entityType 7 (check-in) and entityTypeId = checkinId.
     */
    public static void deleteCheckinMediasAllById(int checkinId) {
        try {
            MMedia mMedia = new MMedia();
            DeleteBuilder<MMedia, Integer> deleteBuilder = mMedia.deleteBuilder();

            // The chained eq, and(), eq calls build entityType = 7 AND entityTypeId = checkinId.
            Where<MMedia, Integer> where = deleteBuilder.where();
            where.eq("entityType", (short) 7);
            where.and();
            where.eq("entityTypeId", checkinId);

            deleteBuilder.setWhere(where);
            PreparedDelete<MMedia> preparedQuery = deleteBuilder.prepare();
            mMedia.delete(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<String> getAllSmallPictureUrls() {
        List<String> lstRes = new ArrayList<String>();
        try {
            MMedia mMedia = new MMedia();
            // The SQL already excludes nulls; the per-row null check below is a second guard on
            // the single returned column.
            GenericRawResults<String[]> rawResults = mMedia
                    .queryRaw("SELECT smallPicture FROM Medias WHERE smallPicture IS NOT NULL");
            if (rawResults == null) {
                return lstRes;
            }
            String[] resultArray = null;
            Iterator<String[]> iterator = rawResults.iterator();
            while (iterator.hasNext()) {
                resultArray = iterator.next();
                if (resultArray[0] != null) {
                    lstRes.add(resultArray[0]);
                }
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstRes;
    }

    public static List<String> getAllLargePictureUrls() {
        List<String> lstRes = new ArrayList<String>();
        try {
            MMedia mMedia = new MMedia();
            GenericRawResults<String[]> rawResults = mMedia
                    .queryRaw("SELECT largePicture FROM Medias WHERE largePicture IS NOT NULL");
            if (rawResults == null) {
                return lstRes;
            }
            String[] resultArray = null;
            Iterator<String[]> iterator = rawResults.iterator();
            while (iterator.hasNext()) {
                resultArray = iterator.next();
                if (resultArray[0] != null) {
                    lstRes.add(resultArray[0]);
                }
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstRes;
    }

    /**
     * Flattens each row into up to three URLs in the order large, small, medium, skipping nulls
     * and empty strings; duplicates across rows are kept. An OutOfMemoryError is also caught, and
     * the URLs collected so far are returned.
     */
    public static List<String> getAllSizePictureUrls() {
        List<String> list = new ArrayList<String>();
        try {
            MMedia mMedia = new MMedia();
            GenericRawResults<String[]> rawResults = mMedia
                    .queryRaw("SELECT largePicture, smallPicture, mediumPicture FROM Medias");
            if (rawResults == null) {
                return list;
            }
            Iterator<String[]> iterator = rawResults.iterator();
            String[] resultArray = null;
            while (iterator.hasNext()) {
                resultArray = iterator.next();
                if (resultArray[0] != null && resultArray[0].length() > 0) {
                    list.add(resultArray[0]);
                }
                if (resultArray[1] != null && resultArray[1].length() > 0) {
                    list.add(resultArray[1]);
                }
                if (resultArray[2] != null && resultArray[2].length() > 0) {
                    list.add(resultArray[2]);
                }
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The left outer join keeps every media row; only rows with entityType 4 pick up a point's
     * ranking, and the rest get a null ranking.
     */
    public static List<String> getPictureUrlsToDownloadForSync() {
        List<String> list = new ArrayList<String>();
        try {
            MMedia mMedia = new MMedia();
            GenericRawResults<String[]> rawResults = mMedia
                    .queryRaw("SELECT poi.ranking, m.smallPicture, m.mediumPicture FROM Medias m "
                            + "LEFT OUTER JOIN PointOfInterests poi ON m.entityType = 4 AND poi.pointOfInterestServerId = m.entityTypeId");
            if (rawResults == null) {
                return list;
            }
            Iterator<String[]> iterator = rawResults.iterator();
            String[] resultArray = null;
            while (iterator.hasNext()) {
                resultArray = iterator.next();
                Integer ranking = null;
                String smallPicture = null, mediumPicture = null;

                // A non-numeric ranking would throw here, ending the loop through the catch below,
                // which returns the URLs gathered so far.
                if (resultArray[0] != null && resultArray[0].length() > 0) {
                    ranking = Integer.parseInt(resultArray[0]);
                }

                if (resultArray[1] != null && resultArray[1].length() > 0) {
                    smallPicture = resultArray[1];
                }

                if (resultArray[2] != null && resultArray[2].length() > 0) {
                    mediumPicture = resultArray[2];
                }

                // top-ranked entries get the medium picture, the rest the small one
                if (ranking != null && ranking <= 100 && mediumPicture != null
                        && mediumPicture.length() > 0) {
                    list.add(mediumPicture);
                } else if (smallPicture != null && smallPicture.length() > 0) {
                    list.add(smallPicture);
                }
            }
            rawResults.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks up the first share whose shareEntityId equals this mediaId and whose shareEntityType
     * is 10, and stores it in mShare, so mediaId must already be set by a save or load; errors are
     * printed and leave mShare unchanged.
     */
    public void fetchSharesForCheckInImages() {
        try {
            MShare mShare = new MShare();
            QueryBuilder<MShare, Integer> qb = mShare.queryBuilder();
            Where<MShare, Integer> where = qb.where();
            where.and(where.eq("shareEntityId", mediaId),
                    where.eq("shareEntityType", 10));
            PreparedQuery<MShare> pq = qb.prepare();
            this.mShare = mShare.fetchFirst(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
