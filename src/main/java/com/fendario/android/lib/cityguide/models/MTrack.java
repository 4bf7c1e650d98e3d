/*
 * Stores a route segment of a tour in the Tracks table, with its encoded polyline kept as a
 * separate MEncodedTrack row linked through encodedTrackId. saveEncodedTrack must run before this
 * row is saved so that the link column is filled. getTrack loads the encoded row when needed,
 * decodes it into GeoPoints once and caches the list.
 */
package com.fendario.android.lib.cityguide.models;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.utils.PolylineUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Track;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "Tracks")
public class MTrack extends Model<MTrack, Integer>{
	/**
	 * Despite its name, this holds the tourId column; getTracksByTourId filters on it.
	 */
	public static final String 	TRACK_ID_FIELD = "tourId";
	public static final String 	TRACK_SEGMENT_ID_FIELD = "trackSegmentId";
	
	private static final long serialVersionUID = 1L;
	
	@DatabaseField(id = true)
    public int trackId;
	
	@DatabaseField
    public String hexColor;
	
	@DatabaseField
    public Double length;
	
	@DatabaseField
    public Integer encodedTrackId;
	
	public MEncodedTrack mEncodedTrack;
	
	@DatabaseField
	public Integer tourId;
	
	@DatabaseField
	public Integer position;

	/**
	 * Cache for getTrack; an empty list means nothing has been decoded yet.
	 */
	private List<GeoPoint> mDecodedPolylineTrack;
	
	public MTrack(){
		init();
	}
	
	/**
	 * tourId and position are not taken from the server track, so they stay null until the caller
	 * sets them.
	 */
	public MTrack(Track track){
		init();
		
		this.trackId = track.objId;
		this.hexColor = track.color;
		
		this.length = track.length;
		
		if(track.encodedTrack != null){
			mEncodedTrack = new MEncodedTrack(track.encodedTrack);
		}
	}
	
	/**
	 * Loads each track's encoded polyline first so that its separate row is deleted along with the
	 * track.
	 */
	public static void deleteTracks(List<MTrack> tracks){
		for (MTrack mTrack : tracks) {
			mTrack.fetchEncodedTrack();
			if(mTrack.mEncodedTrack != null){
				mTrack.mEncodedTrack.delete();
			}
			mTrack.delete();
		}
	}
	
	public static List<MTrack> getTracksByTourId(int tourId){
		List<MTrack> result = new ArrayList<MTrack>();
		try {
			MTrack dummy = new MTrack();
			QueryBuilder<MTrack, Integer> qb = dummy.queryBuilder();
			Where<MTrack, Integer> where = qb.where();
			where.eq(MTrack.TRACK_ID_FIELD, tourId);
			
			result = dummy.fetchAll(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void init() {
		mDecodedPolylineTrack = new ArrayList<GeoPoint>(); 
	}
	
	public void fetchEncodedTrack(){
		// With no stored id this sets the field to null, discarding any encoded track already held
		// in memory.
		mEncodedTrack = encodedTrackId != null ? MEncodedTrack.getById(encodedTrackId.intValue()) : null;
	}
	
	@Override
	protected Class<MTrack> getModelClass(){
		return MTrack.class;
	}
	
	@Override
	protected MTrack getInstance(){
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue(){
		return trackId;
	}
	
	public void saveEncodedTrack(){
		if(mEncodedTrack != null){
			mEncodedTrack.save();
			encodedTrackId = mEncodedTrack.encodedTrackId;
		}
	}
	
	/**
	 * The cache is checked by size, so an encoded track that decodes to no points is fetched and
	 * decoded again on every call.
	 */
	public List<GeoPoint> getTrack(){
		if(mDecodedPolylineTrack.size() > 0){
			return mDecodedPolylineTrack;
		}
		
		if(mEncodedTrack == null){
			fetchEncodedTrack();
		}
		
		if(mEncodedTrack != null && mEncodedTrack.encodedPoints != null && mEncodedTrack.encodedPoints.length() > 0){
			mDecodedPolylineTrack = PolylineUtil.decodePoly(mEncodedTrack.encodedPoints);
		}
		return mDecodedPolylineTrack;
	}
}
