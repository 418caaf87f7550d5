package com.melvitro.kang.goldmedal.bean;

/**
 * 类：百度地图获取的地址信息
 */
public class BaiduLocation {
    /**
     * Coordinates default to 0.0 until they are set.
     */
    public double latitude;     //纬度
    public double longitude;    //经度
    public String address;      //具体地址
}
