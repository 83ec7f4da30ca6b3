// Stand-in for the Easemob chat SDK's group manager (com.hyphenate.chat.EMGroupManager): the host keeps no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
