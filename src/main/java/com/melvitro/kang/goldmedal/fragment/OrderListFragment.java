/*
 * Loads one page-by-page list of orders for a single order type, which is fixed when the fragment
 * is created through newInstance. On each request, getRequestUrl adds the type and a fixed "from"
 * value to the shared params. A tap opens one of two screens, depending on the order's status, and
 * passes the order id and order type.
 */
package com.melvitro.kang.goldmedal.fragment;

import com.google.gson.reflect.TypeToken;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melvitro.kang.goldmedal.activity.OrderConfirmActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.adapter.OrderListAdapter;
import com.melvitro.kang.goldmedal.bean.OrderList;
import com.melvitro.kang.goldmedal.constant.ApiUrls;
import com.melvitro.kang.ramtoplib.base.BaseRefreshFragment;
import com.melvitro.kang.ramtoplib.model.PageLoad;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.lang.reflect.Type;

public class OrderListFragment extends BaseRefreshFragment<OrderList, OrderListAdapter> {
    /**
     * Stores the type in the arguments Bundle rather than a field, because getRequestUrl reads it
     * back from getArguments. A fragment made with the plain constructor has no arguments, so that
     * read would fail.
     */
    public static OrderListFragment newInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    // no header layout
    @Override
    protected int getHeaderLayoutId() {
        return -1;
    }

    @Override
    protected void requestList(boolean isRefresh) {
        requestPage(isRefresh);
    }

    @Override
    protected Type getResponseType() {
        return new TypeToken<MelvitroResponse<PageLoad<OrderList>>>() {
        }.getType();
    }

    @Override
    protected String getRequestUrl() {
        // Runs on every request. Putting the same two keys again replaces their old values, so
        // params does not grow between pages.
        params.put("type", String.valueOf(getArguments().getInt("type")));
        params.put("from", "2");
        return ApiUrls.getInstance().orderListUrl;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderList orderList = this.adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("type",orderList.orderType);
        bundle.putString("id",orderList.orderId);
        // Orders with orderStatus 3 open the confirm screen. Every other status opens the detail
        // screen, and both screens receive the same "type" and "id" extras.
        if (orderList.orderStatus == 3) {
            ActivityUtil.startNextActivity(hostActivity, bundle, OrderConfirmActivity.class);
        } else {
            ActivityUtil.startNextActivity(hostActivity, bundle, OrderDetailActivity.class);
        }
    }

    @Override
    protected OrderListAdapter createAdapter() {
        return new OrderListAdapter();
    }
}
