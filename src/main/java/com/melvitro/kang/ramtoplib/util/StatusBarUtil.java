/*
 * Status bar helpers built on window flags and system UI visibility bits: setTransparent lets
 * content draw under a transparent bar, and the other methods build on it to add a colored
 * background view, pad or shift content, switch icon color, or hide the bars.
 */
package com.melvitro.kang.ramtoplib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏: 透明, 假状态栏背景, 亮色图标, 隐藏
 */
public class StatusBarUtil {

    private static final String FAKE_STATUS_BAR = "fake_status_bar_view";

    /**
     * 透明状态栏, 内容延伸到状态栏下
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds lets setStatusBarColor
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs in the layout flags so the bits already set stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 透明状态栏下放一个状态栏高的背景块, 内容下移一个状态栏高度
     */
    public static void addStatusBarView(Activity activity, int drawable) {
        setTransparent(activity);
        int height = ActivityUtil.getStatusBarHeight();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Found by tag, so repeated calls reuse one bar view and only change its background.
        View bar = decor.findViewWithTag(FAKE_STATUS_BAR);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(FAKE_STATUS_BAR);
            decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        bar.setBackgroundResource(drawable);
        // Padding the content view by the bar height keeps the layout out from under the bar.
        activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0);
    }

    /**
     * @param dark true 时状态栏图标和文字为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-bar bit changes; every other visibility flag is kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 沉浸式全屏, 隐藏状态栏和导航栏
     */
    public static void hideAll(Activity activity) {
        // Replaces all visibility flags, including any light-bar bit set earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 只隐藏状态栏
     */
    public static void hide(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 透明状态栏, needOffsetView 下移一个状态栏高度
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView, boolean dark) {
        setTransparent(activity);
        setAndroidNativeLightStatusBar(activity, dark);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Adds to the existing top margin, so each call moves the view down by another status
            // bar height; the view's params must be MarginLayoutParams.
            lp.topMargin += ActivityUtil.getStatusBarHeight();
            needOffsetView.setLayoutParams(lp);
        }
    }

    /**
     * Fragment 页面各自处理状态栏高度(多为 null)
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView, boolean dark) {
        // Behaves exactly like setTransparentForImageView; a null view only sets up the bar.
        setTransparentForImageView(activity, needOffsetView, dark);
    }
}
