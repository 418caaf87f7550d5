package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;

import org.junit.Test;

public class MainJobsTest extends AppTestBase {

    private MainActivity login(String phone) {
        LoginActivity login = launch();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(MainActivity.class);
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void j8j9_tabsAndHome() {
        MainActivity main = login(VERIFIED);
        View root = main.getWindow().getDecorView();
        try { waitFor("home", () -> texts(root).contains("张建国")); } catch (AssertionError e) { System.out.println("SCREEN " + texts(root)); throw e; }
        System.out.println(texts(root));
    }
}
