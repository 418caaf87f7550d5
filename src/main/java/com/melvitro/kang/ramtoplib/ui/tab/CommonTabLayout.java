/*
 * Bottom navigation bar: setTabData adds every fragment to a container, hidden, shows the first
 * and builds one tab per TabItem; tapping a tab hides the current fragment and shows the tapped
 * one. Five lists are kept index-aligned, so tab i, its icon, title, badge and fragment all share
 * index i. Only the selected tab gets its selected icon and theme-colored title, and badges are
 * set per index through showMsg, hideMsg and setMsgMargin.
 */
package com.melvitro.kang.ramtoplib.ui.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.ui.tab.entity.TabItem;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航: 图标+标题的标签, 点击在容器中 show/hide 切换 Fragment, 每个标签可显示未读数
 */
public class CommonTabLayout extends LinearLayout {

    private final List<TabItem> tabItems = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> msgViews = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Index of the shown fragment and highlighted tab; setTabData resets it to 0.
     */
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabItem> items, FragmentActivity activity, int containerId, ArrayList<Fragment> fragmentList) {
        removeAllViews();
        tabItems.clear();
        icons.clear();
        titles.clear();
        msgViews.clear();
        tabItems.addAll(items);
        fragments.clear();
        // fragmentList must be non-empty and have a fragment for each tab index, because the first
        // is shown at once and a tap on tab i uses fragments.get(i).
        fragments.addAll(fragmentList);
        fragmentManager = activity.getSupportFragmentManager();
        // 全部加入并隐藏后再显示第一个, 使其收到 onHiddenChanged(false) 而懒加载
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerId, fragments.get(i)).hide(fragments.get(i));
        }
        // commitNow executes right away, so the show below is a separate, later change.
        transaction.commitNow();
        fragmentManager.beginTransaction().show(fragments.get(0)).commit();
        for (int i = 0; i < tabItems.size(); i++) {
            // Zero width with weight 1 gives every tab an equal share of the bar.
            addView(createTab(i), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = 0;
        // Runs only after all tabs exist, because it indexes the icon and title lists.
        updateTabs();
    }

    private View createTab(int position) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setText(tabItems.get(position).getTabTitle());
        content.addView(icon);
        content.addView(title);

        // The badge is a pill: minimum width equals height and the corner radius is half of it, so
        // one digit looks round and "99+" widens it.
        TextView msg = new TextView(context);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        int size = (int) Utils.dp2px(16);
        msg.setMinWidth(size);
        msg.setMinHeight(size);
        msg.setPadding(size / 4, 0, size / 4, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.red));
        background.setCornerRadius(size / 2f);
        msg.setBackground(background);
        msg.setVisibility(GONE);
        // Anchored at the tab's top center and shifted right by dp2px(12) toward the icon's upper
        // right; setMsgMargin overrides this shift.
        msg.setTranslationX(Utils.dp2px(12));

        FrameLayout tab = new FrameLayout(context);
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // position is captured per tab, so each listener switches to its own index.
        tab.setOnClickListener(v -> setCurrentTab(position));
        icons.add(icon);
        titles.add(title);
        msgViews.add(msg);
        return tab;
    }

    private void setCurrentTab(int position) {
        // A tap on the current tab does nothing, so no empty hide/show transaction is committed.
        if (position == currentTab) {
            return;
        }
        fragmentManager.beginTransaction().hide(fragments.get(currentTab)).show(fragments.get(position)).commit();
        currentTab = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabItems.size(); i++) {
            boolean selected = i == currentTab;
            icons.get(i).setImageResource(selected ? tabItems.get(i).getTabSelectedIcon() : tabItems.get(i).getTabUnselectedIcon());
            titles.get(i).setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.base_theme : R.color.word_five));
        }
    }

    /**
     * 显示未读数, 超过 99 显示 99+
     */
    public void showMsg(int position, int num) {
        // Positions past the last tab are ignored, including every position before setTabData.
        if (position >= msgViews.size()) {
            return;
        }
        TextView msg = msgViews.get(position);
        // Any count above 99 shows "99+", e.g. 150; 0 and negative counts are shown as given.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < msgViews.size()) {
            msgViews.get(position).setVisibility(GONE);
        }
    }

    /**
     * 未读数相对图标右上角的偏移(dp)
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= msgViews.size()) {
            return;
        }
        TextView msg = msgViews.get(position);
        // The base 12 is kept and leftPadding adds to it, e.g. leftPadding 4 shifts by dp2px(16);
        // bottomPadding moves the badge up.
        msg.setTranslationX(Utils.dp2px(12 + leftPadding));
        msg.setTranslationY(-Utils.dp2px(bottomPadding));
    }
}
