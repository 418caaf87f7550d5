/*
 * Drives the order screens (detail, discussion, confirm) under Robolectric after a login, then
 * checks both their views and the server's in-memory state. Each test calls login() first and
 * opens a screen with the extras a list tap passes. It then acts through clicks, typed text and a
 * simulated album result, and uses waitFor for work that finishes asynchronously. The private
 * helpers read and change private fields of the server's state objects by reflection, so a test
 * can set up an order before opening it and check what a screen saved. The last test runs
 * ImageCompressor alone, checking which thread its callbacks use, their order and the size of
 * their output.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.OrderConfirmActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDiscussActivity;
import com.melvitro.kang.ramtoplib.base.WebDetailActivity;
import com.melvitro.kang.ramtoplib.compress.ImageCompressor;
import com.melvitro.kang.ramtoplib.compress.OnCompressListener;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.image.nineimageview.ImagesPreviewActivity;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J15-J22: an order's detail, call, appointment, install files, messages, finishing and confirming. */
public class OrderJobsTest extends AppTestBase {

    @Test
    public void j15DetailFromAnOrderMessageMarksItRead() throws Exception {
        // Each test starts from a fresh login, so screens opened below run with the verified
        // master's session.
        login();
        // The command raises an exception message for that order number; it lands first in the
        // master's msgs list with status 0, which is checked before the screen opens.
        server.command("exception GM20240530012 接口漏水");
        Object msg = ((List<?>) field(master(), "msgs")).get(0);
        assertEquals(0, field(msg, "status"));
        // the message list's tap: readId for an unread message, with the order's id and type
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("readId", (String) field(msg, "id"))
                .putExtra("id", "1012").putExtra("type", "1");
        // Opening with readId is what lets the detail report the message as read, which the wait
        // on status 1 below observes in the server state.
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor("detail", () -> text(detail, R.id.tv_order_num).equals("GM20240530012"));
        waitFor("read", () -> field(msg, "status").equals(1));
        assertEquals("周女士", text(detail, R.id.tv_name));
        assertEquals("接口漏水", text(detail.findViewById(R.id.order_detail_exception), R.id.tv_information));
        // This type "1" exception order shows the plain finish button but not the finish-service
        // one.
        assertNotNull(detail.findViewById(R.id.btn_finish));
        assertNull(detail.findViewById(R.id.btn_finish_service));
    }

