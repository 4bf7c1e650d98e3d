/*
 * Maps Thrift i32 wire values to meal kinds. Each value is a distinct power of two, from 1 for
 * BREAKFAST up to 64 for SNACKS.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum MealType implements TEnum {
    BREAKFAST(1),
    BRUNCH(2),
    LUNCH(4),
    DINNER(8),
    COFFEE_AND_TEA(16),
    DESSERT(32),
    SNACKS(64);
    
    private final int value;

    private MealType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Matches only a single exact value, so a sum of two constants such as 3 (BREAKFAST + BRUNCH)
     * or 12 (LUNCH + DINNER) returns null, as does any number not listed.
     */
    public static MealType findByValue(int value) {
        switch (value) {
            case 1:
                return BREAKFAST;
            case 2:
                return BRUNCH;
            case 4:
                return LUNCH;
            case 8:
                return DINNER;
            case 16:
                return COFFEE_AND_TEA;
            case 32:
                return DESSERT;
            case 64:
                return SNACKS;
            default:
                return null;
        }
    }
}
