/*
 * Stores rows that link a transit line to a transit stop through ORMLite, keyed by a generated id,
 * and can insert a link only when the same line and stop pair is not already stored.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "TransitStopsLines")
public class MTransitStopLine extends Model<MTransitStopLine, Integer> {

	private static final long serialVersionUID = 1L;

	@Override
	protected MTransitStopLine getInstance() {
		return this;
	}

	@Override
	protected Class<MTransitStopLine> getModelClass() {
		return MTransitStopLine.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return stopLineId;
	}

	@DatabaseField(generatedId = true)
	public int stopLineId;

	@DatabaseField()
	public Integer lineId;

	@DatabaseField()
	public Integer stopId;

	/**
	 * Runs one query for an existing row with equal lineId and stopId, and calls save() only when
	 * fetchFirst finds none. It returns true only when a row was inserted, and false when the pair
	 * already exists or a SQLException is caught and printed.
	 */
	public boolean saveIfNotExists() {
		try {
			QueryBuilder<MTransitStopLine, Integer> queryBuilder = queryBuilder();
			Where<MTransitStopLine, Integer> where = queryBuilder.where();
			where.and(where.eq("lineId", this.lineId), where.eq("stopId", this.stopId));
			MTransitStopLine model = fetchFirst(queryBuilder.prepare());
			if (model == null) {
				save();
				return true;
			}
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
