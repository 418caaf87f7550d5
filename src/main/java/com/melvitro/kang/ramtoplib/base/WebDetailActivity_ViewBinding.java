/*
 * Looks up web_view and progress in the source view and assigns them to WebDetailActivity's
 * fields; unbind clears them.
 */
package com.melvitro.kang.ramtoplib.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;

public class WebDetailActivity_ViewBinding implements Unbinder {
  private WebDetailActivity target;

  @UiThread
  public WebDetailActivity_ViewBinding(WebDetailActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or is of another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
