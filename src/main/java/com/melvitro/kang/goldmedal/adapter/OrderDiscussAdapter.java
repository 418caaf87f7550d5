/*
 * Renders each discussion entry on an order: the sender role derived from sourceType, the time,
 * the message, and its pictures in a NineImageView.
 */
package com.melvitro.kang.goldmedal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDiscuss;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.image.nineimageview.NineImageViewAdapter;

public class OrderDiscussAdapter extends BaseQuickAdapter<OrderDiscuss, BaseViewHolder> {
    public OrderDiscussAdapter() {
        super(R.layout.item_order_discuss);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDiscuss item) {
        helper.setText(2131231182, getSourceTypeName(item.sourceType))
                .setText(2131231196, item.createTime)
                .setText(2131231194, item.contentMsg);

        NineImageView nineImageView = helper.getView(2131231001);
        // A new NineImageViewAdapter over picUrls is attached on every bind, replacing the
        // recycled row's images.
        nineImageView.setAdapter(new NineImageViewAdapter(item.picUrls));
    }

    /**
     * 0 maps to 师傅 (master), 1 to 平台 (platform) and 2 to 商户 (merchant). Every other value,
     * negatives included, maps to 客户 (customer).
     */
    private String getSourceTypeName(int sourceType) {
        switch (sourceType) {
            case 0:
                return "师傅";
            case 1:
                return "平台";
            case 2:
                return "商户";
            default:
                return "客户";
        }
    }
}
