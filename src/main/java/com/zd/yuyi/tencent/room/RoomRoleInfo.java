package com.zd.yuyi.tencent.room;

/**
 * The role line picked out of the room's quality tips, which hold one "name: value" line per
 * item. The role is empty when the tips are null or have no role line.
 */
public class RoomRoleInfo {

    private static final String ROLE_KEY = "Role";

    private String role = "";

    public RoomRoleInfo(String qualityTips) {
        if (qualityTips == null) {
            return;
        }
        for (String line : qualityTips.split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && ROLE_KEY.equalsIgnoreCase(line.substring(0, colon).trim())) {
                role = line.substring(colon + 1).trim();
                break;
            }
        }
    }

    public String getRole() {
        return role;
    }
}
