/*
 * Builds banner request parameters from the app's string resources: app key, affiliate id,
 * publisher id and market. The two methods differ only in placement key and ad size, so a change
 * to any shared field has to be made in both.
 */
package com.zalnelia.formcpe.untils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;
import com.zalnelia.formcpe.R;

public class BannerUtils {

    /**
     * Smart banner that scales to fit, with placement "r_game".
     */
    public static AdParameters getAdParams(Context ctx) {
        return new AdParametersBuilder()
                .setAppKey(ctx.getString(R.string.app_key))
                .setAffId(ctx.getString(R.string.aff_id))
                .setPlacementKey("r_game")
                .setPublisherId(ctx.getString(R.string.user_id))
                .setMarket(ctx.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.SMART_BANNER)
                .build();
    }

    /**
     * 300x250 rectangle, with placement "rr_game".
     */
    public static AdParameters getAdParams300(Context ctx) {
        return new AdParametersBuilder()
                .setAppKey(ctx.getString(R.string.app_key))
                .setAffId(ctx.getString(R.string.aff_id))
                .setPlacementKey("rr_game")
                .setPublisherId(ctx.getString(R.string.user_id))
                .setMarket(ctx.getString(R.string.market))
                .setScaleToFit(true)
                .setSize(AdSize.RECTANGLE_300x250)
                .build();
    }
}
