/*
 * Drives the verification jobs of an unverified master end to end under Robolectric. Each test
 * logs in, opens the verification center from the main screen's prompt, works the real-name,
 * agreement, exam and service screens through their views, then checks the center's step labels,
 * its arc, toasts and what the server returns over HTTP. The private helpers at the bottom do the
 * view work: open and item tap a row and take the started activity, pick passes a photo through
 * the dialog, popup and activity result, answer pages through questions, and row forces a layout
 * so RecyclerView rows exist. The fields main and centerIntent are set by logIn and center and are
 * read later when a test hands the center's 301 result back to MainActivity.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.verify.AgreementDetailActivity;
import com.melvitro.kang.goldmedal.activity.verify.AgreementListActivity;
import com.melvitro.kang.goldmedal.activity.verify.ApprovedInformationActivity;
import com.melvitro.kang.goldmedal.activity.verify.ExamineAgainActivity;
import com.melvitro.kang.goldmedal.activity.verify.ExamineDetailActivity;
import com.melvitro.kang.goldmedal.activity.verify.ExamineListActivity;
import com.melvitro.kang.goldmedal.activity.verify.RealNameActivity;
import com.melvitro.kang.goldmedal.activity.verify.ServiceInformationActivity;
import com.melvitro.kang.goldmedal.adapter.ServiceTagAdapter;
import com.melvitro.kang.goldmedal.bean.ServiceInformation;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.ui.CircleArcProgressView;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The verification jobs (J32–J37) of the unverified master, from MainActivity's approval prompt. */
public class VerifyJobsTest extends AppTestBase {

    /**
     * FRONT and BACK are the card text photo() writes beside a picture. FAILED and READ both begin
     * with the prefix pick waits for, so pick returns on either outcome. DONE is the center's
     * label for a finished step.
     */
    private static final String FRONT = "name=李明\nidNumber=110101199001011234\naddress=北京市东城区东直门南大街3号\n",
            BACK = "expiryDate=20991231\n", FAILED = "身份证识别失败，请点击重新上传！", READ = "身份证识别成功！", DONE = "已完成";
    /**
     * Holds one array per question with the option positions answer() taps; the second question
     * takes two options. Tests using it expect a pass and "100分".
     */
    private static final int[][] RIGHT_401 = {{0}, {0, 1}, {1}};

    /**
     * Set by logIn, and used by center() and by tests that deliver results to the main screen.
     */
    private MainActivity main;
    /**
     * The intent that opened the center, kept so receiveResult can address the reply to
     * MainActivity.
     */
    private Intent centerIntent;

