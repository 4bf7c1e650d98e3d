/*
 * Maps trip idea rows and builds them, together with their overview picture and ordered sections,
 * from a TATripIdea server object. saveAll stores the picture first, then each section and its
 * point-of-interest links, then the trip idea row itself. fetchPictureOverview and
 * fetchTripIdeaSections fill the non-column fields again for rows read back from the database. The
 * class also serves as an ILocationObject for the map, ranked by position and without coordinates.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TATripIdea;
import com.fendario.android.lib.cityguide.services.thrift.gen.TATripIdeaSection;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "TripIdeas")
public class MTripIdea extends Model<MTripIdea, Integer> implements ILocationObject {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	public int tripIdeaId;
	
	@DatabaseField
	public String title;
	
	@DatabaseField
	public String overview;
	
	@DatabaseField
	public Integer position;

	@DatabaseField
	public Integer mediaId; // PictureMedia

	/**
	 * Both constructors call init, so this list is never null right after construction.
	 */
	public List<MTripIdeaSection> mTripIdeaSections; // loaded from trip idea
	public MMedia mPictureOverview; // loaded from trip idea

	public MTripIdea() {
		init();
	}

	/**
	 * The caller supplies position, while each section gets its zero-based index in t.sections as
	 * its own position.
	 */
	public MTripIdea(TATripIdea t, int position) {
		init();

		tripIdeaId = t.objId;
		title = t.title;
		overview = t.overview;
		this.position = position;

		// No picture is created when photoUrl is null or empty. When only thumbnailUrl is missing,
		// the photo URL serves both sizes, so photoUrl "a" with an empty thumbnail sets small and
		// large to "a".
		if (t.photoUrl != null && t.photoUrl.length() > 0) {
			mPictureOverview = new MPicture();
			mPictureOverview.largePicture = t.photoUrl;
			if (t.thumbnailUrl != null && t.thumbnailUrl.length() > 0) {
				mPictureOverview.smallPicture = t.thumbnailUrl;
			} else {
				mPictureOverview.smallPicture = t.photoUrl;
			}
		}

		int p = 0;
		for (TATripIdeaSection section : t.sections) {
			MTripIdeaSection ms = new MTripIdeaSection(section, tripIdeaId, p);
			mTripIdeaSections.add(ms);
			p++;
		}
	}

	private void init() {
		mTripIdeaSections = new ArrayList<MTripIdeaSection>();
	}

	@Override
	protected MTripIdea getInstance() {
		return this;
	}

	@Override
	protected Class<MTripIdea> getModelClass() {
		return MTripIdea.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return tripIdeaId;
	}

	public static MTripIdea getById(int tripIdeaId) {
		return Model.getById(MTripIdea.class, tripIdeaId);
	}

	/**
	 * Loads the pictures for a whole list with one IN query on the trip idea ids, using the same
	 * entity-type value 6 that saveAll passes when saving a picture. A trip idea with no matching
	 * media keeps its current mPictureOverview, and any exception is printed and swallowed, which
	 * leaves all the ideas unchanged.
	 */
	public static void fetchPictureOverview(List<MTripIdea> tripIdeas) {
		List<Integer> ids = new ArrayList<Integer>();
		List<MMedia> media = new ArrayList<MMedia>();
		for (MTripIdea tripIdea : tripIdeas) {
			ids.add(tripIdea.tripIdeaId);
		}
		try {
			MMedia typeModel = new MMedia();
			QueryBuilder<MMedia, Integer> queryBuilder = typeModel.queryBuilder();
			Where<MMedia, Integer> where = queryBuilder.where();
			where.and(where.eq("entityType", (short) 6), where.eq("mediaType", MediaType.PICTURE.getValue()), where.in("entityTypeId", ids));
			media = typeModel.fetchAll(queryBuilder.prepare());

			for (MTripIdea tripIdea : tripIdeas) {
				for (MMedia mMedia : media) {
					if (mMedia.entityTypeId == tripIdea.tripIdeaId) {
						tripIdea.mPictureOverview = mMedia;
						// The break right after the removal ends the for-each over media.
						// Continuing to iterate the modified ArrayList would throw
						// ConcurrentModificationException.
						media.remove(mMedia); // small optim
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void fetchTripIdeaSections() {
		this.mTripIdeaSections = MTripIdeaSection.getTripIdeaSections(tripIdeaId);
	}

	/**
	 * The order matters here, because the picture has to be saved before mediaId is read, and
	 * mediaId has to be set before save() writes this row.
	 */
	public void saveAll() {
		// save overview picture
		if (mPictureOverview != null) {
			mPictureOverview.save(6, tripIdeaId);
			// Reads the media key only after save(6, tripIdeaId) has run, so that the stored row
			// can refer to the saved picture.
			mediaId = mPictureOverview.mediaId;
		}

		// save TripIdeaSection and TripIdeaSectionPOI
		for (MTripIdeaSection section : mTripIdeaSections) {
			section.saveAll();
		}

		// save TatripIdea;
		save();
	}

	/**
	 * ILocationObject methods (used by Map)
	 */
	@Override
	public Double getLatitude() {
		// Trip ideas have no coordinates, so both latitude and longitude are null.
		return null;
	}

	@Override
	public Double getLongitude() {
		return null;
	}

	@Override
	public Integer getRanking() {
		return position;
	}

	@Override
	public long getSearchEntityType() {
		return cityguideConstants.SEARCH_ENTITY_TYPE_TRIP_IDEA;
	}

	@Override
	public String getUniqueEntityKey() {
		// Joins the search entity type and the primary key with an underscore, so id 42 gives
		// SEARCH_ENTITY_TYPE_TRIP_IDEA + "_42".
		return getSearchEntityType() + "_" + getPrimaryKeyValue();
	}

}
