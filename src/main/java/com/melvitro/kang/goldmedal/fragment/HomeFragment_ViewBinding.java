/*
 * Binds HomeFragment's views for Butter Knife: the constructor looks up each annotated view in the
 * inflated layout and writes it into the fragment's fields. It also wires both hotline views to
 * the fragment's onClick. unbind reverses this, clearing the fields and detaching the click
 * listeners, and may run only once per binding.
 */
package com.melvitro.kang.goldmedal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.ui.flowlayout.TagFlowLayout;
import com.melvitro.kang.goldmedal.R;

/**
 * Created by Butter Knife
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * The click views are kept so unbind can remove their listeners.
   */
  private View serviceView;

  private View secondServiceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.imgHeader = Utils.findRequiredViewAsType(source, 2131230938, "field 'imgHeader'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, 2131230909, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, 2131230941, "method 'onClick'");
    serviceView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, 2131230942, "method 'onClick'");
    secondServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Order follows the @BindViews id list, which HomeFragment relies on: index 0 is the name and
    // 1 to 3 are the figures.
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131231182, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231184, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231200, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, 2131231195, "field 'tvList'", TextView.class)
    );
    target.rlList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131231054, "field 'rlList'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, 2131231055, "field 'rlList'", RelativeLayout.class)
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeader = null;
    target.nestedScrollView = null;
    target.mFlowLayout = null;
    target.tvList = null;
    target.rlList = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbinding.
    serviceView.setOnClickListener(null);
    serviceView = null;
    secondServiceView.setOnClickListener(null);
    secondServiceView = null;
  }
}
