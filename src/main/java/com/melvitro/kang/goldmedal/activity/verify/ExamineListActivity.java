/*
 * Lists the skill tests from masterAuthListUrl through the refresh base class and opens an untaken
 * test in ExamineDetailActivity. When that screen posts "103" after a submit, the list reloads,
 * and for that reload only the first entry's isPass is checked; "1" leads to posting "104".
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.adapter.ExamineListAdapter;
import com.melvitro.kang.goldmedal.bean.Examine;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能测试列表
 */
public class ExamineListActivity extends BaseRefreshActivity<Examine, ExamineListAdapter> {

    /**
     * Set only by the "103" event so that handleListResponse checks isPass just for the reload
     * that follows a submit, not for ordinary loads.
     */
    private boolean refreshOnSubmit = false;

    @Override
    protected Type getResponseType() {
        // TypeToken keeps the full generic type, which a class literal loses to erasure, so the
        // response parses into a list of Examine.
        return new TypeToken<MelvitroResponse<List<Examine>>>() {}.getType();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().masterAuthListUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String event) {
        if (event.equals("103")) {
            refreshOnSubmit = true;
            onRefresh();
        }
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        initToolBar("技能测试", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Examine examine = this.adapter.getData().get(position);
        // An empty isPass, null or "", means the test is untaken; any other value blocks retesting
        // with a toast. The id goes under "id", the key ExamineDetailActivity reads.
        if (TextUtils.isEmpty(examine.isPass)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", examine.id);
            ActivityUtil.startNextActivity(this, bundle, ExamineDetailActivity.class);
        } else {
            ActivityUtil.setToastText("测试过的内容无法再进行测试！");
        }
    }

    @Override
    protected void handleListResponse(boolean isRefresh, Response<MelvitroResponse<List<Examine>>> response) {
        super.handleListResponse(isRefresh, response);

        // Runs after the base class has applied the response, so the adapter holds the new list;
        // the flag is cleared first so later loads skip this check.
        if (refreshOnSubmit) {
            refreshOnSubmit = false;
            if ("1".equals(this.adapter.getData().get(0).isPass)) {
                EventBus.getDefault().post("104");
            }
        }
    }

    @Override
    protected ExamineListAdapter createAdapter() {
        return new ExamineListAdapter();
    }
}
