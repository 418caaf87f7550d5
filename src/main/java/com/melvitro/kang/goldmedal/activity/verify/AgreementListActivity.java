/*
 * Lists agreement items through the refresh base class and opens AgreementDetailActivity for a
 * tapped item. When AgreementDetailActivity posts "102" after a confirmation, this screen
 * refreshes. When that refreshed data arrives, it posts "104" if no item is left with an empty
 * agreementId. EventBus registration lasts from onCreate to onDestroy.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.adapter.AgreementListAdapter;
import com.melvitro.kang.goldmedal.bean.AgreementList;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshActivity;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgreementListActivity extends BaseRefreshActivity<AgreementList, AgreementListAdapter> {

    @Override
    protected AgreementListAdapter createAdapter() {
        return new AgreementListAdapter();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        initToolBar("\u534f\u8bae\u57f9\u8bad", true);
    }

    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full generic type, which plain class literals
        // lose to erasure.
        return new TypeToken<MelvitroResponse<List<AgreementList>>>() {
        }.getType();
    }

    @Override
    protected String getRequestUrl() {
        // params is shared with the base class, and type is put again on every call before the URL
        // is returned.
        params.put("type", "1");
        return ApiUrls.getInstance().agreementListUrl;
    }

    /**
     * Set only by the "102" event, so the completion check in handleListResponse runs for that one
     * refresh and not for other loads.
     */
    private boolean pendingRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String msg) {
        if (msg.equals("102")) {
            pendingRefresh = true;
            onRefresh();
        }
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
        AgreementList item = this.adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", item.id);
        // The keys "id" and "isAgree" are the ones AgreementDetailActivity reads from its intent.
        bundle.putBoolean("isAgree", !TextUtils.isEmpty(item.agreementId));
        ActivityUtil.startNextActivity(this, bundle, AgreementDetailActivity.class);
    }

    @Override
    protected void handleListResponse(boolean isRefresh, Response<MelvitroResponse<List<AgreementList>>> response) {
        super.handleListResponse(isRefresh, response);
        if (pendingRefresh) {
            // The flag is cleared before scanning, so an early return still leaves it off.
            // Example: agreementIds "a", "", "c" return at the second item and post nothing; an
            // empty list skips the loop and does post "104".
            pendingRefresh = false;
            for (AgreementList item : adapter.getData()) {
                if (TextUtils.isEmpty(item.agreementId)) {
                    return;
                }
            }
            EventBus.getDefault().post("104");
        }
    }
}
