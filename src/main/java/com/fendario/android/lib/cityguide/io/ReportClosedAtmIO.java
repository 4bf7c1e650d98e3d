package com.fendario.android.lib.cityguide.io;

import java.io.Serializable;

/**
 * A closed-ATM report waiting in the queue file until it can be sent.
 */
public class ReportClosedAtmIO implements Serializable {
    private static final long serialVersionUID = 1L;

    public int  mATMServerId;
    public long mTime;
}
