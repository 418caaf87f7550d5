/*
 * Builds fixed storage path strings under a single app folder on external storage, computed once
 * when the class loads.
 */
package com.melvitro.kang.ramtoplib.helper;

import android.os.Environment;

import java.io.File;

/**
 * Each public path ends with a separator, so file names can be appended directly; the strings are
 * only built here, and no directory is created.
 */
public class StorageDirs {

    /**
     * SD卡下的应用根目录
     */
    private static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator +"Northwind";
    /**
     * 语音目录
     */
    public static String voiceDir = rootDir +File.separator+"voice"+File.separator;

    /**
     * 相片目录
     */
    public static String cameraDir = rootDir +File.separator+"camera"+ File.separator;

    /**
     * 视频目录
     */
    public static String videoDir = rootDir + File.separator+"video"+File.separator;

    /**
     * 缓存目录
     */
    public static String cacheDir = rootDir + File.separator+"cache"+File.separator;

    /**
     * 下载文件目录
     */
    public static String downloadDir = rootDir + File.separator+"download"+File.separator;

    /**
     * 错误记录
     */
    public static String errorDir = rootDir + File.separator+"error"+File.separator;
}
