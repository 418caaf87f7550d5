/*
 * Binds the three child views of OrderDetailAppraiseView from its inflated layout and releases
 * them on unbind. The constructor looks up each id as a required view of a given type. unbind may
 * run only once; it nulls the target's fields.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.flowlayout.TagFlowLayout;

public class OrderDetailAppraiseView_ViewBinding implements Unbinder {

    private OrderDetailAppraiseView target;


    @UiThread
    public OrderDetailAppraiseView_ViewBinding(OrderDetailAppraiseView target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.ratingBar = Utils.findRequiredViewAsType(view, R.id.prog_rating, "field 'ratingBar'",
                AppCompatRatingBar.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(view, R.id.flow_layout, "field 'mFlowLayout'",
                TagFlowLayout.class);
        target.tvInformation = Utils.findRequiredViewAsType(view, R.id.tv_information, "field 'tvInformation'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailAppraiseView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first is what lets a repeat call be detected.
        this.target = null;

        target.ratingBar = null;
        target.mFlowLayout = null;
        target.tvInformation = null;
    }
}
