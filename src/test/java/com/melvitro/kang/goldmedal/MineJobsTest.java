/*
 * Exercises the mine tab: the profile, about, changing the avatar through the picture picker and
 * uCrop, changing the phone with an SMS code, the account and its bills, withdrawing and the rules
 * that enable it, binding an Alipay account, the settings, deregistering and changing the
 * password. openMine logs in, waits until home has stored the master's phone, and opens tab 3; row
 * clicks a view inside MineFragment and follows the activity that click starts. held reads the
 * server's record directly over HTTP with the stored token, so tests can check what the server
 * kept and not only what the screen shows. Results between screens are handed back explicitly with
 * receiveResult.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvitro.kang.goldmedal.activity.LoginActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.mine.AboutUsActivity;
import com.melvitro.kang.goldmedal.activity.mine.MyAccountActivity;
import com.melvitro.kang.goldmedal.activity.mine.PersonalActivity;
import com.melvitro.kang.goldmedal.activity.mine.SettingActivity;
import com.melvitro.kang.goldmedal.activity.mine.UpdatePasswordActivity;
import com.melvitro.kang.goldmedal.activity.mine.UpdatePhoneActivity;
import com.melvitro.kang.goldmedal.activity.mine.WithdrawAddAccountActivity;
import com.melvitro.kang.goldmedal.activity.mine.WithdrawDepositActivity;
import com.melvitro.kang.goldmedal.adapter.BillListAdapter;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.fragment.MineFragment;
import com.melvitro.kang.ramtoplib.model.SmsCode;
import com.melvitro.kang.ramtoplib.picture.PictureSelectorActivity;
import com.melvitro.kang.ramtoplib.ui.SwitchButton;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The mine tab's jobs (J26-J31, J38-J40) from the app's start against the stand-in server. */
@Config(qualifiers = "h1600dp")
public class MineJobsTest extends AppTestBase {

    /**
     * Set by openMine; mineView and the tests read it.
     */
    private MainActivity main;

    /** Logs in as the verified master and opens the mine tab once home has loaded. */
    private void openMine() {
        main = logIn(VERIFIED, PASSWORD).get();
        // Waits until home's load has stored the master's phone, so the mine tab is opened only
        // after home's data is stored.
        waitFor("home data", () -> VERIFIED.equals(SpUtil.getInstance().getString("phone")));
        // Tab 3 is the mine tab.
        click(tab(main, 3));
    }

    /**
     * Clicks a view of the mine tab and returns the activity that the click started.
     */
    private <T extends Activity> T row(int id, Class<T> type) {
        click(mineView(id));
        return follow(type);
    }

