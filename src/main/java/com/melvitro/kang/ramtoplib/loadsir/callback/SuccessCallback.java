/*
 * Success state that wraps the page's own view, passed to the constructor, and has no layout of
 * its own; setVisible and show change that view's visibility.
 */
package com.melvitro.kang.ramtoplib.loadsir.callback;

import android.content.Context;
import android.view.View;

public class SuccessCallback extends Callback {

    public void setVisible(boolean visible) {
        // false gives INVISIBLE, not GONE, so the page keeps its space.
        getRootView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void show() {
        getRootView().setVisibility(View.VISIBLE);
    }

    public SuccessCallback(View root, Context context, OnReloadListener onReloadListener) {
        super(root, context, onReloadListener);
    }

    @Override
    protected int getLayoutId() {
        // Zero makes getView return the wrapped view untouched.
        return 0;
    }
}
