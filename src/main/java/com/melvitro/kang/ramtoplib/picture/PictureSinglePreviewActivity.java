/*
 * Shows one image full screen with the system bars hidden and closes on any tap. The image address
 * comes from the DOWN_LOAD_PATH extra and Glide loads it into a PhotoView. A placeholder is shown
 * until the image arrives.
 */
package com.melvitro.kang.ramtoplib.picture;

import android.widget.ImageView;

import butterknife.BindView;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.base.BaseActivity;
import com.melvitro.kang.ramtoplib.image.PhotoView;
import com.melvitro.kang.ramtoplib.image.photoview.OnOutsidePhotoTapListener;
import com.melvitro.kang.ramtoplib.image.photoview.OnPhotoTapListener;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.util.StatusBarUtil;

/**
 * @desc 单图片预览
 */
public class PictureSinglePreviewActivity extends BaseActivity implements OnPhotoTapListener, OnOutsidePhotoTapListener{
    /**
     * Intent extra key under which callers pass the image path or URL to load.
     */
    public static final String DOWN_LOAD_PATH = "path";
    @BindView(R2.id.photoView)
    PhotoView photoView;

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bars are hidden again after returning from another screen.
        StatusBarUtil.hideAll(this);
    }

    @Override
    protected void initListener() {
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
    }

    @Override
    protected void initViewData() {
        String url = getIntent().getStringExtra(DOWN_LOAD_PATH);
        // The no_banner placeholder is shown while the image loads.
        GlideApp.with(this).load(url).placeholder(R.mipmap.no_banner).into(photoView);
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_picture_single;
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // A tap on the image, or outside it below, ends the screen through onBackPressed.
        onBackPressed();
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        onBackPressed();
    }
}
