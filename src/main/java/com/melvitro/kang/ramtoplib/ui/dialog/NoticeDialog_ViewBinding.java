/*
 * Connects a NoticeDialog to its inflated view. The constructor looks up the line view and four
 * text views by id, assigns them to the dialog's fields and routes clicks on the sure and cancel
 * views to onClick through debounced listeners. unbind reverses each of these steps and may run
 * only once.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as a sign that it has already
   * run.
   */
  private NoticeDialog target;

  private View viewSure;

  private View viewCancel;

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    this.target = target;

    View view;
    target.lineView = Utils.findRequiredView(source, R.id.include_line, "field 'lineView'");
    // The sure and cancel views are kept so unbind can detach their click listeners.
    view = Utils.findRequiredView(source, R.id.dialog_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list is built in the order title, content, cancel, sure, matching the indices
    // NoticeDialog uses. A required lookup throws an exception naming the field if the id is
    // absent from the layout.
    target.tvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.dialog_sure, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineView = null;
    target.tvList = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
