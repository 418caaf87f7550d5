package com.melvitro.kang.ramtoplib.image.nineimageview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.image.PhotoView;
import com.melvitro.kang.ramtoplib.image.progress.CircleProgressView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ImagePreView_ViewBinding implements Unbinder {
  private ImagePreView target;

  /**
   * Binds against the view itself, so the layout must already be inflated into it.
   */
  @UiThread public ImagePreView_ViewBinding(ImagePreView target) {
    this(target, target);
  }

  @UiThread public ImagePreView_ViewBinding(ImagePreView target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
  }

  /**
   * unbind may run only once. A second call throws because target has already been cleared.
   */
  @Override @CallSuper public void unbind() {
    ImagePreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.videoPlayer = null;
    target.progressView = null;
  }
}
