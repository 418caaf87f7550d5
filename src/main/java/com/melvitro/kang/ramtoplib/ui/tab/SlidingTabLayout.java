/*
 * Title strip for a ViewPager: setViewPager builds one TextView per page from the adapter's titles
 * and registers the strip as the page listener. While pages scroll, onPageScrolled records
 * position and offset, scrolls the strip to keep the current tab centered and redraws; onDraw
 * paints an indicator blended between two tabs. Title colors change only in onPageSelected.
 */
package com.melvitro.kang.ramtoplib.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * ViewPager 的标题栏: 标题取自 adapter.getPageTitle, 指示条随滑动移动, 点击切换页面
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;
    private float currentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the viewport so a few weighted tabs stretch across the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the strip's own onDraw, and so the indicator, would not run.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.base_theme));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first means repeated calls register this listener only once.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        // The pager must already have its adapter, because the tab count and titles come from it.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) Utils.dp2px(10);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = viewPager.getCurrentItem();
        currentOffset = 0;
        updateTabColors();
    }

    private void updateTabColors() {
        // Uses the pager's current item, not currentTab, so colors follow the selected page while
        // the indicator follows the scroll.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == viewPager.getCurrentItem() ? R.color.base_theme : R.color.word));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Linear blend toward the next tab: e.g. tab 0 at 0-100, tab 1 at 100-180 and offset 0.5
        // give 50-140.
        if (next != null && currentOffset > 0) {
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        // Trims a quarter from each side, so the bar covers the middle half of the blended span
        // (here 72.5-117.5) and is dp2px(2) tall at the bottom.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - Utils.dp2px(2), right - inset, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab in the view: left 300, width 100, view width 400 and offset 0 give
            // scrollX 150, placing the tab at 150-250; HorizontalScrollView clamps values outside
            // its scroll range.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
