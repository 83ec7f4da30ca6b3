// Stand-in for Tencent AVSDK: com.tencent.av.sdk.AVVideoCtrl (camera control; the stand-in captures no frames).
package com.tencent.av.sdk;

public class AVVideoCtrl {

    private AfterPreviewListener afterPreviewListener;

    /** Installs (or with null removes) the hook for captured frames; no frame is ever captured here. */
    public boolean setAfterPreviewListener(AfterPreviewListener listener) {
        this.afterPreviewListener = listener;
        return true;
    }

    public interface AfterPreviewListener {
        void onFrameReceive(VideoFrame videoFrame);
    }

    /** One captured frame. */
    public static class VideoFrame {
        public byte[] data;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
    }
}
