package com.melvitro.kang.goldmedal.bean;

/**
 * 类：协议详情Bean
 */
public class AgreementDetail {
    /**
     * Plain holder with no constructor, so every field starts as null.
     */
    public String title;    //协议名称
    public String content;  //协议内容
    public String id;    //协议id
}
