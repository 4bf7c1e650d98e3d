/*
 * Holds one track in its encoded form (points, levels, zoom factor, elevation and time) in
 * "EncodedTracks", copied from a server EncodedTrack and read back by the id the database
 * generates.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.EncodedTrack;

/**
 * MEncodedTrack Model
 *
 */
@DatabaseTable(tableName = "EncodedTracks")
public class MEncodedTrack extends Model<MEncodedTrack, Integer>{
	// MEncodedTrack's attributes
	@DatabaseField(generatedId=true)
	public int encodedTrackId;
	@DatabaseField
	public Integer zoomFactor;
	@DatabaseField
	public Integer numLevels;
	@DatabaseField
	public String encodedLevels;
	@DatabaseField
	public String encodedPoints;
	@DatabaseField
	public String elevationAndTime;
	
	// Constants
	private static final long serialVersionUID = 1L;

	// Constructor
	public MEncodedTrack() {
		
	}
	
	/**
	 * Copies the five track fields as they are. encodedTrackId stays 0 until the row is inserted,
	 * and a null argument throws NullPointerException.
	 */
	public MEncodedTrack(EncodedTrack encodedTrack) {
		this.zoomFactor = encodedTrack.zoomFactor;
		this.numLevels = encodedTrack.numLevels;
		this.encodedLevels = encodedTrack.encodedLevels;
		this.encodedPoints = encodedTrack.encodedPoints;
		this.elevationAndTime = encodedTrack.elevationAndTime;
	}
	
	/**
	 * Get MEncodedTrack by id
	 */
	public static MEncodedTrack getById(int id){
		// Delegates to Model's generic lookup, reading from the "EncodedTracks" table.
		return getById(MEncodedTrack.class, id);
	}

	/**
	 * Get MEncodedTrack's ClassType
	 */
	@Override
	protected Class<MEncodedTrack> getModelClass() {
		return MEncodedTrack.class;
	}
	

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MEncodedTrack getInstance() {
		return this;
	}

	/**
	 * Returns 0 for a track that has not been saved yet.
	 */
	@Override
	public Integer getPrimaryKeyValue() {
		return this.encodedTrackId;
		
	}
}
