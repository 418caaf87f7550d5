package com.melvitro.kang.goldmedal.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.melvitro.kang.goldmedal.activity.MainActivity;
import com.melvitro.kang.goldmedal.activity.NoticeDetailActivity;
import com.melvitro.kang.goldmedal.activity.OrderDetailActivity;
import com.melvitro.kang.goldmedal.bean.MessageList;
import com.melvitro.kang.goldmedal.bean.OrderPoolPush;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityUtil.setLog("NotificationReceiver.....onReceive");
        Bundle data = intent.getExtras();
        // A tap with no extras is ignored.
        if (data == null) {
            return;
        }
        if (!Utils.isAppLive(context, "com.melvitro.kang.goldmedal")) {
            //失活状态
            Intent mIntent = new Intent();
            mIntent.setComponent(new ComponentName("com.melvitro.kang.goldmedal",
                    "com.melvitro.kang.goldmedal.activity.SplashActivity"));
            // NEW_TASK is needed because a receiver's context is not an activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtras(data);
            context.startActivity(mIntent);
            return;
        }

        Parcelable msg = data.getParcelable("data");
        if (msg == null) {
            return;
        }
        Intent intent1 = new Intent();
        Bundle mBundle = new Bundle();
        //系统通知
        if (msg instanceof MessageList) {
            MessageList mesList = (MessageList) msg;
            // readId is set for both kinds of MessageList, whichever screen opens.
            mBundle.putString("readId", mesList.id);
            // Types 1 and 2 open the notice detail screen; any other type, for example 3, is
            // treated as an order message.
            if (mesList.type == 1 || mesList.type == 2) {
                //平台公告 (type = 1 ) , 违规通知 (type = 2)
                mBundle.putString("noticeId", mesList.noticeId);
                intent1.setClass(context, NoticeDetailActivity.class);
            } else {
                //订单消息
                mBundle.putString("id", mesList.orderId);
                mBundle.putString("type", mesList.orderType);
                intent1.setClass(context, OrderDetailActivity.class);
            }
        }
        //订单池消息
        if (msg instanceof OrderPoolPush) {
            OrderPoolPush push = (OrderPoolPush) msg;
            //goldmedal://main?orderId=1&type=1
            intent1.setData(
                    Uri.parse(String.format("goldmedal://main?orderId=%s&type=%s", push.orderId,
                            push.orderType)));
            intent1.setClass(context, MainActivity.class);
        }
        // mBundle stays empty for order-pool pushes, so their data travels only in the URI.
        intent1.putExtras(mBundle);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
