/*
 * Stores the review-count breakdown of a rating in the "RatingHistograms" table through ORMLite,
 * one count per rating level from excellent to terrible. A server histogram is copied in by the
 * converting constructor, and getById reads one back.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TARatingHistogram;

@DatabaseTable(tableName = "RatingHistograms")
public class MRatingHistogram extends Model<MRatingHistogram, Integer> {
	private static final long serialVersionUID = 1L;

	public static MRatingHistogram getById(int ratingHistogramId) {
		return getById(MRatingHistogram.class, ratingHistogramId);
	}

	/**
	 * generatedId lets the database assign the key on insert. The server histogram carries no id,
	 * so this field is 0 until the row is saved.
	 */
	@DatabaseField(generatedId = true)
	public int ratingHistogramId;

	/**
	 * The counts are Integer, so a column can hold null as well as 0.
	 */
	@DatabaseField
	public Integer numExcellent;

	@DatabaseField
	public Integer numVeryGood;

	@DatabaseField
	public Integer numAverage;

	@DatabaseField
	public Integer numPoor;

	@DatabaseField
	public Integer numTerrible;

	public MRatingHistogram() {
		super();
	}

	/**
	 * Copies the five counts and leaves the id for the database to assign.
	 */
	public MRatingHistogram(TARatingHistogram taRatingHistogram) {
		super();
		numExcellent = taRatingHistogram.numExcellent;
		numVeryGood = taRatingHistogram.numVeryGood;
		numAverage = taRatingHistogram.numAverage;
		numPoor = taRatingHistogram.numPoor;
		numTerrible = taRatingHistogram.numTerrible;
	}

	@Override
	protected MRatingHistogram getInstance() {
		return this;
	}

	@Override
	protected Class<MRatingHistogram> getModelClass() {
		return MRatingHistogram.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return ratingHistogramId;
	}
}
