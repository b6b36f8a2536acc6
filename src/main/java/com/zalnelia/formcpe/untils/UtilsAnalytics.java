/*
 * Turns app events into string maps for the analytics SDKs. Download clicks go through sendEvent
 * to ExternalAnalyticsManager, getWindowOpenMap only builds a map, and conversions go to
 * ModernTracker with affiliate, market and creation-date values read from resources.
 */
package com.zalnelia.formcpe.untils;

import android.app.Activity;
import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.tracking.ModernTracker;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.interfaces.ConstantsAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UtilsAnalytics implements ConstantsAnalytics {

    public static void sendEventClickDownload(Context context, String window) {
        Map<String, String> map = new HashMap<>();

        // "Window" is a literal key, not one of the PARAM constants.
        map.put("Window", window);
        sendEvent(context, ConstantsAnalytics.EVENT_CLICK_DOWNLOAD, map);
    }

    public static void sendConversion(Activity activity) {
        // Sends only when the SDK's run count is a multiple of 3, such as 3, 6 or 9; a count of 0
        // also passes.
        if (SDKManager.getCountRunning(activity) % 3 == 0) {
            ModernTracker.sendEvent(activity.getApplicationContext(), ModernTracker.TrackEvent.CONVERSION, getAnalyticParam(activity));

        }
    }


    public static void sendEvent(Context context, String event, Map<String, String> map) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent(event, map);
    }


    /**
     * Builds the name and path map without sending anything.
     */
    public static Map<String, String> getWindowOpenMap(String name, String path) {
        Map<String, String> map = new HashMap<>();

        map.put(ConstantsAnalytics.PARAM_NAME, name);
        map.put(ConstantsAnalytics.PARAM_PATH, path);
        return map;
    }

    public static Map<String, String> getAnalyticParam(Context context) {
        Map<String, String> params = new HashMap<>();
        // Read from resources on every call, so each event carries the current resource values.
        params.put("aff", context.getResources().getString(R.string.aff_id));
        params.put("market", context.getResources().getString(R.string.market));
        params.put("created_date", context.getResources().getString(R.string.created_date));
        return params;
    }
}
