// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout) : the pull-to-refresh layout around its content
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Holds its content (the children from the layout). Pulling down from the top starts a refresh,
 * pulling up at the bottom a load-more (each only when enabled); the listener is told, and a header
 * view is shown until finishRefreshing/finishLoadmore ends the state.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static String defaultHeader;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;
    private View header;
    private float downY;
    private final int pullDistance;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A pull counts once the finger has travelled four touch slops. The content never moves
        // with the finger here, while the library drags it along during the pull.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    /** Class name of the header view (a View with a (Context) constructor) used by every layout. */
    public static void setDefaultHeader(String className) {
        defaultHeader = className;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        showHeader(true);
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        showHeader(false);
        if (listener != null) listener.onFinishRefresh();
    }

    /**
     * No footer is shown while loading more, unlike the library, which shows a bottom view.
     */
    public void startLoadMore() {
        if (refreshing || loadingMore) return;
        loadingMore = true;
        if (listener != null) listener.onLoadMore(this);
    }

    public void finishLoadmore() {
        if (!loadingMore) return;
        loadingMore = false;
        if (listener != null) listener.onFinishLoadMore();
    }

    private void showHeader(boolean show) {
        if (show && header == null) {
            header = createHeader();
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else if (!show && header != null) {
            removeView(header);
            header = null;
        }
    }

    private View createHeader() {
        if (defaultHeader != null) {
            try {
                return (View) Class.forName(defaultHeader).getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException | ClassCastException e) {
                // falls back to a plain header below
            }
        }
        return new LinearLayout(getContext());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > pullDistance && enableRefresh && (content == null || !content.canScrollVertically(-1))) return true;
            if (-dy > pullDistance && enableLoadmore && (content == null || !content.canScrollVertically(1))) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            // A refresh or load-more starts only when the finger is lifted, so nothing on screen
            // reacts while it is still pulling.
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy > pullDistance && enableRefresh) startRefresh();
                else if (-dy > pullDistance && enableLoadmore) startLoadMore();
                return true;
            default:
                return true;
        }
    }
}
