/*
 * Reports whether the device's active network is connected.
 */
package com.zalnelia.formcpe.untils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {

    public static boolean internetEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields null and so false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
