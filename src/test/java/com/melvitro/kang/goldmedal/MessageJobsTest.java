/*
 * Tests the message tab, the notice list and page, the help center search and article, and paging
 * with notice filtering, reaching the notice and help screens through the home shortcut grid.
 * Before reading any list, the helpers drain the main looper and force a 1080 by 1600 layout, so
 * pending adapter updates are applied and rows are bound. rows counts only item rows, row scrolls
 * a position into view and returns its view, and footer reads the last adapter position. The field
 * main is set by each test when it logs in, and the fragment and shortcut helpers read it, so they
 * work only after logging in.
 */
package com.melvitro.kang.goldmedal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitro.kang.goldmedal.activity.HelpCenterActivity;
import com.melvitro.kang.goldmedal.activity.HelpCenterDetailActivity;
import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.NoticeActivity;
import com.melvitro.kang.goldmedal.activity.NoticeDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.fragment.HomeFragment;
import com.melvitro.kang.goldmedal.fragment.MessageListFragment;
import com.melvitro.kang.goldmedal.view.HomeFunctionView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/**
 * J23 messages, J24 notices, J25 help center, from the message tab and the home shortcuts.
 */
public class MessageJobsTest extends AppTestBase {

    /**
     * Set at the start of each test by logging in; fragment and shortcut read it.
     */
    private MainActivity main;

