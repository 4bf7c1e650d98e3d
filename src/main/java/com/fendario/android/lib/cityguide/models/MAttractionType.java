/*
 * Stores attraction types keyed by a server-derived id and groups them by attraction type
 * category. The lookups return empty lists instead of throwing. saveIfNotExist resolves a type by
 * name; for a new name it creates the category through MAttractionTypeCategory and takes the type
 * id from the server's full category list. mAttractionTypeCategory is not a database field and is
 * only filled while a new type is saved.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAAttractionCategory;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "AttractionTypes")
public class MAttractionType extends Model<MAttractionType, Integer> {
    private static final long serialVersionUID = 1L;

    /**
     * The id is not generated, so it must be set before saving; saveIfNotExist takes it from the
     * server category list.
     */
    @DatabaseField(id = true)
    public int              attractionTypeId;

    @DatabaseField
    public String           name;

    @DatabaseField
    public Integer          attractionTypeCategoryId;

    public MAttractionTypeCategory mAttractionTypeCategory;

    public MAttractionType() {
        super();
    }

    public MAttractionType(final String name) {
        super();
        this.name = name;
    }

    /**
     * Returns ids in input order, including 0 for types that were never resolved.
     */
    public static List<Integer> getAttractionTypeIds(final List<MAttractionType> attractionTypes) {
        final List<Integer> ret = new ArrayList<Integer>();
        for (final MAttractionType attractionType : attractionTypes) {
            ret.add(attractionType.attractionTypeId);
        }

        return ret;
    }

    public static List<String> getAttractionTypeNames(final List<MAttractionType> attractionTypes) {
        final List<String> ret = new ArrayList<String>();
        for (final MAttractionType attractionType : attractionTypes) {
            ret.add(attractionType.name);
        }

        return ret;
    }

    /**
     * A category id of 0 returns an empty list without querying. A failed query also yields an
     * empty list.
     */
    public static List<MAttractionType> getAttractionTypesForAttractionTypeCategory(final int attractionTypeCategoryId) {
        List<MAttractionType> attractionTypes = new ArrayList<MAttractionType>();
        if (attractionTypeCategoryId == 0) {
            return attractionTypes;
        }
        try {
            final MAttractionType attractionType = new MAttractionType();
            final QueryBuilder<MAttractionType, Integer> qb = attractionType.queryBuilder();

            final Where<MAttractionType, Integer> whereClause = qb.where();
            whereClause.eq("attractionTypeCategoryId", attractionTypeCategoryId);

            attractionTypes = attractionType.fetchAll(qb.prepare());

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return attractionTypes;
    }

    /**
     * A null category gives an empty list; otherwise the call goes to the id version.
     */
    public static List<MAttractionType> getAttractionTypesForAttractionTypeCategory(final MAttractionTypeCategory attractionTypeCategory) {
        List<MAttractionType> attractionTypes = new ArrayList<MAttractionType>();
        if (attractionTypeCategory == null) {
            return attractionTypes;
        }
        attractionTypes = getAttractionTypesForAttractionTypeCategory(attractionTypeCategory.attractionTypeCategoryId);
        return attractionTypes;
    }

    /**
     * Returns the types of every category except those named Nightlife, Shopping and Tours, sorted
     * by name. On any exception the list is empty.
     */
    public static List<MAttractionType> getAttractions() {
        final List<MAttractionType> attractionTypes = new ArrayList<MAttractionType>();
        final List<MAttractionTypeCategory> attractionTypeCategories = new ArrayList<MAttractionTypeCategory>();
        try {
            final MAttractionTypeCategory attractionTypeCategory = new MAttractionTypeCategory();
            final List<MAttractionTypeCategory> models = attractionTypeCategory.fetchAll();
            for (final MAttractionTypeCategory model : models) {
                if (!"Nightlife".equals(model.name) && !"Shopping".equals(model.name) && !"Tours".equals(model.name)) {
                    attractionTypeCategories.add(model);
                }
            }

            final MAttractionType searchModel = new MAttractionType();
            final QueryBuilder<MAttractionType, Integer> queryBuilder = searchModel.queryBuilder();
            final Where<MAttractionType, Integer> where = queryBuilder.where();
            final List<Integer> ids = new ArrayList<Integer>();
            for (final MAttractionTypeCategory type : attractionTypeCategories) {
                ids.add(type.attractionTypeCategoryId);
            }
            where.in("attractionTypeCategoryId", ids);
            queryBuilder.orderBy("name", true);

            return searchModel.fetchAll(queryBuilder.prepare());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return attractionTypes;
    }

    public static MAttractionType getById(final long attractionTypeId) {
        return Model.getById(MAttractionType.class, attractionTypeId);
    }

    @Override
    protected MAttractionType getInstance() {
        return this;
    }

    @Override
    protected Class<MAttractionType> getModelClass() {
        return MAttractionType.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.attractionTypeId;
    }

    /**
     * A null or empty name returns at once and leaves attractionTypeId at its current value, which
     * is 0 for a new object; MAttraction treats 0 as unresolved.
     */
    public void saveIfNotExist(final List<TAAttractionCategory> allTypes) {
        try {
            if (this.name == null) {
                return;
            }
            if (this.name.length() == 0) {
                return;
            }
            QueryBuilder<MAttractionType, Integer> queryBuilder;
            Where<MAttractionType, Integer> where;
            queryBuilder = this.queryBuilder();
            // The name is passed as a bound argument, so quotes or other special characters in it
            // need no escaping.
            final SelectArg selectArg = new SelectArg();
            selectArg.setValue(this.name);
            where = queryBuilder.where();
            where.eq("name", selectArg);
            final MAttractionType dbModel = this.fetchFirst(queryBuilder.prepare());
            // For a new name, the category is saved first. Only when the category received a
            // positive id does this type take its category and id and get saved; otherwise the
            // method returns with nothing saved.
            if (dbModel == null) {
                this.mAttractionTypeCategory = new MAttractionTypeCategory(this, allTypes);
                this.mAttractionTypeCategory.saveIfNotExist();
                if (this.mAttractionTypeCategory.attractionTypeCategoryId > 0) {
                    this.attractionTypeCategoryId = this.mAttractionTypeCategory.attractionTypeCategoryId;
                    this.attractionTypeId = MAttractionTypeCategory.getAttractionTypeIdFromAllCategories(this, allTypes);
                } else {
                    return;
                }
                this.save();
            } else {
                // For a known name, the stored id and category are copied, so the caller can link
                // to the existing row.
                this.attractionTypeId = dbModel.attractionTypeId;
                this.attractionTypeCategoryId = dbModel.attractionTypeCategoryId;
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

    }

}
