/*
 * Robolectric tests that run the login screen's account flows against a StandInServer started by
 * AppTestBase. These are the privacy prompt, logging in by password or SMS code, registering,
 * resetting the password, changing the server port and leaving the app. Taps and text entry go
 * through AppTestBase helpers, and waitFor pumps the main looper until HTTP answers come back. To
 * get an SMS code, a test catches the SmsCode event posted on EventBus, then asks the server which
 * code it sent. Results are checked through toasts, the activities started, dialogs, and values
 * kept in SpUtil.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.SplashActivity;
import com.melvitro.kang.goldmedal.activity.mine.PrivacyActivity;
import com.melvitro.kang.goldmedal.activity.mine.RegisterActivity;
import com.melvitro.kang.goldmedal.activity.mine.ResetPasswordActivity;
import com.melvitro.kang.goldmedal.activity.mine.UserAgreementActivity;
import com.melvitro.kang.goldmedal.view.PortDialog;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import com.melvitro.kang.ramtoplib.model.SmsCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The start of the app and the account jobs J1–J7 of the login screen and the screens it opens. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Dialogs are not Activities or Views, so they need their own overload; the view must be a
     * TextView or the cast throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Passes as soon as the newest toast has this text, polling with the main looper pumped
        // between checks.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Hears the SMS key that CountDownUtil posts, as the screens do. */
    public static class Keys {
        /**
         * Stays null until the first SmsCode event arrives.
         */
        volatile String key;

        /**
         * MAIN delivery runs on the main looper, so the event is only handled while waitFor idles
         * that looper.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(SmsCode code) {
            key = code.key;
        }
    }

    /** Taps the code button and, once the answer is in, reads the code the stand-in's SMS gateway sent to the phone. */
    private String smsCode(Activity activity, int button, String phone) {
        Keys keys = new Keys();
        // Registered before the tap so the event sent when the answer arrives cannot be missed.
        EventBus.getDefault().register(keys);
        click(activity, button);
        // The button is turned off right after the tap, before any answer comes back.
        assertFalse(activity.findViewById(button).isEnabled());
        waitFor("sms key", () -> keys.key != null);
        // Unregistered so later events in the same test don't reach this listener.
        EventBus.getDefault().unregister(keys);
        // The code comes from the server's record for the phone; the key from the event only
        // signals that the request finished.
        return server.lastSmsCode(phone);
    }

    /** Waits until the login screen closes and checks that it opened the main screen. */
    private static void waitMain(LoginActivity login) {
        waitFor("login to finish", login::isFinishing);
        // getNextStartedActivity removes the intent from the queue, so a later follow sees only
        // activities started after this one.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static String clickSpan(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        // Picks the index-th ClickableSpan that getSpans returns and fires its onClick directly,
        // without a touch event.
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[index];
        span.onClick(view);
        // Returns the text the span covers, so the caller can check which link was tapped.
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void j1PrivacyPromptOnFirstStart() {
        start(SplashActivity.class);
        // The "privacy" flag is not set in this test, so the login screen shows its prompt.
        follow(LoginActivity.class);
        NoticeDialog prompt = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("隐私政策提示", prompt.tvList.get(0).getText().toString());

        assertEquals("《用户协议》", clickSpan(prompt.tvList.get(1), 0));
        UserAgreementActivity agreement = follow(UserAgreementActivity.class);
        assertTrue(text(agreement, R.id.tv_text).startsWith("用户协议\n"));
        assertEquals("《隐私政策》", clickSpan(prompt.tvList.get(1), 1));
        PrivacyActivity privacy = follow(PrivacyActivity.class);
        assertTrue(text(privacy, R.id.tv_text).startsWith("隐私声明\n"));

        // Only the dialog's confirm button sets the flag; opening the two linked screens leaves it
        // false.
        assertFalse(SpUtil.getInstance().getBoolean("privacy"));
        click(prompt.findViewById(com.melvitro.kang.ramtoplib.R.id.dialog_sure));
        assertFalse(prompt.isShowing());
        assertTrue(SpUtil.getInstance().getBoolean("privacy"));

        start(SplashActivity.class);
        follow(LoginActivity.class);
        // After a second start the newest dialog is still the old prompt, which shows the prompt
        // is not shown again once agreed.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void j2LogInWithPassword() {
        LoginActivity login = launch();
        submitLogin(login, VERIFIED, PASSWORD);
        waitMain(login);
        SpUtil sp = SpUtil.getInstance();
        assertFalse(sp.getToken().isEmpty());
        assertFalse(sp.getString("refreshToken").isEmpty());
        // The login phone is stored under the key "accent", and the password is stored as an empty
        // string.
        assertEquals(VERIFIED, sp.getString("accent"));
        assertEquals("", sp.getString("password"));

        // the next start fills in the phone; the password is not kept
        start(SplashActivity.class);
        LoginActivity again = follow(LoginActivity.class);
        assertEquals(VERIFIED, text(again, R.id.et_phone));
        assertEquals("", text(again, R.id.et_password));
    }

    @Test
    public void wrongPasswordComesBackAsTheServersMessage() {
        LoginActivity login = launch();
        submitLogin(login, VERIFIED, "000000");
        waitToast("手机号或密码错误");
        // A failed login keeps the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertTrue(SpUtil.getInstance().getToken().isEmpty());
    }

    @Test
    public void j3LogInWithSmsCode() {
        LoginActivity login = launch();
        // Switching the mode checkbox to SMS login also changes the mode label.
        click(login, R.id.cb_mode);
        assertEquals("短信验证码登录", text(login, R.id.tv_login_mode));
        type(login, R.id.et_phone, UNVERIFIED);
        // The unverified account can log in by SMS too; the code comes from the server as sent to
        // that phone.
        type(login, R.id.et_code, smsCode(login, R.id.tv_message, UNVERIFIED));
        click(login, R.id.btn_login);
        waitMain(login);
        assertFalse(SpUtil.getInstance().getToken().isEmpty());
        assertEquals(UNVERIFIED, SpUtil.getInstance().getString("accent"));
        assertEquals("", SpUtil.getInstance().getString("password"));
    }

    @Test
    public void wrongSmsCodeComesBackAsTheServersMessage() {
        LoginActivity login = launch();
        click(login, R.id.cb_mode);
        type(login, R.id.et_phone, VERIFIED);
        String code = smsCode(login, R.id.tv_message, VERIFIED);
        // Always types a code different from the real one: 222222 if the real one is 111111,
        // otherwise 111111.
        type(login, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        click(login, R.id.btn_login);
        waitToast("验证码错误或已过期");
        assertTrue(SpUtil.getInstance().getToken().isEmpty());
    }

    @Test
    public void loginButtonNeedsPhoneAndTheSecretOfTheMode() {
        LoginActivity login = launch();
        TextView button = login.findViewById(R.id.btn_login);
        type(login, R.id.et_phone, VERIFIED);
        assertFalse(button.isEnabled());
        type(login, R.id.et_password, PASSWORD);
        assertTrue(button.isEnabled());
        click(login, R.id.cb_mode);
        type(login, R.id.et_phone, UNVERIFIED);
        // In SMS mode the password typed earlier no longer counts, so the button stays off until a
        // code is typed.
        assertFalse(button.isEnabled());
        type(login, R.id.et_code, "123456");
        assertTrue(button.isEnabled());
    }

    @Test
    public void j4Register() {
        LoginActivity login = launch();
        click(login, R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        // A number that is not a seeded account.
        String phone = "13900000009";
        type(register, R.id.et_input_1, phone);
        type(register, R.id.et_input_2, smsCode(register, R.id.tv_code, phone));
        type(register, R.id.et_input_3, "abc123");
        type(register, R.id.et_input_4, "abc123");
        click(register, R.id.btn_finish);
        waitToast("注册成功");
        assertTrue(register.isFinishing());

        // The login screen is still under the closed register screen, so the new account logs in
        // there.
        submitLogin(login, phone, "abc123");
        waitMain(login);
    }

    @Test
    public void mismatchedPasswordsAreRefusedBeforeAnyRequest() {
        LoginActivity login = launch();
        click(login, R.id.tv_register);
        RegisterActivity register = follow(RegisterActivity.class);
        TextView finish = register.findViewById(R.id.btn_finish);
        type(register, R.id.et_input_1, "13900000009");
        type(register, R.id.et_input_2, "123456");
        type(register, R.id.et_input_3, "abc123");
        assertFalse(finish.isEnabled());
        type(register, R.id.et_input_4, "abc124");
        // The finish button turns on once all four fields are filled, even if the passwords
        // differ; the check happens on tap.
        assertTrue(finish.isEnabled());
        click(register, R.id.btn_finish);
        assertEquals("确保两次输入密码相同", ShadowToast.getTextOfLatestToast());
        // No dialog appears, which shows the mismatch is caught before any request is sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(register.isFinishing());

        click(register, R.id.btn_back);
        click(login, R.id.tv_reset_password);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        type(reset, R.id.et_account, VERIFIED);
        type(reset, R.id.et_code, "123456");
        type(reset, R.id.et_password, "abc123");
        // The trailing space counts as a difference, so the reset screen does not trim before
        // comparing.
        type(reset, R.id.et_again_password, "abc123 ");
        click(reset, R.id.btn_finish);
        assertEquals("确保两次输入密码相同", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void j5ResetForgottenPassword() {
        LoginActivity login = launch();
        click(login, R.id.tv_reset_password);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        type(reset, R.id.et_account, VERIFIED);
        type(reset, R.id.et_code, smsCode(reset, R.id.tv_code, VERIFIED));
        type(reset, R.id.et_password, "newpass");
        type(reset, R.id.et_again_password, "newpass");
        click(reset, R.id.btn_finish);
        waitToast("重置成功！");
        assertTrue(reset.isFinishing());

        // After the reset the seeded password fails and only the new one works.
        submitLogin(login, VERIFIED, PASSWORD);
        waitToast("手机号或密码错误");
        submitLogin(login, VERIFIED, "newpass");
        waitMain(login);
    }

    @Test
    public void j6SetServerAddress() {
        LoginActivity login = launch();
        login.findViewById(R.id.tv_version).performLongClick();
        // Runs the work posted by the long press, which shows the port dialog.
        shadowOf(Looper.getMainLooper()).idle();
        PortDialog dialog = (PortDialog) ShadowDialog.getLatestDialog();
        // The field starts with the port the app uses now, which the base class stored.
        assertEquals(String.valueOf(server.httpPort()), text(dialog, R.id.et_port));

        // A second server on free ports, used to check that requests follow the new setting.
        StandInServer other = StandInServer.start(0, 0);
        try {
            ((TextView) dialog.findViewById(R.id.et_port)).setText("");
            click(dialog.findViewById(R.id.btn_confirm));
            assertEquals("地址端口号不能为空", ShadowToast.getTextOfLatestToast());
            // An empty port shows a toast and the dialog stays open.
            assertTrue(dialog.isShowing());

            ((TextView) dialog.findViewById(R.id.et_port)).setText(String.valueOf(other.httpPort()));
            click(dialog.findViewById(R.id.btn_confirm));
            assertFalse(dialog.isShowing());
            assertEquals(String.valueOf(other.httpPort()), SpUtil.getInstance().getString("port"));

            click(login, R.id.cb_mode);
            type(login, R.id.et_phone, VERIFIED);
            click(login, R.id.tv_message);
            waitFor("code from the new server", () -> other.lastSmsCode(VERIFIED) != null);
            // The SMS request went only to the new server; the first one recorded nothing for this
            // phone.
            assertNull(server.lastSmsCode(VERIFIED));
        } finally {
            // Stops the second server even when an assertion above fails.
            other.stop();
        }
    }

    @Test
    public void j7LeaveFromLoginScreen() {
        LoginActivity login = launch();
        login.onBackPressed();
        NoticeDialog ask = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录", ask.tvList.get(0).getText().toString());
        // Tapping the dialog's fourth text view closes the login screen and kills the process.
        click(ask.tvList.get(3));
        assertTrue(login.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
