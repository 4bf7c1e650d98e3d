/*
 * Links amenities to points of interest in the "PointOfInterestsAmenities" table, one row per
 * (amenityId, pointOfInterestServerId) pair. saveHotelAmenityIfNotExist inserts a pair only when
 * the table does not already hold it.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

/**
 * MHotelAmenity Model
 *
 * "PointOfInterestsAmenities" is the mapping table between amenities and POIs
 */
@DatabaseTable(tableName = "PointOfInterestsAmenities")
public class MHotelAmenity extends Model<MHotelAmenity, Integer>{
	// MHotelAmenity's attributes
	@DatabaseField(generatedId=true)
	public int pointOfInterestAmenityId;
	@DatabaseField
	public Integer amenityId;
	@DatabaseField
	public Integer pointOfInterestServerId;
	
	// Constants
	private static final long serialVersionUID = 1L;

	// Constructor
	public MHotelAmenity() {
		super();
	}

	/**
	 * Get MHotelAmenity's ClassType
	 */
	@Override
	protected Class<MHotelAmenity> getModelClass() {
		return MHotelAmenity.class;
	}
	

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MHotelAmenity getInstance() {
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return this.pointOfInterestAmenityId;
		
	}

	/**
	 * Queries for a row with both the same amenityId and the same pointOfInterestServerId. With
	 * none, it inserts this one. With one, it only adopts that row's id, so nothing is written.
	 * Errors are printed and swallowed.
	 */
	public void saveHotelAmenityIfNotExist(){
		try {
			QueryBuilder<MHotelAmenity, Integer> qb = this.queryBuilder();
			Where<MHotelAmenity, Integer> wh = qb.where();
			wh.and(wh.eq("amenityId", this.amenityId),
					wh.eq("pointOfInterestServerId", this.pointOfInterestServerId));
			qb.setWhere(wh);
			MHotelAmenity mHotelAmenity = this.fetchFirst(qb.prepare());
			if (mHotelAmenity == null) {
				this.save();
			} else {
				//this will update instead of create new row
				this.pointOfInterestAmenityId = mHotelAmenity.pointOfInterestAmenityId;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	}
}
