/*
 * Receives the visible window bottom from PageHelper, grows the scroll view's bottom padding by
 * the part hidden below it, and scrolls the focused child above that edge. The original padding is
 * captured once, so each update replaces the extra padding instead of adding to it.
 */
package com.melvitro.kang.ramtoplib.helper;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 键盘遮住滚动区域时, 底部补上被遮住的高度, 并把获得焦点的输入框滚到键盘上方
 */
public class NestedScrollHelper {

    private final NestedScrollView scrollView;
    private final int originPaddingBottom;
    private final int[] location = new int[2];

    public NestedScrollHelper(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        this.originPaddingBottom = scrollView.getPaddingBottom();
        // Clip-to-padding off lets content draw inside the added padding instead of being cut at
        // it.
        scrollView.setClipToPadding(false);
    }

    /**
     * @param visibleBottom 窗口可见区域的底边(屏幕坐标), 键盘收起时为屏幕底边
     */
    void onVisibleBottomChanged(int visibleBottom) {
        scrollView.getLocationOnScreen(location);
        // For example, a view at top 200 with height 1800 and a visible bottom of 1200 gives 800
        // covered. The value is zero when the view ends above the visible bottom.
        int covered = Math.max(0, location[1] + scrollView.getHeight() - visibleBottom);
        scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                scrollView.getPaddingRight(), originPaddingBottom + covered);
        View focus = scrollView.findFocus();
        if (covered == 0 || focus == null) {
            return;
        }
        // Posted so that positions are read after the new padding takes effect. The scroll moves
        // the focused view's bottom plus a 10dp margin up to the visible bottom.
        scrollView.post(() -> {
            focus.getLocationOnScreen(location);
            int overflow = location[1] + focus.getHeight() + (int) Utils.dp2px(10) - visibleBottom;
            if (overflow > 0) {
                scrollView.smoothScrollBy(0, overflow);
            }
        });
    }
}
