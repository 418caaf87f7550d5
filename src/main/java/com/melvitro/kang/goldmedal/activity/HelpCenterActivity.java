/*
 * Shows a searchable, paged list of help articles and opens the one that is tapped. The overrides
 * give the base refresh activity the article list URL, the layout, and a Gson type for a response
 * that wraps a PageLoad of HelpCenter items. requestList sends both refresh and load-more to
 * requestPageList. The shared params map holds the filters: createAdapter fixes itemType to "7",
 * and a search adds the typed title before it forces a refresh. A tap passes the item's id to
 * HelpCenterDetailActivity under the key "id".
 */
package com.melvitro.kang.goldmedal.activity;

import com.google.gson.reflect.TypeToken;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.adapter.HelpCenterAdapter;
import com.melvitro.kang.goldmedal.bean.HelpCenter;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshActivity;
import com.melvitro.kang.ramtoplib.model.PageLoad;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.KeyBoardUtil;

import java.lang.reflect.Type;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseRefreshActivity<HelpCenter,HelpCenterAdapter> {



    @Override
    protected Type getResponseType() {
        // The anonymous TypeToken subclass keeps the full nested generic type at runtime, which a
        // plain class literal would lose.
        return new TypeToken<MelvitroResponse<PageLoad<HelpCenter>>>() {}.getType();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getInstance().articleListUrl;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_user_activities;
    }

    @OnEditorAction({R.id.et_search})
    protected boolean finishSearch(TextView v, int actionId) {
        // Only the keyboard's search action is handled; returning false for any other action
        // leaves it to the default editor behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoardUtil.hideKeyboard(v);
            String value = v.getText().toString();
            // The title is stored in the shared params before the refresh starts, so it is already
            // in place when the request is built; an empty field stores an empty title.
            params.put("title",value);
            // The spinner is turned on by hand because onRefresh is called directly rather than
            // through a pull gesture.
            refreshLayout.setRefreshing(true);
            onRefresh();
            return true;
        }
        return false;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        initToolBar("帮助中心",true);
        mToolbar.setBackgroundResource(R.color.colorWhite);
    }

    @Override
    protected HelpCenterAdapter createAdapter() {
        // Putting the fixed itemType here, when the adapter is created, places it in params ahead
        // of any list request.
        params.put("itemType","7");
        return new HelpCenterAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes this.adapter's data, and the id of that item is passed to the
        // detail screen under the key "id".
        bundle.putString("id",this.adapter.getData().get(position).id);
        ActivityUtil.startNextActivity(this,bundle,HelpCenterDetailActivity.class);
    }

    @Override
    protected void requestList(boolean isRefresh) {
        // Both refresh and load-more go through requestPageList.
        requestPageList(isRefresh);
    }


}
