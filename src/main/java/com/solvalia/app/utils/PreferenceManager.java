/*
 * Keeps the logged-in user's fields and the current city in a private SharedPreferences file,
 * behind one shared instance. init must run before getInstance, which otherwise throws
 * IllegalStateException. Each setter commits its own edit with apply, and each getter returns a
 * fixed default when its key is absent. removeCurrentUserInfo deletes every user key in one edit
 * and keeps the city, so after logout the getters fall back to their defaults: false, 0, "", or -1
 * for the industry.
 */
package com.solvalia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前登录用户和当前城市，保存在 SharedPreferences 中。
 * SolvaliaApplication.onCreate 调用 init 之后才能用 getInstance。
 */
public class PreferenceManager {

    /**
     * Existing installs keep their data under this file name, so renaming it loses everything
     * saved before.
     */
    private static final String PREFERENCE_NAME = "saveInfo";

    // 未定位到城市时的默认城市（与 Frg_Home / MapLocationUtil 一致）
    private static final String DEFAULT_CITY = "南宁";

    /**
     * These key strings are what is stored on disk; changing one makes the value saved under the
     * old key unreadable.
     */
    private static final String KEY_IS_LOGIN = "gl_current_user_is_login";
    private static final String KEY_USER_ID = "gl_current_user_id";
    private static final String KEY_LOGIN_KEY = "gl_current_user_login_key";
    private static final String KEY_PHONE_NUMBER = "gl_current_user_phone_number";
    private static final String KEY_ROLE_ID = "gl_current_user_role_id";
    private static final String KEY_INDUSTRY_ID = "gl_current_user_industry_id";
    private static final String KEY_REGION_ID = "gl_current_user_region_id";
    private static final String KEY_REAL_NAME = "gl_current_user_real_name";
    private static final String KEY_HUANXIN_PWD = "gl_current_user_huanxin_pwd";
    private static final String KEY_COMPANY_NAME = "gl_current_user_company_name";
    private static final String KEY_COMPANY_PHONE = "gl_current_user_company_phone";
    private static final String KEY_COMPANY_ADDRESS = "gl_current_user_company_address";
    private static final String KEY_CITY = "gl_current_user_city";
    // 环信账号、昵称、头像
    private static final String KEY_USER_NAME = "current_user_name";
    /**
     * Only read back by getCurrentUserNick; cleared at logout because it is in USER_KEYS.
     */
    private static final String KEY_USER_NICK = "current_user_nick";
    private static final String KEY_USER_AVATAR = "current_user_avatar";

    // 退出登录时清除的键（城市不属于用户信息，保留）
    private static final String[] USER_KEYS = {KEY_IS_LOGIN, KEY_USER_ID, KEY_LOGIN_KEY,
            KEY_PHONE_NUMBER, KEY_ROLE_ID, KEY_INDUSTRY_ID, KEY_REGION_ID, KEY_REAL_NAME,
            KEY_HUANXIN_PWD, KEY_COMPANY_NAME, KEY_COMPANY_PHONE, KEY_COMPANY_ADDRESS,
            KEY_USER_NAME, KEY_USER_NICK, KEY_USER_AVATAR};

