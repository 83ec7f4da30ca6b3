// Stand-in for Tencent AVSDK: com.tencent.av.sdk.AVView (which video source of a member a view shows).
package com.tencent.av.sdk;

public class AVView {
    public int videoSrcType;
}
