/*
 * Load-state callback that returns the load_loading layout and answers true from onInterceptClick
 * for every click.
 */
package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.view.View;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.loadsir.callback.Callback;

public class LoadingCallback extends Callback{

    @Override
    protected int getLayoutId() {
        return R.layout.load_loading;
    }

    @Override
    protected boolean onInterceptClick(Context context, View view) {
        return true;
    }
}
