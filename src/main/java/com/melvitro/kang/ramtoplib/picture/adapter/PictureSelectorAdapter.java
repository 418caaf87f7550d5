/*
 * Binds album grid cells: a center-cropped thumbnail, a duration for videos and a round badge
 * showing the selection number. The static helpers formatDuration and circle are shared with
 * PictureDisplayAdapter.
 */
package com.melvitro.kang.ramtoplib.picture.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvitro.kang.ramtoplib.R;
import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.util.Utils;

import java.util.Locale;

/**
 * 相册网格：缩略图、视频时长、右上角选中序号
 * 点击序号(子项点击)切换选中，点击图片(项点击)预览
 */
public class PictureSelectorAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public PictureSelectorAdapter() {
        super(R.layout.item_picture_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // 记录位置，取消选中时按位置刷新其他选中项
        item.setPosition(helper.getLayoutPosition());
        Glide.with(mContext).load(item.getPath()).centerCrop().into((ImageView) helper.getView(R.id.picture_image));
        helper.setGone(R.id.picture_duration, item.getMimeType() == 2)
                .setText(R.id.picture_duration, formatDuration(item.getDuration()))
                .setText(R.id.picture_badge, item.isChecked() ? String.valueOf(item.getNum()) : "")
                .addOnClickListener(R.id.picture_badge);
        helper.getView(R.id.picture_badge).setBackground(circle(item.isChecked() ? 0xFF2F6FE4 : 0x33000000));
    }

    /**
     * 毫秒转为 分:秒
     */
    static String formatDuration(long duration) {
        // Example: 75500 ms gives 75 s and "01:15"; minutes are not wrapped, so 3723000 ms gives
        // "62:03".
        long seconds = duration / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 白边圆形背景，四周留出点击区域
     */
    static Drawable circle(int color) {
        GradientDrawable oval = new GradientDrawable();
        oval.setShape(GradientDrawable.OVAL);
        oval.setColor(color);
        oval.setStroke((int) Utils.dp2px(1), Color.WHITE);
        // The 1 dp white ring sits inside a 5 dp inset on each side, so the view's bounds stay
        // larger than the visible circle.
        return new InsetDrawable(oval, (int) Utils.dp2px(5));
    }
}
