/*
 * Gates the four-tab main screen behind a user-approval check and routes app-wide events to the
 * tab fragments. initViewData clears the stored userId, registers a connectivity receiver, starts
 * keep-alive and calls checkApproval. That request either shows the ApprovedInformationCallback
 * page (scale below 1) or builds the fragments once and shows them. String tags and TipEvent
 * arrive on EventBus and refresh fragments or the unread badge on tab 2. Order links in the
 * launching or a new intent open OrderTakeActivity. onDestroy undoes what start-up set up: stored
 * token and userId, keep-alive, push connection, receiver, heartbeat service and EventBus
 * registration.
 */
package com.melvitro.kang.goldmedal.activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.auth.ApprovedInformationCallback;
import com.melvitro.kang.goldmedal.bean.ApproveInformation;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.event.TipEvent;
import com.melvitro.kang.goldmedal.fragment.HomeFragment;
import com.melvitro.kang.goldmedal.fragment.MessageListFragment;
import com.melvitro.kang.goldmedal.fragment.MineFragment;
import com.melvitro.kang.goldmedal.fragment.OrderFragment;
import com.melvitro.kang.goldmedal.fragment.OrderListFragment;
import com.melvitro.kang.goldmedal.push.HeartBeatService;
import com.melvitro.kang.goldmedal.push.NetWorkChangReceiver;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.JsonCallback;
import com.melvitro.kang.ramtoplib.callback.LoadingCallback;
import com.melvitro.kang.ramtoplib.keepalive.KeepAliveManager;
import com.melvitro.kang.ramtoplib.loadsir.LoadService;
import com.melvitro.kang.ramtoplib.loadsir.LoadSir;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.TabEntity;
import com.melvitro.kang.ramtoplib.ui.tab.CommonTabLayout;
import com.melvitro.kang.ramtoplib.ui.tab.entity.TabItem;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Bound by MainActivity_ViewBinding from R.id.tl_index; holds the four tabs and the message
     * badge shown on tab 2.
     */
    @BindView(R.id.tl_index)
    CommonTabLayout mTabLayout;

    private LoadService loadService;

    /**
     * Stays null until an approval check passes, and is created only once. Index order is 0 home,
     * 1 orders, 2 messages, 3 mine, and the event handlers rely on it.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Kept so onDestroy can unregister the same instance that registerNetworkReceiver registered.
     */
    private NetWorkChangReceiver netWorkReceiver;

    @Override
    protected void initViewData() {
        // The reload listener means tapping a callback page, such as the error page, runs
        // checkApproval again.
        loadService = LoadSir.getDefault()
                .register(this, v -> checkApproval());

        // userId stays unset until this session's check stores the id returned in onSuccess.
        SpUtil.getInstance().remove("userId");
        registerNetworkReceiver();

        //开启守护
        KeepAliveManager.getInstance()
                .start(this);
        checkApproval();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request/result pair triggers a re-check. The loading page is shown first so
        // checkApproval gets past its guard, which returns early while the approval prompt is
        // current.
        if (requestCode == 300 && resultCode == 301) {
            //重新检查认证信息
            loadService.showCallback(LoadingCallback.class);
            checkApproval();
        }
    }

    /**
     * 检查用户认证信息
     */
    private void checkApproval() {
        // While the approval prompt is showing, reload taps do not send a new request; only
        // onActivityResult moves off that page and re-checks.
        if (loadService.getCurrentCallback() == ApprovedInformationCallback.class) {
            return;
        }
        loadService.showCallback(LoadingCallback.class);
        GetRequest<MelvitroResponse<ApproveInformation>> infoRequest = OkGo.get(ApiUrls.getInstance().dataCompletionUrl);
        infoRequest.tag(this);
        infoRequest.execute(new JsonCallback<MelvitroResponse<ApproveInformation>>() {
            @Override
            public void onSuccess(Response<MelvitroResponse<ApproveInformation>> response) {
                // The result is read without a null check, so a success body is expected to carry
                // it.
                ApproveInformation info = response.body().result;
                SpUtil.getInstance().put("userId", info.appUserId);
                // userId is stored before the push connection is opened.
                PushManager.getInstance().connect();
                //scale小于1时显示认证提示
                if (info.scale < 1) {
                    // For example, a scale of 0.5 shows the prompt page, while a scale of 1 or
                    // more shows the tabs.
                    loadService.showCallback(ApprovedInformationCallback.class);
                } else {
                    // Later successful checks only switch to the success page and reuse the
                    // existing tabs.
                    if (fragments == null) {
                        initFragments();
                    }
                    loadService.showSuccess();
                }
            }

            @Override
            public void onError(Response<MelvitroResponse<ApproveInformation>> response) {
                super.onError(response);
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onFinish() {
                // The launching intent's link is handled by the first check only; onNewIntent
                // handles later links itself.
                handleUri(MainActivity.this.getIntent().getData());
                // onFinish runs after success and after error alike, so the launching link is
                // opened even when the check fails. Clearing the data keeps reloads and re-checks
                // from opening the same order again.
                MainActivity.this.getIntent().setData(null);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Back is handed to ActivityUtil.exitHomeAgain instead of simply finishing this activity.
        ActivityUtil.exitHomeAgain(MainActivity.this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null, true);
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Fragment indices here must match the order in initFragments: 0 home, 1 orders, 2 messages, 3
     * mine. Before approval passes there are no fragments, and the events that refresh them are
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String tag) {
        switch (tag) {
            case "106":
                if (fragments == null) break;
                ((HomeFragment) fragments.get(0)).onRefresh();
                refreshOrderItem(0);
                break;
            // refreshOrderItem does its own null and loading checks, so tags "107" and "108" need
            // no guard here.
            case "107":
                refreshOrderItem(0);
                refreshOrderItem(1);
                break;
            case "108":
                refreshOrderItem(2);
                refreshOrderItem(3);
                break;
            case "105":
                if (fragments == null) break;
                ((HomeFragment) fragments.get(0)).loadHeader();
                ((MineFragment) fragments.get(3)).showUserInfo();
                break;
            case "112":
                // Opens LoginActivity, then finishes every activity except LoginActivity.
                ActivityUtil.startNextActivity(this, LoginActivity.class);
                ActivityUtil.finishOtherActivity(LoginActivity.class);
                break;
            case "110":
                if (fragments == null) break;
                ((MessageListFragment) fragments.get(2)).onRefresh();
                break;
            case "109":
                // Sends two JSON "opt" requests over the push connection, one for notice data and
                // one for app data.
                PushManager.getInstance().send("{\"opt\":\"noticedata\"}");
                PushManager.getInstance().send("{\"opt\":\"appdata\"}");
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTipNumber(TipEvent event) {
        int num = event.messageUnReadNumber;

        // A count of 0 hides the badge on tab 2; any other count is shown with a fixed offset, for
        // example 3 unread shows "3".
        if (num == 0) {
            mTabLayout.hideMsg(2);
        } else {
            mTabLayout.showMsg(2, num);
            mTabLayout.setMsgMargin(2, -8f, 3f);
        }
    }

    @Override
    protected void onDestroy() {
        // Stored credentials are cleared first, then background work is stopped, and EventBus is
        // unregistered just before super.onDestroy.
        SpUtil.getInstance().removeToken();
        SpUtil.getInstance().remove("userId");

        KeepAliveManager.getInstance().stop(this);

        PushManager.getInstance().disconnect();

        unregisterReceiver(netWorkReceiver);
        stopService(new Intent(this, HeartBeatService.class));

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later link is handled at once, without waiting for an approval check.
        handleUri(intent.getData());
    }

    private void handleUri(Uri uri) {
        if (uri == null)
            return;
        // For example, "?orderId=A1&type=2" opens OrderTakeActivity with orderId "A1" and int type
        // 2. "type=x" fails parsing and returns without opening anything.
        String orderId = uri.getQueryParameter("orderId");
        String type = uri.getQueryParameter("type");
        // Both orderId and type must be non-empty, and type an integer; any other link is ignored.
        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(type)) {
            Bundle data = new Bundle();
            data.putString("orderId", orderId);
            try {
                data.putInt("type", Integer.valueOf(type));
            } catch (NumberFormatException e) {
                return;
            }
            ActivityUtil.startNextActivity(this, data, OrderTakeActivity.class);
        }
    }

    private void registerNetworkReceiver() {
        netWorkReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        // CONNECTIVITY_ACTION delivers network changes to NetWorkChangReceiver.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, filter);
    }

    private void initFragments() {
        // The add order fixes the indices used by getEventData and refreshOrderItem, and must
        // match the tab order in createTabEntities.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new OrderFragment());
        fragments.add(new MessageListFragment());
        fragments.add(new MineFragment());
        // Each fragment is shown in R.id.fl_content when its tab is selected.
        mTabLayout.setTabData(createTabEntities(), this, R.id.fl_content, fragments);
    }

    /**
     * Labels and selected/unselected icons in the same order as the fragments: home, orders,
     * messages, mine.
     */
    private ArrayList<TabItem> createTabEntities() {
        ArrayList<TabItem> entities = new ArrayList<>();
        entities.add(new TabEntity("首页", R.mipmap.tab_home_select, R.mipmap.tab_home_unselect));
        entities.add(new TabEntity("订单", R.mipmap.tab_order_select, R.mipmap.tab_order_unselect));
        entities.add(new TabEntity("消息", R.mipmap.tab_msg_select, R.mipmap.tab_msg_unselect));
        entities.add(new TabEntity("我的", R.mipmap.tab_me_select, R.mipmap.tab_me_unselect));
        return entities;
    }

    /**
     * index picks a child list inside OrderFragment. Nothing is refreshed before the fragments
     * exist or while OrderFragment reports isLoading.
     */
    private void refreshOrderItem(int index) {
        if (fragments == null || ((OrderFragment) fragments.get(1)).isLoading) {
            return;
        }
        // OrderFragment keeps its own child list; each child is cast to OrderListFragment and
        // refreshed.
        OrderListFragment fragment = (OrderListFragment) ((OrderFragment) fragments.get(1)).fragments.get(index);
        fragment.onRefresh();
    }
}
