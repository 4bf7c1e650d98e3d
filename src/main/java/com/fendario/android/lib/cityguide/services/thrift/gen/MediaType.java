/*
 * Lists the three media kinds used for Media.type, with wire integers 0 to 2. Other integers map
 * to null, which the standard read of Media then rejects through validate.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum MediaType implements TEnum {
    PICTURE(0),
    VIDEO(1),
    AUDIO(2);
    
    private final int value;

    private MediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * For example, 1 gives VIDEO and -1 gives null.
     */
    public static MediaType findByValue(int value) {
        switch (value) {
            case 0:
                return PICTURE;
            case 1:
                return VIDEO;
            case 2:
                return AUDIO;
            default:
                return null;
        }
    }
}
