package com.melvitro.kang.ramtoplib.image.nineimageview;

import java.io.Serializable;

/**
 * ImageView属性
 * 用于{@link NineImageViewAdapter}监听方法进行跳转
 */
public class ImageAttr implements Serializable {

    public final static int ATTR_IMAGE = 1;
    public final static int ATTR_VIDEO = 2;
    public final static int ATTR_VOICE = 3;

    public String id;
    public String name;
    public String suffix;
    public int type;//1图 2视频 3语音
    public String previewPath;//预览图 视频的前一针  语音的缩略图
    public String downloadPath;//原图 视频  语音
    public long size;

    public int width;
    public int height;
    public int realWidth;
    public int realHeight;

    /**
     * left and top are the thumbnail's window coordinates; onImageItemClick fills them together
     * with width and height.
     */
    public int left;
    public int top;
}
