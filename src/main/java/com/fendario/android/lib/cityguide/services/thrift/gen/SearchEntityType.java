/*
 * Lists searchable entity kinds as Thrift enum values that are single bits or unions of bits, so
 * callers can combine or test them with bitwise operators on getValue(). findByValue maps an
 * integer back to a constant only when it equals one declared value exactly.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum SearchEntityType implements TEnum {
    NONE(0),
    HOTEL(1),
    RESTAURANT(2),
    ATTRACTION(4),
    TOUR_ATTRACTION(8),
    CUISINE(16),
    AMENITY(32),
    ATTRACTION_TYPE(64),
    TOUR(128),
    TRANSIT(256),
    NEIGHBORHOOD(512),
    KEYWORD_ENTITY(1024),
    BOOKABLE_ATTRACTION(2048),
    SHOPPING(4096),
    NIGHTLIFE(8192),
    /**
     * POI is 12303 = 1+2+4+8+4096+8192, the union of HOTEL, RESTAURANT, ATTRACTION,
     * TOUR_ATTRACTION, SHOPPING and NIGHTLIFE.
     */
    POI(12303),
    TRIP_IDEA(16384),
    /**
     * THINGS_TO_DO is 14476 = 4+8+128+2048+4096+8192, combining ATTRACTION, TOUR_ATTRACTION, TOUR,
     * BOOKABLE_ATTRACTION, SHOPPING and NIGHTLIFE; ALL_TOURS below is 136 = TOUR_ATTRACTION|TOUR.
     */
    THINGS_TO_DO(14476),
    ALL_TOURS(136),
    SAVED(32768),
    /**
     * ALL sets the low 16 bits, covering every single-bit constant from HOTEL to SAVED.
     */
    ALL(65535);

    private final int value;

    SearchEntityType(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Find a the enum type by its integer value, as defined in the Thrift IDL.
     *
     * @return null if the value is not found.
     */
    public static SearchEntityType findByValue(int value) {
        // Matches whole values only, so a combined mask that is not itself declared, such as 3
        // (HOTEL|RESTAURANT), returns null.
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return HOTEL;
            case 2:
                return RESTAURANT;
            case 4:
                return ATTRACTION;
            case 8:
                return TOUR_ATTRACTION;
            case 16:
                return CUISINE;
            case 32:
                return AMENITY;
            case 64:
                return ATTRACTION_TYPE;
            case 128:
                return TOUR;
            case 256:
                return TRANSIT;
            case 512:
                return NEIGHBORHOOD;
            case 1024:
                return KEYWORD_ENTITY;
            case 2048:
                return BOOKABLE_ATTRACTION;
            case 4096:
                return SHOPPING;
            case 8192:
                return NIGHTLIFE;
            case 12303:
                return POI;
            case 14476:
                return THINGS_TO_DO;
            case 16384:
                return TRIP_IDEA;
            case 136:
                return ALL_TOURS;
            case 32768:
                return SAVED;
            case 65535:
                return ALL;
            default:
                return null;
        }
    }
}
