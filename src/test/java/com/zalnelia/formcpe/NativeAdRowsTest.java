/*
 * Checks the native ad row at position 9 of the More tab. With no ads it collapses and starts a
 * refresh. Once UtilsNative holds an ad, the row shows it, logs an impression and opens the ad's
 * URL from both image and button. It also traces how UtilsNative.get steps through its ads.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelia.formcpe.untils.UtilsNative;

import host.AppStart;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRowsTest {

    private static View slot(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(9).itemView;
    }

    @Test
    public void adSlotCollapsesWithoutAdsAndShowsAnAdOnceThereIsOne() throws Exception {
        // These are static, so the refresh flag, ad list and state are set explicitly to a known
        // empty start.
        Field refreshing = UtilsNative.class.getDeclaredField("refreshInProgress");
        refreshing.setAccessible(true);
        refreshing.set(null, false);
        UtilsNative.ads.clear();
        UtilsNative.state = -1;
        RecyclerView list = MoreTabTest.moreTab(AppStart.launch().get());
        // Row 9 may be off screen, so the list scrolls there and waits until it is bound.
        list.scrollToPosition(9);
        assertTrue(AppStart.waitFor(() -> list.findViewHolderForAdapterPosition(9) != null));
        assertEquals(View.GONE, slot(list).findViewById(R.id.native_outer_view).getVisibility());
        // Binding the empty slot set the refresh flag.
        assertEquals(true, refreshing.get(null));

        // What the ad SDK does once it has ads.
        UtilsNative.ads.add(new JSONObject().put("title", "Ad title").put("description", "Ad text")
                .put("image", "http://catalog.example:1628/images/other.png").put("url", "http://ads.example/go")
                .put("beacons", new JSONArray().put("http://ads.example/pixel")));
        // State 0 is what lets the slot show an ad; rebinding row 9 makes it read the new ad.
        UtilsNative.state = 0;
        list.getAdapter().notifyItemChanged(9);
        assertTrue(AppStart.waitFor(() -> ((ImageView) slot(list).findViewById(R.id.native_main_image)).getDrawable() != null));
        View slot = slot(list);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.native_outer_view).getVisibility());
        assertEquals("Ad title", ((TextView) slot.findViewById(R.id.native_title)).getText().toString());
        assertEquals("Ad text", ((TextView) slot.findViewById(R.id.native_text)).getText().toString());
        // Showing the ad logs an impression to the ad SDK.
        assertTrue(ShadowLog.getLogsForTag("AdSDK").stream().anyMatch(log -> log.msg.contains("track.IMPRESSION")));

        // Both the image and the call-to-action button open the ad's url.
        for (int view : new int[] {R.id.native_main_image, R.id.native_cta}) {
            slot.findViewById(view).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " http://ads.example/go", open.getAction() + " " + open.getDataString());
        }
    }

    @Test
    public void getAdvancesBeforeReadingAndWrapsAround() throws Exception {
        UtilsNative.ads.clear();
        // With no ads get returns an empty object; with one it returns that one.
        assertEquals("{}", UtilsNative.get().toString());
        UtilsNative.ads.add(new JSONObject().put("n", 0));
        assertEquals(0, UtilsNative.get().getInt("n"));
        UtilsNative.ads.add(new JSONObject().put("n", 1));
        UtilsNative.ads.add(new JSONObject().put("n", 2));
        // get moves the position before reading: from 0 it reads 1, then 2, then wraps to 0 and 1,
        // giving "1201".
        UtilsNative.currentPosition = 0;
        String seen = "";
        for (int i = 0; i < 4; i++) {
            seen += UtilsNative.get().getInt("n");
        }
        assertEquals("1201", seen);
    }
}
