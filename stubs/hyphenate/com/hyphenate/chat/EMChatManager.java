// Stand-in for the Easemob chat SDK's chat manager (com.hyphenate.chat.EMChatManager): no chat server on this host; sent messages are kept in memory (no one answers), one conversation per chat partner, made when first asked for.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public void loadAllConversations() {
    }

    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
    }

    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
