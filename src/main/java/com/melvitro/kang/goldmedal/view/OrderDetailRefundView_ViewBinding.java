/*
 * Builds the refund view's text-view list from three ids and clears it on unbind.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class OrderDetailRefundView_ViewBinding implements Unbinder {
  private OrderDetailRefundView target;

  @UiThread
  public OrderDetailRefundView_ViewBinding(OrderDetailRefundView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing. The list is built from the lookups in argument
    // order, which fixes the index positions the view reads.
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_refund_date, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailRefundView target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvList = null;
  }
}
