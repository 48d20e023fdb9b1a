// Plain stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): a chat user with a nick and an avatar.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String mUsername;
    private String mNick;
    private String mAvatar;

    public EaseUser(String username) {
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }

    /** The nick, or the user name while no nick is set. */
    public String getNick() {
        return mNick == null ? mUsername : mNick;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }
}
