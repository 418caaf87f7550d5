/*
 * Connects a SoftUpdateDialog to its inflated view. The update button, the progress ring and the
 * name and content text views are looked up by id and assigned to the dialog, and button clicks
 * reach onClick through a debounced listener. unbind clears these fields and the listener, and
 * throws if called a second time.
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
import com.melvitro.kang.ramtoplib.ui.CircleProgress;

public class SoftUpdateDialog_ViewBinding implements Unbinder {
  private SoftUpdateDialog target;

  private View viewUpdate;

  @UiThread
  public SoftUpdateDialog_ViewBinding(final SoftUpdateDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView fails if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgress'", CircleProgress.class);
    // Index 0 holds the version name and index 1 the update notes, as checkVersion expects.
    target.tvList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_update_name, "field 'tvList'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdate = null;
    target.mCircleProgress = null;
    target.tvList = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
