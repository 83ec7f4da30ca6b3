/*
 * Lists the current user's past routes in a refreshable list and opens a route's details when the
 * user taps it. initInjector must run before initRecycler, because initRecycler uses presenter and
 * user straight away to send the first history query. Pull-to-refresh sends the same query again,
 * and a reply under 65421 goes to the list controller. A successful reply loads the data with mode
 * 0. Business error 201 loads nothing with mode 2, and any other error loads nothing with mode 1.
 * A tap passes the route's joinid to PathDetailsFragment under the "joinId" key, which that
 * fragment reads in initViews.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.mvp.view.widget.SeparatedTextview;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class PathHistoryFragment extends TitledFragment {
    @BindView(R.id.rcl_path_container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Owns the list data, the adapter, the empty view and the refresh state for the route list.
     */
    private RefreshListController<RouteEntity, BaseViewHolder,PathHistoryAdapter> refreshHelper;


    User user;
    BloodPressureRequest presenter;

    private void initRecycler() {
        refreshHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<RouteEntity, BaseViewHolder, PathHistoryAdapter>() {
            @Override
            public PathHistoryAdapter createAdapter(List<RouteEntity> data) {
                return new PathHistoryAdapter(data);
            }
        });
        refreshHelper.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load state 3 is set before a refresh query; StepRecordHistoryFragment uses 2 for
                // load-more. Only refresh exists here, so the whole history comes back in one
                // request.
                refreshHelper.setLoadState(3);
                presenter.queryRouteHistory(user.getUid());
            }
        });
        refreshHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the controller's data at the tapped position, not from
                // the adapter argument.
                RouteEntity routeEntity=refreshHelper.getItem(position);
                Bundle mBundle=new Bundle();
                // The key must stay "joinId", because PathDetailsFragment reads it under that name
                // and skips loading when it is missing.
                mBundle.putString("joinId",routeEntity.getJoinid());
                ((FragmentActivity)activity).openFragmentWithArgs(PathDetailsFragment.class,routeEntity.getName(),currentTitle,mBundle,false);
            }
        });

        // The empty view is set before the first query, so it is ready if the reply holds no
        // routes.
        refreshHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.no_theycount_history, "暂无足迹记录，快去参加一次运动赛程吧~"));
        presenter.queryRouteHistory(user.getUid());
    }

    private void initInjector() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews(View rootView) {
        initInjector();
        initRecycler();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65421://跑步趟次
                handleResult(type, result, new ResultCallback<List<RouteEntity>>() {
                    @Override
                    public boolean onResult(Result<List<RouteEntity>> result) {
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errCode, String errMsg) {
                        // Code 201 is treated as handled with mode 2; any other business code
                        // loads mode 1 and returns false.
                        if (errCode == 201) {
                            refreshHelper.loadData(null, 2);
                            return true;
                        }
                        refreshHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        refreshHelper.loadData(null, 1);
                        // After marking the load as failed, the base class still gets the network
                        // error.
                        return super.onNetworkError(e);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_path_history;
    }

    /**
     * A static nested adapter holds no reference to the fragment; the root view of each item must
     * be a SeparatedTextview, or the cast in convert fails.
     */
    private static  class PathHistoryAdapter extends BaseQuickAdapter<RouteEntity, BaseViewHolder> {
        public PathHistoryAdapter(List<RouteEntity> data) {
            super(R.layout.item_path_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RouteEntity item) {
            SeparatedTextview separatedTextview = (SeparatedTextview) helper.itemView;
            separatedTextview.setText(item.getName());
        }
    }
}
