package norlario.mikuapp.mikulaboplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talkauth.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PushServer server;

    @Before
    public void startPushServer() throws Exception {
        server = new PushServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopPushServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Plays the device's GCM service: its broadcast goes through the app's receiver to GCMIntentService. */
    private void gcm(Intent intent) {
        app.sendBroadcast(intent.addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    private void register(String regId) {
        gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", regId));
    }

    private void unregister() {
        gcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", app.getPackageName()));
    }

    private boolean serverHolds(String regId) {
        return server.holds(GcmCommonUtilities.SENDER_ID, app.getPackageName(), regId);
    }

    @Test
    public void registrationStoresIdOnServer() {
        register("reg-1");
        assertTrue(serverHolds("reg-1"));
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
        assertEquals("reg-1", GCMRegistrar.getRegistrationId(app));
    }

    @Test
    public void unregistrationRemovesIdOnlyWhenRegisteredOnServer() {
        register("reg-1");
        unregister();
        assertFalse(serverHolds("reg-1"));
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));

        register("reg-2");
        GCMRegistrar.setRegisteredOnServer(app, false);
        unregister();
        assertTrue(serverHolds("reg-2"));
    }

    @Test
    public void messageWithTitleUrlAndIconOpensUrl() {
        gcm(message().putExtra("title", "News").putExtra("url", "http://example.com/page").putExtra("icon", "3"));
        Notification notification = notification();
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(GcmCommonUtilities.ICONS[3], notification.icon);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://example.com/page", tap.getDataString());
    }

    @Test
    public void plainMessageFallsBackToAppNameLauncherIconAndScreen() {
        gcm(message().putExtra("icon", "8"));
        Notification notification = notification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.ic_launcher, notification.icon);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SetteiActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void firstLaunchAsksGcmForRegistrationOnce() {
        Robolectric.buildActivity(SetteiActivity.class).setup();
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
        assertEquals("com.google.android.gsf", request.getPackage());
        assertEquals(GcmCommonUtilities.SENDER_ID, request.getStringExtra("sender"));

        register("reg-1");
        Robolectric.buildActivity(SetteiActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }

    private static Intent message() {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "hello").putExtra("timesec", "0");
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }
}
