/*
 * These Robolectric tests check MainActivity's six-panel top tab against the local catalog server
 * on port 1628. The first launches through AppStart.launch, waits for the loading spinner to go,
 * then parses the same index file the server serves and checks each panel's title and list
 * contents. It then checks the clicks on list items. The second serves a filtered copy of that
 * index from a temporary folder. The third stops the server and checks the error state. The
 * helpers read an adapter's items through reflection so that lists can be compared by id.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.activityes.PreviewActivityAddon;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.untils.UtilsJsonParser;

import host.AppStart;
import host.CatalogServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopTabTest {
    /**
     * The four arrays are parallel: index i of each one describes the same panel, so their order
     * must match and each must hold six entries, as the loop at 68 expects.
     */
    private static final String[] TAGS = {"armor", "weapons", "vehicle", "houseandfurniture", "creatures", "other"};
    private static final String[] PANELS = {"Armor", "Weapons", "Vehicles", "Houses and furniture", "Creatures", "Other"};
    private static final int[] LISTS = {R.id.list_1, R.id.list_2, R.id.list_3, R.id.list_4, R.id.list_5, R.id.list_6};
    private static final int[] PANEL_IDS = {R.id.panel1, R.id.panel2, R.id.panel3, R.id.panel4, R.id.panel5, R.id.panel6};

    /** The items an adapter of the app was given. */
    @SuppressWarnings("unchecked")
    static List<ModAddonCategoryModel> items(RecyclerView.Adapter<?> adapter) throws Exception {
        // getDeclaredField sees only fields that the adapter's own class declares, so renaming or
        // moving modAddonList makes every list check fail with NoSuchFieldException.
        java.lang.reflect.Field field = adapter.getClass().getDeclaredField("modAddonList");
        field.setAccessible(true);
        return (List<ModAddonCategoryModel>) field.get(adapter);
    }

    /**
     * Comparing ids, in order, keeps the list assertions independent of how the model defines
     * equality.
     */
    static List<Integer> ids(List<ModAddonCategoryModel> items) {
        List<Integer> ids = new ArrayList<>();
        for (ModAddonCategoryModel item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void topTabShowsEachCategoryOfTheCatalog() throws Exception {
        MainActivity activity = AppStart.launch().get();
        View spinner = activity.findViewById(R.id.loading_data);
        // waitFor runs the main looper in 200 steps of 50 ms, about ten seconds, and a GONE
        // spinner marks the catalog as loaded.
        assertTrue(AppStart.waitFor(() -> spinner.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data).getVisibility());

        // CatalogServer maps the request path onto stubs/catalog, so this path is relative to the
        // project folder and is the file behind /catalog/api/addons/index.
        String index = new String(Files.readAllBytes(Paths.get("stubs/catalog/catalog/api/addons/index")), "UTF-8");
        // The expected lists come from the app's own parser, so this test checks only the panel
        // filtering and order.
        List<ModAddonCategoryModel> catalog = UtilsJsonParser.parserJsonModAddon(new JSONArray(index), activity);
        for (int i = 0; i < 6; i++) {
            assertEquals(PANELS[i], ((TextView) activity.findViewById(PANEL_IDS[i])).getText().toString());
            List<ModAddonCategoryModel> expected = new ArrayList<>();
            for (ModAddonCategoryModel item : catalog) {
                // getTag is a list, so an item tagged "armor,other" appears in both the first and
                // the last panel's expected lists.
                if (item.getTag().contains(TAGS[i])) expected.add(item);
            }
            RecyclerView list = activity.findViewById(LISTS[i]);
            assertEquals(ids(expected), ids(items(list.getAdapter())));
        }

        ((RecyclerView) activity.findViewById(R.id.list_1)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivityAddon.class.getName(), intent.getComponent().getClassName());
        ModAddonCategoryModel first = catalog.get(0);
        // This holds only while the first index entry is tagged armor, because list_1's first
        // child must be catalog.get(0). The five values are checked in a single joined string.
        assertEquals(first.getTitle() + first.getImageUrl() + first.getTmpJsonUrl() + first.getDescr() + "Addons",
                intent.getStringExtra("NAME") + intent.getStringExtra("TAG_URL_IMAGE") + intent.getStringExtra("TMP_JSON")
                        + intent.getStringExtra("tag_description") + intent.getStringExtra("path"));

        // The first house is the paid one.
        ((RecyclerView) activity.findViewById(R.id.list_4)).getChildAt(0).performClick();
        // getNextStartedActivity already consumed the preview intent above, so a null here means
        // this click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aCatalogWithoutArmorFillsTheOtherLists() throws Exception {
        JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/catalog/catalog/api/addons/index")), "UTF-8"));
        JSONArray noArmor = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // Here contains is a substring test on the raw tags string, and getString throws a
            // JSONException for an entry that has no tags.
            if (!all.getJSONObject(i).getString("tags").contains("armor")) noArmor.put(all.get(i));
        }
        Path folder = Files.createTempDirectory("catalog");
        // The temporary folder copies the served layout, so the same request path resolves under
        // the new root.
        Path index = folder.resolve("catalog/api/addons/index");
        Files.createDirectories(index.getParent());
        Files.write(index, noArmor.toString().getBytes("UTF-8"));
        // This frees port 1628, because CatalogServer.start binds that port and a second bind of
        // it fails.
        AppStart.catalog(false);
        HttpServer server = CatalogServer.start(folder.toString());
        try {
            // The activity is built directly because launch would call catalog(true) and try to
            // bind the port again.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.loading_data).getVisibility() == View.GONE));
            // No entry is left with an armor tag, so the armor list stays empty while the others
            // still fill.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list_1)).getAdapter().getItemCount());
            assertTrue(((RecyclerView) activity.findViewById(R.id.list_2)).getAdapter().getItemCount() > 0);
        } finally {
            // The finally block frees the port for later tests even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void withoutTheCatalogTheTopTabSaysSoAndKeepsItsSpinner() throws Exception {
        // With the server stopped, the app's catalog request has nothing to answer it.
        AppStart.catalog(false);
        // A downloaded file, so that the install tab has no toast to show.
        File folder = new File(Environment.getExternalStorageDirectory(), "ZalneLia");
        folder.mkdirs();
        new File(folder, "pack.mcpack").createNewFile();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for any toast and then requires that the latest one is internet_error, so
        // a later toast of another kind would fail the check.
        assertTrue(AppStart.waitFor(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        // On failure the spinner stays VISIBLE, unlike the success path, where it turns GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_data).getVisibility());
    }
}
