/*
 * Persists attraction categories in the AttractionTypeCategories table, keyed by an id copied from
 * Thrift category objects rather than generated by the database. A row is built by matching an
 * attraction type's name, ignoring case, against the type lists inside those category objects.
 * saveIfNotExist then either inserts the row or adopts the id of an existing row with the same
 * name. Static helpers read the table back, as all rows sorted by name minus an exclusion list or
 * as one row by name pattern, and flatten lists into ids or names. Database errors are printed and
 * swallowed, so callers see empty lists or null.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAAttractionCategory;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAAttractionType;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "AttractionTypeCategories")
public class MAttractionTypeCategory extends Model<MAttractionTypeCategory, Integer> {

    /**
     * Each name constant pairs with the id constant below it, so a category can be addressed by
     * its name column or by its primary key.
     */
    public static final String NIGHTLIFE = "Nightlife";
    public static final int NIGHTLIFE_CATEGORY_ID = 20;
    public static final String TOURS = "Tours";
    public static final int TOURS_CATEGORY_ID = 25;
    public static final String SHOPPING = "Shopping";
    public static final int SHOPPING_CATEGORY_ID = 26;

    private static final long serialVersionUID = 1L;
    /**
     * The key is not generated; it must already hold the category's catId when save() runs.
     */
    @DatabaseField(id = true)
    public int attractionTypeCategoryId;

    @DatabaseField
    public String name;

    public MAttractionTypeCategory() {
    }

    public MAttractionTypeCategory(MAttractionType attractionType, List<TAAttractionCategory> allCategories) {

        // Scans every category's type list for a type whose name equals attractionType.name,
        // ignoring case. The break ends only the inner loop, so when several categories list the
        // type, the last one scanned sets name and id. With no match, both fields keep their
        // defaults, null and 0.
        for (TAAttractionCategory c : allCategories) {
            for (TAAttractionType t : c.types) {
                if (t.attractionType.equalsIgnoreCase(attractionType.name)) {
                    this.name = c.category;
                    this.attractionTypeCategoryId = c.catId;
                    break;
                }
            }
        }
    }

    /*
     * exclude, (list<string>) the attraction category names to exclude
     */
    public static List<MAttractionTypeCategory> getAllAttractionCategoriesExcept(List<String> excludeCategories) {
        List<MAttractionTypeCategory> matc = new ArrayList<MAttractionTypeCategory>();

        try {
            MAttractionTypeCategory attractionTypeCategory = new MAttractionTypeCategory();
            QueryBuilder<MAttractionTypeCategory, Integer> qb = attractionTypeCategory.queryBuilder();
            // The query does the sorting, so the filtered result keeps ascending name order.
            qb.orderBy("name", true);
            List<MAttractionTypeCategory> allAttractionTypes = attractionTypeCategory.fetchAll(qb.prepare());

            for (MAttractionTypeCategory at : allAttractionTypes) {
                boolean excluded = false;
                // Matching ignores case, so excluding "nightlife" drops a row named "Nightlife";
                // an empty exclusion list keeps every row.
                for (String type : excludeCategories) {
                    if (at.name.equalsIgnoreCase(type)) {
                        excluded = true;
                    }
                }

                if (!excluded) {
                    matc.add(at);
                }
            }
        }
        catch (java.lang.Exception e) {
            // On failure the method returns whatever was collected before the exception, possibly
            // an empty list.
            e.printStackTrace();
        }

        return matc;
    }

    /**
     * Returns the objId of the matching type entry, not the category's catId, or 0 when no
     * category lists the type.
     */
    public static int getAttractionTypeIdFromAllCategories(MAttractionType at, List<TAAttractionCategory> allCategories) {
        int typeObjId = 0;
        /* Locate this type among the given categories; the first match wins */
        for (TAAttractionCategory category : allCategories) {
            for (TAAttractionType taType : category.types) {
                if (taType.attractionType.equalsIgnoreCase(at.name)) {
                    return taType.objId;
                }
            }
        }
        return typeObjId;
    }

    public static MAttractionTypeCategory getAttractionTypeCategoryByName(String name) {
        if (name == null) return null;

        MAttractionTypeCategory category = null;
        try {
            MAttractionTypeCategory attractionCategory = new MAttractionTypeCategory();
            QueryBuilder<MAttractionTypeCategory, Integer> qb = attractionCategory.queryBuilder();
            SelectArg targetType = new SelectArg();
            targetType.setValue(name);
            Where<MAttractionTypeCategory, Integer> w = qb.where();
            // The bound name is used as a LIKE pattern with no wildcards added, so any % or _
            // inside it still matches other characters.
            w.like("name", targetType);
            // Yields the first matching row, or null when nothing matches or the query throws.
            category = attractionCategory.fetchFirst(qb.prepare());
        }
        catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        return category;
    }

    public static List<Integer> getAttractionTypeCategoryIds(List<MAttractionTypeCategory> allCategories) {

        List<Integer> categoryIds = new ArrayList<Integer>();
        // One id per input element, in input order, with duplicates kept.
        for (MAttractionTypeCategory atc : allCategories) {
            categoryIds.add(atc.attractionTypeCategoryId);
        }

        return categoryIds;
    }

    public static List<String> getAttractionTypeCategoryNames(List<MAttractionTypeCategory> allCategories) {

        List<String> categoryNames = new ArrayList<String>();
        for (MAttractionTypeCategory atc : allCategories) {
            categoryNames.add(atc.name);
        }

        return categoryNames;
    }

    /**
     * Method to return a model object by its local DB ID. This method hides the one in
     * {@link Model} base class so that the correct return type can be specified.
     *
     * @param id
     *            The local DB ID of the model object
     * @return The model object if such object could be found; null otherwise
     */
    public static MAttractionTypeCategory getById(int id) {
        return Model.getById(MAttractionTypeCategory.class, id);
    }

    /**
     * Deduplicates by exact name. An existing row is not overwritten; this instance takes that
     * row's id instead, so getPrimaryKeyValue then refers to the stored row. A null name returns
     * without touching the database.
     */
    public void saveIfNotExist() {
        try {
            if(name == null)
                return;

            QueryBuilder<MAttractionTypeCategory, Integer> qb = queryBuilder();
            SelectArg targetName = new SelectArg();
            targetName.setValue(name);
            Where<MAttractionTypeCategory, Integer> w = qb.where();
            // Uses eq rather than the like of getAttractionTypeCategoryByName, so the name must
            // match exactly here.
            w.eq("name", targetName);
            MAttractionTypeCategory item = fetchFirst(qb.prepare());
            if (item == null) {
                save();
            }
            else {
                attractionTypeCategoryId = item.attractionTypeCategoryId;
            }
        }
        catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected MAttractionTypeCategory getInstance() {
        return this;
    }

    @Override
    protected Class<MAttractionTypeCategory> getModelClass() {
        return MAttractionTypeCategory.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return attractionTypeCategoryId;
    }
}
