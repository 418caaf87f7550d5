/*
 * A home tab label, paired with an int type code that picks the order category.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：主页标签Bean
 */
public class HomeTag {
    public String name;  //标签名称
    public int type;    //类型：0.已完成、1.今日订单、2.待上门、3.异常订单

    public HomeTag(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
