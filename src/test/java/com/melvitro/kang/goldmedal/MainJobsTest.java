/*
 * Drives the main screen under Robolectric after logging in. It covers the verification prompt, a
 * failed first load whose retry builds the tabs while a deep link opens its order, the home
 * figures, the hotline dialog, the order pool and grabbing, the home shortcuts, the order tabs,
 * pool paging and the unread badge. The private helpers work on the real view tree: find walks
 * visible views depth first, layout forces a 1080 by 1920 pass so list rows exist, and tap clicks
 * the nearest clickable ancestor of an exact text. started pops Robolectric's queue of started
 * intents, so each test must read them in the order its taps produced them.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.activity.HelpCenterActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.NoticeActivity;
import com.melvitro.kang.goldmedal.activity.OrderConfirmActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderListActivity;
import com.melvitro.kang.goldmedal.activity.OrderTakeActivity;
import com.melvitro.kang.goldmedal.activity.verify.ApprovedInformationActivity;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.event.TipEvent;
import com.melvitro.kang.goldmedal.fragment.HomeFragment;
import com.melvitro.kang.ramtoplib.util.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.Predicate;

/** J8-J14: the approval gate, home, the order pool and grabbing, the home shortcuts and the order tabs. */
public class MainJobsTest extends AppTestBase {

    /** The verified master's home, once figures and the pool (of the given size) have loaded. */
    private HomeFragment home(MainActivity main, int pool) {
        // Both conditions must hold because the name arrives with the figures and the rows arrive
        // with the pool, which load separately; the size is compared for equality, so the caller
        // must pass the final row count.
        waitFor("home", () -> shown(main, "张建国") && home(main).adapter.getData().size() == pool);
        return home(main);
    }

