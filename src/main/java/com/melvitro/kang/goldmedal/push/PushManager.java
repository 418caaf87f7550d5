/*
 * Owns the single STOMP-over-WebSocket client used for push. connect builds the client from the
 * stored token, userId and server address, logs lifecycle changes, and subscribes to the user's
 * message queue. Each payload is parsed into a MelvitroResponse whose result stays raw JSON, then
 * dispatched by code to a notification, an unread-count event or an update dialog. send writes to
 * a fixed destination only while the client is connecting or connected. disconnect also clears the
 * singleton, so the next getInstance call returns a fresh manager with no client.
 */
package com.melvitro.kang.goldmedal.push;

import com.google.gson.JsonElement;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import rx.android.schedulers.AndroidSchedulers;

import com.melvitro.kang.goldmedal.R;
import com.melvitro.kang.goldmedal.bean.MessageList;
import com.melvitro.kang.goldmedal.bean.OrderPoolPush;
import com.melvitro.kang.goldmedal.event.TipEvent;
import com.melvitro.kang.ramtoplib.model.MelvitroResponse;
import com.melvitro.kang.ramtoplib.model.SoftUpdate;
import com.melvitro.kang.ramtoplib.ui.dialog.SoftUpdateDialog;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.SpUtil;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.techdew.stomplibrary.Stomp;
import com.techdew.stomplibrary.StompClient;
import com.techdew.stomplibrary.StompHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;

public class PushManager {

    /**
     * Stays null until connect gets past the login check; a client found neither connecting nor
     * connected is discarded and rebuilt.
     */
    private StompClient stompClient;

    private static PushManager instance;

