package com.melvitro.kang.goldmedal.bean;

/**
 * 类：订单抢单Bean
 */
public class OrderTake {
    /**
     * Only 0 means success; 500 and 991 are both failures.
     */
    public int code;    //抢单抢单状态。0: 成功   500:抢单失败      991:已被抢单
    public String msg;  //抢单失败原因
}
