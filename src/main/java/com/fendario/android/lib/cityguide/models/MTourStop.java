/*
 * Turns a server tour stop into a row of the TourStops table, and keeps its coordinate, point of
 * interest, media list and stop type as in-memory objects. The save helpers savePoi,
 * saveTourStopType and saveMedias store those related objects. savePoi and saveTourStopType also
 * copy the resulting keys into pointOfInterestServerId and tourStopTypeId, so they must run before
 * this row is saved if those columns are to hold the links. The static helpers load the stops of
 * one tour, then attach their pictures with a single batch query.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Media;
import com.fendario.android.lib.cityguide.services.thrift.gen.MediaType;
import com.fendario.android.lib.cityguide.services.thrift.gen.TourStop;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "TourStops")
public class MTourStop extends Model<MTourStop, Integer>{
	public static final String 			TOUR_ID_FIELD = "tourId";
	public static final String			COORDINATE_ID_FIELD = "coordinateId";
	
	private static final long serialVersionUID = 1L;
	
	@DatabaseField(id = true)
    public int tourStopId;
	
	@DatabaseField
    public Integer tourId;
	
	@DatabaseField
    public Double longitude, latitude;
	
	@DatabaseField
	public String title;
	
	@DatabaseField
	public String overview;
	
	@DatabaseField
	public Integer tourStopTypeId;
	
	@DatabaseField
	public Integer stopLevel;
	
	/**
	 * Not a column: only tourStopTypeId is stored, and saveTourStopType fills it from this object.
	 */
	public MTourStopType mTourStopType;
	
    @DatabaseField
    public Integer pointOfInterestServerId;
    
    @DatabaseField
	public Integer position;
	
	public MPointOfInterest mPointOfInterest;
	
	/**
	 * Both constructors create this list through init(), so it is never null for instances built
	 * here; fetchPictures appends to it.
	 */
	public List<MMedia> 	mMedias;
	
	public MTourStop(){
		init();
	}
	
	public MTourStop(TourStop tourStop){
		init();
		
		this.tourStopId		= tourStop.objId;
		
		// Level is optional on the server object; when it is absent, stopLevel stays null.
		if(tourStop.level != null){
			stopLevel = tourStop.level.getValue();
		}
		
		this.overview = tourStop.overview;
		this.title  = tourStop.title;
		
	
		if(tourStop.coordinate != null){
			this.latitude = tourStop.coordinate.latitude;
			this.longitude = tourStop.coordinate.longitude;
		}
		
		if(tourStop.taLocation != null){
			mPointOfInterest = new MPointOfInterest(tourStop.taLocation);
		}
		
		// Media whose type is not picture, video or audio are dropped without error.
		if(tourStop.media != null){
			for (Media m : tourStop.media) {
				if(m.type == MediaType.PICTURE){
					mMedias.add(new MPicture(m.picture));
				} else if(m.type == MediaType.VIDEO){
					mMedias.add(new MVideo(m.video));
				} else if(m.type == MediaType.AUDIO){
					mMedias.add(new MAudio(m.audio));
				}
			}
		}
		
		if(tourStop.type != null){
			mTourStopType = new MTourStopType(tourStop.type);
		}
	}
	
	private void init(){
		mMedias = new ArrayList<MMedia>();
	}
	
	@Override
	protected Class<MTourStop> getModelClass(){
		return MTourStop.class;
	}
	
	@Override
	protected MTourStop getInstance(){
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue(){
		return tourStopId;
	}
	
	/**
	 * Each media row is saved with entity type 3 and this stop's id as owner. fetchPictures
	 * filters on the same pair, so both must use the same type value.
	 */
	public void saveMedias(){
		for (MMedia mMedia : mMedias) {
			mMedia.saveCoordinate();
			mMedia.save(3, tourStopId);
		}
	}
	
	/**
	 * Reuses a stored point of interest with the same server id instead of saving a second copy.
	 * In both cases only its server id is kept on this stop.
	 */
	public void savePoi(){
		if(mPointOfInterest != null){
			MPointOfInterest t = MPointOfInterest.getByServerId(mPointOfInterest.pointOfInterestServerId);
			if(t != null){
				this.pointOfInterestServerId = t.pointOfInterestServerId;
			} else {
				mPointOfInterest.saveAll();
				this.pointOfInterestServerId = mPointOfInterest.pointOfInterestServerId;
			}
		}
	}
	
	/**
	 * saveIfNotExist may swap in the id of an existing type with the same name, so the id is read
	 * only after it returns.
	 */
	public void saveTourStopType(){
		if(mTourStopType != null){
			mTourStopType.saveIfNotExist();
			tourStopTypeId = mTourStopType.tourStopTypeId;
		}
	}
	
	
	/**
	 * Returns an empty list instead of throwing when the query fails.
	 */
	public static List<MTourStop> getByTourId(int tourId){
		List<MTourStop> ret = new ArrayList<MTourStop>();
		try{
			MTourStop dummy = new MTourStop();
			QueryBuilder<MTourStop, Integer> qb = dummy.queryBuilder();
			Where<MTourStop, Integer> where = qb.where();
			where.eq(MTourStop.TOUR_ID_FIELD, tourId);
			
			return dummy.fetchAll(qb.prepare());
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Loads the pictures of all given stops in one query and distributes them to the matching
	 * stops. The order by entityTypeId, then mediaId, means each stop gets its pictures in
	 * ascending mediaId order. For example, stops 5 and 9 give ids [5, 9], and a picture row owned
	 * by 9 lands in stop 9's mMedias. On any exception the stops keep whatever media they already
	 * held.
	 */
	public static void fetchPictures(List<MTourStop> tourStops) {
		List<Integer> ids = new ArrayList<Integer>();
		try {
			for (int i = 0; i < tourStops.size(); i++) {
				ids.add(tourStops.get(i).tourStopId);
			}
			MMedia dummy = new MMedia();
			QueryBuilder<MMedia, Integer> qb = dummy.queryBuilder();
			Where<MMedia, Integer> where = qb.where();
			where.and(
							  where.eq("mediaType", MediaType.PICTURE.getValue()),
							  where.eq("entityType", (short) 3),
							  where.in("entityTypeId", ids));

			qb.orderByRaw("entityTypeId,mediaId asc");
			List<MMedia> medias = dummy.query(qb.prepare());

			for (MMedia mMedia : medias) {
				for (MTourStop mTourStop : tourStops) {
					// The break means that if the same stop id appears twice in the list, only the
					// first occurrence receives the picture.
					if(mMedia.entityType.intValue() == 3 && mMedia.entityTypeId.intValue() == mTourStop.tourStopId){
						mTourStop.mMedias.add(mMedia);
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
