/*
 * Builds the home screen's function menu as a fresh list of four entries, each a title plus a
 * mipmap image resource.
 */
package com.melvitro.kang.goldmedal.data;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.HomeFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：主页功能菜单
 */
public class HomeFunctionList {

    /**
     * 获取主页功能菜单数据（第二个参数为菜单图片资源id）
     */
    public static List<HomeFunction> getHomeFunctions(){
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<HomeFunction> functionList = new ArrayList<>();
        functionList.add(new HomeFunction("今日订单", R.mipmap.home_order));
        functionList.add(new HomeFunction("异常订单", R.mipmap.home_order_x));
        functionList.add(new HomeFunction("通知公告", R.mipmap.home_notice));
        functionList.add(new HomeFunction("帮助中心", R.mipmap.home_help));
        return functionList;
    }
}
