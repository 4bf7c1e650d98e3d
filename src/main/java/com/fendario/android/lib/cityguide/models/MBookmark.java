/*
 * Stores bookmarks of points of interest and tours, each identified by the pair of
 * bookmarkEntityType and bookmarkEntityTypeId. Saving and deleting both match on that pair, and
 * both first write a pending TripAdvisor MShare; saving also writes a Facebook one when
 * mIsFBEnabled is set. getBookmarkList turns the stored bookmarks into POI and tour objects,
 * optionally limited to a bounding box, sorts them by ranking and puts a POI home base first.
 * Errors are printed and swallowed throughout.
 */
package com.fendario.android.lib.cityguide.models;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.HomeBaseHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.Save;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ShareType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TourSave;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.CompareToBuilder;

@DatabaseTable(tableName = "Bookmarks")
public class MBookmark extends Model<MBookmark, Integer> {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	public int bookmarkId;
	@DatabaseField
	public int bookmarkServerId;
	@DatabaseField
	public int bookmarkEntityType; //1->POI, 2->Tour, 3->Photo
	@DatabaseField
	public int bookmarkEntityTypeId; //poiId | tourId
	/**
	 * Not a database column, so it is lost on reload; it must be set before saveAndShareIfNotExist
	 * to add the Facebook share.
	 */
	public boolean mIsFBEnabled = false;

	public MBookmark(){}

	/**
	 * Leaves bookmarkEntityType at 0. saveIfNotExist and delete match on both fields, so unless
	 * the caller sets the type they act on rows of type 0.
	 */
	public MBookmark(int poiId) {
		this.bookmarkEntityTypeId = poiId;
	}
	
	public MBookmark(Save save) {
		this.bookmarkEntityTypeId = save.locationId;
		this.bookmarkEntityType = 1;
	}

	public MBookmark(TourSave tourSave) {
		this.bookmarkEntityTypeId = tourSave.tourId;
		this.bookmarkEntityType = 2;
	}

