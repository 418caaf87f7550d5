/*
 * Keeps the CPU running by holding one partial wake lock in a process-wide singleton: start
 * acquires it, and stop releases it. Repeated start calls reuse the lock already held, and
 * PowerManager is looked up through the application context.
 */
package com.melvitro.kang.ramtoplib.keepalive;

import android.content.Context;
import android.os.PowerManager;

/**
 * 守护: 主页面存活期间持有 CPU 唤醒锁, stop 时释放
 */
public class KeepAliveManager {

    private static final KeepAliveManager INSTANCE = new KeepAliveManager();
    private PowerManager.WakeLock wakeLock;

    public static KeepAliveManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ramtoplib:keepalive");
            wakeLock.acquire();
        }
    }

    public void stop(Context context) {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Clearing the field lets a later start create and acquire a fresh lock.
            wakeLock = null;
        }
    }
}
