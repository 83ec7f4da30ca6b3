package com.zd.yuyi;

/**
 * The attribute sets of the older program's own views (res/values/attrs_old_shell.xml); the views
 * read each attribute by its index in the set.
 */
public class StyleableResources {
    public static class Styleables {
        public static final int[] BGABadgeView = R.styleable.BGABadgeView;
        public static final int[] QuickeningProgressBar = R.styleable.QuickeningProgressBar;
        public static final int[] SpacingTextView = R.styleable.SpacingTextView;
    }
}