    @Test
    public void j23MessageTab() {
        // One more message is added before login, which gives three rows in the tab.
        server.command("exception GM20240530011");
        main = logIn(VERIFIED, PASSWORD).get();
        MessageListFragment messages = fragment(MessageListFragment.class);
        click(tab(main, 2));
        RecyclerView list = messages.getView().findViewById(R.id.recycler_view);
        // Waits rather than checking once, because the list fills from a request.
        waitFor("three messages", () -> rows(list) == 3);
        assertEquals("订单异常", text(list, 0, R.id.tv_name));
        assertEquals("违规通知", text(list, 1, R.id.tv_name));
        // Three unread messages give a badge of 3.
        waitFor("unread badge 3", () -> "3".equals(badge(main)));

        // An unread order message opens the order detail with its id, its type and a readId extra.
        row(list, 0).performClick();
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1011", order.getStringExtra("id"));
        assertEquals("5", order.getStringExtra("type"));
        assertTrue(order.hasExtra("readId"));
        // A notice message opens the notice page by its id.
        row(list, 1).performClick();
        Intent notice = shadowOf(app()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("602", notice.getStringExtra("noticeId"));

        assertTrue(row(list, 0).performLongClick());   // consumed: the row does not also open
        confirm("是否删除该条消息");
        // Deleting one message leaves two rows and lowers the badge to 2.
        waitFor("message deleted", () -> rows(list) == 2);
        waitFor("unread badge 2", () -> "2".equals(badge(main)));

        click(main.findViewById(R.id.all_read));
        confirm("是否标为全部已读");
        // After everything is marked read, the badge goes away entirely.
        waitFor("badge hidden", () -> badge(main) == null);
        // The list reloads, and the first row's unread dot is gone.
        waitFor("list reloaded as read", () -> rows(list) == 2 && row(list, 0).findViewById(R.id.view_point).getVisibility() == View.GONE);
        // a read message opens without readId
        row(list, 0).performClick();
        assertFalse(shadowOf(app()).getNextStartedActivity().hasExtra("readId"));
    }

    @Test
    public void j24NoticesFromHome() {
        main = logIn(VERIFIED, PASSWORD).get();
        // Position 2 of the home shortcut grid opens the notice list.
        NoticeActivity notices = shortcut(2, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor("two notices", () -> rows(list) == 2);
        assertEquals("平台公告", text(list, 1, R.id.tv_name));
        // The second notice starts unread, with its dot showing.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.view_point).getVisibility());

        row(list, 1).performClick();
        NoticeDetailActivity detail = follow(NoticeDetailActivity.class);
        WebView web = detail.findViewById(R.id.web_view);
        // The page body reaches the WebView through loadDataWithBaseURL, which the shadow records.
        waitFor("notice page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("端午节期间接单安排"));
        // marked read: the list reloads on "110" and the badge follows
        waitFor("notice read", () -> rows(list) == 2 && row(list, 1).findViewById(R.id.view_point).getVisibility() == View.GONE);
        waitFor("unread badge 1", () -> "1".equals(badge(main)));
    }

    /** Both lists ask for the next page until the server's last; NoticeActivity keeps types 1 and 2 of each page. */
    @Test
    public void pagesAndTypeFilter() {
        // Two exception messages and nine notices are added before login; the message tab then
        // holds the 2 existing messages + 11 = 13 rows, and the notice list holds the 2 existing
        // notices + 9 = 11.
        server.command("exception GM20240530011");
        for (int i = 0; i < 9; i++) server.command("notice 公告" + i);
        server.command("exception GM20240530012");
        main = logIn(VERIFIED, PASSWORD).get();
        click(tab(main, 2));
        RecyclerView messages = fragment(MessageListFragment.class).getView().findViewById(R.id.recycler_view);
        // The first page shows ten rows.
        waitFor("first ten messages", () -> rows(messages) == 10);
        // Position 10 is just past the tenth row, where the load-more footer sits; bringing it
        // into view fetches the next page.
        messages.scrollToPosition(10);
        waitFor("all messages", () -> rows(messages) == 13);
        waitFor("end of messages", () -> "没有更多了".equals(footer(messages)));

        NoticeActivity notices = shortcut(2, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor("first page", () -> rows(list) == 9);
        // The last notice added comes first.
        assertEquals("公告8", text(list, 0, R.id.tv_text));
        // Scrolling past the ninth row fetches the second page, which brings the two older notices
        // and makes eleven rows.
        list.scrollToPosition(9);
        waitFor("second page", () -> rows(list) == 11);
        assertEquals("端午节期间接单安排", text(list, 10, R.id.tv_text));
        list.scrollToPosition(11);
        // Scrolling past the last row reaches the footer, which now shows the end text.
        waitFor("end of list", () -> "没有更多了".equals(footer(list)));
    }

    @Test
    public void j25HelpCenter() {
        main = logIn(VERIFIED, PASSWORD).get();
        HelpCenterActivity help = shortcut(3, HelpCenterActivity.class);
        RecyclerView list = help.findViewById(R.id.recycler_view);
        waitFor("articles", () -> rows(list) == 3);
        EditText search = help.findViewById(R.id.et_search);
        // Setting the text alone does not search; the search editor action starts it.
        search.setText("提现");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search result", () -> rows(list) == 1);
        // Only one article matches the query.
        assertEquals("如何提现", text(list, 0, R.id.tv_one));

        row(list, 0).performClick();
        HelpCenterDetailActivity detail = follow(HelpCenterDetailActivity.class);
        WebView web = detail.findViewById(R.id.web_view);
        waitFor("article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("绑定支付宝账号"));
        // The detail's toolbar shows the article's title.
        assertEquals("如何提现", ((TextView) detail.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    // ---- the screens ----

    private <T extends Activity> T shortcut(int position, Class<T> screen) {
        // HomeFunctionView is passed to row, so it is a RecyclerView; the position picks one cell
        // of the shortcut grid, and that cell's click starts the screen that follow then returns.
        View home = fragment(HomeFragment.class).getView();
        HomeFunctionView grid = find(home, HomeFunctionView.class);
        row(grid, position).performClick();
        return follow(screen);
    }

    /**
     * Returns the first attached fragment of the type and fails the test when there is none.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Checks the latest dialog's title before confirming, so a wrong dialog fails here instead of
     * being confirmed.
     */
    private static void confirm(String title) {
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        confirm();
    }

    /** Item rows shown (the empty view and the load-more footer not counted). */
    private static int rows(RecyclerView list) {
        // Layout runs first, so data that arrived since the last pass is counted.
        layout(list);
        RecyclerView.Adapter<?> a = list.getAdapter();
        int n = 0;
        for (int i = 0; i < a.getItemCount(); i++) {
            // View type 0 is taken as an item row, so the empty view and the footer are left out
            // only because they use other types.
            if (a.getItemViewType(i) == 0) n++;
        }
        return n;
    }

    /**
     * scrollToPosition takes effect only on the next layout, hence the second pass; a position
     * that still has no bound holder makes this throw NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    private static String footer(RecyclerView list) {
        // The last adapter position, which is the footer when the list has one.
        int last = list.getAdapter().getItemCount() - 1;
        View v = row(list, last);
        // Returns null when the last item view is not itself a TextView.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void layout(RecyclerView list) {
        // Idling the main looper first runs posted work, such as adapter updates from finished
        // requests, before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }
}
