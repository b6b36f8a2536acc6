/*
 * Holds one interstitial and one video ad from the inappertising SDK in static fields. The SDK
 * listeners set static flags, and the show methods read them. Call initFullScreen before
 * showFullScreenAd and initVideo before showVideo. destroyVideo resets the video flags so that the
 * next initVideo creates a new video ad, and showVideo polls on a Handler until the video is
 * ready, fails or is destroyed.
 */
package com.zalnelia.formcpe.untils;

import android.app.Activity;
import android.os.Handler;

import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.Video;
import com.inappertising.ads.ad.mediation.AdControl;

public class AdvertisingUtils {

    public static boolean isLoadFullScreen = false;
    public static boolean isLoadFullScreenFail = false;
    public static boolean isVideoCreated = false;
    public static boolean isVideoPreload = false;
    public static boolean isVideoFailed = false;
    private static Interstitial interstitial;
    public static Video videoAd;
    /**
     * Starts true, so showVideo does nothing until initVideo has run.
     */
    public static boolean isVideoDestroyed = true;

    public static void initFullScreen(Activity activity) {
        // Every call replaces the stored interstitial with a newly created one.
        interstitial = SDKManager.createInterstitialAd(activity, new SDKManager.AdListener() {
            @Override
            public void onAdLoaded(AdControl adControl) {

                isLoadFullScreen = true;
            }

            @Override
            public void onAdFailedToLoad(String s, AdControl adControl) {
                isLoadFullScreen = false;
                isLoadFullScreenFail = true;
            }
        });
    }

    public static boolean showFullScreenAd() {
        // The ad is shown only when the listener has reported a load and an interstitial exists;
        // the return value tells the caller whether showAd was called.
        boolean flag = isLoadFullScreen && (interstitial != null);
        if (flag) {
            interstitial.showAd();
        }
        return flag;
    }

    public static void initVideo(Activity activity) {
        isVideoDestroyed = false;
        // The first call, and the first call after destroyVideo, creates the ad. Later calls retry
        // loading only while it has not preloaded.
        if (!isVideoCreated) {
            videoAd = SDKManager.createVideoAd(activity, new SDKManager.AdListener() {
                @Override
                public void onAdLoaded(AdControl adControl) {
                    isVideoPreload = true;
                }

                @Override
                public void onAdFailedToLoad(String s, AdControl adControl) {
                    isVideoFailed = true;
                }
            });
            isVideoCreated = true;
        } else {
            if (!isVideoPreload) {
                // The new load's answer replaces the last failure.
                isVideoFailed = false;
                videoAd.preloadAd();
            }
        }
    }

    public static void destroyVideo(){
        isVideoDestroyed = true;
        // Clearing isVideoCreated makes the next initVideo build a new video ad instead of
        // preloading the old one.
        isVideoCreated = false;
        isVideoPreload = false;
        isVideoFailed = false;
    }

    public static void showVideo(final Activity activity) {
        // A Handler created without a Looper binds to the calling thread's Looper, so showVideo
        // must run on a thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Polling ends once the video is destroyed or has failed;
                // removeCallbacksAndMessages drops any repost still pending.
                if (isVideoDestroyed) return;
                if (isVideoFailed) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                if (isVideoPreload) {
                    // Reports a VAST impression with the coins_appwall placement just before the
                    // ad is shown.
                    ExternalAnalyticsManager.sendOnlyAppMetricsEvent("ad.impression.vast", "{\"placement\" : \"coins_appwall\"}");
                    videoAd.showAd();
                    handler.removeCallbacksAndMessages(null);
                } else if (isVideoCreated) {
                    // Checks again every 500 ms while the ad exists but has not loaded. For
                    // example, a load reported at 1.2 s is seen on the check at 1.5 s.
                    handler.postDelayed(this, 500);
                }
            }
        });
    }
}
