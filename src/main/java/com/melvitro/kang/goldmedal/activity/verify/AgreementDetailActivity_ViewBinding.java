/*
 * Binds AgreementDetailActivity's text view, checkbox and confirm button from a source view and
 * routes the button's debounced click to the activity's no-argument onClick. unbind clears those
 * fields and the listener and may be called only once; a second call throws.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.AlignTextView;

public class AgreementDetailActivity_ViewBinding implements Unbinder {
    private AgreementDetailActivity target;

    /**
     * Kept so unbind can remove the click listener, whose anonymous class holds the activity.
     */
    private View btnFinishView;

    @UiThread
    public AgreementDetailActivity_ViewBinding(final AgreementDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AlignTextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler takes no view, so the clicked view p0 is dropped here.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.checkBox = null;
        target.btnFinish = null;

        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
    }
}
