/*
 * Stores bookable experiences in the BookableExperiences table, using a locally generated key
 * alongside the Thrift object's id. The constructor copies a Thrift experience and decides whether
 * the partner tracking suffix is appended to its URL. saveIfNotExist then inserts it unless a row
 * with the same name exists, in which case it adopts that row's key.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.CommercePartner;
import com.fendario.android.lib.cityguide.services.thrift.gen.TABookableExperience;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

@DatabaseTable(tableName = "BookableExperiences")
public class MBookableExperience extends Model<MBookableExperience, Integer> {

	private static final long serialVersionUID = 1L;

	/**
	 * Local key assigned on insert; bookableServerId keeps the Thrift object's id separately.
	 */
	@DatabaseField(generatedId = true)
	public int bookableId;
	@DatabaseField
	public int bookableServerId;
	@DatabaseField
	public String name;
	@DatabaseField
	public String url;
	/**
	 * Bit mask of search entity types, tested with & in the constructor.
	 */
	@DatabaseField
	public long bookableEntityType; 
	/**
	 * Holds the integer value of the CommercePartner enum rather than the enum itself.
	 */
	@DatabaseField
	public Integer partnerId;

	public MBookableExperience() {}
	
	public MBookableExperience(TABookableExperience bookableExperience, long bookableEntityType, String partnerTrackSuffix) {
		this.bookableServerId = bookableExperience.objId;
		this.name = bookableExperience.name;
		// Mask of the entity types that get the partner tracking suffix
		if ((cityguideConstants.SEARCH_ENTITY_TYPE_THINGS_TO_DO & bookableEntityType) != 0 && 
				bookableExperience.partnerId.getValue() ==  CommercePartner.GET_YOUR_GUIDE.getValue()) {
			// Example: with the things-to-do bit set in bookableEntityType and partner
			// GET_YOUR_GUIDE, url U becomes U + partnerTrackSuffix. Any other partner, or a mask
			// without that bit, keeps U unchanged.
			this.url = bookableExperience.url + partnerTrackSuffix;
		} else {
			this.url = bookableExperience.url;
		}
		this.bookableEntityType = bookableEntityType;
		this.partnerId = bookableExperience.partnerId.getValue();
	}
	public static MBookableExperience getById(int id) {
        return Model.getById(MBookableExperience.class, id);
    }
	


	@Override
	protected MBookableExperience getInstance() {
		return this;
	}
	
	@Override
	public Integer getPrimaryKeyValue() {
		return bookableId;
	}

	@Override
	protected Class<MBookableExperience> getModelClass() {
		return MBookableExperience.class;
	}

	/**
	 * Matches on name only, so two experiences with equal names map to one row. The existing row
	 * is not updated; only its bookableId is copied so this instance refers to it. On error the
	 * exception is printed and nothing is saved.
	 */
	public void saveIfNotExist() {
		try {
			QueryBuilder<MBookableExperience, Integer> bookableExpQb = queryBuilder();
			SelectArg inputName = new SelectArg();
			inputName.setValue(name);
			Where<MBookableExperience, Integer> w = bookableExpQb.where();
			w.eq("name",
					inputName);
			
			MBookableExperience existingBookableExperience = fetchFirst(bookableExpQb.prepare());
			if (existingBookableExperience == null) {
				save();
			} else {
				bookableId = existingBookableExperience.bookableId;
			}
			
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
	}

}
