/*
 * Stores one geographic point (latitude, longitude, optional elevation and timestamp) in
 * "Coordinates", built from a server Coordinate when one is given.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Coordinate;

/**
 * MCoordinate Model
 *
 */
@DatabaseTable(tableName = "Coordinates")
public class MCoordinate extends Model<MCoordinate, Integer> {
	// MCoordinate's attributes
	@DatabaseField(generatedId=true)
	public int coordinateId;
	
	@DatabaseField
	public double latitude;
	@DatabaseField
	public double longitude;
	/**
	 * Boxed so it can be null; the Coordinate constructor never sets it or timestamp.
	 */
	@DatabaseField
	public Double elevation;
	@DatabaseField
	public Integer timestamp;
	
	// Constants
	private static final long serialVersionUID = 1L;

	// Constructor
	public MCoordinate() {
		
	}
	
	public MCoordinate(Coordinate coordinate) {
		// A null Coordinate leaves latitude and longitude at 0.0 instead of throwing.
		if(coordinate == null) return;
		
		latitude = coordinate.latitude;
		longitude = coordinate.longitude;
	}
	
	@Override
	protected Class<MCoordinate> getModelClass() {
		return MCoordinate.class;
	}
	
	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MCoordinate getInstance() {
		return this;
	}
	
	@Override
	public Integer getPrimaryKeyValue() {
		return coordinateId;
	}

}
