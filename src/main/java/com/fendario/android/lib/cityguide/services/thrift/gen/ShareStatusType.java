/*
 * Lists the four states a share can be in, each paired with the integer that represents it on the
 * wire.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum ShareStatusType implements TEnum {
    PENDING(0),
    IN_PROGRESS(1),
    ERROR(2),
    SUCCESS(3);
    
    private final int value;

    private ShareStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Maps a wire integer back to its constant; anything outside 0 to 3 yields null, which callers
     * must handle.
     */
    public static ShareStatusType findByValue(int value) {
        switch (value) {
            case 0:
                return PENDING;
            case 1:
                return IN_PROGRESS;
            case 2:
                return ERROR;
            case 3:
                return SUCCESS;
            default:
                return null;
        }
    }
}
