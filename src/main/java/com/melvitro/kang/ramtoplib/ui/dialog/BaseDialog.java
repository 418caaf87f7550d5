/*
 * Base for the library's dialogs: a subclass constructor calls initView to inflate its layout,
 * bind annotated views with ButterKnife and size the centered window, and the dismiss listener
 * installed there releases those bindings.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melvitro.kang.ramtoplib.R;

public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    /**
     * Width and height go straight into the window's layout params, so both pixel sizes and
     * LayoutParams constants such as WRAP_CONTENT work.
     */
    protected void initView(Context context, int resId, int width, int height) {
        View view = View.inflate(context, resId, null);
        setContentView(view);
        unbinder= ButterKnife.bind(this, view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.view_scale_anim);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);

        // Subclasses that must stay open on outside taps call setCanceledOnTouchOutside(false)
        // after initView.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The unbinder is null if initView never ran.
        if(unbinder!=null)
        unbinder.unbind();
    }
}
