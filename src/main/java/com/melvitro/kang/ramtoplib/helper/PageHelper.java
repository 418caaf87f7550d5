/*
 * Listens to global layouts of the activity's decor view, derives the bottom of the visible window
 * area, and forwards it to the attached NestedScrollHelper only when it changes. attach must be
 * called before any update arrives, and release removes the listener and drops the helper.
 */
package com.melvitro.kang.ramtoplib.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面可见区域(软键盘弹出/收起), 交给 NestedScrollHelper 处理; 页面销毁时 release
 */
public class PageHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View decorView;
    private final Rect visibleFrame = new Rect();
    private NestedScrollHelper scrollHelper;
    /**
     * A value of -1 means nothing has been forwarded yet, so the first layout after attach always
     * reports.
     */
    private int lastVisibleBottom = -1;

    public PageHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
    }

    public void attach(NestedScrollHelper helper) {
        scrollHelper = helper;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scrollHelper = null;
    }

    @Override
    public void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenBottom = decorView.getRootView().getHeight();
        // 可见区域少于屏幕的四分之三时视为键盘弹出, 否则按屏幕底边算
        int visibleBottom = screenBottom - visibleFrame.bottom > screenBottom / 4 ? visibleFrame.bottom : screenBottom;
        if (visibleBottom != lastVisibleBottom && scrollHelper != null) {
            lastVisibleBottom = visibleBottom;
            scrollHelper.onVisibleBottomChanged(visibleBottom);
        }
    }
}
