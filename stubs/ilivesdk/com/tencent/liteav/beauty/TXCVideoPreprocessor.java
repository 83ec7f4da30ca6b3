// Stand-in for Tencent LiteAV: com.tencent.liteav.beauty.TXCVideoPreprocessor (beauty filter settings; no native code, frames pass unchanged).
package com.tencent.liteav.beauty;

import android.content.Context;

public class TXCVideoPreprocessor {
    private int beautyStyle;
    private int beautyLevel;
    private int whitenessLevel;
    private int ruddyLevel;

    public TXCVideoPreprocessor(Context context, boolean async) {
    }

    public void setBeautyStyle(int style) {
        beautyStyle = style;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(int level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(int level) {
        ruddyLevel = level;
    }

    /** Leaves the frame as it is (the filter is native code) and answers 0. */
    public int processFrame(byte[] data, int width, int height, int rotation, int inFormat, int outFormat) {
        return 0;
    }
}
