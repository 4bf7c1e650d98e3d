/*
 * Stores user reviews in a local table, together with their author record and their status. Reads
 * return a user's reviews by status, count reviews, and pair pending reviews with the places they
 * describe. Deleting a review removes its share records first, and deleteQueued bulk-deletes
 * reviews that are queued to be sent.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "UserReviews")
public class MUserReview extends Model<MUserReview, Integer> {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int userReviewId;

    @DatabaseField
    public int userReviewServerId;

    @DatabaseField
    public String userId;

    @DatabaseField
    public String title;

    @DatabaseField
    public String text;

    @DatabaseField
    public Short rating;

    @DatabaseField
    public Integer entityType;

    @DatabaseField
    public Integer entityTypeId;

    @DatabaseField
    public Integer status;

    @DatabaseField
    public String dateOfVisit;

    @DatabaseField
    public String visitType;

    @DatabaseField
    public String userReviewDate;

    /**
     * Held only in memory; it is filled by fetchUser and persisted by saveUser.
     */
    public MTAUser mUser;
    public boolean mIsFbShareOn = false;

    @Override
    protected Class<MUserReview> getModelClass() {
        return MUserReview.class;
    }

    @Override
    protected MUserReview getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return userReviewId;
    }

    public static MUserReview getById(int userReviewId) {
        return getById(MUserReview.class, userReviewId);
    }

    /**
     * Saves the author first and then copies its id onto this review; the review must be saved
     * afterwards for the link to be stored.
     */
    public void saveUser() {
        if (mUser != null) {
            mUser.save();
            userId = mUser.userId;
        }
    }

    /**
     * Returns the given user's reviews with the given status, oldest first by the parsed review
     * date, or an empty list if building the query fails.
     */
    public static List<MUserReview> getByUsernameAndStatus(String username, int status) {
        List<MUserReview> result = null;
        try {
            MUserReview userReviewDb = new MUserReview();
            QueryBuilder<MUserReview, Integer> qb = userReviewDb.queryBuilder();
            Where<MUserReview, Integer> where = qb.where();
            where.eq("status", status);
            where.and();
            where.eq("userId", username);
            qb.orderByRaw(" datetime(userReviewDate) asc, status asc");
            result = userReviewDb.query(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            result = new ArrayList<MUserReview>();
        }
        return result;
    }

    /**
     * Returns the places that have draft or queued reviews, each with its review attached, ordered
     * from the newest review to the oldest. An empty list is returned when there are no such
     * reviews or when loading fails.
     */
    public static List<ILocationObject> getUserReviewsDrafts() {

        List<ILocationObject> result = new ArrayList<ILocationObject>();
        List<MUserReview> listReviewDb = new ArrayList<MUserReview>();

        try {
            MUserReview userReviewDb = new MUserReview();
            QueryBuilder<MUserReview, Integer> qb = userReviewDb.queryBuilder();

            Where<MUserReview, Integer> where = qb.where();
            Object[] allowValue = new Object[] { ReviewStatusType.DRAFT.getValue(), ReviewStatusType.QUEUED_TO_SEND.getValue() };
            where.in("status", allowValue);

            qb.orderByRaw("datetime(userReviewDate) desc");
            listReviewDb = userReviewDb.fetchAll(qb.prepare());
            if (listReviewDb == null || listReviewDb.size() == 0) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<Integer> listIds = new ArrayList<Integer>();
            for (MUserReview userReview : listReviewDb) {
                // Only reviews whose entityType is 0 contribute place ids; their entityTypeId is
                // compared with a place's server id further below.
                if (userReview.entityType == 0) {
                    listIds.add(userReview.entityTypeId);
                }
            }

            List<MPointOfInterest> listPoi = MPointOfInterest.getPointOfInterests(listIds);
            MPointOfInterest.fetchBookmarkForPOIs(listPoi);
            MPointOfInterest.fetchBookableExperiencesForPOIs(listPoi);

            // Looping over reviews rather than places keeps the newest-first order, and the break
            // adds each review's place once.
            for (MUserReview userReview : listReviewDb) {
                for (MPointOfInterest poi : listPoi) {
                    if (poi.pointOfInterestServerId == userReview.entityTypeId) {
                        poi.mUserReview = userReview;
                        result.add(poi);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void delete() {
        // Share records tied to this review are removed before the review row is deleted.
        MShare.deleteAllById(userReviewId, 13);
        super.delete();
    }

    /**
     * Loads the user with this review's userId into mUser.
     */
    public void fetchUser() {
        mUser = MTAUser.getById(userId);
    }

    /**
     * Reads the single count cell as a number; it returns -1 when the query or the parsing fails,
     * so -1 is not a real count.
     */
    public static long countOf(int status) {
        long count = -1;
        try {
            String rawQuery = "SELECT COUNT(*) FROM UserReviews WHERE status=" + status;
            MUserReview db = new MUserReview();
            GenericRawResults<String[]> results = db.queryRaw(rawQuery);
            for (String[] resultArray : results) {
                count = new Long(resultArray[0]).longValue();
                break;
            }
            results.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public static long countOf(String userId, int status) {
        long count = -1;
        try {
            // escape quotes so the user id cannot break out of the SQL literal
            String rawQuery = "SELECT COUNT(*) FROM UserReviews WHERE status=" + status + " and userId = '"
                    + String.valueOf(userId).replace("'", "''") + "'";
            MUserReview db = new MUserReview();
            GenericRawResults<String[]> results = db.queryRaw(rawQuery);
            for (String[] resultArray : results) {
                count = new Long(resultArray[0]).longValue();
                break;
            }
            results.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Only reviews queued to send are removed; drafts and reviews with any other status stay.
     */
    public static void deleteQueued() {
        try {
            MUserReview review = new MUserReview();
            DeleteBuilder<MUserReview, Integer> d = review.deleteBuilder();
            Where<MUserReview, Integer> where = d.where();
            where.eq("status", ReviewStatusType.QUEUED_TO_SEND.getValue());
            d.setWhere(where);
            review.delete(d.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
