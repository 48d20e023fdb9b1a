/*
 * Holds the user data returned by login, registration and password recovery. The user id, role and
 * industry are numeric, while the account, credentials, profile values and verification code are
 * Strings. The three numeric fields are ints, so missing values read 0 rather than null.
 */
package com.solvalia.app.bean;

import java.io.Serializable;

/**
 * 登录、注册、找回密码等返回的用户信息
 */
public class UserBean implements Serializable {

    private int userId;// 用户编号
    private String account;// 环信账号
    /**
     * hxPassword and loginKey are held in plain fields, so they go wherever this Serializable
     * instance is written or passed.
     */
    private String hxPassword;// 环信密码
    private String loginKey;// 登录密钥
    private String nickname;// 昵称
    private String phone;// 手机号
    private String photo;// 头像
    private int roleId;// 角色
    /**
     * intyId is an int here but a String in the listing beans, so passing it across needs
     * conversion.
     */
    private int intyId;// 行业编号
    private String authCode;// 验证码

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHxPassword() {
        return hxPassword;
    }

    public void setHxPassword(String hxPassword) {
        this.hxPassword = hxPassword;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getIntyId() {
        return intyId;
    }

    public void setIntyId(int intyId) {
        this.intyId = intyId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