    /** J33, J8: the steps and the arc follow the server; all four done, back answers 301 and the tabs open. */
    @Test
    public void verificationCenterLeadsToTheTabs() throws Exception {
        ApprovedInformationActivity center = logIn();
        for (int id : new int[]{R.id.tv_real_name, R.id.tv_service_info, R.id.tv_agreement_traning, R.id.tv_theory_traning}) {
            assertEquals("未完成", text(center, id));
        }
        // Each finished step adds a quarter to the arc: 0.5 after real name and agreements, 0.75
        // after the exam, 1 after the service info.
        assertEquals(0f, arc(center), 0);
        submitRealName(open(center, R.id.linear_layout_real_name, RealNameActivity.class));
        waitFor("pending", () -> "待审核".equals(text(center, R.id.tv_real_name)));
        // While the review is pending, tapping the row only toasts; the null peek proves no screen
        // was started.
        click(center, R.id.linear_layout_real_name);
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The approval shows up in the center's real-name label only at the later check, after the
        // agreement screens have closed.
        server.command("approve " + UNVERIFIED);

        AgreementListActivity agreements = open(center, R.id.linear_layout_agreement_traning, AgreementListActivity.class);
        waitFor("agreements", () -> rows(agreements, R.id.recycler_view) == 2);
        agree(item(agreements, 0, AgreementDetailActivity.class));
        agree(item(agreements, 1, AgreementDetailActivity.class));
        waitFor("agreed", () -> DONE.equals(text(center, R.id.tv_agreement_traning)));
        assertEquals("已通过", text(center, R.id.tv_real_name));
        assertEquals(0.5f, arc(center), 0);
        click(center, R.id.linear_layout_real_name);
        assertEquals("无需重复认证", ShadowToast.getTextOfLatestToast());

        ExamineDetailActivity exam = firstExam(open(center, R.id.linear_layout_theory_traning, ExamineListActivity.class));
        answer(exam, RIGHT_401);
        submit(exam);
        waitFor("tested", () -> DONE.equals(text(center, R.id.tv_theory_traning)));
        assertEquals(0.75f, arc(center), 0);

        ServiceInformationActivity service = open(center, R.id.linear_layout_service_info, ServiceInformationActivity.class);
        waitFor("tags", () -> rows(service, R.id.rv_skill) == 3);
        addArea(service, 0, 0, 1);
        row(service, R.id.rv_service, 0).performClick();
        click(service, R.id.btn_save);
        waitFor("service", () -> DONE.equals(text(center, R.id.tv_service_info)));
        assertEquals(1f, arc(center), 0);

        click(center, R.id.iv_back_black);
        // Robolectric does not hand an activity result to the caller by itself, so the 301 is
        // delivered to main by hand with the saved intent.
        assertEquals(301, shadowOf(center).getResultCode());
        shadowOf(main).receiveResult(centerIntent, 301, null);
        waitFor("tabs", () -> tabs(main).getChildCount() == 4);
        tab(main, 3).performClick();
        // Tab 3 is tapped first so that row linear2 can be reached.
        ServiceInformationActivity held = open(main, R.id.linear2, ServiceInformationActivity.class);   // the mine tab
        waitFor("held", () -> rows(held, R.id.rv_area) == 1);
        // The area added with picks 0, 0, 1 comes back as one row joining province, city and
        // district.
        assertEquals("北京市北京市东城区", text(row(held, R.id.rv_area, 0), R.id.tv_one));
        assertTrue(((CheckBox) row(held, R.id.rv_service, 0)).isChecked());
    }

