/*
 * Stand-in for the inappertising ad SDK, which is not served by any registry. It serves no ads:
 * every load reports failure on the main thread, and what it is sent is only logged.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inappertising.ads.ad.mediation.AdControl;

public class SDKManager {
    public static final String TAG = "AdSDK";
    static final String NO_FILL = "no fill";

    public interface AdListener {
        void onAdLoaded(AdControl adControl);

        void onAdFailedToLoad(String s, AdControl adControl);
    }

    public static Interstitial createInterstitialAd(Activity activity, AdListener listener) {
        Interstitial interstitial = new Interstitial(listener);
        interstitial.preloadAd();
        return interstitial;
    }

    public static Video createVideoAd(Activity activity, AdListener listener) {
        Video video = new Video(listener);
        video.preloadAd();
        return video;
    }

    /**
     * Counts this run in the app's preferences and returns the count, the first run being 1.
     */
    public static int getCountRunning(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        int count = prefs.getInt("count_running", 0) + 1;
        prefs.edit().putInt("count_running", count).apply();
        return count;
    }

    /**
     * Answers a load as the real SDK does, later and on the main thread.
     */
    public static void failLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    static void log(String message) {
        Log.i(TAG, message);
    }
}
