/*
 * Maps Thrift i32 wire values 0 to 4 to location categories. getValue gives the number that is
 * written, and findByValue turns a received number back into a constant.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum LocationType implements TEnum {
    GEO(0),
    HOTEL(1),
    RESTAURANT(2),
    ATTRACTION(3),
    TOUR(4);
    
    private final int value;

    private LocationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any number outside 0–4, such as 5 or -1, yields null rather than an exception.
     */
    public static LocationType findByValue(int value) {
        switch (value) {
            case 0:
                return GEO;
            case 1:
                return HOTEL;
            case 2:
                return RESTAURANT;
            case 3:
                return ATTRACTION;
            case 4:
                return TOUR;
            default:
                return null;
        }
    }
}