    /**
     * Created on the first call, and again after disconnect has cleared it.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    @SuppressLint("InvalidWakeLockTag")
    private void wakeScreen() {
        KeyguardManager mKeyguardManager = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        // Only a locked screen is woken; an unlocked device returns here.
        if (!mKeyguardManager.isKeyguardLocked()) {
            //未锁屏不执行后续
            return;
        }
        PowerManager pm = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        // A SCREEN_DIM lock combined with ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment
        // it is acquired.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "pushwake");

        if (!pm.isInteractive() && wl != null) {
            // Keeps the screen on for a few seconds; the lock then releases itself.
            wl.acquire(5000L);
        }
    }

    //连接服务器
    public void connect() {
        ActivityUtil.setLog("connectStomp");
        //未登录时不连接
        if (TextUtils.isEmpty(SpUtil.getInstance().getToken()) ||
                TextUtils.isEmpty(SpUtil.getInstance().getString("userId"))) {
            // With no token or no userId, no client is created, so send and isConnected keep
            // reporting no connection.
            return;
        }

        if (stompClient != null) {
            // A client that is connecting or connected is kept. Repeated calls from the heartbeat
            // loop and the network receiver therefore do not open parallel connections.
            if (stompClient.isConnecting() || stompClient.isConnected()) {
                return;
            }
            stompClient.disconnect();
            stompClient = null;
        }
        ActivityUtil.setLog("mStompClient = null");
        String push_ip = SpUtil.getInstance().getString("push_ip", "push-server.example");
        String push_port = SpUtil.getInstance().getString("push_port", "20079");
        stompClient = Stomp.over(WebSocket.class,
                "wss://" + push_ip + ":" + push_port + "/websocket/stomp");
        List<StompHeader> stompHeaders = new ArrayList<>();
        // The CONNECT headers carry the token, a fixed from=app marker and the userId.
        stompHeaders.add(new StompHeader("token", SpUtil.getInstance().getToken()));
        stompHeaders.add(new StompHeader("from", "app"));
        stompHeaders.add(new StompHeader("userId", SpUtil.getInstance().getString("userId")));
        stompClient.connect(stompHeaders);
        //监听连接状态
        stompClient.lifecycle().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ActivityUtil.setLog("长连接成功");
                            // Posts the plain string "109" on EventBus; it reaches any subscriber
                            // that accepts String.
                            EventBus.getDefault().post("109");
                            break;
                        case ERROR:
                            ActivityUtil.setLog("长连接错误..." + lifecycleEvent.getException());
                            break;
                        case CLOSED:
                            ActivityUtil.setLog("长连接关闭");
                            break;
                        default:
                            break;
                    }
                });
        //接收消息 交给 handleResponse 处理
        stompClient.topic("/user/" + SpUtil.getInstance().
                getString("userId") + "/queue/message").subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            ActivityUtil.setLog("接收到的ws数据:" + message.getPayload());
            // The TypeToken subclass keeps the generic argument, so Gson leaves result as a
            // JsonElement until the code decides its real type.
            Type type = new ResponseTypeToken(this).getType();
            MelvitroResponse<JsonElement> response =
                    new com.google.gson.Gson().fromJson(message.getPayload(), type);
            handleResponse(response);
        });
    }

    //断开链接
    public void disconnect() {
        if (stompClient != null) {
            stompClient.disconnect();
            stompClient = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    public boolean isConnected() {
        if (stompClient == null) {
            return false;
        }
        return stompClient.isConnected();
    }

    private void handleResponse(MelvitroResponse<JsonElement> response) {
        // Codes other than 9 to 12 are ignored.
        switch (response.code) {
            //code=9时，解析公告协议
            case 9: {
                // A code-9 message is answered with a noticedata request before it is shown.
                getInstance().send("{\"opt\":\"noticedata\"}");
                MessageList notice = new com.google.gson.Gson().
                        fromJson(response.result, MessageList.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", notice);
                // The notice id becomes both the notification id and the PendingIntent request
                // code; a non-numeric id makes Integer.valueOf throw NumberFormatException.
                int msgId = Integer.valueOf(notice.id);
                String title = notice.type == 1 ? "平台公告" : notice.type == 2 ? "违规通知" : "订单消息";
                showNotification(msgId, title, notice.content, bundle);
                break;
            }
            //code=10，发送未读数
            case 10: {
                // For code 10, result must be a JSON number; it is posted as a TipEvent.
                int count = response.result.getAsInt();
                EventBus.getDefault().post(new TipEvent(count));
                break;
            }
            //code=11，提示软件更新
            case 11: {
                SoftUpdate softUpdate = new com.google.gson.Gson().
                        fromJson(response.result, SoftUpdate.class);
                // The update dialog is attached to the last activity in ActivityUtil's list.
                if (ActivityUtil.mActivityList.getLast() != null) {
                    new SoftUpdateDialog(ActivityUtil.mActivityList.getLast(), null, softUpdate);
                }
                break;
            }
            //订单池消息
            case 12: {
                OrderPoolPush push = new com.google.gson.Gson().fromJson(response.result, OrderPoolPush.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", push);
                // The order id is the notification id. Notices and orders share that id space, so
                // an equal number replaces the notification already shown under it.
                showNotification(Integer.
                                valueOf(push.orderId), "有一条新订单可抢", push.content,
                        bundle);
                break;
            }
        }
    }

    //发送数据 websocket
    public void send(final String message) {
        //仅在连接中或已连接时发送
        if (stompClient != null && (stompClient.isConnecting() || stompClient.isConnected())) {
            ActivityUtil.setLog("isConnecting:" +
                    stompClient.isConnecting() + ",isConnected:" +
                    stompClient.isConnected() + ",ws发送成功数据：" + message);
            // 调用send方法并直接订阅
            stompClient.send("/ws/stomp", message).subscribe(
                    // 成功消息处理
                    aVoid -> ActivityUtil.setLog("发送成功"),
                    // 错误消息处理
                    throwable -> ActivityUtil.setLog("发送失败：" +
                            throwable.getMessage())
            );
        } else {
            ActivityUtil.setLog("ws发送失败：" + message);
        }
    }

    //显示通知栏消息，点击后交给 NotificationReceiver 处理
    public void showNotification(int id, String title, String content, Bundle bundle) {
        //消息通知开关判断
        if (!SpUtil.getInstance().getBoolean("acceptMessage", true)) {
            return;
        }
        NotificationManager mNotificationManager =
                (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel keeps the sound and vibration it was first created with, so each combination
        // of the two settings has a channel of its own.
        String channelId = "com.melvitro.kang.goldmedal.notice"
                + (SpUtil.getInstance().getBoolean("voice", true) ? "" : ".mute")
                + (SpUtil.getInstance().getBoolean("shock", true) ? "" : ".still");
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(Utils.getApp(), channelId);
        if (mNotificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel;
            //HIGH级别的消息渠道
            mChannel = new NotificationChannel(channelId, "消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            //锁屏的时候显示
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setDescription("通知消息的渠道");
            mChannel.shouldShowLights();
            mChannel.enableLights(true);
            if (!SpUtil.getInstance().getBoolean("voice", true)) {
                // A null sound makes the channel silent.
                mChannel.setSound(null, null);
            }
            if (SpUtil.getInstance().getBoolean("shock", true)) {
                mChannel.enableVibration(true);
                // The pattern alternates off and on times in ms: wait 0, vibrate 300, pause 500,
                // vibrate 700.
                mChannel.setVibrationPattern(new long[]{0, 300, 500, 700});
            }
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            //不使用声音设置
            if (!SpUtil.getInstance().getBoolean("voice", true)) {
                builder.setSound(null);
            }
            //不使用震动
            if (!SpUtil.getInstance().getBoolean("shock", true)) {
                builder.setVibrate(null);
            }
        }
        // With showDetail off, only the title is shown.
        if (SpUtil.getInstance().getBoolean("showDetail", true)) {
            builder.setContentText(content);
        }
        builder.setAutoCancel(true)
               .setSmallIcon(R.mipmap.ic_launcher_foreground)
               .setShowWhen(true)
               .setLargeIcon(BitmapFactory.decodeResource(
                       Utils.getApp().getResources(), R.mipmap.ic_launcher_foreground))
               .setTicker("收到一个新消息")
               .setGroupSummary(false)
               .setGroup("group")
               .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
               .setContentTitle(title);
        //通知点击事件,Intent里要携带参数
        Intent mIntent = new Intent(Utils.getApp(), NotificationReceiver.class);
        // The bundle carries the "data" Parcelable that NotificationReceiver reads on tap.
        mIntent.putExtras(bundle);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(Utils.getApp(), id, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        mNotificationManager.notify(id, builder.build());
        // Called after notify, so a locked, dark screen lights up for the new notification.
        wakeScreen();
    }
}
