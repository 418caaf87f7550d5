package com.melvitro.kang.goldmedal.bean;

/**
 * 类：认证详情Bean
 */
public class ApproveInformation {
    public int serviceLog;  //完成服务次数
    public float scale;     //好评率
    public int deposit;     // 保证金状态7:无，6：已提交，5：已支付，4：重新提交
    public int skillStatus; //答题状态2:无，3：已通过，4：未通过，1：重新答题
    public int agreementStatus; //协议状态2:无，1：已签订
    public String appUserId;    //入驻id
    /**
     * Unlike the int statuses above, this status is a String, so compare it as text.
     */
    public String authtication; //认证状态：0:错误1.未认证 2.认证开通 3.认证失败 4：重新认证
}
