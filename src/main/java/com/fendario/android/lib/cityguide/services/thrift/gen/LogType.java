/*
 * Maps Thrift i32 wire values 1 to 3 to report kinds, converting both ways through getValue and
 * findByValue.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum LogType implements TEnum {
    LOCATION_INCORRECT(1),
    LOCATION_CLOSED(2),
    WIKIPEDIA_ARTICLE_INCORRECT(3);
    
    private final int value;

    private LogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * The numbering starts at 1, so 0 and any value above 3 yield null.
     */
    public static LogType findByValue(int value) {
        switch (value) {
            case 1:
                return LOCATION_INCORRECT;
            case 2:
                return LOCATION_CLOSED;
            case 3:
                return WIKIPEDIA_ARTICLE_INCORRECT;
            default:
                return null;
        }
    }
}
