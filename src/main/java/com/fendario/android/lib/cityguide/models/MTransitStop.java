/*
 * Models a transit stop from the TransitStops table and exposes it as an ILocationObject for map
 * and search results. A stop's lines come through the TransitStopsLines join table and
 * fetchTransitLines, which builds partial line objects. Bookmarked stops are found by joining
 * Bookmarks with entity type 3. The filter-based search assembles raw SQL from an optional
 * bounding box, a name match, an order by squared distance or by name, and an optional limit.
 */
package com.fendario.android.lib.cityguide.models;

import android.graphics.Bitmap;
import android.location.Location;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.TransitStop;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

// A public transport station
@DatabaseTable(tableName = "TransitStops")
public class MTransitStop extends Model<MTransitStop, Integer> implements ILocationObject, Serializable {
	private static final long serialVersionUID = -4536821663089153883L;
	
	@DatabaseField(id = true)
    public int stopId;
	
	@DatabaseField
    public String name;
	
	@DatabaseField
    public String localName;
	
	@DatabaseField
    public Double latitude, longitude;
	
	/**
	 * Filled only by fetchTransitLines, which appends without clearing, so a second call adds the
	 * lines again.
	 */
	public List<MTransitLine> mTransitLines;
	
	public int mMoreLinesCount;
	
	public transient Bitmap mLinesImage;
	
	/**
	 * Set to true only by getSavedStations and fetchBookmark; nothing here resets it to false.
	 */
	public boolean mIsBookmarked;
	
	static public MTransitStop getById(int id){
		return Model.getById(MTransitStop.class, id);
	}
	
