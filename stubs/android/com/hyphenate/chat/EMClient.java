// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the signed-in chat user, kept on the phone with no chat server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static EMClient sInstance;

    private final EMChatManager mChatManager = new EMChatManager();
    private volatile String mCurrentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    /** There is no chat server to ask, so the user is signed in at once. */
    public void login(String userName, String password, EMCallBack callback) {
        mCurrentUser = userName;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        callback.onSuccess();
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }
}
