package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.melvitro.kang.ramtoplib.ui.dialog.UpLoadFileDialog;

import a.c.a.a_2;
import a.c.a.j.c;
import a.c.a.k.d.e;

/**
 * Shows an UpLoadFileDialog with upload progress between onStart and onFinish.
 */
public abstract class UploadDialogCallback<T> extends JsonCallback<T> {

    private UpLoadFileDialog uploadDialog;

    public UploadDialogCallback(Context context) {
        uploadDialog = new UpLoadFileDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                a_2.i().a(context);
            }
        };
    }

    @Override
    public void onStart(e<T, ? extends e> request) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    @Override
    public void uploadProgress(c progress) {
        // Scaling by 100 truncates, e.g. 0.999 gives 99.
        int setProgress = (int) (progress.f * 100);
        uploadDialog.setProgress(setProgress);
    }

    @Override
    public void onFinish() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            // Cleared after dismissing, so the dialog shows at most once per callback.
            uploadDialog = null;
        }
    }
}
