package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melvitro.kang.goldmedal.activity.LoginActivity;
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
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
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
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
