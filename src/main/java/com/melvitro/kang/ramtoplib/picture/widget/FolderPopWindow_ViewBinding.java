/*
 * Connects FolderPopWindow to its inflated layout. The constructor finds the recycler view and the
 * coordinator by id, stores them in the window's fields, and routes coordinator clicks to onClick
 * through a debouncing listener. unbind undoes this once, clearing both fields and the click
 * listener.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class FolderPopWindow_ViewBinding implements Unbinder {
  private FolderPopWindow target;

  private View coordinatorClickView;

  @UiThread
  public FolderPopWindow_ViewBinding(final FolderPopWindow target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent, and the description text names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinatorLayout' and method 'onClick'");
    target.mCoordinatorLayout = Utils.castView(view, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    coordinatorClickView = view;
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
    FolderPopWindow target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCoordinatorLayout = null;

    coordinatorClickView.setOnClickListener(null);
    coordinatorClickView = null;
  }
}
