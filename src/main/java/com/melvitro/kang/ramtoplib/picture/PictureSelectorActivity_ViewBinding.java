/*
 * Connects PictureSelectorActivity's ButterKnife-annotated fields and click handler to the views
 * of its layout. The constructor finds each required view, casts it and stores it on the target.
 * It also wires tv_preview, btn_confirm and toolbar_title to onClickView through debouncing
 * listeners. unbind reverses all of this and may run only once.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class PictureSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks bindings that are already cleared.
   */
  private PictureSelectorActivity target;

  private View tvPreviewView;

  private View btnConfirmView;

  /**
   * Kept only so unbind can remove its listener, since the title has no field on the target.
   */
  private View toolbarTitleView;

  @UiThread
  public PictureSelectorActivity_ViewBinding(PictureSelectorActivity target) {
    // Uses the window's decor view as the root, so views are searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSelectorActivity_ViewBinding(final PictureSelectorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onClickView'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    tvPreviewView = view;
    // DebouncingOnClickListener drops clicks that come in before its pending reset runs, so a fast
    // double tap does not call onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClickView'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onClickView'");
    toolbarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSelectorActivity target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvPreview = null;
    target.btnConfirm = null;

    // Clearing each listener drops the anonymous listeners' reference to the target.
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
