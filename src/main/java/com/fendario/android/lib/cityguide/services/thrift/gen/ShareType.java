/*
 * Lists the share targets, each paired with the integer ShareEvent stores and sends for its
 * shareType field.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum ShareType implements TEnum {
    NONE(0),
    TRIPADVISOR(1),
    FACEBOOK(2),
    TRIPADVISOR_MEDIA(3);
    
    private final int value;

    private ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any integer other than 0 to 3 returns null, which ShareEvent's standard read then rejects
     * through validate.
     */
    public static ShareType findByValue(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return TRIPADVISOR;
            case 2:
                return FACEBOOK;
            case 3:
                return TRIPADVISOR_MEDIA;
            default:
                return null;
        }
    }
}
