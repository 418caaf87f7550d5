/*
 * On every network-change broadcast, asks PushManager to connect when a network is available. It
 * then starts HeartBeatService if it is not already running, using startForegroundService on
 * Android O and later.
 */
package com.melvitro.kang.goldmedal.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

public class NetWorkChangReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityUtil.setLog("网络发生变化");
        if (Utils.isNetworkAvailable()) {
            //开启Stomp
            PushManager.getInstance().connect();
        }
        // The running check keeps repeated network changes from issuing a new start for a service
        // that is already alive.
        if (!Utils.isServiceRunning(HeartBeatService.class.getName())) {
            ActivityUtil.setLog("启动");
            Intent heartIntent = new Intent(context, HeartBeatService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(heartIntent);
            } else {
                context.startService(heartIntent);
            }
        }
    }
}
