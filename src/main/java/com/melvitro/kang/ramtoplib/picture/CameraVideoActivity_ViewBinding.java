/*
 * Connects CameraVideoActivity's jCameraView field to the camera_view view in its layout, and
 * clears it again on unbind.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.camera.JCameraView;

public class CameraVideoActivity_ViewBinding implements Unbinder {
    private CameraVideoActivity target;

    @UiThread
    public CameraVideoActivity_ViewBinding(CameraVideoActivity target) {
        // Uses the window's decor view as the root to search, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraVideoActivity_ViewBinding(CameraVideoActivity target, View source) {
        this.target = target;

        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'jCameraView'", JCameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraVideoActivity target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jCameraView = null;
    }
}
