/*
 * Stand-in for the ad SDK's video ad: loads fail as the interstitial's do.
 */
package com.inappertising.ads;

public class Video extends Interstitial {

    Video(SDKManager.AdListener listener) {
        super(listener);
    }
}
