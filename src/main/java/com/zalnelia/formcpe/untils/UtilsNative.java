/*
 * Keeps a static list of native ad JSON objects and a list of SDK Ad records read at the same
 * positions. get cycles through the ads. click reports a click and opens the ad's url, and
 * itVisible fires the ad's beacon pixels and reports an impression. Both tracking paths add the
 * Ad's network name and keys to the SDK parameters, and setActivity must supply the context before
 * any of them runs.
 */
package com.zalnelia.formcpe.untils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.utils.PixelLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilsNative {

    /**
     * Set by refresh; once it is true, later refresh calls return at once.
     */
    private static boolean refreshInProgress;
    private static Context context;
    public static ArrayList<JSONObject> ads = new ArrayList<>();
    private static ArrayList<Ad> adRegs = new ArrayList<>();
    /**
     * Starts at -1; isInitialized reports true only when it is 0.
     */
    public static int state = -1;

    /**
     * get advances this before reading, so with three ads successive calls return indexes 1, 2, 0,
     * 1.
     */
    public static int currentPosition = 0;

    public static void refresh() {

        if (refreshInProgress) {
            return;
        }
        refreshInProgress = true;
    }

    public static int total() {
        // Treats a null list as empty.
        return ads == null ? 0 : ads.size();
    }

    public static boolean isInitialized() {
        return state == 0;
    }

    public static JSONObject get() {
        getPosition();
        // With one ad or none, getPosition has already reset the position to 0; an empty list
        // returns a new empty JSONObject.
        if ((ads == null) || (ads.size() == 0)) {
            return new JSONObject();
        }

        return ads.get(currentPosition);
    }

    private static void getPosition() {
        currentPosition++;
        if (currentPosition >= ads.size()) {
            currentPosition = 0;
        }
    }

    public static int current() {
        return currentPosition;
    }

    public static void click() {

        try {
            // Tracking runs in its own try, so a failure here still lets the url open below.
            AdParameters adParams = AdParametersBuilder.createTypicalBuilder(context, "nr_game").build();
            forceSendClick(adReg(currentPosition), adParams, "native");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // A missing "url" key or an empty list throws here and is caught, so no activity
            // starts.
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(currentPosition).getString("url")));
            // Needed because the context is the application context, not an activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void itVisible(int position) {
        try {
            // Uses the position argument, not currentPosition. A missing "beacons" array skips the
            // pixels, but the impression below is still sent.
            JSONArray beacons = ads.get(position).getJSONArray("beacons");
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < beacons.length(); i++) {
                urls.add(beacons.getString(i));
            }
            PixelLoader.loadPixels(urls, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            AdParameters adParams = AdParametersBuilder.createTypicalBuilder(context, "nr_game").build();
            forceSendImpression(adReg(position), adParams, "native");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The SDK's record of the ad at position, or null when it gave none; addRegParams skips null.
     */
    private static Ad adReg(int position) {
        return position < adRegs.size() ? adRegs.get(position) : null;
    }

    public static void forceSendClick(Ad ad, AdParameters adParams, String type) {
        Map<String, String> map = adParams.toMap();
        addRegParams(map, ad, type);

        ModernTracker.sendEvent(context, ModernTracker.TrackEvent.CLICK, map);
        // A click also prepares an install event from the same map.
        ModernTracker.prepareInstallEvent(context, map);
    }

    public static void addRegParams(Map<String, String> eventParams, Ad ad, String type) {
        // A null ad leaves the map unchanged, so the event carries only the adParams values.
        if (ad != null && eventParams != null) {

            eventParams.put("network", ad.getName());
            eventParams.put("request_type", type);


            // Each key is numbered from 1: keys k1 and k2 become reg1=k1 and reg2=k2, replacing
            // any entries already stored under those names.
            int reg = 1;
            for (String key : ad.getKeys()) {
                String regName = "reg" + reg;
                eventParams.put(regName, key);
                reg++;
            }
        }
    }

    public static void forceSendImpression(Ad ad, AdParameters adParams, String type) {
        Map<String, String> map = adParams.toMap();
        addRegParams(map, ad, type);
        ModernTracker.sendEvent(context, ModernTracker.TrackEvent.IMPRESSION, map);
    }

    /**
     * Must be set before click, itVisible or the force-send methods, since all of them use this
     * activity's application context, which outlives the activity.
     */
    public static void setActivity(Activity act) {
        context = act.getApplicationContext();
    }
}
