// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): each user's conversations, kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    /** Conversations by their peer, per signed-in user. */
    private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<>();

    EMChatManager() {
    }

    /** Conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The current user's conversations that hold messages, by peer. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> e : own().entrySet()) {
            if (e.getValue().getLastMessage() != null) {
                all.put(e.getKey(), e.getValue());
            }
        }
        return all;
    }

    /** The current user's conversation with userName, made when missing. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = own().get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            own().put(userName, conversation);
        }
        return conversation;
    }

    /** Adds the message to the conversation with its receiver. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).addMessage(message);
    }

    private Map<String, EMConversation> own() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> map = mConversations.get(key);
        if (map == null) {
            map = new LinkedHashMap<>();
            mConversations.put(key, map);
        }
        return map;
    }
}
