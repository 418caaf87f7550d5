/*
 * A progress dialog for file uploads that stays open on outside taps; callers push progress values
 * into the bound CircleProgress through setProgress.
 */
package com.melvitro.kang.ramtoplib.ui.dialog;

import android.content.Context;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.ui.CircleProgress;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

public class UpLoadFileDialog extends BaseDialog {


    @BindView(R2.id.circle_progress)
    CircleProgress circleProgress;

    public UpLoadFileDialog(@NonNull Context context) {
        super(context);
        // The width is 80% of the screen, e.g. 1080 px gives 864 px.
        initView(context, R.layout.dialog_upload, ActivityUtil.getScreenWidth() * 4 / 5, LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(int progress){
        circleProgress.setProgress(progress);
    }
}
