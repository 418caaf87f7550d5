package com.melvitro.kang.goldmedal.bean;

/*
类：协议列表Bean
 */
public class AgreementList {
    /**
     * All fields are strings, including createTime; nothing is parsed here.
     */
    public String title;      //协议名称
    public String id;      // 公告id
    public String agreementId;    //模板id
    public String createTime; // 创建时间
}
