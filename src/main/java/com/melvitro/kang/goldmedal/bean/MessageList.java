/*
 * A message item that Android can pass between components as a Parcel. writeToParcel writes the
 * fields, and the Parcel constructor reads them back in the same order.
 */
package com.melvitro.kang.goldmedal.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类：消息列表Bean
 */
public class MessageList implements Parcelable {

    /**
     * The platform uses this to rebuild instances from a Parcel through the protected constructor,
     * and to allocate typed arrays.
     */
    public static final Creator<MessageList> CREATOR = new Creator<MessageList>() {
        @Override
        public MessageList createFromParcel(Parcel in) {
            return new MessageList(in);
        }

        @Override
        public MessageList[] newArray(int size) {
            return new MessageList[size];
        }
    };
    public int type;

    public String id;
    public String noticeId;
    public String orderId;
    public String orderType;
    public String createTime;
    public int status;


    public String content;

    /**
     * Reads must match writeToParcel exactly: six strings, then type, then status. Reordering
     * either side scrambles the fields.
     */
    protected MessageList(Parcel in) {
        id = in.readString();
        noticeId = in.readString();
        orderId = in.readString();
        orderType = in.readString();
        createTime = in.readString();
        content = in.readString();
        type = in.readInt();
        status = in.readInt();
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
        dest.writeString(id);
        dest.writeString(noticeId);
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(status);
    }
}
