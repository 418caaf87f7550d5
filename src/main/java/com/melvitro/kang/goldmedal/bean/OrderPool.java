package com.melvitro.kang.goldmedal.bean;

import com.melvitro.kang.ramtoplib.image.nineimageview.ImageAttr;

import java.util.List;

/**
 * 类：订单池Bean
 */
public class OrderPool {
    public String orderId; //订单ID
    public String orderNum;//订单编号
    public String orderDetail;//需求描述
    public List<ImageAttr> orderPhotoPaths; //图片列表
    public String bestTime;     //预约时间
    public String name;     //联系人
    public String phone;     //联系人电话
    public String devCagy;     //型号种类
    public String brandName;    //品牌
    public String deviceName;   //名称
    public String devModel;     //型号
    public String address;    //详细地址
    /**
     * grabStatus is the text "0" or "1", not a boolean or an int.
     */
    public String grabStatus;    //抢单状态0：不可抢单，1：可抢单
    public String orderTime;
    public String serviceType;      //服务类型
    public String masterAmount;      //服务金额
    /**
     * Types run from 1 to 6; codes 2 and 3 differ only in which activity entries open.
     */
    public int type;    //订单类型：1、企业直保 2、企业非直保，点击活动第1条，活动图片,阻隔 3、企业非直保，点击活动第1~2条，活动图片  4、企业非质保 5、常规服务 6、企业质保
    public String serviceCategory;
}
