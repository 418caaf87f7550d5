package com.melvitro.kang.goldmedal.bean;

/**
 * 类：主页信息
 */
public class HomeData {
    public String unCompleteNum;    //未处理
    public String payment;          //保证金数量
    public String address;          //详细地址
    public String serviceType;      //服务类型
    public String authNo;           //编号
    public String skillType;        //技能
    public String phone;            //电话
    public String headurl;          //头像
    public String completeNum;      //完成率
    public String aliAccount;       //支付宝账号
    public String name;             //名称
    public String appUserId;        //用户id
    /**
     * Holds "1" or "0" as a String, the values SettingActivity reads under "receiveWxNotice".
     */
    public String receiveWxStatus;  //接单状态	0:不接单，1:接单
}
