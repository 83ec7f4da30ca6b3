// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.view.AVVideoView (one video slot of AVRootView; draws nothing).
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class AVVideoView extends View {

    private String identifier;
    private boolean dragable;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public AVVideoView(Context context) {
        super(context);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    /** Touches go to the gesture listener; a dragable slot also follows the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        if (dragable) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
            }
            return true;
        }
        return handled || super.onTouchEvent(event);
    }

    /** The member shown in this slot, or null when empty. */
    String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
        setVisibility(identifier == null ? INVISIBLE : VISIBLE);
    }
}
