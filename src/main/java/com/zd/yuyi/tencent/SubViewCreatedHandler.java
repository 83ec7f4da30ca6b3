/*
 * Listens for the root view's sub-view creation, then makes the sub-views at indexes 1 to 9
 * draggable, each with a tap listener that swaps it into slot 0.
 */
package com.zd.yuyi.tencent;

import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

class SubViewCreatedHandler implements AVRootView.onSubViewCreatedListener {

    final AVRootView rootView;

    SubViewCreatedHandler(RoomActivity activity, AVRootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onSubViewCreated() {
        // Index 0 is skipped, so the slot-0 view gets neither dragging nor tap-swapping here.
        for (int i = 1; i < 10; ++i) {
            AVVideoView subVideoView = rootView.getViewByIndex(i);
            subVideoView.setDragable(true);
            subVideoView.setGestureListener(new GestureTapListener(this, i));
        }
    }
}
