/*
 * Maps a payment type index to a channel name; any index above 2 gives an empty string.
 */
package com.zd.yuyi.app.payment;

public class PayChannels {
    private static final String[] channelNames = new String[]{
            "alipay", "wx", "upacp"
    };

    public static String getChannelName(int type) {
        if (type > 2) {
            return "";
        }
        return channelNames[type];
    }
}
