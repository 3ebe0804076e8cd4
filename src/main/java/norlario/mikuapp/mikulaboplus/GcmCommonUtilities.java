/*
 * Holds the constants shared by the push code: the server endpoints built from SERVER_URL, the
 * sender ID, the broadcast action and extra name, and the ICONS table that onMessage indexes by
 * the pushed icon number. displayMessage broadcasts a text under EXTRA_MESSAGE to receivers of
 * DISPLAY_MESSAGE_ACTION.
 */
package norlario.mikuapp.mikulaboplus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

public final class GcmCommonUtilities {

    // サーバーURL
    static final String SERVER_URL = "http://push.example/talkauth/";

    // サーバーURLに付けるパラメータ
    static final String SERVER_URL_PARAMS = "?sender_id=" + GcmCommonUtilities.SENDER_ID + "&service_name=";

    /**
     * The same value is also embedded in SERVER_URL_PARAMS as the sender_id query value.
     */
    static final String SENDER_ID = "YOUR_SENDER_ID"; // Google Developer プロジェクト番号

    static final String TAG = "GCMDemo";

    static final String DISPLAY_MESSAGE_ACTION = "com.gcmtest.gcmstart.DISPLAY_MESSAGE";

    static final String EXTRA_MESSAGE = "message";

    // サーバーの登録用URL
    static final String SERVER_URL_REGIST = SERVER_URL + "receive.php";

    // サーバーの登録解除用URL
    static final String SERVER_URL_UNREGIST = SERVER_URL + "token_delete.php";

    //アイコン設定
    static final int[] ICONS = {
        R.drawable.ic_launcher,
        R.drawable.icon01,
        R.drawable.icon02,
        R.drawable.icon03,
        R.drawable.icon04,
        R.drawable.icon05,
        R.drawable.icon06,
        R.drawable.icon07
    };

    /**
     * 登録ステータスをメッセージ表示
     */
    TextView mDisplay;
    AsyncTask<Void, Void, Void> mRegisterTask;

    /**
     * メッセージをブロードキャストで通知
     */
    static void displayMessage(Context context, String message) {
        // Any receiver filtering on this action gets the intent, and it reads the text under
        // EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

}
