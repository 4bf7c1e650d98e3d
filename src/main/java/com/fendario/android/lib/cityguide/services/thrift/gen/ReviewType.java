package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

/**
 * Constants carry their Thrift wire values, so keep them stable.
 */
public enum ReviewType implements TEnum {
    COMMUNITY_REVIEW(0),
    LOCALLY_DRAFTED_REVIEW(1);

    private final int value;

    ReviewType(int value) {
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
    public static ReviewType findByValue(int value) {
        switch (value) {
            case 0:
                return COMMUNITY_REVIEW;
            case 1:
                return LOCALLY_DRAFTED_REVIEW;
            default:
                // Only 0 and 1 map to a constant; every other int returns null.
                return null;
        }
    }
}
