/*
 * Checks the addon preview. The detail page loads with name, description and image, while a detail
 * URL with nothing behind it gives a toast and no page. A download needs a network, goes to the
 * ZalneLia folder under a name built from the addon's, and ends in a notification. openPreview
 * reaches the preview the way a user does: it taps the first armor row of the main screen and
 * starts the intent that tap produced.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.activityes.PreviewActivityAddon;
import com.zalnelia.formcpe.fragments.AddonPreviewFragment;

import host.AppStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow below replaces the public-folder destination of DownloadManager.Request for every
 * test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PreviewTest.LegacyStorageRequest.class)
public class PreviewTest {

    /**
     * What Android does for an app that targets 25: a public folder of its own naming is made.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real request, returned so the call keeps its chaining result.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The dirType becomes a folder directly under external storage, made if missing, so a
            // ZalneLia type maps to storage/ZalneLia.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    /** Taps the first armor, a free one, and opens the preview that tap starts. */
    static PreviewActivityAddon openPreview(String tmpJson) throws Exception {
        MainActivity main = AppStart.launch().get();
        // list_1 is the armor list; its first row is free, so tapping it starts a preview.
        RecyclerView armor = main.findViewById(R.id.list_1);
        assertTrue(AppStart.waitFor(() -> armor.getChildCount() > 0));
        armor.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Only the detail URL is swapped, so the rest of the intent stays as the tap made it.
        if (tmpJson != null) intent.putExtra("TMP_JSON", tmpJson);
        return Robolectric.buildActivity(PreviewActivityAddon.class, intent).setup().get();
    }

    @Test
    public void previewShowsTheAddonOnceItsDetailLoads() throws Exception {
        PreviewActivityAddon preview = openPreview(null);
        // The page counts as loaded once the image has a drawable and rectangle_view is hidden.
        assertTrue(AppStart.waitFor(() -> preview.findViewById(R.id.image) != null
                && ((ImageView) preview.findViewById(R.id.image)).getDrawable() != null
                && preview.findViewById(R.id.rectangle_view).getVisibility() == View.GONE));
        assertEquals("Knight Armor", ((TextView) preview.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Knight Armor for Minecraft PE.", ((TextView) preview.findViewById(R.id.txt_description)).getText().toString());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void withoutADetailThePreviewSaysSoAndShowsNoPage() throws Exception {
        // none.json serves no detail, driving the activity to its error branch.
        PreviewActivityAddon preview = openPreview("http://catalog.example:1628/catalog/api/addons/detail/none.json");
        assertTrue(AppStart.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals(preview.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertNull(((ViewPager) preview.findViewById(R.id.pager)).getAdapter());
    }

    @Test
    public void downloadGoesToTheZalneLiaFolderAndItsEndIsNotified() throws Exception {
        PreviewActivityAddon preview = openPreview(null);
        assertTrue(AppStart.waitFor(() -> preview.findViewById(R.id.btn_download) != null));
        DownloadManager downloads = (DownloadManager) preview.getSystemService(Context.DOWNLOAD_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) preview.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network a click shows the internet error and enqueues nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        preview.findViewById(R.id.btn_download).performClick();
        assertEquals(preview.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(downloads).getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        preview.findViewById(R.id.btn_download).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        File zalneLia = new File(Environment.getExternalStorageDirectory(), "ZalneLia");
        // The toast names the folder and the addon, and the request is sent for the detail's file
        // URL.
        assertEquals(preview.getString(R.string.download_toast) + " " + zalneLia + "/Knight Armor", ShadowToast.getTextOfLatestToast());
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        long id = enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("http://catalog.example:1628/files/dragons.mcaddon", request.getUri().toString());
        // The file takes the addon name plus the source file's extension, here .mcaddon from
        // dragons.mcaddon.
        assertEquals(new File(zalneLia, "Knight Armor.mcaddon").getPath(), request.getDestination().getPath());

        // Completion is announced with the download's id; the app posts notification 455 titled
        // with the addon name.
        preview.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Used only for the time it waits; the condition never holds and the result is ignored.
        AppStart.waitFor(() -> false);
        Notification done = shadowOf((NotificationManager) preview.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(455);
        assertEquals("Knight Armor Download completed", shadowOf(done).getContentTitle() + " " + shadowOf(done).getContentText());
    }

    @Test
    public void downloadFileNamesHaveNoSlashesAndNoDotNames() throws Exception {
        java.lang.reflect.Method toFileName = AddonPreviewFragment.class.getDeclaredMethod("toFileName", String.class);
        toFileName.setAccessible(true);
        // Each slash and backslash becomes an underscore: AC/DC\Pack.mcpack gives
        // AC_DC_Pack.mcpack.
        assertEquals("AC_DC_Pack.mcpack", toFileName.invoke(null, "AC/DC\\Pack.mcpack"));
        // Names made only of dots come back as underscores of the same length, so "." and ".."
        // name no directory.
        assertEquals("__", toFileName.invoke(null, ".."));
        assertEquals("_", toFileName.invoke(null, "."));
    }
}
