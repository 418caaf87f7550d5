/*
 * Binds PictureSinglePreviewActivity's photoView field to the R.id.photoView view of its layout
 * and clears that field on unbind. The one-argument constructor searches from the window's decor
 * view. unbind may run once and throws if called again.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.image.PhotoView;

public class PictureSinglePreviewActivity_ViewBinding implements Unbinder {
  private PictureSinglePreviewActivity target;

  @UiThread
  public PictureSinglePreviewActivity_ViewBinding(PictureSinglePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSinglePreviewActivity_ViewBinding(PictureSinglePreviewActivity target,
      View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or if that view is not a PhotoView.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSinglePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
