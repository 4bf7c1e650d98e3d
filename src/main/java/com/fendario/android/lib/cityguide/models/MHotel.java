/*
 * Builds a hotel point of interest from a server location, sharing the "PointOfInterests" table
 * with MPointOfInterest. The constructor maps the location's subcategory to a type, wraps each
 * amenity string, and adds a bookable experience when rates can be checked. saveAmenities later
 * writes those amenities and their hotel links.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAAmenity;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * MHotel Model
 *
 */
@DatabaseTable(tableName = "PointOfInterests")
public class MHotel extends MPointOfInterest {
	// Constants
	private static final long serialVersionUID = 1L;

	// Constructor
	public MHotel() {
		super();
		mAmenities = new ArrayList<MAmenity>();
	}
	
	public MHotel(TALocation taLocation, List<TAAmenity> taAmenities) {
		super(taLocation);
		// The subcategory is looked up in the generated HOTEL_SUB_CATEGORY_MAP to set this point's
		// type.
		this.pointOfInterestType = cityguideConstants.HOTEL_SUB_CATEGORY_MAP.get(taLocation.subcategory);
		mAmenities = new ArrayList<MAmenity>();
		this.hotelClass = taLocation.hotelClass;
		List<String> amenityStrings = taLocation.getAmenities();
		// A location without amenities leaves mAmenities empty rather than null.
		if(amenityStrings != null){
			for (String amenityString : amenityStrings) {
				mAmenities.add(new MAmenity(amenityString));
			}
		}
		
		//add Bookable Experience
		if(taLocation.isCheckRatesAvailable()){
			MBookableExperience bookingExperience = new MBookableExperience();
			// The booking takes the hotel's own type, so it must be set after pointOfInterestType.
			bookingExperience.bookableEntityType = this.pointOfInterestType;
			mBookableExperiences.add(bookingExperience);
		}
	}
	
	@Override
	protected MHotel getInstance() {
		return this;
	}
	
	
	/**
	 * Each amenity is saved first, then its amenityId and this hotel's pointOfInterestServerId
	 * make a link row, skipped if that pair already exists. Call this only once
	 * pointOfInterestServerId is set, since every link reads it.
	 */
	public void saveAmenities(){
		for (MAmenity mAmenity : mAmenities) {
			mAmenity.saveIfNotExist();
			
			MHotelAmenity mHotelAmenity = new MHotelAmenity();
			mHotelAmenity.amenityId = mAmenity.amenityId;
			mHotelAmenity.pointOfInterestServerId = this.pointOfInterestServerId;
			
			mHotelAmenity.saveHotelAmenityIfNotExist();
		}
	}

}
