/*
 * Wraps a registered page's content in a FrameLayout so that different status views can be laid
 * over it. The constructor does the re-parenting and builds a map from callback class to callback,
 * in which SuccessCallback stands for the original content. showCallback then detaches the current
 * status, removes its overlay view and attaches the new one, tracking the class on screen in
 * currentCallback.
 */
package com.melvitro.kang.ramtoplib.loadsir;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvitro.kang.ramtoplib.loadsir.callback.Callback;
import com.melvitro.kang.ramtoplib.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个注册页面的状态切换: 原内容放入 FrameLayout, 其余状态的视图叠加在上面
 */
public class LoadService {

    private final FrameLayout loadLayout;
    private final Context context;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final SuccessCallback successCallback;
    private Class<? extends Callback> currentCallback;
    private View currentView;

    LoadService(Object target, Callback.OnReloadListener listener, List<Callback> list,
                Class<? extends Callback> defaultCallback) {
        // An Activity target wraps the first child of android.R.id.content; any other target is
        // cast to View and must already sit in a ViewGroup parent.
        View content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        context = content.getContext();
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The wrapper takes over the content's index and layout params, so the surrounding layout
        // sees no change in position or size.
        parent.removeView(content);
        loadLayout = new FrameLayout(context);
        parent.addView(loadLayout, index, params);
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        successCallback = new SuccessCallback(content, context, listener);
        callbacks.put(SuccessCallback.class, successCallback);
        for (Callback callback : list) {
            // Keys are runtime classes, so when two callbacks share a class only the later one
            // stays in the map.
            callbacks.put(callback.getClass(), callback.copy().setup(null, context, listener));
        }
        // Starting at SuccessCallback means the content counts as shown, and the first switch
        // detaches the success state.
        currentCallback = SuccessCallback.class;
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    /**
     * 切换到指定状态, 成功状态显示原内容
     */
    public void showCallback(Class<? extends Callback> status) {
        Callback callback = callbacks.get(status);
        if (callback == null) {
            throw new IllegalArgumentException("No LoadSir callback " + status.getName());
        }
        // The lookup runs first, so an unregistered class always throws; asking for the status
        // already shown returns without re-attaching.
        if (status == currentCallback) {
            return;
        }
        callbacks.get(currentCallback).onDetach();
        if (currentView != null) {
            loadLayout.removeView(currentView);
            currentView = null;
        }
        if (status == SuccessCallback.class) {
            successCallback.show();
        } else {
            // isKeepVisible decides whether the original content stays visible beneath the overlay
            // view.
            successCallback.setVisible(callback.isKeepVisible());
            currentView = callback.getView();
            // A View can have only one parent and addView throws if it already has one, so the
            // view is detached first.
            if (currentView.getParent() != null) {
                ((ViewGroup) currentView.getParent()).removeView(currentView);
            }
            loadLayout.addView(currentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            callback.onAttach(context, currentView);
        }
        currentCallback = status;
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }
}
