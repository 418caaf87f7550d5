/*
 * Holds an integer flag and a new version's download path, name, notes and code.
 */
package com.melvitro.kang.ramtoplib.model;

public class SoftUpdate {
    public int toUpdate;
    public String updateUrl;// 下载路径
    public String versionName;// 新版本名称
    public String updateContent;// 更新的内容
    public int versioncode;// 版本号
}
