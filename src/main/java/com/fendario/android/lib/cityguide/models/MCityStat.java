/*
 * Per-city tallies of places by kind (hotels, restaurants, tours, transit lines and so on), stored
 * in "CityStats" under an id the database assigns on insert. The constructor starts every count at
 * zero, and getById loads a stored row through the shared Model lookup.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * MCity Stats Model
 *
 */
@DatabaseTable(tableName = "CityStats")
public class MCityStat extends Model<MCityStat, Integer> {
	// MCity Stats attributes
	@DatabaseField(generatedId=true)
	public int cityStatId;
	
	/**
	 * Each num* column holds a count of one kind of place; none is updated in this class.
	 */
	@DatabaseField
	public long numAtms;
	@DatabaseField
	public long numSpecialtyLodging;
	@DatabaseField
	public long numBnbs;
	@DatabaseField
	public long numRestaurants = 0;
	@DatabaseField
	public long numHotels;
	@DatabaseField
	public long numAttractions;
	@DatabaseField
	public long numNightlife;
	@DatabaseField
	public long numBookableGuidedTours;
	@DatabaseField
	public long numGuidedTours;
	@DatabaseField
	public long numSelfGuidedTours;
	@DatabaseField
	public long numTransitLines;
	@DatabaseField
	public long numNeighbourhoods;
	@DatabaseField
	public long numTripIdeas;
	
	
	

	/**
	 * Constants
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public MCityStat() {
		// init aggregate data
		numHotels = 0;
		// Java already zero-fills long fields, so these assignments, like the initializer on
		// numRestaurants, only make the starting value explicit.
		numAttractions = 0;
		numSelfGuidedTours = 0;
		numGuidedTours = 0;
		numBookableGuidedTours = 0;
		numTransitLines = 0;
		numNeighbourhoods = 0;
		numTripIdeas = 0;
		numBnbs = 0;
		numSpecialtyLodging = 0;
		numAtms = 0;
		numNightlife = 0;
	}

	/**
	 * Get MCityStat's ClassType
	 */
	@Override
	protected Class<MCityStat> getModelClass() {
		return MCityStat.class;
	}
	
	/**
	 * Get MCityStat by id
	 */
	public static MCityStat getById(int id){
		// Delegates to Model's generic lookup with this class, so the row comes from the
		// "CityStats" table.
		return getById(MCityStat.class, id);
	}

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MCityStat getInstance() {
		return this;
	}
	
	/**
	 * cityStatId is generatedId, so it stays 0 until the row is first inserted.
	 */
	@Override
	public Integer getPrimaryKeyValue() {
		return cityStatId;
	}

}
