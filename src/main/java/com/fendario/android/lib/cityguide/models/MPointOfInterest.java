/*
 * Maps a point of interest to the PointOfInterests table through ORMLite and links it to related
 * data. That related data includes location detail, rating histogram, reviews, pictures, hours,
 * bookable experiences, neighbourhood, menu and type-specific amenities, cuisines or attraction
 * types. An instance comes from a server TALocation, a query or a search row. Instance fetch*
 * methods fill the non-column fields, and saveAll writes them back in an order that lets foreign
 * ids be copied into the row before it is saved. Static batch helpers fill the same fields for
 * whole lists with one query each. The two search methods build SQL from a filter or a name, map
 * the rows and then run those batch helpers.
 */
package com.fendario.android.lib.cityguide.models;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.OpenHoursHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.PriceRangeIO;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.ReviewStatusType;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAPhoto;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.WikipediaArticle;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang.builder.CompareToBuilder;

/**
 * The row's own key is a generated local id, but getPrimaryKeyValue and every relation in this
 * class use pointOfInterestServerId instead.
 */
@DatabaseTable(tableName = "PointOfInterests")
public class MPointOfInterest extends Model<MPointOfInterest, Integer> implements ILocationObject {
	/**
	 * Local auto-increment id assigned on insert. No query or relation in this class reads it
	 * except the column list of the name search.
	 */
	@DatabaseField(generatedId = true)
	public int pointOfInterestId;

	/**
	 * Server-side id and the key of every relation in this class: reviews, pictures, hours,
	 * bookmarks, check-ins, join tables and search results are all matched on this value, and
	 * getPrimaryKeyValue and getUniqueEntityKey return it.
	 */
	@DatabaseField
	public int pointOfInterestServerId;

	@DatabaseField
	public String name;

	// if this poi is part of a location detail, it will be set
	@DatabaseField
	public Integer locationDetailId;

	/**
	 * Coordinates default to 0.0 rather than null. The type-ordered name search excludes rows at 0
	 * latitude or longitude, and the constructor leaves both at 0.0 when the server location has
	 * no coordinate.
	 */
	@DatabaseField
	public Double latitude = 0.00;

	@DatabaseField
	public Double longitude = 0.00;

	/**
	 * Price bounds filtered in getSQLSearch: restaurants by their average (minPrice + maxPrice) /
	 * 2 and hotels by minPrice alone, both requiring a value above 0.
	 */
	@DatabaseField
	public Double minPrice;

	@DatabaseField
	public Double maxPrice;

	/**
	 * Bit set of SEARCH_ENTITY_TYPE flags, tested with & in fetchPOIType and the searches. The
	 * restaurant flag needs all its bits to match, while lodging and things-to-do need any bit. It
	 * is null until set, so reading it in the & tests throws on a null value.
	 */
	@DatabaseField
	public Long pointOfInterestType;

	@DatabaseField
	public Integer numReviews;

	/**
	 * Left null for unranked places. Searches order with "(ranking is null), ranking", so null
	 * rankings come after every ranked row.
	 */
	@DatabaseField
	public Integer ranking;

	@DatabaseField
	public Double rating;

	@DatabaseField
	public String description;

	@DatabaseField
	public String phoneNumber;

	@DatabaseField
	public String website;

	@DatabaseField
	public String subcategory;

	@DatabaseField
	public Short hotelClass;

	/**
	 * Meal bit set. getSQLSearch keeps rows where it shares any bit with the filter's mMealType.
	 */
	@DatabaseField
	public Integer mealType;

	/**
	 * Foreign id copied from mRatingHistogram by saveRatingHistogram and used by
	 * fetchRatingHistogram to reload it.
	 */
	@DatabaseField
	public Integer ratingHistogramId;

	/**
	 * Not a column: set by fetchBookmark, fetchBookmarkForPOIs and getSavedPlaces from rows in the
	 * Bookmarks table.
	 */
	public boolean mIsBookmarked = false;

	public MRestaurantMenu mRestaurantMenu;

	public MLocationDetail mLocationDetail;

	public MRatingHistogram mRatingHistogram;

	public MCheckIn mRecentCheckIn;

	public List<MReview> mReviews;

	// Dynamic data
	public List<MCuisine> mCuisines;

	public List<MAmenity> mAmenities;

	public List<MAttractionType> mAttractionTypes;

	public MUserReview mUserReview;

	public List<MMedia> mPictures;

	public MNeighbourhood mNeighbourhood;

	public List<MBookableExperience> mBookableExperiences;

	/**
	 * Bookable id used for list display. fetchBookableExperiencesForPOIs sets it from the join
	 * table, and fetchBookableExperience sets it from the first loaded experience.
	 */
	public Integer mBookableId;

	/**
	 * Opening-hours rows keyed by server id. saveHours stamps the id on each entry before saving
	 * it.
	 */
	public List<MHours> mHours;

	public List<MWikipediaArticle> mWikipediaArticles;

	public File mImageFile;

	public Bitmap mImagePreview;

	/*
	 * Extra data, serialized into a single database column. Holds the
	 * recommendations map under EXTRA_DATA_RECOMMENDATIONS.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public HashMap<String, Serializable> extraData;
	/**
	 * Key under which getRecommendations expects a map of names to lists of ids inside extraData.
	 */
	private final static String EXTRA_DATA_RECOMMENDATIONS = "recommendations";

	private static final long serialVersionUID = 1L;

	/**
	 * No-argument constructor, as ORMLite needs to create objects from rows. init makes every list
	 * non-null so add and for-each calls work without checks.
	 */
	public MPointOfInterest() {
		super();
		init();
	}

	/**
	 * Copies a server TALocation into a new unsaved model and converts its nested location,
	 * histogram, reviews, photos and Wikipedia articles into model objects. The nested objects are
	 * only persisted by a later saveAll.
	 */
	public MPointOfInterest(TALocation taLocation) {
		init();
		pointOfInterestServerId = taLocation.locationId;
		description = taLocation.desc;
		name = taLocation.name;

		numReviews = taLocation.numReviews;
		phoneNumber = taLocation.phone;
		minPrice = taLocation.minPrice;
		maxPrice = taLocation.maxPrice;
		// Zero or negative server rankings are left null so that ranking sorts treat the place as
		// unranked.
		if (taLocation.ranking > 0) {
			ranking = taLocation.ranking;
		}
		rating = taLocation.rating;
		website = taLocation.website;
		subcategory = taLocation.subcategory;
		mealType = taLocation.mealTypes;

		// The type starts with no flag set. fetchPOIType and the type filters therefore match
		// nothing until the type is assigned elsewhere.
		pointOfInterestType = 0l;

		// The location detail is built even when the coordinate is missing, and in that case
		// latitude and longitude stay at their 0.0 defaults.
		if (taLocation.location != null) {
			mLocationDetail = new MLocationDetail(taLocation.location);
			if (taLocation.location.coordinate != null) {
				latitude = taLocation.location.coordinate.latitude;
				longitude = taLocation.location.coordinate.longitude;
			}
		}

		if (taLocation.histogram != null) {
			mRatingHistogram = new MRatingHistogram(taLocation.histogram);
		}

		// Reviews, photos and articles are appended to the empty lists made by init. Their server
		// id is stamped later by the matching save methods, not here.
		List<TAReview> taReviews = taLocation.getReviews();
		if (taReviews != null) {
			for (TAReview taReview : taReviews) {
				mReviews.add(new MReview(taReview));
			}
		}

		List<TAPhoto> taPhotos = taLocation.getPhotos();
		if (taPhotos != null) {
			for (TAPhoto taPhoto : taPhotos) {
				// Photos become MPicture objects held in the MMedia list, so savePictures and
				// fetchPictures work on the same list type.
				mPictures.add(new MPicture(taPhoto));
			}
		}

		Integer neighborhoodId = taLocation.getNeighborhoodId();
		if (neighborhoodId != null) {
			// Replaces the empty neighbourhood from init with the stored one for this id.
			mNeighbourhood = MNeighbourhood.getById(neighborhoodId);
		}

		List<WikipediaArticle> wikipediaArticles = taLocation.getWikipediaArticles();
		if (wikipediaArticles != null) {
			for (WikipediaArticle taWikiArticle : wikipediaArticles) {
				mWikipediaArticles.add(new MWikipediaArticle(taWikiArticle));
			}
		}

	}

