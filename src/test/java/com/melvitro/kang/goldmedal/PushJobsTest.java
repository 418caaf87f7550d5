/*
 * Tests the app's background work against the server's push endpoint and HTTP routes: the push
 * connection and its messages, notifications and their settings, the update download, the
 * heartbeat service and token refresh. Most tests log in with logIn, keep the returned
 * MainActivity controller in main, then issue server commands and wait for the badge, dialog,
 * notification or started intent that the push produces. Notifications are found by title and
 * tapped by sending their content PendingIntent and then idling the main looper. The server's
 * state is read and changed by reflection through field, setField and find, which walks
 * superclasses; connections() copies the push server's open sockets.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.NoticeDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderTakeActivity;
import com.melvitro.kang.goldmedal.activity.SplashActivity;
import com.melvitro.kang.goldmedal.push.HeartBeatService;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.ramtoplib.loadsir.LoadService;
import com.melvitro.kang.ramtoplib.loadsir.callback.SuccessCallback;
import com.melvitro.kang.ramtoplib.ui.dialog.SoftUpdateDialog;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Background jobs (J41): push over STOMP, its messages and notifications, app update, heartbeat, token refresh. */
public class PushJobsTest extends AppTestBase {

    /**
     * The controller of the logged-in main screen; tests destroy it to check what closes with it.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void j1PushConnectsAfterApprovalAndClosesWithMain() {
        // The version is published before login so the push opened by the login already reports
        // it.
        server.command("publish 1.1.0");
        main = logIn(VERIFIED, PASSWORD);
        // OPENED posts "109": noticedata comes back as code 10 (the badge), appdata as code 11 (the update dialog)
        waitFor("unread badge", () -> "2".equals(badge(main.get())));
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof SoftUpdateDialog);
        // The first open connection's attachment holds the session the server parsed from the
        // subscribe frame.
        Object session = connections().get(0).getAttachment();
        assertEquals("2001", field(session, "userId"));
        // The subscription is the master's own queue, built from user id 2001.
        assertEquals("/user/2001/queue/message", field(session, "destination"));

        // Destroying the main screen must close the push channel and clear the stored token.
        main.pause().stop().destroy();
        waitFor("push closed", () -> connections().isEmpty());
        assertTrue(TextUtils.isEmpty(SpUtil.getInstance().getToken()));
    }

    @Test
    public void j2NoticeNotificationOpensTheNotice() {
        main = logIn(VERIFIED, PASSWORD);
        waitFor("unread badge", () -> "2".equals(badge(main.get())));
        // A new notice raises a notification and also raises the unread badge from 2 to 3.
        server.command("notice 停电检修");
        Notification n = notification("平台公告");
        assertEquals("停电检修", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitFor("badge counts the notice", () -> "3".equals(badge(main.get())));
        tap(n);
        NoticeDetailActivity notice = follow(NoticeDetailActivity.class);
        WebView web = notice.findViewById(R.id.web_view);
        waitFor("notice shown", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("停电检修"));
        // Opening the notice marks it read, so the badge falls back to 2.
        waitFor("badge after reading", () -> "2".equals(badge(main.get())));
    }

    @Test
    public void code9OrderMessageOpensTheOrder() {
        main = logIn(VERIFIED, PASSWORD);
        waitFor("unread badge", () -> "2".equals(badge(main.get())));
        // An exception message for order 1011 arrives as an order message; tapping it opens the
        // detail with the same id and type extras the order list uses.
        server.command("exception GM20240530011");
        tap(notification("订单消息"));
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1011", order.getStringExtra("id"));
        assertEquals("5", order.getStringExtra("type"));
    }

    @Test
    public void code12PoolOrderOpensTakeThroughMainLink() {
        main = logIn(VERIFIED, PASSWORD);
        waitFor("unread badge", () -> "2".equals(badge(main.get())));
        // A pool order notification first opens MainActivity through a goldmedal link, and
        // MainActivity then opens the take screen.
        server.command("order 新装空调");
        Notification n = notification("有一条新订单可抢");
        tap(n);
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("goldmedal", link.getData().getScheme());
        // The app is running here, so the link arrives through onNewIntent and takes one idle to
        // handle.
        main.newIntent(link);
        shadowOf(Looper.getMainLooper()).idle();
        Intent take = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderTakeActivity.class.getName(), take.getComponent().getClassName());
        assertEquals(link.getData().getQueryParameter("orderId"), take.getStringExtra("orderId"));
        // The link's type is parsed to an int, for example "1" gives 1.
        assertEquals(1, take.getIntExtra("type", 0));
        // a link whose type is not a number is ignored
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("goldmedal://main?orderId=1001&type=x")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // MainActivity launched by the link (not running at the tap) opens the order once, not again on each approval check
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class, link).setup();
        waitFor("order opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(OrderTakeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The activity result is replayed by reflection so the screen runs its check again; once
        // loadService shows SuccessCallback, no second take screen may have started.
        ReflectionHelpers.callInstanceMethod(linked.get(), "onActivityResult", ClassParameter.from(int.class, 300),
                ClassParameter.from(int.class, 301), ClassParameter.from(Intent.class, null));
        waitFor("check done", () -> ((LoadService) field(linked.get(), "loadService")).getCurrentCallback() == SuccessCallback.class);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // the app no longer running: the tap starts the launcher with the message
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        tap(n);
        Intent splash = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The launcher receives the message under "data" so it can act on it after startup.
        assertNotNull(splash.getParcelableExtra("data"));
    }

    @Test
    public void notificationSwitches() {
        // With acceptMessage off the badge still counts the notice but nothing is posted.
        SpUtil.getInstance().put("acceptMessage", false);
        main = logIn(VERIFIED, PASSWORD);
        waitFor("unread badge", () -> "2".equals(badge(main.get())));
        server.command("notice 不通知");
        waitFor("badge", () -> "3".equals(badge(main.get())));
        assertEquals(0, notifications().getActiveNotifications().length);

        SpUtil.getInstance().put("acceptMessage", true);
        server.command("notice 默认提醒");
        // With default settings the notification's channel vibrates.
        assertTrue(notifications().getNotificationChannel(notification("平台公告").getChannelId()).shouldVibrate());
        // Clearing the earlier notification lets the title lookup below find only the new one.
        notifications().cancelAll();
        // settings changed after a first notification reach the next one
        SpUtil.getInstance().put("showDetail", false);
        // Changing showDetail and shock after a first notification checks that the next one reads
        // the settings again.
        SpUtil.getInstance().put("shock", false);
        server.command("notice 不显示内容");
        Notification n = notification("平台公告");
        // With showDetail off the notification carries a title but no text.
        assertNull(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        android.app.NotificationChannel channel = notifications().getNotificationChannel(n.getChannelId());
        assertNotNull(channel.getSound());   // voice unset shows as on in the settings
        // With shock off the channel does not vibrate.
        assertFalse(channel.shouldVibrate());
    }

    @Test
    public void j3UpdateDownloadsAndHandsToInstaller() throws Exception {
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        // The dialog names the version published by updateDialog.
        assertEquals("新版本 1.1.0", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        View progress = dialog.findViewById(R.id.circle_progress);
        // The download runs asynchronously; the wait ends when an ACTION_VIEW intent has started.
        waitFor("installer", () -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        // The progress view's field reached 100 by the time the installer started.
        assertEquals(100, field(progress, "progress"));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.melvitro.kang.goldmedal.fileprovider", install.getData().getAuthority());
        // The installer gets read permission on the content URI, so it can open the package
        // without file access.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = app().getContentResolver().openInputStream(install.getData())) {
            // Reading through the content resolver proves the URI points at a real file.
            assertTrue(apk.read() >= 0);
        }
        // After the download the button switches to its install label.
        assertEquals("安装", ((TextView) dialog.findViewById(R.id.tv_update)).getText().toString());
    }

    @Test
    public void closingTheUpdateDialogEndsItsDownload() throws Exception {
        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.tv_update).performClick();
        // Going back dismisses the dialog while its download is still running.
        dialog.onBackPressed();
        for (int i = 0; i < 50; i++) {   // a second for the download to have come back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
        // No installer may start once the dialog is closed, even after the download returns.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void j4HeartbeatSendsLocationEveryMinuteAndReconnects() throws Exception {
        // With permission, an enabled GPS provider and a last-known location, the heartbeat can
        // report a location without waiting for an update.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.99, 116.48));
        main = logIn(VERIFIED, PASSWORD);
        waitFor("push up", () -> "2".equals(badge(main.get())));

        // A connectivity broadcast makes the app ask for HeartBeatService; Robolectric only
        // records the request, so the service is built from that intent by hand.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), start.getComponent().getClassName());
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class, start).create().startCommand(0, 1);
        // The service runs in the foreground, and its notification needs a small icon.
        Notification running = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(running);
        assertNotNull(running.getSmallIcon());
        Object master = master("2001");
        waitFor("location", () -> field(master, "location") != null);
        // The location sent contains the longitude 116.48 given above.
        assertTrue(field(master, "location").toString().contains("116.48"));
        assertNotNull(field(master, "heartbeat"));

        // a minute later: the next heartbeat and fix
        setField(master, "heartbeat", null);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(40.01, 116.50));
        // idleFor advances the main looper clock by a minute, so the scheduled tick runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // 116.50 prints as 116.5, so the check matches the new longitude and not the old 116.48.
        waitFor("second fix", () -> field(master, "location").toString().contains("116.5"));
        assertNotNull(field(master, "heartbeat"));

        // the channel drops: the next minute connects it again
        for (WebSocket c : connections()) c.close();
        waitFor("dropped", () -> !PushManager.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Exactly one connection after the tick shows the reconnect replaced the closed socket,
        // not added a second one.
        waitFor("reconnected", () -> connections().size() == 1 && PushManager.getInstance().isConnected());

        main.pause().stop().destroy();
        // Destroying the main screen stops the heartbeat service.
        assertEquals(HeartBeatService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void j5ExpiredTokenIsRefreshedAndRetried() {
        main = logIn(VERIFIED, PASSWORD);
        String old = SpUtil.getInstance().getToken();
        // Expiry waits for startup requests, so only the tab's request meets the expired token.
        expireWhenIdle();
        // Tab 2 loads the messages, which needs the token.
        click(tab(main.get(), 2));
        waitFor("messages load with the new token", () -> texts(main.get().getWindow().getDecorView()).contains("违规通知"));
        // A new token shows that a refresh happened and the request was retried with it.
        assertNotEquals(old, SpUtil.getInstance().getToken());
        // No login screen or other activity was started by the refresh.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void refusedOrMissingRefreshReturnsToLogin() {
        // One round with a refresh token the server refuses and one with none stored.
        for (String refresh : new String[]{"stale", null}) {
            // Toasts are reset so each round waits for its own error toast.
            ShadowToast.reset();
            main = logIn(VERIFIED, PASSWORD);
            if (refresh == null) SpUtil.getInstance().remove("refreshToken"); else SpUtil.getInstance().put("refreshToken", refresh);
            expireWhenIdle();
            click(tab(main.get(), 2));
            // the 401 reaches the caller once, without retries
            waitFor("error shown", () -> ShadowToast.getLatestToast() != null);
            int logins = 0;
            // Drains every started intent and counts the login screens; exactly one must be among
            // them.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) logins++;
            }
            assertEquals(1, logins);
            // The main screen is destroyed before the next round logs in again.
            main.pause().stop().destroy();
        }
    }

    /** Expires the master's tokens once the requests of the main screen's start have come back. */
    private void expireWhenIdle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The wait covers both OkHttp's running and queued calls and the main looper, so no
        // startup request is still in flight when the tokens expire.
        waitFor("requests done", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        server.command("expire " + VERIFIED);
    }

