/*
 * Base for one page-state view that holds a root view, a context and a reload listener, and builds
 * the visible view on demand. A subclass supplies a layout id or overrides createCustomView.
 * getView picks a custom view first, then a root view it already holds, then inflates the layout.
 * It then sets a click handler that asks onInterceptClick before calling the listener. The context
 * must be set through the constructor or setup before any inflation. copy writes this object to
 * bytes and reads it back, which is why both the class and its listener type are Serializable.
 */
package com.melvitro.kang.ramtoplib.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 页面不同状态的基类
 */
public abstract class Callback implements Serializable {

    private View rootView;//加载视图的根节点
    private Context context;
    private boolean keepVisible;
    private OnReloadListener listener;

    /**
     * 返回一个Callback状态所对应的Layout资源id.
     *
     * @return The layout of the Callback status.
     */
    protected abstract int getLayoutId();

    /**
     * 获取根布局View,为空时从 {@link Callback#getLayoutId()} 加载
     */
    public View getRootView() {
        // Lazy: the first call inflates with no parent and later calls return that same view. A
        // view given to setup or to the constructor is returned as is.
        if(rootView == null) {
            rootView = View.inflate(context, getLayoutId(), null);
        }
        return rootView;
    }

    /**
     * Package-private, so only classes in this package can hand in a ready view, as
     * SuccessCallback does.
     */
    Callback(View rootView, Context context, OnReloadListener listener) {
        this.rootView = rootView;
        this.context = context;
        this.listener = listener;
    }

    /**
     * callback view will be instantiated from a layout which id is {@link Callback#getLayoutId()}.
     */
    public Callback() {
    }

    /**
     * @param convertLayout origin view
     */
    public Callback setup(View convertLayout, Context context, OnReloadListener onReloadListener) {
        // Overwrites all three fields, replacing any earlier root view, and returns this so calls
        // can be chained.
        this.rootView = convertLayout;
        this.context = context;
        this.listener = onReloadListener;
        return this;
    }

    /**
     * 返回显示给用户的View
     */
    public View getView() {
        //没有布局资源且已有View时直接返回
        if (getLayoutId() == 0 && rootView != null) {
            // This early return skips both the click listener and onViewCreated, so a wrapped page
            // keeps its own click handling.
            return rootView;
        }
        //优先使用自定义View
        if (createCustomView(context) != null) {
            // A non-null custom view replaces any root view already held, and it does so on every
            // getView call.
            rootView = createCustomView(context);
        }

        if (rootView == null) {
            rootView = View.inflate(context, getLayoutId(), null);
        }
        // Set again on each call, which replaces any listener set earlier on the same view.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subclass that returns true here consumes the click, and the reload listener is
                // then not called.
                if (onInterceptClick(context, rootView)) {
                    return;
                }
                if (listener != null) {
                    listener.onRetryClick(v);
                }
            }
        });
        //用户自己的View的初始化动作
        onViewCreated(context, rootView);
        return rootView;
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    public void onAttach(Context context, View convertLayout) {

    }

    public void onDetach() {

    }

    public boolean isKeepVisible() {
        return keepVisible;
    }

    /**
     * 通过序列化复制当前对象,失败时返回 null
     */
    public Callback copy() {

        // The round trip through an in-memory buffer yields a separate object with every
        // non-transient field. Any exception while writing or reading is printed and leaves target
        // null.
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        Callback target = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();

            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteInputStream);
            target = (Callback) objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Extends Serializable because copy writes the listener field together with the callback.
     */
    public interface OnReloadListener extends Serializable {
        void onRetryClick(View v);
    }

    protected void onViewCreated(Context context, View view) {
    }

    /**
     * return new view,or null but override {@link Callback#getLayoutId()}
     * 自定义View
     */
    protected View createCustomView(Context context) {
        // Null by default, which makes getView fall back to the held root view or to the layout.
        return null;
    }

    /**
     * @return 返回 true 时不再回调 {@link OnReloadListener}
     */
    protected boolean onInterceptClick(Context context, View view) {
        return false;
    }


}
