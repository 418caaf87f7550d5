/*
 * Holds the account's total balance and its withdrawable amount, both as strings.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：我的账户信息
 */
public class MyAccount {

    public String allAmount;        //当前账户的总额
    public String canGetAmount;     //目前可提现的金额
}