	/**
	 * Returns an empty list when the query fails.
	 */
	static public List<MTransitStop> getTransitStops(List<Integer> ids) {
		List<MTransitStop> ret = new ArrayList<MTransitStop>();

		try {
			MTransitStop dummy = new MTransitStop();
			QueryBuilder<MTransitStop, Integer> qb = dummy.queryBuilder();
			qb.where().in("stopId", ids);

			ret = dummy.fetchAll(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public MTransitStop(){
		init();
	}

	/**
	 * The server stop's coordinate is read without a null check, so it must be present.
	 */
	public MTransitStop(TransitStop transitStop){
		init();
		
		this.stopId  	 = transitStop.objId;
		this.name		 = transitStop.name;

		this.latitude	 = transitStop.coordinate.getLatitude();
		this.longitude	 = transitStop.coordinate.getLongitude();
		
		this.localName 	 = transitStop.localName;
	}
	
	private void init(){
		mTransitLines	= new ArrayList<MTransitLine>();
	}
	
	@Override
	protected Class<MTransitStop> getModelClass(){
		return MTransitStop.class;
	}
	
	@Override
	protected MTransitStop getInstance(){
		return this;
	}
	
	@Override
	public Integer getPrimaryKeyValue(){
		return stopId;
	}
	
	/**
	 * Returns true only when this stop was newly saved; false means it already existed or the
	 * lookup failed.
	 */
	public boolean saveIfNotExists(){
		try{
			QueryBuilder<MTransitStop, Integer> qb = this.queryBuilder();
			Where<MTransitStop, Integer> where = qb.where();
			where.eq("stopId", this.stopId);
		
			MTransitStop stop = this.fetchFirst(qb.prepare());
			if(stop == null){
				this.save();
				return true;
			}
		} catch(SQLException e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The DataType array and the cast order below must match the five selected columns exactly.
	 * Only id, names, color and icon are loaded; iconUrl, operator and type stay unset. A null
	 * icon leaves the field as it is.
	 */
	public void fetchTransitLines(){
		try{
			MTransitStop model = new MTransitStop();
			String queryString  = "SELECT t.lineId, t.name, t.localName, t.color, t.icon ";
				   queryString += " FROM TransitLines AS t";
				   queryString += " INNER JOIN TransitStopsLines ON (TransitStopsLines.lineId=t.lineId AND TransitStopsLines.stopId = " + stopId + ")";
					
			GenericRawResults<Object[]> rawResults = model.queryRaw(queryString,
															new DataType[] {DataType.INTEGER, DataType.STRING, DataType.STRING, DataType.STRING, DataType.BYTE_ARRAY}
										                  );

			List<Object[]> resultsList = rawResults.getResults();
			
			for (Object[] resultArray : resultsList) {
				MTransitLine tl = new MTransitLine();
				int i = 0;
			
				tl.lineId		= (Integer) resultArray[i++];
				tl.name			= (String) resultArray[i++];
				tl.localName	= (String) resultArray[i++];
				tl.color		= (String) resultArray[i++];
				byte[] iconArray =	(byte[]) resultArray[i++];
				
				if(iconArray != null){
					tl.icon =iconArray;
				}
				mTransitLines.add(tl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each bookmarked stop triggers one more query to load its lines, and every result is flagged
	 * as bookmarked. The finally block closes the raw results even after a failure and ignores any
	 * error from closing.
	 */
	public static List<ILocationObject> getSavedStations(){
		List<ILocationObject> result = new ArrayList<ILocationObject>();
		GenericRawResults<Object[]> rawResults = null;
		
		try{
			String query = "SELECT t.stopId, t.name, t.latitude, t.longitude, t.localName ";
				  query += " FROM TransitStops AS t";
				  query += " INNER JOIN Bookmarks ON (Bookmarks.bookmarkEntityTypeId=t.stopId AND Bookmarks.bookmarkEntityType = 3) ";
			
			MTransitStop model = new MTransitStop();
			
			rawResults = model.queryRaw(query,
						new DataType[] {DataType.INTEGER, DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
										DataType.STRING});
			
			Iterator<Object[]> iter = rawResults.getResults().iterator();
			while (iter.hasNext()) {
            	Object[] resultArray = iter.next();
            	int i = 0;
            	
            	MTransitStop stop = new MTransitStop();
            	stop.stopId 	= (Integer) resultArray[i++];
            	stop.name	 	= (String)  resultArray[i++];
            	stop.latitude 	= (Double)  resultArray[i++];
            	stop.longitude 	= (Double)  resultArray[i++];
            	stop.localName 	= (String)  resultArray[i++];
            	stop.fetchTransitLines();
            	
            	stop.mIsBookmarked = true;
            	result.add(stop);
            }
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try{
				if(rawResults != null){
					rawResults.close();
				}
			} catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Judging by its comparisons, locationOfInterest holds [max latitude, max longitude, min
	 * latitude, min longitude], with strict bounds. When a box is given, no ordering is added.
	 * When filter.lat and filter.lon are both 0, the user's last location, if inside the city, is
	 * written back into the filter and used for ordering; otherwise the order is by name. If only
	 * one of them is 0, no ordering is applied.
	 */
	public static List<ILocationObject> search(SearchFilterIO filter, boolean fetchTransitLines, int limit, Double[] locationOfInterest){
		List<ILocationObject> result = new ArrayList<ILocationObject>();
		GenericRawResults<Object[]> rawResults = null;
		
		try{
			List<String> where = new ArrayList<String>();
			
			// Order by
			String orderBy = new String();
			
			// Bounding box is absolute
			if(locationOfInterest != null){
				StringBuilder sb = new StringBuilder();
            	sb.append("(t.longitude > ").append(locationOfInterest[3]).append(" AND t.longitude < ").append(locationOfInterest[1]);
            	sb.append(" AND t.latitude > ").append(locationOfInterest[2]).append(" AND t.latitude < ").append(locationOfInterest[0]);
            	sb.append(")");
            	
            	where.add(sb.toString());
			} else if(filter.lat == 0.0 && filter.lon == 0.0){
				if(CityLocationHelper.isUserLocationInCity()){
                	Location lastKnownLocation = CGContext.getInstance().mLocationListener.getLastKnownLocation();
                		if(lastKnownLocation != null){
                			// Order by distance
                			filter.lat = lastKnownLocation.getLatitude();
                			filter.lon = lastKnownLocation.getLongitude();
		            	StringBuilder sb = new StringBuilder();
		            	// Orders by squared degree distance; no square root is needed because only
		            	// the order matters. For example, from (48.0, 2.0) a stop at (48.1, 2.2)
		            	// scores 0.01 + 0.04 = 0.05.
		            	sb.append("((").append(filter.lat).append(" - t.latitude) * (").append(filter.lat).append(" - t.latitude)) ");
		            	sb.append("+ ((").append(filter.lon).append(" - t.longitude) * (").append(filter.lon).append(" - t.longitude)) asc");
		            	
		            	orderBy += sb.toString();
                		}
                } else {
                	// Or order alphabetically
            		orderBy += " t.name asc";
                }
            } else if(filter.lat != 0.0 && filter.lon != 0.0){
            	// Order by distance
            	StringBuilder sb = new StringBuilder();
            	sb.append("((").append(filter.lat).append(" - t.latitude) * (").append(filter.lat).append(" - t.latitude)) ");
            	sb.append("+ ((").append(filter.lon).append(" - t.longitude) * (").append(filter.lon).append(" - t.longitude)) asc");
            	
            	orderBy += sb.toString();
            }
			
			// Where
			if(filter.isSetText() && filter.text.length() > 0){
				String s = new String();
					   s += "(";
					   s += "t.name LIKE '" + StringEscapeUtils.escapeSql(filter.text) + "%' OR t.name LIKE '% " + StringEscapeUtils.escapeSql(filter.text) +"%'";
					   s += ")";		
				where.add(s);
			}
			
			String query = "SELECT t.stopId, t.name, t.latitude, t.longitude, t.localName ";
				  query += " FROM TransitStops AS t";

			// Joins the conditions with AND; "and" is added only between entries, never after the
			// last one.
			if(where.size() > 0){
				query += " WHERE ";
				int i = 0;
				
				for (String cond : where) {
					query += cond;
					if(i + 1 < where.size()){
						query += " AND ";
					}
					i++;
				}
			}
			
			// Order by
			if(orderBy.length() > 0){
				query += " ORDER BY " + orderBy;
			}
			
			// Limit
			if(limit != 0){
				query += " LIMIT " + limit;
			}
			
			MTransitStop model = new MTransitStop();
			rawResults = model.queryRaw(query,
						new DataType[] {DataType.INTEGER, DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
										DataType.STRING});
			
			Iterator<Object[]> iter = rawResults.getResults().iterator();
			while (iter.hasNext()) {
            	Object[] resultArray = iter.next();
            	int i = 0;
            	
            	MTransitStop stop = new MTransitStop();
            	stop.stopId 	= (Integer) resultArray[i++];
            	stop.name	 	= (String)  resultArray[i++];
            	stop.latitude 	= (Double)  resultArray[i++];
            	stop.longitude 	= (Double)  resultArray[i++];
            	stop.localName 	= (String)  resultArray[i++];
            	
            	// Loading lines costs one extra query per returned stop, so callers can turn it
            	// off.
            	if(fetchTransitLines){
            		stop.fetchTransitLines();
            	}
            	
            	result.add(stop);
            }
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try{
				if(rawResults != null){
					rawResults.close();
				}
			} catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	 * Only ever sets the flag to true; when no bookmark is found, the previous value stays.
	 */
	public void fetchBookmark(){
		  try {
			MBookmark model = new MBookmark();
			QueryBuilder<MBookmark, Integer> qb = model.queryBuilder();
			
			Where<MBookmark, Integer> where = qb.where();
			where.and(
					where.eq("bookmarkEntityTypeId", Integer.valueOf(this.stopId)),
					where.eq("bookmarkEntityType", Integer.valueOf(3)));
			qb.setWhere(where);
			
			MBookmark result = model.fetchFirst(qb.prepare()); 
			if(result != null){
	            mIsBookmarked = true;
	        }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches names that start with or contain the search text, returns at most limit stops, and
	 * loads the lines of each one. On failure it returns whatever was collected before the
	 * exception.
	 */
	public static List<ILocationObject> search(String search, int limit){
		List<ILocationObject> ret = new ArrayList<ILocationObject>();
		
		try{
			MTransitStop model = new MTransitStop();
			QueryBuilder<MTransitStop, Integer> qb = model.queryBuilder();
			
			Where<MTransitStop, Integer> where = qb.where();
			search = StringEscapeUtils.escapeSql(search);
			where.or(
					where.like("name", search + "%"),
					where.like("name", "%" + search + "%")
					);
			
			qb.limit((long)limit);
			
			List<MTransitStop> result = model.fetchAll(qb.prepare());
			
			for (MTransitStop stop : result) {
				stop.fetchTransitLines();
				ret.add(stop);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Transit stops carry no ranking.
	 */
	@Override
	public Integer getRanking(){
		return null;
	}
	
	@Override
	public Double getLatitude(){
		return latitude;
	}

	@Override
	public Double getLongitude(){
		return longitude;
	}

	@Override
	public long getSearchEntityType(){
		return cityguideConstants.SEARCH_ENTITY_TYPE_TRANSIT;
	}

	/**
	 * Prefixes the stop id with the entity type, for example "<type>_42" for stop 42, so that keys
	 * from different entity types with the same id do not collide.
	 */
	@Override
	public String getUniqueEntityKey(){
		StringBuilder sb = new StringBuilder();
		sb.append(getSearchEntityType());
		sb.append("_");
		sb.append(getPrimaryKeyValue());
		
		return sb.toString();
	}
}
