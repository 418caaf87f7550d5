/*
 * Looks up each of the service view's fields in the inflated layout by id and type, and clears
 * them on unbind so the view no longer holds them.
 */
package com.melvitro.kang.goldmedal.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.image.NineImageView;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

public class OrderDetailServiceView_ViewBinding implements Unbinder {
  private OrderDetailServiceView target;

  @UiThread
  public OrderDetailServiceView_ViewBinding(OrderDetailServiceView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, with the
    // quoted field name in the message. A layout missing any of these views therefore fails at
    // bind time rather than on first use.
    target.etService = Utils.findRequiredViewAsType(source, R.id.et_service, "field 'etService'", EditText.class);
    target.mPictureSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewPicture, "field 'mPictureSelectRecyclerView'", PictureSelectRecyclerView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.mNineImageView = Utils.findRequiredViewAsType(source, R.id.nineImageViewService, "field 'mNineImageView'", NineImageView.class);
    // The list keeps argument order, giving linear_1 index 0 and linear_2 index 1, as bindDetail
    // expects.
    target.linearList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.linear_1, "field 'linearList'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.linear_2, "field 'linearList'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailServiceView target = this.target;
    // The guard makes unbind single-use: the first call nulls target, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so calling bindDetail or either getter after unbind would hit
    // null references.
    target.etService = null;
    target.mPictureSelectRecyclerView = null;
    target.tvService = null;
    target.mNineImageView = null;
    target.linearList = null;
  }
}
