/*
 * Stand-in for Google's GCM client library (gcm.jar), which no registry serves. It turns the
 * broadcasts of the device's GCM service, handed on by GCMBroadcastReceiver, into the callbacks
 * that the app's GCMIntentService overrides.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class GCMBaseIntentService extends IntentService {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + TextUtils.join(",", senderIds));
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(this, registrationId);
                onRegistered(this, registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                String oldId = GCMRegistrar.getRegistrationId(this);
                GCMRegistrar.setRegistrationId(this, "");
                onUnregistered(this, oldId);
            } else if (error != null) {
                onError(this, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                String total = intent.getStringExtra("total_deleted");
                onDeletedMessages(this, total == null ? 0 : Integer.parseInt(total));
            } else {
                onMessage(this, intent);
            }
        }
    }
}
