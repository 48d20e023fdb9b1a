/*
 * Resolves chat profiles and stores the current user's avatar. getUserInfo builds the current
 * user's profile from the stored nickname plus an avatar, preferring the one uploadUserAvatar
 * saved in the chat database over the one in PreferenceManager. Profiles of other usernames come
 * straight from EaseDBManager. asyncGetUserInfo wraps that lookup and delivers the result on the
 * main thread.
 */
package com.solvalia.app.easeui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.domain.EaseUser;
import com.solvalia.app.easeui.db.EaseDBManager;
import com.solvalia.app.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 环信用户资料：当前用户的昵称取自 PreferenceManager，头像取上传过的聊天头像（没有时取 PreferenceManager 中的头像）；
 * 聊天对象的资料取自 EaseDBManager
 */
public class UserProfileManager {

    private Context mContext;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    UserProfileManager(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * 取用户资料，结果在主线程回调；没有资料时回调 onError
     */
    public void asyncGetUserInfo(final String username, final EMValueCallBack<EaseUser> callback) {
        // The lookup runs synchronously on the calling thread and only the callback is posted. The
        // callback therefore fires after this method returns, even when called from the main
        // thread.
        final EaseUser user = getUserInfo(username);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    callback.onSuccess(user);
                } else {
                    callback.onError(-1, "没有该用户的资料");
                }
            }
        });
    }

    private EaseUser getUserInfo(String username) {
        if (username == null) {
            return null;
        }
        if (username.equals(getCurrentUsername())) {
            EaseUser saved = EaseDBManager.getContact(username);
            EaseUser user = new EaseUser(username);
            user.setNick(PreferenceManager.getInstance().getCurrentUserNick());
            // A saved row without an avatar falls back to the preference avatar, for example
            // before any upload has happened.
            if (saved != null && saved.getAvatar() != null) {
                user.setAvatar(saved.getAvatar());
            } else {
                user.setAvatar(PreferenceManager.getInstance().getCurrentUserAvatar());
            }
            return user;
        }
        return EaseDBManager.getContact(username);
    }

    /**
     * 修改当前用户的昵称；未登录时返回 false
     */
    public boolean updateCurrentUserNickName(String nickName) {
        // getCurrentUsername turns a null username into an empty string, so a length of zero means
        // no user is logged in.
        if (getCurrentUsername().length() == 0) {
            return false;
        }
        PreferenceManager.getInstance().setCurrentUserNick(nickName);
        return true;
    }

    /**
     * 保存当前用户的聊天头像（在后台线程调用），返回头像文件的路径；未登录或写入失败时返回 null
     */
    public String uploadUserAvatar(byte[] data) {
        String username = getCurrentUsername();
        if (username.length() == 0) {
            return null;
        }
        File dir = new File(mContext.getFilesDir(), "avatar");
        dir.mkdirs();
        // Each user gets one file, overwritten by every upload, for example files/avatar/u100.png
        // for user u100.
        File file = new File(dir, username + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            // When the write fails, nothing is saved to the database, so the previous avatar stays
            // in effect.
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The saved row also carries the current nickname, so getUserInfo finds this avatar on the
        // next lookup.
        EaseUser user = new EaseUser(username);
        user.setNick(PreferenceManager.getInstance().getCurrentUserNick());
        user.setAvatar(file.getAbsolutePath());
        EaseDBManager.saveContact(user);
        return file.getAbsolutePath();
    }

    // 当前用户的环信账号
    private String getCurrentUsername() {
        String username = PreferenceManager.getInstance().getCurrentUsername();
        return username == null ? "" : username;
    }
}