    @Test
    public void footersAndTimeLinkFollowTheStatus() {
        login();
        OrderDetailActivity waiting = openDetail("1011", "5");
        // a reload (the error view's retry) replaces the buttons, not adds to them
        ViewGroup footer = waiting.findViewById(R.id.card_base_footer);
        // The old first child is kept so the wait can tell when the reload has put new buttons in
        // place.
        View first = footer.getChildAt(0);
        // onNetReload is private to the screen, so it is called by reflection with true, as the
        // error view's retry would.
        ReflectionHelpers.callInstanceMethod(waiting, "onNetReload", ClassParameter.from(boolean.class, true));
        waitFor("reloaded", () -> footer.getChildAt(footer.getChildCount() - 1) != first);
        // One child after the reload shows the old button row was removed before the new one was
        // added.
        assertEquals(1, footer.getChildCount());
        assertNotNull(waiting.findViewById(R.id.btn_discuss));
        assertNotNull(waiting.findViewById(R.id.btn_finish_service));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_update_time).getVisibility());
        // Order 1014 gets no discussion or finish buttons and a hidden footer and update-time
        // label, so the time row below must not react.
        OrderDetailActivity done = openDetail("1014", "5");
        assertNull(done.findViewById(R.id.btn_discuss));
        assertNull(done.findViewById(R.id.btn_finish));
        assertEquals(View.GONE, done.findViewById(R.id.card_base_footer).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tv_update_time).getVisibility());
        click(done, R.id.linear_update_time);
        // Null works here because no alert dialog was shown earlier in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void j16CallTheCustomer() {
        login();
        OrderDetailActivity detail = openDetail("1011", "5");
        click(detail, R.id.img_dial);
        assertEquals("是否拨打电话", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // Accepts the confirmation dialog; the intent appears only after the request, hence the
        // wait.
        confirm();
        waitFor("call", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());   // the call permission not granted
        assertEquals("tel:13900000011", call.getDataString());
        // The server adds an entry to the order's timeline when the call is confirmed.
        assertTrue(String.valueOf(field(order("1011"), "timeline")).contains("师傅预约客户完成"));
    }

    @Test
    public void j16NoNumberNoCall() {
        login();
        // The phone is emptied before the screen loads, so the detail sees a blank number and
        // toasts instead of asking to call.
        setField(order("1012"), "phone", "");
        OrderDetailActivity detail = openDetail("1012", "1");
        click(detail, R.id.img_dial);
        assertEquals("暂无电话号码", ShadowToast.getTextOfLatestToast());
        // No NoticeDialog means the confirmation step was skipped, not just dismissed.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    @Test
    public void j17ChangeTheAppointmentTime() {
        login();
        OrderDetailActivity detail = openDetail("1011", "5");
        // Order 1011 has no appointment time yet, so the placeholder shows;
        // finishServiceNeedsATimeAndThreePhotos relies on this.
        assertEquals("暂无", text(detail, R.id.tv_reserve_time));
        click(detail, R.id.linear_update_time);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the picker's preset value is enough; the test checks only the format and that
        // the server stored it.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("new time", () -> !text(detail, R.id.tv_reserve_time).equals("暂无"));
        // The shown time has the form yyyy-MM-dd HH:mm:ss, for example 2000-01-02 03:04:05.
        assertTrue(text(detail, R.id.tv_reserve_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The stored bestTime equals the text shown, so the screen shows what it sent.
        assertEquals(text(detail, R.id.tv_reserve_time), field(order("1011"), "bestTime"));
    }

    @Test
    public void j18OpenInstallFiles() throws Exception {
        login();
        // The image is added before the screen opens so the detail's first load includes it.
        addInstallImage("1011");
        OrderDetailActivity detail = openDetail("1011", "5");
        ViewGroup grid = detail.findViewById(R.id.nineImageView);
        // One grid cell for the one image added above.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        follow(ImagesPreviewActivity.class);
        RecyclerView links = detail.findViewById(R.id.recyclerView);
        // Order 1011's link list opens a web page for file 9002 instead of downloading it.
        links.getChildAt(0).findViewById(R.id.tv_text).performClick();
        assertTrue(follow(WebDetailActivity.class).getIntent().getStringExtra("url").endsWith("/files/9002.html"));
        Intent view = openInstallFile(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is shared through the app's FileProvider authority, not as a plain file path.
        assertEquals("com.melvitro.kang.goldmedal.fileprovider", view.getData().getAuthority());
        assertTrue(view.getDataString().endsWith("/Northwind/download/9001.txt"));
        assertEquals("text/plain", view.getType());
        // Reading the downloaded copy shows the whole file was saved, not just that an intent was
        // sent.
        assertTrue(new String(Files.readAllBytes(new File(StorageDirs.downloadDir, "9001.txt").toPath()), StandardCharsets.UTF_8)
                .startsWith("安装说明"));
    }

    @Test
    public void installFileIsDownloadedOnceAndAStaleCopyAgain() throws Exception {
        login();
        File copy = new File(StorageDirs.downloadDir, "9001.txt");
        copy.getParentFile().mkdirs();
        // "旧" is 3 bytes in UTF-8, so this copy's size does not match the server's file and must
        // be downloaded again.
        Files.write(copy.toPath(), "旧".getBytes(StandardCharsets.UTF_8));
        OrderDetailActivity detail = openDetail("1011", "5");
        openInstallFile(detail);
        // After the new download the copy is larger than 10 bytes; this size is compared again
        // after the second tap.
        long size = copy.length();
        assertTrue(size > 10);
        // the copy of the right size opens at once, without a download
        recyclerChild(detail, R.id.recyclerViewFile).performClick();
        // Read without waiting: the intent must already be there, because openInstallFile above
        // consumed the first one and no download ran.
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(size, copy.length());
    }

    @Test
    public void j19LeaveAMessageWithPhotos() throws Exception {
        login();
        OrderDetailActivity detail = openDetail("1011", "5");
        click(detail, R.id.btn_discuss);
        OrderDiscussActivity discuss = follow(OrderDiscussActivity.class);
        // An empty message is refused with a toast before any confirmation dialog.
        click(discuss, R.id.btn_finish);
        assertEquals("留言内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        type(discuss, R.id.et_content, "已联系客户，明早上门");
        // Two 64×32 photos; each is uploaded and its id saved with the message.
        choosePhotos(discuss, photo("a", 64), photo("b", 64));
        click(discuss, R.id.btn_finish);
        confirm();
        // The discussion screen finishes only after the save answered.
        waitFor("saved", discuss::isFinishing);
        Object saved = ((List<?>) field(order("1011"), "discuss")).get(0);
        assertEquals("已联系客户，明早上门", field(saved, "contentMsg"));
        assertEquals(2, ((List<?>) field(saved, "picIds")).size());
        // The detail reloads after the discussion closes, and its discussion section becomes
        // visible once it has one entry.
        waitFor("list reloaded", () -> detail.findViewById(R.id.order_detail_discuss).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedPhotoUploadStillSavesTheMessage() throws Exception {
        login();
        // Opened directly with the orderId and orderType extras; these keys differ from the detail
        // screen's id and type.
        Intent intent = new Intent(app(), OrderDiscussActivity.class).putExtra("orderId", "1011").putExtra("orderType", "5");
        OrderDiscussActivity discuss = start(OrderDiscussActivity.class, intent);
        type(discuss, R.id.et_content, "照片稍后补");
        choosePhotos(discuss, photo("a", 64));
        // the file service is down: its route answers 404
        Map<String, Object> routes = (Map<String, Object>) staticField(Class.forName("standin.Api"), "ROUTES");
        // The route map is static, so the removed handler is kept and put back in the finally
        // block; otherwise later uploads in the same process would fail.
        Object upload = routes.remove("/api-upload/fdfs/appUpload");
        try {
            click(discuss, R.id.btn_finish);
            confirm();
            waitFor("saved", discuss::isFinishing);
        } finally {
            routes.put("/api-upload/fdfs/appUpload", upload);
        }
        // showedToast searches every toast shown, since a later toast may have replaced the
        // latest.
        assertTrue(ShadowToast.showedToast("图片上传失败！"));
        Object saved = ((List<?>) field(order("1011"), "discuss")).get(0);
        assertEquals("照片稍后补", field(saved, "contentMsg"));
        // The text is saved even though the upload failed, just with no picture ids.
        assertTrue(((List<?>) field(saved, "picIds")).isEmpty());
    }

    @Test
    public void j20FinishTheService() throws Exception {
        login();
        OrderDetailActivity detail = openDetail("1012", "1");
        type(detail, R.id.et_service, "已安装并检漏");
        // A 2000×1000 photo and two 64×32 ones make three, the minimum this screen accepts.
        choosePhotos(detail, photo("a", 2000), photo("b", 64), photo("c", 64));
        click(detail, R.id.btn_finish_service);
        confirm();
        waitFor("confirm screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        OrderConfirmActivity confirm = follow(OrderConfirmActivity.class);
        // Finishing moves order 1012 from status 2 to 3 and stores the service text and all three
        // files.
        assertEquals(3, field(order("1012"), "status"));
        assertEquals("已安装并检漏", field(order("1012"), "serviceContent"));
        assertEquals(3, ((List<?>) field(order("1012"), "serviceFiles")).size());
        // The confirm screen loads the same order and shows its number with a label prefix.
        waitFor("order shown", () -> text(confirm, R.id.tv_order_confirm_order_number).equals("订单号：GM20240530012"));
    }

    @Test
    public void finishServiceNeedsATimeAndThreePhotos() throws Exception {
        login();
        // Order 1011 has three photos but no appointment time, so the time check is hit first.
        OrderDetailActivity noTime = openDetail("1011", "5");
        choosePhotos(noTime, photo("a", 64), photo("b", 64), photo("c", 64));
        click(noTime, R.id.btn_finish_service);
        assertEquals("请先修改服务时间！", ShadowToast.getTextOfLatestToast());
        OrderDetailActivity detail = openDetail("1012", "1");
        // Order 1012 has a time but only two photos, so the photo count is refused, no
        // confirmation dialog opens and its status stays 2.
        choosePhotos(detail, photo("a", 64), photo("b", 64));
        click(detail, R.id.btn_finish_service);
        assertEquals("照片数不能低于三张！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals(2, field(order("1012"), "status"));
    }

    @Test
    public void j21FinishAnExceptionOrder() {
        login();
        // Order 1015 is an exception order; finishing it sets status 4 and closes the detail.
        OrderDetailActivity detail = openDetail("1015", "1");
        click(detail, R.id.btn_finish);
        confirm();
        waitFor("finished", detail::isFinishing);
        assertEquals("完成异常服务！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, field(order("1015"), "status"));
    }

    @Test
    public void j22ConfirmWithTheCustomersCode() {
        login();
        // the order list's tap for status 3
        Intent intent = new Intent(app(), OrderConfirmActivity.class).putExtra("id", "1013").putExtra("type", "5");
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        // The name and phone are joined by two U+3000 ideographic spaces.
        waitFor("order", () -> text(confirm, R.id.tv_order_confirm_order_user_phone).equals("吴先生\u3000\u300013900000013"));
        click(confirm, R.id.tv_confirm_code);
        // smsKey is set on the screen once the code request answered; typing the code earlier
        // would race it.
        waitFor("code sent", () -> field(confirm, "smsKey") != null);
        // The server records the code it sent to each phone number, so the test types the real
        // one.
        type(confirm, R.id.vcv_input_code, server.lastSmsCode("13900000013"));
        ((Toolbar) confirm.findViewById(R.id.toolbar_title)).getMenu().performIdentifierAction(R.id.submit, 0);
        waitFor("confirmed", confirm::isFinishing);
        // A confirmed order reaches status 4, the same as a finished exception order.
        assertEquals(4, field(order("1013"), "status"));
    }

    @Test
    public void compressionCallsBackOncePerPhoto() throws Exception {
        List<String> calls = new ArrayList<>();
        ImageCompressor.Builder compressor = ImageCompressor.with(app());
        // Three inputs in order: a 2000×1000 photo, a file that does not exist, and a 64×32 photo.
        compressor.load(Arrays.asList(photo("big", 2000), new File(app().getFilesDir(), "missing.jpg"), photo("small", 64)));
        compressor.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Each callback must arrive on the main thread even though compression may run
                // elsewhere.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                // inJustDecodeBounds reads only the output's size, without decoding pixels.
                BitmapFactory.decodeFile(file.getPath(), o);
                assertTrue(file.getPath().startsWith(StorageDirs.cacheDir));
                // The longest side is recorded, so 2000×1000 scaled down gives "ok 1280".
                calls.add("ok " + Math.max(o.outWidth, o.outHeight));
            }

            @Override
            public void onError(Throwable e) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                calls.add("error");
            }
        });
        compressor.launch();
        waitFor("three callbacks", () -> calls.size() == 3);
        // The short sleep and a final idle let any extra callback arrive, so the equality below
        // proves exactly one call per input.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Results come back in input order: the large photo capped at 1280, an error for the
        // missing file, and the small one left at 64.
        assertEquals(Arrays.asList("ok 1280", "error", "ok 64"), calls);
    }

    // ---- helpers ----

    /** Logs in as the verified master; the main screen the app asks for is checked, not opened. */
    private void login() {
        // launch() gives the login screen, and the helper logs in with the verified master's
        // credentials.
        logInIntent(launch(), VERIFIED, PASSWORD);
        // Taking the MainActivity intent off the queue leaves later getNextStartedActivity calls
        // only the intents the test itself causes.
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the detail with the extras an order list's tap passes, and waits for it to show. */
    private OrderDetailActivity openDetail(String id, String type) {
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("id", id).putExtra("type", type);
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        // The order number comes from the server's state, so the wait matches whatever that order
        // holds.
        Object num = field(order(id), "orderNum");
        waitFor("detail " + id, () -> text(detail, R.id.tv_order_num).equals(num));
        return detail;
    }

    /**
     * Taps the first install file and returns the intent it started, taking it off the queue; it
     * waits because the file may be downloaded first.
     */
    private Intent openInstallFile(OrderDetailActivity detail) {
        recyclerChild(detail, R.id.recyclerViewFile).performClick();
        waitFor("file opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static View recyclerChild(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The list must be visible; getChildAt(0) returns null if it has no rows.
        assertEquals(View.VISIBLE, list.getVisibility());
        return list.getChildAt(0);
    }

    /** A real JPEG of side x side/2 pixels in the app's storage, as the camera leaves it. */
    private static File photo(String name, int side) throws Exception {
        // The side is part of the name, so photos with one name but different sizes do not
        // overwrite each other.
        File file = new File(app().getFilesDir(), name + side + ".jpg");
        // The height is half the side, so 2000 gives 2000×1000 and 64 gives 64×32.
        Bitmap bitmap = Bitmap.createBitmap(side, side / 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false on failure, which would leave an empty file behind.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out));
        }
        return file;
    }

    /** The album's result (code 1000, list "data") as the screen's picture grid receives it. */
    private static void choosePhotos(Activity activity, File... photos) {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (File f : photos) {
            chosen.add(new LocalMedia(f.getPath(), 0, 1, 0, 0));
        }
        // The screen under test receives this as the album's answer, with the chosen photos under
        // "data".
        shadowOf(activity).callOnActivityResult(999, 1000, new Intent().putParcelableArrayListExtra("data", chosen));
    }

    // ---- the stand-in's state ----

    private Object state() {
        return field(server, "st");
    }

    private Object order(String id) {
        // A linear search by orderId; an unknown id fails the test instead of returning null.
        for (Object o : (List<?>) field(state(), "orders")) {
            if (id.equals(field(o, "orderId"))) return o;
        }
        throw new AssertionError("no order " + id);
    }

    private Object master() {
        // The first master in the server's list, the one the login uses.
        return ((List<?>) field(state(), "masters")).get(0);
    }

    /** Adds a real JPEG to the order's install files, as the back office does. */
    private void addInstallImage(String orderId) throws Exception {
        Class<?> type = Class.forName("standin.State$FileRec");
        // FileRec's constructor is not accessible, so it is opened by reflection before use.
        java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor();
        make.setAccessible(true);
        Object f = make.newInstance();
        // Id 9003 must match the id added to setUpFiles below for the detail to find the file.
        setField(f, "id", "9003");
        setField(f, "name", "安装位置.jpg");
        setField(f, "suffix", "jpg");
        setField(f, "type", 1);
        setField(f, "data", Files.readAllBytes(photo("install", 64).toPath()));
        // Both lists are changed under the state's monitor, the same one field() takes when
        // reading from the state, so a reader never sees the file without its link.
        synchronized (state()) {
            ((List<Object>) field(state(), "files")).add(f);
            ((List<Object>) field(order(orderId), "setUpFiles")).add("9003");
        }
    }

    /**
     * Reads under the object's monitor; findField looks only at the object's own class, so
     * inherited fields are not found.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = findField(o.getClass(), name);
            synchronized (o) {
                return f.get(o);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError so a wrong field name fails the test where
            // it is used.
            throw new AssertionError(e);
        }
    }

    private static Object staticField(Class<?> c, String name) {
        try {
            // A static field is read with a null receiver.
            return findField(c, name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object o, String name, Object value) {
        try {
            findField(o.getClass(), name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        // getDeclaredField searches only this class; a field declared in a superclass throws
        // NoSuchFieldException.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
