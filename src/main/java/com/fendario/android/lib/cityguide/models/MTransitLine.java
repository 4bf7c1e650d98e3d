/*
 * Stores transit lines in the TransitLines table. The server-line constructor keeps only the stops
 * inside a given bounding box. saveAll writes the line, then for each kept stop saves the stop if
 * it is new, a stop-line join row and a keyword context entry.
 */
package com.fendario.android.lib.cityguide.models;

import android.graphics.Bitmap;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TransitLine;
import com.fendario.android.lib.cityguide.services.thrift.gen.TransitStop;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "TransitLines")
public class MTransitLine extends Model<MTransitLine, Integer>{
	private static final long serialVersionUID = 1L;
	
	@DatabaseField(id = true)
    public int lineId;
	
	@DatabaseField
    public String name;
	
	@DatabaseField
    public String iconUrl;
	
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	public byte[] icon;
	
	@DatabaseField
    public String localName;
	
	@DatabaseField
    public String operator;
	
	@DatabaseField
	public Integer type;
	
	@DatabaseField
	public String color;
	

	/**
	 * Marked transient, so Java serialization skips it; it is not a column either.
	 */
	public transient Bitmap mBitmapIcon = null;
	
	/**
	 * Only the bounding-box constructor creates this list, so saveAll and saveTransitStops need an
	 * instance built that way.
	 */
	public List<MTransitStop> mTransitStops = null;
	
	public MTransitLine() {
	}
	
	public MTransitLine(TransitLine line, Double minLatitude, Double maxLatitude, Double minLongitude, Double maxLongitude){
		mTransitStops = new ArrayList<MTransitStop>();
		
		this.lineId  		= line.objId;
		this.name			= line.name;
		this.iconUrl 		= line.iconUrl;
		this.localName		= line.localName;
		this.operator 		= line.operator;
		this.color			= line.color;
		
		System.out.println(line);
		
		if(line.type != null){
			type  = line.type.getValue();
		}
		
		List<TransitStop> stops = line.getStops();
		
		// Add stops inside the bounding box
		for (TransitStop stop : stops) {
			// Bounds are inclusive on all four sides. For example, with a latitude range of 48.0
			// to 49.0, a stop at exactly 48.0 is kept and one at 49.01 is dropped.
			if(minLatitude <= stop.getCoordinate().getLatitude() && stop.getCoordinate().getLatitude() <= maxLatitude
					&& minLongitude <= stop.getCoordinate().getLongitude() && stop.getCoordinate().getLongitude() <= maxLongitude){
				mTransitStops.add(new MTransitStop(stop));
			}
		}
	}
	
	@Override
	protected Class<MTransitLine> getModelClass(){
		return MTransitLine.class;
	}
	
	@Override
	protected MTransitLine getInstance(){
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue(){
		return lineId;
	}
	
	public void saveAll(){
		save();
		saveTransitStops();
	}
	
	/**
	 * Each stop is handled inside its own try block, so one failure does not stop the rest, and
	 * the exception is discarded without logging. The join row and keyword context are saved
	 * whether or not the stop already existed.
	 */
	public void saveTransitStops(){
		for (MTransitStop mTransitStop : mTransitStops) {
			try {
				mTransitStop.saveIfNotExists();
				
				MTransitStopLine stopLine = new MTransitStopLine();
				stopLine.lineId = lineId;
				stopLine.stopId = mTransitStop.stopId;
				
				stopLine.save();
				
				MKeywordContext kwContext = new MKeywordContext(mTransitStop);
				kwContext.save();
			} catch (Exception e) {}
		}
	}
}
