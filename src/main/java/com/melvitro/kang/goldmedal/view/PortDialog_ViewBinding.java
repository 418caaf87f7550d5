/*
 * Connects PortDialog's cancel and confirm buttons to its onClick and builds its four-field list;
 * unbind undoes both. The buttons are kept in fields so unbind can remove their listeners.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class PortDialog_ViewBinding implements Unbinder {
  private PortDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public PortDialog_ViewBinding(final PortDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the button is missing from the layout; the quoted method name
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so onClick
    // can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Argument order fixes indexes 0 to 3 as ip, port, push ip and push port.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_push_ip, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.et_push_port, "field 'etList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PortDialog target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etList = null;

    // Removing the listeners stops the buttons from keeping the dialog referenced through the
    // anonymous listeners.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
