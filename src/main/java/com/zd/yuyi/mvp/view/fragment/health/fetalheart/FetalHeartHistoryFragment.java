/*
 * Shows the user's fetal heart history as a paged, pull-to-refresh list. initViews injects
 * dependencies, then setupList configures a RefreshListController and issues the first page
 * request. The controller gets an adapter factory, item-click navigation, refresh and load-more
 * listeners, and a month-aware data merger. Each request's result comes back through dispatch,
 * which passes the data or an error state to the controller's loadData. Tapping a row opens the
 * detail fragment with that day's fid.
 */
package com.zd.yuyi.mvp.view.fragment.health.fetalheart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.FetalHeartHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

/**
 * 胎心率历史记录
 */
public class FetalHeartHistoryFragment extends TitledFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetal_heart_history_records;
    }

    /**
     * Only its uid is read, by every page request; nothing in this class assigns it, so it must be
     * non-null before initViews runs.
     */
    User user;
    // 此Fragment的请求
    BloodPressureRequest presenter;

    /**
     * Holds the list data and the paging counter behind nextPage(); it is created in setupList, so
     * it is null before initViews.
     */
    private RefreshListController<FetalHeartHistoryRecordItemEntity, BaseViewHolder, FetalHeartHistoryAdapter> listAdapter;

    /**
     * 初始化请求
     */
    private void initPresenter() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build().inject(this);
    }

    @Override
    protected void initViews(View view) {
        // Injection runs before setupList because setupList ends by sending a request through
        // presenter.
        initPresenter();
        // The layout root itself is cast, so the top view of this layout must be a
        // RefreshRecycleView.
        setupList((RefreshRecycleView) view);
    }

    private void setupList(RefreshRecycleView refreshRecycleView) {
        listAdapter = new RefreshListController<>(refreshRecycleView, new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        listAdapter.setAdapterFactory(new RefreshListController.AdapterFactory<FetalHeartHistoryRecordItemEntity, BaseViewHolder, FetalHeartHistoryAdapter>() {
            @Override
            public FetalHeartHistoryAdapter createAdapter(List<FetalHeartHistoryRecordItemEntity> list) {
                return new FetalHeartHistoryAdapter(list);
            }
        });
        listAdapter.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's day fid to the detail fragment under the key "fid".
                bundle.putString("fid", listAdapter.getItem(position).getDayData().getFid());
                ((FragmentActivity) activity).openFragmentWithArgs(FetalHeartDetailFragment.class, "胎心率详情", currentTitle, bundle, false);
            }
        });
        listAdapter.setRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                listAdapter.setLoadState(3);
                // Refresh always asks for page 1 with load state 3, whatever pages were loaded
                // before; load-more below uses state 2 and the controller's next page.
                presenter.getFetalHeartHistoryRecords(1, user.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listAdapter.setLoadState(2);
                presenter.getFetalHeartHistoryRecords(listAdapter.nextPage(), user.getUid());
            }
        });
        listAdapter.setDataMerger(new RefreshListController.DataMerger<FetalHeartHistoryRecordItemEntity>() {
            @Override
            public int mergeData(List<FetalHeartHistoryRecordItemEntity> currentData, List<FetalHeartHistoryRecordItemEntity> incomingData) {
                // Returns the old last index. For example, 5 current items gives 4. When
                // currentData is empty it returns 0 and adds the whole page.
                int oldIndex = currentData.size() == 0 ? 0 : currentData.size() - 1;
                if (currentData.isEmpty()) {
                    currentData.addAll(incomingData);
                    return oldIndex;
                }
                // 去掉与已有末项重复的首项
                if (CommonUtils.isSameMonth(currentData.get(currentData.size() - 1).getDate(), incomingData.get(0).getDate())) {
                    // Two pages can each hold an entry for the same month at their boundary. If
                    // the held list ends with a March item and the next page starts with one, the
                    // incoming item is removed before appending. incomingData must be non-empty
                    // here, since its first item is read.
                    incomingData.remove(0);
                }
                currentData.addAll(incomingData);
                return oldIndex;
            }
        });
        listAdapter.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.view_health_data_empty, "暂无胎心记录，快去对您的胎心进行测量吧！"));
        // The first load uses nextPage() rather than a literal page, so paging starts from the
        // controller's own counter.
        presenter.getFetalHeartHistoryRecords(listAdapter.nextPage(), user.getUid());
    }

    /**
     * Receives results for this fragment's requests; handleResult gets the type and result plus
     * the callback below.
     */
    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Only this request id is handled; all others are ignored.
            case 65305:
                handleResult(type, result, new ResultCallback<List<FetalHeartHistoryRecordItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<FetalHeartHistoryRecordItemEntity>> result) {
                        // On success the page data is loaded with state 0.
                        listAdapter.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String msg) {
                        // Code 201 loads no data with state 2 and returns true; any other code
                        // loads no data with state 1 and returns false.
                        if (code == 201) {
                            listAdapter.loadData(null, 2);
                        } else {
                            listAdapter.loadData(null, 1);
                        }
                        return code == 201;
                    }

                    @Override
                    public boolean onNetworkError(Throwable t) {
                        // Network failures share state 1 with other business errors; the return
                        // value is left to the default callback.
                        listAdapter.loadData(null, 1);
                        return super.onNetworkError(t);
                    }
                });
                break;
            default:
                break;
        }
    }
}
