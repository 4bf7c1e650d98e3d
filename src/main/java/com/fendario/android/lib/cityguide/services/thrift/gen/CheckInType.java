/*
 * Defines two check-in kinds with Thrift wire values 0 and 1; findByValue turns a wire integer
 * back into a constant and returns null for any other number.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum CheckInType implements TEnum {
    TRIPADVISOR(0),
    CUSTOM(1);

    private final int value;

    private CheckInType(int value) {
        this.value = value;
    }

    public static CheckInType findByValue(int value) {
        switch (value) {
            case 0:
                return TRIPADVISOR;
            case 1:
                return CUSTOM;
            default:
                return null;
        }
    }

    @Override // org.apache.thrift.TEnum
    public int getValue() {
        return this.value;
    }
}
