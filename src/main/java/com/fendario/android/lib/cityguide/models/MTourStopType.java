/*
 * Stores stop types in the TourStopTypes table and removes duplicates by name rather than by
 * server id.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.StopType;

@DatabaseTable(tableName = "TourStopTypes")
public class MTourStopType extends Model<MTourStopType, Integer>{
	private static final long serialVersionUID = 1L;
	
	@DatabaseField(id = true)
    public int tourStopTypeId;
	
	@DatabaseField
    public String name;

    
	public MTourStopType(){}
	
	public MTourStopType(StopType stopType){
		this.tourStopTypeId		= stopType.objId;
		this.name = stopType.name;
		
	}
	
	@Override
	protected Class<MTourStopType> getModelClass(){
		return MTourStopType.class;
	}
	
	@Override
	protected MTourStopType getInstance(){
		return this;
	}

	@Override
	public Integer getPrimaryKeyValue(){
		return tourStopTypeId;
	}
	
	/**
	 * If another row already has this name, the method adopts that row's id so callers link to it,
	 * and nothing is saved. Otherwise it saves this object under the server objId. A null name
	 * skips saving but leaves the server id in place. Exceptions are printed and swallowed.
	 */
	public void saveIfNotExist(){
		try{
			if(name == null){
				// Null name, don't save
				return;
			}
			
			QueryBuilder<MTourStopType, Integer> qb = this.queryBuilder();
			Where<MTourStopType, Integer> where = qb.where();
			where.eq("name", name);
			
			MTourStopType result = this.fetchFirst(qb.prepare());
			if(result == null){
				this.save();
			} else {
				tourStopTypeId = result.tourStopTypeId;
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
