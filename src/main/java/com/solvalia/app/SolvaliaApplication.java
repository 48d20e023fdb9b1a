/*
 * Keeps a process-wide reference to the Application and, at startup, sets up preferences, the
 * NoHttp request library and the chat helper before any screen uses them.
 */
package com.solvalia.app;

import android.app.Application;

import com.solvalia.app.easeui.EaseHelper;
import com.solvalia.app.utils.PreferenceManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yolanda.nohttp.NoHttp;

/**
 * 应用入口：初始化偏好设置、网络请求和环信
 */
public class SolvaliaApplication extends Application {

    private static SolvaliaApplication mInstance;

    // 第三方登录所用的平台，退出登录时取消它的授权
    public SHARE_MEDIA mLoginTypew;

    public static SolvaliaApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the three init calls, so getInstance already returns this object while
        // they run; before onCreate it returns null.
        mInstance = this;
        PreferenceManager.init(this);
        NoHttp.initialize(this);
        EaseHelper.getInstance().init(this);
    }
}
