/*
 * Records queued shares: each row ties an entity (shareEntityType plus shareEntityId) to a share
 * target held in shareType, with a status such as PENDING and a server response id. Static methods
 * count, fetch and delete rows, mostly filtered on PENDING, using ORMLite query builders or raw
 * SQL. Instance methods upsert: they look for an existing row with the same entity and target and
 * either save a new row or take over that row's shareId and update it. Entity types are plain
 * numbers here, and several methods group them in fixed sets such as 2 and 3, 6 and 7, or 9, 1 and
 * 10.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DatabaseTable(tableName = "Shares")
public class MShare extends Model<MShare, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * Generated key; the upsert methods copy an existing row's value into it so that update()
     * rewrites that row instead of inserting.
     */
    @DatabaseField(generatedId = true)
    public int                shareId;

    @DatabaseField
    public int                shareEntityType;

    @DatabaseField
    public int                shareEntityId;

    // for twitter/tripadvisor/facebook
    @DatabaseField
    public int                shareType;

    @DatabaseField
    public String             publishDate;

    /**
     * Holds a ShareStatusType value; most queries compare it to PENDING.
     */
    @DatabaseField
    public int                status;

    @DatabaseField
    public String             serverResponseId;

    /**
     * Returns true when a TripAdvisor share exists for the id under entity type 2 or 3; any
     * exception yields false.
     */
    public static boolean checkSharesForMySaves(int shareEntityId) {

        MShare shareItem;
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();
            // The Where stack builds (type = 2 OR type = 3) AND shareEntityId = id AND shareType =
            // TRIPADVISOR. Each bare and() joins the clause before it with the one after it.
            Where<MShare, Integer> where = queryBuilder.where();
            where.or(where.eq("shareEntityType", 2),
                    where.eq("shareEntityType", 3));

            where.and();
            where.eq("shareEntityId", shareEntityId);

            where.and();
            where.eq("shareType", ShareType.TRIPADVISOR.getValue());
            shareItem = table.fetchFirst(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return shareItem != null ? true : false;
    }

    /**
     * Same check as checkSharesForMySaves, but over entity types 6 and 7.
     */
    public static boolean checkSharesForTourSaves(int shareEntityId) {

        MShare shareItem;
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();
            Where<MShare, Integer> where = queryBuilder.where();
            where.or(where.eq("shareEntityType", 6),
                    where.eq("shareEntityType", 7));

            where.and();
            where.eq("shareEntityId", shareEntityId);

            where.and();
            where.eq("shareType", ShareType.TRIPADVISOR.getValue());

            shareItem = table.fetchFirst(queryBuilder.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return shareItem != null ? true : false;
    }

    /**
     * Counts PENDING rows of one entity type with raw SQL. COUNT(*) yields one row whose first
     * column is parsed from text, so "4" gives 4; -1 comes back only when the query or the parse
     * fails.
     */
    public static long countPendingByShareEntityType(int entityType) {

        long countNum = -1;
        try {
            // Only int values are concatenated into the SQL; the lowercase table name still
            // reaches Shares because SQLite identifiers are case-insensitive.
            String sql = "SELECT COUNT(*) FROM shares WHERE shareEntityType = " + entityType
                    + " and status = " + ShareStatusType.PENDING.getValue();
            MShare table = new MShare();
            GenericRawResults<String[]> results = table.queryRaw(sql);

            Iterator<String[]> iter = results.iterator();
            if (iter.hasNext()) {
                countNum = new Long(iter.next()[0]).longValue();
                System.out.println("Shares push Count = " + countNum);
            }
            results.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countNum;
    }

    /**
     * As the overload above, further limited to one shareType.
     */
    public static long countPendingByShareEntityType(int entityType, int shareType) {

        long countNum = -1;
        try {
            String sql = "SELECT COUNT(*) FROM shares WHERE shareEntityType = " + entityType
                    + " and status = " + ShareStatusType.PENDING.getValue() + " and shareType = "
                    + shareType;
            MShare table = new MShare();
            GenericRawResults<String[]> results = table.queryRaw(sql);

            Iterator<String[]> iter = results.iterator();
            if (iter.hasNext()) {
                countNum = new Long(iter.next()[0]).longValue();
                System.out.println("Shares push Count = " + countNum);
            }
            results.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countNum;
    }

    /**
     * A delete builder with no where clause removes every row in the table.
     */
    public static void deleteAll() {
        try {
            MShare shares = new MShare();
            DeleteBuilder<MShare, Integer> deleteBuilder = shares.deleteBuilder();
            shares.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all rows for one entity, across every share target and status.
     */
    public static void deleteAllById(int shareEntityId, int shareEntityType) {
        try {
            MShare share = new MShare();
            DeleteBuilder<MShare, Integer> deleteBuilder = share.deleteBuilder();
            Where<MShare, Integer> where = deleteBuilder.where();
            where.eq("shareEntityId", shareEntityId);
            where.and();
            where.eq("shareEntityType", shareEntityType);
            deleteBuilder.setWhere(where);
            share.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns PENDING shares of entity types 2, 3, 6 and 7, or null when the query fails.
     */
    public static List<MShare> fetchPendingBookmarks() {

        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();

            Where<MShare, Integer> where = queryBuilder.where();
            // The four eq() calls push four clauses. or() given those clauses combines the last
            // four on the stack into one OR group, which the later and() joins with the status
            // check.
            Where<MShare, Integer> shareEntityType2 = where.eq("shareEntityType", 2);

            Where<MShare, Integer> shareEntityType3 = where.eq("shareEntityType", 3);

            Where<MShare, Integer> shareEntityType6 = where.eq("shareEntityType", 6);
            Where<MShare, Integer> shareEntityType7 = where.eq("shareEntityType", 7);

            where.or(shareEntityType2, shareEntityType3, shareEntityType6, shareEntityType7);

            where.and();
            where.eq("status", ShareStatusType.PENDING.getValue());

            return table.fetchAll(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds one PENDING share matching entity type, target and entity id, or null when the query
     * fails.
     */
    public static MShare fetchPendingShareByShareEntityType(int entityType, int shareType,
            int shareEntityId) {
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();

            Where<MShare, Integer> where = queryBuilder.where();
            where.eq("shareEntityType", entityType);
            where.and();
            where.eq("status", ShareStatusType.PENDING.getValue());
            where.and();
            where.eq("shareType", shareType);
            where.and();
            where.eq("shareEntityId", shareEntityId);
            queryBuilder.orderBy("shareType", true);

            return table.fetchFirst(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists PENDING shares for one entity type across all targets; it returns null on query
     * failure, so callers have to check before iterating.
     */
    public static List<MShare> fetchPendingSharesByShareEntityType(int entityType) {
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();

            Where<MShare, Integer> where = queryBuilder.where();
            where.eq("shareEntityType", entityType);
            where.and();
            where.eq("status", ShareStatusType.PENDING.getValue());

            // ordering by shareType is used in order to push
            // TripAdvisor checkins before Facebook and Twitter
            queryBuilder.orderBy("shareType", true);

            return table.fetchAll(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the overload above, but restricted to one target; also returns null on failure.
     */
    public static List<MShare> fetchPendingSharesByShareEntityType(int entityType, int shareType) {
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();

            Where<MShare, Integer> where = queryBuilder.where();
            where.eq("shareEntityType", entityType);
            where.and();
            where.eq("status", ShareStatusType.PENDING.getValue());
            where.and();
            where.eq("shareType", shareType);
            // ordering by shareType is used in order to push
            // TripAdvisor checkins before Facebook and Twitter
            queryBuilder.orderBy("shareType", true);

            return table.fetchAll(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns PENDING shares of entity types 9, 1 and 10 whose check-in, joined on shareEntityId =
     * checkInId, already has a server id other than null, 0 or -1. The result is an empty list
     * when nothing matches and null on any exception.
     */
    public static List<MShare> fetchPendingSharesForUpdatedCheckins() {
        try {
            List<MShare> shares = new ArrayList<MShare>();
            // get pending shares for checkins that already have been pushed to the
            // server (ie. checkinServerId not null, 0 or -1)
            String sql = "SELECT s.shareId, s.shareEntityId, s.shareEntityType, s.shareType,s.status "
                    +
                    "FROM shares s, checkins c " +
                    "WHERE s.shareEntityId = c.checkInId " +
                    "and s.shareEntityType in ( 9,1,10) " +
                    "and c.checkInServerId is not null and checkInServerId != 0 and checkInServerId != -1 "
                    +
                    "and s.status = " + ShareStatusType.PENDING.getValue();

            MShare table = new MShare();
            GenericRawResults<String[]> results = table.queryRaw(sql);

            Iterator<String[]> iter = results.iterator();
            while (iter.hasNext()) {
                String[] resultItem = iter.next();

                MShare tItem = new MShare();

                // Column indexes follow the SELECT order shareId, shareEntityId, shareEntityType,
                // shareType, status; publishDate and serverResponseId stay null on these objects.
                tItem.shareId = new Integer(resultItem[0]).intValue();
                tItem.shareEntityId = new Integer(resultItem[1]).intValue();
                tItem.shareEntityType = new Integer(resultItem[2]).intValue();
                tItem.shareType = new Integer(resultItem[3]).intValue();
                tItem.status = new Integer(resultItem[4]).intValue();

                shares.add(tItem);
            }

            return shares;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static MShare getById(int shareId) {
        return getById(MShare.class, shareId);
    }

    /**
     * Filters on whichever of type and status is non-null: with both null every row is returned,
     * with one given the filter uses that one alone, and with both given they are joined with AND.
     * It returns an empty list on failure, unlike the fetch methods above, which return null.
     */
    public static List<MShare> getSharesByTypeAndStatus(ShareType type, ShareStatusType status) {
        try {
            MShare table = new MShare();
            QueryBuilder<MShare, Integer> queryBuilder = table.queryBuilder();
            if (type == null && status == null) {
                return table.fetchAll(queryBuilder.prepare());
            }
            Where<MShare, Integer> where = queryBuilder.where();
            if (type != null) {
                where.eq("shareType", type.getValue());
            }

            if (status != null) {
                // and() is added only when a type clause already comes before the status clause;
                // otherwise there would be nothing to join.
                if (type != null) {
                    where.and();
                }
                where.eq("status", status.getValue());
            }

            return table.fetchAll(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<MShare>();
        }
    }

    /**
     * Upsert keyed on this row's entity type, entity id and share type. On a match, this instance
     * takes the match's shareId and update() overwrites that row; otherwise save() inserts a new
     * one.
     */
    public void saveOrUpdateCheckInIfExist() {
        try {
            QueryBuilder<MShare, Integer> queryBuilder = queryBuilder();
            Where<MShare, Integer> where = queryBuilder.where();
            where.eq("shareEntityType", this.shareEntityType);
            where.and();
            where.eq("shareEntityId", this.shareEntityId);
            where.and();
            where.eq("shareType", this.shareType);

            MShare shareItem = fetchFirst(queryBuilder.prepare());
            if (shareItem == null) {
                this.save();
            } else {
                this.shareId = shareItem.shareId;
                this.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like saveOrUpdateCheckInIfExist, but it always matches entity type 5 whatever
     * this.shareEntityType holds, while the update writes this instance's own entity type.
     */
    public void saveOrUpdateCustomPOIIfExist() {
        try {
            QueryBuilder<MShare, Integer> queryBuilder = queryBuilder();
            Where<MShare, Integer> where = queryBuilder.where();
            where.eq("shareEntityType", 5);
            where.and();
            where.eq("shareEntityId", this.shareEntityId);
            where.and();
            where.eq("shareType", this.shareType);
            MShare item = fetchFirst(queryBuilder.prepare());
            if (item == null) {
                this.save();
            } else {
                this.shareId = item.shareId;
                this.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches an existing row under entity type 2 or 3, so a row stored under one of them is found
     * and overwritten, entity type included, when this instance carries the other.
     */
    public void saveOrUpdateMySavesIfExist() {
        try {
            QueryBuilder<MShare, Integer> queryBuilder = queryBuilder();
            Where<MShare, Integer> where = queryBuilder.where();
            where.or(where.eq("shareEntityType", 2),
                    where.eq("shareEntityType", 3));
            where.and();
            where.eq("shareEntityId", this.shareEntityId);
            where.and();
            where.eq("shareType", this.shareType);

            MShare item = fetchFirst(queryBuilder.prepare());
            if (item == null) {
                this.save();
            } else {
                this.shareId = item.shareId;
                this.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.shareId;
    }

    @Override
    protected MShare getInstance() {
        return this;
    }

    @Override
    protected Class<MShare> getModelClass() {
        return MShare.class;
    }

}
