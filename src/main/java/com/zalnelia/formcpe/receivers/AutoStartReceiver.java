/*
 * Starts AutoStartService on every broadcast it receives, without checking the action.
 */
package com.zalnelia.formcpe.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AutoStartReceiver extends BroadcastReceiver
{
	@Override
    public void onReceive(Context context, Intent intent) {
        Intent newIntent = new Intent(context, AutoStartService.class);
        context.startService(newIntent);
    }
}
