/*
 * Keeps a bounded list of recently used keyword entries, each row an (entityType, entityTypeId)
 * pair stamped with a recentLogDate string. cleanRecents trims the table once it reaches
 * RECENTS_MAX_ROWS by deleting the single oldest row. getRecentList reads up to that many of the
 * newest rows and resolves each one into an MKeywordContext through MKeywordContext.getByEntityId.
 * Both order rows through SQLite's datetime() on recentLogDate, so that text has to be in a form
 * datetime() can parse.
 */
package com.fendario.android.lib.cityguide.models;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "RecentKeywordContexts")
public class MRecentKeywordContext extends Model<MRecentKeywordContext, Long> {

    private static final long serialVersionUID = 1L;

    /**
     * This column alone is the primary key; entityType is not part of it, so getPrimaryKeyValue
     * and id-based lookups see only this value.
     */
    @DatabaseField(id = true)
    public long         entityTypeId;

    @DatabaseField
    public long         entityType;

    @DatabaseField
    public String       recentLogDate;

    /**
     * One cap serves two purposes: it is the row count at which cleanRecents starts trimming, and
     * it is the read limit in getRecentList.
     */
    private static int RECENTS_MAX_ROWS = 30;

    public MRecentKeywordContext() {
    }

    /**
     * The int arguments widen to the long columns; recentLogDate is not set by this constructor.
     */
    public MRecentKeywordContext(int type, int id) {
        entityType = type;
        entityTypeId = id;
    }

    public static void cleanRecents() throws Exception {
        long startTime = System.currentTimeMillis();

        // if the number of recents rows is below max, no clean needed.
        long countRows = (new MRecentKeywordContext()).countOf();
        Log.i("cleanRecents()", "cleanRecents() countRows = " + countRows);
        // Trimming starts at the cap itself: with 29 rows nothing happens, and with 30 rows the
        // oldest one is removed, leaving 29.
        if (countRows < RECENTS_MAX_ROWS) {
            return;
        }

        // determine oldest entry from the recents table
        MRecentKeywordContext table = new MRecentKeywordContext();
        QueryBuilder<MRecentKeywordContext, Long> queryBuilder = table.queryBuilder();
        // Ascending parsed time with a limit of 1 selects the single oldest entry rather than the
        // smallest string.
        queryBuilder.orderByRaw(" datetime(recentLogDate) asc");
        queryBuilder.limit(1L);
        List<MRecentKeywordContext> recentsList = null;
        try {
            recentsList = table.fetchAll(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
            // Rethrown so the caller sees the query failure and the delete below is not attempted.
            throw e;
        }

        // remove oldest
        MRecentKeywordContext deleteTable = new MRecentKeywordContext();
        DeleteBuilder<MRecentKeywordContext, Long> deleteBuilder = deleteTable.deleteBuilder();
        // Deletes by both columns of the selected row rather than by the key alone, so only rows
        // holding that exact pair are removed.
        Where<MRecentKeywordContext, Long> where = deleteBuilder.where();
        where.and(where.eq("entityType", recentsList.get(0).entityType), where.eq(
                "entityTypeId", recentsList.get(0).entityTypeId));
        deleteTable.delete(deleteBuilder.prepare());

        Log.i("cleanRecents()", "cleanRecents() time = "
                + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static void deleteRecentByType(long type) {

        try {
            MRecentKeywordContext keywordTable = new MRecentKeywordContext();
            DeleteBuilder<MRecentKeywordContext, Long> deleteBuilder = keywordTable
                    .deleteBuilder();
            Where<MRecentKeywordContext, Long> where = deleteBuilder.where();
            where.eq("entityType", type);
            keywordTable.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static List<MKeywordContext> getRecentList() {
        List<MKeywordContext> list = new ArrayList<MKeywordContext>();

        // retrieve set of recents elements
        MRecentKeywordContext table = new MRecentKeywordContext();
        QueryBuilder<MRecentKeywordContext, Long> queryBuilder = table.queryBuilder();
        // Newest first, so the returned keywords run from most recent to oldest, capped at
        // RECENTS_MAX_ROWS.
        queryBuilder.orderByRaw(" datetime(recentLogDate) desc");
        queryBuilder.limit(Long.valueOf(RECENTS_MAX_ROWS));

        List<MRecentKeywordContext> recentsList = null;
        try {
            recentsList = table.fetchAll(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Any exception while resolving keywords stops the loop; keywords already added stay in
        // the returned list.
        try {
            for (MRecentKeywordContext recent : recentsList) {
                MKeywordContext keyword = MKeywordContext.getByEntityId(recent.entityType,
                        recent.entityTypeId);
                // Rows whose keyword lookup gives null are skipped, so the result can be shorter
                // than the number of recent rows read.
                if (keyword != null) {
                    list.add(keyword);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    @Override
    public Long getPrimaryKeyValue() {
        return this.entityTypeId;
    }

    @Override
    protected MRecentKeywordContext getInstance() {
        return this;
    }

    @Override
    protected Class<MRecentKeywordContext> getModelClass() {
        return MRecentKeywordContext.class;
    }
}
