/*
 * A Serializable holder of a chat partner's nickname and avatar address, whose plain getters
 * return null until the matching setter is called.
 */
package com.solvalia.app.easeui.chat.content.utils;

import java.io.Serializable;

/**
 * 聊天对象的资料：昵称与头像
 */
public class UserApiModel implements Serializable {

    private String nickName;// 昵称
    private String headImg;// 头像地址

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
