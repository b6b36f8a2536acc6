/*
 * Stand-in for the ad SDK's request parameters: the values set on AdParametersBuilder.
 */
package com.inappertising.ads.ad;

import java.util.HashMap;
import java.util.Map;

public class AdParameters {
    private final Map<String, String> values;

    AdParameters(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
