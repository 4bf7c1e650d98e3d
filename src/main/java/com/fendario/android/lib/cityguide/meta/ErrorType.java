/*
 * Lists network and server error kinds, each with a numeric code and a resolution type given at
 * construction.
 */
package com.fendario.android.lib.cityguide.meta;

public enum ErrorType {
    /**
     * The codes are distinct powers of two, from 1 to 16.
     */
    SOCKET_TIMEOUT(1, ErrorResolutionType.RETRY),
    TA_SERVER_EXCEPTION(2, ErrorResolutionType.ABORT),
    EXCEPTION(4, ErrorResolutionType.IGNORE),
    URL_MALFORMED_EXCEPTION(8, ErrorResolutionType.ABORT),
    UNKNOWN_HOST_EXCEPTION(16, ErrorResolutionType.RETRY);

    private final int value;
    
    private ErrorType(final int value, final ErrorResolutionType resolutionType) {
        this.value = value;
    }
    
    public int getCode() {
        return value;
    }
}
