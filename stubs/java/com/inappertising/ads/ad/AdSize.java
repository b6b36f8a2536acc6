/*
 * Stand-in for the ad SDK's ad sizes.
 */
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER,
    RECTANGLE_300x250
}
