/*
 * Checks the install tab built from the ZalneLia folder. Rows show file sizes in MB, and each
 * install button acts by file kind. Installed names are kept in preferences in order, and a
 * relaunch or a rebound row shows the right installed state.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.adapters.AdapterMod;

import host.AppStart;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallTabTest {

    /** The install tab's row for a file, once the tab lists it. */
    private static View row(MainActivity activity, String name) throws Exception {
        // Polls until a laid-out row has the wanted title; the one-element array lets the lambda
        // hand the row back.
        RecyclerView list = activity.findViewById(R.id.modlist);
        View[] found = new View[1];
        assertTrue(AppStart.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(name)) found[0] = row;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void installTabListsDownloadsAndInstallsThemByKind() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The tab lists this folder under external storage; it gets two real packs, a 3 MiB text
        // file and a three-byte zip that is not a valid archive.
        File downloads = new File(storage, "ZalneLia");
        downloads.mkdirs();
        for (String name : new String[] {"furniture.zip", "castle.mcpack"}) {
            Files.copy(new File("stubs/catalog/files", name).toPath(), new File(downloads, name).toPath());
        }
        Files.write(new File(downloads, "notes.txt").toPath(), new byte[3 << 20]);
        Files.write(new File(downloads, "broken.zip").toPath(), new byte[] {1, 2, 3});
        // Installed before, its file since deleted: no row shows it.
        AdapterMod.saveSharedPreferencesLogList(RuntimeEnvironment.getApplication(), Arrays.asList("gone.mcpack"));
        MainActivity activity = AppStart.launch().get();
        // 3 << 20 bytes is 3,145,728, that is 3 MiB, shown with one decimal as 3.0 MB; the small
        // pack rounds to 0.0 MB.
        assertEquals("3.0 MB", ((TextView) row(activity, "notes.txt").findViewById(R.id.size)).getText().toString());
        assertEquals("0.0 MB", ((TextView) row(activity, "castle.mcpack").findViewById(R.id.size)).getText().toString());

        // A file of an unsupported kind is not installed; a toast names its extension.
        row(activity, "notes.txt").findViewById(R.id.btn_install).performClick();
        assertEquals("this file: .txt", ShadowToast.getTextOfLatestToast());

        row(activity, "furniture.zip").findViewById(R.id.btn_install).performClick();
        // A zip is unpacked under games/com.mojang/behavior_packs into a folder named after the
        // file, behind a progress dialog that is closed once done.
        assertTrue(AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Установлено")));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
        assertTrue(new File(storage, "games/com.mojang/behavior_packs/furniture.zip/entities/mob.json").isFile());

        row(activity, "broken.zip").findViewById(R.id.btn_install).performClick();
        // A failed unpack shows the error toast and keeps the install button, since the file was
        // not installed.
        assertTrue(AppStart.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Ошибка")));
        assertEquals(View.VISIBLE, row(activity, "broken.zip").findViewById(R.id.btn_install).getVisibility());

        // A .mcpack is handed to another app: a view intent carries a content URI for the file
        // plus read permission, and the resolver can open and read it.
        row(activity, "castle.mcpack").findViewById(R.id.btn_install).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " content://master.mods.for.mcpe.provider/external/ZalneLia/castle.mcpack",
                open.getAction() + " " + open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream shared = activity.getContentResolver().openInputStream(open.getData())) {
            assertEquals(3, shared.skip(3));
        }
        // Installed names are appended after the ones already saved, the gone.mcpack entry
        // included.
        assertEquals(Arrays.asList("gone.mcpack", "furniture.zip", "castle.mcpack"), AdapterMod.loadSharedPreferencesLogList(activity));

        MainActivity again = AppStart.launch().get();
        // After a relaunch both installed files show the installed mark instead of the install
        // button.
        for (String name : new String[] {"furniture.zip", "castle.mcpack"}) {
            assertEquals(View.GONE, row(again, name).findViewById(R.id.btn_install).getVisibility());
            assertEquals(View.VISIBLE, row(again, name).findViewById(R.id.btn_installed).getVisibility());
        }
        assertEquals(View.VISIBLE, row(again, "notes.txt").findViewById(R.id.btn_install).getVisibility());

        // An installed file's row, rebound to a file not installed, offers the install again.
        RecyclerView list = again.findViewById(R.id.modlist);
        // Binding the installed row's holder to the position of notes.txt must reset the buttons,
        // not keep the installed state.
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(row(again, "furniture.zip"));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(recycled, list.getChildAdapterPosition(row(again, "notes.txt")));
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.btn_install).getVisibility());
    }

    @Test
    public void installedNamesAreSavedWhole() {
        // Nothing saved yet loads as an empty list; a name with a space and quotes comes back
        // intact.
        assertEquals(Arrays.asList(), AdapterMod.loadSharedPreferencesLogList(RuntimeEnvironment.getApplication()));
        AdapterMod.saveSharedPreferencesLogList(RuntimeEnvironment.getApplication(), Arrays.asList("a.zip", "b \"c\".mcpack"));
        assertEquals(Arrays.asList("a.zip", "b \"c\".mcpack"), AdapterMod.loadSharedPreferencesLogList(RuntimeEnvironment.getApplication()));
    }
}
