// Stand-in for the Easemob chat SDK's chat manager (com.hyphenate.chat.EMChatManager): the host keeps no conversations.
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
