/*
 * Handles package-added and package-changed broadcasts; it ignores every other action. It takes
 * the package name from the intent's data string and looks it up through PackageManager. For a
 * non-system app it then checks the name against ActivityCrossrefer.packageNames.
 */
package com.zalnelia.formcpe.receivers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalnelia.formcpe.activityes.ActivityCrossrefer;

import java.util.List;

public class AppInstallingReceiver extends BroadcastReceiver {
    public static final String APP_PERMISSIONS_NOTIFICATION = "android.intent.APP_PERMISSIONS_NOTIFICATION";
    private List<Integer> perms;
    public static final String NEW_APP_INSTALLED = "android.intent.action.NEW_APP_INSTALLED";
    /**
     * Static, so it keeps the last received name across all instances of the receiver.
     */
    private static String packageName;
    private String shareResultText;
    private static NotificationManager mNotificationManager;

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                || intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)) {

            try {
                // A data string of the form "package:com.example.app" splits into ["package",
                // "com.example.app"], and index 1 is the name; a string without a colon has no
                // index 1.
                packageName = intent.getDataString().split(":", -1)[1];


                PackageManager pm = context.getPackageManager();
                // Throws NameNotFoundException if the package is not installed; the catch below
                // only logs it.
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);

                if (!isSystemPackage(ai)) {

                    if (ActivityCrossrefer.packageNames.contains(packageName)) {
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FLAG_SYSTEM is set for apps installed in the device system image; any non-zero masked result
     * counts as system.
     */
    public static boolean isSystemPackage(ApplicationInfo ai) {
        return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


}
