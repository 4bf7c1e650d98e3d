package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Hours;

import java.util.ArrayList;
import java.util.List;

/**
 * MHours Model
 *
 */
@DatabaseTable(tableName = "Hours")
public class MHours extends Model<MHours, Integer> {
	// MHours's attributes
	@DatabaseField(generatedId=true)
	public int hourId;
	
	/**
	 * This field joins hours to a point of interest by server id.
	 */
	@DatabaseField
	public int pointOfInterestServerId;
	@DatabaseField
	public int dayOfWeek;
	@DatabaseField
	public int open;
	@DatabaseField
	public int closed;

	// Constants
	private static final long serialVersionUID = 1L;
	
	// Constructor
	public MHours() {
		super();
	}
	
	/**
	 * pointOfInterestServerId is not set here. The caller must assign it before saving, or the row
	 * points at id 0. The server's close value is stored in closed.
	 */
	public MHours(Hours hours) {
		this.dayOfWeek = hours.dayOfWeek;
		this.open = hours.open;
		this.closed = hours.close;
	}
	
	/**
	 * get hours by id from db
	 * @param hourId - the id of the hours record to be got
	 * @return hours - hours record with that id
	 */
	public static MHours getById(int hourId) {
		return Model.getById(MHours.class, hourId);
	}
	
	/**
	 * get hours by poi id
	 * @param pointOfInterestServerId - the id of the poi to be got hours
	 * @return hours associated to pointOfInterestServerId
	 */
	public static List<MHours> getByPointOfInterestServerId(int pointOfInterestServerId) {
		// Returns an empty list when no rows match or the query fails.
		try {
			MHours m = new MHours();
			QueryBuilder<MHours, Integer> qb = m.queryBuilder();
			qb.where().eq("pointOfInterestServerId", pointOfInterestServerId);
			return m.fetchAll(qb.prepare());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<MHours>();
	}
	
	
	/*
	 * Count the number of hours record in DB
	 */
	public static long count() {
		// -1 means the query failed, which is distinct from a table with 0 rows.
		long count = -1;

		try {
			MPointOfInterest mPOI = new MPointOfInterest();
			// The SQL names the Hours table explicitly, so running it through a point-of-interest
			// model does not change what it counts.
			GenericRawResults<String[]> rawResults = mPOI.queryRaw("SELECT COUNT(*) FROM Hours");

			// COUNT(*) returns a single row, and its first column is the total.
			for (String[] s : rawResults) {
				count = new Long(s[0]).longValue();
			}

			rawResults.close();

			return count;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return count;
	}

	/**
	 * Get MHours's ClassType
	 */
	@Override
	protected Class<MHours> getModelClass() {
		return MHours.class;
	}

	/**
	 * Get This Class' Instance
	 */
	@Override
	protected MHours getInstance() {
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return this.hourId;
		
	}
}
