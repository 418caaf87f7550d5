/*
 * Static helpers for Android apps: they convert units, create and delete files, read streams, and
 * query package info, processes, services, network state and window themes. Most of them read the
 * Application kept in the shared static field by init, so init must run before any of them, or
 * they throw NullPointerException. The stream and file helpers and isAppLive work only on their
 * arguments. setCommonHeader puts the token SpUtil holds into OkGo's shared headers.
 */
package com.melvitro.kang.ramtoplib.util;

import com.lzy.okgo.OkGo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 通用工具: 持有 Application, 尺寸换算, 文件, 版本与运行状态
 */
public class Utils {

    /**
     * Shared by every method that has no Context parameter; it is null until init is called.
     */
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static float dp2px(float dp) {
        // The value is multiplied by the display density, so 10dp becomes 20px at density 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, sApp.getResources().getDisplayMetrics());
    }

    public static float sp2px(float sp) {
        // Uses the scaled density, which also follows the user's font size setting, so the result
        // can differ from dp2px for the same number.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, sApp.getResources().getDisplayMetrics());
    }

    /**
     * 创建目录和文件(已存在时直接返回), 失败返回 null
     */
    public static File check2CreateRFile(String dir, String name) {
        File file = new File(dir, name);
        try {
            file.getParentFile().mkdirs();
            // An existing file is returned as it is. createNewFile returns false if the file is
            // not created, and mkdirs failing above shows up here as false or as an IOException;
            // both give null.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable directory, so recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Runs after the children are removed, because a directory can only be deleted once it is
        // empty.
        file.delete();
    }

    public static String getInputStreamString(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line ending, so every line, the last one included, is given a
                // single '\n'; "a\r\nb" becomes "a\nb\n".
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error the text read so far is returned, not null.
            e.printStackTrace();
        }
        return builder.toString();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return sApp.getPackageManager().getPackageInfo(sApp.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, so the checked exception becomes an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static boolean isApkInDebug() {
        // The flag comes from the debuggable setting of the installed build.
        return (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 该包名的进程是否在运行
     */
    public static boolean isAppLive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Needs an exact match, so a process named with a ":suffix" after the package name
                // does not count.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) sApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) sApp.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE places no limit on the list. Only the class name is compared, so a
        // service with that class name in any package matches.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 主题是否为透明或悬浮窗口
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        // The indexes follow the order of the attribute array above, and a missing attribute
        // counts as false.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        ta.recycle();
        return result;
    }

    /**
     * 网络请求公共头部带上当前 token
     */
    public static void setCommonHeader() {
        // Reads the token when called, so the header keeps the old value until this is called
        // again after the token changes.
        OkGo.getInstance().addCommonHeader("Authorization", "Bearer " + SpUtil.getInstance().getToken());
    }
}
