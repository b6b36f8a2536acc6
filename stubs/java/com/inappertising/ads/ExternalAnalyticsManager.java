/*
 * Stand-in for the ad SDK's analytics: logs each event with its parameters.
 */
package com.inappertising.ads;

import java.util.Map;

public class ExternalAnalyticsManager {

    public static void sendOnlyAppMetricsEvent(String event, String params) {
        SDKManager.log("event " + event + " " + params);
    }

    public static void sendOnlyAppMetricsEvent(String event, Map<String, String> params) {
        sendOnlyAppMetricsEvent(event, String.valueOf(params));
    }
}
