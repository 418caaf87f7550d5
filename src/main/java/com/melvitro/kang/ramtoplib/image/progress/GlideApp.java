/*
 * Static, non-instantiable entry point that returns Glide's RequestManager for a Context, so
 * requests follow that Context's lifecycle.
 */
package com.melvitro.kang.ramtoplib.image.progress;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 入口, 请求随 Context(Activity/FragmentActivity) 的生命周期
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
