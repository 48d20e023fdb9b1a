/*
 * Serializable holder for update information: app name, version name, change notes, a must-update
 * flag and a download address. Every field is a string with a plain getter and setter.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class AppVersionBean implements Serializable {

    private String appName;// 应用名称
    private String versionName;// 版本名
    private String information;// 更新内容
    /**
     * Held as a string, so callers compare its text instead of testing a boolean.
     */
    private String isMust;// 是否强制更新
    /**
     * Stored as given; nothing here checks that it is a usable address.
     */
    private String downloadUrl;// 下载地址

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getIsMust() {
        return isMust;
    }

    public void setIsMust(String isMust) {
        this.isMust = isMust;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