	/**
	 * Gives every list an empty value and mNeighbourhood a blank object, so later code can iterate
	 * or add without null checks.
	 */
	private void init() {
		mReviews = new ArrayList<MReview>();
		mCuisines = new ArrayList<MCuisine>();
		mAmenities = new ArrayList<MAmenity>();
		mAttractionTypes = new ArrayList<MAttractionType>();
		mPictures = new ArrayList<MMedia>();
		mNeighbourhood = new MNeighbourhood();
		mBookableExperiences = new ArrayList<MBookableExperience>();
		mWikipediaArticles = new ArrayList<MWikipediaArticle>();
		mHours = new ArrayList<MHours>();
	}

	/**
	 * Reloads the detail only when a foreign id is stored; otherwise mLocationDetail keeps its
	 * current value.
	 */
	public void fetchLocationDetail() {
		if (locationDetailId != null) {
			mLocationDetail = MLocationDetail.getById(locationDetailId);
		}
	}

	/**
	 * Saves the detail first so it has an id, then copies that id into this row. saveAll therefore
	 * calls it before this.save().
	 */
	public void saveLocationDetail() {
		if (mLocationDetail != null) {
			mLocationDetail.save();
			locationDetailId = mLocationDetail.locationDetailId;
		}
	}

	/**
	 * Same pattern as fetchLocationDetail: reload only when the foreign id is present.
	 */
	public void fetchRatingHistogram() {
		if (ratingHistogramId != null) {
			mRatingHistogram = MRatingHistogram.getById(ratingHistogramId);
		}
	}

