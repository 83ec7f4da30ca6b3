/*
 * Loads a native GL program and returns true only when its handle is nonzero and b() returns true;
 * c() runs either way.
 */
package com.tencent.liteav.beauty.b.a;

import com.tencent.liteav.basic.opengl.aat;
import com.tencent.liteav.beauty.VPNativeLoad;

public class act extends aat {

    @Override
    public boolean a() {
        VPNativeLoad.a();
        a = VPNativeLoad.nativeLoadGLProgram(6);
        g = (a != 0 && b());
        c();
        return g;
    }

}
