/*
 * Binds the dialog's circleProgress field to the circle_progress view of the inflated layout, and
 * fails if that view is missing or of another type. unbind clears the field and throws if the
 * field was already cleared.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.ui.CircleProgress;

public class UpLoadFileDialog_ViewBinding implements Unbinder {
  private UpLoadFileDialog target;

  @UiThread
  public UpLoadFileDialog_ViewBinding(UpLoadFileDialog target, View source) {
    this.target = target;

    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadFileDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgress = null;
  }
}
