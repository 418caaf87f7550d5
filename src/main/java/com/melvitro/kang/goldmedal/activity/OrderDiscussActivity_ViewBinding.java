/*
 * Wires the discussion screen's views into its activity. The constructor looks up the content
 * field, the picture picker and the finish button in the given root view, and gives the button a
 * debounced click handler that calls the activity's onClick. unbind undoes all of it. Construction
 * comes first, then at most one unbind, because a second unbind throws.
 */
package com.melvitro.kang.goldmedal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

public class OrderDiscussActivity_ViewBinding implements Unbinder {
  private OrderDiscussActivity target;

  private View btnFinishView;

  @UiThread
  public OrderDiscussActivity_ViewBinding(OrderDiscussActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.pictureSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.psr_picture, "field 'pictureSelectRecyclerView'", PictureSelectRecyclerView.class);
    // btn_finish sits in the footer layout, which is part of the same content view.
    View view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    // Kept so unbind can detach the listener. The anonymous listener captures target, so it would
    // keep the activity reachable through the button after the fields are cleared.
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDiscussActivity target = this.target;
    // target is nulled on the first call, so this guard makes a repeated unbind fail loudly
    // instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.pictureSelectRecyclerView = null;
    target.btnFinish = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
