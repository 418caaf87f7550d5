package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.verify.ApprovedInformationActivity;

import org.junit.Test;

public class VerifyJobsTest extends AppTestBase {

    private MainActivity main;

    /** Logs in as the unverified master and opens the verification center from the approval prompt. */
    private ApprovedInformationActivity center() {
        LoginActivity login = launch();
        type(login, R.id.et_phone, UNVERIFIED);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("login", () -> shadowOf(app()).peekNextStartedActivity() != null);
        main = follow(MainActivity.class);
        waitFor("approval prompt", () -> main.findViewById(R.id.ll_during) != null);
        click(main, R.id.ll_during);
        ApprovedInformationActivity center = follow(ApprovedInformationActivity.class);
        waitFor("steps", () -> text(center, R.id.tv_real_name).length() > 0);
        return center;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void verificationCenter() {
        ApprovedInformationActivity center = center();
        assertEquals("未完成", text(center, R.id.tv_real_name));
    }
}
