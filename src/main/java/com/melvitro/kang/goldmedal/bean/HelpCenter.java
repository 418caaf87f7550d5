package com.melvitro.kang.goldmedal.bean;

/**
 * 类：帮助中心Bean
 */
public class HelpCenter {
    /**
     * Same shape as AgreementList without agreementId; createTime is raw text.
     */
    public String title;      //帮助中心标题
    public String id;      // 帮助中心id
    public String createTime; // 创建时间
}
