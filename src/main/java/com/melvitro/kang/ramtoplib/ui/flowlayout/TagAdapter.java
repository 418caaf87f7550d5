/*
 * Holds the item list for a TagFlowLayout and builds one view per item; the layout reads getCount,
 * getItem and getView on each rebuild, and setData keeps the given list itself, with null turned
 * into an empty list.
 */
package com.melvitro.kang.ramtoplib.ui.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据和标签视图
 */
public abstract class TagAdapter<T> {

    private List<T> data = new ArrayList<>();

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
