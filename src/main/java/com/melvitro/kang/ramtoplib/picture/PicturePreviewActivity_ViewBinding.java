/*
 * Wires PicturePreviewActivity's layout into its fields and click handler. It looks up the
 * recycler view, the confirm button and the two text views by id. The confirm button, img_one and
 * ll_check all send their clicks to onClickView, which tells them apart by id. unbind removes
 * those listeners and clears the fields.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    private PicturePreviewActivity target;

    /**
     * The views that carry listeners are kept here so unbind can remove them.
     */
    private View btnConfirmView;
    private View imgOneView;
    private View checkView;

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickView'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmView = view;
        // Debouncing listeners drop repeated clicks that come too close together, so a double tap
        // does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        imgOneView = Utils.findRequiredView(source, R.id.img_one, "method 'onClickView'");
        imgOneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        checkView = Utils.findRequiredView(source, R.id.ll_check, "method 'onClickView'");
        checkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        // Order matters: index 0 is tv_title and index 1 is tv_check, which the activity reads as
        // the title and the check badge. Both views are required, so the filtered list always has
        // two entries.
        target.tvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvList'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        PicturePreviewActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.btnConfirm = null;
        target.tvList = null;

        // The listeners are removed so these views no longer reference the activity.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        imgOneView.setOnClickListener(null);
        imgOneView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
