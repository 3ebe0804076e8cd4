/*
 * Stand-in for Google's GCM client library (gcm.jar), which no registry serves. It asks the
 * device's GCM service for a registration id and keeps the id and the registered-on-server flag
 * in the app's SharedPreferences.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", TextUtils.join(",", senderIds));
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
