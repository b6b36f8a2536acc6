/*
 * Stand-in for the ad SDK's tracker: logs each tracking call with its parameters.
 */
package com.inappertising.ads.tracking;

import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;

import java.util.Map;

public class ModernTracker {

    public enum TrackEvent {
        CONVERSION, CLICK, IMPRESSION
    }

    public static void sendEvent(Context context, TrackEvent event, Map<String, String> params) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("track." + event, params);
    }

    public static void prepareInstallEvent(Context context, Map<String, String> params) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("track.install", params);
    }
}
