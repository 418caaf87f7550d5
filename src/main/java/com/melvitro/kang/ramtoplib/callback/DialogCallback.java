/*
 * Wraps the JSON-converting network callback with a LoadingDialog that is shown in onStart and
 * dismissed in onFinish. The dialog's onDismiss override ties request cancellation to closing it.
 * Passing showDialog false leaves the dialog null, so both hooks do nothing.
 */
package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.melvitro.kang.ramtoplib.ui.dialog.LoadingDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    /**
     * Null when showDialog was false, and set to null again once onFinish dismisses it, so a
     * reused callback shows no dialog.
     */
    private LoadingDialog dialog;

    public DialogCallback(Context context) {
        this(context, true);
    }

    public DialogCallback(Context context, boolean showDialog) {
        this(context, showDialog, null);
    }

    public DialogCallback(Context context, boolean showDialog, String tag) {
        if (!showDialog) return;

        dialog = new LoadingDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                // 对话框关闭时，将请求标签（无标签时为 context）交给网络库
                OkGo.getInstance().cancelTag(tag == null ? context : tag);
            }
        };

    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
