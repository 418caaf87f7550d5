/*
 * Mutable static settings for the picture picker (limit, mode and recording length) that the
 * adapters and the loader read. Also holds helpers for video duration, broken-media text and
 * routing picker results into a PictureSelectRecyclerView.
 */
package com.melvitro.kang.ramtoplib.picture.model;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.melvitro.kang.ramtoplib.picture.entity.LocalMedia;
import com.melvitro.kang.ramtoplib.picture.widget.PictureSelectRecyclerView;

/**
 * 图片选择的全局设置及工具
 */
public class PictureMimeType {
    /**
     * 最大选择数量
     */
    public static int MAX_CHOOSE_NUM = 6;
    /**
     * 选择模式 0 图片和视频 1 图片 2 视频
     */
    public static int PICTURE_MODE = 0;
    /**
     * 最长录像时间(毫秒)
     */
    public static int VIDEO_TIME = 15 * 1000;

    /**
     * 视频时长(毫秒)，读取失败返回0
     */
    public static long getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing duration makes parseLong throw, and the catch turns that into 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // The retriever is released on every path; errors from release are ignored so they
                // cannot replace the returned value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getBrokenMediaMessage(int mimeType) {
        return mimeType == 2 ? "视频已损坏，无法使用" : "图片已损坏，无法使用";
    }

    /**
     * 处理拍照(1001 单个)与相册(1000 列表)的返回结果
     */
    public static void parseResultData(PictureSelectRecyclerView view, int requestCode, int resultCode, Intent data) {
        // Only request code 999 with non-null data is handled; any other result code is ignored.
        if (requestCode != 999 || data == null) {
            return;
        }
        if (resultCode == 1001) {
            view.addData(data.<LocalMedia>getParcelableExtra("data"));
        } else if (resultCode == 1000) {
            view.setNewData(data.<LocalMedia>getParcelableArrayListExtra("data"));
        }
    }
}
