/*
 * Attaches PictureChoseDialog's three buttons (camera, album and cancel) to its onClick method.
 * Each button gets a debouncing listener. unbind removes the listeners once and forgets the views.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class PictureChoseDialog_ViewBinding implements Unbinder {
  private PictureChoseDialog target;

  private View tvOneView;

  private View tvTwoView;

  private View tvCancelView;

  /**
   * This form looks up views under the dialog window's decor view, so the window must already
   * exist.
   */
  @UiThread
  public PictureChoseDialog_ViewBinding(PictureChoseDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureChoseDialog_ViewBinding(final PictureChoseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onClick'");
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "method 'onClick'");
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops button taps from reaching a dialog whose bindings are cleared.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
