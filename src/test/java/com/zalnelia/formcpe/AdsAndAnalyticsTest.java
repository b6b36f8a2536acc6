/*
 * Checks the ad helpers and analytics against the messages logged under the AdSDK tag. Full-screen
 * and video loads fail from the start, a filled video reload is shown and destroyVideo clears
 * every flag. Banners carry fixed parameters, analytics events carry their maps, and the
 * conversion goes out on every third run.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.inappertising.ads.FilledVideo;
import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdSize;
import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.untils.AdvertisingUtils;
import com.zalnelia.formcpe.untils.BannerUtils;
import com.zalnelia.formcpe.untils.UtilsAnalytics;

import host.AppStart;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    /** What the ad SDK stand-in was sent, oldest first. */
    private static List<String> sent() {
        // Collects the message of each AdSDK log entry, in the order logged.
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("AdSDK")) sent.add(log.msg);
        return sent;
    }

    /**
     * Expected banner request parameters: five fixed values plus the placement key and the size's
     * string form.
     */
    private static Map<String, String> params(String placement, AdSize size) {
        Map<String, String> map = new HashMap<>();
        map.put("app_key", "formcpe");
        map.put("aff_id", "zalnelia");
        map.put("publisher_id", "formcpe_user");
        map.put("market", "google");
        map.put("scale_to_fit", "true");
        map.put("placement_key", placement);
        map.put("size", size.toString());
        return map;
    }

    @Test
    public void adsFromTheStartFailToLoadAndVideoPollingStops() throws Exception {
        MainActivity activity = AppStart.launch().get();
        // The first full-screen load fails, so showing returns false instead of an ad.
        assertTrue(AppStart.waitFor(() -> AdvertisingUtils.isLoadFullScreenFail));
        assertFalse(AdvertisingUtils.showFullScreenAd());

        // Destroy, then show before init, then init: the video must end created and not destroyed,
        // whatever came before.
        AdvertisingUtils.destroyVideo();
        AdvertisingUtils.showVideo(activity);
        AdvertisingUtils.initVideo(activity);
        assertTrue(AdvertisingUtils.isVideoCreated && !AdvertisingUtils.isVideoDestroyed);
        // The poll runs first and goes on every 500 ms until it sees the failed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AdvertisingUtils.isVideoFailed);
        assertFalse(sent().toString().contains("show Video"));
        // A reload that fills after that failure is shown.
        Field listener = Interstitial.class.getDeclaredField("listener");
        // The listener the helper registered with its video ad is reused, so FilledVideo's
        // immediate onAdLoaded reaches the helper as a real load would.
        listener.setAccessible(true);
        AdvertisingUtils.videoAd = new FilledVideo((SDKManager.AdListener) listener.get(AdvertisingUtils.videoAd));
        AdvertisingUtils.initVideo(activity);
        AdvertisingUtils.showVideo(activity);
        // Idling lets any work queued on the main looper run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent().contains("show FilledVideo"));
        AdvertisingUtils.destroyVideo();
        assertTrue(AdvertisingUtils.isVideoDestroyed && !AdvertisingUtils.isVideoCreated && !AdvertisingUtils.isVideoPreload && !AdvertisingUtils.isVideoFailed);

        // The full-width banner uses the r_game placement and the 300x250 rectangle uses rr_game.
        assertEquals(params("r_game", AdSize.SMART_BANNER), BannerUtils.getAdParams(activity).toMap());
        assertEquals(params("rr_game", AdSize.RECTANGLE_300x250), BannerUtils.getAdParams300(activity).toMap());
    }

    @Test
    public void analyticsEventsCarryTheirParameters() throws Exception {
        PreviewTest.openPreview(null);
        assertTrue(sent().contains("event window.open " + UtilsAnalytics.getWindowOpenMap("Addons Description", "Addons")));
        // A null context is passed, and the event still logs with only its Window entry.
        UtilsAnalytics.sendEventClickDownload(null, "Addons Description");
        assertEquals("event click_download {Window=Addons Description}", sent().get(sent().size() - 1));
    }

    @Test
    public void everyThirdRunSendsTheConversion() {
        // Built directly so this is the first run: its onCreate sends no conversion, and the loop
        // then makes runs 2 to 6.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Boolean> conversions = new ArrayList<>();
        conversions.add(sent().toString().contains("track.CONVERSION"));
        for (int run = 2; run <= 6; run++) {
            int before = sent().size();
            UtilsAnalytics.sendConversion(activity);
            conversions.add(sent().subList(before, sent().size()).toString().contains("track.CONVERSION"));
        }
        // Only runs 3 and 6 send, and the first AdSDK message of the test is that run-3 conversion
        // with the analytic parameters.
        assertEquals(Arrays.asList(false, false, true, false, false, true), conversions);
        assertEquals("event track.CONVERSION " + UtilsAnalytics.getAnalyticParam(activity), sent().get(0));
    }
}
