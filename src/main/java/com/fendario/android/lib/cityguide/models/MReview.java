package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Reviews")
public class MReview extends Model<MReview, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * Taken from the server's objId, not generated, so saving a review whose id already exists
     * targets that same row.
     */
    @DatabaseField(id = true)
    public int                         reviewId;

    @DatabaseField
    public String                      title;

    @DatabaseField
    public String                      text;

    @DatabaseField
    public Short                       rating;

    @DatabaseField
    public Integer                     pointOfInterestServerId;

    @DatabaseField
    public String                      publishedDate;

    @DatabaseField
    public String                      userId;

    public MTAUser                     mUser;

    public MReview() {

    }

    /**
     * pointOfInterestServerId and userId are left unset here. The user is built from username and
     * memberId, and MTAUser derives its userId from the username. Call saveUser before persisting
     * so that userId gets filled.
     */
    public MReview(TAReview review) {
        this.reviewId = review.objId;
        this.publishedDate = review.publishedDate;
        this.rating = review.rating;
        this.text = review.text;
        this.title = review.title;

        User user = new User();
        user.username = review.username;
        user.objId = review.memberId;
        mUser = new MTAUser(user);
    }

    public static MReview getById(int reviewRowId) {
        return getById(MReview.class, reviewRowId);
    }

    /**
     * Get a list of reviews by point of interest server id in descending date order,
     * limited to the given number of rows when it is positive
     * 
     * @param pointOfInterestServerId
     *            the point of interest server id to get the reviews for
     * @param limit
     *            the maximum number of reviews, or 0 or less for no limit
     * @return a list of reviews if found otherwise an empty list
     */

    public static List<MReview> getBypointOfInterestServerId(int pointOfInterestServerId, int limit) {
        try {
            MReview table = new MReview();
            QueryBuilder<MReview, Integer> queryBuilder = table.queryBuilder();
            Where<MReview, Integer> where = queryBuilder.where();
            where.eq("pointOfInterestServerId", pointOfInterestServerId);
            // publishedDate is text, so the descending order is lexical. Newest-first holds only
            // if the dates use a sortable format such as "2012-05-01".
            queryBuilder.orderBy("publishedDate", false);

            // A limit of 0 or less applies no limit.
            if (limit > 0) {
                queryBuilder.limit((long) limit);
            }
            return table.query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Reached only after an SQL error, so callers never get null.
        return new ArrayList<MReview>();
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return reviewId;
    }

    // fetchUser/saveUser are used when using MReview for inserting into DB (ie. Local table)
    public void fetchUser() {
        // Replaces mUser with the user stored under userId, which may be null.
        this.mUser = MTAUser.getById(this.userId);
    }

    public void saveUser() {
        // The user is saved first so that its userId can be copied. With no user, userId keeps its
        // old value.
        if (mUser != null) {
            mUser.save();
            this.userId = mUser.userId;
        }
    }

    @Override
    protected MReview getInstance() {
        return this;
    }

    @Override
    protected Class<MReview> getModelClass() {
        return MReview.class;
    }
}
