/*
 * Persists amenity rows and turns lists of them into id or name lists. Reads go through the Model
 * base class's query builder and fetch helpers. saveIfNotExist either inserts this instance or
 * adopts the id of an existing row with the same name, so callers get a usable amenityId either
 * way.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Amenities")
public class MAmenity extends Model<MAmenity, Integer> {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int              amenityId;

    @DatabaseField
    public String           name;

    public MAmenity() {
        super();
    }

    public MAmenity(final int amenityId, final String name) {
        super();
        this.name = name;
        this.amenityId = amenityId;
    }

    public MAmenity(final String name) {
        super();
        this.name = name;
    }

    /**
     * Returns every amenity sorted by name ascending. If the query throws a SQLException, the
     * error is printed and an empty list is returned.
     */
    public static List<MAmenity> getAll() {
        List<MAmenity> models = new ArrayList<MAmenity>();
        try {
            final MAmenity searchModel = new MAmenity();
            final QueryBuilder<MAmenity, Integer> queryBuilder = searchModel.queryBuilder();
            queryBuilder.orderBy("name", true);
            models = searchModel.fetchAll(queryBuilder.prepare());
        } catch (final SQLException ex) {
            ex.printStackTrace();
        }

        return models;
    }

    /**
     * Ids come back in the order of the given list; a null list throws at the loop.
     */
    public static List<Integer> getAmenitieIds(final List<MAmenity> amenities) {
        final List<Integer> ret = new ArrayList<Integer>();
        for (final MAmenity amenity : amenities) {
            ret.add(amenity.amenityId);
        }

        return ret;
    }

    public static List<String> getAmenitieNames(final List<MAmenity> amenities) {
        final List<String> ret = new ArrayList<String>();
        for (final MAmenity amenity : amenities) {
            ret.add(amenity.name);
        }

        return ret;
    }

    @Override
    protected MAmenity getInstance() {
        return this;
    }

    @Override
    protected Class<MAmenity> getModelClass() {
        return MAmenity.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.amenityId;
    }

    /**
     * Matches on the exact name, so amenities with the same name share one row. On any exception
     * nothing is saved and amenityId keeps its current value.
     */
    public void saveIfNotExist() {
        try {
            final QueryBuilder<MAmenity, Integer> queryBuilder = this.queryBuilder();
            final Where<MAmenity, Integer> where = queryBuilder.where();
            where.eq("name", this.name);
            final MAmenity dbModel = this.fetchFirst(queryBuilder.prepare());
            if (dbModel == null) {
                this.save();
            } else {
                this.amenityId = dbModel.amenityId;
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