    /**
     * Replaced on each init call; both accessors are synchronized on the class, so a thread never
     * sees a half-built instance.
     */
    private static PreferenceManager mPreferenceManager;
    private SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // The application context is used so the singleton never holds a reference to an Activity.
        mPreferenceManager = new PreferenceManager(context.getApplicationContext());
    }

    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new IllegalStateException("PreferenceManager.init(Context) has not been called");
        }
        return mPreferenceManager;
    }

    // ---------------- 登录状态 ----------------

    public void setGlCurrentUserIslogin(boolean isLogin) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        mSharedPreferences.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public boolean getGlCurrentUserIslogin() {
        return mSharedPreferences.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setGlCurrentUserId(int userId) {
        mSharedPreferences.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public int getGlCurrentUserId() {
        // 0 is also what is read back after logout has removed the key.
        return mSharedPreferences.getInt(KEY_USER_ID, 0);
    }

    public void setGlCurrentUserLoginkey(String loginKey) {
        mSharedPreferences.edit().putString(KEY_LOGIN_KEY, loginKey).apply();
    }

    public String getGlCurrentUserLoginkey() {
        return mSharedPreferences.getString(KEY_LOGIN_KEY, "");
    }

    public void setGlCurrentUserPhoneNumber(String phone) {
        mSharedPreferences.edit().putString(KEY_PHONE_NUMBER, phone).apply();
    }

    public String getGlCurrentUserPhoneNumber() {
        return mSharedPreferences.getString(KEY_PHONE_NUMBER, "");
    }

    /**
     * 7 企业商家，8 个人商家，9 普通用户；0 未登录
     */
    public void setGlCurrentUserRoleId(int roleId) {
        mSharedPreferences.edit().putInt(KEY_ROLE_ID, roleId).apply();
    }

    public int getGlCurrentUserRoleId() {
        return mSharedPreferences.getInt(KEY_ROLE_ID, 0);
    }

    /**
     * 认证的行业，-1 表示未认证
     */
    public void setGlCurrentUserIndustryId(int industryId) {
        mSharedPreferences.edit().putInt(KEY_INDUSTRY_ID, industryId).apply();
    }

    public int getGlCurrentUserIndustryId() {
        // Once removeCurrentUserInfo deletes this key, the getter returns -1 again instead of the
        // old id.
        return mSharedPreferences.getInt(KEY_INDUSTRY_ID, -1);
    }

    /**
     * 认证的地区，0 表示未认证
     */
    public void setGlCurrentUserRegionId(int regionId) {
        mSharedPreferences.edit().putInt(KEY_REGION_ID, regionId).apply();
    }

    public int getGlCurrentUserRegionId() {
        // An absent key reads as 0, the uncertified value the setter's note gives.
        return mSharedPreferences.getInt(KEY_REGION_ID, 0);
    }

    public void setGlCurrentUserRealName(String realName) {
        mSharedPreferences.edit().putString(KEY_REAL_NAME, realName).apply();
    }

    // 环信密码
    public void setGlCurrentUserHuanXinPwd(String pwd) {
        mSharedPreferences.edit().putString(KEY_HUANXIN_PWD, pwd).apply();
    }

    // ---------------- 企业信息 ----------------

    public void setGlCurrentUserCompany(String name, String phone, String address) {
        // All three values go in one edit and one apply, so they are saved together.
        mSharedPreferences.edit().putString(KEY_COMPANY_NAME, name).putString(KEY_COMPANY_PHONE, phone)
                .putString(KEY_COMPANY_ADDRESS, address).apply();
    }

    public String getGlCurrentUserCompanyName() {
        return mSharedPreferences.getString(KEY_COMPANY_NAME, "");
    }

    public String getGlCurrentUserCompanyPhone() {
        return mSharedPreferences.getString(KEY_COMPANY_PHONE, "");
    }

    public String getGlCurrentUserCompanyAddress() {
        return mSharedPreferences.getString(KEY_COMPANY_ADDRESS, "");
    }

    // ---------------- 当前城市 ----------------

    public void setGlCurrentUserCity(String city) {
        mSharedPreferences.edit().putString(KEY_CITY, city).apply();
    }

    public String getGlCurrentUserCity() {
        // The city is not in USER_KEYS, so it survives logout; DEFAULT_CITY is returned only when
        // no city was ever saved.
        return mSharedPreferences.getString(KEY_CITY, DEFAULT_CITY);
    }

    // ---------------- 环信账号、昵称、头像 ----------------

    public void setCurrentUserName(String username) {
        mSharedPreferences.edit().putString(KEY_USER_NAME, username).apply();
    }

    public String getCurrentUsername() {
        return mSharedPreferences.getString(KEY_USER_NAME, "");
    }

    public void setCurrentUserNick(String nick) {
        mSharedPreferences.edit().putString(KEY_USER_NICK, nick).apply();
    }

    public String getCurrentUserNick() {
        return mSharedPreferences.getString(KEY_USER_NICK, "");
    }

    public void setCurrentUserAvatar(String avatar) {
        mSharedPreferences.edit().putString(KEY_USER_AVATAR, avatar).apply();
    }

    public String getCurrentUserAvatar() {
        return mSharedPreferences.getString(KEY_USER_AVATAR, "");
    }

    /**
     * 退出登录：清除当前用户的信息，当前城市保留
     */
    public void removeCurrentUserInfo() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Only keys listed in USER_KEYS are removed; a new user key must be added to that array or
        // it will outlive logout.
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        // One apply for all removals makes the logout a single write.
        editor.apply();
    }
}
