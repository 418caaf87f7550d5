/*
 * Base for bottom popups: a subclass calls initView to inflate and bind its layout, showPopWindow
 * dims the host Activity window to half alpha, and the dismiss listener restores full alpha.
 */
package com.melvitro.kang.ramtoplib.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * 底部弹出框基类：由布局创建并绑定控件，显示时背景变暗
 */
public class BasePopWindow extends PopupWindow {
    protected Activity mActivity;

    public BasePopWindow(Context context) {
        super(context);
        // Unwraps ContextWrappers until an Activity is found, because dimming needs the Activity's
        // window; a context with no Activity underneath fails the cast below.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        mActivity = (Activity) context;
    }

    protected void initView(Context context, int layoutId, int width, int height) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        // Binds the subclass's annotated fields to views in the inflated layout.
        ButterKnife.bind(this, view);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        // Setting another dismiss listener later would replace this one and leave the window
        // dimmed after dismissal.
        setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public void showPopWindow(View anchor) {
        setWindowAlpha(0.5f);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
