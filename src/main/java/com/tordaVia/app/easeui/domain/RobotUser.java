/*
 * A user entry whose username is lower-cased before it reaches EaseUser.
 */
package com.tordaVia.app.easeui.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人用户 实体类
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username){
        super(username.toLowerCase());
    }

}
