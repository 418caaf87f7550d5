/*
 * Wires ApprovedInformationActivity to its layout. Two fields and the four-view tvList are looked
 * up as required views, and five clickable views get debouncing listeners that all forward the
 * clicked view to onClick(View), which tells them apart by id. Each clickable view is kept in a
 * field so unbind can detach its listener. unbind works once; it clears the activity's fields and
 * listeners and throws if called again.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.CircleArcProgressView;

public class ApprovedInformationActivity_ViewBinding implements Unbinder {
    private ApprovedInformationActivity target;

    /**
     * None of these five views is stored on the activity, so these references are the only way
     * unbind can reach them.
     */
    private View backView;
    private View realNameView;
    private View serviceInfoView;
    private View agreementListView;
    private View examineListView;

    @UiThread
    public ApprovedInformationActivity_ViewBinding(final ApprovedInformationActivity target, View source) {
        this.target = target;

        View view;
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
        target.mCircleArcProgressView = Utils.findRequiredViewAsType(source, R.id.mCircleArcProgressView, "field 'mCircleArcProgressView'", CircleArcProgressView.class);
        // The description names only the method because this view is looked up for its click
        // alone, with no activity field to cast it into.
        view = Utils.findRequiredView(source, R.id.iv_back_black, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures target, so until unbind removes it, the view keeps the
                // activity reachable.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_real_name, "method 'onClick'");
        realNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_service_info, "method 'onClick'");
        serviceInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_agreement_traning, "method 'onClick'");
        agreementListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_layout_theory_traning, "method 'onClick'");
        examineListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType throws instead of returning null, so listFilteringNull drops
        // nothing. The list holds four views in this order, matching indices 0 to 3 used by
        // showStatus in the activity.
        target.tvList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_agreement_traning, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_theory_traning, "field 'tvList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovedInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the check above instead of
        // touching views that were already nulled.
        this.target = null;

        target.relativeLayout = null;
        target.mCircleArcProgressView = null;
        target.tvList = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // a path back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        realNameView.setOnClickListener(null);
        realNameView = null;
        serviceInfoView.setOnClickListener(null);
        serviceInfoView = null;
        agreementListView.setOnClickListener(null);
        agreementListView = null;
        examineListView.setOnClickListener(null);
        examineListView = null;
    }
}
