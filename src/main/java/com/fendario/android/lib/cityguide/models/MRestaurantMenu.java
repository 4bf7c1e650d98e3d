/*
 * Persists a restaurant menu key against a point of interest server id, building it from a service
 * Menu. Menus can be looked up by their generated id or by that server id.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Menu;

@DatabaseTable(tableName = "RestaurantMenus")
public class MRestaurantMenu extends Model<MRestaurantMenu, Integer> {

    private static final long   serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int          menuId;

    @DatabaseField
    public String       key;

    @DatabaseField
    public int          pointOfInterestServerId;

    public MRestaurantMenu() {

    }

    /**
     * Only the menu's key is copied; menuId is left for the database to generate.
     */
    public MRestaurantMenu(Menu menu, int  pointOfInterestServerId) {
        this.pointOfInterestServerId = pointOfInterestServerId;
        this.key = menu.key;
    }

    public static MRestaurantMenu getById(int menuId) {
        return getById(MRestaurantMenu.class, menuId);
    }

    /**
     * Returns the first menu matching the server id, or null after any exception is logged.
     */
    public static MRestaurantMenu getByPointOfInterestServerId(int  pointOfInterestServerId) {

        try {
            MRestaurantMenu menu = new MRestaurantMenu();
            QueryBuilder<MRestaurantMenu, Integer> queryBuilder = menu.queryBuilder();
            Where<MRestaurantMenu, Integer> where = queryBuilder.where();
            where.eq("pointOfInterestServerId", pointOfInterestServerId);
            return menu.fetchFirst(queryBuilder.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected MRestaurantMenu getInstance() {
        return this;
    }

    @Override
    protected Class<MRestaurantMenu> getModelClass() {
        return MRestaurantMenu.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return menuId;
    }

}
