package com.melvitro.kang.ramtoplib.model;

import com.melvitro.kang.ramtoplib.ui.tab.entity.TabItem;

/**
 * Immutable tab descriptor for the TabItem interface: it holds a title plus the selected and
 * unselected icon values given to the constructor and returns them unchanged from its three
 * getters.
 */
public class TabEntity implements TabItem {
    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
