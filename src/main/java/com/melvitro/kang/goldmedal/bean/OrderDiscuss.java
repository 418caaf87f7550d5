/*
 * One comment entry on an order, with its time, text, attached images and an int source type code.
 */
package com.melvitro.kang.goldmedal.bean;

import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;

import java.util.List;

/**
 * 类：我的评论
 */
public class OrderDiscuss {
    public String createTime;    //创建时间
    public String contentMsg;    //内容
    public List<ImageAttr> picUrls;  //咨询图片
    public int sourceType;      //  1：普通评论，2：咨询，3：投诉，4：报修，5：完成
}
