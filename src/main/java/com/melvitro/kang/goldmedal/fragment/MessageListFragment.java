/*
 * Shows the signed-in user's messages as a paged, pull-to-refresh list built on
 * BaseRefreshFragment, which calls back into requestList, getRequestUrl and getResponseType to
 * load pages into a MessageListAdapter. A tap opens a notice detail or an order detail screen
 * depending on the message type. A long press offers to delete one message, and the toolbar menu
 * offers to mark all messages read. Both changes post to the server, and on success they send the
 * same push notification before updating the list locally or reloading it.
 */
package com.melvitro.kang.goldmedal.fragment;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.activity.NoticeDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.adapter.MessageListAdapter;
import com.melvitro.kang.goldmedal.bean.MessageList;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.goldmedal.push.PushManager;
import com.melvitro.kang.ramtoplib.base.BaseRefreshFragment;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.model.PageLoad;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.ui.dialog.NoticeDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseRefreshFragment<MessageList, MessageListAdapter> implements Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Calls super first so the base class's own listeners stay in place; this fragment then
     * handles toolbar menu clicks and long presses itself.
     */
    @Override
    protected void initListener() {
        super.initListener();
        toolbar.setOnMenuItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar("消息", false);
        // Top padding equal to the status bar height keeps the toolbar content from sitting under
        // the status bar.
        toolbar.setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
        toolbar.inflateMenu(R.menu.menu_list);
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so the response can be parsed
     * as MelvitroResponse<PageLoad<MessageList>> rather than as a raw type.
     */
    @Override
    protected Type getResponseType() {
        return new TypeToken<MelvitroResponse<PageLoad<MessageList>>>() {
        }.getType();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().portalListUrl;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MessageList messageList = this.adapter.getData().get(position);
        Bundle bundle = new Bundle();
        if (messageList.status == 0) {
            bundle.putString("readId", messageList.id);
        }
        // Types 1 and 2 open the notice screen with noticeId. Every other type, including unknown
        // ones, falls to default and opens the order screen with the orderId under "id" and the
        // orderType under "type".
        switch (messageList.type) {
            case 1:
            case 2:
                bundle.putString("noticeId", messageList.noticeId);
                ActivityUtil.startNextActivity(hostActivity, bundle, NoticeDetailActivity.class);
                break;
            default:
                bundle.putString("id", messageList.orderId);
                bundle.putString("type", messageList.orderType);
                ActivityUtil.startNextActivity(hostActivity, bundle, OrderDetailActivity.class);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeDialog dialog = NoticeDialog.create(hostActivity);
        dialog.setTitleText("是否删除该条消息");
        dialog.setSureText("是");
        dialog.setCancelText("否");
        // The listener captures position when the dialog is built and looks up the id only when
        // the user confirms. That same position is later used to remove the row.
        dialog.setConfirmListener(view1 -> deleteNotice(this.adapter.getData().get(position).id, position));
        dialog.show();
        // Consumed, so the press does not also open the message.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        NoticeDialog dialog = NoticeDialog.create(hostActivity);
        dialog.setTitleText("是否标为全部已读");
        dialog.setSureText("是");
        dialog.setCancelText("否");
        dialog.setConfirmListener(view -> markAllRead());
        dialog.show();
        // Every menu item opens the same mark-all-read dialog. Returning false reports the click
        // as not consumed.
        return false;
    }

    @Override
    protected MessageListAdapter createAdapter() {
        return new MessageListAdapter();
    }

    @Override
    protected void requestList(boolean isRefresh) {
        requestPage(isRefresh);
    }

    /**
     * Wraps the single id in a list and sends its toString form as the JSON body. For example, id
     * "7" gives the body [7].
     */
    private void deleteNotice(String id, int position) {
        List<String> strings = new ArrayList<>();
        strings.add(id);
        ActivityUtil.setLog(strings.toString());
        OkGo.<MelvitroResponse<String>>post(ApiUrls.getInstance().deleteNoticeUrl).tag("deleteNotice")
                .upJson(strings.toString())
                .execute(new DialogCallback<MelvitroResponse<String>>(hostActivity, true, "deleteNotice") {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<String>> response) {
                        // Sends the "noticedata" push notification before the local change, in the
                        // same order markAllRead uses.
                        PushManager.getInstance().send("{\"opt\":\"noticedata\"}");
                        // Removes only the row at the captured position, so the list is not
                        // reloaded from the server.
                        adapter.remove(position);
                    }
                });

    }

    private void markAllRead() {
        OkGo.<MelvitroResponse<String>>post(ApiUrls.getInstance().readAllNoticeUrl).tag("allRead")
                .execute(new DialogCallback<MelvitroResponse<String>>(hostActivity, true, "allRead") {
                    @Override
                    public void onSuccess(Response<MelvitroResponse<String>> response) {
                        PushManager.getInstance().send("{\"opt\":\"noticedata\"}");
                        // Shows the refresh spinner, then calls onRefresh to reload the list, so
                        // all rows show their new read state.
                        refreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
    }
}
