// Stand-in for org.webrtc.Camera2Enumerator (google-webrtc, old M60-M65 API): the stand-in device has no Camera2 support.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    private final Context context;

    public Camera2Enumerator(Context context) {
        super(true);
        this.context = context;
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}
