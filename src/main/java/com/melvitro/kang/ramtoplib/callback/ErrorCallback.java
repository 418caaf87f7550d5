/*
 * Load-state callback whose only override returns the load_error layout as its view.
 */
package com.melvitro.kang.ramtoplib.callback;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.loadsir.callback.Callback;

public class ErrorCallback extends Callback{

    @Override
    protected int getLayoutId() {
        return R.layout.load_error;
    }
}
