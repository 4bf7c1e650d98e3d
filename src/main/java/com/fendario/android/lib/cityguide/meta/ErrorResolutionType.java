package com.fendario.android.lib.cityguide.meta;

/**
 * How an ErrorType is meant to be resolved.
 */
public enum ErrorResolutionType {
    RETRY,
    ABORT,
    IGNORE
}
