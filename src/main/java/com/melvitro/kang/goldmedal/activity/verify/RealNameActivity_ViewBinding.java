/*
 * Binds RealNameActivity's views with Butter Knife. The constructor looks up the three image
 * views, gives each a debouncing click listener that forwards to onClick, and fills imgList and
 * tvList in front, back, hold order, which currentSide relies on. unbind reverses this by clearing
 * the lists and listeners, and it may run only once.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private RealNameActivity target;

  /**
   * The three image views are kept only so unbind can remove their click listeners.
   */
  private View frontView;
  private View backView;
  private View holdView;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivIdentityFront, "method 'onClick'");
    frontView = view;
    // The debouncing listener lets a fast double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdentityBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdentityHold, "method 'onClick'");
    holdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType throws when a view is missing, so all three entries stay present and
    // indices 0 to 2 line up with currentSide.
    target.imgList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ivIdentityFront, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivIdentityBack, "field 'imgList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ivIdentityHold, "field 'imgList'", ImageView.class));
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tvIdentityFront, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tvIdentityBack, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tvIdentityHold, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgList = null;
    target.tvList = null;

    frontView.setOnClickListener(null);
    frontView = null;
    backView.setOnClickListener(null);
    backView = null;
    holdView.setOnClickListener(null);
    holdView = null;
  }
}