    private View mineView(int id) {
        // Searches the attached fragments for MineFragment; requireView throws if that fragment's
        // view is not created yet, and the lookup returns null for an id that is not in the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.requireView().findViewById(id);
        }
        throw new AssertionError("no mine tab");
    }

    /** What the stand-in now holds for the logged-in master (its home data). */
    private JsonObject held() throws Exception {
        // Sends the bearer token the app stored, as the app itself would, to read what the server
        // holds now.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.getInstance().masterMonthInfoUrl).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SpUtil.getInstance().getToken());
        // An error status makes getInputStream throw and fails the test; otherwise the JSON's
        // result object is returned.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /**
     * The holder at that position must already be bound, or this throws NullPointerException.
     */
    private static String bill(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int bills(RecyclerView list) {
        // Counts the adapter's data rather than the bound rows, so no layout is needed.
        return ((BillListAdapter) list.getAdapter()).getData().size();
    }

    /** Waits for "112": the app goes back to its login screen. */
    private static LoginActivity backToLogin() {
        // Waits for any activity start to be queued; follow then requires it to be the login
        // screen.
        waitFor("login screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(LoginActivity.class);
    }

    /** Hears the SMS key the app receives (posted on the main thread to every subscriber at once). */
    public static class Sms {
        /**
         * volatile, so a value written where EventBus delivers it is seen by the polling lambda in
         * waitFor.
         */
        volatile SmsCode code;

        @Subscribe
        public void on(SmsCode code) {
            this.code = code;
        }
    }

    @Test
    public void j26Profile() {
        openMine();
        assertEquals("张建国", ((TextView) mineView(R.id.tv_one)).getText().toString());
        assertEquals("手机号：" + VERIFIED, ((TextView) mineView(R.id.tv_two)).getText().toString());
        // The header row opens the profile screen, which shows the stored identity and address
        // fields.
        PersonalActivity personal = row(R.id.rl, PersonalActivity.class);
        assertEquals("张建国", text(personal, R.id.tv_name));
        assertEquals(VERIFIED, text(personal, R.id.tv_phone));
        assertEquals("110105198501011234", text(personal, R.id.tv_card_number));
        assertEquals("北京市朝阳区望京街道", text(personal, R.id.tv_address));
    }

    @Test
    public void j38About() {
        openMine();
        // The version is held in the row's hint, not its text.
        assertEquals("1.0.0", ((TextView) mineView(R.id.tv_three)).getHint().toString());
        AboutUsActivity about = row(R.id.linear5, AboutUsActivity.class);
        assertEquals("版本号：1.0.0", text(about, R.id.tv_version));
    }

    /** The device's gallery: one picture, as MediaStore lists it. */
    public static class Gallery extends MediaStoreProvider {
        /**
         * Static because Robolectric, not the test, creates the provider; it must be set before
         * the provider is registered.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // MatrixCursor needs exactly as many values as there are columns, so this works only
            // when the picker asks for six columns; 400 and 300 match the size of the picture that
            // jpeg writes.
            cursor.addRow(new Object[]{path, "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, 400, 300});
            return cursor;
        }
    }

    private static void jpeg(File file, int width, int height) throws Exception {
        // Builds a solid red ARGB bitmap of the given size and saves it as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The picture an image view shows is the red one (a placeholder is not). */
    private static boolean showsRed(ImageView view) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // JPEG compression shifts pure red slightly, so the centre pixel is checked against
        // thresholds instead of an exact colour.
        return Color.red(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) > 200 && Color.green(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)) < 60;
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which writing the JPEGs, decoding them and
     * the getPixel checks all need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j27ChangeAvatar() throws Exception {
        File photo = new File(app().getCacheDir(), "photo.jpg");
        jpeg(photo, 400, 300);
        Gallery.path = photo.getPath();
        // Registers Gallery under the media authority, so the picker's MediaStore queries reach
        // it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        openMine();
        PersonalActivity personal = row(R.id.rl, PersonalActivity.class);
        click(personal, R.id.ly_change_header);
        // The second option of the popup that the header row opens starts the picture picker.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
        PictureSelectorActivity picker = follow(PictureSelectorActivity.class);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        waitFor("gallery", () -> grid.findViewHolderForAdapterPosition(0) != null);
        // Clicking the cell's badge selects the picture.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picture_badge).performClick();
        click(picker, R.id.btn_confirm);
        // The picker's result is handed to the profile screen explicitly, which then starts the
        // crop.
        shadowOf(personal).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // uCrop, asked for a square of at most 1000 px, writes its crop where the app said and answers as the platform would
        Intent crop = shadowOf(app()).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1000, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop is written as a 300 by 300 picture at the path the app supplied.
        jpeg(new File(out.getPath()), 300, 300);
        // The crop result comes back as RESULT_OK with the output URI.
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        waitFor("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String header = held().get("headurl").getAsString();
        // The server records the uploaded avatar under its own address and port.
        assertTrue(header, header.startsWith("https://127.0.0.1:" + server.httpPort()));
        // The same URL is also stored locally.
        assertEquals(header, SpUtil.getInstance().getString("header"));
        // Both the home avatar and the mine avatar must end up showing the new red picture.
        waitFor("new avatar on home and mine", () -> showsRed(main.findViewById(R.id.img_one)) && showsRed((ImageView) mineView(R.id.img_one)));
    }

    @Test
    public void j28ChangePhone() {
        openMine();
        PersonalActivity personal = row(R.id.rl, PersonalActivity.class);
        click(personal, R.id.tv_change_phone);
        UpdatePhoneActivity update = follow(UpdatePhoneActivity.class);
        Sms sms = new Sms();
        EventBus.getDefault().register(sms);
        type(update, R.id.et_one, "13800000009");
        click(update, R.id.tv_code);
        // Waits until the app has received the SMS key.
        waitFor("sms key", () -> sms.code != null);
        // Types the code that the server last sent to the new number.
        type(update, R.id.et_two, server.lastSmsCode("13800000009"));
        click(update, R.id.btn_finish);
        // the server now knows the master by the new number
        logIn(backToLogin(), "13800000009", PASSWORD);
    }

    @Test
    public void j29AccountAndBills() {
        openMine();
        MyAccountActivity account = row(R.id.linear1, MyAccountActivity.class);
        RecyclerView bills = account.findViewById(R.id.recycler_view);
        // Waits for both the total and the three bills before reading any row.
        waitFor("account", () -> "720.00".equals(text(account, R.id.tv_all_amount)) && bills(bills) == 3);
        assertEquals("可提现金额 520.00 元", text(account, R.id.tv_can_get_amount));
        // The first bill is an order income, shown with a plus sign; the third goes to the bound
        // account with a minus sign.
        assertEquals("订单收入", bill(bills, 0, R.id.tv_one));
        assertEquals("订单号：GM20240525014", bill(bills, 0, R.id.tv_two));
        assertEquals("+150.00", bill(bills, 0, R.id.tv_four));
        assertEquals("冻结", bill(bills, 1, R.id.tv_five));
        assertEquals("账号：zhangjg@example.com", bill(bills, 2, R.id.tv_two));
        assertEquals("-100.00", bill(bills, 2, R.id.tv_four));
    }

    @Test
    public void j30Withdraw() {
        openMine();
        MyAccountActivity account = row(R.id.linear1, MyAccountActivity.class);
        // Waits for the button to become enabled before pressing it.
        waitFor("balance", () -> account.findViewById(R.id.btn_withdraw).isEnabled());
        click(account, R.id.btn_withdraw);
        WithdrawDepositActivity withdraw = follow(WithdrawDepositActivity.class);
        // The withdraw screen opens with the whole available amount filled in.
        assertEquals("520.00", text(withdraw, R.id.et_one));
        assertEquals("zhangjg@example.com", text(withdraw, R.id.tv_account));
        assertEquals("可提现金额 520.00 元", text(withdraw, R.id.tv_money));
        type(withdraw, R.id.et_one, "100");
        click(withdraw, R.id.btn_finish);
        waitFor("withdrawn", withdraw::isFinishing);
        // A successful withdrawal finishes with result code 99.
        assertEquals(99, shadowOf(withdraw).getResultCode());
        // The code is handed back to the account screen explicitly, and the account screen reloads
        // in response.
        shadowOf(account).receiveResult(withdraw.getIntent(), 99, null);
        RecyclerView bills = account.findViewById(R.id.recycler_view);
        // 520.00 − 100 = 420.00 remains available, and the new withdrawal adds a fourth bill: 3 +
        // 1 = 4.
        waitFor("reload", () -> text(account, R.id.tv_can_get_amount).equals("可提现金额 420.00 元") && bills(bills) == 4);
        // The new bill comes first, shown as minus 100 with its in-progress status.
        assertEquals("-100.00", bill(bills, 0, R.id.tv_four));
        assertEquals("正在处理", bill(bills, 0, R.id.tv_five));
    }

    /** Withdrawing needs an amount other than zero and a bound account. */
    @Test
    public void withdrawNeedsMoneyAndAccount() {
        // With an empty stored account the button stays disabled, the account row is hidden and
        // the bind link shows.
        SpUtil.getInstance().put("aliAccount", "");
        WithdrawDepositActivity none = start(WithdrawDepositActivity.class, new Intent(app(), WithdrawDepositActivity.class).putExtra("money", "520.00"));
        assertFalse(none.findViewById(R.id.btn_finish).isEnabled());
        assertEquals(View.GONE, none.findViewById(R.id.relativeLayout).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_bind).getVisibility());
        SpUtil.getInstance().put("aliAccount", "a@example.com");
        // With an account but a zero amount, the button is still disabled.
        WithdrawDepositActivity zero = start(WithdrawDepositActivity.class, new Intent(app(), WithdrawDepositActivity.class).putExtra("money", "0.00"));
        assertFalse(zero.findViewById(R.id.btn_finish).isEnabled());
        assertEquals(View.GONE, zero.findViewById(R.id.tv_bind).getVisibility());
        // a cleared amount, then back from saving an account
        type(zero, R.id.et_one, "");
        click(zero, R.id.relativeLayout);
        shadowOf(zero).receiveResult(shadowOf(app()).getNextStartedActivity(), 101, null);
        // Even after the result comes back, the cleared amount keeps the button disabled.
        assertFalse(zero.findViewById(R.id.btn_finish).isEnabled());
    }

    @Test
    public void j31BindAlipayAccount() throws Exception {
        openMine();
        MyAccountActivity account = row(R.id.linear1, MyAccountActivity.class);
        waitFor("balance", () -> account.findViewById(R.id.btn_withdraw).isEnabled());
        click(account, R.id.btn_withdraw);
        WithdrawDepositActivity withdraw = follow(WithdrawDepositActivity.class);
        click(withdraw, R.id.relativeLayout);
        WithdrawAddAccountActivity add = follow(WithdrawAddAccountActivity.class);
        // The add screen shows the current account as the field's hint.
        assertEquals("zhangjg@example.com", ((TextView) add.findViewById(R.id.et_one)).getHint().toString());
        Menu menu = ((Toolbar) add.findViewById(R.id.toolbar_title)).getMenu();
        // Saving through the toolbar menu with an empty field only shows a toast.
        menu.performIdentifierAction(R.id.save, 0);
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_one, "new@example.com");
        menu.performIdentifierAction(R.id.save, 0);
        // A save with text asks for confirmation first.
        confirm();
        waitFor("saved", add::isFinishing);
        // The add screen's result goes back to the withdraw screen, which then shows the new
        // account and enables withdrawing.
        shadowOf(withdraw).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals("new@example.com", text(withdraw, R.id.tv_account));
        assertTrue(withdraw.findViewById(R.id.btn_finish).isEnabled());
        // The server holds the new account too.
        assertEquals("new@example.com", held().get("aliAccount").getAsString());
    }

    @Test
    public void j39Settings() throws Exception {
        openMine();
        SettingActivity setting = row(R.id.linear6, SettingActivity.class);
        // The four local switches and the SpUtil keys they write, paired by index.
        int[] local = {R.id.sbt_accept_oligomerous_messages, R.id.sbt_show_message_content, R.id.sbt_vocal, R.id.sbt_seismic};
        String[] keys = {"acceptMessage", "showDetail", "voice", "shock"};
        for (int i = 0; i < 4; i++) {
            click(setting, local[i]);
            // Each key is read with a default of true, so false proves the click wrote it.
            assertFalse(keys[i], SpUtil.getInstance().getBoolean(keys[i], true));
        }
        SwitchButton order = setting.findViewById(R.id.sbt_accept_wx_notice);
        assertTrue(order.isChecked());   // as home stored the server's answer
        click(setting, R.id.sbt_accept_wx_notice);
        // The stored value changes only after the server has answered.
        waitFor("order switch off", () -> "0".equals(SpUtil.getInstance().getString("receiveWxNotice")));
        // The server's record agrees with the stored value.
        assertEquals("0", held().get("receiveWxStatus").getAsString());
        // the server can't be reached: the switch turned on goes back off and the stored value stays
        SpUtil.getInstance().put("port", "1");
        ApiUrls.instance = null;
        // Turning the switch on while no server answers.
        click(setting, R.id.sbt_accept_wx_notice);
        waitFor("forced off", () -> !order.isChecked());
        assertEquals("0", SpUtil.getInstance().getString("receiveWxNotice"));
        // Logging out, once confirmed, returns to the login screen.
        click(setting, R.id.tv_logout);
        confirm();
        backToLogin();
    }

    @Test
    public void j39Deregister() {
        openMine();
        SettingActivity setting = row(R.id.linear6, SettingActivity.class);
        // Deregistering is confirmed in a dialog.
        click(setting, R.id.tv_cancel_accent);
        confirm();
        LoginActivity login = backToLogin();
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        // The saved account and the saved password are both cleared.
        assertEquals("", SpUtil.getInstance().getString("accent"));
        assertEquals("", SpUtil.getInstance().getString("password"));
        submitLogin(login, VERIFIED, PASSWORD);
        // The deregistered number can no longer log in.
        waitFor("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j40ChangePassword() {
        openMine();
        SettingActivity setting = row(R.id.linear6, SettingActivity.class);
        click(setting, R.id.tv_change_password);
        UpdatePasswordActivity update = follow(UpdatePasswordActivity.class);
        type(update, R.id.et_one, PASSWORD);
        type(update, R.id.et_two, "654321");
        // The finish button stays disabled while the confirmation field is empty.
        assertFalse(update.findViewById(R.id.btn_finish).isEnabled());
        type(update, R.id.et_three, "654320");
        click(update, R.id.btn_finish);
        // A mismatched confirmation only shows a toast.
        assertEquals("确保两次输入密码相同", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_three, "654321");
        click(update, R.id.btn_finish);
        // After the change, the new password logs in.
        logIn(backToLogin(), VERIFIED, "654321");
    }
}
