/*
 * Static helpers around Activities: starting pages, toasts on the main thread, screen and status
 * bar sizes, a double-back exit and closing the pages held in mActivityList.
 */
package com.melvitro.kang.ramtoplib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Activity 栈(由 BaseActivity 加入和移除), 页面跳转, 吐司, 日志, 屏幕尺寸
 */
public class ActivityUtil {

    /**
     * The loops here iterate over a copy, so the list may change while activities finish.
     */
    public static LinkedList<Activity> mActivityList = new LinkedList<>();

    private static long lastBackTime;

    public static void startNextActivity(Context context, Class<?> cls) {
        startNextActivity(context, null, cls);
    }

    public static void startNextActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startNextForResultActivity(Context context, int requestCode, Class<?> cls) {
        startNextForResultActivity(context, null, requestCode, cls);
    }

    public static void startNextForResultActivity(Context context, Bundle bundle, int requestCode, Class<?> cls) {
        // context must be an Activity; it is cast to call startActivityForResult.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void setToastText(String text) {
        // Off the main thread, the same call is posted to the main looper and repeated there, so
        // the toast is always shown from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> setToastText(text));
            return;
        }
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void setLog(String msg) {
        Log.d("ActivityUtil", msg);
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        int id = Utils.getApp().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform status_bar_height dimen; returns 0 when the resource is not found.
        return id > 0 ? Utils.getApp().getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 关闭所有页面并结束进程
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        // Kills the process right after asking each listed Activity to finish.
        Process.killProcess(Process.myPid());
    }

    /**
     * 两秒内再按一次返回键退出
     */
    public static void exitHomeAgain(Activity activity) {
        long now = System.currentTimeMillis();
        // The first press stores the time and shows a toast; a second press within 2000 ms
        // finishes. E.g. presses at 0 and 1500 ms finish, while presses at 0 and 2500 ms only show
        // the toast again and restart the window.
        if (now - lastBackTime < 2000) {
            activity.finish();
        } else {
            lastBackTime = now;
            setToastText("再按一次退出程序");
        }
    }

    /**
     * 关闭除 keep 类以外的所有页面
     */
    public static void finishOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Exact class match: subclasses of keep are finished too.
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    public static void killBackgroundProcesses(String packageName) {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // Android requires the KILL_BACKGROUND_PROCESSES permission for this call.
        am.killBackgroundProcesses(packageName);
    }
}
