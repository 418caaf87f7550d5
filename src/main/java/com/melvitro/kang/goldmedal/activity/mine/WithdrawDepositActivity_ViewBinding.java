/*
 * Connects WithdrawDepositActivity's fields and clicks to views found inside a source view, and
 * later disconnects them. The constructor looks up each required view by id, stores it in the
 * activity's fields, and attaches debouncing click listeners that all forward the clicked view to
 * the same target.onClick(View). It keeps its own references to the three clickable views so that
 * unbind can remove those listeners; unbind works once and clears the activity's fields.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and a null value is how a second unbind call is detected.
     */
    private WithdrawDepositActivity target;

    private View relativeLayoutView;
    private View btnFinishView;
    /**
     * Holds tv_bind, which has no field of its own. The same view is also the fourth entry of
     * tvList.
     */
    private View clickTargetView;

    @UiThread
    public WithdrawDepositActivity_ViewBinding(final WithdrawDepositActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the id is missing, and the
        // description string names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout' and method 'onClick'");
        target.relativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        relativeLayoutView = view;
        // The anonymous listener captures target, so this view keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'etMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description mentions only the method, so no cast is done and the raw View is kept
        // just for attaching and later removing the listener.
        view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
        clickTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The order is fixed: index 0 is tv_account, 1 is tv_name, 2 is tv_money and 3 is tv_bind.
        target.tvList = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawDepositActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means any later unbind call fails at the check
        // above.
        this.target = null;

        target.relativeLayout = null;
        target.etMoney = null;
        target.btnFinish = null;
        target.tvList = null;

        // Removing each listener cuts the link from the view back to the activity, and nulling the
        // field then drops this binding's own reference.
        relativeLayoutView.setOnClickListener(null);
        relativeLayoutView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        clickTargetView.setOnClickListener(null);
        clickTargetView = null;
    }
}
