/*
 * Stand-in for the ad SDK's full-screen ad: every load fails, so there is never one to show.
 */
package com.inappertising.ads;

public class Interstitial {
    private final SDKManager.AdListener listener;

    Interstitial(SDKManager.AdListener listener) {
        this.listener = listener;
    }

    public void preloadAd() {
        SDKManager.failLater(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(SDKManager.NO_FILL, null);
            }
        });
    }

    public void showAd() {
        SDKManager.log("show " + getClass().getSimpleName());
    }
}