    /** Publishes a newer version and logs in; returns the update dialog that the push brings. */
    private Dialog updateDialog() {
        server.command("publish 1.1.0");
        main = logIn(VERIFIED, PASSWORD);
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() instanceof SoftUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification notification(String title) {
        Notification[] found = new Notification[1];
        // Each pass keeps the last notification with a matching title, and the wait ends once one
        // exists.
        waitFor("notification " + title, () -> {
            for (Notification n : shadowOf(notifications()).getAllNotifications()) {
                if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) found[0] = n;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tap(Notification n) {
        try {
            // Sending the PendingIntent does what the user's tap would; a cancelled intent fails
            // the test.
            n.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling lets the started activity be recorded before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** The stand-in push server's open connections. */
    private List<WebSocket> connections() {
        // A copy is returned, so callers can close sockets while iterating without touching the
        // server's live set.
        return new ArrayList<>(((WebSocketServer) field(server, "push")).getConnections());
    }

    /** What the stand-in holds for a master. */
    private Object master(String id) throws Exception {
        Object st = field(server, "st");
        // The state's private master(String) method is called by reflection to find the record for
        // an id.
        java.lang.reflect.Method m = st.getClass().getDeclaredMethod("master", String.class);
        m.setAccessible(true);
        return m.invoke(st, id);
    }

    /**
     * Unlike OrderJobsTest's field, this takes no lock; find also searches superclasses.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = find(o.getClass(), name);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object o, String name, Object value) throws Exception {
        // Reflection errors are left to the caller, which declares throws Exception.
        find(o.getClass(), name).set(o, value);
    }

    private static Field find(Class<?> c, String name) throws NoSuchFieldException {
        // Walks from the class up to Object and returns the first declared field with the name; if
        // no class declares it, NoSuchFieldException is thrown with that name.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
