/*
 * Holds a sign response made of a code, a msg and a nested data block with a user id, a room id
 * and three credential strings. All of these are public fields with no accessors.
 */
package com.zd.yuyi.repository.entity.sign;

import java.io.Serializable;

public class UserSignEntity implements Serializable {

    /**
     * code : 0
     * msg : success
     * data : {"userid":998,"roomid":881,"sdkAppid":"<SDK_APP_ID>","privateMapKey":"<PRIVATE_MAP_KEY>","usersig":"<USER_SIG>"}
     */

    public int code;
    public String msg;
    public DataModel data;

    /**
     * Must stay Serializable: Java serialization of the outer object with a non-null data would
     * otherwise throw NotSerializableException.
     */
    public static class DataModel implements Serializable {
        /**
         * userid : 998
         * roomid : 881
         * sdkAppid : <SDK_APP_ID>
         * privateMapKey : <PRIVATE_MAP_KEY>
         * usersig : <USER_SIG>
         */

        public int userid;
        public int roomid;
        public String sdkAppid;
        public String privateMapKey;
        public String usersig;
    }
}
