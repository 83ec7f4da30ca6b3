// Stand-in for org.webrtc.EglRenderer (google-webrtc, old M60-M65 API): only the frame listener type is used.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {

    /** Receives rendered frames as bitmaps. The stand-in renders nothing, so it is never called. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
