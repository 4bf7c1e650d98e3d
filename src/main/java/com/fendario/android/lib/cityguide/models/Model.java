/*
 * Provides a base for table models: each instance gets its DAO from the shared database helper
 * when it is built and sends create, read, update and delete calls to it. Each wrapper catches SQL
 * errors, prints them and returns a default value instead of throwing: 0, null, false, -1 or an
 * empty list. Subclasses provide their class, the instance itself and its primary key, and static
 * getById helpers look rows up without creating a model first.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class Model<T, ID> implements Serializable{

    public static DatabaseHelper getDb() {
        return CGContext.getInstance().mDatabaseHelper;
    }


    /**
     * Marked transient, so an instance rebuilt by deserialization has no DAO until
     * initDatabaseConnection is called again.
     */
    protected transient DatabaseHelper mDb;
    protected transient Dao<T, ID> mDao;

    /**
     * Calls the subclass's getModelClass before the subclass's own field initializers have run, so
     * that method must not depend on instance fields.
     */
    protected Model() {
        initDatabaseConnection();
    }

    /**
     * Returns the number of rows inserted, or 0 when the insert fails.
     */
    public int create() {
        try {
            return mDao.create(getInstance());
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Query for all of the table entries, this should really only be used for
     * small tables.
     *
     * NOTE: You should use techniques like LIMIT or _id = ? if you expect
     * the table to ever have many items in it.
     *
     */
    public List <T>fetchAll() {
        List <T>result = new ArrayList <T>();
        try {
            result = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }



    public List <T>fetchAll(PreparedQuery<T> q) {
        List <T> result = new ArrayList <T>();
        try {
            result = mDao.query(q);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public T fetchFirst(PreparedQuery<T> q){
        T result = null;
        try{
            result = mDao.queryForFirst(q);
        }catch (SQLException e){
            e.printStackTrace();
        }
        return result;
    }

    public DeleteBuilder<T, ID> deleteBuilder() {
        return mDao.deleteBuilder();
    }

    public void executeStatement(String sql) {
        try {
            mDao.executeRaw(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public GenericRawResults<String[]> queryRaw(String query,
            String... arguments) {
        GenericRawResults<String[]> result = null;
        try {
            result = mDao.queryRaw(query, arguments);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Puts the first column type in front of the rest, so (q, STRING, LONG) passes [STRING, LONG];
     * requiring a first type means at least one column type is always given.
     */
    public GenericRawResults<Object[]> queryRaw(String query, DataType firstColumnType, DataType... otherColumnTypes) {
        DataType[] columnTypes = new DataType[otherColumnTypes.length + 1];
        columnTypes[0] = firstColumnType;
        System.arraycopy(otherColumnTypes, 0, columnTypes, 1, otherColumnTypes.length);
        return queryRaw(query, columnTypes);
    }

    public GenericRawResults<Object[]> queryRaw(String query,
            DataType[] columnTypes) {
        GenericRawResults<Object[]> result = null;
        try {
            result = mDao.queryRaw(query, columnTypes);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected abstract T getInstance();

    protected abstract Class<T> getModelClass();

    public abstract ID getPrimaryKeyValue();

    /**
     * Inserts the row when its id is not stored yet and updates it otherwise, and returns the
     * number of lines changed, or 0 on failure.
     */
    public int save() {
        int numRows = 0;
        try {
            Dao.CreateOrUpdateStatus status = mDao.createOrUpdate(getInstance());
            if (status != null)
                numRows = status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return numRows;
    }

    public QueryBuilder<T, ID> queryBuilder() {
        return mDao.queryBuilder();
    }

    public List<T> query(PreparedQuery<T> preparedQuery) {
        List<T> result = new ArrayList<T>();
        try {
            result = mDao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns -1 on failure, so callers can tell an error from an empty table.
     */
    public long countOf() {
        long result = -1;
        try {
            result = mDao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void delete() {
        try {
            mDao.delete(getInstance());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(PreparedDelete<T> ps) {
        try {
            mDao.delete(ps);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    protected void initDatabaseConnection() {
        mDb = Model.getDb();
        mDao = mDb.getDao(getModelClass());
    }

    public static <T> T getById(Class<T> modelClass, int id) {
        T result = null;
        try {
            result = Model.getDb().<Dao<T, Integer>, T>getDao(modelClass).queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up the row with the same id as the given object and returns it as a fresh instance, or
     * null.
     */
    public static <T> T getById(Class<T> modelClass, T type) {
        T result = null;
        try {
            result = Model.getDb().getDao(modelClass).queryForSameId(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T getById(Class<T> modelClass, long id) {
        T result = null;
        try {
            // The cast keeps only the low 32 bits, so an id above the int range points to another
            // key; for example 4294967297 becomes 1.
            result = Model.getDb().<Dao<T, Integer>, T>getDao(modelClass).queryForId((int) id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean idExists(ID id) {
        boolean result = false;
        try {
            result = mDao.idExists(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reloads this instance's fields from its stored row and returns the number of rows read, or 0
     * on failure.
     */
    public int refresh() {
        int result = 0;
        try {
            result = mDao.refresh(getInstance());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int update() {
        int result = 0;
        try {
            result = mDao.update(getInstance());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    };
}
