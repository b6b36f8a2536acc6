/*
 * Checks that AdapterAddon and AdapterTopCategory insert an ad row after every nine content rows,
 * map the remaining rows back to the right items, and reset a rebound paid row so it opens
 * nothing.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnelia.formcpe.activityes.MainActivity;
import com.zalnelia.formcpe.adapters.AdapterAddon;
import com.zalnelia.formcpe.adapters.AdapterTopCategory;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;

import host.AppStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    @Test
    public void everyTenthRowIsAnAdSlotAndContentRowsSkipTheSlotsBeforeThem() throws Exception {
        MainActivity activity = AppStart.launch().get();
        List<ModAddonCategoryModel> items = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Titles are "item N" so each row can be traced back to its item; the value that is 1
            // only for i == 1 makes item 1 the paid one.
            items.add(new ModAddonCategoryModel(i, null, "", "", "item " + i, "", 0, i == 1 ? 1 : 0, new ArrayList<String>()));
        }
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[] {
                new AdapterAddon(activity, items), new AdapterTopCategory(activity, items)}) {
            // 25 items fill ad slots at positions 9 and 19, so the count is 25 + 2.
            assertEquals(27, adapter.getItemCount());
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            // A 100000-pixel-tall list lays out every row at once, so each position below has a
            // view holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 100000);
            String rows = "";
            for (int row = 0; row < 27; row++) {
                TextView title = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title);
                // Ad rows have no title view; substring(5) drops the "item " prefix, leaving the
                // number.
                rows += (title == null ? "ad" : title.getText().toString().substring(5)) + " ";
            }
            assertEquals("0 1 2 3 4 5 6 7 8 ad 9 10 11 12 13 14 15 16 17 ad 18 19 20 21 22 23 24 ", rows);

            // The free item's row, rebound to the paid item 1, no longer opens a preview.
            RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
            ((RecyclerView.Adapter) adapter).bindViewHolder(recycled, 1);
            recycled.itemView.findViewById(R.id.btn_detail).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Nine items fill positions 0 to 8 and stop before the first slot, so no ad row is added.
        assertEquals(9, new AdapterAddon(activity, items.subList(0, 9)).getItemCount());
        // 19 items end on a content row, past ad rows 9 and 19.
        assertEquals(21, new AdapterAddon(activity, items.subList(0, 19)).getItemCount());
        assertEquals(21, new AdapterTopCategory(activity, items.subList(0, 19)).getItemCount());
    }
}
