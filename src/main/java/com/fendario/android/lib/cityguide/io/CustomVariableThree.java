package com.fendario.android.lib.cityguide.io;

/**
 * Analytics custom variable sent in slot 3, e.g. the A/B test group.
 */
public class CustomVariableThree {
    private String mKey;
    private String mValue;

    public CustomVariableThree(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
