/*
 * Records and ranks the user's recent interactions with places, one row per entity type and id,
 * holding the last log date, counters for each kind of action and the smallest distance seen.
 * Writes go through logRecentDataAsync, whose background task finds or creates the row, refreshes
 * its date, bumps one counter through setActionIndicatorForRecent and saves it. The
 * have-been-there readers fetch POI recents with at least one detail view, load their POIs, ask
 * the user location recorder for grid counts and sort with getRecentsOrderedByScore, which ranks
 * by getHaveBeenThereScore. cleanRecents uses the same ranking to prune old, low-scored POI rows,
 * and getRecentList returns POIs and tours by log date.
 */
package com.fendario.android.lib.cityguide.models;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.helpers.CGDistanceHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.common.utils.DateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;

@DatabaseTable(tableName = "Recents")
public class MRecent extends Model<MRecent, Integer> {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	public int recentId;

	/**
	 * Written by DateUtil.longToSqlDateFormat on every log; getRecentList orders on datetime() of
	 * it and cleanRecents parses it back with DateUtil.sqlDateToMilli.
	 */
	@DatabaseField
	public String recentLogDate;

	/**
	 * Value 1 resolves recentEntityTypeId as a POI server id and 2 as a tour id; getRecentList
	 * skips other values.
	 */
	@DatabaseField
	public int recentEntityType;

	@DatabaseField
	public int recentEntityTypeId;

	/**
	 * Action counters stay null until their first action, return to null after
	 * resetRecentActionIndicatorForPOI, and count as zero in the score.
	 */
	@DatabaseField
	public Integer arrivingCount;

	@DatabaseField
	public Integer bookCount;

	@DatabaseField
	public Integer callCount;

	@DatabaseField
	public Integer checkInCount;

	@DatabaseField
	public Integer mapViewCount;

	@DatabaseField
	public Integer poiDetailViewCount;

	@DatabaseField
	public Integer pointMeThereViewCount;

	@DatabaseField
	public Integer reviewViewCount;

	@DatabaseField
	public Integer saveCount;

	/**
	 * Smallest non-negative distance recorded while logging an action; an unknown distance (-1) is
	 * never stored.
	 */
	@DatabaseField
	public Integer distance;

	/**
	 * cleanRecents does nothing below 400 rows, always keeps the 200 best scored POI recents, and
	 * deletes the rest only when older than 10 days.
	 */
	private static int RECENTS_MAX_ROWS = 400;
	private static int RECENTS_MAX_ROWS_BUFFER = 200;
	private static int RECENTS_DELETE_AFTER_NB_DAYS = 10;

	public MRecent() {
		super();
	}

	public MRecent(int recentEntityTypeId) {
		this.recentEntityTypeId = recentEntityTypeId;
	}

	@Override
	protected MRecent getInstance() {
		return this;
	}

	@Override
	protected Class<MRecent> getModelClass() {
		return MRecent.class;
	}

	@Override
	public Integer getPrimaryKeyValue() {
		return recentId;
	}

