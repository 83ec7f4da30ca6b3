/*
 * Shows one health module's records as a paged, pull-to-refresh list. initViews injects the
 * blood-pressure request object and the current user, reads the moduleId argument and builds a
 * RefreshListController in setupList. setupList sends the first page request, and the refresh and
 * load-more listeners send later ones. Every reply comes back through dispatch, which hands the
 * controller either the data with state 0 or null with a failure state. The controller joins pages
 * through the month-aware DataMerger. The listeners, the merger and the dispatch callbacks all
 * share the listController field, which exists before any request is sent.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import javax.inject.Inject;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.HealthDataDetailAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.HealthDataDetailItemEntity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class HealthDataDetailFragment extends TitledFragment {

    @Inject
    BloodPressureRequest presenter;

    @Inject
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health_data_detail;
    }

    private void injectDependencies() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
    }

    @Override
    public void onDestroyView() {
        // Restores the shared toolbar title as this view goes away, before the superclass cleanup
        // runs.
        activity.setToolbarTitle("健康数据");
        super.onDestroyView();
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        Bundle arguments = getArguments();
        // Without arguments no list is set up and no request is sent; a missing moduleId key reads
        // as 0 from Bundle.getInt.
        if (arguments != null) {
            int moduleId = arguments.getInt("moduleId");
            // The layout's root view is the RefreshRecycleView itself, hence the cast of view.
            setupList((RefreshRecycleView) view, moduleId);
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        super.dispatch(requestId, type, result);
        // Only request 65296 is handled here; everything else is left to the superclass.
        if (requestId == 65296) {
            handleResult(type, result, new ResultCallback<List<HealthDataDetailItemEntity>>() {
                @Override
                public boolean onResult(Result<List<HealthDataDetailItemEntity>> result) {
                    listController.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onBusinessError(int error, String message) {
                    // Business error 0xc9 is passed to the controller as state 2 and reported
                    // handled by returning true; every other business error goes in as state 1 and
                    // returns false.
                    if (error == 0xc9) {
                        listController.loadData(null, 2);
                        return true;
                    }
                    listController.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onNetworkError(Throwable throwable) {
                    // A network failure is treated like an unhandled business error: state 1 with
                    // no data, returning false.
                    listController.loadData(null, 1);
                    return false;
                }
            });
        }
    }

    /**
     * Created in setupList; the refresh listener, the merger and the dispatch callbacks all read
     * it, so dispatch would fail on a reply arriving before setupList.
     */
    private RefreshListController<HealthDataDetailItemEntity, BaseViewHolder, HealthDataDetailAdapter> listController;

    private void setupList(RefreshRecycleView recycleView, int moduleId) {
        listController = new RefreshListController<>(recycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listController.setRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh marks state 3 and always asks for page 1, while load-more marks state 2
                // and asks for the controller's nextPage().
                listController.setLoadState(3);
                presenter.getCustomHealthRecordDetailData(moduleId, 1, user.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listController.setLoadState(2);
                presenter.getCustomHealthRecordDetailData(moduleId, listController.nextPage(), user.getUid());
            }
        });
        // Appends newData to existData in place and returns the old last index, or 0 for an empty
        // list. Example: with 5 existing items lastIndex is 4; if item 4 and newData's first item
        // share a month, that first item is removed, and the rest are appended.
        listController.setDataMerger(new RefreshListController.DataMerger<HealthDataDetailItemEntity>() {
            @Override
            public int mergeData(List<HealthDataDetailItemEntity> existData, List<HealthDataDetailItemEntity> newData) {
                int lastIndex = existData.size() == 0 ? 0 : existData.size() - 1;
                if (!existData.isEmpty()) {
                    HealthDataDetailItemEntity lastItem = existData.get(lastIndex);
                    HealthDataDetailItemEntity firstItem = newData.get(0);
                    // 新数据首项与已有末项同月时去掉首项
                    if (CommonUtils.isSameMonth(lastItem.getMonth(), firstItem.getMonth())) {
                        newData.remove(0);
                    }
                }
                existData.addAll(newData);
                return lastIndex;
            }
        });
        listController.setAdapterFactory(new RefreshListController.AdapterFactory<HealthDataDetailItemEntity, BaseViewHolder, HealthDataDetailAdapter>() {
            @Override
            public HealthDataDetailAdapter createAdapter(List<HealthDataDetailItemEntity> healthDataDetailItemEntities) {
                return new HealthDataDetailAdapter(healthDataDetailItemEntities);
            }
        });
        listController.setEmptyView(ViewUtils.createEmptyView(getContext(), "啊哦~暂无健康数据"));
        // Initial load, sent only after the listener, merger, adapter factory and empty view are
        // set; nextPage() on the fresh controller supplies the page number.
        presenter.getCustomHealthRecordDetailData(moduleId, listController.nextPage(), user.getUid());
    }
}
