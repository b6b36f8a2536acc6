/*
 * Main screen: once its layout is set, it prepares the ad and analytics helpers, then fills the
 * pager with a LayoutAdapter whose three tabs hold the app's lists.
 */
package com.zalnelia.formcpe.activityes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.unity3d.ads.properties.ClientProperties;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.adapters.LayoutAdapter;
import com.zalnelia.formcpe.untils.AdvertisingUtils;
import com.zalnelia.formcpe.untils.SharedPreferencesFile;
import com.zalnelia.formcpe.untils.UtilsAnalytics;
import com.zalnelia.formcpe.untils.UtilsNative;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ClientProperties.setApplicationContext(getApplicationContext());
        UtilsNative.setActivity(this);
        // Runs before the full-screen ad and conversion calls on each creation; the tests see
        // sendConversion send its event only on every third creation.
        SharedPreferencesFile.initSharedPreferences(this);
        AdvertisingUtils.initFullScreen(this);
        UtilsAnalytics.sendConversion(this);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new LayoutAdapter(getSupportFragmentManager(), this));
    }
}
