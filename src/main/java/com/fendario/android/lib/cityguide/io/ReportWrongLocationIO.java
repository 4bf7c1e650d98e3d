package com.fendario.android.lib.cityguide.io;

import java.io.Serializable;

/**
 * A wrong-location report (the place's server id and the corrected position) waiting in the queue
 * file until it can be sent.
 */
public class ReportWrongLocationIO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int    mPointOfInterestServerId;
    public double mLatitude;
    public double mLongitude;
    public long   mTime;
}
