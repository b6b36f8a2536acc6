/*
 * Stand-in for the ad SDK's ad record: the network's name and its keys.
 */
package com.inappertising.ads.ad.models;

import java.util.List;

public class Ad {
    private final String name;
    private final List<String> keys;

    public Ad(String name, List<String> keys) {
        this.name = name;
        this.keys = keys;
    }

    public String getName() {
        return name;
    }

    public List<String> getKeys() {
        return keys;
    }
}