	/**
	 * Once the table holds at least RECENTS_MAX_ROWS rows, deletes the POI recents that are not among the
	 * RECENTS_MAX_ROWS_BUFFER best scored ones and were last logged more than RECENTS_DELETE_AFTER_NB_DAYS
	 * days ago.
	 */
	public static void cleanRecents() throws Exception, OutOfMemoryError {

		long timeStart = System.currentTimeMillis();

		List<Integer> poisToManage = new ArrayList<Integer>();
		List<Integer> recentToRemoveList = new ArrayList<Integer>();

		MRecent recent = new MRecent();
		// Counts every row, tours included, although only type 1 rows are candidates for deletion
		// below.
		long countRows = recent.countOf();

		Log.i("cleanRecents()", "cleanRecents() countRows = " + countRows);

		if (countRows < RECENTS_MAX_ROWS) {
			return; // Nothing to do
		}

		MRecent tmp = new MRecent();
		QueryBuilder<MRecent, Integer> queryBuilder = tmp.queryBuilder();
		queryBuilder.where().eq("recentEntityType", 1);

		List<MRecent> listRecentsOfTypePoi = tmp.fetchAll(queryBuilder.prepare());

		for (MRecent recentTmp : listRecentsOfTypePoi) {
			poisToManage.add(recentTmp.recentEntityTypeId);
		}

		List<MPointOfInterest> listPoi = MPointOfInterest.getPointOfInterests(poisToManage);

		// Grid counts are keyed by POI and give the location bonus in the score.
		Map<MPointOfInterest, Integer> poiLocationInstanceCount = CGContext.getInstance().mLocationListener
				.getUserLocationRecorder().getGridCountForLocation(listPoi);

		// A score limit of 0 keeps every recent; the list is sorted in place, best score first.
		List<MRecent> orderedRecentsList = MRecent.getRecentsOrderedByScore(0, listRecentsOfTypePoi,
				poiLocationInstanceCount);

		listPoi.clear();
		poisToManage.clear();

		// With 350 POI recents the offset is 200 and the 150 lowest scored are checked; with 120
		// the offset is 120 and nothing is checked.
		int offset = Math.min(RECENTS_MAX_ROWS_BUFFER, orderedRecentsList.size());

		List<MRecent> recentToCheck = orderedRecentsList.subList(offset, orderedRecentsList.size());

		for (MRecent candidate : recentToCheck) {
			String recentDate = candidate.recentLogDate;

			// A date that cannot be parsed yields null, so that recent is kept.
			Long recentTmpMilli = DateUtil.sqlDateToMilli(recentDate);

			if (recentTmpMilli != null) {
				Long daydiff = DateUtil.daysBetween(recentTmpMilli, System.currentTimeMillis());

				// Strictly greater: a recent logged exactly 10 days ago survives.
				if (daydiff != null && daydiff > RECENTS_DELETE_AFTER_NB_DAYS) {
					recentToRemoveList.add(candidate.recentId);
				}
			}
		}

		// All candidates go in one DELETE with an IN clause; the log lines are only written when
		// something was deleted.
		if (recentToRemoveList.size() > 0) {
			// Delete the candidates
			MRecent deleteTable = new MRecent();
			DeleteBuilder<MRecent, Integer> deleteCmd = deleteTable.deleteBuilder();
			deleteCmd.where().in("recentId", recentToRemoveList);
			deleteTable.delete(deleteCmd.prepare());
			Log.i("cleanRecents()", "cleanRecents() Nb recent deleted = " + recentToRemoveList.size()
					+ "  recents with low scrore = " + recentToCheck.size());
			Log.i("cleanRecents()", "cleanRecents() time = " + (System.currentTimeMillis() - timeStart) + "ms");
		}
	}

