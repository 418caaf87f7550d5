/*
 * Binds OrderConfirmActivity's views. The constructor finds the code button, stores it as tvCode
 * and routes its debounced clicks to target.onClick. It also finds the verification-code view and
 * six text views, which go into tvList in declaration order. unbind nulls those fields and removes
 * the click listener, and it throws if called a second time.
 */
package com.melvitro.kang.goldmedal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.ui.verification.VerificationCodeView;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View tvCodeView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the click handler; findRequiredView throws if the view
    // is absent, naming both in the message.
    View view = Utils.findRequiredView(source, R.id.tv_confirm_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_confirm_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so a burst of
    // taps starts the countdown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVerificationCodeView = Utils.findRequiredViewAsType(source, R.id.vcv_input_code, "field 'mVerificationCodeView'", VerificationCodeView.class);
    // Every element comes from a required lookup, so the filtered list holds all six views in
    // index order 0 to 5.
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_order_number, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_serve_type, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_order_type, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_order_cost_master, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_order_user_phone, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_order_confirm_address_details, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // target is nulled below, so this check makes a second unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.mVerificationCodeView = null;
    target.tvList = null;

    // Removing the listener lets the view no longer call into the old activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
