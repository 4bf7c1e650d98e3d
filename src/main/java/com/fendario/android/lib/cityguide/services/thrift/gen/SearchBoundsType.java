package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

/**
 * Wire values run contiguously from 0 to 8; changing or reusing a number changes how transmitted
 * searches are read.
 */
public enum SearchBoundsType implements TEnum {
    NONE(0),
    CITY_BOUNDS(1),
    USER_CURRENT_LOCATION(2),
    NEAR_LOCATION(3),
    MAP_BOUNDS(4),
    NEIGHBORHOOD(5),
    NEAR_LOCATION_INCLUDE_USER_LOCATION(6),
    RESULT_SET_BOUNDING_BOX(7),
    SINGLE_LOCATION(8);

    private final int value;

    SearchBoundsType(int value) {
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
    public static SearchBoundsType findByValue(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return CITY_BOUNDS;
            case 2:
                return USER_CURRENT_LOCATION;
            case 3:
                return NEAR_LOCATION;
            case 4:
                return MAP_BOUNDS;
            case 5:
                return NEIGHBORHOOD;
            case 6:
                return NEAR_LOCATION_INCLUDE_USER_LOCATION;
            case 7:
                return RESULT_SET_BOUNDING_BOX;
            case 8:
                return SINGLE_LOCATION;
            default:
                // Ints outside 0 to 8 return null, so callers must check the result.
                return null;
        }
    }
}
