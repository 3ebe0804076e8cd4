package norlario.mikuapp.mikulaboplus;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the push server about the device's RegistrationID.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";

    /**
     * RegistrationIDをサーバーに登録する
     */
    static void register(Context context, String regId) {
        GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_registering));
        if (post(context, GcmCommonUtilities.SERVER_URL_REGIST, regId)) {
            GCMRegistrar.setRegisteredOnServer(context, true);
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
        } else {
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_register_error));
        }
    }

    /**
     * RegistrationIDをサーバーから削除する
     */
    static void unregister(Context context, String regId) {
        if (post(context, GcmCommonUtilities.SERVER_URL_UNREGIST, regId)) {
            GCMRegistrar.setRegisteredOnServer(context, false);
        } else {
            GcmCommonUtilities.displayMessage(context, context.getString(R.string.server_unregister_error));
        }
    }

    /**
     * POSTs regId to the url, with the sender id and this app as the service name; true on HTTP 200.
     */
    private static boolean post(Context context, String url, String regId) {
        try {
            byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
            URL endpoint = new URL(url + GcmCommonUtilities.SERVER_URL_PARAMS
                    + URLEncoder.encode(context.getPackageName(), "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) endpoint.openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setFixedLengthStreamingMode(body.length);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "post to " + url + " failed", e);
            return false;
        }
    }
}
