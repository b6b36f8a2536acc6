/*
 * Stand-in for the Unity ads SDK's properties: holds the application context that the start
 * hands it.
 */
package com.unity3d.ads.properties;

import android.content.Context;

public class ClientProperties {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
