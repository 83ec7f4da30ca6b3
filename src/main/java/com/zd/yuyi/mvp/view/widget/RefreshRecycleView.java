package com.zd.yuyi.mvp.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A RecyclerView inside a pull-to-refresh layout. Pulling down calls the refresh listener;
 * scrolling to the last item calls onLoadMore when the listener can load more. Both stay busy
 * until finishRefresh / finishLoadMore.
 */
public class RefreshRecycleView extends SwipeRefreshLayout implements RefreshLayout {
    private final RecyclerView recyclerView;
    // SwipeRefreshLayout's own OnRefreshListener shadows the import, hence the full name.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public RefreshRecycleView(Context context) {
        this(context, null);
    }

    public RefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
        // Nothing to refresh until a listener is set.
        setEnabled(false);
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(RefreshRecycleView.this);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && loadMoreListener != null && !loadingMore && !isRefreshing() && isAtLastItem()) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore(RefreshRecycleView.this);
                }
            }
        });
    }

    private boolean isAtLastItem() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * A listener that is also an OnRefreshLoadMoreListener turns on loading more as well.
     */
    public void setRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        if (listener instanceof OnRefreshLoadMoreListener) {
            loadMoreListener = (OnRefreshLoadMoreListener) listener;
        }
        setEnabled(listener != null);
    }

    public void setRefreshLoadmoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        setEnabled(listener != null);
    }

    /**
     * Ends the refresh after delayed milliseconds.
     */
    public void finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
    }

    /**
     * Ends the load-more after delayed milliseconds, so the next scroll to the end loads again.
     */
    public void finishLoadMore(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
            }
        }, delayed);
    }
}
