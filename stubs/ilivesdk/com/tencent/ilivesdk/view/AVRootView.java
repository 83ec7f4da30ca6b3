// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.view.AVRootView (the video area: slot 0 is the main view, 1-9 the small ones; draws nothing).
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AVRootView extends FrameLayout {

    private static final int SLOT_COUNT = 10;

    private final AVVideoView[] slots = new AVVideoView[SLOT_COUNT];
    private onSubViewCreatedListener subCreatedListener;
    private boolean subViewsCreated;

    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the small views line up; accepted, the stand-in always stacks them down the right edge. */
    public void setGravity(int gravity) {
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setSubCreatedListener(onSubViewCreatedListener listener) {
        this.subCreatedListener = listener;
    }

    /** The slot view, or null before the slots are created (the view is not shown yet) or out of range. */
    public AVVideoView getViewByIndex(int index) {
        if (!subViewsCreated || index < 0 || index >= SLOT_COUNT) {
            return null;
        }
        return slots[index];
    }

    /**
     * Puts a member into the first empty slot (or keeps the slot already showing it), or with
     * render false empties that member's slot. Answers whether a slot was found.
     */
    public boolean renderVideoView(boolean render, String identifier, int videoSrcType, boolean autoLayout) {
        if (!subViewsCreated) {
            return false;
        }
        int index = indexOf(identifier);
        if (!render) {
            if (index < 0) {
                return false;
            }
            slots[index].setIdentifier(null);
            return true;
        }
        if (index < 0) {
            index = indexOf(null);
        }
        if (index < 0) {
            return false;
        }
        slots[index].setIdentifier(identifier);
        return true;
    }

    /** Exchanges what two slots show. */
    public boolean swapVideoView(int first, int second) {
        AVVideoView a = getViewByIndex(first);
        AVVideoView b = getViewByIndex(second);
        if (a == null || b == null) {
            return false;
        }
        String id = a.getIdentifier();
        a.setIdentifier(b.getIdentifier());
        b.setIdentifier(id);
        return true;
    }

    /** The slots are made once the view is shown, then the listener is told. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subViewsCreated) {
            return;
        }
        int width = getResources().getDisplayMetrics().widthPixels / 4;
        int height = getResources().getDisplayMetrics().heightPixels / 9;
        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i] = new AVVideoView(getContext());
            slots[i].setIdentifier(null);
            LayoutParams params = i == 0
                    ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(width, height, Gravity.TOP | Gravity.END);
            params.topMargin = i == 0 ? 0 : (i - 1) * height;
            addView(slots[i], params);
        }
        subViewsCreated = true;
        if (subCreatedListener != null) {
            subCreatedListener.onSubViewCreated();
        }
    }

    private int indexOf(String identifier) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            String id = slots[i].getIdentifier();
            if (identifier == null ? id == null : identifier.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public interface onSubViewCreatedListener {
        void onSubViewCreated();
    }
}
