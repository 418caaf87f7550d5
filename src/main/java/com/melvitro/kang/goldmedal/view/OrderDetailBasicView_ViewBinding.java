/*
 * Looks up OrderDetailBasicView's views, connects its two click targets to onClick, and undoes
 * both in unbind. Each required lookup throws if its id is missing or the view has the wrong type.
 * tvList is built from nine text views in the same order as the view's @BindViews ids, and the
 * view's index-based reads depend on that order. unbind may run only once; it nulls the target's
 * fields and detaches the two click listeners held in dialView and timeView.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.image.NineImageView;

public class OrderDetailBasicView_ViewBinding implements Unbinder {

    private OrderDetailBasicView target;
    /**
     * Kept so unbind can remove the listeners set on these two views.
     */
    private View dialView;
    private View timeView;

    @UiThread
    public OrderDetailBasicView_ViewBinding(OrderDetailBasicView target, View view) {
        this.target = target;

        target.tvUpdateTime = Utils.findRequiredViewAsType(view, R.id.tv_update_time, "field 'tvUpdateTime'",
                TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view_basic, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mNineImageView = Utils.findRequiredViewAsType(view, R.id.nine_image_view, "field 'mNineImageView'",
                NineImageView.class);

        dialView = Utils.findRequiredView(view, R.id.img_dial, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap opens one dialog.
        dialView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both targets call the same onClick, which tells them apart by view id.
                target.onClick(view);
            }
        });
        timeView = Utils.findRequiredView(view, R.id.linear_update_time, "method 'onClick'");
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // listFilteringNull drops null entries. The required lookups throw rather than return
        // null, so the list holds all nine views at fixed indexes 0 to 8.
        target.tvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvList'",
                TextView.class), Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tvList'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_reserve_time, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_category, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_type, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_price, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_order_num, "field 'tvList'", TextView.class), Utils
                        .findRequiredViewAsType(view, R.id.tv_create_time, "field 'tvList'", TextView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailBasicView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvUpdateTime = null;
        target.mRecyclerView = null;
        target.mNineImageView = null;
        target.tvList = null;

        // Removing the listeners stops the views from holding callbacks that refer to the cleared
        // target.
        dialView.setOnClickListener(null);
        dialView = null;
        timeView.setOnClickListener(null);
        timeView = null;
    }
}
