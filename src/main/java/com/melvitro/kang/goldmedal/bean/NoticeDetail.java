package com.melvitro.kang.goldmedal.bean;

/**
 * 类：公告详情Bean
 */
public class NoticeDetail {
    /**
     * All three fields are display text; nothing is parsed here.
     */
    public String createTime;//创建时间
    public String noticeContent; // 内容
    public String noticeTitle; // 标题
}
