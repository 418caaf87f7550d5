/*
 * One label-and-value row of order detail info, with a flag for showing the right arrow.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：订单详情基本信息Bean
 */
public class OrderDetailBasic {
    public String hintInformation;  //提示信息
    public String textInformation;  //基本信息
    public boolean isClick; //是否显示右边箭头

    /**
     * The two-argument form leaves isClick false, so the row shows no arrow.
     */
    public OrderDetailBasic(String hintInformation, String textInformation){
        this.hintInformation = hintInformation;
        this.textInformation = textInformation;
        isClick = false;
    }

    public OrderDetailBasic(String hintInformation, String textInformation, boolean isClick){
        this.hintInformation = hintInformation;
        this.textInformation = textInformation;
        this.isClick = isClick;
    }

}
