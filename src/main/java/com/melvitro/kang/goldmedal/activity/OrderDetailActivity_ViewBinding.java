/*
 * Binds OrderDetailActivity's seven section fields to their views inside a given root and clears
 * them again. The constructor looks up each id under source and casts it to the field's type;
 * unbind nulls the fields and may run only once.
 */
package com.melvitro.kang.goldmedal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.view.OrderDetailAppraiseView;
import com.melvitro.kang.goldmedal.view.OrderDetailBasicView;
import com.melvitro.kang.goldmedal.view.OrderDetailDiscussView;
import com.melvitro.kang.goldmedal.view.OrderDetailExceptionView;
import com.melvitro.kang.goldmedal.view.OrderDetailInstallView;
import com.melvitro.kang.goldmedal.view.OrderDetailRefundView;
import com.melvitro.kang.goldmedal.view.OrderDetailServiceView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field from the description string.
    target.orderDetailBasicView = Utils.findRequiredViewAsType(source, R.id.order_detail_basic, "field 'orderDetailBasicView'", OrderDetailBasicView.class);
    target.orderDetailInstallView = Utils.findRequiredViewAsType(source, R.id.order_detail_install, "field 'orderDetailInstallView'", OrderDetailInstallView.class);
    target.orderDetailDiscussView = Utils.findRequiredViewAsType(source, R.id.order_detail_discuss, "field 'orderDetailDiscussView'", OrderDetailDiscussView.class);
    target.orderDetailServiceView = Utils.findRequiredViewAsType(source, R.id.order_detail_service, "field 'orderDetailServiceView'", OrderDetailServiceView.class);
    target.orderDetailExceptionView = Utils.findRequiredViewAsType(source, R.id.order_detail_exception, "field 'orderDetailExceptionView'", OrderDetailExceptionView.class);
    target.orderDetailAppraiseView = Utils.findRequiredViewAsType(source, R.id.order_detail_appraise, "field 'orderDetailAppraiseView'", OrderDetailAppraiseView.class);
    target.orderDetailRefundView = Utils.findRequiredViewAsType(source, R.id.order_detail_refund, "field 'orderDetailRefundView'", OrderDetailRefundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails here, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no reference to the views.
    target.orderDetailBasicView = null;
    target.orderDetailInstallView = null;
    target.orderDetailDiscussView = null;
    target.orderDetailServiceView = null;
    target.orderDetailExceptionView = null;
    target.orderDetailAppraiseView = null;
    target.orderDetailRefundView = null;
  }
}
