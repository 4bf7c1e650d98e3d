/*
 * Stores the link between a point of interest, identified by its server id, and an attraction
 * type. saveAttractionAttractionTypeIfNotExist looks each pair up first, so every pair gets a
 * single row.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PointOfInterestsAttractionTypes")
public class MAttractionAttractionType extends Model<MAttractionAttractionType, Integer> {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int              pointOfInterestAttractionTypeId;

    @DatabaseField
    public Integer          pointOfInterestServerId;

    @DatabaseField
    public Integer          attractionTypeId;

    @Override
    protected MAttractionAttractionType getInstance() {
        return this;
    }

    @Override
    protected Class<MAttractionAttractionType> getModelClass() {
        return MAttractionAttractionType.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.pointOfInterestAttractionTypeId;
    }

    /**
     * When the pair already exists, its generated id is copied into this object instead of
     * inserting a second row. On any exception the error is printed and nothing is saved.
     */
    public void saveAttractionAttractionTypeIfNotExist() {
        try {
            final QueryBuilder<MAttractionAttractionType, Integer> queryBuilder = this.queryBuilder();
            final Where<MAttractionAttractionType, Integer> where = queryBuilder.where();
            where.and(where.eq("attractionTypeId", this.attractionTypeId), where.eq("pointOfInterestServerId", this.pointOfInterestServerId));
            queryBuilder.setWhere(where);
            final MAttractionAttractionType dbModel = this.fetchFirst(queryBuilder.prepare());
            if (dbModel == null) {
                this.save();
            } else {
                this.pointOfInterestAttractionTypeId = dbModel.pointOfInterestAttractionTypeId;
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

}
