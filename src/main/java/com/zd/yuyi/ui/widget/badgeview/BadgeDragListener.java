package com.zd.yuyi.ui.widget.badgeview;

/** Told when a badge has been dragged away. */
public interface BadgeDragListener {
    void onDismiss(BadgeHost badgeHost);
}