    /** J34: the card sides are read, the hand-held photo is not; the six values go to the server, which waits for review. */
    @Test
    public void realNameVerification() throws Exception {
        RealNameActivity realName = open(logIn(), R.id.linear_layout_real_name, RealNameActivity.class);
        // a watermarked copy that cannot be written fails the side
        String camera = StorageDirs.cameraDir;
        StorageDirs.cameraDir = photo(null).getPath() + "/camera/";
        assertEquals(FAILED, pick(realName, R.id.ivIdentityFront, photo(FRONT)));
        StorageDirs.cameraDir = camera;
        // The front text here has no address line, so recognition fails and the file is neither
        // replaced nor removed.
        File noAddress = photo("name=李明\nidNumber=110101199001011234\n");
        assertEquals(FAILED, pick(realName, R.id.ivIdentityFront, noAddress));
        assertTrue(noAddress.exists());   // refused, not uploaded
        File front = photo(FRONT);
        assertEquals(READ, pick(realName, R.id.ivIdentityFront, front));
        assertTrue(front.exists());       // the album's photo stays; a watermarked copy was uploaded
        assertEquals(READ, pick(realName, R.id.ivIdentityBack, photo(BACK)));
        // Only two of the three sides are set, so saving toasts and the screen stays open.
        save(realName);
        assertEquals("请将信息填写完整！", ShadowToast.getTextOfLatestToast());
        assertFalse(realName.isFinishing());
        // the hand-held photo is not read; while it uploads, the other sides wait
        click(realName, R.id.ivIdentityHold);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The hand-held side comes back as the camera result: code 1001 with one LocalMedia in
        // "data", not the album's list.
        shadowOf(realName).receiveResult(shadowOf(app()).getNextStartedActivity(), 1001,
                new Intent().putExtra("data", new LocalMedia(photo(null).getPath(), 0, 1, 64, 40)));
        // The front is tapped while the hand-held upload is still running, which only toasts.
        click(realName, R.id.ivIdentityFront);
        assertEquals("正在识别中，请稍等！", ShadowToast.getTextOfLatestToast());
        waitFor("uploaded", () -> READ.equals(text(realName, R.id.tvIdentityHold)));
        save(realName);
        waitFor("saved", realName::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // get() reads the server's copy, so these checks cover what was sent and not just what the
        // screen shows.
        JsonObject me = get("/api-mc/mobile/portal/masterMonthInfo");
        assertEquals("李明", me.get("name").getAsString());
        assertEquals("110101199001011234", me.get("authNo").getAsString());
        assertEquals("北京市东城区东直门南大街3号", me.get("address").getAsString());
        // Right after submission, before any review, the completion state reads "-1".
        assertEquals("-1", get("/api-mc/masterAuth/dataCompletion").get("authtication").getAsString());
    }

    /** J35 and the all-agreed rule: an unticked box is refused; "104" comes only once every agreement is agreed. */
    @Test
    public void agreementsAllAgreed() {
        ApprovedInformationActivity center = logIn();
        // Heard collects every String posted on the default bus from here on, so the test can
        // check when "104" appears.
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        AgreementListActivity list = open(center, R.id.linear_layout_agreement_traning, AgreementListActivity.class);
        waitFor("agreements", () -> rows(list, R.id.recycler_view) == 2);
        AgreementDetailActivity detail = item(list, 0, AgreementDetailActivity.class);
        waitFor("content", () -> text(detail, R.id.tv_text).contains("按约定时间上门服务"));
        // With the box still unticked, finishing is refused with a toast and the screen stays.
        click(detail, R.id.btn_finish);
        assertEquals("请仔细阅读，并同意协议内容", ShadowToast.getTextOfLatestToast());
        agree(detail);
        // The list row switches to agreed only after the detail screen has finished and the list
        // has reloaded.
        waitFor("reloaded", () -> "已同意".equals(text(row(list, R.id.recycler_view, 0), R.id.tv_two)));
        assertFalse(heard.events.contains("104"));   // one of two agreed
        agree(item(list, 1, AgreementDetailActivity.class));
        waitFor("center", () -> DONE.equals(text(center, R.id.tv_agreement_traning)));
        assertTrue(heard.events.contains("104"));
        // Reopening an agreed item hides the box, so it cannot be agreed again.
        assertFalse(item(list, 0, AgreementDetailActivity.class).findViewById(R.id.checkBox).isShown());   // read only
    }

    /** J36: the server scores the answers; a tested item cannot be taken again. */
    @Test
    public void skillTest() {
        ApprovedInformationActivity center = logIn();
        ExamineListActivity exams = open(center, R.id.linear_layout_theory_traning, ExamineListActivity.class);
        ExamineDetailActivity exam = firstExam(exams);
        answer(exam, RIGHT_401);
        submit(exam);
        waitFor("passed", () -> DONE.equals(text(center, R.id.tv_theory_traning)));
        // After a pass the exam row shows the state and the score.
        assertEquals("已通过", text(row(exams, R.id.recycler_view, 0), R.id.tv_state));
        assertEquals("100分", text(row(exams, R.id.recycler_view, 0), R.id.tv_five));
        // Tapping a tested row only toasts; the null peek shows no exam screen was started.
        row(exams, R.id.recycler_view, 0).performClick();
        assertEquals("测试过的内容无法再进行测试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    /** J32: areas are added and removed, tags ticked; the server holds the change. */
    @Test
    public void serviceAreasAndSkills() throws Exception {
        ApprovedInformationActivity center = logIn();
        ServiceInformationActivity service = open(center, R.id.linear_layout_service_info, ServiceInformationActivity.class);
        waitFor("tags", () -> rows(service, R.id.rv_service) == 3);
        // Picks are the positions of province, city and district, and district 0 means every
        // district.
        addArea(service, 0, 0, 2);        // 北京市北京市朝阳区
        addArea(service, 1, 0, 0);        // 广东省广州市, all districts
        assertEquals("广东省广州市所有区域", text(row(service, R.id.rv_area, 1), R.id.tv_one));
        // Removing the first area leaves only the Guangzhou one, hence a list of size 1.
        row(service, R.id.rv_area, 0).findViewById(R.id.img_one).performClick();
        // Each tap flips one tag. The save must keep service tag 2 and skill tag 0 ticked, as the
        // final string checks.
        row(service, R.id.rv_service, 2).performClick();
        row(service, R.id.rv_skill, 0).performClick();
        click(service, R.id.btn_save);
        waitFor("center", () -> DONE.equals(text(center, R.id.tv_service_info)));
        assertTrue(service.isFinishing());
        JsonObject held = get("/api-mc/masterAuth/queryMasterAreaAndService");
        assertEquals(1, held.getAsJsonArray("list").size());
        assertEquals("440100", held.getAsJsonArray("list").get(0).getAsJsonObject().get("cityCode").getAsString());
        // ticks turns each array into its isTrue digits in list order, for example service codes
        // 0,0,1 become "[0,0,1]", and the two strings are joined.
        assertEquals("[0,0,1][1,0,0]", ticks(held, "serviceTypeCodes") + ticks(held, "skillTypeCodes"));
    }

    /** J37: a skill that needs a test opens the re-test; a fail keeps the screen, a pass saves the change. */
    @Test
    public void reTestAfterSkillChange() throws Exception {
        ApprovedInformationActivity center = logIn();
        ServiceInformationActivity service = open(center, R.id.linear_layout_service_info, ServiceInformationActivity.class);
        waitFor("tags", () -> rows(service, R.id.rv_skill) == 3);
        addArea(service, 0, 0, 1);
        // Ticking this skill makes save start a re-test instead of finishing, so the test waits
        // for a started activity.
        row(service, R.id.rv_skill, 1).performClick();   // 空调安装 needs its test
        click(service, R.id.btn_save);
        waitFor("questions", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // Kept so the service screen's result can be delivered by hand once the re-test closes.
        Intent again = shadowOf(app()).peekNextStartedActivity();
        ExamineAgainActivity test = follow(ExamineAgainActivity.class);
        assertEquals(2, rows(test, R.id.rv_content));
        // Two wrong answers fail; the screen stays open, and the empty server list shows nothing
        // was saved.
        answer(test, new int[][]{{0}, {0}});
        submit(test);
        waitFor("failed", () -> "测试不合格，请重新作答！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(test.isFinishing());
        assertEquals(0, get("/api-mc/masterAuth/queryMasterAreaAndService").getAsJsonArray("list").size());
        // Only the first question is answered again. answer() returned to the first page last
        // time, so tapping starts there, and the second question keeps its earlier choice.
        answer(test, new int[][]{{1}});
        submit(test);
        waitFor("passed", test::isFinishing);
        assertEquals("测试合格！", ShadowToast.getTextOfLatestToast());
        // The re-test's close is delivered as RESULT_CANCELED; the service screen then saves, and
        // only skill 1 stays ticked.
        shadowOf(service).receiveResult(again, Activity.RESULT_CANCELED, null);
        waitFor("center", () -> DONE.equals(text(center, R.id.tv_service_info)));
        assertEquals("[0,1,0]", ticks(get("/api-mc/masterAuth/queryMasterAreaAndService"), "skillTypeCodes"));
    }

    /** The real name's states: "" and a failed review ("0") open RealNameActivity again; "-1" and "1" are in the first test. */
    @Test
    public void realNameStates() throws Exception {
        ApprovedInformationActivity center = logIn();
        submitRealName(open(center, R.id.linear_layout_real_name, RealNameActivity.class));
        waitFor("pending", () -> "待审核".equals(text(center, R.id.tv_real_name)));
        // After the rejection the center is left and reopened, because a fresh center shows the
        // new state.
        server.command("reject " + UNVERIFIED);
        center.onBackPressed();
        assertEquals(301, shadowOf(center).getResultCode());
        shadowOf(main).receiveResult(centerIntent, 301, null);
        // center() waits for the prompt again and opens a new center from it.
        ApprovedInformationActivity again = center();
        assertEquals("未通过", text(again, R.id.tv_real_name));
        // A rejected real name opens RealNameActivity again and can be sent once more.
        submitRealName(open(again, R.id.linear_layout_real_name, RealNameActivity.class));
        waitFor("pending again", () -> "待审核".equals(text(again, R.id.tv_real_name)));
    }

    /** The back of the card must expire after today, or be valid for the long term ("长期"). */
    @Test
    public void expiryDateRule() throws Exception {
        RealNameActivity realName = open(logIn(), R.id.linear_layout_real_name, RealNameActivity.class);
        LocalDate today = LocalDate.now();
        // Dates use BASIC_ISO_DATE, eight digits year month day, the same form as BACK. Today
        // fails, while "长期" and tomorrow are read.
        String[] dates = {today.format(DateTimeFormatter.BASIC_ISO_DATE), "长期", today.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE)};
        String[] shown = {FAILED, READ, READ};
        for (int i = 0; i < dates.length; i++) {
            assertEquals(dates[i], shown[i], pick(realName, R.id.ivIdentityBack, photo("expiryDate=" + dates[i] + "\n")));
        }
    }

    /** A recycled tag row shows its new item's tick without writing into the item it showed before. */
    @Test
    public void recycledTagRowKeepsEachItemsTick() {
        ServiceInformation info = new ServiceInformation();
        ServiceInformation.ServiceTag ticked = info.new ServiceTag(), unticked = info.new ServiceTag();
        ticked.name = "家电安装";
        ticked.isTrue = 1;
        unticked.name = "空调清洗保养";
        ServiceTagAdapter adapter = new ServiceTagAdapter();
        adapter.setNewData(new ArrayList<>(List.of(ticked, unticked)));
        RecyclerView parent = new RecyclerView(app());
        parent.setLayoutManager(new LinearLayoutManager(app()));
        // One holder is bound to the ticked item and then to the unticked one, as a recycled row
        // would be.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // The box follows the second item, and the first item's isTrue stays 1, so binding reads
        // the item and writes nothing back.
        assertFalse(((CheckBox) holder.itemView).isChecked());
        assertEquals(1, ticked.isTrue);
    }

    /** The answer check: every question needs an answer; a multiple choice counts only with all its right options. */
    @Test
    public void answerCheck() {
        ApprovedInformationActivity center = logIn();
        ExamineListActivity exams = open(center, R.id.linear_layout_theory_traning, ExamineListActivity.class);
        ExamineDetailActivity exam = firstExam(exams);
        // Only two of three questions are answered and save is called without a confirm, so the
        // check refuses before anything is sent.
        answer(exam, new int[][]{{0}, {0}});
        save(exam);
        assertEquals("还有题目没有作答，不可提交！", ShadowToast.getTextOfLatestToast());
        // Taps add to the earlier ones: question 0 holds option 1 (wrong), question 1 keeps option
        // 0 (one of its two right options, so 0), question 2 takes option 1 (30).
        answer(exam, new int[][]{{1}, {}, {1}});   // 0 + 0 (one of two right options) + 30
        submit(exam);
        waitFor("scored", () -> "未通过".equals(text(row(exams, R.id.recycler_view, 0), R.id.tv_state)));
        assertEquals("30分", text(row(exams, R.id.recycler_view, 0), R.id.tv_five));
        assertEquals("未完成", text(center, R.id.tv_theory_traning));
    }

    // ---- steps ----

    /** Logs in as the unverified master and opens the verification center from the approval prompt. */
    private ApprovedInformationActivity logIn() {
        // Stores the main screen, which center() and later result deliveries need.
        main = logIn(UNVERIFIED, PASSWORD).get();
        return center();
    }

    private ApprovedInformationActivity center() {
        // peek leaves the intent queued, so follow can still open the center after it has been
        // saved.
        waitFor("approval prompt", () -> main.findViewById(R.id.ll_during) != null);
        click(main, R.id.ll_during);
        centerIntent = shadowOf(app()).peekNextStartedActivity();
        ApprovedInformationActivity center = follow(ApprovedInformationActivity.class);
        // An empty real-name label means the step states have not loaded yet.
        waitFor("steps", () -> text(center, R.id.tv_real_name).length() > 0);
        return center;
    }

    /**
     * Taps a row of the given screen and returns the activity that tap started.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        click(from, row);
        return follow(type);
    }

    private static void submitRealName(RealNameActivity realName) throws IOException {
        // Submits all three sides. The hand-held photo gets no text because that side is not read.
        pick(realName, R.id.ivIdentityFront, photo(FRONT));
        pick(realName, R.id.ivIdentityBack, photo(BACK));
        pick(realName, R.id.ivIdentityHold, photo(null));
        save(realName);
        waitFor("saved", realName::isFinishing);
    }

    /** A small JPEG and, unless null, the card text the OCR stand-in reads beside it. */
    private static File photo(String card) throws IOException {
        // nanoTime keeps names distinct, so repeated calls in one test never overwrite a photo or
        // its text.
        File file = new File(app().getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 64 by 40 size matches the width and height given to each LocalMedia.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (card != null) {
            // The card text sits beside the photo at the same path plus ".txt".
            Files.write(new File(file.getPath() + ".txt").toPath(), card.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Taps a side, confirms the example, hands the photo back as the album (card sides) or camera (hand-held) does; the side's text after. */
    private static String pick(RealNameActivity realName, int side, File photo) {
        click(realName, side);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        boolean hold = side == R.id.ivIdentityHold;
        if (!hold) {
            // Only the card sides show the popup whose tv_two is taken; the hand-held side goes
            // straight on.
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
        }
        // getNextStartedActivity takes the chooser off the queue, so later peeks see only newer
        // starts.
        Intent chooser = shadowOf(app()).getNextStartedActivity(), data = new Intent();
        LocalMedia media = new LocalMedia(photo.getPath(), 0, 1, 64, 40);
        ArrayList<LocalMedia> list = new ArrayList<>(List.of(media));
        // Request code 1000 carries a list for the card sides, and 1001 carries a single item for
        // the hand-held side.
        shadowOf(realName).receiveResult(chooser, hold ? 1001 : 1000,
                hold ? data.putExtra("data", media) : data.putParcelableArrayListExtra("data", list));
        // Maps each side's image to the label that shows its result.
        int tv = side == R.id.ivIdentityFront ? R.id.tvIdentityFront : side == R.id.ivIdentityBack ? R.id.tvIdentityBack : R.id.tvIdentityHold;
        waitFor("recognized", () -> text(realName, tv).startsWith("身份证识别"));   // 成功 or 失败
        return text(realName, tv);
    }

    /**
     * Runs the toolbar's submit item as a menu tap would.
     */
    private static void save(Activity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar_title)).getMenu().performIdentifierAction(R.id.submit, 0);
        // Idling the main looper runs posted work, so toasts and finishing are in place before
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits and confirms. */
    private static void submit(Activity exam) {
        save(exam);
        confirm();
    }

    /**
     * Ticks the box before tapping finish, since an unticked box is refused, and waits for the
     * screen to close.
     */
    private static void agree(AgreementDetailActivity detail) {
        ((CheckBox) detail.findViewById(R.id.checkBox)).setChecked(true);
        click(detail, R.id.btn_finish);
        waitFor("agreed", detail::isFinishing);
    }

    private static ExamineDetailActivity firstExam(ExamineListActivity exams) {
        // Both exams must be listed and the three questions loaded before any answer is tapped.
        waitFor("exams", () -> rows(exams, R.id.recycler_view) == 2);
        ExamineDetailActivity exam = item(exams, 0, ExamineDetailActivity.class);
        waitFor("questions", () -> rows(exam, R.id.rv_content) == 3);
        return exam;
    }

    /** Taps the given options of each question, paging on with tv_next and back with tv_prev. */
    private static void answer(Activity exam, int[][] choices) {
        // Each page of rv_content is a question whose own recycler_view holds the options.
        RecyclerView pages = exam.findViewById(R.id.rv_content);
        for (int q = 0; q < choices.length; q++) {
            // tv_next comes before every question but the first, so question q is on screen when
            // it is tapped.
            if (q > 0) {
                click(exam, R.id.tv_next);
            }
            for (int o : choices[q]) {
                row(row(pages, q).findViewById(R.id.recycler_view), o).performClick();
            }
        }
        // Paging back to the first question lets a later answer() call start at question 0 again.
        while (exam.findViewById(R.id.tv_prev).getVisibility() == View.VISIBLE) {
            click(exam, R.id.tv_prev);
        }
    }

    /** Picks the province, city and district at these positions (district 0 is 所有区域). */
    private static void addArea(ServiceInformationActivity service, int... picks) {
        click(service, R.id.tv_add_area);
        for (int pick : picks) {
            // Each pick waits for the next list dialog (province, then city, then district) before
            // tapping.
            waitFor("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pick, pick);
            // Idling lets the tap's handling open the next dialog or add the area.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Taps a list row of a screen and returns the activity it started.
     */
    private static <T extends Activity> T item(Activity list, int position, Class<T> type) {
        row(list, R.id.recycler_view, position).performClick();
        return follow(type);
    }

    private static View row(Activity activity, int list, int position) {
        return row(activity.findViewById(list), position);
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself; without this measure and layout on a 1080
        // by 1920 frame, findViewHolderForAdapterPosition finds no holder. Only rows that fit in
        // that frame get one.
        shadowOf(Looper.getMainLooper()).idle();
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // -1 means no adapter yet, so a wait for a count keeps going. The adapter's data size
        // counts rows that are not laid out too.
        return view.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
    }

    private static float arc(Activity center) throws Exception {
        // progress is a private field, read by reflection because its value is not reached through
        // a shown method.
        Field progress = CircleArcProgressView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(center.findViewById(R.id.mCircleArcProgressView));
    }

    private static String ticks(JsonObject held, String key) {
        StringBuilder out = new StringBuilder();
        // The first element opens with "[" and the rest with ",". An empty array yields just "]".
        held.getAsJsonArray(key).forEach(t -> out.append(out.length() == 0 ? "[" : ",").append(t.getAsJsonObject().get("isTrue").getAsInt()));
        return out.append("]").toString();
    }

    /** What the stand-in now holds, read with the app's token. */
    private JsonObject get(String path) throws IOException {
        // Uses the server's HTTP port on the loopback address and the token the app stored at
        // login, so the reply is for the logged-in master.
        Request request = new Request.Builder().url("https://127.0.0.1:" + server.httpPort() + path)
                .header("Authorization", "Bearer " + SpUtil.getInstance().getToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The check reads only the "result" object of the reply body.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /** Records the String events of the bus. */
    public static class Heard {
        /**
         * Kept in posting order, so contains checks whether an event was seen at all, not when.
         */
        final List<String> events = new ArrayList<>();

        /**
         * With the default thread mode, EventBus calls this on the thread that posts each String.
         */
        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }
}
