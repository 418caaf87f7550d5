/*
 * Fills each bill row from a BillList entry, splitting most fields on fundFlow. A value of 1 is
 * shown as incoming money with a plus sign and the order number; any other value is shown as
 * outgoing money with a minus sign and the payout account.
 */
package com.melvitro.kang.goldmedal.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.BillList;

/**
 * 账单列表
 */
public class BillListAdapter extends BaseQuickAdapter<BillList, BaseViewHolder> {
    public BillListAdapter() {
        super(R.layout.item_bill_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillList item) {
        // For balance 12.5 the amount reads +12.5 when fundFlow is 1 and takes the first colour.
        // With fundFlow 0 it reads -12.5 and takes the other colour.
        helper.setText(2131231184, item.description)
                .setText(2131231200, item.fundFlow == 1 ? "订单号：" + item.orderNum : "账号：" + item.masterAlipayAccount)
                .setText(2131231195, item.accountTime)
                .setText(2131231179, String.format("%s%s", item.fundFlow == 1 ? "+" : "-", item.balance))
                .setTextColor(2131231179, ContextCompat.getColor(mContext, item.fundFlow == 1 ? 2131034261 : 2131034307));
        // Both branches always write the label, even an empty string, so a recycled row loses its
        // old text. Incoming rows show 冻结 (frozen) only when freezeType is 0.
        if (item.fundFlow == 1) {
            helper.setText(2131231178, item.freezeType == 0 ? "冻结" : "");
        } else {
            // For outgoing rows, an empty status shows 正在处理 (processing), "1" shows 提现失败
            // (withdrawal failed), and any other value clears the label.
            String status = TextUtils.isEmpty(item.status) ? "正在处理" : "1".equals(item.status) ? "提现失败" : "";
            helper.setText(2131231178, status);
        }
    }
}
