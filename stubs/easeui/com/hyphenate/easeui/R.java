// Stand-in for the EaseUI module's generated R class (com.hyphenate.easeui.R): the module's resources are merged into the app's, so its ids are the app's.
package com.hyphenate.easeui;

public final class R {
    public static final class layout {
        public static final int ease_row_yuyi_end = com.zd.yuyi.R.layout.ease_row_yuyi_end;
    }

    public static final class id {
        public static final int tv = com.zd.yuyi.R.id.tv;
        public static final int timestamp = com.zd.yuyi.R.id.timestamp;
    }
}
