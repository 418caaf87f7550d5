/*
 * Dialog offering three choices: camera, album or cancel. Camera starts the shooting screen for a
 * result. Album passes the current selection under "data" to the picker screen for a result. Both
 * use request code 999 and the host activity, so results return to that activity. Every choice,
 * cancel included, then closes the dialog.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.picture.CameraVideoActivity;
import com.melvitro.kang.ramtoplib.picture.PictureSelectorActivity;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.ui.dialog.BaseDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 注释：选择拍照框
 */
public class PictureChoseDialog extends BaseDialog {
    private AppCompatActivity mActivity;
    private ArrayList<LocalMedia> dataList;

    public PictureChoseDialog(Context mContext, ArrayList<LocalMedia> dataList) {
        super(mContext);
        this.dataList = dataList;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        this.mActivity = (AppCompatActivity) mContext;
        // The dialog is three fifths of the screen width, e.g. a 1080 px screen gives 648 px, and
        // its height wraps the content.
        initView(mContext, R.layout.dialog_picture_select, ActivityUtil.getScreenWidth() * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R2.id.tv_one, R2.id.tv_two, R2.id.tv_cancel})
    protected void onClick(View v) {
        // tv_cancel matches neither branch, so it reaches dismiss only.
        if (v.getId() == R.id.tv_one) {//拍照
            ActivityUtil.startNextForResultActivity(mActivity, 999, CameraVideoActivity.class);
        } else if (v.getId() == R.id.tv_two) {//进入相册
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", dataList);
            ActivityUtil.startNextForResultActivity(mActivity, bundle, 999, PictureSelectorActivity.class);
        }
        dismiss();
    }
}
