/*
 * Attaches PictureChosePopWindow's camera, album and cancel views to its onClick method through
 * debouncing listeners. The caller supplies the view to search. unbind works only once: it removes
 * the three listeners and drops the view references.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class PictureChosePopWindow_ViewBinding implements Unbinder {
  private PictureChosePopWindow target;

  private View tvOneView;

  private View tvTwoView;

  private View tvCancelView;

  @UiThread
  public PictureChosePopWindow_ViewBinding(final PictureChosePopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming onClick in its message.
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
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener stops button taps from reaching a popup whose bindings are cleared.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
