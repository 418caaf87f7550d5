/*
 * Binds pool orders into the same row layout as the user's order list, but without any
 * status-driven views.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderPool;

public class OrderPoolAdapter extends BaseQuickAdapter<OrderPool, BaseViewHolder> {
    public OrderPoolAdapter() {
        super(R.layout.item_order_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderPool item) {
        // The leafTime view is always hidden, and the address comes from item.address rather than
        // completeAddress. The amount and badge views keep the layout's own visibility.
        helper.setText(2131231184, String.format("订单号：%s", item.orderNum))
                .setText(2131231200, item.serviceCategory)
                .setText(2131231195, item.serviceType)
                .setText(2131231179, String.format("￥%s", item.masterAmount))
                .setText(2131231196, String.format("服务时间：%s", TextUtils.isEmpty(item.bestTime) ? "暂无" : item.bestTime))
                .setGone(2131231178, false)
                .setText(2131231190, item.address);
    }
}
