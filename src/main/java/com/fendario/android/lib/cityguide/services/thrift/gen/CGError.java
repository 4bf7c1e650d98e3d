/*
 * Lists error and status codes as a Thrift enum, each tied to a fixed integer that is the value
 * carried on the wire.
 */
package com.fendario.android.lib.cityguide.services.thrift.gen;

import org.apache.thrift.TEnum;

public enum CGError implements TEnum {
    NoError(0),
    NetworkUnavailable(1),
    UserNetworkPermissionsInsufficient(2),
    ContentWasRecentlyUpdated(3),
    ContentIsAlreadyUpToDate(4),
    CheckForUpdatesFailed(5),
    ConfigFileValueMissing(6),
    FileDownloadIncomplete(7);
    
    private final int value;

    /**
     * Maps a wire integer back to its constant. Values outside 0 to 7 return null rather than
     * throwing, so callers must handle an unknown code themselves.
     */
    public static CGError findByValue(int value) {
        switch (value) {
            case 0:
                return NoError;
            case 1:
                return NetworkUnavailable;
            case 2:
                return UserNetworkPermissionsInsufficient;
            case 3:
                return ContentWasRecentlyUpdated;
            case 4:
                return ContentIsAlreadyUpToDate;
            case 5:
                return CheckForUpdatesFailed;
            case 6:
                return ConfigFileValueMissing;
            case 7:
                return FileDownloadIncomplete;
            default:
                return null;
        }
    }

    private CGError(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
