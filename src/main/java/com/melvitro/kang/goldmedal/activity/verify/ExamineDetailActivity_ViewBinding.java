/*
 * Connects ExamineDetailActivity to its layout. The constructor finds the list, page label and
 * both arrows, sends arrow clicks through debounced listeners to onClick, and fills tvList as prev
 * then next, the order refreshPageIndicator indexes. unbind may run once: it clears target and the
 * bound fields and detaches both listeners, and a second call throws.
 */
package com.melvitro.kang.goldmedal.activity.verify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.goldmedal.R;

public class ExamineDetailActivity_ViewBinding implements Unbinder {
  private ExamineDetailActivity target;

  /**
   * Kept only so unbind can detach the listener from the same view.
   */
  private View prevView;

  private View nextView;

  @UiThread
  public ExamineDetailActivity_ViewBinding(final ExamineDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another type, so a layout
    // mismatch fails when binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_prev, "method 'onClick'");
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_prev, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvPage = null;
    target.tvList = null;

    // Detaching the listeners drops the anonymous classes holding target, so the views no longer
    // reach the activity.
    prevView.setOnClickListener(null);
    prevView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
