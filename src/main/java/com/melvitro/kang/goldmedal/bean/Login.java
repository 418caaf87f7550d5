/*
 * Holds the access and refresh tokens returned by login.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：登录
 */
public class Login {
    public String access_token;     //Token：用于调用API
    public String refresh_token;    //Token：过期时刷新Access_Token
}
