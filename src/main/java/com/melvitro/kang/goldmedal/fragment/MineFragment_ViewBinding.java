/*
 * Connects MineFragment to its layout. The constructor looks up the header image, three text views
 * and seven clickable containers in the given root view. It sends every click to target.onClick,
 * using a debouncing listener that drops rapid repeat taps. unbind reverses this, and it may run
 * only once per binding.
 */
package com.melvitro.kang.goldmedal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null value is what detects a second unbind call.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept in a field only so that unbind can remove its listener later.
   */
  private View viewPersonInfo;

  private View viewList1;

  private View viewList2;

  private View viewList3;

  private View viewList4;

  private View viewList5;

  private View viewList6;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail at bind time if the id is missing from the
    // layout or has the wrong type, instead of leaving a null field.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl, "method 'onClick'");
    viewPersonInfo = view;
    // All seven listeners call the same target.onClick(v), so MineFragment must tell the rows
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear1, "method 'onClick'");
    viewList1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear2, "method 'onClick'");
    viewList2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear3, "method 'onClick'");
    viewList3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear4, "method 'onClick'");
    viewList4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear5, "method 'onClick'");
    viewList5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear6, "method 'onClick'");
    viewList6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvList keeps the order tv_one, tv_two, tv_three, so index 0 is tv_one.
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields on the fragment and removes each click listener, so neither the fragment
    // nor the views keep references to each other after unbinding.
    target.imgHeader = null;
    target.tvList = null;

    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewList1.setOnClickListener(null);
    viewList1 = null;
    viewList2.setOnClickListener(null);
    viewList2 = null;
    viewList3.setOnClickListener(null);
    viewList3 = null;
    viewList4.setOnClickListener(null);
    viewList4 = null;
    viewList5.setOnClickListener(null);
    viewList5 = null;
    viewList6.setOnClickListener(null);
    viewList6 = null;
  }
}
