// Stand-in for Google Play services: the result of connecting a client.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }
}
