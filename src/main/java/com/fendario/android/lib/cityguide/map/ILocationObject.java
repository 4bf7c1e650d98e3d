package com.fendario.android.lib.cityguide.map;

/**
 * A thing with a place on the map: points of interest, custom places, transit stops, ATMs, tours,
 * trip ideas and the user's own mark. Lists, the map and the home base all hold them by this type.
 */
public interface ILocationObject {
	/** Latitude in degrees, or null when unknown. */
	public Double getLatitude();

	/** Longitude in degrees, or null when unknown. */
	public Double getLongitude();

	/** Local primary key of the row. */
	public Integer getPrimaryKeyValue();

	/** Ranking in the city, or null when unranked. */
	public Integer getRanking();

	/** Search entity type mask, e.g. 2097152 for an ATM. */
	public long getSearchEntityType();

	/** Key unique across entity types: search entity type, "_", primary key. */
	public String getUniqueEntityKey();
}
