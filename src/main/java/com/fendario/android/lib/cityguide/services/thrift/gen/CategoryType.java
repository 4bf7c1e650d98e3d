/*
 * Enumerates four category kinds as a Thrift enum with fixed wire integers 0 to 3.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum CategoryType implements TEnum {
    OVERVIEW(0),
    BACKGROUND(1),
    THINGS_TO_DO(2),
    TRANSPORTATION(3);
    
    private final int value;

    /**
     * Decodes a wire integer; any value other than 0 to 3 yields null.
     */
    public static CategoryType findByValue(int value) {
        switch (value) {
            case 0:
                return OVERVIEW;
            case 1:
                return BACKGROUND;
            case 2:
                return THINGS_TO_DO;
            case 3:
                return TRANSPORTATION;
            default:
                return null;
        }
    }

    private CategoryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
