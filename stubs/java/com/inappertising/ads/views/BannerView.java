/*
 * Stand-in for the ad SDK's banner view: every load fails, reported to the listener later on the
 * main thread, so a listener set just after loadAd hears it.
 */
package com.inappertising.ads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParameters;

public class BannerView extends FrameLayout {
    private Listener listener;

    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters params) {
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("load", params.toMap());
        SDKManager.failLater(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    public void setLoadingOnBackground(boolean loadingOnBackground) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
