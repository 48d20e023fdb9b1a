/*
 * A lazily created singleton that, once init runs, sets up the local chat database and owns the
 * user profile manager. getUserProfileManager returns null until init has been called. saveContact
 * writes straight through to EaseDBManager.
 */
package com.solvalia.app.easeui;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.solvalia.app.easeui.db.EaseDBManager;

/**
 * 环信帮助类：初始化本地的用户资料，提供用户资料管理
 */
public class EaseHelper {

    private static EaseHelper mInstance;
    private UserProfileManager mUserProfileManager;

    private EaseHelper() {
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EaseHelper getInstance() {
        if (mInstance == null) {
            mInstance = new EaseHelper();
        }
        return mInstance;
    }

    /**
     * 在 Application.onCreate 中调用
     */
    public void init(Context context) {
        EaseDBManager.init(context);
        mUserProfileManager = new UserProfileManager(context);
    }

    public UserProfileManager getUserProfileManager() {
        return mUserProfileManager;
    }

    /**
     * 保存聊天对象的资料（昵称、头像）
     */
    public void saveContact(EaseUser user) {
        EaseDBManager.saveContact(user);
    }
}
