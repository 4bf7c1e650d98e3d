/*
 * Maps locally stored information sections, which are text blocks with a title grouped by an
 * integer category type, onto the InformationSections table. They are built from the service's
 * InformationSection objects and read back through static helpers. Each helper creates a throwaway
 * instance only to reach the inherited query methods, and turns query failures into a printed
 * stack trace and an empty list.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.InformationSection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "InformationSections")
public class MInformationSection extends Model<MInformationSection, Integer> {

    private static final long serialVersionUID = 1L;

    /**
     * Local key generated on insert, kept separate from the server's id so both can be held side
     * by side.
     */
    @DatabaseField(generatedId = true)
    public int informationSectionId;

    @DatabaseField
    public int informationSectionServerId;

    @DatabaseField
    public String text;

    @DatabaseField
    public String title;

    /**
     * Holds the numeric value of the service's category enum, not the enum itself, so it can be
     * stored and compared as a plain integer.
     */
    @DatabaseField
    public Integer categoryType;

    public MInformationSection() {
        super();
    }

    /**
     * Copies the server fields and leaves the local id for the database to generate;
     * informationSection.categoryType must be non-null or getValue throws.
     */
    public MInformationSection(InformationSection informationSection) {
        super();
        informationSectionServerId = informationSection.objId;
        categoryType = informationSection.categoryType.getValue();
        text = informationSection.text;
        title = informationSection.title;
    }

    @Override
    protected MInformationSection getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return informationSectionId;
    }

    @Override
    protected Class<MInformationSection> getModelClass() {
        return MInformationSection.class;
    }

    /**
     * Filters with an equality match on categoryType; if the query fails, the empty list created
     * beforehand is returned instead.
     */
    public static List<MInformationSection> getByCategoryType(int categoryType) {
        MInformationSection informationSection = new MInformationSection();
        List<MInformationSection> lstRes = new ArrayList<MInformationSection>();
        try {
            QueryBuilder<MInformationSection, Integer> queryBuilder = informationSection.queryBuilder();
            queryBuilder.where().eq("categoryType", categoryType);
            PreparedQuery<MInformationSection> preparedQuery = queryBuilder.prepare();
            lstRes = informationSection.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return lstRes;
    }

    /**
     * Loads every row and deduplicates in memory, keeping first-seen order, so types 3, 1, 3, null
     * give [3, 1, null]; a null category survives once because ArrayList.contains matches null.
     */
    public static List<Integer> getInformationSectionCategoryTypeDistinct() {
        MInformationSection informationSection = new MInformationSection();
        List<MInformationSection> informationSections = informationSection.fetchAll();
        List<Integer> lstRes = new ArrayList<Integer>();
        for (MInformationSection information : informationSections) {
            if (!lstRes.contains(information.categoryType)) {
                lstRes.add(information.categoryType);
            }
        }
        return lstRes;
    }

    /**
     * Sorts by ascending local id; any exception, not only SQLException, is printed and yields an
     * empty list.
     */
    public static List<MInformationSection> getInformationSections() {
        List<MInformationSection> lstRes = new ArrayList<MInformationSection>();
        try {
            MInformationSection informationSection = new MInformationSection();
            QueryBuilder<MInformationSection, Integer> queryBuilder = null;
            queryBuilder = informationSection.queryBuilder();
            queryBuilder.orderBy("informationSectionId", true);
            PreparedQuery<MInformationSection> pq = queryBuilder.prepare();
            lstRes = informationSection.fetchAll(pq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstRes;
    }

}