	public static long countPendingSaves() {
		long count = -1;
		try {
			// Counts pending TripAdvisor share rows whose shareEntityType is 3, 2, 7 or 6;
			// setSharesForAllBookmarks writes 2 for POI saves and 6 for tour saves. The result
			// stays -1 if the query returns no row or fails.
			String selectQuery = "SELECT COUNT(*) FROM Shares WHERE "
					+ "shareType="
					+ (ShareType.TRIPADVISOR).getValue()
					+ " and "
					+ "status = "
					+ (ShareStatusType.PENDING.getValue())
					+ " and "
					+ "shareEntityType in ( "
					+ 3 + "," +
					2 +"," +
					7 +"," +
					6 +	")";

			MPointOfInterest poiModel = new MPointOfInterest();
            // The raw SQL names the Shares table itself; the POI model instance only supplies the
            // queryRaw call that runs it.
            GenericRawResults<String[]> queryRaw = poiModel.queryRaw(selectQuery);
			Iterator<String[]> iterator = queryRaw.iterator();
			if (iterator.hasNext()) {
				String[] resultArray = iterator.next();
				// COUNT(*) arrives as a string in the first column and is parsed to a long.
				count = new Long(resultArray[0]);
				System.out.println("Count = " + count);
			}
			queryRaw.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}



	public static void deleteAll() {
		try {
			MBookmark bookmark = new MBookmark();
			// A delete builder without a where clause removes every bookmark row; share rows are
			// not touched.
			DeleteBuilder<MBookmark, Integer> deleteBuilder = bookmark.deleteBuilder();
			bookmark.delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static MBookmark getByEntityTypeAndTypeId(int entityType,
			int entityTypeId) {

		MBookmark bookmark = null;
		try {
			MBookmark bmInternal = new MBookmark();
			QueryBuilder<MBookmark, Integer> qb = bmInternal.queryBuilder();
			Where<MBookmark, Integer> w = qb.where();
			w.eq("bookmarkEntityTypeId", entityTypeId);
			w.and();
			w.eq("bookmarkEntityType", entityType);
			// Returns the first match, or null when none exists or the query throws.
			bookmark = bmInternal.fetchFirst(qb.prepare());
		}
		catch (java.lang.Exception e) {
			e.printStackTrace();
		}

		return bookmark;
	}


	public static void setSharesForAllBookmarks() {

		// Backfills shares. Each POI bookmark (type 1) without an existing share gets a pending
		// TripAdvisor share of entity type 2, and each tour bookmark (type 2) gets one of type 6;
		// other bookmark types are skipped. Loading happens before the try, so only the
		// per-bookmark work is guarded.
		List<MBookmark> allSaves = (new MBookmark()).fetchAll();

		try {
			for (MBookmark save : allSaves) {
				if (save.bookmarkEntityType == 1
						&& !MShare.checkSharesForMySaves(save.bookmarkEntityTypeId)) {
					MShare share = new MShare();
					share.shareEntityId = save.bookmarkEntityTypeId;
					share.shareEntityType = 2;
					share.shareType = ShareType.TRIPADVISOR.getValue();
					share.status = ShareStatusType.PENDING.getValue();
					share.saveOrUpdateMySavesIfExist();

				} else if (save.bookmarkEntityType == 2
						&& !MShare.checkSharesForTourSaves(save.bookmarkEntityTypeId)) {

					MShare share = new MShare();
					share.shareEntityId = save.bookmarkEntityTypeId;
					share.shareEntityType = 6;
					share.shareType = ShareType.TRIPADVISOR.getValue();
					share.status = ShareStatusType.PENDING.getValue();
					share.saveOrUpdateMySavesIfExist();
				}
			}
		}
		catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * entityType is written to the shares' shareEntityType, not to bookmarkEntityType, which must
	 * already be set. Shares are written before the bookmark row, so a failure inside
	 * saveIfNotExist leaves the pending shares in place.
	 */
	public void saveAndShareIfNotExist(int entityType){
		final MShare tri_share = new MShare();
		tri_share.shareEntityId = this.bookmarkEntityTypeId;
		tri_share.shareEntityType = entityType;
		tri_share.shareType = ShareType.TRIPADVISOR.getValue();
		tri_share.status = ShareStatusType.PENDING.getValue();
		tri_share.saveOrUpdateMySavesIfExist();
		
		if (mIsFBEnabled){
			final MShare fb_share = new MShare();
			fb_share.shareEntityId = this.bookmarkEntityTypeId;
			fb_share.shareEntityType = entityType;
			fb_share.shareType = ShareType.FACEBOOK.getValue();
			fb_share.status = ShareStatusType.PENDING.getValue();
			fb_share.saveOrUpdateMySavesIfExist();
		}
		
		this.saveIfNotExist();
	}

	/**
	 * Deduplicates on the pair of type id and type. An existing match lends its bookmarkId instead
	 * of causing a second insert.
	 */
	public void saveIfNotExist() {
		try {
			QueryBuilder<MBookmark, Integer> qb = queryBuilder();
			Where<MBookmark, Integer> w = qb.where();
			w.eq("bookmarkEntityTypeId", bookmarkEntityTypeId);
			w.and();
			w.eq("bookmarkEntityType", bookmarkEntityType);
			MBookmark bookmark = fetchFirst(qb.prepare());
			if (bookmark == null) {
				save();
			} else {
				bookmarkId = bookmark.bookmarkId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected MBookmark getInstance() {
		return this;
	}

	@Override
	protected Class<MBookmark> getModelClass() {
		return MBookmark.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return bookmarkId;
	}

	public void delete(int entityType) {
		try {
			// Writes the same pending TripAdvisor share that saving does, then removes every
			// bookmark row with this type and type id, not only the one keyed by bookmarkId.
			final MShare delete_share = new MShare();
			delete_share.shareEntityId = this.bookmarkEntityTypeId;
			delete_share.shareEntityType = entityType;
			delete_share.shareType = ShareType.TRIPADVISOR.getValue();
			delete_share.status = ShareStatusType.PENDING.getValue();
			delete_share.saveOrUpdateMySavesIfExist();

			DeleteBuilder<MBookmark, Integer> deleteSaveBuilder = deleteBuilder();
			Where<MBookmark, Integer> w = deleteSaveBuilder.where();
			w.eq("bookmarkEntityTypeId", bookmarkEntityTypeId);
			w.and();
			w.eq("bookmarkEntityType", bookmarkEntityType);
			deleteSaveBuilder.setWhere(w);
			this.delete(deleteSaveBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static List<ILocationObject> getBookmarkList(){
		return getBookmarkList(null);
	}

	/**
	 * boundingBox holds maximum latitude, maximum longitude, minimum latitude and minimum
	 * longitude, in that order, and every bound is compared strictly.
	 */
	public static List<ILocationObject> getBookmarkList(Double[] boundingBox){
		long nowMsec1 = System.currentTimeMillis();

		List<ILocationObject> bookmarkList = new ArrayList<ILocationObject>();
		List<MBookmark> bookmarks = (new MBookmark()).fetchAll();
		ArrayList<String> poiServerId = new ArrayList<String>();
		ArrayList<String> tourServerId = new ArrayList<String>();
		ArrayList<String> photoServerId = new ArrayList<String>();

        try {

			// Splits bookmark ids by entity type into string lists that feed the IN clauses below.
			for (MBookmark m: bookmarks) {
	            if (m.bookmarkEntityType == 1) {
					poiServerId.add(String.valueOf(m.bookmarkEntityTypeId));
				} else if (m.bookmarkEntityType == 2) {
					tourServerId.add(String.valueOf(m.bookmarkEntityTypeId));
				} else if (m.bookmarkEntityType == 3) {
					photoServerId.add(String.valueOf(m.bookmarkEntityTypeId));
				}
	        }

			MPointOfInterest poiModel = new MPointOfInterest();
			QueryBuilder<MPointOfInterest, Integer> poiQb = poiModel.queryBuilder();
			Where <MPointOfInterest, Integer> w = poiQb.where();

			if (boundingBox != null) {
				// Keeps POIs strictly inside the box plus any whose longitude or latitude is
				// exactly 0. Example: box {10, 20, 5, 15} keeps latitude 7, longitude 17, but
				// drops latitude 10.
				w.and(w.in("pointOfInterestServerId", poiServerId),
						w.or(w.and(w.gt("longitude", boundingBox[3]),
								w.lt("longitude", boundingBox[1]),
								w.gt("latitude", boundingBox[2]),
								w.lt("latitude", boundingBox[0])
						),
								w.or(w.eq("longitude", 0), w.eq("latitude", 0)))
				);
			} else {
				w.in("pointOfInterestServerId", poiServerId);
			}

			// 1585167 is the search entity type of a home base
			ILocationObject homeBase = HomeBaseHelper.getHomeBase(CGContext.getInstance().mContext);
			// A POI home base is excluded from the query by its key and completed here instead,
			// then inserted at index 0 after sorting, so it appears once and first. The casts rely
			// on this SEARCH_ENTITY_TYPE_POI check.
			if(homeBase!=null && (homeBase.getSearchEntityType()== cityguideConstants.SEARCH_ENTITY_TYPE_POI)) {
				w.and();
				w.ne("pointOfInterestServerId", homeBase.getPrimaryKeyValue());
                ((MPointOfInterest)homeBase).fetchBookmark();
                ((MPointOfInterest)homeBase).fetchRecentCheckIn();
                ((MPointOfInterest)homeBase).fetchPOIType();
            }

			List<MPointOfInterest> poiList = poiModel.query(poiQb.prepare());

			MPointOfInterest.fetchPOIType(poiList);
			MPointOfInterest.fetchCheckInForPOIs(poiList);
			// Everything fetched here comes from the bookmarks
            for (MPointOfInterest poi: poiList){
				poi.mIsBookmarked = true;
			}
			MPointOfInterest.fetchBookableExperiencesForPOIs(poiList);

			bookmarkList.addAll(poiList);

			MTour tourModel = new MTour();
			QueryBuilder<MTour, Integer> tourQb = tourModel.queryBuilder();
			Where <MTour, Integer> tour_where = tourQb.where();
			if (boundingBox != null) {
				// Tours use the same box filter as POIs, keyed by tourId.
				tour_where.and(tour_where.in("tourId", tourServerId),
						tour_where.or(tour_where.and(tour_where.gt("longitude", boundingBox[3]),
								tour_where.lt("longitude", boundingBox[1]),
								tour_where.gt("latitude", boundingBox[2]),
								tour_where.lt("latitude", boundingBox[0])
						   ),
								tour_where.or(tour_where.eq("longitude",0), tour_where.eq("latitude",0)))
			   );
			} else {
				tour_where.in("tourId", tourServerId);
           }

			List<MTour> tourList = tourModel.query(tourQb.prepare());
			for (MTour tour : tourList) {
				tour.mIsBookmarked = true;
			}
			MTour.fetchPictureOverview(tourList);
			bookmarkList.addAll(tourList);

			// Sorts ascending by ranking with null rankings last; rankings 3, null, 1 come out as
			// 1, 3, null.
			Collections.sort(bookmarkList, new Comparator<ILocationObject>() {
				/*
				 * Note: natural ordering: E.g. 1, 2, 3, 4, null items are always at end of the list
				 */
				@Override
				public int compare(ILocationObject lhs, ILocationObject rhs) {
					Integer ranking1 = lhs.getRanking();
					Integer ranking2 = rhs.getRanking();

					if (ranking1 == null && ranking2 != null) {
						return 1;
					}
					else if (ranking2 == null && ranking1 != null) {
						return -1;
					}
					else {
						return CompareToBuilder.reflectionCompare(ranking1, ranking2);
					}
				}
			});

			/**
			 * The home base is always placed first.
			 */
			if (homeBase != null && homeBase.getSearchEntityType() ==cityguideConstants.SEARCH_ENTITY_TYPE_POI) {
				bookmarkList.add(0, homeBase);
			}
		}
		catch (java.lang.Exception e) {
			// On failure the list holds whatever was added before the exception.
			e.printStackTrace();
		}

		long nowMsec2 = System.currentTimeMillis();
	    // Logs the elapsed milliseconds for the whole lookup.
	    Log.i("", "getBookmarkList() time = " + (nowMsec2 - nowMsec1) + " ms");
		return bookmarkList;
	}
}
