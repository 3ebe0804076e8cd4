/*
 * Receives Google Cloud Messaging callbacks, turns each pushed message into a status-bar
 * notification, and passes registration changes on to the app's server through ServerUtilities.
 * The base class is built with SENDER_ID and calls the on* methods. onMessage reads five string
 * extras (message, url, title, icon, timesec), checks the icon index against ICONS and hands
 * everything to generateNotification. A tap on the notification opens the url with ACTION_VIEW
 * when one is given, and opens SetteiActivity when it is not.
 */
package norlario.mikuapp.mikulaboplus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        super(GcmCommonUtilities.SENDER_ID);
    }

    /**
     * デバイスのRegistrationIDをサーバーに登録する
     */
    @Override
    protected void onRegistered(Context context, String regId) {
        Log.d(TAG, "onRegisted");

        // RegistrationIDをサーバーへ転送する
        ServerUtilities.register(context, regId);
    }

    /**
     * サーバーへ解除をリクエストする
     */
    @Override
    protected void onUnregistered(Context context, String regId) {
        Log.d(TAG, "onUnregistered");

        // The server is asked to unregister only when the registrar has recorded a server
        // registration. Otherwise the callback is just logged.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            // サーバーからの登録解除
            ServerUtilities.unregister(context, regId);

        } else {
            // サーバー未登録のため何もしない
            Log.d(TAG, "Ignoring unregister callback");
        }
    }

    /**
     * メッセージ受信時に通知を表示する
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.d(TAG, "Received message");
        Bundle data = intent.getExtras();
        String message = data.getString("message"); // jsonの"message":の内容を取得
        String geturl = data.getString("url");
        String getTitle = data.getString("title");
        String geticon = data.getString("icon");
        String gettime = data.getString("timesec");
        
        // timesec must be present and numeric, because Integer.parseInt throws
        // NumberFormatException on null or non-digit text. When icon is absent it stays 0, but
        // when present it must also parse.
        int timesec = Integer.parseInt(gettime);
        int icon_number = 0;
        if (geticon != null) {
        	icon_number = Integer.parseInt(geticon);
        }
        
        // 範囲外のアイコン番号はデフォルトに戻す
        if ((icon_number + 1) > GcmCommonUtilities.ICONS.length) {
        	// Example with the eight ICONS entries: icon 7 gives 8 > 8, which is false, so it is
        	// kept. Icon 8 gives 9 > 8 and is reset to 0, the ic_launcher entry.
        	icon_number = 0;
        }
        

        generateNotification(context, message, geturl, getTitle, icon_number, timesec);
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.e(TAG, "onError errorId:" + errorId);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.d(TAG, "Received deleted messages notification");
    }


    /**
     * 通知領域に表示
     */
    private static void generateNotification(Context context, CharSequence message, CharSequence geturl, CharSequence getTitle,int icon_number,int timesec) {
        // This time is the one shown on the notification, not the pushed timesec.
        long when = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // ステータスバー
        Notification notification = new Notification(GcmCommonUtilities.ICONS[icon_number], message, when);

        // titleを表示
        String title = context.getString(R.string.app_name);
        // 受け取ったタイトルが存在する場合タイトルを差し替え
        if ( !TextUtils.isEmpty(getTitle) ) {
        	// A null or empty pushed title keeps the app name.
        	title = getTitle.toString();
        }

        Intent notificationIntent;
        Log.d(TAG, "redirect url:" + geturl);
        
        if ( !TextUtils.isEmpty(geturl) ) {
        	// ACTION_VIEW with the parsed url lets the system choose the handler, for example a
        	// browser for an http link. The raw url also travels as the redirect_url extra.
        	notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geturl.toString()));
            notificationIntent.putExtra("redirect_url", geturl);// 元のURLをそのまま渡す
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);    
        } else {
        	// With no url, CLEAR_TOP plus SINGLE_TOP brings an existing SetteiActivity to the top
        	// instead of stacking a new one.
        	notificationIntent = new Intent(context, SetteiActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        //通知領域clickイベント
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 通知領域に表示するメッセージ
        notification.setLatestEventInfo(context, title, message, intent);

        // タップで通知を消す
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 0 makes each new message replace the previous notification rather than
        // adding another one.
        mNotificationManager.notify(0, notification);
    }


}
