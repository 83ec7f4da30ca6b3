package com.zd.yuyi.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows may slide open (BGASwipeItemLayout): rows a subclass records as open
 * are closed when the user starts dragging the list.
 */
public abstract class BaseRecyclerAdapter<T> extends BGARecyclerViewAdapter<T> {

    /** Rows that are slid open now. */
    protected List<BGASwipeItemLayout> openedSwipeItems = new ArrayList<>();

    public BaseRecyclerAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    /** The list is being dragged: every open row closes. */
    public void onDragging() {
        for (BGASwipeItemLayout item : openedSwipeItems) {
            item.closeWithAnim();
        }
        openedSwipeItems.clear();
    }
}
