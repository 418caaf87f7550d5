/*
 * One bottom-navigation tab: its title plus drawable resources for the selected and unselected
 * states.
 */
package com.melvitro.kang.ramtoplib.ui.tab.entity;

/**
 * 底部导航的一个标签: 标题和选中/未选中图标
 */
public interface TabItem {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
