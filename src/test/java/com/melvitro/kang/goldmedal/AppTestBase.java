package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.SplashActivity;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against a stand-in server started in-process on free ports; the app reaches it
 * through its own server setting (the values PortDialog stores).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Seeded accounts of the stand-in: a verified master and one not yet verified. */
    protected static final String VERIFIED = "13800000001", UNVERIFIED = "13800000002", PASSWORD = "123456";

    protected StandInServer server;

    @Before
    public void startStandIn() {
        server = StandInServer.start(0, 0);
        SpUtil sp = SpUtil.getInstance();
        sp.put("ip", "127.0.0.1");
        sp.put("port", String.valueOf(server.httpPort()));
        sp.put("push_ip", "127.0.0.1");
        sp.put("push_port", String.valueOf(server.pushPort()));
        ApiUrls.instance = null;
        // StorageDirs and FileProvider keep paths from the first test's storage; each test's app has its own.
        String root = Environment.getExternalStorageDirectory() + "/Northwind/";
        StorageDirs.cacheDir = root + "cache/";
        StorageDirs.downloadDir = root + "download/";
        StorageDirs.cameraDir = root + "camera/";
        StorageDirs.videoDir = root + "video/";
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopStandIn() throws Exception {
        // Lets queued work finish, e.g. ButterKnife's debouncer turning clicks on again for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Activities of one test must not hear the next test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityUtil.mActivityList.clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return followController(type).get();
    }

    /** As {@link #follow}, keeping the controller, e.g. to pause and destroy the activity later. */
    protected static <T extends Activity> ActivityController<T> followController(Class<T> type) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Starts the app from its launcher and follows it to the login screen, privacy already agreed. */
    protected static LoginActivity launch() {
        SpUtil.getInstance().put("privacy", true);
        start(SplashActivity.class);
        return follow(LoginActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    /** A tap on the view; idling lets ButterKnife's click debouncer take taps again. */
    protected static void click(View view) {
        assertNotNull("no view", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "sure" on the latest dialog. */
    protected static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views below the view, each followed by '|'. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The view itself or the first one below it of the given type, or null. */
    protected static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    // ---- logging in and the main screen ----

    /** Types the phone and password into the login screen and taps login. */
    protected static void submitLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Logs in and waits until the app asks for its next screen; returns that intent, left for {@link #follow}. */
    protected static Intent logInIntent(LoginActivity login, String phone, String password) {
        submitLogin(login, phone, password);
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).peekNextStartedActivity();
    }

    /**
     * Logs in from this login screen and opens the MainActivity the app starts. A verified master's (any account but
     * {@link #UNVERIFIED}, which gets the approval prompt instead) is returned once its four tabs are built.
     */
    protected static ActivityController<MainActivity> logIn(LoginActivity login, String phone, String password) {
        logInIntent(login, phone, password);
        ActivityController<MainActivity> main = followController(MainActivity.class);
        if (!UNVERIFIED.equals(phone)) {
            waitFor("tabs", () -> tabs(main.get()) != null && tabs(main.get()).getChildCount() == 4);
        }
        return main;
    }

    /** Launches the app and logs in; see {@link #logIn(LoginActivity, String, String)}. */
    protected static ActivityController<MainActivity> logIn(String phone, String password) {
        return logIn(launch(), phone, password);
    }

    /** The main screen's tab bar (home, orders, messages, mine). */
    protected static ViewGroup tabs(MainActivity main) {
        return main.findViewById(R.id.tl_index);
    }

    protected static View tab(MainActivity main, int position) {
        return tabs(main).getChildAt(position);
    }

    /** The unread count's view on the message tab. */
    protected static TextView badgeView(MainActivity main) {
        return (TextView) ((ViewGroup) tab(main, 2)).getChildAt(1);
    }

    /** The unread count shown on the message tab, or null when hidden. */
    protected static String badge(MainActivity main) {
        TextView msg = badgeView(main);
        return msg.getVisibility() == View.VISIBLE ? msg.getText().toString() : null;
    }

    /** The device's media store, registered by a test on "media"; a subclass answers the queries (and keeps inserts). */
    public abstract static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