    /**
     * Assumes home is the first fragment the manager holds; any other fragment in that slot makes
     * the cast throw ClassCastException.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * A substring test on the collected texts, so one call can check several adjacent texts at
     * once, as the pipe-joined patterns in the tests do.
     */
    private static boolean shown(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Depth-first, pre-order search that returns the first match; a view that is not VISIBLE is
     * skipped together with all its children, so hidden parts of the screen never match.
     */
    private static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * RecyclerView creates its row views only during layout, so without this exact 1080 by 1920
     * pass a freshly loaded list would have no row views for find to reach.
     */
    private static View layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Taps the shown view with this text, or the list row holding it. */
    private static void tap(Activity a, String text) {
        // contentEquals compares the whole text, so a view whose text merely contains the wanted
        // string is not matched.
        View view = find(layout(a), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("not shown: " + text, view);
        // Climbs to the first ancestor with a click listener, stopping early at a view whose
        // parent is a RecyclerView (a list row, clicked whether or not it has a listener) or at
        // the root; for example an order number label inside a pool row climbs to that row.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Pops the oldest unread started intent, so an intent left unread by an earlier step is the
     * one checked here; asserts that something was started and that it targets the given class.
     */
    private static Intent started(Class<?> type) {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Hears the exceptions that subscribers throw, which EventBus logs and hands on as events. */
    public static class Failures {
        final java.util.List<Throwable> seen = new java.util.ArrayList<>();

        /**
         * With no thread mode given, EventBus delivers on the posting thread, so a failure from a
         * post made by the test is recorded before that post returns.
         */
        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    @Test
    public void j8_unfinishedVerificationShowsThePromptWhoseRowOpensVerification() {
        MainActivity main = logIn(UNVERIFIED, PASSWORD).get();
        waitFor("prompt", () -> shown(main, "您的认证资料尚未完善"));
        // No tabs exist while verification is unfinished.
        assertEquals(0, tabs(main).getChildCount());
        // events that refresh the tabs find none yet and are skipped
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // Each string is posted as an event; a handler that threw because the tabs are missing
        // would show up in failures.seen, whose contents become the failure message.
        for (String event : new String[]{"105", "106", "107", "110"}) EventBus.getDefault().post(event);
        assertTrue(failures.seen.toString(), failures.seen.isEmpty());
        click(main, R.id.ll_during);
        // The row starts its screen for a result, so the intent is read from the activity's shadow
        // rather than from the application's queue.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ApprovedInformationActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(300, next.requestCode);
    }

    @Test
    public void gate_failedCheckShowsErrorWhoseRetryBuildsTheTabs_andALinkOpensItsOrderOnce() throws Exception {
        // The link targets the component that logging in would start, and carries order 1002 and
        // type 1 as query parameters that reappear as extras on the take screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("goldmedal://main?orderId=1002&type=1"))
                .setComponent(logInIntent(launch(), VERIFIED, PASSWORD).getComponent());
        // Discards the intent the login queued, so started() below reads the one that MainActivity
        // starts for the link.
        shadowOf(app()).getNextStartedActivity();
        // Binding port 0 takes a free port, and closing the socket when the try ends leaves
        // nothing listening there, so the first load fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            SpUtil.getInstance().put("port", String.valueOf(closed.getLocalPort()));
        }
        // Cleared after each port change so the URLs are built again from the stored port.
        ApiUrls.instance = null;
        MainActivity main = start(MainActivity.class, link);
        waitFor("error view", () -> shown(main, "加载失败，点击重试"));
        // The link is handled even though the load failed.
        Intent take = started(OrderTakeActivity.class);
        assertEquals("1002", take.getStringExtra("orderId"));
        assertEquals(1, take.getIntExtra("type", 0));

        // Back to the server's real port, so the retry tap below loads normally.
        SpUtil.getInstance().put("port", String.valueOf(server.httpPort()));
        ApiUrls.instance = null;
        tap(main, "加载失败，点击重试");
        waitFor("tabs", () -> shown(main, "张建国"));
        // Strips any number followed by a pipe, such as an unread count, so a tab title followed
        // by 3| keeps only the title and its own pipe.
        assertEquals("首页|订单|消息|我的|", texts(main.findViewById(R.id.tl_index)).replaceAll("\\d+\\|", ""));
        // A null next intent shows that the retry built the tabs without opening the linked order
        // a second time.
        assertNull("the link was handled again", shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void j9_homeShowsFiguresTagsAndAvatar() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        // The name, then each figure followed by its label, must appear in this order as one
        // contiguous run of texts.
        assertTrue(shown(main, "张建国|520.00\n可结款|1\n已完成|4\n未完成|"));
        assertTrue(shown(main, "家电安装|家电维修|电工|空调安装|"));
        // the avatar goes through Glide into its view; the figures' owner is kept for the other screens
        assertNotNull(main.findViewById(R.id.img_one).getTag(R.id.glide_custom_view_target_tag));
        // The stored owner fields are read back from SpUtil and joined with pipes in the order
        // listed, so one assertion compares them all.
        assertEquals("2001|张建国|13800000001|110105198501011234|zhangjg@example.com", String.join("|", SpUtil.getInstance().getString("userId"),
                SpUtil.getInstance().getString("name"), SpUtil.getInstance().getString("phone"),
                SpUtil.getInstance().getString("cardNumber"), SpUtil.getInstance().getString("aliAccount")));
    }

    @Test
    public void j10_hotlineDialogCalls() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        click(main, R.id.img_service_two);
        // The latest dialog is the hotline one that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-0000-000", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_sure));
        // without the call permission the dialer opens with the number
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dashes in the shown number are dropped in the tel URI.
        assertEquals("tel:4000000000", call.getDataString());
        // Granting CALL_PHONE switches the same confirm from opening the dialer to calling
        // directly.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.img_service_two);
        confirm();
        call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void j11_orderPoolListsTheFreeOrders_tapOpensTheGrab() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        // The pool row's order number, appliance, service and price appear in sequence.
        assertTrue(shown(main, "订单号：GM20240601003|洗衣机|清洗保养|￥80.00|"));
        tap(main, "订单号：GM20240601003");
        Intent take = started(OrderTakeActivity.class);
        assertEquals("1003", take.getStringExtra("orderId"));
        // The pool row opens the grab screen with the order's id and type as extras.
        assertEquals(6, take.getIntExtra("type", 0));
    }

    @Test
    public void j12_grabAnOrder_aTakenOrderAnswersTheServersMessage() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        tap(main, "订单号：GM20240601002");
        Intent intent = started(OrderTakeActivity.class);
        // Two grab screens for the same order: the first takes it, and the second is left holding
        // an order that is already gone.
        OrderTakeActivity take = start(OrderTakeActivity.class, intent), stale = start(OrderTakeActivity.class, intent);
        waitFor("pool order", () -> shown(take, "赵女士") && shown(stale, "赵女士")
                && take.findViewById(R.id.btn_grab).isEnabled());
        click(take, R.id.btn_grab);
        // A successful grab finishes the screen.
        waitFor("grabbed", take::isFinishing);
        // "106": home and its pool refresh from the server, which now counts the order as the master's
        waitFor("home refreshed", () -> shown(main, "5\n未完成") && !shown(main, "GM20240601002"));
        // The second grab is rejected, its message appears as a toast, and the screen stays open.
        click(stale, R.id.btn_grab);
        waitFor("refusal", () -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void j13_homeShortcuts() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        // Each shortcut is checked by the intent it starts; started pops them oldest first, so the
        // order of the taps matters.
        tap(main, "今日订单");
        // The today shortcut passes type "1" as a string extra.
        assertEquals("1", started(OrderListActivity.class).getStringExtra("type"));
        tap(main, "通知公告");
        started(NoticeActivity.class);
        tap(main, "帮助中心");
        started(HelpCenterActivity.class);
        tap(main, "异常订单");
        // This shortcut's screen is actually started, so its list can be checked.
        OrderListActivity list = follow(OrderListActivity.class);
        waitFor("exception orders", () -> shown(list, "订单号：GM20240526015") && shown(list, "订单号：GM20240524016"));
        assertTrue(shown(list, "异常订单"));
        tap(list, "订单号：GM20240526015");
        // A row of that list opens the detail by order id.
        assertEquals("1015", started(OrderDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void j14_orderTabs_tapOpensConfirmOrDetailByStatus() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        tap(main, "订单");
        waitFor("waiting orders", () -> shown(main, "订单号：GM20240530012"));
        // The four status tabs appear in this order.
        assertTrue(shown(main, "待服务|待评价|已完成|异常|"));
        // the amount shows for exception orders (status 7) only
        assertFalse(shown(main, "￥100.00"));
        // Switching tabs reloads the list for that status.
        tap(main, "异常");
        waitFor("exception orders", () -> shown(main, "订单号：GM20240526015"));
        assertTrue(shown(main, "￥160.00"));
        tap(main, "待服务");
        waitFor("waiting orders", () -> shown(main, "订单号：GM20240530012"));
        tap(main, "订单号：GM20240530012");
        // A waiting order opens its detail with type "1", while an order from the next tab opens
        // the confirm screen instead.
        Intent detail = started(OrderDetailActivity.class);
        assertEquals("1012", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
        tap(main, "待评价");
        waitFor("orders to confirm", () -> shown(main, "订单号：GM20240528013"));
        tap(main, "订单号：GM20240528013");
        assertEquals("1013", started(OrderConfirmActivity.class).getStringExtra("id"));
    }

    @Test
    public void paging_loadMoreFetchesTheNextPageUntilTheLast() {
        // Each command adds one pool order before login, so the pool holds 3 + 11 = 14 orders
        // across more than one page.
        for (int i = 0; i < 11; i++) server.command("order");
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        HomeFragment home = home(main, 14);
        // 14 distinct ids among 14 rows shows that no page was fetched twice.
        assertEquals(14, home.adapter.getData().stream().map(o -> o.orderId).distinct().count());
        // The footer shows the end text once the last page has arrived.
        assertTrue(shown(main, "没有更多了"));
    }

    @Test
    public void badgeFollowsTheUnreadCount() {
        MainActivity main = logIn(VERIFIED, PASSWORD).get();
        home(main, 3);
        // The assertion follows the post at once, so the test relies on the badge updating
        // synchronously on this thread.
        EventBus.getDefault().post(new TipEvent(3));
        assertEquals(View.VISIBLE, badgeView(main).getVisibility());
        // A count of 3 shows as the badge text; a count of 0 hides the badge.
        assertEquals("3", badgeView(main).getText().toString());
        EventBus.getDefault().post(new TipEvent(0));
        assertEquals(View.GONE, badgeView(main).getVisibility());
    }
}
