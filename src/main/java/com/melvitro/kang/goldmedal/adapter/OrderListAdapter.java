/*
 * Binds each of the user's orders into a row, letting orderStatus decide which of the extra views
 * appear.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderList;

/**
 * 我的订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderList, BaseViewHolder> {
    public OrderListAdapter() {
        super(R.layout.item_order_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderList item) {
        // Status 7 shows the amount and status 2 shows leafTime. Statuses 3 and 6 show a badge
        // reading 待确认 (to confirm) for 3 and 已退款 (refunded) for 6. An empty bestTime reads 暂无
        // (none).
        helper.setText(2131231184, String.format("订单号：%s", item.orderNum))
                .setText(2131231200, item.serviceCategory)
                .setText(2131231195, item.serviceType)
                .setText(2131231179, String.format("￥%s", item.masterAmount))
                .setGone(2131231179, item.orderStatus == 7)
                .setText(2131231178, item.leafTime)
                .setText(2131231196, String.format("服务时间：%s", TextUtils.isEmpty(item.bestTime) ? "暂无" : item.bestTime))
                .setGone(2131231178, item.orderStatus == 2)
                .setText(2131231190, item.completeAddress)
                .setGone(2131231193, item.orderStatus == 3 || item.orderStatus == 6)
                .setText(2131231193, item.orderStatus == 3 ? "待确认" : "已退款");
    }
}
