/*
 * Launches the main screen and checks that its pager holds three tabs titled Tab1, Tab2 and Tab3.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalnelia.formcpe.activityes.MainActivity;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheThreeTabs() throws Exception {
        MainActivity activity = AppStart.launch().get();
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // Both count and titles come straight from the pager's adapter, without switching tabs.
        assertEquals(3, tabs.getCount());
        assertEquals("Tab1 Tab2 Tab3", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
    }
}
