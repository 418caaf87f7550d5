/*
 * Shows a paged notice list on top of BaseRefreshActivity. requestList loads pages from
 * portalListUrl, and getResponseType gives the Gson type for the page wrapper. Both response
 * handlers keep only items of type 1 or 2, and replace the list on refresh or append to it
 * otherwise. They then end or complete load-more and store the next page number in params. Tapping
 * an item opens NoticeDetailActivity. A "110" EventBus tag, which that detail page posts after
 * marking a notice read, reloads the list.
 */
package com.melvitro.kang.goldmedal.activity;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.MessageListAdapter;
import com.melvitro.kang.goldmedal.bean.MessageList;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshActivity;
import com.melvitro.kang.ramtoplib.model.PageLoad;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeActivity extends BaseRefreshActivity<MessageList, MessageListAdapter> {

    @Override
    protected void initViewData() {
        super.initViewData();
        initToolBar("通知公告", true);
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested PageLoad of MessageList.
        return new TypeToken<MelvitroResponse<PageLoad<MessageList>>>() {
        }.getType();
    }

    @Override
    protected void requestList(boolean isRefresh) {
        requestPageList(isRefresh);
    }

    @Override
    protected MessageListAdapter createAdapter() {
        return new MessageListAdapter();
    }

    @Override
    protected void handlePageResponse(boolean isRefresh, Response<MelvitroResponse<PageLoad<MessageList>>> response) {
        PageLoad<MessageList> pageLoad = response.body().result;
        List<MessageList> newList = new ArrayList<>();
        // Filtering happens per page, so a page may add fewer items than the server returned, or
        // none at all.
        for (MessageList item : pageLoad.records) {
            if (item.type == 1 || item.type == 2) {
                newList.add(item);
            }
        }
        if (isRefresh) {
            adapter.setNewData(newList);
        } else {
            adapter.addData(newList);
        }
        // For example, current 3 of 3 pages calls loadMoreEnd. Current 2 of 3 calls
        // loadMoreComplete and stores "3" as the next page.
        if (pageLoad.current >= pageLoad.pages) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The pre-increment writes current + 1 into params and also changes the response object's
        // field.
        params.put(this.getString(R.string.refresh_current_number), String.valueOf(++pageLoad.current));
        // Set after the data, so the empty view appears when the filtered list is empty.
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected void handleListResponse(boolean isRefresh, Response<MelvitroResponse<List<MessageList>>> response) {
        // List responses carry paging in currentPage and totalPage rather than in a PageLoad
        // wrapper.
        MelvitroResponse<List<MessageList>> res = response.body();
        List<MessageList> list = new ArrayList<>();
        for (MessageList item : res.result) {
            if (item.type == 1 || item.type == 2) {
                list.add(item);
            }
        }
        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (res.currentPage >= res.totalPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        params.put(this.getString(R.string.refresh_current_number), String.valueOf(++res.currentPage));
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the activity's own adapter data, which holds only the filtered items.
        MessageList bean = this.adapter.getData().get(position);
        Bundle data = new Bundle();
        // Only unread notices (status 0) pass readId, which makes the detail page mark them read;
        // every notice passes its noticeId.
        if (bean.status == 0) {
            data.putString("readId", bean.id);
        }
        data.putString("noticeId", bean.noticeId);
        ActivityUtil.startNextActivity(this, data, NoticeDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().portalListUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String tag) {
        // Any other tag is ignored.
        if (tag.equals("110")) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
