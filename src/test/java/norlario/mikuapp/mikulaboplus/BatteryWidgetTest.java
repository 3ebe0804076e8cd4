package norlario.mikuapp.mikulaboplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatteryWidgetTest.ProviderUpdates.class)
public class BatteryWidgetTest {

    /** The host's update by provider, which Robolectric leaves out: it updates each of the provider's widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void norlaRioShowsLevelBandsAndCharging() {
        checkWidget(NorlaRio.class, NorlaRio.WidgetService.class, R.layout.main);
    }

    @Test
    public void norlaRio2ShowsLevelBandsAndCharging() {
        checkWidget(NorlaRio2.class, NorlaRio2.WidgetService.class, R.layout.main2);
    }

    @Test
    public void norlaRio3ShowsLevelBandsAndCharging() {
        checkWidget(NorlaRio3.class, NorlaRio3.WidgetService.class, R.layout.main3);
    }

    private void checkWidget(Class<? extends AppWidgetProvider> provider,
            Class<? extends Service> serviceClass, int layout) {
        app.sendStickyBroadcast(battery(55, BatteryManager.BATTERY_STATUS_DISCHARGING));
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(serviceClass.getName(), started.getComponent().getClassName());
        ServiceController<? extends Service> service =
                Robolectric.buildService(serviceClass, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(widgetId, R.drawable.image70, "55%");

        int[][] cases = {
            {10, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.image10},
            {11, BatteryManager.BATTERY_STATUS_NOT_CHARGING, R.drawable.image40},
            {40, BatteryManager.BATTERY_STATUS_UNKNOWN, R.drawable.image40},
            {41, BatteryManager.BATTERY_STATUS_FULL, R.drawable.image70},
            {70, BatteryManager.BATTERY_STATUS_NOT_CHARGING, R.drawable.image70},
            {71, BatteryManager.BATTERY_STATUS_UNKNOWN, R.drawable.image100},
            {5, BatteryManager.BATTERY_STATUS_CHARGING, R.drawable.charge},
        };
        for (int[] c : cases) {
            send(battery(c[0], c[1]));
            assertShows(widgetId, c[2], c[0] + "%");
        }
        send(battery(90, 0));
        assertShows(widgetId, R.drawable.charge, "5%");

        service.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(widgetId, R.drawable.image70, "55%");
        Intent change = new Intent(Intent.ACTION_BATTERY_CHANGED);
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size());
        service.destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(change).size());
    }

    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(int widgetId, int image, String text) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        ImageView imageView = view.findViewById(R.id.ImageView);
        assertEquals(image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) view.findViewById(R.id.textview)).getText().toString());
    }
}
