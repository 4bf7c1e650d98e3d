/*
 * Maps one row of the "Neighbourhoods" table through ORMLite: a server-assigned id, a name and the
 * outline polygon as map points. A server neighbourhood object is turned into a row by the
 * converting constructor, which scales each coordinate to integer map units. Static helpers read
 * all rows sorted by name or one row by id, and saveIfNotExist uses the name as the match key so a
 * stored neighbourhood is not inserted twice.
 */
package com.fendario.android.lib.cityguide.models;

import com.android.lib.map.osm.GeoPoint;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Coordinate;
import com.fendario.android.lib.cityguide.services.thrift.gen.Neighborhood;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Neighbourhoods")
public class MNeighbourhood extends Model<MNeighbourhood, Integer> {
	private static final long serialVersionUID = 1L;

	/**
	 * Sorts ascending by name. On SQLException it prints the trace and returns an empty list, so a
	 * caller cannot tell a failure from an empty table.
	 */
	public static List<MNeighbourhood> getAll() {
		try {
			// The throwaway instance is only used to reach the inherited query helpers.
			MNeighbourhood n = new MNeighbourhood();
			QueryBuilder<MNeighbourhood, Integer> queryBuilder = n.queryBuilder();
			queryBuilder.orderBy("name", true);
			PreparedQuery<MNeighbourhood> preparedQuery = queryBuilder.prepare();
			return n.fetchAll(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<MNeighbourhood>();
	}

	public static MNeighbourhood getById(int neighbourhoodId) {
		return getById(MNeighbourhood.class, neighbourhoodId);
	}

	/**
	 * With id = true the key is the server's objId and is not generated by the database.
	 */
	@DatabaseField(id = true)
	public int neighbourhoodId;

	@DatabaseField
	public String name;

	/**
	 * The whole list is stored as one serialized value, so single points cannot be queried in SQL.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public ArrayList<GeoPoint> polygonPoints;

	public MNeighbourhood() {
		super();

		// init gives a new instance an empty point list instead of null.
		init();
	}

	public MNeighbourhood(Neighborhood neighborhood) {
		super();
		init();

		neighbourhoodId = neighborhood.objId;
		name = neighborhood.name;
		// A null polygon leaves the empty list from init.
		if (neighborhood.polygon != null) {
			for (Coordinate point : neighborhood.polygon) {
				// Degrees become integer microdegrees, truncated toward zero: latitude 48.8566
				// gives 48856600 and longitude -2.3522 gives -2352200.
				GeoPoint geoPoint = new GeoPoint((int) (1E6 * point.getLatitude()),
						(int) (1E6 * point.getLongitude()));
				polygonPoints.add(geoPoint);
			}
		}
	}

	private void init() {
		polygonPoints = new ArrayList<GeoPoint>();
	}

	@Override
	protected MNeighbourhood getInstance() {
		return this;
	}

	@Override
	protected Class<MNeighbourhood> getModelClass() {
		return MNeighbourhood.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return neighbourhoodId;
	}

	/**
	 * Saves the entry only if none with the same name exists already;
	 * otherwise takes over the stored id.
	 */
	public void saveIfNotExist() {
		try {
			// The name is bound through a SelectArg, so it goes to the database as a query
			// parameter.
			QueryBuilder<MNeighbourhood, Integer> qb = queryBuilder();
			SelectArg sa = new SelectArg();
			sa.setValue(name);
			qb.where().eq("name", sa);

			MNeighbourhood dbNbh = fetchFirst(qb.prepare());
			if (dbNbh == null) {
				save();
			} else {
				// A match only adopts the stored id. None of this object's other fields are
				// written.
				neighbourhoodId = dbNbh.neighbourhoodId;
			}
		} catch (Exception exception) {
			// A failure is printed and swallowed, and neighbourhoodId keeps whatever value it had.
			exception.printStackTrace();
		}
	}
}
