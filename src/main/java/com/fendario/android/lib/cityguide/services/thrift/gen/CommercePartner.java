/*
 * Lists three commerce partners with Thrift wire values 0 to 2; getValue gives the integer
 * written, and findByValue maps it back, returning null outside that range.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum CommercePartner implements TEnum {
    GET_YOUR_GUIDE(0),
    VIATOR(1),
    EXPEDIA(2);

    private final int value;

    private CommercePartner(int value) {
        this.value = value;
    }

    public static CommercePartner findByValue(int value) {
        switch (value) {
            case 0:
                return GET_YOUR_GUIDE;
            case 1:
                return VIATOR;
            case 2:
                return EXPEDIA;
            default:
                return null;
        }
    }

    @Override // org.apache.thrift.TEnum
    public int getValue() {
        return this.value;
    }
}
