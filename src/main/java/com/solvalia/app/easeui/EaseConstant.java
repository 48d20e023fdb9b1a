/*
 * String keys kept as public constants; because the class extends the library's EaseConstant, the
 * library's inherited static constants can also be reached through this subclass name.
 */
package com.solvalia.app.easeui;

/**
 * 常量类
 */
public class EaseConstant extends com.hyphenate.easeui.EaseConstant {
    /**
     * Constant names and their string values differ in places (ACCOUNT_CONFLICT holds "conflict"),
     * so code must match on the value, not the name.
     */
    public static final java.lang.String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final java.lang.String ACCOUNT_REMOVED = "account_removed";
    public static final java.lang.String ACCOUNT_CONFLICT = "conflict";
    public static final String CHAT_TOP = "chat_top";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    //设置聊天界面
    public static final String ChatUserId="chat_user_id";
    public static final String ChatUserPic="chat_user_pic";
    public static final String ChatUserNick="chat_user_nick";
}
