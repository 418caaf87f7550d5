/*
 * Holds a process-wide default set of status callbacks and a default status, and turns Activities
 * or Views into LoadService pages with it. Builder collects the callbacks, and commit makes that
 * builder the default's configuration.
 */
package com.melvitro.kang.ramtoplib.loadsir;

import com.melvitro.kang.ramtoplib.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置页面状态(Callback), 并把 Activity 或 View 注册为可切换状态的页面
 */
public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();
    private Builder builder = new Builder();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * @param target Activity(包裹 android.R.id.content 下的内容) 或 View(在父布局中原位置包裹)
     */
    public LoadService register(Object target, Callback.OnReloadListener listener) {
        // Each page gets the callbacks of the builder committed last; before any commit the
        // builder is empty, so only the success state exists and no default status is shown.
        return new LoadService(target, listener, builder.callbacks, builder.defaultCallback);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public void commit() {
            DEFAULT.builder = this;
        }
    }
}
