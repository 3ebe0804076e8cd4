/*
 * Builds a settings screen whose toggles mirror and change device state (Wi-Fi, Bluetooth,
 * auto-rotation and master data sync), and registers for GCM push when no registration id is
 * stored. Each toggle is first set from the current system value, and only then given a listener
 * that writes later user changes back. Two GPS images show which state the GPS provider is in, and
 * touching either one opens the system location settings. On every resume `chkGpsService` creates
 * the location manager and sets which image is visible. Resumes after the first one also request
 * GPS updates, and each pause removes them; the listener callbacks do nothing.
 */
package norlario.mikuapp.mikulaboplus;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;

/**
 * Implements LocationListener only so the activity can be passed to `requestLocationUpdates` and
 * `removeUpdates`.
 */
public class SetteiActivity extends Activity implements LocationListener {	
    static final int REQUEST_ENABLE_BT = 0;
    /**
     * Stays null until `chkGpsService` first runs. `onResume` checks it before calling that
     * method, so the first resume requests no updates.
     */
    private LocationManager manager;
    
	//設定画面
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.settei);  
        
        // プッシュ通知の登録（未登録の場合のみ）
        if (GCMRegistrar.getRegistrationId(this).equals("")) {
        	GCMRegistrar.register(this, GcmCommonUtilities.SENDER_ID);
        }
        
        //Wifi
        ToggleButton tb = (ToggleButton)findViewById(R.id.ToggleButtonWifi);
        WifiManager wifi = (WifiManager)getSystemService(android.content.Context.WIFI_SERVICE);
        // The checked state is set before the listener is attached, so this initial sync does not
        // call `setWifiEnabled`.
        tb.setChecked(wifi.isWifiEnabled());
        tb.setTextOff("");
        tb.setTextOn("");
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.d("ToggleButton","call Wifi OnCheckdChangeListener");
				WifiManager wifi = (WifiManager)getSystemService(android.content.Context.WIFI_SERVICE);
				wifi.setWifiEnabled(isChecked);
			}
        });
        
        //bluetooth
        tb = (ToggleButton)findViewById(R.id.ToggleButtonBluetooth);
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        tb.setChecked(ba.isEnabled());
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.d("ToggleButton","call Bluetooth OnCheckdChangeListener");
				BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
				if(isChecked){
					ba.enable();
				}else{
					ba.disable();
				}
			}
        });
        
        //自動回転
        tb = (ToggleButton)findViewById(R.id.ToggleRotation);
        // 回転設定をとってくる
        try{
        	// Only the values 1 and 0 change the toggle; any other value, or a missing setting
        	// (which only prints a stack trace), leaves its layout default.
        	if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1){
        		// ONの状態
        		tb.setChecked(true);
        	} else if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0){
        		// OFFの状態
            	tb.setChecked(false);
        	}
        	
        } catch (Settings.SettingNotFoundException e) {
        	e.printStackTrace();
        }
        // Each change writes the system rotation setting directly: 1 when checked, 0 when not.
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
				}else{
					Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
				}
			}
        });
        
        //データの自動同期
        tb = (ToggleButton)findViewById(R.id.ToggleMasterSync);
        // バックグラウンドデータの自動同期設定をとってくる
        // データを自動的に同期する
    	if(ContentResolver.getMasterSyncAutomatically()){
    		tb.setChecked(true);
		}else if(!ContentResolver.getMasterSyncAutomatically()){
			tb.setChecked(false);
		}
        
        // Attached after the initial `setChecked` above, so only user changes flip the global sync
        // setting.
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
			        // データ自動同期をONにする
					ContentResolver.setMasterSyncAutomatically(true);
				}else{
			        // データ自動同期をOFFにする
					ContentResolver.setMasterSyncAutomatically(false);
				}
			}
        });
        
        ImageView view = (ImageView)findViewById(R.id.ToggleGps);
        // Only ACTION_DOWN opens the location settings. Returning true consumes every touch event,
        // so the following MOVE and UP events also reach this listener.
        view.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch( final View v, final MotionEvent event ) {                
                switch( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    {
                    	Intent is_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    	startActivity(is_intent);
                    }
                    break;
                } 
                return true;
            }         
        });
        
        // The second GPS image behaves the same way, so touching either image opens the settings.
        view = (ImageView)findViewById(R.id.ToggleGps2);
        view.setOnTouchListener( new View.OnTouchListener() {
            public boolean onTouch( final View v, final MotionEvent event ) {                
                switch( event.getAction() ) {
                    case MotionEvent.ACTION_DOWN:
                    {
                    	Intent is_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    	startActivity(is_intent);
                    }
                    break;
                } 
                return true;
            }         
        });
    }
    
    /**
     * Shows exactly one of the two GPS images: the first when the GPS provider is enabled, the
     * second otherwise. It uses INVISIBLE, so the hidden image keeps its place in the layout.
     */
    private void chkGpsService() {
    	ImageView view = (ImageView)findViewById(R.id.ToggleGps);
    	ImageView view2 = (ImageView)findViewById(R.id.ToggleGps2);
    	    	
    	// This is the only place that assigns `manager`. `onPause` and `onResume` depend on it
    	// being non-null.
    	manager = (LocationManager)getSystemService(android.content.Context.LOCATION_SERVICE);
    	// GPSセンサーが利用可能かチェック
    	if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
	    	view.setVisibility(View.VISIBLE);
	    	view2.setVisibility(View.INVISIBLE);
    	}else if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
    		view.setVisibility(View.INVISIBLE);
	    	view2.setVisibility(View.VISIBLE);
        }
    }
    protected void onPause() {
    	// Updates requested in onResume stop while the screen is away; the next resume asks again.
    	if (manager != null) {
    		// Stops the GPS updates requested by `onResume`, so none arrive while the activity is
    		// not in front.
    		manager.removeUpdates(this);
    	}
    	super.onPause();
    }

    protected void onResume() {
    	if (manager != null) {
			// 5秒毎に取得
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, this);
		}
    
		// Runs on every resume, so the GPS images show the provider state after the user comes
		// back from the location settings screen opened above.
		chkGpsService();
		super.onResume();
    }
    
	//=============================== LocationListenerインターフェース
	public void onLocationChanged(Location location) {
	}
 
	public void onProviderDisabled(String provider) {
	}
 
	public void onProviderEnabled(String provider) {
	}
 
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
