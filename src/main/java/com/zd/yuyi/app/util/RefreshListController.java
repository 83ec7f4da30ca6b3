/*
 * Drives a paged pull-to-refresh list. States 2 and 3 are entered only through setLoadState. A
 * page number is taken from nextPage, and the result comes back through loadData. loadData uses
 * errorType and loadState to decide whether data binds the first adapter, is appended or replaces
 * the list, or whether the pending load just ends. Listeners, empty view and header are stored by
 * the setters and reach the adapter only when bindAdapter runs. Every path that handles a result
 * leaves loadState at 1.
 */
package com.zd.yuyi.app.util;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.mvp.view.widget.decoration.HeaderSpaceDecoration;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RefreshListController<T, K extends BaseViewHolder, A extends BaseQuickAdapter<T, K>> {
    /**
     * Starts at 1; refreshData resets it to 2, and both load-more finishers step it back by one.
     */
    private int page = 1;
    // 0: adapter not bound yet, 1: idle, 2: loading more, 3: refreshing
    private int loadState = 0;
    private List<T> dataList;
    /**
     * Passed as the first argument to every finishLoadMore and finishRefresh call; the controller
     * never compares result sizes with it.
     */
    private int pageSize = 100;
    private AdapterFactory<T, K, A> adapterFactory;
    private A adapter;
    private RefreshRecycleView refreshView;
    private OnDataPreparedListener<T> preLoadListener;
    private BaseQuickAdapter.OnItemClickListener itemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener refreshLoadMoreListener;
    private View emptyView, headerView;
    private View.OnClickListener headerClickListener;
    private OnDataLoadedListener<T> dataLoadedListener;
    private boolean keepData;
    private DataMerger<T> dataMerger;

    public RefreshListController(RefreshRecycleView refreshRecycleView, RecyclerView.LayoutManager layoutManager) {
        refreshView = refreshRecycleView;
        refreshRecycleView.setLayoutManager(layoutManager);
    }

    private void setDataAndBind(List<T> data) {
        this.dataList = data;
        bindAdapter();
    }

    private void appendData(List<T> data) {
        int index = 0;
        if (dataMerger == null) {
            index = dataList.size();
            // Without a merger, new items go to the end: with 20 held and 10 arriving, index is 20
            // and rows 20 to 29 are reported inserted.
            dataList.addAll(index, data);
        } else {
            // The merger must insert news into olds itself and return the first inserted position,
            // since the notification assumes data.size() contiguous rows from there.
            index = dataMerger.mergeData(dataList, data);
        }
        adapter.notifyItemRangeInserted(index, data.size());
        refreshView.finishLoadMore(pageSize, true);
        loadState = 1;
    }

    private void refreshData(List<T> data) {
        // The refresh indicator is finished before the list changes, even for an empty result.
        refreshView.finishRefresh(pageSize, true);

        if (data != null && data.size() > 0) {
            if (preLoadListener != null) {
                preLoadListener.onDataPrepared(data);
            }
            // dataList is cleared and refilled in place rather than reassigned; adapter must
            // already exist, so bindAdapter has to have run first.
            dataList.clear();
            dataList.addAll(data);
            adapter.notifyDataSetChanged();

            if (dataLoadedListener != null && data.size() > 0) {
                dataLoadedListener.onDataLoaded(data);
            }
        } else {
            // An empty or null refresh result empties the list instead of keeping the old rows.
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        loadState = 1;
        // Page 1 was just reloaded, so the next nextPage call returns 2.
        page = 2;
    }

    private void dispatchData(List<T> data) {
        // State 1 has no case, so data arriving while idle is dropped.
        switch (loadState) {
            case 0:
                setDataAndBind(data);
                break;
            case 2:
                appendData(data);
                break;
            case 3:
                refreshData(data);
                break;
        }
    }

    private void finishWithSuccess() {
        switch (loadState) {
            case 0:
                // Ending without data before any adapter exists still binds an adapter over a new
                // empty list.
                resetList();
                break;
            case 2:
                finishLoadMoreSuccess();
                break;
            case 3:
                finishRefresh(true);
                break;
        }
    }

    private void finishWithFailure() {
        switch (loadState) {
            case 0:
                resetList();
                break;
            case 2:
                finishLoadMoreFailure();
                break;
            case 3:
                finishRefresh(false);
                break;
        }
    }

    private void finishLoadMoreFailure() {
        refreshView.finishLoadMore(pageSize, false);
        loadState = 1;
        // Steps page back so the next nextPage call returns the page that failed: after nextPage
        // returned 3, page goes from 4 back to 3.
        page -= 1;
    }

    private void finishLoadMoreSuccess() {
        refreshView.finishLoadMore(pageSize, true);
        loadState = 1;
        // Also steps page back, so after a load-more that ended without data the same page is
        // requested again.
        page -= 1;
    }

    public void setItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPreLoadListener(OnDataPreparedListener<T> preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public void finishRefresh(boolean success) {
        refreshView.finishRefresh(pageSize, success);
        // A successful refresh with no data clears the old rows unless keepData is set; a failed
        // refresh keeps them.
        if (success && dataList != null && dataList.size() > 0 && !keepData) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        loadState = 1;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        // Only replaces the field; it neither rebinds nor notifies the adapter.
        this.dataList = dataList;
    }

    public A getAdapter() {
        return adapter;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshLoadMoreListener(OnRefreshLoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setDataLoadedListener(OnDataLoadedListener<T> dataLoadedListener) {
        this.dataLoadedListener = dataLoadedListener;
    }

    public void setKeepData(boolean keepData) {
        this.keepData = keepData;
    }

    public interface OnDataPreparedListener<T> {
        void onDataPrepared(List<T> data);
    }

    public interface OnDataLoadedListener<T> {
        void onDataLoaded(List<T> data);
    }

    public void setAdapterFactory(AdapterFactory<T, K, A> adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    // errorType 0 delivers data; 1 and 2 end the current load without data
    public void loadData(List<T> data, int errorType) {
        // Any errorType other than 0, 1 or 2 is ignored.
        if (errorType == 0) {
            dispatchData(data);
        } else if (errorType == 1) {
            finishWithFailure();
        } else if (errorType == 2) {
            // A successful end without data, which on refresh clears the list unless keepData is
            // set.
            finishWithSuccess();
        }
    }

    public void bindAdapter() {
        // dataList and adapterFactory must be set before this runs.
        if (preLoadListener != null && dataList.size() > 0) {
            preLoadListener.onDataPrepared(dataList);
        }

        // Each call builds and installs a fresh adapter, replacing any earlier one.
        adapter = adapterFactory.createAdapter(dataList);
        refreshView.setAdapter(adapter);

        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }

        if (itemChildClickListener != null) {
            adapter.setOnItemChildClickListener(itemChildClickListener);
        }

        if (refreshListener != null) {
            refreshView.setRefreshListener(refreshListener);
        }

        if (refreshLoadMoreListener != null) {
            refreshView.setRefreshLoadmoreListener(refreshLoadMoreListener);
        }

        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }

        if (headerView != null) {
            adapter.setHeaderView(headerView);
            adapter.setHeaderAndEmpty(true);
            if (headerClickListener != null) {
                headerView.setOnClickListener(headerClickListener);
            }
        }

        if (dataLoadedListener != null && dataList.size() > 0) {
            dataLoadedListener.onDataLoaded(dataList);
        }

        // Binding is what moves the controller out of state 0.
        loadState = 1;
    }

    public T getItem(int position) {
        // Returns null when no list is set or position is past the end.
        return (dataList != null && dataList.size() > position) ? dataList.get(position) : null;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int nextPage() {
        // Post-increment: the first call returns 1 and leaves page at 2.
        return page++;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setFooterType(int footerType) {
        refreshView.setItemAnimator(new DefaultItemAnimator());
        // footerType becomes the decoration spacing; each call adds another decoration and a new
        // item animator.
        refreshView.addDecoration(new HeaderSpaceDecoration.Builder().setSpacing(footerType).build());
    }

    public void resetList() {
        dataList = new ArrayList<>();
        bindAdapter();
    }

    public void setDataMerger(DataMerger<T> dataMerger) {
        this.dataMerger = dataMerger;
    }

    public interface AdapterFactory<T, K extends BaseViewHolder, A extends BaseQuickAdapter<T, K>> {
        A createAdapter(List<T> data);
    }

    public interface DataMerger<T> {
        int mergeData(List<T> olds, List<T> news);
    }
}
