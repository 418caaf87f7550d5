/*
 * Connects the search field of a HelpCenterActivity layout to the activity's finishSearch method
 * and undoes that on unbind. The constructor finds the required view, keeps a reference to it, and
 * installs an editor-action listener that forwards the view and the action id. unbind clears the
 * target, removes the listener and drops the view, and can succeed only once.
 */
package com.melvitro.kang.goldmedal.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

/**
 * @Description: 帮助中心
 */
public class HelpCenterActivity_ViewBinding implements Unbinder {
    private HelpCenterActivity target;

    private View viewSearch;

    @UiThread
    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        this.target = target;

        View view;
        // Throws, naming finishSearch in the message, if the layout has no et_search view.
        view = Utils.findRequiredView(source, R.id.et_search, "method 'finishSearch'");
        viewSearch = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.finishSearch(v, actionId);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        ((TextView) viewSearch).setOnEditorActionListener(null);
        viewSearch = null;


    }
}
