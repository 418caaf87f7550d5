/*
 * Keeps the push connection alive as a foreground service. A main-thread handler loop runs once at
 * creation and then every 60 seconds. While PushManager is connected, each tick sends a heartbeat
 * and starts a location request; while it is disconnected but the network is available, the tick
 * asks it to reconnect instead. Location results come back through EventBus and are sent as JSON
 * over the same connection. The handler loop and the bus subscription exist only between onCreate
 * and onDestroy.
 */
package com.melvitro.kang.goldmedal.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.melvitro.kang.goldmedal.bean.BaiduLocation;
import com.melvitro.kang.goldmedal.location.LocationHelper;
import com.melvitro.kang.ramtoplib.util.ActivityUtil;
import com.melvitro.kang.ramtoplib.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//心跳服务，NetWorkChangReceiver 监听网络变化时启动
public class HeartBeatService extends Service {
    /**
     * Created in onCreate and set to null in onDestroy; it reschedules message 100 to itself to
     * form the loop.
     */
    private Handler heartbeatHandler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so the service is driven only through start requests.
        return null;
    }

    //收到定位后通过长连接发送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(BaiduLocation mLocation) {
        // Each BaiduLocation posted on the bus is serialised with Gson. PushManager.send only logs
        // and drops it when the client is neither connecting nor connected.
        PushManager.getInstance().send(new com.google.gson.Gson().toJson(mLocation));
    }

    @SuppressLint({"HandlerLeak", "WrongConstant"})
    @Override
    public void onCreate() {
        super.onCreate();
        ActivityUtil.setLog("heart...create");
        // Entering the foreground first matters because NetWorkChangReceiver starts this service
        // with startForegroundService on Android O and later, which expects startForeground soon
        // after.
        startForegroundNotification();
        // Registration lets getLocation receive the results of the LocationHelper started on each
        // tick.
        EventBus.getDefault().register(this);
        heartbeatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Connected means heartbeat plus location; disconnected with network means
                // reconnect; with no network the tick does nothing but reschedule.
                if (PushManager.getInstance().isConnected()) {
                    //发送心跳包
                    PushManager.getInstance().send("{\"opt\":\"heartbeat\"}");
                    // A new helper is created on every tick, so each minute triggers a fresh
                    // location request.
                    LocationHelper locationHelper =
                            new LocationHelper(HeartBeatService.this);
                    locationHelper.start();
                } else if (Utils.isNetworkAvailable()) {
                    PushManager.getInstance().connect();
                }
                // The reschedule runs on every branch, so the loop continues every 60 000 ms
                // whatever the connection state.
                heartbeatHandler.sendEmptyMessageDelayed(100, 60 * 1000);
            }
        };
        // The first tick runs immediately instead of waiting a minute.
        heartbeatHandler.sendEmptyMessage(100);
    }

    @Override
    public void onDestroy() {
        if (heartbeatHandler != null) {
            // Removing the pending message 100 is what ends the loop; otherwise the handler would
            // keep ticking after the service is gone.
            heartbeatHandler.removeMessages(100);
            heartbeatHandler = null;
        }
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        ActivityUtil.setLog("heart...die");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ActivityUtil.setLog("heart...Start");
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }

    private void startForegroundNotification() {

        NotificationManager mNotificationManager =
                (NotificationManager) Utils.getApp()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager the method returns before startForeground, and the
        // service stays in the background.
        if (mNotificationManager == null) {
            return;
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(Utils.getApp(), "com.melvitro.kang.goldmedal.running")
                        .setSmallIcon(Utils.getApp().getApplicationInfo().icon);

        // From Android O the channel must exist under the same id the builder uses before the
        // notification can be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.melvitro.kang.goldmedal.running",
                    "前台运行", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        startForeground(10002, notification);
    }
}
