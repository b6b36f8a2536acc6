/*
 * Checks the More tab, the pager's third page. It lists every catalog addon once in random order,
 * with ad slots at rows 9 and 19. Tapping a free addon opens its preview with the addon's detail
 * URL.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.activityes.PreviewActivityAddon;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;

import host.AppStart;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /** Opens the More tab and waits for its list. */
    static RecyclerView moreTab(MainActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Polls until the list exists and has an adapter.
        assertTrue(AppStart.waitFor(() -> activity.findViewById(R.id.list) != null
                && ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null));
        return activity.findViewById(R.id.list);
    }

    @Test
    public void moreTabListsDistinctRandomAddonsWithAdSlots() throws Exception {
        MainActivity activity = AppStart.launch().get();
        RecyclerView list = moreTab(activity);
        List<ModAddonCategoryModel> items = TopTabTest.items(list.getAdapter());
        List<Integer> ids = TopTabTest.ids(items);
        // All 24 of the catalog, in a random order.
        assertEquals(24, new HashSet<>(ids).size());
        // 24 items plus ad slots at 9 and 19 give 26 rows, and the slots report view type 1.
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(1, list.getAdapter().getItemViewType(9));
        assertEquals(1, list.getAdapter().getItemViewType(19));

        // Item 0 is used unless it is paid, then item 1; rows before 9 are the items themselves.
        int free = items.get(0).getCost() == 0 ? 0 : 1;
        list.findViewHolderForAdapterPosition(free).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivityAddon.class.getName(), intent.getComponent().getClassName());
        // The preview gets the addon's detail URL under TMP_JSON.
        assertEquals(items.get(free).getTmpJsonUrl(), intent.getStringExtra("TMP_JSON"));
    }
}
