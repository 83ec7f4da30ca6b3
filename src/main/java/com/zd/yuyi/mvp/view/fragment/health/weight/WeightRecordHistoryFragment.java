/*
 * Shows a paged, pull-to-refresh list of weight records for the current user. initViews injects
 * the user and presenter first, then builds the list controller and sends the first page query, so
 * the order matters. Refresh and load-more both call presenter.queryWeightRecordList. Responses
 * come back through dispatch under request id 65411 and are passed to listController.loadData with
 * a status code of 0, 1 or 2. After each load, the adapter expands the item at position 0.
 */
package com.zd.yuyi.mvp.view.fragment.health.weight;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;
import app.di2.DaggerHealthComponent;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.WeightRecordHistoryAdapter;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class WeightRecordHistoryFragment extends TitledFragment{
    @BindView(R.id.rcl_weight_container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Owns the adapter, the paging state and the empty view, and is the only path by which data
     * reaches the list.
     */
    private RefreshListController<MultiItemEntity, BaseViewHolder, WeightRecordHistoryAdapter> listController;

    /**
     * Set by injection; initList and the listeners call user.getUid(), so they need it to be
     * non-null.
     */
    User user;
    BloodPressureRequest presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight_records_list;
    }

    /**
     * Needs presenter and user to be injected already, because its last step sends a query.
     */
    private void initList(){
        listController = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listController.setAdapterFactory(new RefreshListController.AdapterFactory<MultiItemEntity, BaseViewHolder, WeightRecordHistoryAdapter>() {

            @Override
            public WeightRecordHistoryAdapter createAdapter(List<MultiItemEntity> data) {
                return new WeightRecordHistoryAdapter(data);
            }
        });

        listController.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load state 3 is set before refresh and 2 before load-more; page 1 is always
                // requested on refresh, and load-more asks the controller for the next page
                // number.
                listController.setLoadState(3);
                presenter.queryWeightRecordList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listController.setLoadState(2);
                presenter.queryWeightRecordList(user.getUid(), listController.nextPage());
            }

        });
        listController.setDataLoadedListener(new RefreshListController.OnDataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                // Runs after each successful load and expands the item at position 0 so the first
                // group shows its entries.
                listController.getAdapter().expand(0);
            }
        });

        listController.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.view_health_data_empty, "暂无体重记录，快去记录您的体重吧！"));

        // Sends the initial query straight away; its result arrives later through dispatch.
        presenter.queryWeightRecordList(user.getUid(), listController.nextPage());
    }

    /**
     * Builds the health component with the app component and a BloodPressureModule for this
     * fragment, then injects user and presenter.
     */
    private void injectDependencies() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        initList();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Only this request id is handled. Any other request id is ignored.
        switch (requestId) {
            case 65411:
                handleResult(type, result, new ResultCallback<List<MultiItemEntity>>() {

                    @Override
                    public boolean onResult(Result<List<MultiItemEntity>> result) {
                        // Success passes the data with status 0.
                        listController.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // Business error 201 is treated as handled and loaded with status 2. Any
                        // other business error loads status 1 and returns false to handleResult.
                        if (code == 201) {
                            listController.loadData(null, 2);
                            return true;
                        }
                        listController.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        // A network error also loads status 1, then defers to the default callback
                        // handling.
                        listController.loadData(null, 1);
                        return super.onNetworkError(throwable);
                    }
                });
        }
    }
}
