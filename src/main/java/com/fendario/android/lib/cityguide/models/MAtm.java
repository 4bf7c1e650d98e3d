/*
 * Maps ATM records from the thrift service onto the Atms table and searches that table. The ATM
 * constructor copies the server fields. The two search methods build an ORMLite query from a
 * bounding box, a name text and a reference point, and return the rows as ILocationObject entries.
 * getUniqueEntityKey joins the search entity type with the local primary key, so ATMs can be told
 * apart from other entity kinds in mixed result lists.
 */
package com.fendario.android.lib.cityguide.models;

import android.location.Location;
import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.ATM;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Atms")
public class MAtm extends Model<MAtm, Integer> implements ILocationObject, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this local key; atmServerId holds the id the server uses.
     */
    @DatabaseField(generatedId = true)
    public int              atmId;

    @DatabaseField
    public int              atmServerId;

    @DatabaseField
    public String           name;

    @DatabaseField
    public String           address;

    @DatabaseField
    public Double           latitude;

    @DatabaseField
    public Double           longitude;

    @DatabaseField
    public Integer          atmCount;

    @DatabaseField
    public Integer          atmFacility;

    public MAtm() {
        super();
    }

    public MAtm(final ATM atm) {
        super();

        this.atmServerId = atm.objId;

        // An empty or missing name falls back to the provider, so the name column then holds the
        // provider.
        if (atm.name != null && atm.name.length() > 0) {
            this.name = atm.name;
        } else {
            this.name = atm.provider;
        }

        // Coordinates are copied only when both location and coordinate exist, otherwise latitude
        // and longitude stay null. The address is set only for a non-empty string.
        if (atm.location != null && atm.location.coordinate != null) {
            this.latitude = atm.location.coordinate.latitude;
            this.longitude = atm.location.coordinate.longitude;

            if (atm.location.address != null && atm.location.address.length() > 0) {
                this.address = atm.location.address;
            }
        }

        this.atmCount = atm.num_machines;
        this.atmFacility = atm.features;
    }

    public static List<MAtm> getAllAtms() {
        List<MAtm> models = new ArrayList<MAtm>();
        try {
            final MAtm searchModel = new MAtm();
            final QueryBuilder<MAtm, Integer> queryBuilder = searchModel.queryBuilder();
            models = searchModel.fetchAll(queryBuilder.prepare());
        } catch (final SQLException ex) {
            ex.printStackTrace();
        }

        return models;
    }

    public static MAtm getById(final int atmId) {
        return Model.getById(MAtm.class, atmId);
    }

    /**
     * With a bounding box, results are filtered but not ordered. Otherwise a filter point orders
     * by squared distance, but only when both lat and lon are non-zero. With no point, the user's
     * last known location is used if the user is inside the city; a null location leaves the
     * results unordered. If the user is outside the city, names are sorted ascending. Only five
     * columns are loaded, so address, atmCount and atmServerId stay unset on the results. On any
     * exception the list is empty.
     */
    public static List<ILocationObject> search(final SearchFilterIO filter, final int limitResult, final Double[] bbox) {
        final List<ILocationObject> ret = new ArrayList<ILocationObject>();
        try {
            final MAtm model = new MAtm();
            final QueryBuilder<MAtm, Integer> queryBuilder = model.queryBuilder();
            queryBuilder.selectColumns("atmId", "name", "latitude", "longitude", "atmFacility");
            Where<MAtm, Integer> where = null;
            String ORDER_BY = new String();

            // bbox is read as [0] max latitude, [1] max longitude, [2] min latitude and [3] min
            // longitude, with exclusive bounds.
            if (bbox != null) {
                where = queryBuilder.where();
                where.and(where.gt("longitude", bbox[3]), where.lt("longitude", bbox[1]), where.gt("latitude", bbox[2]), where.lt("latitude", bbox[0]));
            } else if (filter.lat != 0 || filter.lon != 0) {
                if (filter.lat != 0 && filter.lon != 0) {
                    // The squared difference in degrees is used only for ranking. For the point
                    // 48.2, 16.4, a row at 48.0, 16.0 scores 0.04 + 0.16 = 0.20.
                    ORDER_BY += "((" + filter.lat + " - latitude) * (" + filter.lat + " - latitude)) + ((" + filter.lon + " - longitude) * (" + filter.lon + " - longitude)) asc";
                }
            } else {
                if (CityLocationHelper.isUserLocationInCity()) {
                    final Location userCoord = CGContext.getInstance().mLocationListener.getLastKnownLocation();
                    if (userCoord != null) {
                        // The user's position is written back into the caller's filter, so the
                        // filter object leaves this method changed.
                        filter.lat = userCoord.getLatitude();
                        filter.lon = userCoord.getLongitude();
                        ORDER_BY += "((" + filter.lat + " - latitude) * (" + filter.lat + " - latitude)) + ((" + filter.lon + " - longitude) * (" + filter.lon + " - longitude)) asc";
                    }
                } else {
                    ORDER_BY += " name asc";
                }
            }

            if (filter.isSetText() && filter.text.length() > 0) {
                // and(2) ANDs the whole name clause with the bounding box clause.
                final boolean inBox = where != null;
                if (where == null) {
                    where = queryBuilder.where();
                }
                // There are two bound patterns. "text%" matches names that start with the text,
                // and "% text%" matches a later word that starts with it, so "Cen" finds both
                // "Central" and "Old Central".
                final SelectArg prefixArg = new SelectArg();
                prefixArg.setValue(filter.text + "%");
                final SelectArg wordArg = new SelectArg();
                wordArg.setValue("% " + filter.text + "%");
                where.or(where.like("name", prefixArg), where.like("name", wordArg));
                if (inBox) {
                    where.and(2);
                }
            }

            if (ORDER_BY.length() > 0) {
                queryBuilder.orderByRaw(ORDER_BY);
            }
            // A limit of zero means no limit.
            if (limitResult != 0) {
                queryBuilder.limit((long) limitResult);
            }

            Log.i("SQL SEARCH", "sql: " + queryBuilder.prepareStatementString());

            ret.addAll(model.query(queryBuilder.prepare()));
            return ret;
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Filters by the same bounding box and name patterns, always caps the result at 100 rows and
     * loads all columns. With both lat and lon given, it orders by squared distance to that point.
     * Otherwise ATMs with more machines come first, and ties are sorted by name.
     */
    public static List<ILocationObject> search(final Double[] bbox, final String query, final Double lat, final Double lon) {
        final List<ILocationObject> ret = new ArrayList<ILocationObject>();
        try {
            final MAtm atm = new MAtm();
            final QueryBuilder<MAtm, Integer> queryBuilder = atm.queryBuilder();
            Where<MAtm, Integer> where = null;
            if (bbox != null) {
                where = queryBuilder.where();
                where.and(where.gt("longitude", bbox[3]), where.lt("longitude", bbox[1]), where.gt("latitude", bbox[2]), where.lt("latitude", bbox[0]));
            }
            if (query != null && query.length() > 0) {
                final boolean inBox = where != null;
                if (where == null) {
                    where = queryBuilder.where();
                }
                final SelectArg prefixArg = new SelectArg();
                prefixArg.setValue(query + "%");
                final SelectArg wordArg = new SelectArg();
                wordArg.setValue("% " + query + "%");
                where.or(where.like("name", prefixArg), where.like("name", wordArg));
                if (inBox) {
                    where.and(2);
                }
            }

            if (lat != null && lon != null) {
                queryBuilder.orderByRaw("((" + lat + " - latitude) * (" + lat + " - latitude)) + ((" + lon + " - longitude) * (" + lon + " - longitude)) asc");
            } else {
                queryBuilder.orderByRaw("atmCount DESC, name ASC");
            }
            queryBuilder.limit(100L);
            ret.addAll(atm.query(queryBuilder.prepare()));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    @Override
    protected MAtm getInstance() {
        return this;
    }

    @Override
    public Double getLatitude() {
        return this.latitude;
    }

    @Override
    public Double getLongitude() {
        return this.longitude;
    }

    @Override
    protected Class<MAtm> getModelClass() {
        return MAtm.class;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return this.atmId;
    }

    /**
     * ATMs carry no ranking, so callers receive null.
     */
    @Override
    public Integer getRanking() {
        return null;
    }

    @Override
    public long getSearchEntityType() {
        return cityguideConstants.SEARCH_ENTITY_TYPE_ATM;
    }

    /**
     * For example, an ATM with atmId 12 gets its entity type followed by "_12".
     */
    @Override
    public String getUniqueEntityKey() {
        return this.getSearchEntityType() + "_" + this.getPrimaryKeyValue();
    }
}
