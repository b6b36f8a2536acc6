/*
 * Shows one add-on's name, image and description, plus a rectangle ad, and downloads its file on
 * request. All five values come from the arguments that newInstance stores. onCreateView chooses a
 * compact or full layout from the diagonal that getScreenInch computes, registers onComplete for
 * download-complete broadcasts, then fills the views; onDestroy unregisters the receiver. Each
 * click on the download button enqueues the file with the system DownloadManager and records its
 * id in list. onComplete removes finished ids and posts a notification once list is empty.
 */
package com.zalnelia.formcpe.fragments;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.untils.BannerUtils;
import com.zalnelia.formcpe.untils.CheckInternetConnection;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.properties.ClientProperties;

import java.io.File;
import java.util.ArrayList;

public class AddonPreviewFragment extends FragmentBase implements View.OnClickListener {

    public static Class<InstallFragment> instFragment;
    /**
     * Id returned by the most recent enqueue; the receiver matches against list rather than this
     * field.
     */
    private long refid;
    /**
     * Whole inches of the screen diagonal, set by getScreenInch before a layout is chosen.
     */
    private int screenInch;
    /**
     * Ids of downloads started here whose completion broadcast has not yet arrived.
     */
    ArrayList<Long> list = new ArrayList<Long>();

    /**
     * The other methods read these values back through getArguments(), so the fragment has to be
     * built here rather than with the bare constructor.
     */
    public static AddonPreviewFragment newInstance(String modName, String imageUrl, String modSize, String modAddress, String modDescription) {
        Bundle args = new Bundle();
        args.putString(TAG_NAME, modName);
        args.putString(TAG_URL_IMAGE, imageUrl);
        args.putString(TAG_SIZE, modSize);
        args.putString(TAG_FILE_DOWNLOAD_URL, modAddress);
        args.putString(TAG_DESCRIPTION, modDescription);
        AddonPreviewFragment fragment = new AddonPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getScreenInch();
        // A 5.6-inch diagonal on a 1080 px wide screen rounds to 6 and gets the small layout,
        // while 6.5 rounds to 7 and gets the full one.
        if (screenInch <= 6) {
            view = inflater.inflate(R.layout.fragment_addon_preview_small, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_addon_preview, container, false);
        }

        // Paired with the unregister in onDestroy; the receiver acts only on ids present in list.
        activity.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        initView();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {
            if (!CheckInternetConnection.internetEnabled(activity)) {
                Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            } else {
                String address = getArguments().getString(TAG_FILE_DOWNLOAD_URL);
                // Takes the text after the last dot, so ".../pack.mcaddon" gives "mcaddon"; with
                // no dot lastIndexOf is -1 and the whole address is used.
                String extension = address.substring(address.lastIndexOf(".") + 1, address.length());
                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(address);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Wi-Fi and mobile networks are both allowed; the target name is the add-on name
                // plus that extension, run through toFileName so a slash in the name can't form
                // subfolders.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setDestinationInExternalPublicDir("/ZalneLia", toFileName(getArguments().getString(TAG_NAME) + "." + extension));
                // The returned id is the value that onComplete later reads from EXTRA_DOWNLOAD_ID.
                refid = downloadManager.enqueue(request);
                list.add(refid);
                // The toast path is built from the storage root, folder and add-on name, without
                // the extension.
                Toast.makeText(getContext(), getString(R.string.download_toast) + " " + Environment.getExternalStorageDirectory() + File.separator + "ZalneLia/" + getArguments().getString(TAG_NAME), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces both slash kinds with underscores, so "Cars/Trucks" becomes "Cars_Trucks"; a bare
     * "." or ".." becomes "_" or "__" so it can't name the current or parent directory.
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.txt_name)).setText(getArguments().getString(TAG_NAME));
        ImageView modImage = view.findViewById(R.id.image);
        String modImageURL = getArguments().getString(TAG_URL_IMAGE);
        // RGB_565 stores two bytes per pixel instead of four; the placeholder colour stays until
        // the image arrives.
        Picasso.get().load(modImageURL).config(Bitmap.Config.RGB_565).placeholder(R.color.color_load_image).into(modImage);
        ((TextView) view.findViewById(R.id.txt_description)).setText(getArguments().getString(TAG_DESCRIPTION));
        view.findViewById(R.id.btn_download).setOnClickListener(this);
        init300x250(view.findViewById(R.id.rectangle_view));
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Falls back to -1 when the broadcast carries no id.
            long refIdIntent = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.e("IN", refIdIntent + "");
            // The primitive long cannot widen to int, so this boxes to Long and calls
            // remove(Object), deleting by value; an id not in list leaves it unchanged.
            list.remove(refIdIntent);
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + refIdIntent);

                // Sent only when the last outstanding download finishes; the fixed id 455 makes a
                // later notification replace an earlier one.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(ClientProperties.getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(getArguments().getString(TAG_NAME))
                                .setContentText("Download completed");
                NotificationManager mNotificationManager =
                        (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(455, mBuilder.build());

            }
        }
    };

    /**
     * Does nothing when the layout has no rectangle view; otherwise the view is shown or hidden
     * depending on whether the ad loads.
     */
    private void init300x250(RectangleView r) {
        if (r != null) {
            r.loadAd(BannerUtils.getAdParams300(this.getContext()));
            r.setLoadingOnBackground(true);
            r.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                    r.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed() {
                    r.setVisibility(View.GONE);
                }
            });
        }

    }

    // Screen diagonal in inches; on screens wider than 500 px a fraction of .5 or more rounds up
    public void getScreenInch() {
        screenInch = 4;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Overwrites dm with the metrics of the activity's default display.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // Pythagoras on the physical width and height: 1080×1920 px at 420 dpi gives 2.571 and
        // 4.571 inches, so the diagonal is about 5.245 and screenInch becomes 5.
        double screenInches = Math.sqrt(x + y);

        if (screenInches % 1 >= 0.5 && dm.widthPixels > 500) {
            screenInch = (int) screenInches + 1;
        } else {
            screenInch = (int) screenInches;
        }
    }


    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView.
        getActivity().unregisterReceiver(onComplete);
        super.onDestroy();
    }
}
