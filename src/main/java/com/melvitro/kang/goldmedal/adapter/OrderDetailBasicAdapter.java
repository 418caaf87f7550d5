/*
 * Lists order detail lines as a text and hint pair. Rows flagged isClick get a highlight colour
 * and a child click listener, which the host receives through the adapter's item-child click
 * callback.
 */
package com.melvitro.kang.goldmedal.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetailBasic;

import java.util.List;

public class OrderDetailBasicAdapter extends BaseQuickAdapter<OrderDetailBasic, BaseViewHolder> {
    public OrderDetailBasicAdapter(@Nullable List<OrderDetailBasic> data) {
        super(R.layout.item_order_detail_basic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBasic item) {
        // The hint colour is set on every bind; only the main text's colour and listener depend on
        // isClick.
        helper.setText(2131231194, item.textInformation)
                .setText(2131231180, item.hintInformation)
                .setTextColor(2131231180, ContextCompat.getColor(mContext,2131034308));
        // Rows that are not clickable get the layout's default colour and no listener, also when
        // their holder showed a clickable row before.
        if (item.isClick)
            helper.setTextColor(2131231194, ContextCompat.getColor(mContext,2131034144))
                    .addOnClickListener(2131231194);
        else
            helper.setTextColor(2131231194, ContextCompat.getColor(mContext, R.color.word))
                    .getView(2131231194).setOnClickListener(null);
    }
}
