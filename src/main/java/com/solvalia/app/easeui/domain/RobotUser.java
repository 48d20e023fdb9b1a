/*
 * An EaseUser built from a lowercased copy of the given username.
 */
package com.solvalia.app.easeui.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
