package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

/**
 * The numbers are the Thrift wire values, so renumbering a constant changes what peers read and
 * write.
 */
public enum ReviewStatusType implements TEnum {
    NONE(0),
    DRAFT(1),
    QUEUED_TO_SEND(2),
    SENDING(3),
    UPLOADED(4);

    private final int value;

    ReviewStatusType(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value, as defined in the Thrift IDL.
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Find a the enum type by its integer value, as defined in the Thrift IDL.
     *
     * @return null if the value is not found.
     */
    public static ReviewStatusType findByValue(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return DRAFT;
            case 2:
                return QUEUED_TO_SEND;
            case 3:
                return SENDING;
            case 4:
                return UPLOADED;
            default:
                // Any int outside 0 to 4 yields null rather than an exception.
                return null;
        }
    }
}
