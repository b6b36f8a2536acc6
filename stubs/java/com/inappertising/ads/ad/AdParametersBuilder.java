/*
 * Stand-in for the ad SDK's parameter builder: keeps each value under its name.
 */
package com.inappertising.ads.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores each setter's value as a string under a fixed key. createTypicalBuilder ignores its
 * context and sets only the placement key.
 */
public class AdParametersBuilder {
    private final Map<String, String> values = new HashMap<>();

    public static AdParametersBuilder createTypicalBuilder(Context context, String placementKey) {
        return new AdParametersBuilder().setPlacementKey(placementKey);
    }

    private AdParametersBuilder set(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public AdParametersBuilder setAppKey(String appKey) {
        return set("app_key", appKey);
    }

    public AdParametersBuilder setAffId(String affId) {
        return set("aff_id", affId);
    }

    public AdParametersBuilder setPlacementKey(String placementKey) {
        return set("placement_key", placementKey);
    }

    public AdParametersBuilder setPublisherId(String publisherId) {
        return set("publisher_id", publisherId);
    }

    public AdParametersBuilder setMarket(String market) {
        return set("market", market);
    }

    public AdParametersBuilder setScaleToFit(boolean scaleToFit) {
        return set("scale_to_fit", scaleToFit);
    }

    public AdParametersBuilder setSize(AdSize size) {
        return set("size", size);
    }

    public AdParameters build() {
        return new AdParameters(values);
    }
}
