/*
 * Binds each full-screen preview page as either a fit-center image or a GSY video player, with
 * mimeType 2 choosing video. Image taps are reported as child clicks; a video page gets a
 * thumbnail and a hidden back button.
 */
package com.melvitro.kang.ramtoplib.picture.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 全屏预览页：图片(点击为子项点击)或视频播放器
 */
public class PicturePreviewAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PicturePreviewAdapter() {
        super(R.layout.item_picture_preview);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        boolean video = item.getMimeType() == 2;
        helper.setGone(R.id.picture_preview_image, !video)
                .setGone(R.id.picture_preview_video, video)
                .addOnClickListener(R.id.picture_preview_image);
        if (video) {
            StandardGSYVideoPlayer player = helper.getView(R.id.picture_preview_video);
            // Sets the path as the video source, with caching during playback off and an empty
            // title.
            player.setUp(item.getPath(), false, "");
            // A new thumbnail view is built on every bind and filled by Glide from the same video
            // path.
            ImageView thumb = new ImageView(mContext);
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext).load(item.getPath()).into(thumb);
            player.setThumbImageView(thumb);
            player.getBackButton().setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(item.getPath()).fitCenter().into((ImageView) helper.getView(R.id.picture_preview_image));
        }
    }
}
