package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.ui.dialog.UpLoadFileDialog;

import a.c.a.a_2;
import a.c.a.k.d.e;

import java.io.File;

/**
 * Shows an UpLoadFileDialog while downloading; StorageDirs.downloadDir and path are passed to the
 * superclass.
 */
public abstract class DownloadDialogCallback extends a.c.a.d.c {

    private UpLoadFileDialog uploadDialog;

    public DownloadDialogCallback(Context context, String path) {
        super(StorageDirs.downloadDir, path);
        uploadDialog = new UpLoadFileDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                a_2.i().a(context);
            }
        };
    }

    @Override
    public void onStart(e<File, ? extends e> request) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    @Override
    public void downloadProgress(a.c.a.j.c progress) {
        // Scaling by 100 truncates, e.g. 0.456 gives 45.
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