	/**
	 * Returns the first row for the pair, or null when none exists or the query throws; the
	 * logging task relies on this for its find-or-create step.
	 */
	public static MRecent getByEntityTypeAndTypeId(int entityType, int entityTypeId) {
		try {
			MRecent recent = new MRecent();

			QueryBuilder<MRecent, Integer> queryBuilder = recent.queryBuilder();
			Where<MRecent, Integer> where = queryBuilder.where();

			where.and(where.eq("recentEntityType", entityType), where.eq("recentEntityTypeId", entityTypeId));

			return recent.fetchFirst(queryBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns have been there POI of the user
	 * 
	 * @param scoreLimit
	 * @param maxResults
	 * @return List of points of interests listed in the recent table
	 */
	public static List<MPointOfInterest> getHaveBeenThere(int scoreLimit, int maxResults) {
		List<MPointOfInterest> poiList = new ArrayList<MPointOfInterest>();
		List<MRecent> recentsList = new ArrayList<MRecent>();
		List<Integer> poisToManage = new ArrayList<Integer>();

		long timeStart = System.currentTimeMillis();

		try {
			MRecent poiLiteTmp = new MRecent();
			QueryBuilder<MRecent, Integer> queryBuilder = poiLiteTmp.queryBuilder();
			Where<MRecent, Integer> where = queryBuilder.where();

			// POI recents whose detail page has been viewed at least once
			where.and(where.eq("recentEntityType", 1), where.isNotNull("poiDetailViewCount"),
					where.gt("poiDetailViewCount", new Integer(0)));

			recentsList = poiLiteTmp.fetchAll(queryBuilder.prepare());

			for (MRecent recent : recentsList) {
				poisToManage.add(recent.recentEntityTypeId);
			}

			// POIs are loaded in one call for all ids; recents whose POI is not found here are
			// skipped later.
			List<MPointOfInterest> listPoi = MPointOfInterest.getPointOfInterests(poisToManage);

			Map<MPointOfInterest, Integer> poiLocationInstanceCount = CGContext.getInstance().mLocationListener
					.getUserLocationRecorder().getGridCountForLocation(listPoi);

			List<MRecent> orderedRecentsList = MRecent.getRecentsOrderedByScore(scoreLimit, recentsList,
					poiLocationInstanceCount);

			// A maxResults of 0 or less means no cap; only recents matched to a POI count toward
			// it, so with a cap of 3 an unmatched recent does not use a slot.
			int result = 0;
			for (MRecent recentTmp : orderedRecentsList) {
				if (maxResults > 0 && result >= maxResults) {
					break;
				}

				for (MPointOfInterest mPoi : listPoi) {
					if (mPoi.pointOfInterestServerId == recentTmp.recentEntityTypeId) {
						poiList.add(mPoi);
						result++;
						break;
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Log.i("", "getRecentList(" + maxResults + ")  time = " + (System.currentTimeMillis() - timeStart) + "ms");

		return poiList;
	}

	public static List<MPointOfInterest> getHaveBeenThereByLocation(int scoreLimit) {
		
		List<MPointOfInterest> poiList 				= new ArrayList<MPointOfInterest>();
		List<MRecent> recentsList 					= new ArrayList<MRecent>();
		List<Integer> poisToManage 					= new ArrayList<Integer>();

		long timeStart = System.currentTimeMillis();

		try {
			MRecent poiLiteTmp = new MRecent();
			QueryBuilder<MRecent, Integer> queryBuilder = poiLiteTmp.queryBuilder();
			Where<MRecent, Integer> where = queryBuilder.where();

			// POI recents whose detail page has been viewed at least once
			where.and(where.eq("recentEntityType", 1), where.isNotNull("poiDetailViewCount"),
					where.gt("poiDetailViewCount", new Integer(0)));

			recentsList = poiLiteTmp.fetchAll(queryBuilder.prepare());

			for (MRecent recent : recentsList) {
				poisToManage.add(recent.recentEntityTypeId);
			}

			// If no location is known, the call below throws, the exception is caught and an empty
			// list is returned.
			Location userLocation = CGContext.getInstance().mLocationListener.getLastKnownLocation();

			// Squared distance to the user's last known location
			String orderby = "((" + userLocation.getLatitude() + " - latitude) * " + "("
					+ userLocation.getLatitude() + " - latitude)) " + "+ ((" + +userLocation.getLongitude()
					+ " - longitude) * " + "(" + userLocation.getLongitude() + " - longitude)) asc";

			// Joins the POI table so only recents with a stored POI are returned, limited to the 5
			// nearest ids.
			String sqlQuery = "SELECT b.recentEntityTypeId "
					+ " FROM pointofinterests a, recents b "
					+ " WHERE b.recentEntityTypeId= a.pointofinterestServerid " + " and b.recentEntityType = 1"
					+ " and b.poiDetailViewCount is not null " + "and b.poiDetailViewCount > 0 "
					+ "order by " + orderby + " limit 5 ";

			MRecent rawQueryModel = new MRecent();
			GenericRawResults<Object[]> rawResults = rawQueryModel.queryRaw(sqlQuery, new DataType[] {
				DataType.INTEGER });

			List<Object[]> results = rawResults.getResults();

			// The list built from recentsList is replaced by the nearest ids, so at most 5 POIs
			// are loaded.
			poisToManage.clear();
			for (int y = 0; results != null && y < results.size(); y++) {
				Object[] resultArray = results.get(y);
				Integer integerValue = (Integer) resultArray[0];
				poisToManage.add(integerValue);
			}

			List<MPointOfInterest> listPoi = MPointOfInterest.getPointOfInterests(poisToManage);

			// All recents are sorted and filtered, but only those among the nearest POIs reach the
			// result, so the final order is by score, not by distance.
			List<MRecent> orderedRecentsList = MRecent.getRecentsOrderedByScore(scoreLimit,
					recentsList,
					CGContext.getInstance().mLocationListener.getUserLocationRecorder().getGridCountForLocation(
							listPoi));

			for (MRecent recentTmp : orderedRecentsList) {
				for (MPointOfInterest mPoi : listPoi) {
					if (mPoi.pointOfInterestServerId == recentTmp.recentEntityTypeId) {
						poiList.add(mPoi);
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		Log.i("", "getRecentList()  time = " + (System.currentTimeMillis() - timeStart) + "ms");

		return poiList;
	}

	/**
	 * Retrieve a list of MPointOfInterest or MTour, most recently logged first
	 * @param limit
	 * @return
	 */
	public static List<ILocationObject> getRecentList(long limit) {
		List<ILocationObject> objectBodyList = new ArrayList<ILocationObject>();
		MRecent poiLiteTmp = new MRecent();
		QueryBuilder<MRecent, Integer> queryBuilder = poiLiteTmp.queryBuilder();
		// datetime() makes SQLite compare the stored text as a date, newest first; the limit caps
		// rows before entities are loaded.
		queryBuilder.orderByRaw(" datetime(recentLogDate) desc");
		queryBuilder.limit(limit);

		List<MRecent> recentsList = null;

		try {
			recentsList = poiLiteTmp.fetchAll(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// If the fetch failed, recentsList is null, the loop throws and the catch leaves the list
		// empty.
		try {
			for (MRecent recent : recentsList) {

				// Recents whose POI or tour no longer exists are skipped, so fewer than limit
				// objects may be returned.
				if (recent.recentEntityType == 1) {
					MPointOfInterest poi = MPointOfInterest.getByServerId(recent.recentEntityTypeId);
					if (poi == null) {
						continue;
					}
					poi.fetchBookmark();
					poi.fetchBookableExperience();
					objectBodyList.add(poi);
				} else if (recent.recentEntityType == 2) {
					MTour tour = MTour.getById(recent.recentEntityTypeId);
					if (tour == null) {
						continue;
					}
					tour.fetchBookmark();
					tour.fetchPictureOverview();
					objectBodyList.add(tour);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return objectBodyList;
	}

	/**
	 * Retrieve the recents that satisfy the condition and order them by score
	 * @param locationInstanceCount
	 * @param scoreLimit
	 * @param recentsList
	 * @return the sorted recents list
	 * @throws Exception
	 */

	private static List<MRecent> getRecentsOrderedByScore(final int scoreLimit, final List<MRecent> recentsList,
			Map<MPointOfInterest, Integer> locationInstanceCount) throws Exception {
		// Maps POI server id to POI so each recent can find its POI; a recent with no POI gets
		// null and no location bonus.
		final Map<Integer, MPointOfInterest> tmpPoiMap = new HashMap<Integer, MPointOfInterest>();

		for (MPointOfInterest tmpPoi : locationInstanceCount.keySet()) {
			tmpPoiMap.put(tmpPoi.pointOfInterestServerId, tmpPoi);
		}

		final Map<MPointOfInterest, Integer> poisUserLocations = locationInstanceCount;

		// Sorts the caller's list in place and returns that same list; scores are recomputed on
		// every comparison.
		Collections.sort(recentsList, new Comparator<MRecent>() {
			@Override
			public int compare(MRecent recentLeft, MRecent recentRight) {

				MPointOfInterest poiLeft = tmpPoiMap.get(recentLeft.recentEntityTypeId);
				MPointOfInterest poiRight = tmpPoiMap.get(recentRight.recentEntityTypeId);

				int mleft = recentLeft.getHaveBeenThereScore(poiLeft, poisUserLocations.get(poiLeft));
				int mRight = recentRight.getHaveBeenThereScore(poiRight, poisUserLocations.get(poiRight));

				// Negating the comparison puts the highest score first.
				return -1 * CompareToBuilder.reflectionCompare(mleft, mRight);
			}
		});

		// Filtering runs after sorting; with a limit of 20 a recent scoring 19 is removed.
		if (scoreLimit > 0) {
			Iterator<MRecent> it = recentsList.iterator();
			while (it.hasNext()) {
				MRecent recent = it.next();
				MPointOfInterest tmpPoi = tmpPoiMap.get(recent.recentEntityTypeId);
				int score = recent.getHaveBeenThereScore(tmpPoi, poisUserLocations.get(tmpPoi));

				if (score < scoreLimit) {
					it.remove();
				}
			}
		}

		return recentsList;
	}

	/**
	 * Detail views, review views, map views (times 2) and point-me-there views (times 10) add per
	 * action; a call, save or booking adds a flat 10, arriving or check-in a flat 100, and a
	 * positive grid count 10. Example: 3 detail views, 1 map view, 1 call and an arrival give 3 +
	 * 2 + 10 + 100 = 115.
	 */
	public int getHaveBeenThereScore(MPointOfInterest poi, Integer locationsGridCount) {
		int score = 0;

		score += (poiDetailViewCount != null && poiDetailViewCount > 0 ? poiDetailViewCount : 0);
		score += (reviewViewCount != null && reviewViewCount > 0 ? reviewViewCount : 0);
		score += (mapViewCount != null && mapViewCount > 0 ? 2 * mapViewCount : 0);
		score += (callCount != null && callCount > 0 ? 10 : 0);
		score += (pointMeThereViewCount != null && pointMeThereViewCount > 0 ? 10 * pointMeThereViewCount : 0);
		score += (saveCount != null && saveCount > 0 ? 10 : 0);
		score += (bookCount != null && bookCount > 0 ? 10 : 0);
		score += (arrivingCount != null && arrivingCount > 0 ? 100 : 0);
		score += (checkInCount != null && checkInCount > 0 ? 100 : 0);
		score += (locationsGridCount != null && locationsGridCount > 0 ? 10 : 0);

		return score;
	}

	/**
	 * Without an action type the task only creates the row or refreshes its date.
	 */
	public static void logRecentDataAsync(int recentEntityType, int recentEntityTypeId) {
		MRecent mRecent = new MRecent();
		// The task is an inner class, so it needs an enclosing instance; a fresh MRecent serves
		// only that purpose.
		LogRecentDataAsync logRecentAsync = mRecent.new LogRecentDataAsync();
		// AsyncTask.execute is expected to be called on the main thread; the work itself runs in
		// the background.
		logRecentAsync.execute(recentEntityType, recentEntityTypeId);

	}

	public static void logRecentDataAsync(int recentEntityType, int recentEntityTypeId, int recentIndicatorType) {
		MRecent mRecent = new MRecent();
		LogRecentDataAsync logRecentAsync = mRecent.new LogRecentDataAsync();
		logRecentAsync.execute(recentEntityType, recentEntityTypeId, recentIndicatorType);

	}

	/**
	 * Clears every action counter of the POI's recent but keeps the row, its date and its
	 * distance, so the POI drops out of the have-been-there queries that require detail views.
	 */
	public static void resetRecentActionIndicatorForPOI(int recentEntityTypeId) {
		try {

			MRecent recent = getByEntityTypeAndTypeId(1, recentEntityTypeId);

			if (recent != null) {
				recent.poiDetailViewCount = null;
				recent.reviewViewCount = null;
				recent.mapViewCount = null;
				recent.callCount = null;
				recent.pointMeThereViewCount = null;
				recent.saveCount = null;
				recent.bookCount = null;
				recent.arrivingCount = null;
				recent.checkInCount = null;
				recent.save();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Action type codes: 1 review, 2 map, 3 call, 4 point me there, 5 save, 6 POI detail, 7
	 * booking, 8 arriving, 9 check in; a save sets its counter to 1 rather than incrementing, and
	 * an unknown code changes no counter but still updates the distance.
	 */
	private void setActionIndicatorForRecent(MRecent recent, int actionType, int distance) {
		if (actionType == 3) {
			// call
			recent.callCount = recent.callCount != null ? recent.callCount + 1 : 1;
		} else if (actionType == 2) {
			// map view
			recent.mapViewCount = recent.mapViewCount != null ? recent.mapViewCount + 1 : 1;
		} else if (actionType == 4) {
			// point me there
			recent.pointMeThereViewCount = recent.pointMeThereViewCount != null ? recent.pointMeThereViewCount + 1
					: 1;
		} else if (actionType == 1) {
			// review view
			recent.reviewViewCount = recent.reviewViewCount != null ? recent.reviewViewCount + 1 : 1;
		} else if (actionType == 5) {
			// save
			recent.saveCount = 1;
		} else if (actionType == 6) {
			// POI detail view
			recent.poiDetailViewCount = recent.poiDetailViewCount != null ? recent.poiDetailViewCount + 1 : 1;
		} else if (actionType == 7) {
			// booking
			recent.bookCount = recent.bookCount != null ? recent.bookCount + 1 : 1;
		} else if (actionType == 8) {
			// arriving
			recent.arrivingCount = recent.arrivingCount != null ? recent.arrivingCount + 1 : 1;
		} else if (actionType == 9) {
			// check in
			recent.checkInCount = recent.checkInCount != null ? recent.checkInCount + 1 : 1;
		}

		// Keeps the minimum: a stored 300 is replaced by 120 but not by 450, and -1 never replaces
		// anything.
		if (distance > -1 && recent.distance == null) {
			recent.distance = distance;
		} else if (distance > -1 && recent.distance != null && distance < recent.distance) {
			recent.distance = distance;
		}
	}

	/**
	 * Async class to record a recent action
	 */
	private class LogRecentDataAsync extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			try {

				// Parameters are entity type, entity id and an optional action type; a missing or
				// null action type becomes 0, meaning no counter.
				int rtype = params[0];
				int rid = params[1];
				
				Integer bActionType = 0;
				if (params.length > 2 && params[2] != null) {
					bActionType = params[2];
				}

				int distance = -1;
				// Distance is only computed for POIs found locally; otherwise it stays -1 and is
				// not stored.
				if (rtype == 1) {
					MPointOfInterest poi = MPointOfInterest.getByServerId(rid);

					if (poi != null) {
						distance = CGDistanceHelper.getDistanceBetweenCurrentLocationAndPOI(poi);
					}

				}

				// Always save the recent in the smartphone
				MRecent recentLite = MRecent.getByEntityTypeAndTypeId(rtype, rid);
				// Find-or-create on type and id; both branches stamp the current time as the log
				// date and apply the action only when its type is positive.
				if (recentLite == null) {
					MRecent newLeanlyRecent = new MRecent();
					newLeanlyRecent.recentLogDate = DateUtil.longToSqlDateFormat(System.currentTimeMillis());
					newLeanlyRecent.recentEntityType = rtype;
					newLeanlyRecent.recentEntityTypeId = rid;

					if (bActionType > 0) {
						setActionIndicatorForRecent(newLeanlyRecent, bActionType, distance);
					}
					newLeanlyRecent.save();
				} else {

					recentLite.recentLogDate = DateUtil.longToSqlDateFormat(System.currentTimeMillis());

					if (bActionType > 0) {
						setActionIndicatorForRecent(recentLite, bActionType, distance);
					}

					recentLite.save();
				}

			} catch (Exception ex) {
				// Failures are only printed; nothing is reported back to the caller.
				ex.printStackTrace();
			}
			return null;
		}

	}

}
