// Stand-in for org.webrtc.EglBase (google-webrtc, old M60-M65 API): a shared rendering context handle; no EGL is created.
package org.webrtc;

public class EglBase {

    /** The handle handed to renderers and to the hardware codecs. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
