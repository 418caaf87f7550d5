package com.melvitro.kang.goldmedal.bean;

/**
 * 类：账单列表Bean
 */
public class BillList {
    public String accountTime;  //入账时间
    public String balance;      //金额
    /**
     * freezeType and fundFlow are int codes, but status stays a free-form String.
     */
    public int freezeType;  //1：不是冻结保证金，2：是冻结保证金，3：解冻保证金
    public String description;  //具体信息
    public int fundFlow;    // 1：收入，2：支出
    public String masterAlipayAccount;  // 支付宝
    public String status;       //状态
    public String orderNum;     //订单流水编号

}
