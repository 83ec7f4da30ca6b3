// Stand-in for Tencent LiteAV: com.tencent.liteav.basic.opengl.aat (the SDK's own obfuscated name of its GL filter base).
package com.tencent.liteav.basic.opengl;

public class aat {
    /** GL program id, 0 when none. */
    protected int a;
    /** Whether the filter is ready. */
    protected boolean g;

    /** Sets the filter up; the base has no program to load. */
    public boolean a() {
        g = a != 0 && b();
        c();
        return g;
    }

    /** Set-up after the program is loaded: ready when there is a program. */
    protected boolean b() {
        return a != 0;
    }

    /** Hook run after set-up. */
    protected void c() {
    }
}
