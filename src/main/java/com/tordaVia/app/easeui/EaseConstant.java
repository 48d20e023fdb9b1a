/*
 * Collects string keys used across screens, and extends the library's EaseConstant so that its
 * constants are also reachable through this class.
 */
package com.tordaVia.app.easeui;

/**
 * 常量类
 */
public class EaseConstant extends com.hyphenate.easeui.EaseConstant {

    /**
     * The values are fixed strings, so changing one changes what any code comparing against it
     * will match.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String CHAT_TOP = "chat_top";

    /**
     * These three use mixed-case names, unlike the upper-case constants above, and code must refer
     * to them with this exact casing.
     */
    public static final String ChatUserId = "chat_user_id";
    public static final String ChatUserPic = "chat_user_pic";
    public static final String ChatUserNick = "chat_user_nick";

}
