/*
 * Binds each message row: its time, its content, a view shown only for status 0, and a type label
 * and icon picked by a switch on type.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.MessageList;

/**
 * 消息列表
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageList, BaseViewHolder> {
    public MessageListAdapter() {
        super(R.layout.item_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        helper.setText(2131231196, item.createTime)
                .setText(2131231194, item.content)
                .setGone(2131231221, item.status == 0);
        TextView textType = helper.getView(2131231182);
        ImageView iconType = helper.getView(2131230938);
        // Types 3 and 4 share the order-message label and icon. Types 2 and 5 share an icon but
        // have different labels. Any other type matches no case, so the label and icon keep
        // whatever a recycled row last showed.
        switch (item.type) {
            case 1:
                textType.setText("平台公告");
                iconType.setImageResource(2131558461);
                break;
            case 2:
                textType.setText("违规通知");
                iconType.setImageResource(2131558459);
                break;
            case 3:
            case 4:
                textType.setText("订单消息");
                iconType.setImageResource(2131558460);
                break;
            case 5:
                textType.setText("订单异常");
                iconType.setImageResource(2131558459);
                break;
        }
    }
}
