/*
 * Lists four media sources, each with a fixed integer (0 to 3) used on the wire. findByValue
 * reverses the mapping and returns null for any integer outside that range.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum MediaSource implements TEnum {
    EVERYTRAIL(0),
    FLICKR(1),
    PICASA(2),
    YOUTUBE(3);
    
    private final int value;

    private MediaSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * For example, 2 gives PICASA and 4 gives null.
     */
    public static MediaSource findByValue(int value) {
        switch (value) {
            case 0:
                return EVERYTRAIL;
            case 1:
                return FLICKR;
            case 2:
                return PICASA;
            case 3:
                return YOUTUBE;
            default:
                return null;
        }
    }
}
