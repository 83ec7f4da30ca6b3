// Stand-in for bga-swipeitemlayout (cn.bingoogolapple:bga-swipeitemlayout) : BGASwipeItemLayout, a row swiped left to show the view beneath
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The first child is the action view underneath (laid out at the right edge), the last child the
 * row on top. Dragging the top row left by more than half the action view's width opens it.
 */
public class BGASwipeItemLayout extends FrameLayout {
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private final int touchSlop;
    private BGASwipeItemLayoutDelegate delegate;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs are passed to the superclass only. None of the library's bga_sil_* attributes
     * (swipe direction, bottom mode, spring distance, whether swiping is allowed) are read, so the
     * row can only swipe left.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void closeWithAnim() {
        slideTo(0);
    }

    private View topView() {
        return getChildAt(getChildCount() - 1);
    }

    private int openDistance() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = getChildCount() == 0 ? 0 : topView().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (!opened && dx < 0 && delegate != null) {
                        delegate.onBGASwipeItemLayoutStartOpen(this);
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = downTranslation + ev.getX() - downX;
                topView().setTranslationX(Math.max(-openDistance(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The row settles by position alone: it opens if dragged past half the action
                // view's width. The library's release also takes the fling speed into account.
                slideTo(topView().getTranslationX() < -openDistance() / 2f ? -openDistance() : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * The row always slides over a fixed 200 ms animation, and the opened or closed callback fires
     * only when it ends. The library settles the row through a ViewDragHelper instead.
     */
    private void slideTo(final int translation) {
        if (getChildCount() < 2) return;
        topView().animate().translationX(translation).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                boolean nowOpen = translation != 0;
                if (nowOpen == opened) return;
                opened = nowOpen;
                if (delegate == null) return;
                if (opened) delegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                else delegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
            }
        });
    }
}
