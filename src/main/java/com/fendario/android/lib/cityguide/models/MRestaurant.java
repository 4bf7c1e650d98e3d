/*
 * Builds a restaurant point of interest from a TALocation by copying in its cuisines, reservation
 * link, menu and opening hours. Later it persists those cuisines together with the link rows that
 * tie each cuisine to this restaurant's server id.
 */
package com.fendario.android.lib.cityguide.models;

import com.j256.ormlite.table.DatabaseTable;
import com.fendario.android.lib.cityguide.services.thrift.gen.Hours;
import com.fendario.android.lib.cityguide.services.thrift.gen.TACuisine;
import com.fendario.android.lib.cityguide.services.thrift.gen.TALocation;
import com.fendario.android.lib.cityguide.services.thrift.gen.cityguideConstants;

import java.util.List;

@DatabaseTable(tableName = "PointOfInterests")
public class MRestaurant extends MPointOfInterest {

    private static final long serialVersionUID = 1L;

    public MRestaurant() {

    }

    public MRestaurant(TALocation talocation, List<TACuisine> cuisinesFromLocations) {
        super(talocation);
        // Overrides the type set by the base constructor, and is read again below as the booking's
        // entity type, so it has to stay before that step.
        pointOfInterestType = cityguideConstants.SEARCH_ENTITY_TYPE_RESTAURANT;

        // create mCuisine objects and add to mCuisines
        List<String> talocationCuisineIds = talocation.getCuisines();
        if (talocationCuisineIds != null) {
            for (String id : talocationCuisineIds) {
                for (TACuisine cuisine : cuisinesFromLocations) {
                    // Matching ignores case and surrounding spaces, so a location entry " Thai"
                    // matches a cuisine value "thai"; every match is added, duplicates included.
                    if (cuisine.cuisine.trim().equalsIgnoreCase(id.trim())) {
                        mCuisines.add(new MCuisine(cuisine));
                    }
                }
            }
        }

        // create MBookableExperience object and add to mBookableExperiences
        if (talocation.reserveUrl != null) {
            MBookableExperience reserve = new MBookableExperience();
            reserve.url = talocation.reserveUrl;
            reserve.bookableEntityType = this.pointOfInterestType;
            mBookableExperiences.add(reserve);
        }

        // create MRestaurantMenu object
        if (talocation.menu != null) {
            // The location id is stored as the menu's point of interest server id.
            mRestaurantMenu = new MRestaurantMenu(talocation.menu,
                    talocation.locationId);
        }
        
        List<Hours> openHours = talocation.getOpenHours();
        if (openHours != null){
            for(Hours hour:openHours){
                mHours.add(new MHours(hour));
            }
        }

    }

    public void saveCuisines(double popIndex){
        // Nothing is saved when no cuisine list is attached.
        if(mCuisines == null){
            return;
        }
        for(MCuisine cusine : mCuisines){
            // Runs before cuisineId is copied below, so the mapping row takes the id as it stands
            // after this call.
            cusine.saveAndUpdateCountPopIndex(popIndex);

            // TODO: why do we have both of these tables?
            MRestaurantCuisine restCuisine = new MRestaurantCuisine();
            restCuisine.cuisineId = cusine.cuisineId;
            restCuisine.pointOfInterestServerId = this.pointOfInterestServerId;
            // Skips the insert when a row for the same cuisine and restaurant pair is already
            // stored.
            restCuisine.saveRestaurantCuisineIfNotExist();
        }
    }

    @Override
    protected MRestaurant getInstance() {
        return this;
    }

}
