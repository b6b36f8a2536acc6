/*
 * Stand-in for the ad SDK's beacon loader: logs the pixel urls it is given.
 */
package com.inappertising.ads.utils;

import android.content.Context;

import com.inappertising.ads.ExternalAnalyticsManager;

import java.util.List;

public class PixelLoader {

    public static void loadPixels(List<String> urls, Context context) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("pixels", String.valueOf(urls));
    }
}
