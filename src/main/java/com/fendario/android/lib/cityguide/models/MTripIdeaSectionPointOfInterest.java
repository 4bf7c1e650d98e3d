/*
 * Maps the link rows that place a point of interest at a position inside a trip idea section.
 * saveIfNotExist avoids inserting the same section and point pair twice, and delete removes every
 * link of one section. getPointOfInterests turns a section's links into point-of-interest models
 * in link order, while getPointOfInterestsForAllTripIdeas gathers the points linked from every
 * section.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.builder.CompareToBuilder;

@DatabaseTable(tableName = "TripIdeaSectionsPointOfInterests")
public class MTripIdeaSectionPointOfInterest extends Model<MTripIdeaSectionPointOfInterest, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until save() generates a key, or until saveIfNotExist copies the key of a matching
	 * stored row.
	 */
	@DatabaseField(generatedId = true)
	public int tripIdeaSectionPointOfInterestServerId;

	@DatabaseField
	public Integer tripIdeaSectionId;

	@DatabaseField
	public Integer pointOfInterestServerId;

	@DatabaseField
	public Integer position;

	public MTripIdeaSectionPointOfInterest() {
	}

	public MTripIdeaSectionPointOfInterest(int tripIdeaSectionId, int pointOfInterestServerId, int position) {
		this.tripIdeaSectionId = tripIdeaSectionId;
		this.pointOfInterestServerId = pointOfInterestServerId;
		this.position = position;
	}

	@Override
	protected MTripIdeaSectionPointOfInterest getInstance() {
		return this;
	}

	@Override
	protected Class<MTripIdeaSectionPointOfInterest> getModelClass() {
		return MTripIdeaSectionPointOfInterest.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return tripIdeaSectionPointOfInterestServerId;
	}

	/**
	 * Returns without a query when either id is null. When the pair already exists, this instance
	 * takes the stored key instead of adding a second row, and any exception is printed and
	 * swallowed.
	 */
	public void saveIfNotExist() {
		try {
			// search if already in db
			if (this.tripIdeaSectionId == null) {
				return;
			}
			if (this.pointOfInterestServerId == null) {
				return;
			}

			QueryBuilder<MTripIdeaSectionPointOfInterest, Integer> queryBuilder = queryBuilder();
			Where<MTripIdeaSectionPointOfInterest, Integer> where = queryBuilder.where();

			where.eq("tripIdeaSectionId", tripIdeaSectionId);
			where.and();
			where.eq("pointOfInterestServerId", pointOfInterestServerId);
			MTripIdeaSectionPointOfInterest model = fetchFirst(queryBuilder.prepare());

			if (model != null) {
				// already exists
				tripIdeaSectionPointOfInterestServerId = model.tripIdeaSectionPointOfInterestServerId;
			} else {
				// create
				save();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes every link row of the given section, and does nothing for a null id.
	 */
	public static void delete(Integer tripIdeaSectionId) {
		if (tripIdeaSectionId == null) {
			return;
		}
		try {
			MTripIdeaSectionPointOfInterest typeModel = new MTripIdeaSectionPointOfInterest();
			DeleteBuilder<MTripIdeaSectionPointOfInterest, Integer> deleteBuilder = typeModel.deleteBuilder();
			Where<MTripIdeaSectionPointOfInterest, Integer> where = deleteBuilder.where();
			where.eq("tripIdeaSectionId", tripIdeaSectionId);
			deleteBuilder.setWhere(where);
			typeModel.delete(deleteBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ids are collected in ascending link position, and the fetched points are then sorted by
	 * their index in that list. An empty list comes back when the section has no links or a query
	 * fails.
	 */
	public static List<MPointOfInterest> getPointOfInterests(int tripIdeaSectionId) {
		List<MPointOfInterest> list = new ArrayList<MPointOfInterest>();
		List<MTripIdeaSectionPointOfInterest> poiIds = new ArrayList<MTripIdeaSectionPointOfInterest>();
		List<Integer> ids = new ArrayList<Integer>();
		try {
			MTripIdeaSectionPointOfInterest typeModel = new MTripIdeaSectionPointOfInterest();
			QueryBuilder<MTripIdeaSectionPointOfInterest, Integer> queryBuilder = typeModel.queryBuilder();
			Where<MTripIdeaSectionPointOfInterest, Integer> where = queryBuilder.where();
			where.eq("tripIdeaSectionId", tripIdeaSectionId);
			queryBuilder.orderBy("position", true);
			poiIds = typeModel.fetchAll(queryBuilder.prepare());

			if (poiIds != null && poiIds.size() > 0) {
				// get ids
				for (MTripIdeaSectionPointOfInterest poiId : poiIds) {
					ids.add(poiId.pointOfInterestServerId);
				}

				// fetch point of interest for each
				list = MPointOfInterest.getPointOfInterests(ids);
				// restore the section order of the fetched points of interest
				Collections.sort(list, new Comparator<MPointOfInterest>() {
					@Override
					public int compare(MPointOfInterest lhs, MPointOfInterest rhs) {
						// indexOf gives the link order of each point, so with ids [7, 3, 9] point
						// 3 has index 1. Fetched points [9, 7, 3] then sort to [7, 3, 9]. An index
						// of 0 is put ahead of any positive index, and every other pair is ordered
						// by CompareToBuilder.reflectionCompare on the two indexes.
						int lhsIndex = ids.indexOf(lhs.pointOfInterestServerId);
						int rhsIndex = ids.indexOf(rhs.pointOfInterestServerId);
						// the entry at position 0 always comes first
						if (lhsIndex == 0 && rhsIndex > 0) {
							return -1;
						}
						if (rhsIndex == 0 && lhsIndex > 0) {
							return 1;
						}
						return CompareToBuilder.reflectionCompare(lhsIndex, rhsIndex);
					}
				});
				// Runs on the list after it has been sorted, so the point types are loaded for the
				// final order.
				MPointOfInterest.fetchPOIType(list);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
	}

	/**
	 * Collects the pointOfInterestServerId of every stored link row, across all sections, and
	 * resolves them together. The list is empty when there are no links or the fetch fails.
	 */
	public static List<MPointOfInterest> getPointOfInterestsForAllTripIdeas() {
		List<MPointOfInterest> list = new ArrayList<MPointOfInterest>();

		try {
			List<Integer> ids = new ArrayList<Integer>();

			MTripIdeaSectionPointOfInterest model = new MTripIdeaSectionPointOfInterest();
			List<MTripIdeaSectionPointOfInterest> listTripIdeaSectionPointOfInterest = model.fetchAll();
			for (MTripIdeaSectionPointOfInterest m : listTripIdeaSectionPointOfInterest) {
				ids.add(m.pointOfInterestServerId);
			}

			// fetch point of interest for each
			if (ids.size() > 0) {
				list = MPointOfInterest.getPointOfInterests(ids);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		}
	}
}
