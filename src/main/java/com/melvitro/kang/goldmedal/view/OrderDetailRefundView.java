/*
 * Shows an order's refund details only when its orderStatus is 6, filling three text views in
 * bound order: amount, refund time and refund reason. Any other status hides the view.
 */
package com.melvitro.kang.goldmedal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetail;

import java.util.List;

/**
 * 退款信息
 */
public class OrderDetailRefundView extends LinearLayout {
    /**
     * The list follows the id order given here, so index 0 is tv_confirm, 1 the refund date and 2
     * the reason; bindDetail relies on these positions.
     */
    @BindViews({R.id.tv_confirm, R.id.tv_refund_date, R.id.tv_refund_reason})
    List<TextView> tvList;

    public OrderDetailRefundView(Context context) {
        this(context, null);
    }

    public OrderDetailRefundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailRefundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_detail_refund, this, true);
        ButterKnife.bind(this, view);
    }

    public void bindDetail(OrderDetail detail) {
        if (detail.orderStatus == 6) {
            // An empty or null masterCalcAmount shows placeholder text; otherwise the amount gets
            // a yen-sign prefix, e.g. "120" becomes "￥120".
            tvList.get(0).setText(TextUtils.isEmpty(detail.masterCalcAmount) ? "暂无价格" : String.format("￥%s", detail.masterCalcAmount));
            tvList.get(1).setText(detail.refundTime);
            tvList.get(2).setText(detail.refundReason);
            setVisibility(View.VISIBLE);
        } else {
            // Hiding on any other status also undoes an earlier bind that showed the view.
            setVisibility(View.GONE);
        }

    }
}
