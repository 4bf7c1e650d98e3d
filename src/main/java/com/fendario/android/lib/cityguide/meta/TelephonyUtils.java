package com.fendario.android.lib.cityguide.meta;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fendario.android.lib.cityguide.CGContext;

/**
 * Mobile network facts for the user-agent string: country code, network code and the kind of
 * connection in use. A value that cannot be had is "".
 */
public class TelephonyUtils {

    /**
     * Mobile country code: the first three digits of the network operator, e.g. "310".
     */
    public static String getMobileCountryCode() {
        String operator = getNetworkOperator();
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * Mobile network code: the digits after the country code, e.g. "260".
     */
    public static String getMobileNetworkCode() {
        String operator = getNetworkOperator();
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * The connection in use, e.g. "WIFI", or "MOBILE_LTE" with the mobile network's kind; "" when
     * offline.
     */
    public static String getNetworkType() {
        Context context = CGContext.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null) {
            return "";
        }
        String subtype = info.getSubtypeName();
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && subtype != null && subtype.length() > 0) {
            return info.getTypeName() + "_" + subtype;
        }
        return info.getTypeName();
    }

    private static String getNetworkOperator() {
        Context context = CGContext.getInstance().getContext();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getNetworkOperator() : null;
        return operator != null ? operator : "";
    }
}
