/*
 * A wrap-content loading dialog built from dialog_loading; unlike the base default, tapping
 * outside does not close it.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.content.Context;
import android.view.WindowManager.LayoutParams;

import com.melvitro.kang.ramtoplib.R;

public class LoadingDialog extends BaseDialog {


    public LoadingDialog(Context context) {
        super(context);
        initView(context, R.layout.dialog_loading, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }
}
