// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the messages exchanged with one peer.
package com.hyphenate.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String mUserName;
    private final List<EMMessage> mMessages = new ArrayList<>();
    /** Messages from the peer not yet marked read. */
    private int mUnread;

    EMConversation(String userName) {
        mUserName = userName;
    }

    synchronized void addMessage(EMMessage message) {
        mMessages.add(message);
        if (!TextUtils.equals(mUserName, message.getTo())) {
            mUnread++;
        }
    }

    /** The peer's user name. */
    public String getUserName() {
        return mUserName;
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized int getUnreadMsgCount() {
        return mUnread;
    }

    public synchronized void markAllMessagesAsRead() {
        mUnread = 0;
    }
}
