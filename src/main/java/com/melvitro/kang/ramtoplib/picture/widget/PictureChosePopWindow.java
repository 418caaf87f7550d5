/*
 * Full-width bottom popup version of the camera, album or cancel chooser. It starts the same two
 * screens with request code 999 through the inherited mActivity, and it closes after any choice.
 * The selection passed to the album is whatever list the latest showPopWindow call stored.
 */
package com.melvitro.kang.ramtoplib.picture.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.picture.CameraVideoActivity;
import com.melvitro.kang.ramtoplib.picture.PictureSelectorActivity;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.ui.popup.BasePopWindow;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 注释：底部选择框
 */
public class PictureChosePopWindow extends BasePopWindow {
    private ArrayList<LocalMedia> dataList;

    public PictureChosePopWindow(Context mContext) {
        super(mContext);
        initView(mContext, R.layout.pw_picture_chose, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R2.id.tv_one, R2.id.tv_two, R2.id.tv_cancel})
    protected void onClick(View v) {
        if (v.getId() == R.id.tv_one) {//拍照
            // mActivity is inherited from BasePopWindow; this class never assigns it.
            ActivityUtil.startNextForResultActivity(mActivity, 999, CameraVideoActivity.class);
        } else if (v.getId() == R.id.tv_two) {//进入相册
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", dataList);
            ActivityUtil.startNextForResultActivity(mActivity, bundle, 999, PictureSelectorActivity.class);
        }
        dismiss();
    }

    /**
     * The list is stored after the window is shown, and the album branch reads it on click. Before
     * the first showPopWindow call, dataList is null.
     */
    public void showPopWindow(View view, ArrayList<LocalMedia> dataList) {
        super.showPopWindow(view);
        this.dataList = dataList;
    }
}
