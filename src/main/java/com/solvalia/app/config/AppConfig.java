/*
 * Provides a configuration object for the current application, holding the absolute path of the
 * download directory, which is created during construction. getInstance rebuilds the object
 * whenever the running Application instance differs from the one it was built for.
 */
package com.solvalia.app.config;

import android.os.Environment;

import com.solvalia.app.SolvaliaApplication;

import java.io.File;

/**
 * 应用配置
 */
public class AppConfig {

    private static AppConfig mInstance;

    // 按当前的 Application 取值（测试中每次会换新的 Application）
    private final SolvaliaApplication mApplication;

    // 安装包的下载目录：外部存储上本应用的下载目录，不可用时为内部的 files/download
    public final String APP_PATH_ROOT;

    private AppConfig(SolvaliaApplication application) {
        mApplication = application;
        File dir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(application.getFilesDir(), "download");
        }
        // The result of mkdirs is not checked. It returns false when the directory already exists,
        // and the path is kept either way.
        dir.mkdirs();
        APP_PATH_ROOT = dir.getAbsolutePath();
    }

    public static synchronized AppConfig getInstance() {
        SolvaliaApplication application = SolvaliaApplication.getInstance();
        if (mInstance == null || mInstance.mApplication != application) {
            mInstance = new AppConfig(application);
        }
        return mInstance;
    }
}
