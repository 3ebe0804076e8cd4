package norlario.mikuapp.mikulaboplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetteiActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantManifestPermissions() {
        shadowOf(app).grantPermissions(permission.ACCESS_WIFI_STATE, permission.CHANGE_WIFI_STATE,
                permission.BLUETOOTH, permission.BLUETOOTH_ADMIN, permission.WRITE_SETTINGS,
                permission.READ_SYNC_SETTINGS, permission.WRITE_SYNC_SETTINGS, permission.ACCESS_FINE_LOCATION);
    }

    private SetteiActivity launch() {
        return Robolectric.buildActivity(SetteiActivity.class).setup().get();
    }

    @Test
    public void wifiToggleShowsAndSwitchesWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ToggleButton toggle = launch().findViewById(R.id.ToggleButtonWifi);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void bluetoothToggleShowsAndSwitchesBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        ToggleButton toggle = launch().findViewById(R.id.ToggleButtonBluetooth);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(adapter.isEnabled());
        toggle.performClick();
        assertTrue(adapter.isEnabled());
    }

    @Test
    public void rotationToggleReadsAndWritesAccelerometerRotation() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ToggleButton toggle = launch().findViewById(R.id.ToggleRotation);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        toggle.performClick();
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void syncToggleReadsAndWritesMasterSync() {
        ContentResolver.setMasterSyncAutomatically(true);
        ToggleButton toggle = launch().findViewById(R.id.ToggleMasterSync);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        toggle.performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void gpsIconFollowsProviderOnResumeAndOpensLocationSettings() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<SetteiActivity> controller = Robolectric.buildActivity(SetteiActivity.class).setup();
        SetteiActivity activity = controller.get();
        View gpsOn = activity.findViewById(R.id.ToggleGps);
        View gpsOff = activity.findViewById(R.id.ToggleGps2);
        assertEquals(View.INVISIBLE, gpsOn.getVisibility());
        assertEquals(View.VISIBLE, gpsOff.getVisibility());
        touch(gpsOff);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.pause().resume();
        assertEquals(View.VISIBLE, gpsOn.getVisibility());
        assertEquals(View.INVISIBLE, gpsOff.getVisibility());
        touch(gpsOn);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());
        controller.pause();
        assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }
}
