/*
 * Keeps each chat user's nickname and avatar in two places: an in-memory map, and
 * SharedPreferences under the keys "nick_" or "avatar_" followed by the username. init must run
 * before saveContact or getContact, because both use the preferences object that init sets.
 * saveContact writes to both stores. getContact first looks in the map, then rebuilds the user
 * from the preferences and caches the result. getByChatUserName copies the result into a
 * UserApiModel.
 */
package com.solvalia.app.easeui.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;
import com.solvalia.app.easeui.chat.content.utils.UserApiModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信用户资料（昵称、头像）的本地保存：内存中一份，SharedPreferences 中一份
 */
public class EaseDBManager {

    private static final String PREFERENCE_NAME = "ease_contacts";
    private static final String KEY_NICK = "nick_";
    private static final String KEY_AVATAR = "avatar_";

    private static SharedPreferences mSharedPreferences;
    /**
     * Cache keyed by username; init empties it, so entries made before init are reloaded from the
     * preferences on demand.
     */
    private static final Map<String, EaseUser> mContacts = new HashMap<>();

    public static synchronized void init(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        mContacts.clear();
    }

    /**
     * 保存（或更新）一个用户的昵称和头像
     */
    public static synchronized void saveContact(EaseUser user) {
        mContacts.put(user.getUsername(), user);
        // apply() writes to disk asynchronously, but the in-memory map already holds the user, so
        // a read that follows at once still finds it.
        mSharedPreferences.edit()
                .putString(KEY_NICK + user.getUsername(), user.getNick())
                .putString(KEY_AVATAR + user.getUsername(), user.getAvatar())
                .apply();
    }

    /**
     * 保存过的用户资料，没有时为 null
     */
    public static synchronized EaseUser getContact(String username) {
        if (username == null) {
            return null;
        }
        EaseUser user = mContacts.get(username);
        // The user is rebuilt when either key exists, so a user saved with only an avatar still
        // comes back, with a null nick.
        if (user == null && (mSharedPreferences.contains(KEY_NICK + username)
                || mSharedPreferences.contains(KEY_AVATAR + username))) {
            user = new EaseUser(username);
            user.setNick(mSharedPreferences.getString(KEY_NICK + username, null));
            user.setAvatar(mSharedPreferences.getString(KEY_AVATAR + username, null));
            // The rebuilt user is cached, so later lookups for the same name skip the preferences.
            mContacts.put(username, user);
        }
        return user;
    }

    /**
     * 会话列表用：按环信用户名取昵称和头像，没有保存过时为 null
     */
    public static UserApiModel getByChatUserName(String chatUserName) {
        // Not synchronized itself; the lock is taken inside getContact.
        EaseUser user = getContact(chatUserName);
        if (user == null) {
            return null;
        }
        UserApiModel model = new UserApiModel();
        model.setNickName(user.getNick());
        model.setHeadImg(user.getAvatar());
        return model;
    }
}
