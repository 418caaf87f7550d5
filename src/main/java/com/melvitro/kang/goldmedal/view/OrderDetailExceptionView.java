/*
 * Shows an order's error text, and hides itself when there is none.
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

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.OrderDetail;

public class OrderDetailExceptionView extends LinearLayout {

    private TextView errorText;

    public OrderDetailExceptionView(Context context) {
        this(context, null);
    }

    public OrderDetailExceptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailExceptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflates the layout into this view and keeps its information text view for
        // showErrorInfo.
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_exception, this, true);
        errorText = view.findViewById(R.id.tv_information);
    }

    public void showErrorInfo(OrderDetail detail) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the view. The detail
        // itself must not be null.
        if (TextUtils.isEmpty(detail.erroInfo)) {
            setVisibility(GONE);
            return;
        }
        // Reached only with non-empty error text, which is shown and the view made visible again.
        errorText.setText(detail.erroInfo);
        setVisibility(VISIBLE);
    }
}
