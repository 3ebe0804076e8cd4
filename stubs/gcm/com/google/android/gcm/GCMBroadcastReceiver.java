/*
 * Stand-in for Google's GCM client library (gcm.jar), which no registry serves. It hands each
 * broadcast of the device's GCM service to the app's own GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        context.startService(intent);
    }
}
