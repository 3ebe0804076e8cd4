/*
 * Keeps a home-screen battery widget in step with the system battery broadcast. onUpdate starts
 * WidgetService, and its onStart registers one static BroadcastReceiver for
 * ACTION_BATTERY_CHANGED. Each matching broadcast rebuilds the views from layout main2 and pushes
 * them to every placed instance of NorlaRio2. The image is chosen from the charge status and
 * level, and the text shows the level followed by a percent sign. The receiver and the values it
 * stores are shared process-wide. The service's registered flag decides whether the receiver is
 * unregistered before re-registering and on destroy.
 */
package norlario.mikuapp.mikulaboplus;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * Only onUpdate is overridden here; the widget content itself is drawn by the receiver.
 */
public class NorlaRio2 extends AppWidgetProvider {
    /**
     * It is static so that the same object is registered and later unregistered across service
     * starts, since unregisterReceiver needs the exact instance that was registered.
     */
    private static BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        // 画像リソースの配列を作っておく
        final int[] IMAGE = {
        		R.drawable.image10, R.drawable.image40,R.drawable.image70,R.drawable.image100          
        };
        // Both fields live on the shared receiver and are overwritten by each
        // ACTION_BATTERY_CHANGED before level is read, so the starting values never reach the
        // widget.
        int scale = 100;
        int level = 0;
 
        // ブロードキャストを受信するとこのメソッドが呼び出される
        @Override
        public void onReceive(Context context, Intent intent) {
 
            // The filter only admits ACTION_BATTERY_CHANGED, but the action is still compared
            // below before any extra is read.
            String action = intent.getAction();  // アクションの取得
 
            // AppWidgetManagerのインスタンスを取得
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
 
            // ウィジェットのコンポーネントを取得
            ComponentName componentName = new ComponentName(context, NorlaRio2.class);           
            // A fresh RemoteViews from layout main2 is built for every broadcast. updateAppWidget
            // with the ComponentName applies it to all NorlaRio2 instances at once, so
            // appWidgetIds are never needed.
            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.main2);

            // 電池残量の変化をキャッチ
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // 現在の残量を取得（0から電池最大値までの値で表される）
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                // 最大値を取得
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // 電池の状態を取得
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
 
                // 電池の状態別に表示
                switch (status) {
                // A missing EXTRA_STATUS yields 0, which matches no case, so such a broadcast
                // leaves the widget as it was; the same holds for any unlisted status.
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    // 不明な状態
                	
                	if(level>=71){
                		// level is used as read from EXTRA_LEVEL. Example: 80 passes >= 71 and
                		// shows image100; 41 shows image70, 40 shows image40 and 0 shows image10.
                		// The four ranges cover every int, so one image is always set.
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image100);	
                			
                	}else if(level>=41 && level<=70){	
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image70);
                		
                	}else if(level>=11 && level<=40){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image40);
                		
                	}else if(level<=10){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image10);
                		
                	}
                	// 残量
                    remoteViews.setTextViewText(R.id.textview, String.valueOf(level) + "%");
                    // widgetの更新
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                    
                    // Without this break, control would fall into the charging case and replace
                    // the image with charge.
                    break;

                // While charging, the level does not pick the image: charge is shown at any level,
                // but the text still shows the level, for example "92%".
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    // 充電中
                    remoteViews.setImageViewResource(R.id.ImageView, R.drawable.charge);
                    // 残量
                    remoteViews.setTextViewText(R.id.textview, String.valueOf(level) + "%");
                    // widgetの更新
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                    
                    break;
                    
                // Same thresholds as the unknown state: 11 shows image40 and 10 shows image10.
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    // 充電していない
                	
                	if(level>=71){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image100);	
                			
                	}else if(level>=41 && level<=70){	
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image70);
                		
                	}else if(level>=11 && level<=40){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image40);
                		
                	}else if(level<=10){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image10);
                		
                	}
                	// 残量
                    remoteViews.setTextViewText(R.id.textview, String.valueOf(level) + "%");
                    // widgetの更新
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                    
                    break;

                // Same mapping again: level 70 shows image70 and 71 shows image100.
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                	// 放電中（充電されていない）
                	
                	if(level>=71){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image100);	
                			
                	}else if(level>=41 && level<=70){	
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image70);
                		
                	}else if(level>=11 && level<=40){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image40);
                		
                	}else if(level<=10){
                		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image10);
                		
                	}
                   // 残量
                    remoteViews.setTextViewText(R.id.textview, String.valueOf(level) + "%");
                    // widgetの更新
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
              	
                    break;
                    
                // A full battery still goes through the level ranges, so it reporting 100 shows
                // image100 like any level from 71 up.
                case BatteryManager.BATTERY_STATUS_FULL:
                  	// 満充電
                  if(level>=71){
              		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image100);	
              			
              	}else if(level>=41 && level<=70){	
              		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image70);
              		
              	}else if(level>=11 && level<=40){
              		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image40);
              		
              	}else if(level<=10){
              		remoteViews.setImageViewResource(R.id.ImageView, R.drawable.image10);
              		
              	}
                  	// 残量
                      remoteViews.setTextViewText(R.id.textview, String.valueOf(level) + "%");
                      // widgetの更新
                      appWidgetManager.updateAppWidget(componentName, remoteViews);
                
                      // This is the last case; any other status leaves the switch with no update.
                      break;
                }
            }
        }
       
    };           
   
   
    /**
     * The host calls this at update time. It only starts WidgetService, which redraws every
     * instance through the receiver.
     */
    @Override
    public void onUpdate(Context context,
            AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // サービスを開始
        Intent intent = new Intent(context, WidgetService.class);
        // Starting a service that is already running calls its onStart again rather than creating
        // a second instance, which is why onStart checks registered.
        context.startService(intent);     
    }
   
    // サービス
    public static class WidgetService extends Service {
        // Whether this service holds a registration of batteryReceiver.
        private boolean registered = false;

        /**
         * Runs on every startService call, including each repeat from onUpdate.
         */
        @Override
        public void onStart(Intent intent, int startId) {
        	
 
            // BroadcastReceiverを登録
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state
            // immediately. The widget is drawn without waiting for the next battery change.
            // An earlier start's registration is dropped first, so each broadcast is handled once.
            if (registered) unregisterReceiver(batteryReceiver);
            // Registering on the service's own Context ties the receiver to this service, whose
            // onDestroy releases it.
            registerReceiver(batteryReceiver, filter);
            // Set only after registerReceiver returns, so later calls unregister just what is
            // actually registered.
            registered = true;
        }

        @Override
        public void onDestroy() {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when the service is destroyed before any onStart; the flag
            // avoids that.
            if (registered) unregisterReceiver(batteryReceiver);
            super.onDestroy();
        }
       

@Override
public IBinder onBind(Intent intent) {
    // Returning null means the service cannot be bound and runs only through startService.
    return null;
}
       
    }
}
