/*
 * ButterKnife view binding for PersonalActivity: the constructor finds the views under source,
 * fills the activity's fields and wires both clickable views to its onClick, and unbind undoes all
 * of it once.
 */
package com.melvitro.kang.goldmedal.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View viewChangeHeader;

  private View viewChangePhone;

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout, with the quoted text
    // naming the field or method.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_change_header, "method 'onClick'");
    viewChangeHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same onClick, which branches on the view id; the debouncing base
        // class drops rapid repeat taps.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'onClick'");
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Argument order fixes the indexes of tvList that the activity reads by position.
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Calling unbind a second time throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.tvList = null;

    // Clearing the listeners drops their references to the activity held by the views.
    viewChangeHeader.setOnClickListener(null);
    viewChangeHeader = null;
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
  }
}
