package com.inappertising.ads;

/** A video ad that loads at once, as the ad SDK's do when it has one. */
public class FilledVideo extends Video {
    private final SDKManager.AdListener listener;

    public FilledVideo(SDKManager.AdListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void preloadAd() {
        listener.onAdLoaded(null);
    }
}
