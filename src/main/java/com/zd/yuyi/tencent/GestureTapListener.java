/*
 * Handles gestures on one sub video view of the root view: a confirmed single tap swaps the view
 * at the stored index with the view at index 0, then returns the default result.
 */
package com.zd.yuyi.tencent;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

    final SubViewCreatedHandler handler;
    final int index;

    GestureTapListener(SubViewCreatedHandler handler, int index) {
        this.handler = handler;
        this.index = index;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        handler.rootView.swapVideoView(0, index);
        return super.onSingleTapConfirmed(e);
    }
}
