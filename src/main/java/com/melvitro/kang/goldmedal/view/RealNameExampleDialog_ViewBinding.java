/*
 * Wires the dialog's tv_confirm view to its onClick through a debouncing listener and removes that
 * listener on unbind.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class RealNameExampleDialog_ViewBinding implements Unbinder {
  private RealNameExampleDialog target;

  private View viewConfirm;

  @UiThread
  public RealNameExampleDialog_ViewBinding(final RealNameExampleDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_confirm is missing, naming the onClick method in the message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the field directly, without a local copy; a second unbind still throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the dialog held through the anonymous
    // listener.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
