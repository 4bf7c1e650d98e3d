/*
 * Lists the transit modes as a Thrift enum, with each constant carrying the integer that goes on
 * the wire.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum TransitType implements TEnum {
    SUBWAY(0),
    LIGHT_RAIL(1),
    MONO_RAIL(2),
    TRAIN(3),
    CABLE_CAR(4);

    private final int value;

    private TransitType(int value) {
        this.value = value;
    }

    /**
     * Maps a wire value from 0 to 4 back to its constant and returns null for any other value,
     * such as 5 or -1.
     */
    public static TransitType findByValue(int value) {
        switch(value) {
            case 0: {
                return TransitType.SUBWAY;
            }
            case 1: {
                return TransitType.LIGHT_RAIL;
            }
            case 2: {
                return TransitType.MONO_RAIL;
            }
            case 3: {
                return TransitType.TRAIN;
            }
            case 4: {
                return TransitType.CABLE_CAR;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns the integer written for this constant, for example 3 for TRAIN.
     */
    public int getValue() {
        return this.value;
    }
}
