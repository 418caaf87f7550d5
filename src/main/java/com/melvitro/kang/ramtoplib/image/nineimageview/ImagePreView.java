package com.melvitro.kang.ramtoplib.image.nineimageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.R2;
import com.melvitro.kang.ramtoplib.image.GlideImageLoader;
import com.melvitro.kang.ramtoplib.image.PhotoView;
import com.melvitro.kang.ramtoplib.image.photoview.OnOutsidePhotoTapListener;
import com.melvitro.kang.ramtoplib.image.photoview.OnPhotoTapListener;
import com.melvitro.kang.ramtoplib.image.progress.CircleProgressView;
import com.melvitro.kang.ramtoplib.image.progress.GlideApp;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ImagePreView extends LinearLayout implements OnPhotoTapListener, OnOutsidePhotoTapListener {

    @BindView(R2.id.photoView)
    protected PhotoView photoView;
    @BindView(R2.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R2.id.progressView)
    CircleProgressView progressView;

    private ImageAttr attr;

    /**
     * attr is set before initView and initData because initData reads its type and downloadPath.
     */
    public ImagePreView(Context context, ImageAttr img) {
        super(context);
        attr = img;
        initView(context);
        initData();
    }

    private void initImage() {
        photoView.setOnPhotoTapListener(this);
        photoView.setOnOutsidePhotoTapListener(this);
        GlideImageLoader.create(photoView).listener(attr.downloadPath, (isComplete, percentage, bytesRead, totalBytes) -> {
            progressView.setProgress(percentage);
            // The progress ring stays visible until the load reports complete, then it is hidden.
            progressView.setVisibility(isComplete ? GONE : VISIBLE);
        }).loadImage(attr.downloadPath, R.color.placeholder, null);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the bound fields point at children of this view
        // itself.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.item_image_preview, this, true));
    }

    /**
     * Only the video and image types make a child visible here; a voice type or any other value
     * sets no visibility.
     */
    public void initData() {
        if (attr.type == ImageAttr.ATTR_VIDEO) {
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUp(attr.downloadPath, true, "");

            final ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The video thumbnail is loaded from downloadPath, not previewPath.
            GlideApp.with(getContext()).load(attr.downloadPath).into(thumb);
            videoPlayer.setThumbImageView(thumb);
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
            videoPlayer.getBackButton().setImageResource(R.mipmap.icon_back_circle);
            videoPlayer.setPadding(0, ActivityUtil.getStatusBarHeight(), 0, 0);
            videoPlayer.setIsTouchWiget(true);
            // The tap and back handlers cast the context to ImagesPreviewActivity, so this view
            // must be created with that activity as its context.
            videoPlayer.getBackButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImagesPreviewActivity) getContext()).onBackPressed();
                }
            });
        }
        if (attr.type == ImageAttr.ATTR_IMAGE) {
            photoView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            initImage();
        }
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
        ((ImagesPreviewActivity) getContext()).finishWithAnim();
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        ((ImagesPreviewActivity) getContext()).finishWithAnim();
    }

}
