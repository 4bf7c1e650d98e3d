/*
 * Records each cuisine with a running count of occurrences and a summed popularity index, keyed by
 * the server's cuisine id. saveAndUpdateCountPopIndex merges repeat sightings by name into one
 * row. Static helpers then read cuisines back by popularity or name, or project a list onto its
 * ids or names.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TACuisine;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/*
    Type of foods
 */
@DatabaseTable(tableName = "Cuisines")
public class MCuisine extends Model<MCuisine, Integer> {
	@DatabaseField(id = true)
	public int cuisineId;
	@DatabaseField
	public String name;
	@DatabaseField
	public Integer count; // count the number of occurrences
	@DatabaseField
	public Double totalPopIndex;

	// Constructor
	public MCuisine() {

	}

	/**
	 * count and totalPopIndex start at zero here, but saveAndUpdateCountPopIndex overwrites both
	 * before saving.
	 */
	public MCuisine(TACuisine tcCuisine) {
		this.cuisineId = tcCuisine.objId;
		this.name = tcCuisine.cuisine;
		this.count = 0;
		this.totalPopIndex = 0.0;
	}

	private static final long serialVersionUID = 1L;

	@Override
	protected Class<MCuisine> getModelClass() {
		return MCuisine.class;
	}

	@Override
	protected MCuisine getInstance() {
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return cuisineId;
	}

	/**
	 * Looks up an existing row by name, not by id. With none, it saves count 1 and this popIndex.
	 * With one, it takes that row's id so save updates it, and adds to its totals. For example, a
	 * stored count 2 and total 5.0 with popIndex 1.5 become count 3 and total 6.5. Failures are
	 * printed, not rethrown.
	 */
	public void saveAndUpdateCountPopIndex(double popIndex) {
		try {
			QueryBuilder<MCuisine, Integer> qb = this.queryBuilder();
			qb.where().eq("name", this.name);
			MCuisine mCuisine = this.fetchFirst(qb.prepare());
			
			if (mCuisine == null) {
				this.count = 1;
				this.totalPopIndex = popIndex;
				this.save();
			} else {
				// this will update instead of create new row
				this.cuisineId = mCuisine.cuisineId;
				// update
				this.count = (mCuisine.count + 1);
				this.totalPopIndex = popIndex + mCuisine.totalPopIndex;
				this.save();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Keeps the order of the input; a null list throws NullPointerException.
	 */
	public static List<Integer> getCuisineIds(List<MCuisine> mCuisines){
		List<Integer> ids = new ArrayList<Integer>();
		for ( MCuisine mCui : mCuisines){
			ids.add( mCui.cuisineId);
		}
		return ids;
	}
	
	public static List<String> getCuisineNames(List<MCuisine> mCuisines){
		List<String> names = new ArrayList<String>();
		for ( MCuisine mCui : mCuisines){
			names.add( mCui.name);
		}
		return names;
	}

	public static List<MCuisine> getMostPopularCuisine(int limit) {
		try {
			MCuisine mCuisine = new MCuisine();
			QueryBuilder<MCuisine, Integer> qb = mCuisine.queryBuilder();
			// false means descending, so the highest summed popularity index comes first, cut to
			// limit rows.
			qb.orderBy("totalPopIndex", false);
			qb.limit((long) limit);
			return mCuisine.fetchAll(qb.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<MCuisine>();
	}

	public static List<MCuisine> getAll() {
		try {
			MCuisine mCuisine = new MCuisine();
			QueryBuilder<MCuisine, Integer> qb = mCuisine.queryBuilder();
			qb.orderBy("name", true);
			return mCuisine.fetchAll(qb.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new ArrayList<MCuisine>();
	}

}
