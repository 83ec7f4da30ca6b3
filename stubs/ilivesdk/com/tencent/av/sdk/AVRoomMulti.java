// Stand-in for Tencent AVSDK: com.tencent.av.sdk.AVRoomMulti (the room the user is in).
package com.tencent.av.sdk;

public class AVRoomMulti {
    private final int roomId;
    private String role;

    /** Stand-in glue: made by the room manager on entering a room with the given control role. */
    public AVRoomMulti(int roomId, String role) {
        this.roomId = roomId;
        this.role = role;
    }

    /** Stand-in glue. */
    public int getRoomId() {
        return roomId;
    }

    /** Stand-in glue: set by the room manager's changeRole. */
    public void setRole(String role) {
        this.role = role;
    }

    /** A readable summary of the room, one "name: value" line per item. */
    public String getQualityTips() {
        return "RoomId: " + roomId + "\n" + "Role: " + role + "\n";
    }
}
