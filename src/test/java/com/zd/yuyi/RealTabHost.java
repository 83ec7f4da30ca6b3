package com.zd.yuyi;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric (@Config(shadows = {RealTabHost.class,
 * RealTabHost.RealTabSpec.class})): the built-in ShadowTabHost keeps tabs in a list and never puts
 * their indicators into the TabWidget, which the FragmentTabHost screens of the older program read.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The framework's own TabSpec (the built-in shadow keeps the indicator from TabHost). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
