/*
 * Fills a FlowLayout with one child per TagAdapter item; setAdapter and notifyDataChanged both
 * remove every child and rebuild from the adapter, so list changes appear only after
 * notifyDataChanged.
 */
package com.melvitro.kang.ramtoplib.ui.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvitro.kang.ramtoplib.util.Utils;

/**
 * 由 TagAdapter 生成标签的 FlowLayout, 数据变化后调用 notifyDataChanged
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    @SuppressWarnings("unchecked")
    public void notifyDataChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int margin = (int) Utils.dp2px(5);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // A tag that already has MarginLayoutParams keeps them unchanged; other tags get
            // wrap_content params, and only a tag with no params at all gets the dp2px(5) margin
            // on each side, so plain LayoutParams end up with no margin.
            MarginLayoutParams lp = tag.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) tag.getLayoutParams() : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (tag.getLayoutParams() == null) {
                lp.setMargins(margin, margin, margin, margin);
            }
            addView(tag, lp);
        }
    }
}
