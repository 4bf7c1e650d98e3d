/*
 * Stores a place's postal details (display name, geoname, street, city, region, country and a full
 * address line) in the LocationDetails table. It is filled from the service's Location object and
 * loaded by local id through the inherited generic lookup.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Location;

import java.io.Serializable;

@DatabaseTable(tableName = "LocationDetails")
public class MLocationDetail extends Model<MLocationDetail, Integer> implements Serializable {

    private static final long serialVersionUID = 8810132859796182583L;

    @DatabaseField(generatedId = true)
    public int locationDetailId;

    @DatabaseField
    public String displayName;

    @DatabaseField
    public String geoname;

    @DatabaseField
    public String street;

    @DatabaseField
    public String city;

    @DatabaseField
    public String region;

    @DatabaseField
    public String country;

    @DatabaseField
    public String address;

    public MLocationDetail() {
        super();
    }

    /**
     * Copies each text field from the service object unchanged, including nulls; the local id is
     * assigned by the database when the row is inserted.
     */
    public MLocationDetail(Location location) {
        super();
        city = location.city;
        country = location.country;
        displayName = location.displayName;
        geoname = location.geoname;
        region = location.region;
        street = location.street;
        address = location.address;
    }

    @Override
    protected MLocationDetail getInstance() {
        return this;
    }

    @Override
    public Integer getPrimaryKeyValue() {
        return locationDetailId;
    }

    @Override
    protected Class<MLocationDetail> getModelClass() {
        return MLocationDetail.class;
    }

    /**
     * Delegates to the base class lookup with this model's class and the local generated key.
     */
    public static MLocationDetail getById(int locationDetailId) {
        return getById(MLocationDetail.class, locationDetailId);
    }
}
