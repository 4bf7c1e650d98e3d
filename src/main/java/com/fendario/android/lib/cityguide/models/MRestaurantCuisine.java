/*
 * Stores one row for each pair of cuisine and point of interest server id, keyed by a generated
 * id. saveRestaurantCuisineIfNotExist first looks for a row holding the same pair and inserts only
 * when none is found. Otherwise it adopts the stored row's id, so repeated calls for one pair
 * leave a single row.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

// This class is just a mapping table to connect the PointOfInterests table with the Cuisines table
@DatabaseTable(tableName = "PointOfInterestsCuisines")
public class MRestaurantCuisine extends Model<MRestaurantCuisine, Integer> {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int pointOfInterestCuisineId;

    @DatabaseField
    public Integer cuisineId;

    @DatabaseField
    public Integer pointOfInterestServerId;

    /**
     * Column names used by the lookup below; they must match the field names declared above.
     */
    public static final String CUISINE_FIELD_NAME = "cuisineId";

    public static final String RESTAURANT_FIELD_NAME = "pointOfInterestServerId";

    @Override
    public Integer getPrimaryKeyValue() {
        return this.pointOfInterestCuisineId;
    }

    @Override
    protected MRestaurantCuisine getInstance() {
        return this;
    }

    @Override
    protected Class<MRestaurantCuisine> getModelClass() {
        return MRestaurantCuisine.class;
    }

    public void saveRestaurantCuisineIfNotExist() {

        try {
            QueryBuilder<MRestaurantCuisine, Integer> queryBuilder = queryBuilder();
            Where<MRestaurantCuisine, Integer> where = queryBuilder.where();
            where.and(where.eq(CUISINE_FIELD_NAME, this.cuisineId),
                    where.eq(RESTAURANT_FIELD_NAME, this.pointOfInterestServerId));

            queryBuilder.setWhere(where);
            // A null result is taken to mean no row exists yet for this pair.
            MRestaurantCuisine cuisine = fetchFirst(queryBuilder.prepare());
            
            if (cuisine == null) {
                save();
            } else {
                // Copying the stored id makes this instance refer to the existing row without
                // writing it again.
                pointOfInterestCuisineId = cuisine.pointOfInterestCuisineId;
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller gets no signal about whether a row was
            // written.
            e.printStackTrace();
        }
    }
}
