/*
 * Checks that a boot broadcast starts AutoStartService. However often the service starts, it
 * registers one AppInstallingReceiver for time ticks and the permission notification. The receiver
 * records each added package's name, and only FLAG_SYSTEM marks a system package.
 */
package com.zalnelia.formcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.zalnelia.formcpe.receivers.AppInstallingReceiver;
import com.zalnelia.formcpe.receivers.AutoStartService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BootStartTest {

    /**
     * Counts receivers of the given class that the application has registered for the intent, so a
     * duplicate registration shows up as a count above one.
     */
    private static int heardBy(Intent intent, Class<?> type) {
        int count = 0;
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
            if (type.isInstance(receiver)) count++;
        }
        return count;
    }

    @Test
    public void bootStartsTheServiceWhichListensForTicksAndPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast is delivered on the main looper, so it must idle before the started
        // service can be read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AutoStartService.class.getName(), start.getComponent().getClassName());

        // A second start, as a sticky restart or another boot gives, adds no second receiver.
        Robolectric.buildService(AutoStartService.class, start).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, heardBy(new Intent(Intent.ACTION_TIME_TICK), AppInstallingReceiver.class));
        assertEquals(1, heardBy(new Intent(AppInstallingReceiver.APP_PERMISSIONS_NOTIFICATION), AppInstallingReceiver.class));

        // packageName is a private static field, read by reflection, that holds the last added
        // package's name.
        Field seen = AppInstallingReceiver.class.getDeclaredField("packageName");
        seen.setAccessible(true);
        new AppInstallingReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        assertEquals(app.getPackageName(), seen.get(null));
        // An unknown package replaces the previous name just the same.
        new AppInstallingReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.unknown")));
        assertEquals("com.example.unknown", seen.get(null));
    }

    @Test
    public void onlyTheSystemFlagMakesASystemPackage() {
        ApplicationInfo info = new ApplicationInfo();
        info.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_HAS_CODE;
        assertTrue(AppInstallingReceiver.isSystemPackage(info));
        // An updated system app without FLAG_SYSTEM is not counted, so the check tests that one
        // bit.
        info.flags = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_HAS_CODE;
        assertFalse(AppInstallingReceiver.isSystemPackage(info));
    }
}
