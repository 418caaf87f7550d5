/*
 * One home menu entry, pairing a title with a drawable resource id for its image.
 */
package com.melvitro.kang.goldmedal.bean;

/**
 * 类：主页功能菜单Bean
 */
public class HomeFunction {
    public String title;    //菜单名称
    public int bitmap;  //菜单图片资源

    public HomeFunction(String title, int bitmap){
        this.title = title;
        this.bitmap = bitmap;
    }
}
