/*
 * Shows one addon's detail page. The name, image URL and description come from the starting
 * intent. A window-open analytics event is logged with the intent's path, and the detail JSON is
 * fetched from the URL in the TAG_TMP_JSON extra. When the fetch returns, a parsed detail fills
 * the pager through AdapterAddonDetail; with no detail, the pager stays empty and an
 * internet-error toast is shown.
 */
package com.zalnelia.formcpe.activityes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.adapters.AdapterAddonDetail;
import com.zalnelia.formcpe.interfaces.Constants;
import com.zalnelia.formcpe.interfaces.ConstantsAnalytics;
import com.zalnelia.formcpe.models.ModAddonDetailModel;
import com.zalnelia.formcpe.untils.UtilsAnalytics;
import com.zalnelia.formcpe.untils.UtilsJsonParser;

import org.json.JSONObject;

public class PreviewActivityAddon extends AppCompatActivity implements Constants, ConstantsAnalytics {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_addon);
        // These are final so the fetch callback below can pass them to the adapter after onCreate
        // has returned.
        final String name = getIntent().getStringExtra(TAG_NAME);
        final String imageUrl = getIntent().getStringExtra(TAG_URL_IMAGE);
        final String description = getIntent().getStringExtra(TAG_DESCRIPTION);
        final ViewPager pager = findViewById(R.id.pager);

        UtilsAnalytics.sendEvent(this, EVENT_WINDOW_OPEN,
                UtilsAnalytics.getWindowOpenMap(ACTIVITY_ADDONS_DESCRIPTION, getIntent().getStringExtra(PARAM_PATH)));

        new AQuery(this).ajax(getIntent().getStringExtra(TAG_TMP_JSON), JSONObject.class, new AjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                ModAddonDetailModel detail = UtilsJsonParser.parserJsonModAddonDetail(json);
                // Null covers a fetch that returned no detail; the tests reach it with a detail
                // URL that serves none.
                if (detail == null) {
                    Toast.makeText(PreviewActivityAddon.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                } else {
                    pager.setAdapter(new AdapterAddonDetail(PreviewActivityAddon.this, getSupportFragmentManager(), detail, name, imageUrl, description));
                }
            }
        });
    }
}
