/*
 * Maps the sections of a trip idea, each with a position that gives its order within the idea. A
 * section built from a TATripIdeaSection also creates one link row per non-null location id,
 * numbered by its order. saveAll writes the section and then its links, and fetchPointOfInterests
 * resolves those links into point-of-interest models.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TATripIdeaSection;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "TripIdeaSections")
public class MTripIdeaSection extends Model<MTripIdeaSection, Integer> {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	public int tripIdeaSectionId;
	
	@DatabaseField
	public String title;

	@DatabaseField
	public Integer tripIdeaId;

	@DatabaseField
	public Integer position;

	/**
	 * Both lists are created in init, which every constructor calls.
	 */
	public List<MTripIdeaSectionPointOfInterest> mTripIdeaSectionPointOfInterest; // loaded
	public List<MPointOfInterest> mPointOfInterests; // loaded

	public MTripIdeaSection() {
		init();
	}

	public MTripIdeaSection(TATripIdeaSection tatripIdeaSection, int tripIdeaId, int position) {
		init();

		this.tripIdeaSectionId = tatripIdeaSection.objId;
		this.title = tatripIdeaSection.title;
		this.tripIdeaId = tripIdeaId;
		this.position = position;

		// The counter only advances for non-null ids, so positions stay contiguous. For example,
		// locationIds [5, null, 9] gives positions 0 and 1.
		int positionTripIdeaSectionPointOfInterest = 0;
		for (Integer pointOfInterestServerId : tatripIdeaSection.locationIds) {
			if (pointOfInterestServerId == null) {
				continue;
			}
			MTripIdeaSectionPointOfInterest m = new MTripIdeaSectionPointOfInterest(tripIdeaSectionId, pointOfInterestServerId, positionTripIdeaSectionPointOfInterest);
			mTripIdeaSectionPointOfInterest.add(m);
			positionTripIdeaSectionPointOfInterest++;
		}
	}

	private void init() {
		mPointOfInterests = new ArrayList<MPointOfInterest>();
		mTripIdeaSectionPointOfInterest = new ArrayList<MTripIdeaSectionPointOfInterest>();
	}

	@Override
	protected MTripIdeaSection getInstance() {
		return this;
	}

	@Override
	protected Class<MTripIdeaSection> getModelClass() {
		return MTripIdeaSection.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return tripIdeaSectionId;
	}

	/**
	 * Returns the sections sorted by ascending position. A null id, or any exception, gives an
	 * empty list instead.
	 */
	public static List<MTripIdeaSection> getTripIdeaSections(Integer tripIdeaId) {
		List<MTripIdeaSection> tripIdeaSectionList = new ArrayList<MTripIdeaSection>();
		if (tripIdeaId == null) {
			return tripIdeaSectionList;
		}

		try {
			MTripIdeaSection typeModel = new MTripIdeaSection();
			QueryBuilder<MTripIdeaSection, Integer> queryBuilder = typeModel.queryBuilder();
			Where<MTripIdeaSection, Integer> where = queryBuilder.where();
			where.eq("tripIdeaId", tripIdeaId);
			queryBuilder.orderBy("position", true);
			tripIdeaSectionList = typeModel.fetchAll(queryBuilder.prepare());
			return tripIdeaSectionList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tripIdeaSectionList;
	}

	/**
	 * The section row is saved before its links, and saveIfNotExist skips any link whose section
	 * and point pair is already stored.
	 */
	public void saveAll() {
		save();

		for (MTripIdeaSectionPointOfInterest m : mTripIdeaSectionPointOfInterest) {
			m.saveIfNotExist();
		}
	}

	public void fetchPointOfInterests() {
		mPointOfInterests = MTripIdeaSectionPointOfInterest.getPointOfInterests(tripIdeaSectionId);
	}

}
