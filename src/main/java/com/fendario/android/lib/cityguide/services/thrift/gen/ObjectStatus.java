/*
 * Two-state object status sent as i32, with ACTIVE as 0 and DELETED as 1.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum ObjectStatus implements TEnum {
    ACTIVE(0),
    DELETED(1);
    
    private final int value;

    private ObjectStatus(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Inverse of getValue. Any other integer, for example 2, gives null.
     */
    public static ObjectStatus findByValue(int i) {
        switch (i) {
            case 0:
                return ACTIVE;
            case 1:
                return DELETED;
            default:
                return null;
        }
    }
}
