/*
 * Binds WithdrawAddAccountActivity's etAccount to the EditText with id 2131230889 under source,
 * throwing if it is missing or of another type. The first unbind nulls the field, and any later
 * unbind throws IllegalStateException.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawAddAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAddAccountActivity target;

  @UiThread
  public WithdrawAddAccountActivity_ViewBinding(WithdrawAddAccountActivity target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, 2131230889, "field 'etAccount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAddAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
  }
}
