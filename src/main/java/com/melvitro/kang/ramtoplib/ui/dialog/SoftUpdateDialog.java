/*
 * Checks for an app update and, when a newer version exists, shows its name and notes and lets the
 * user download and install the package. The constructor either fetches the update info from
 * checkUrl or uses the given SoftUpdate, and checkVersion shows the dialog only when the remote
 * version code is higher than the installed one. The button downloads the APK with progress shown
 * and then launches the installer. Dismissal exits the app for forced updates, cancels the
 * download and drops the context.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.callback.DialogCallback;
import com.melvitro.kang.ramtoplib.helper.StorageDirs;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SoftUpdate;
import com.melvitro.kang.ramtoplib.ui.CircleProgress;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.io.File;
import java.util.List;

public class SoftUpdateDialog extends BaseDialog {

    /**
     * When non-empty, update info is fetched from this address, and an already-current version is
     * reported by toast.
     */
    private String checkUrl;
    @BindView(R2.id.tv_update)
    TextView tvUpdate;

    @BindView(R2.id.circle_progress)
    CircleProgress mCircleProgress;

    @BindViews({R2.id.tv_update_name, R2.id.tv_update_content})
    List<TextView> tvList;
    private SoftUpdate softUpdate;
    private Context context;

    public SoftUpdateDialog(@NonNull Context context, String checkUrl, SoftUpdate info) {
        super(context);
        softUpdate = info;
        this.context = context;
        this.checkUrl = checkUrl;
        initView(context, R.layout.dialog_soft_update, ActivityUtil.getScreenWidth() * 7 / 10, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        if (!TextUtils.isEmpty(checkUrl))
            requestUpdateInfo(checkUrl);
        else if (info != null) {
            checkVersion();
        }
    }

    @OnClick({R2.id.tv_update})
    public void onClick(View view) {
        // The name joins the application name and the version name, e.g. "App" and "2.1" give
        // "App2.1.apk".
        String fileName = context.getResources().getString(R.string.application_name) + softUpdate.versionName + ".apk";
        File apkFile = Utils.check2CreateRFile(StorageDirs.downloadDir, fileName);
        // The button label serves as the state. "升级" means a fresh download is needed, so any old
        // file is deleted first; any other label, set to "安装" after a successful download,
        // installs the existing file.
        if ("升级".equals(tvUpdate.getText().toString())) {
            if (apkFile != null && apkFile.exists()) apkFile.delete();
            downloadApk(fileName);
        } else {
            Intent intent = buildInstallIntent(apkFile);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // toUpdate == 1 marks a forced update, so closing the dialog closes the app.
        if (softUpdate != null && softUpdate.toUpdate == 1)
            ActivityUtil.exit();
        // A download still running ends with the dialog, which holds no context afterwards.
        OkGo.getInstance().cancelTag(this);
        if (context != null)
            context = null;
    }

    private void downloadApk(String fileName) {
        // Tagging the request with the dialog lets onDismiss cancel it through cancelTag(this).
        OkGo.<File>get(softUpdate.updateUrl).tag(this).execute(new FileCallback(StorageDirs.downloadDir, fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1, so 0.42 shows as 42.
                mCircleProgress.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                ActivityUtil.setToastText(response.getException().getMessage());
                // Restores the download label so the next press retries.
                tvUpdate.setText("升级");
            }

            @Override
            public void onFinish() {
                // onStart and onFinish bracket the request: the progress ring shows during it, and
                // the button returns afterwards on both success and error.
                setDownloading(false);
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
                setDownloading(true);
            }

            @Override
            public void onSuccess(Response<File> response) {
                tvUpdate.setText("安装");
                context.startActivity(buildInstallIntent(response.body()));
            }
        });
    }

    private void requestUpdateInfo(String url) {
        Request request = OkGo.get(url);
        // This request is tagged with the context, not the dialog, so cancelTag(this) does not
        // reach it.
        request.tag(context);
        request.execute(new DialogCallback<MelvitroResponse<SoftUpdate>>(context) {
            @Override
            public void onSuccess(Response<MelvitroResponse<SoftUpdate>> response) {
                softUpdate = response.body().result;
                checkVersion();
            }
        });

    }

    /**
     * Returns early without info. Equal version codes end silently unless checkUrl was used; a
     * lower remote code gives a toast. A forced update is made non-cancelable before this
     * comparison, even when the dialog is not shown.
     */
    private void checkVersion() {

        if (softUpdate == null) return;

        if (softUpdate.toUpdate == 1)
            setCancelable(false);

        if (softUpdate.versioncode == Utils.getVersionCode()) {
            if (!TextUtils.isEmpty(checkUrl))
                ActivityUtil.setToastText("当前版本为最新版本" + softUpdate.versionName);
            return;
        } else if (softUpdate.versioncode < Utils.getVersionCode()) {
            ActivityUtil.setToastText("当前版本不可升级");
            return;
        }

        if (softUpdate.versioncode > Utils.getVersionCode()) {
            tvList.get(0).setText(String.format("新版本 %s", softUpdate.versionName));
            tvList.get(1).setText(softUpdate.updateContent);
            show();
        }
    }


    private void setDownloading(boolean show) {
        mCircleProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        tvUpdate.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Before Android 7.0 a file Uri is used; from 7.0 on, the file is shared through the
     * FileProvider under the package name plus ".fileprovider". setFlags runs before addFlags, so
     * the read grant survives alongside NEW_TASK.
     */
    private Intent buildInstallIntent(File file) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri mUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//版本在7.0以上是不能使用uri直接访问的
            mUri = Uri.fromFile(file);
        } else {
            mUri = FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".fileprovider", (file));
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
        }
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
        return installIntent;
    }

}