	/**
	 * Finds the newest check-in for this server id: the rows are filtered by entity id and POI
	 * entity type, sorted by date descending, and the first one is taken. On a SQL error the stack
	 * trace is printed and mRecentCheckIn keeps its old value.
	 */
	public void fetchRecentCheckIn() {
		MCheckIn model = new MCheckIn();
		try {
			QueryBuilder<MCheckIn, Integer> queryBuilder = model.queryBuilder();
			Where<MCheckIn, Integer> where = queryBuilder.where();

			where.eq("entityId", pointOfInterestServerId);
			where.and();
			where.eq("entityType", cityguideConstants.SEARCH_ENTITY_TYPE_POI);

			queryBuilder.orderBy("date", false);
			System.out.println(queryBuilder.prepare().toString());

			mRecentCheckIn = model.fetchFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before this row is saved so that the histogram's generated id is copied into
	 * ratingHistogramId and written with it.
	 */
	public void saveRatingHistogram() {
		if (mRatingHistogram != null) {
			mRatingHistogram.save();
			ratingHistogramId = mRatingHistogram.ratingHistogramId;
		}
	}

	public void fetchReviews() {
		fetchReviews(0);
	}

	/**
	 * Replaces mReviews with the given page of stored reviews for this server id; page 0 is the
	 * first page.
	 */
	public void fetchReviews(int page) {
		mReviews = MReview.getBypointOfInterestServerId(pointOfInterestServerId, page);
	}

	/**
	 * Stamps each review with this server id so that reviews built by the TALocation constructor
	 * become linked. The review's user is saved before the review itself.
	 */
	public void saveReviews() {
		for (MReview mReview : mReviews) {
			mReview.pointOfInterestServerId = pointOfInterestServerId;
			mReview.saveUser();
			mReview.save();
		}
	}

	public void fetchWikipediaArticles() {
		fetchWikipediaArticles(0);
	}

	/**
	 * Replaces mWikipediaArticles with the given page of stored articles for this server id.
	 */
	public void fetchWikipediaArticles(int page) {
		mWikipediaArticles = MWikipediaArticle.getBypointOfInterestServerId(pointOfInterestServerId, page);
	}

	/**
	 * Links each article to this place by server id before saving it. An empty list saves nothing.
	 */
	public void saveWikipediaArticles() {
		if (mWikipediaArticles.size() > 0) {
			for (MWikipediaArticle mWikipediaArticle : mWikipediaArticles) {
				mWikipediaArticle.pointOfInterestServerId = pointOfInterestServerId;
				mWikipediaArticle.save();
			}
		}
	}

	/**
	 * Only reached through saveAll. Each hours entry is keyed by server id before it is saved.
	 */
	private void saveHours() {
		if (mHours.size() > 0) {
			for (MHours mHour : mHours) {
				mHour.pointOfInterestServerId = pointOfInterestServerId;
				mHour.save();
			}
		}
	}

	/**
	 * Finds this place's newest DRAFT user review. entityTypeId holds the server id and entityType
	 * 0 marks a place. Ordering by userReviewId descending with limit 1 picks the latest draft,
	 * and on error mUserReview is unchanged.
	 */
	public void fetchPendingUserReview() {
		MUserReview model = new MUserReview();
		try {
			QueryBuilder<MUserReview, Integer> queryBuilder = model.queryBuilder();
			Where<MUserReview, Integer> where = queryBuilder.where();

			where.eq("entityTypeId", pointOfInterestServerId);
			where.and();
			where.eq("entityType", 0);
			where.and();
			where.eq("status", ReviewStatusType.DRAFT.getValue());

			queryBuilder.orderByRaw("userReviewId desc, status asc");
			queryBuilder.limit(1l);

			mUserReview = model.fetchFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like fetchPendingUserReview but also accepts QUEUED_TO_SEND. The highest userReviewId wins
	 * regardless of status, and status ascending only breaks ties between equal ids.
	 */
	public void fetchUserReview() {
		MUserReview model = new MUserReview();
		try {
			QueryBuilder<MUserReview, Integer> queryBuilder = model.queryBuilder();
			Where<MUserReview, Integer> where = queryBuilder.where();
			where.eq("entityTypeId", pointOfInterestServerId);
			where.and();
			where.eq("entityType", 0);
			where.and();
			where.in("status", ReviewStatusType.DRAFT.getValue(), ReviewStatusType.QUEUED_TO_SEND.getValue());
			queryBuilder.orderByRaw("userReviewId desc, status asc");
			queryBuilder.limit(1l);
			mUserReview = model.fetchFirst(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces mPictures with all stored picture media for this place, matched on entity type 4,
	 * the server id and the PICTURE media type. A SQL error leaves the previous list in place.
	 */
	public void fetchPictures() {
		try {
			MPicture model = new MPicture();
			QueryBuilder<MMedia, Integer> queryBuilder = model.queryBuilder();
			Where<MMedia, Integer> where = queryBuilder.where();

			// mediaType is picture
			// entityType is 4 (for pois)
			where.and(where.eq("entityType", (short) 4), where.eq("entityTypeId", pointOfInterestServerId),
					where.eq("mediaType", MediaType.PICTURE.getValue()));

			mPictures = model.query(queryBuilder.prepare());

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces mHours with the stored hours rows for this server id.
	 */
	public void fetchHours() {
		mHours = MHours.getByPointOfInterestServerId(pointOfInterestServerId);
	}

	/**
	 * Each media item is saved with the same entity type and id that fetchPictures later queries
	 * on.
	 */
	public void savePictures() {
		for (MMedia mMedia : mPictures) {
			// entityType 4 is for pois
			mMedia.save(4, pointOfInterestServerId);
		}
	}

	/**
	 * Writes only the link row between this server id and the neighbourhood id, through the
	 * IfNotExist save on the join model. The neighbourhood record itself is not saved here.
	 */
	public void saveNeighbourhood() {
		if (mNeighbourhood != null) {
			MPointOfInterestNeighbourhood model = new MPointOfInterestNeighbourhood();
			model.neighbourhoodId = mNeighbourhood.neighbourhoodId;
			model.pointOfInterestServerId = pointOfInterestServerId;

			model.savePointOfInterestNeighbourhoodIfNotExist();
		}
	}

	/**
	 * Loads the join rows for this server id and then each experience by its bookableId, appending
	 * to mBookableExperiences. mBookableId is taken from the first element of the list. Any
	 * exception is printed and stops the loop.
	 */
	public void fetchBookableExperience() {
		try {
			MPointOfInterestBookableExperience model = new MPointOfInterestBookableExperience();
			QueryBuilder<MPointOfInterestBookableExperience, Integer> queryBuilder = model.queryBuilder();
			Where<MPointOfInterestBookableExperience, Integer> where = queryBuilder.where();

			where.in("pointOfInterestServerId", pointOfInterestServerId);
			queryBuilder.setWhere(where);

			List<MPointOfInterestBookableExperience> experiences = model.fetchAll(queryBuilder.prepare());

			for (int i = 0; i < experiences.size(); i++) {
				mBookableExperiences.add(MBookableExperience.getById(experiences.get(i).bookableId));
				mBookableId = mBookableExperiences.get(0).bookableId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For each experience, saves it and then the join row that links it to this server id, both
	 * through IfNotExist saves.
	 */
	public void saveBookableExperiences() {
		if (mBookableExperiences != null && mBookableExperiences.size() > 0) {
			for (MBookableExperience experience : mBookableExperiences) {
				experience.saveIfNotExist();
				MPointOfInterestBookableExperience model = new MPointOfInterestBookableExperience();
				model.bookableId = experience.bookableId;
				model.pointOfInterestServerId = pointOfInterestServerId;

				model.savePointOfInterestBookableExperienceIfNotExist();
			}
		}
	}
	
	/**
	 * Replaces mRestaurantMenu with the stored menu for this server id.
	 */
	public void fetchRestaurantMenu() {
		mRestaurantMenu = MRestaurantMenu.getByPointOfInterestServerId(pointOfInterestServerId);	
	}
	
	/**
	 * Only reached through saveAll; a null menu is skipped.
	 */
	private void saveRestaurantMenu() {
		if (mRestaurantMenu != null) {
			mRestaurantMenu.save();
		}
	}

	/**
	 * Sets the flag from whether any bookmark row has entity type 1 and this server id. It is
	 * reset to false when none is found, but left as it was on a SQL error.
	 */
	public void fetchBookmark() {
		try {
			MBookmark model = new MBookmark();
			QueryBuilder<MBookmark, Integer> queryBuilder = model.queryBuilder();
			Where<MBookmark, Integer> where = queryBuilder.where();
			where.and(where.eq("bookmarkEntityTypeId", pointOfInterestServerId),
					where.eq("bookmarkEntityType", 1));
			queryBuilder.setWhere(where);
			MBookmark bookmark = model.fetchFirst(queryBuilder.prepare());
			if (bookmark != null) {
				mIsBookmarked = true;
			} else {
				mIsBookmarked = false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the names for one category, chosen in the order restaurant, lodging, things to do; the
	 * else-if means a place with several flags only gets the first match. The restaurant test
	 * needs all of that constant's bits, while the other two need any bit. Each branch replaces
	 * its list and closes the raw results. A null type, or a non-numeric attraction category id,
	 * throws and is caught and printed.
	 */
	public void fetchPOIType() {
		try {
			MAmenity amenityModel = new MAmenity();
			MAttractionType attractionTypeModel = new MAttractionType();
			MCuisine cuisineModel = new MCuisine();

			GenericRawResults<String[]> results;
			// restaurants
			if ((pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {

				// The raw query binds the server id as a string parameter; rows hold only the name
				// column.
				results = cuisineModel
						.queryRaw(
								"select b.name from pointofinterestscuisines a, cuisines b where b.cuisineid= a.cuisineid  and a.pointOfInterestServerId=?",
								pointOfInterestServerId + "");
				mCuisines = new ArrayList<MCuisine>();
				for (String[] row : results) {
					MCuisine cuisine = new MCuisine();
					cuisine.name = row[0];
					mCuisines.add(cuisine);

				}
				if (results != null) {
					results.close();
				}

			// hotels
			} else if ((pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
				results = amenityModel.queryRaw(
						"select b.name from pointofinterestsamenities a, amenities b where b.amenityid= a.amenityid  and a.pointOfInterestServerId=?",
						pointOfInterestServerId + "");
				mAmenities = new ArrayList<MAmenity>();
				for (String[] row : results) {
					MAmenity amenity = new MAmenity();
					amenity.name = row[0];
					mAmenities.add(amenity);

				}
				if (results != null) {
					results.close();
				}

			// attractions
			} else if ((pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) != 0) {
				// Attraction rows carry a second column, the category id, which is parsed into
				// each attraction type.
				results = attractionTypeModel
						.queryRaw(
								"select b.name,b.attractionTypeCategoryId from pointofinterestsattractiontypes a, attractiontypes b where b.attractiontypeid= a.attractiontypeid  and a.pointOfInterestServerId=?",
								pointOfInterestServerId + "");
				mAttractionTypes = new ArrayList<MAttractionType>();
				for (String[] row : results) {
					MAttractionType attraction = new MAttractionType();
					attraction.name = row[0];
					attraction.attractionTypeCategoryId = Integer.parseInt(row[1]);
					mAttractionTypes.add(attraction);

				}
				if (results != null) {
					results.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method will fetch POI type and insert results into POI list parameter
	 * 
	 * @param pointOfInterests
	 *            list of POIs which we want fetch POI type
	 */
	public static void fetchPOIType(List<MPointOfInterest> pointOfInterests) {

		if (pointOfInterests == null || pointOfInterests.size() == 0)
			return;

		try {
			MCuisine cuisineModel = new MCuisine();
			GenericRawResults<String[]> cuisineResults = null;
			GenericRawResults<String[]> amenityResults = null;
			GenericRawResults<String[]> attractionResults = null;

			StringBuffer strBufCuisines = new StringBuffer();
			StringBuffer strBufAmenities = new StringBuffer();
			StringBuffer strBufAttractions = new StringBuffer();

			// Builds comma-separated server id lists per category, for example places 12 and 34 as
			// restaurants give "12,34," before the trailing comma is removed below.
			for (MPointOfInterest poi : pointOfInterests) {
				// restaurants
				if ((poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
					strBufCuisines.append(poi.pointOfInterestServerId + ",");
				}
				// hotels
				if ((poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
					strBufAmenities.append(poi.pointOfInterestServerId + ",");
				}
				// attractions
				if ((poi.pointOfInterestType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) != 0) {
					strBufAttractions.append(poi.pointOfInterestServerId + ",");
				}
			}

			// Removes the final comma so the list is valid inside IN (...). An empty buffer has no
			// comma and is left empty.
			if (strBufCuisines.lastIndexOf(",") != -1) {
				strBufCuisines.deleteCharAt(strBufCuisines.lastIndexOf(","));
			}
			if (strBufAmenities.lastIndexOf(",") != -1) {
				strBufAmenities.deleteCharAt(strBufAmenities.lastIndexOf(","));
			}
			if (strBufAttractions.lastIndexOf(",") != -1) {
				strBufAttractions.deleteCharAt(strBufAttractions.lastIndexOf(","));
			}

			// Only queries categories with at least one id. Each row is then copied into every
			// place in the list with that server id.
			if (strBufCuisines.length() > 0) {
				StringBuilder builder = new StringBuilder();
				builder.append("SELECT a.pointOfInterestServerId, name, b.cuisineid");
				builder.append(" FROM pointofinterestscuisines a, cuisines b");
				builder.append(" WHERE b.cuisineid= a.cuisineid ");
				builder.append(" AND a.pointOfInterestServerId in (" + strBufCuisines.toString() + ")");
				builder.append(" ORDER BY a.pointOfInterestServerId asc");

				cuisineResults = cuisineModel.queryRaw(builder.toString());

				List<String[]> rows = cuisineResults.getResults();

				int i = 0;
				while (rows != null && i < rows.size()) {
					MCuisine cuisine = new MCuisine();
					// Column order from the select: row[0] is the place's server id, row[1] the
					// name and row[2] the cuisine id.
					cuisine.cuisineId = Integer.valueOf(rows.get(i)[2]);
					cuisine.name = rows.get(i)[1];

					Integer poiId = Integer.valueOf(rows.get(i)[0]);
					for (MPointOfInterest poi : pointOfInterests) {
						// Compares int to Integer by unboxing, so matching is by value. Each row
						// is a single object shared by all matching places.
						if (poi.pointOfInterestServerId == poiId) {
							poi.mCuisines.add(cuisine);
						}
					}
					i += 1;
				}
			}

			if (strBufAmenities.length() > 0) {
				MAmenity amenityModel = new MAmenity();

				StringBuilder builder = new StringBuilder();
				// Same row layout as the cuisine query, with the amenity id in row[2].
				builder.append("SELECT a.pointOfInterestServerId, name, a.amenityid");
				builder.append(" FROM pointofinterestsamenities a, amenities b");
				builder.append(" WHERE b.amenityid= a.amenityid ");
				builder.append(" and a.pointOfInterestServerId in (" + strBufAmenities.toString() + ")");
				builder.append(" ORDER BY a.pointOfInterestServerId asc");

				amenityResults = amenityModel.queryRaw(builder.toString());

				List<String[]> rows = amenityResults.getResults();

				int i = 0;
				while (rows != null && i < rows.size()) {
					MAmenity amenity = new MAmenity();
					amenity.amenityId = Integer.valueOf(rows.get(i)[2]);
					amenity.name = rows.get(i)[1];

					Integer poiId = Integer.valueOf(rows.get(i)[0]);
					for (MPointOfInterest poi : pointOfInterests) {
						if (poi.pointOfInterestServerId == poiId) {
							poi.mAmenities.add(amenity);
						}
					}
					i += 1;
				}
			}

			if (strBufAttractions.length() > 0) {
				MAttractionType attractionTypeModel = new MAttractionType();

				StringBuilder builder = new StringBuilder();
				// Four columns here: server id, name, attraction type id and category id, read as
				// row[0] to row[3].
				builder.append("SELECT a.pointOfInterestServerId, b.name, b.attractiontypeid, b.attractionTypeCategoryId");
				builder.append(" FROM pointofinterestsattractiontypes a, attractiontypes b");
				builder.append(" WHERE b.attractiontypeid= a.attractiontypeid ");
				builder.append(" AND a.pointOfInterestServerId in (" + strBufAttractions.toString() + ")");
				builder.append(" ORDER BY a.pointOfInterestServerId asc");

				attractionResults = attractionTypeModel.queryRaw(builder.toString());

				List<String[]> rows = attractionResults.getResults();

				int i = 0;
				while (rows != null && i < rows.size()) {
					MAttractionType attractionType = new MAttractionType();
					attractionType.attractionTypeId = Integer.valueOf(rows.get(i)[2]);
					attractionType.attractionTypeCategoryId = Integer.valueOf(rows.get(i)[3]);
					attractionType.name = rows.get(i)[1];

					Integer poiId = Integer.valueOf(rows.get(i)[0]);
					for (MPointOfInterest poi : pointOfInterests) {
						if (poi.pointOfInterestServerId == poiId) {
							poi.mAttractionTypes.add(attractionType);
						}
					}
					i += 1;
				}
			}

			// Results are closed only after all three categories are processed; getResults above
			// has already read every row into memory.
			if (cuisineResults != null) {
				cuisineResults.close();
			}
			if (amenityResults != null) {
				amenityResults.close();
			}
			if (attractionResults != null) {
				attractionResults.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Class<MPointOfInterest> getModelClass() {
		return MPointOfInterest.class;
	}

	@Override
	protected MPointOfInterest getInstance() {
		return this;
	}

	/**
	 * Returns the server id, not the generated local id, so getUniqueEntityKey and any caller of
	 * this method use the server id.
	 */
	@Override
	public Integer getPrimaryKeyValue() {
		return pointOfInterestServerId;
	}

	@Override
	public Double getLatitude() {
		return latitude;
	}

	@Override
	public Double getLongitude() {
		return longitude;
	}

	@Override
	public Integer getRanking() {
		return ranking;
	}

	/**
	 * Loads the places in the order of the given ids.
	 */
	public static List<MPointOfInterest> getPointOfInterests(List<Integer> pointOfInterestServerIds) {
		return getPointOfInterests(pointOfInterestServerIds, true);
	}

	/**
	 * Runs one IN query for the ids and, when sortByIds is set, reorders the rows by each id's
	 * position in the input. For example, input [7, 3, 9] with rows returned as 3, 7, 9 gives 7,
	 * 3, 9. A null or empty input returns an empty list without querying. On an exception,
	 * whatever list was assigned so far is returned.
	 */
	public static List<MPointOfInterest> getPointOfInterests(final List<Integer> pointOfInterestServerIds,
			boolean sortByIds) {
		List<MPointOfInterest> mPointOfInterests = new ArrayList<MPointOfInterest>();
		if (pointOfInterestServerIds == null || pointOfInterestServerIds.size() == 0) {
			return mPointOfInterests;
		}

		try {
			MPointOfInterest model = new MPointOfInterest();
			QueryBuilder<MPointOfInterest, Integer> queryBuilder = model.queryBuilder();
			Where<MPointOfInterest, Integer> where = queryBuilder.where();
			where.in("pointOfInterestServerId", pointOfInterestServerIds);

			mPointOfInterests = model.fetchAll(queryBuilder.prepare());

			if (sortByIds) {
				Collections.sort(mPointOfInterests, new Comparator<MPointOfInterest>() {

					@Override
					public int compare(MPointOfInterest lhs, MPointOfInterest rhs) {

						// -1 : lhs is less than rhs
						// 1 : lhs is greater than rhs
						// 0 : lhs equals rhs.
						int lhsIndex = pointOfInterestServerIds.indexOf(lhs.pointOfInterestServerId);
						int rhsIndex = pointOfInterestServerIds.indexOf(rhs.pointOfInterestServerId);

						// Places the id at input position 0 ahead of any later one before the
						// general index comparison.
						if (lhsIndex == 0 && rhsIndex > 0) {
							return -1;
						} else if (rhsIndex == 0 && lhsIndex > 0) {
							return 1;
						}

						return CompareToBuilder.reflectionCompare(lhsIndex, rhsIndex);
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPointOfInterests;
	}

	/**
	 * Method will fetch the most recent check-in of each POI into the POI
	 * list parameter
	 * 
	 * @param pois
	 */
	public static void fetchCheckInForPOIs(List<MPointOfInterest> pois) {

		try {
			// store point objects by their server ids
			Map<Integer, MPointOfInterest> poisMap = new HashMap<Integer, MPointOfInterest>();
			for (MPointOfInterest poi : pois) {
				poisMap.put(poi.pointOfInterestServerId, poi);
			}

			MCheckIn model = new MCheckIn();

			QueryBuilder<MCheckIn, Integer> queryBuilder = model.queryBuilder();
			Where<MCheckIn, Integer> where = queryBuilder.where();

			where.in("entityId", poisMap.keySet());
			where.and();
			where.eq("entityType", cityguideConstants.SEARCH_ENTITY_TYPE_POI);
			queryBuilder.orderBy("date", false);

			queryBuilder.setWhere(where);

			List<MCheckIn> checkIns = model.fetchAll(queryBuilder.prepare());

			// check-ins are ordered newest first, so the first one found wins
			for (MCheckIn checkIn : checkIns) {

				MPointOfInterest poi = poisMap.get(checkIn.entityId);
				// Places that already have a recent check-in keep it.
				if (poi != null && poi.mRecentCheckIn == null) {
					poi.mRecentCheckIn = checkIn;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method will get the location details of the POIs and fetch results
	 * into POI list parameter
	 * 
	 * @param pois
	 */
	public static void fetchLocationDetailForPOIs(List<MPointOfInterest> pois) {

		try {
			// get the POI list's detail id's
			List<Integer> locationDetailServerIds = new ArrayList<Integer>();
			for (MPointOfInterest poi : pois) {
				if (poi.locationDetailId != null)
					locationDetailServerIds.add(poi.locationDetailId);
			}

			MLocationDetail model = new MLocationDetail();

			QueryBuilder<MLocationDetail, Integer> queryBuilder = model.queryBuilder();

			Where<MLocationDetail, Integer> where = queryBuilder.where();
			where.in("locationDetailId", locationDetailServerIds);

			List<MLocationDetail> locationDetails = model.fetchAll(queryBuilder.prepare());

			// store locationDetail objects by their ids
			Map<Integer, MLocationDetail> locationDetailsMap = new HashMap<Integer, MLocationDetail>();
			for (MLocationDetail detail : locationDetails) {
				locationDetailsMap.put(detail.locationDetailId, detail);
			}

			for (MPointOfInterest poi : pois) {
				if (locationDetailsMap.containsKey(poi.locationDetailId)) {
					poi.mLocationDetail = locationDetailsMap.get(poi.locationDetailId);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method will mark the bookmarked POIs of the POI list parameter
	 * 
	 * @param pois
	 */
	public static void fetchBookmarkForPOIs(List<MPointOfInterest> pois) {
		try {
			List<Integer> poiIds = new ArrayList<Integer>();
			for (MPointOfInterest poi : pois)
				poiIds.add(poi.pointOfInterestServerId);

			MBookmark model = new MBookmark();

			QueryBuilder<MBookmark, Integer> queryBuilder = model.queryBuilder();

			Where<MBookmark, Integer> where = queryBuilder.where();
			where.in("bookmarkEntityTypeId", poiIds);
			where.and();
			where.eq("bookmarkEntityType", 1);
			queryBuilder.setWhere(where);

			List<MBookmark> bookMarks = model.fetchAll(queryBuilder.prepare());

			// store POI objects by their Ids in map
			Map<Integer, Integer> poisMap = new HashMap<Integer, Integer>();
			for (MBookmark bookMark : bookMarks) {
				poisMap.put(bookMark.bookmarkEntityTypeId, bookMark.bookmarkEntityTypeId);
			}

			for (MPointOfInterest poi : pois) {
				if (poisMap.containsKey(poi.pointOfInterestServerId)) {
					poi.mIsBookmarked = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method will get Point Of Interest Bookable Experiences for the POIs and
	 * set their bookable ids in the POI list parameter
	 * 
	 * @param pois
	 */
	public static void fetchBookableExperiencesForPOIs(List<MPointOfInterest> pois) {

		if (pois == null || pois.size() == 0)
			return;

		try {
			List<Integer> poiIds = new ArrayList<Integer>();
			for (MPointOfInterest poi : pois)
				poiIds.add(poi.pointOfInterestServerId);

			MPointOfInterestBookableExperience model = new MPointOfInterestBookableExperience();

			QueryBuilder<MPointOfInterestBookableExperience, Integer> queryBuilder = model.queryBuilder();

			Where<MPointOfInterestBookableExperience, Integer> where = queryBuilder.where();
			where.in("pointOfInterestServerId", poiIds);
			queryBuilder.setWhere(where);
			List<MPointOfInterestBookableExperience> bookableExperiences = model.fetchAll(queryBuilder.prepare());

			// store bookable ids by their point server ids
			Map<Integer, Integer> poisMap = new HashMap<Integer, Integer>();
			for (MPointOfInterestBookableExperience experience : bookableExperiences) {
				poisMap.put(experience.pointOfInterestServerId, experience.bookableId);
			}

			for (MPointOfInterest poi : pois) {
				if (poisMap.containsKey(poi.pointOfInterestServerId)) {
					poi.mBookableId = poisMap.get(poi.pointOfInterestServerId);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row with this server id, or null when the query throws.
	 */
	public static MPointOfInterest getByServerId(int pointOfInterestServerId) {
		try {
			MPointOfInterest model = new MPointOfInterest();
			QueryBuilder<MPointOfInterest, Integer> queryBuilder = model.queryBuilder();

			Where<MPointOfInterest, Integer> where = queryBuilder.where();
			where.eq("pointOfInterestServerId", pointOfInterestServerId);

			return model.fetchFirst(queryBuilder.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The order matters: location detail and histogram are saved first so their ids go into this
	 * row on save(). Children keyed by server id are saved after it, and because they use the
	 * server id rather than the generated id they do not depend on the insert's result.
	 */
	public void saveAll() {
		saveLocationDetail();
		saveRatingHistogram();
		this.save();
		saveReviews();
		savePictures();
		saveNeighbourhood();
		saveBookableExperiences();
		saveWikipediaArticles();
		saveRestaurantMenu();
		saveHours();
	}

	/**
	 * Returns an INNER JOIN that keeps places with at least one of the given amenity ids, or an
	 * empty string when no ids are given. getSQLSearch adds a HAVING count so that every amenity
	 * is required. For example, ids "3,8" with a count of 2 keep only places with both.
	 */
	private static String getAmenitiesJoinForHotels(String ammentiesIds) {

		if (ammentiesIds.length() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append(" INNER JOIN PointOfInterestsAmenities");
			builder.append(" ON (PointOfInterestsAmenities.pointOfInterestServerId=p.pointOfInterestServerId");
			builder.append(" AND PointOfInterestsAmenities.amenityId IN (" + ammentiesIds + "))");
			return builder.toString();
		}
		return "";
	}

	/**
	 * Returns an INNER JOIN limiting places to the given cuisine ids, or nothing when the list is
	 * empty. The GROUP BY in getSQLSearch collapses the repeated rows the join produces.
	 */
	private static String getCuisinesJoinForRestaurants(String cuisineIds) {
		if (cuisineIds.length() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append(" INNER JOIN PointOfInterestsCuisines");
			builder.append(" ON (PointOfInterestsCuisines.pointOfInterestServerId=p.pointOfInterestServerId");
			builder.append(" AND PointOfInterestsCuisines.cuisineId IN (" + cuisineIds + "))");
			return builder.toString();
		}
		return "";
	}

	/**
	 * Type ids take priority over category ids, and only one join is returned. getSQLSearch fills
	 * at most one of the two strings, so both paths give the same two-table join with a different
	 * IN column.
	 */
	private static String getSqlJoinForAttractions(String attractionTypeIds, String attractionCategoryIds) {
		if (attractionTypeIds.length() > 0) {
			StringBuilder attractionsBuilder = new StringBuilder();
			attractionsBuilder.append(" INNER JOIN PointOfInterestsAttractionTypes");
			attractionsBuilder.append(" ON (PointOfInterestsAttractionTypes.pointOfInterestServerId=p.pointOfInterestServerId)");
			attractionsBuilder.append(" INNER JOIN AttractionTypes");
			attractionsBuilder.append(" ON (AttractionTypes.attractionTypeId=PointOfInterestsAttractionTypes.attractionTypeId ");
			attractionsBuilder.append(" AND AttractionTypes.attractionTypeId IN (" + attractionTypeIds + "))");

			return attractionsBuilder.toString();
		}

		if (attractionCategoryIds.length() > 0) {
			StringBuilder attractionsBuilder = new StringBuilder();
			attractionsBuilder.append(" INNER JOIN PointOfInterestsAttractionTypes");
			attractionsBuilder.append(" ON (PointOfInterestsAttractionTypes.pointOfInterestServerId=p.pointOfInterestServerId)");
			attractionsBuilder.append(" INNER JOIN AttractionTypes");
			attractionsBuilder.append(" ON (AttractionTypes.attractionTypeId=PointOfInterestsAttractionTypes.attractionTypeId ");
			attractionsBuilder.append(" AND AttractionTypes.attractionTypeCategoryId IN (" + attractionCategoryIds
					+ "))");

			return attractionsBuilder.toString();
		}

		return "";

	}

	/**
	 * Keeps places open now through three alternatives joined by OR: an interval for today that
	 * contains the current time; an interval for today whose open is not before its close (it
	 * crosses midnight) and has already opened; or such an interval from yesterday that has not
	 * yet closed. dayOfWeek is a bit set matched with &, and the day and time values come from
	 * OpenHoursHelper in the same encoding as the Hours table.
	 */
	private static String getOpenHoursJoinForRestaurants() {

		int dayDbValue = OpenHoursHelper.getCurrentDayOfWeekDbValue();
		int previousDayDbValue = OpenHoursHelper.getPreviousDayOfWeekDbValue(dayDbValue);
		int currentTimeDbValue = OpenHoursHelper.getCurrentTimeDbValue();

		StringBuilder openHoursBuilder = new StringBuilder();
		openHoursBuilder.append(" INNER JOIN Hours");

		openHoursBuilder.append(" ON (Hours.pointOfInterestServerId=p.pointOfInterestServerId");
		openHoursBuilder.append(" AND (Hours.dayOfWeek & " + dayDbValue + " != 0 AND Hours.open <= "
				+ currentTimeDbValue + " AND Hours.closed > " + currentTimeDbValue + " OR ");
		openHoursBuilder.append("Hours.dayOfWeek & " + dayDbValue + " != 0 AND Hours.open >= Hours.closed AND Hours.open <= "
				+ currentTimeDbValue + " OR ");
		openHoursBuilder.append("Hours.dayOfWeek & " + previousDayDbValue
				+ " != 0 AND Hours.open >= Hours.closed AND Hours.closed > " + currentTimeDbValue + ")");
		openHoursBuilder.append(")");

		return openHoursBuilder.toString();
	}

	/**
	 * Builds one SQL string from four pieces: the fixed select, the from clause with optional
	 * joins, AND-joined where conditions and an optional order. The base condition keeps rows
	 * sharing any bit with searchEntityType. GROUP BY collapses duplicates made by the joins, and
	 * LIMIT uses batchSize. search reads the first twelve select columns by position.
	 */
	public static String getSQLSearch(final SearchFilterIO filter) {

		String select = "SELECT p.pointOfInterestServerId, p.name, p.ranking as ranking, p.rating, p.minPrice, p.maxPrice, p.pointOfInterestType, p.latitude, p.longitude, p.numReviews, p.mealType, p.ratingHistogramId ";
		String from = " FROM PointOfInterests AS p";
		List<String> where = new ArrayList<String>();
		String order = new String();

		// check if search was done by within an area
		if (filter.isSetMaxLat() && filter.isSetMinLat()) {
			StringBuilder rangeBuilder = new StringBuilder();
			rangeBuilder.append("(p.longitude > " + filter.minLon + " AND p.longitude < "
					+ filter.maxLon + " AND p.latitude > " + filter.minLat + " AND p.latitude"
					+ " < " + filter.maxLat + ")");
			where.add(rangeBuilder.toString());
		}

		String hotelAmenitiesIds = new String();

		String attractionCategoryIds = new String();
		String attractionTypeIds = new String();
		String restaurantCuisineIds = new String();

		long searchEntityType = filter.searchEntityType;

		// restaurants
		if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
			if (filter.mRestaurantCuisines.size() > 0) {
				restaurantCuisineIds += StringUtils.join(MCuisine.getCuisineIds(filter.mRestaurantCuisines), ",");
			}

			if (filter.mMealType != 0) {
				StringBuilder builder = new StringBuilder();
				builder.append("(mealType & " + filter.mMealType + " != 0)");
				where.add(builder.toString());
			}
		}

		// hotels
		if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
			if (filter.mHotelAmenities.size() > 0) {
				hotelAmenitiesIds += StringUtils.join(MAmenity.getAmenitieIds(filter.mHotelAmenities), ",");
			}
		}

		// attractions
		if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) != 0) {
			// Attraction types take priority; categories are used only when no types are selected.
			if (filter.mAttractionTypes.size() > 0) {
				attractionTypeIds += StringUtils.join(MAttractionType.getAttractionTypeIds(filter.mAttractionTypes), ",");
			} else if (filter.mAttractionCategories.size() > 0) {
				attractionCategoryIds += StringUtils.join(
						MAttractionTypeCategory.getAttractionTypeCategoryIds(filter.mAttractionCategories), ",");
			}
		}

		// put user query text
		if (filter.isSetText() && filter.text.length() > 0) {
			String escapedValue = StringEscapeUtils.escapeSql(filter.text);
			StringBuilder builder = new StringBuilder();
			builder.append("(p.name LIKE '" + escapedValue + "%' OR p.name LIKE '% " + escapedValue + "%')");
			where.add(builder.toString());
		}

		if (filter.isSetSortDescriptor()) {
			// Best fit orders by squared distance in degrees, which keeps the same order as true
			// distance without a square root. For example, the reference point (10, 20) and a
			// place at (11, 22) give 1 + 4 = 5.
			if (filter.sortDescriptor.type == SortType.BEST_FIT) {

				StringBuilder orderBuilder = new StringBuilder();
				orderBuilder.append("((" + filter.lat + " - p.latitude) * (" + filter.lat + " - p."
						+ "latitude)) ");
				orderBuilder.append("+ ((" + filter.lon + " - p.longitude) * (" + filter.lon + " - p."
						+ "longitude))");
				order += orderBuilder.toString();

			} else if (filter.sortDescriptor.type == SortType.RANKING) {

				// "(p.ranking is null)" is 0 for ranked rows and 1 for null rows, so ranked places
				// come first in ascending ranking order.
				StringBuilder orderBuilder = new StringBuilder();
				orderBuilder.append("(p.ranking is null), p.ranking");
				order += orderBuilder.toString();

			}
		}

		// check if price range were set
		if (filter.locationFilter.isSetMinPrice() && filter.locationFilter.isSetMaxPrice()
				&& filter.locationFilter.minPrice != 0 && filter.locationFilter.maxPrice != 0) {

			if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
				// Adds the average price as column avg. When every predefined range is selected
				// (the list has the same length as RESTAURANT_PRICE_RANGE) no condition is added.
				// Otherwise each range becomes an OR term, for example 10 to 20 gives (avg > 10
				// AND avg > 0 AND avg < 20) OR (avg > 0 AND avg = 20). The avg > 0 terms exclude
				// places with no price.
				select += ",(minPrice + maxPrice)/2 avg ";
				List<PriceRangeIO> prm = filter.mRestaurantPriceRangeSelectionList;
				List<String> priceRangeStr = new ArrayList<String>();
				if (prm.size() != PreferenceConst.RESTAURANT_PRICE_RANGE.length) {
					for (int i = 0; i < prm.size(); i++) {
						if (prm.get(i).mLowerBound != -1 && prm.get(i).mUpperBound != -1) {
							priceRangeStr.add("(avg > " + prm.get(i).mLowerBound + " AND avg > 0 AND avg < "
									+ prm.get(i).mUpperBound + " ) OR (avg > 0 AND avg = " + prm.get(i).mUpperBound + " )");
						} else if (prm.get(i).mLowerBound == -1) {
							priceRangeStr.add("(avg > 0 AND avg <= " + prm.get(i).mUpperBound + " )");
						} else if (prm.get(i).mUpperBound == -1) {
							priceRangeStr.add("(avg > 0 AND avg > " + prm.get(i).mLowerBound + " )");
						}
					}
					StringBuilder priceRangeBuilder = new StringBuilder();
					priceRangeBuilder.append("(" + StringUtils.join(priceRangeStr, " OR ") + " )");
					where.add(priceRangeBuilder.toString());
				}
			} else if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
				// Hotels compare minPrice only: a -1 lower bound keeps prices up to the maximum,
				// and a -1 upper bound keeps prices above the minimum. Both exclude a zero price.
				if (filter.locationFilter.minPrice == -1) {
					StringBuilder priceRangeBuilder = new StringBuilder();
					priceRangeBuilder.append("(minPrice <= " + filter.locationFilter.maxPrice + " AND "
							+ "minPrice > 0)");
					where.add(priceRangeBuilder.toString());
				} else if (filter.locationFilter.maxPrice == -1) {
					StringBuilder priceRangeBuilder = new StringBuilder();
					priceRangeBuilder.append("( minPrice > " + filter.locationFilter.minPrice + " AND "
							+ "minPrice > 0 )");
					where.add(priceRangeBuilder.toString());
				}
			}
		}

		if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
			// Hotel class uses both filter bounds as given once either one is above 0.
			if (filter.minHotelClassLevel > 0 || filter.maxHotelClassLevel > 0) {
				StringBuilder priceRangeBuilder = new StringBuilder();
				priceRangeBuilder.append("( hotelClass >= " + filter.minHotelClassLevel + " AND "
						+ "hotelClass <= " + filter.maxHotelClassLevel + ")");
				where.add(priceRangeBuilder.toString());
			}
		}

		// The neighbourhood filter is an inner join on the link table, added to the from clause
		// before any category join.
		if (filter.mNeighbourhood != null) {
			StringBuilder builder = new StringBuilder();
			builder.append(" INNER JOIN PointOfInterestsNeighbourhoods");
			builder.append(" ON (PointOfInterestsNeighbourhoods.pointOfInterestServerId=p.pointOfInterestServerId ");
			builder.append("AND PointOfInterestsNeighbourhoods.neighbourhoodId =" + filter.mNeighbourhood.neighbourhoodId + ")");
			from += builder.toString();
		}

		StringBuffer sql = new StringBuffer();

		sql.append(select + from);

		// Only one category join is added, chosen in the order things to do, restaurant, lodging.
		// The open-now join applies only in the restaurant branch.
		if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) != 0) {
			sql.append(getSqlJoinForAttractions(attractionTypeIds, attractionCategoryIds));
		} else if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
			sql.append(getCuisinesJoinForRestaurants(restaurantCuisineIds));

			if (filter.mIsOpenNow) {
				sql.append(getOpenHoursJoinForRestaurants());
			}
		} else if ((searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0) {
			sql.append(getAmenitiesJoinForHotels(hotelAmenitiesIds));
		}

		sql.append(" WHERE ");
		sql.append("(p.pointOfInterestType & " + searchEntityType + " ) != 0 ");

		// Joins the collected conditions with AND after the base type condition. An empty list
		// adds nothing.
		if (where.size() > 0) {
			sql.append(" AND ");
		}

		for (int i = 0; i < where.size(); i++) {
			String condition = where.get(i);
			sql.append(condition);
			if (i + 1 < where.size()) {
				sql.append(" AND ");
			}
		}

		sql.append(" GROUP BY p.pointOfInterestServerId");

		// The amenity count check is added only when the amenities join was actually chosen above:
		// not things to do and not restaurant. Otherwise the HAVING would refer to a table that is
		// not in the query.
		if (hotelAmenitiesIds.length() > 0 && (searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO) == 0 && (searchEntityType & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) != cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) {
			StringBuilder builder = new StringBuilder();
			builder.append(" HAVING COUNT(DISTINCT PointOfInterestsAmenities.amenityId)=" + filter.mHotelAmenities.size());
			sql.append(builder.toString());
		}

		if (order.length() > 0) {
			sql.append(" ORDER BY " + order);
		}

		sql.append(" LIMIT " + filter.batchSize);

		return sql.toString();
	}

	/**
	 * Runs a filter search. It returns an empty list when no supported type flag is set, then
	 * picks a reference point for distance ordering. It runs the SQL from getSQLSearch, maps each
	 * row into a lightweight object, and fills types, bookmarks, bookable ids and recent check-ins
	 * with one batch query each.
	 */
	public static List<MPointOfInterest> search(final SearchFilterIO filter) {

		List<MPointOfInterest> mPointOfInterests = new ArrayList<MPointOfInterest>();

		// here we need to pass in as SearchFilter the type of poi's that we're
		// interested in
		final long searchEntityTypes = filter.getSearchEntityType();

		// restaurants, some attraction types and/or hotels have to be set in
		// pointOfInterestsType
		if (filter.searchEntityType == 0
				|| !((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT) == cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING) == cityguideConstants.SEARCH_ENTITY_TYPE_SHOPPING)
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE) == cityguideConstants.SEARCH_ENTITY_TYPE_NIGHTLIFE)
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_ATTRACTION)
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION) == cityguideConstants.SEARCH_ENTITY_TYPE_BOOKABLE_ATTRACTION)
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN) == cityguideConstants.SEARCH_ENTITY_TYPE_CHECK_IN)
						|| ((searchEntityTypes & cityguideConstants.SEARCH_ENTITY_TYPE_LODGING) != 0))) {

			return mPointOfInterests;
		}

		long startTime = Calendar.getInstance().getTimeInMillis();

		ILocationObject homeBase = SearchContextHelper.getInstance().mUserSelectedHomeBase;
		// The home base is used only when no bounding box is set. With a box, or without a home
		// base, the current location is used unless the sort is by ranking.
		if (homeBase != null && (!filter.isSetMaxLat() && !filter.isSetMinLat())) {
			filter.lat = homeBase.getLatitude();
			filter.lon = homeBase.getLongitude();
		} else {

			if (filter.sortDescriptor.type == SortType.RANKING) {
				// no need to get the last location information as SQL will
				// handle the order
			} else {
				// order by distance to user location, so sort condition should
				// include the current location
				Location location = CGContext.getInstance().mLocationListener.getLastKnownLocation();
				if (location != null) {
					filter.lat = location.getLatitude();
					filter.lon = location.getLongitude();
				} else {
					// With no known location, the caller's filter is switched to RANKING, so
					// getSQLSearch orders by ranking and the change stays on the filter object
					// afterwards.
					filter.sortDescriptor.setType(SortType.RANKING);
				}
			}

		}

		try {
			String sql = getSQLSearch(filter);
			Log.i("SQL SEARCH", "sql: " + sql);

			MPointOfInterest model = new MPointOfInterest();
			// The twelve DataTypes must match the twelve select columns in getSQLSearch in order,
			// and the casts below index the same positions. Changing the select means changing all
			// three together.
			GenericRawResults<Object[]> results = model.queryRaw(sql, DataType.INTEGER, DataType.STRING, DataType.INTEGER,
					DataType.DOUBLE, DataType.DOUBLE, DataType.DOUBLE, DataType.LONG, DataType.DOUBLE, DataType.DOUBLE,
					DataType.INTEGER, DataType.INTEGER, DataType.INTEGER);

			for (Object[] row : results.getResults()) {
				MPointOfInterest pObject = new MPointOfInterest();
				pObject.pointOfInterestServerId = (Integer) row[0];
				pObject.name = (String) row[1];
				pObject.ranking = (Integer) row[2];
				pObject.rating = (Double) row[3];
				pObject.minPrice = (Double) row[4];
				pObject.maxPrice = (Double) row[5];

				pObject.pointOfInterestType = (Long) row[6];
				pObject.latitude = (Double) row[7];
				pObject.longitude = (Double) row[8];
				pObject.numReviews = (Integer) row[9];
				pObject.mealType = (Integer) row[10];
				pObject.ratingHistogramId = (Integer) row[11];
				mPointOfInterests.add(pObject);
			}

			// Close the result
			if (results != null) {
				results.close();
			}

			/*
			 * Get additional object information
			 */
			long time;
			time = System.currentTimeMillis();
			// Each batch helper catches its own exceptions, so a failure in one still lets the
			// next run. The rows also remain in the returned list.
			fetchPOIType(mPointOfInterests);
			Log.i("search", "List<MPointOfInterest> fetchPOIType time = " + (System.currentTimeMillis() - time) + "ms pois size = "
					+ mPointOfInterests.size());

			time = System.currentTimeMillis();
			fetchBookmarkForPOIs(mPointOfInterests);
			Log.i("search", "List<MPointOfInterest> fetchBookmarkForPOIs time = " + (System.currentTimeMillis() - time) + "ms");

			// get POI bookable experiences
			time = System.currentTimeMillis();
			fetchBookableExperiencesForPOIs(mPointOfInterests);
			Log.i("search",
					"List<MPointOfInterest> fetchBookableExperiencesForPOIs time = " + (System.currentTimeMillis() - time) + "ms");

			// get the recent check-ins for the entities found:
			time = System.currentTimeMillis();
			fetchCheckInForPOIs(mPointOfInterests);
			Log.i("search", "List<MPointOfInterest> fetchCheckInForPOIs time = " + (System.currentTimeMillis() - time) + "ms");

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("search", "List<MPointOfInterest> total search time = " + (System.currentTimeMillis() - startTime) + "ms");

		return mPointOfInterests;
	}

	@Override
	public long getSearchEntityType() {
		// Only an exact USER_PLACE type is reported as a user place; every other value, including
		// combined flags, is reported as a POI.
		if (pointOfInterestType == cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE) {
			return cityguideConstants.SEARCH_ENTITY_TYPE_USER_PLACE;
		}

		return cityguideConstants.SEARCH_ENTITY_TYPE_POI;
	}

	@Override
	public String getUniqueEntityKey() {
		// The key is the entity type followed by "_" and the server id, so a place and a user
		// place with the same id get different keys.
		StringBuilder builder = new StringBuilder();
		builder.append(getSearchEntityType());
		builder.append("_");
		builder.append(this.getPrimaryKeyValue());
		return builder.toString();
	}

	/*
	 * Method will search poi based on name, order by passed latitude and
	 * longitude
	 * 
	 * @param poiName displayed name
	 * 
	 * @param lat latitude used to sort results
	 * 
	 * @param lon longitude used to sort results
	 * 
	 * @return list of POIs, or null on error
	 */
	public static List<MPointOfInterest> getPOIByName(String poiName, double lat, double lon) {
		try {
			MPointOfInterest model = new MPointOfInterest();
			QueryBuilder<MPointOfInterest, Integer> queryBuilder = model.queryBuilder();

			Where<MPointOfInterest, Integer> where = queryBuilder.where();
			where.eq("name", WordUtils.capitalize(poiName));

			StringBuilder orderBuilder = new StringBuilder();
			orderBuilder.append("((" + lat + " - latitude) * (" + lat + " - latitude)) ");
			orderBuilder.append("+ ((" + lon + " - longitude) * (" + lon + " - longitude)) asc");

			queryBuilder.orderByRaw(orderBuilder.toString());

			System.out.println(queryBuilder.prepare().getStatement());
			return model.fetchAll(queryBuilder.prepare());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Method will search poi based on name filter
	 * 
	 * @param poiName
	 *            displayed name from user input or <code>null</code>
	 * @param limit
	 *            amount of results which to fetch
	 * @param sortByLocation
	 *            first top result is closest to user current location
	 * @param orderByType
	 *            order results by type
	 * 
	 * @return list of POIs or empty list if nothing was found
	 */
	public static List<MPointOfInterest> search(String poiName, int limit, boolean sortByLocation, boolean orderByType) {
		List<MPointOfInterest> mPointOfInterests = new ArrayList<MPointOfInterest>();
		try {
			long startTime = System.currentTimeMillis();
			MPointOfInterest model = new MPointOfInterest();
			QueryBuilder<MPointOfInterest, Integer> queryBuilder = model.queryBuilder();

			queryBuilder.selectColumns("pointOfInterestId", "pointOfInterestServerId", "name", "pointOfInterestType",
					"locationDetailId", "latitude", "longitude");

			Where<MPointOfInterest, Integer> where = queryBuilder.where();

			if (poiName != null) {
				/*
				 * poiName% search
				 */
				SelectArg nameSpecifierSelectArg = new SelectArg();
				// Same two patterns as the filter search: the name starts with the text, or a
				// later word does after a space.
				nameSpecifierSelectArg.setValue(poiName + "%");
				Where<MPointOfInterest, Integer> whereNameVariant1 = where.like("name", nameSpecifierSelectArg);

				/*
				 * % poiName% search
				 */
				SelectArg completeDuplicateNameSpecifierSelectArg = new SelectArg();
				completeDuplicateNameSpecifierSelectArg.setValue("% " + poiName + "%");

				Where<MPointOfInterest, Integer> whereNameVariant2 = where
						.like("name", completeDuplicateNameSpecifierSelectArg);

				where.and(where.or(whereNameVariant1, whereNameVariant2), where.isNotNull("longitude"),
						where.isNotNull("latitude"));
			} else {
				where.and(where.isNotNull("longitude"), where.isNotNull("latitude"));
			}

			String orderByRaw = "";
			if (orderByType) {
				where.and();

				where.and(where.ne("longitude", 0), where.ne("latitude", 0));

				// Ranks places by which of two type bit masks they share: rows matching the first
				// get 2 and rows matching only the second get 1, sorted descending so the first
				// group comes first.
				String typeSorOrder = " case ";
				typeSorOrder += "when ( pointofinteresttype & 1572865 ) != 0 THEN 2 ";
				typeSorOrder += "when ( pointofinteresttype & 14476 ) != 0 THEN 1 ";
				typeSorOrder += "END DESC ";

				orderByRaw += typeSorOrder;

				queryBuilder.orderByRaw(orderByRaw);

			}

			if (sortByLocation) {
				Location location = CGContext.getInstance().mLocationListener.getLastKnownLocation();

				// Distance ordering is added only with a known location that is inside the city,
				// and it comes after any type ordering, separated by a comma.
				if (location != null && CityLocationHelper.isUserLocationInCity()) {
					double lat = location.getLatitude();
					double lon = location.getLongitude();

					StringBuilder orderBuilder = new StringBuilder();
					if (orderByRaw.length() > 0) {
						orderBuilder.append(",");
					}

					orderBuilder.append("((" + lat + " - latitude) * (" + lat + " - latitude)) ");
					orderBuilder.append("+ ((" + lon + " - longitude) * (" + lon + " - longitude)) asc");

					orderByRaw += orderBuilder.toString();

					queryBuilder.orderByRaw(orderByRaw);
				}

			}

			queryBuilder.limit((long) limit);

			mPointOfInterests = model.fetchAll(queryBuilder.prepare());

			fetchPOIType(mPointOfInterests);

			Log.i("", "search(String poiName, int limit)" + "  time = " + (System.currentTimeMillis() - startTime)
					+ " ms" + "  sql = " + queryBuilder.prepareStatementString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mPointOfInterests;
	}

	/**
	 * Returns the map stored under the recommendations key, or null when extraData is missing or
	 * empty, when the key is absent, or when the value cannot be cast.
	 */
	public HashMap<String, List<Integer>> getRecommendations() {
		if (extraData == null || extraData.size() < 1) {
			return null;
		}
		try {
			return (HashMap<String, List<Integer>>) extraData.get(EXTRA_DATA_RECOMMENDATIONS);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/*
	 * Method will get random POI's that are in top 100 separated by its type
	 * 
	 * @param pointOfInterestType
	 * 
	 * @return list of random pois
	 */
	public static List<MPointOfInterest> get3RandomPOIInTop100(long pointOfInterestType) {
		try {
			List<Integer> top100POIServerIDs = new ArrayList<Integer>();

			StringBuilder sqlBuilder = new StringBuilder();

			sqlBuilder.append("SELECT ");
			sqlBuilder.append("pointOfInterestServerId");

			sqlBuilder.append(" FROM ");
			sqlBuilder.append("PointOfInterests");

			sqlBuilder.append(" WHERE");
			sqlBuilder.append(" (pointOfInterestType & " + pointOfInterestType + ") != 0");

			sqlBuilder.append(" ORDER BY (ranking is null), ranking LIMIT 100");

			GenericRawResults<Object[]> results = new MPointOfInterest().queryRaw(sqlBuilder.toString(), DataType.INTEGER);
			List<Object[]> rows = results.getResults();
			for (Object[] row : rows) {
				top100POIServerIDs.add((Integer) row[0]);
			}

			// get 3 random POI's from top 100
			List<Integer> random3POIServerIDs = new ArrayList<Integer>();
			Random randomGenerator = new Random();
			int index = randomGenerator.nextInt(top100POIServerIDs.size());
			random3POIServerIDs.add(top100POIServerIDs.get(index));

			index = randomGenerator.nextInt(top100POIServerIDs.size());
			random3POIServerIDs.add(top100POIServerIDs.get(index));

			index = randomGenerator.nextInt(top100POIServerIDs.size());
			random3POIServerIDs.add(top100POIServerIDs.get(index));

			return getPointOfInterests(random3POIServerIDs, false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return new ArrayList<MPointOfInterest>();
	}
	
	/**
	 * Returns every place that has a bookmark of entity type 1, flagged as bookmarked. The inner
	 * join with GROUP BY gives one row per place. Each place then runs its own fetchPOIType and
	 * fetchBookableExperience, so the number of queries grows with the number of saved places.
	 */
	public static List<ILocationObject> getSavedPlaces() {
		List<ILocationObject> mSavedPois = new ArrayList<ILocationObject>();
		try {
			StringBuffer sql = new StringBuffer();	
			
			String select = "SELECT p.pointOfInterestServerId, p.name, p.ranking, p.rating, p.minPrice, p.maxPrice, p.pointOfInterestType, p.latitude, p.longitude, p.numReviews ";
			sql.append(select);
			String from = " FROM PointOfInterests AS p";
			sql.append(from);
			sql.append(" INNER JOIN Bookmarks" + " ON (Bookmarks.bookmarkEntityTypeId=p.pointOfInterestServerId and Bookmarks.bookmarkEntityType = 1)");
			sql.append(" GROUP BY p.pointOfInterestServerId");
			MPointOfInterest model = new MPointOfInterest();
			// Ten DataTypes for the ten select columns, read by the same positions below; mealType
			// and ratingHistogramId are not loaded here.
			GenericRawResults<Object[]> results = model.queryRaw(sql.toString(), DataType.INTEGER, DataType.STRING, DataType.INTEGER,
					DataType.DOUBLE, DataType.DOUBLE, DataType.DOUBLE, DataType.LONG, DataType.DOUBLE, DataType.DOUBLE,
					DataType.INTEGER);

			for (Object[] row : results.getResults()) {
				MPointOfInterest pObject = new MPointOfInterest();
				pObject.pointOfInterestServerId = (Integer) row[0];
				pObject.name = (String) row[1];
				pObject.ranking = (Integer) row[2];
				pObject.rating = (Double) row[3];
				pObject.minPrice = (Double) row[4];
				pObject.maxPrice = (Double) row[5];

				pObject.pointOfInterestType = (Long) row[6];
				pObject.latitude= (Double) row[7];
				pObject.longitude = (Double) row[8];
				pObject.numReviews = (Integer) row[9];
				
				pObject.mIsBookmarked = true;
				
				pObject.fetchPOIType();
				pObject.fetchBookableExperience();
				mSavedPois.add(pObject);
			}

			// Close the result
			if (results != null) {
				results.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSavedPois;
	}

}
