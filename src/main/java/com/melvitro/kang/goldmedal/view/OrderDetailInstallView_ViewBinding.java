/*
 * Fills the three view fields of an OrderDetailInstallView from the inflated layout, failing if an
 * id is missing or has the wrong type, and clears the fields on unbind.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.image.NineImageView;

public class OrderDetailInstallView_ViewBinding implements Unbinder {
  private OrderDetailInstallView target;

  @UiThread
  public OrderDetailInstallView_ViewBinding(OrderDetailInstallView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or not of the requested class; the
    // quoted field name appears in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewFile = Utils.findRequiredViewAsType(source, R.id.recyclerViewFile, "field 'mRecyclerViewFile'", RecyclerView.class);
    target.mNineImageView = Utils.findRequiredViewAsType(source, R.id.nineImageView, "field 'mNineImageView'", NineImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailInstallView target = this.target;
    // unbind works only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the target.
    target.mRecyclerView = null;
    target.mRecyclerViewFile = null;
    target.mNineImageView = null;
  }
}
