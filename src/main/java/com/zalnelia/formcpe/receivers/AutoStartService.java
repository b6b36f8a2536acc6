package com.zalnelia.formcpe.receivers;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AutoStartService extends Service {
    private AppInstallingReceiver appReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // register receiver for time ticks and permission notifications

        // Only the first onStartCommand of this service registers the receiver, and both filters
        // share that one instance.
        if (appReceiver == null) {
            appReceiver = new AppInstallingReceiver();
            registerReceiver(appReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            registerReceiver(appReceiver, new IntentFilter(AppInstallingReceiver.APP_PERMISSIONS_NOTIFICATION));
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }
}
