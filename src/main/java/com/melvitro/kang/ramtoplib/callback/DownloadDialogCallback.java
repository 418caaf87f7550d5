/*
 * Downloads a response into a file through the network library's file callback while an
 * UpLoadFileDialog shows the progress. The dialog is shown in onStart, updated from
 * downloadProgress and dismissed in onFinish. Its onDismiss override cancels requests tagged with
 * the same context, so closing the dialog can stop the download.
 */
package com.melvitro.kang.ramtoplib.callback;

import android.content.Context;
import android.content.DialogInterface;

import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.ui.dialog.UpLoadFileDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;

/**
 * Shows an UpLoadFileDialog while downloading; StorageDirs.downloadDir and path are passed to the
 * superclass.
 */
public abstract class DownloadDialogCallback extends FileCallback {

    /**
     * Created in the constructor and set to null after onFinish dismisses it.
     */
    private UpLoadFileDialog uploadDialog;

    public DownloadDialogCallback(Context context, String path) {
        super(StorageDirs.downloadDir, path);
        uploadDialog = new UpLoadFileDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialog) {
                super.onDismiss(dialog);
                OkGo.getInstance().cancelTag(context);
            }
        };
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        if (uploadDialog != null && !uploadDialog.isShowing()) {
            uploadDialog.show();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        // fraction runs from 0 to 1 and the int cast truncates, so 0.456 becomes 45.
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
