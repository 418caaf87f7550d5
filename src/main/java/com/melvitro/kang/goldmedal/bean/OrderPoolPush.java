/*
 * A pushed order-pool message that can cross Android components as a Parcel. It carries an order
 * id, a type code and text.
 */
package com.melvitro.kang.goldmedal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类：推送，订单池Bean
 */
public class OrderPoolPush implements Parcelable {
    //数据内容
    public String orderId;     //订单ID
    public int orderType;      //角色类型推送消息(0、管理员推送;1.推送工程师接单推送消息 2.推送用户抢单)
    public String content;      //内容
    /**
     * Lets the platform build instances from a Parcel through the protected constructor.
     */
    public static final Creator<OrderPoolPush> CREATOR = new Creator<OrderPoolPush>() {
        @Override
        public OrderPoolPush createFromParcel(Parcel in) {
            return new OrderPoolPush(in);
        }

        @Override
        public OrderPoolPush[] newArray(int size) {
            return new OrderPoolPush[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: orderId string, then orderType int, then content
     * string. The two methods must stay in step.
     */
    protected OrderPoolPush(Parcel in) {
        orderId = in.readString();
        orderType = in.readInt();
        content = in.readString();
    }

    /**
     * 内容接口描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(orderType);
        dest.writeString(content);
    }
}
