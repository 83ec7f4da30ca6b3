// Stand-in for Tencent LiteAV: com.tencent.liteav.beauty.VPNativeLoad (native loader of the beauty filter; loads nothing).
package com.tencent.liteav.beauty;

public class VPNativeLoad {

    /** Would load the native library; the stand-in loads no native code. */
    public static void a() {
    }

    /** No GL program can be built without the native library: answers 0 (no program). */
    public static int nativeLoadGLProgram(int programType) {
        return 0;
    }
}
