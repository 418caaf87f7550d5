package com.melvitro.kang.goldmedal.bean;

/**
 * 类：订单列表Bean
 */
public class OrderList {
    //数据
    public String orderType;    //订单类型
    public String orderId;     //订单id
    public String masterAmount;     //接单价格
    public String bestTime;     //预约时间
    public String leafTime;     //VISIT_TIME最迟到场时间
    public String completeAddress;  //联系地址
    public String orderNum;         //号码
    /**
     * orderStatus is an int, while orderType above is a String, so don't mix the two.
     */
    public int orderStatus;         //订单状态
    public String serviceCategory;   //服务品类
    public String serviceType;       //服务类型
}
