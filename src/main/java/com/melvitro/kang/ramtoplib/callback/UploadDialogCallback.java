/*
 * JSON callback for uploads. It shows an UpLoadFileDialog in onStart, feeds it the upload
 * percentage from uploadProgress and dismisses it in onFinish. The dialog's onDismiss override
 * cancels requests tagged with the given context, so closing it stops the upload.
 */
package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.melvitro.kang.ramtoplib.ui.dialog.UpLoadFileDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

public abstract class UploadDialogCallback<T> extends JsonCallback<T> {

    private UpLoadFileDialog uploadDialog;

    public UploadDialogCallback(Context context) {
        uploadDialog = new UpLoadFileDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                OkGo.getInstance().cancelTag(context);
            }
        };
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        // The cast truncates, so fraction 0.999 gives 99 and 100 appears only at fraction 1.
        int setProgress = (int) (progress.fraction * 100);
        uploadDialog.setProgress(setProgress);
    }

    @Override
    public void onFinish() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }
}
