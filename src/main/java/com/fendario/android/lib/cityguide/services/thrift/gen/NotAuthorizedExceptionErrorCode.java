/*
 * Error codes carried in NotAuthorizedException's errorCode field and sent over the wire as i32
 * values 0 to 3, matching declaration order.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum NotAuthorizedExceptionErrorCode implements TEnum {
    INVALID_CREDENTIALS(0),
    USER_DISABLED(1),
    INSUFFICIENT_PERMISSIONS(2),
    INVALID_TOKEN(3);
    
    private final int value;

    private NotAuthorizedExceptionErrorCode(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Reverse of getValue, used when decoding. Any other integer, such as 4 or -1, gives null
     * rather than throwing.
     */
    public static NotAuthorizedExceptionErrorCode findByValue(int i) {
        switch (i) {
            case 0:
                return INVALID_CREDENTIALS;
            case 1:
                return USER_DISABLED;
            case 2:
                return INSUFFICIENT_PERMISSIONS;
            case 3:
                return INVALID_TOKEN;
            default:
                return null;
        }
    }
}
