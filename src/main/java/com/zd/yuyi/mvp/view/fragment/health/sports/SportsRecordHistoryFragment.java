/*
 * Shows the user's sports history as a paged, expandable list backed by RefreshListController.
 * initViews injects dependencies, then sets up the adapter factory, refresh and load-more
 * listeners, row clicks and the empty view, and sends the first page request. Results for request
 * 65424 arrive in dispatch and go to listHelper.loadData with a state code that differs for
 * success, code 201 and other failures. Tapping a day row opens SportsDayRecordDetailFragment with
 * that day's ymd value.
 */
package com.zd.yuyi.mvp.view.fragment.health.sports;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.SportsRecordHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.SportsHistortRecordItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

import javax.inject.Inject;

public class SportsRecordHistoryFragment extends TitledFragment {
    /**
     * Owns the refresh view, adapter, paging and load state for the list; built once in
     * initRefreshList.
     */
    private RefreshListController<MultiItemEntity, BaseViewHolder, SportsRecordHistoryAdapter> listHelper;

    @Inject
    User user;
    @Inject
    BloodPressureRequest presenter;

    @BindView(R.id.rcl_sports_container)
    RefreshRecycleView mRefreshRecycleView;


    private void initRefreshList() {
        listHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The controller calls this factory to build its adapter from the list it holds.
        listHelper.setAdapterFactory(new RefreshListController.AdapterFactory<MultiItemEntity, BaseViewHolder, SportsRecordHistoryAdapter>() {
            @Override
            public SportsRecordHistoryAdapter createAdapter(List<MultiItemEntity> dataList) {
                return new SportsRecordHistoryAdapter(dataList);
            }
        });

        // onRefresh restarts from page 1 with load state 3. onLoadMore requests listHelper.nextPage()
        // with load state 2.
        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                listHelper.setLoadState(3);
                presenter.querySportsRecordList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                listHelper.setLoadState(2);
                presenter.querySportsRecordList(user.getUid(), listHelper.nextPage());
            }
        });

        // After each load the adapter expands the item at position 0, so the top group opens with
        // its rows.
        listHelper.setDataLoadedListener(new RefreshListController.OnDataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> dataList) {
                ((SportsRecordHistoryAdapter)listHelper.getAdapter()).expand(0);
            }
        });

        listHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only view type 2 is a SportDayRecord, so the cast below holds only for those
                // rows; clicks on other types do nothing.
                if (adapter.getItemViewType(position) == 2){
                    SportsHistortRecordItemEntity.SportDayRecord record = (SportsHistortRecordItemEntity.SportDayRecord) listHelper.getItem(position);
                    Bundle bundle = new Bundle();
                    // The key "data" must match what SportsDayRecordDetailFragment reads in
                    // initViews.
                    bundle.putString("data", record.getYmd());
                    ((FragmentActivity)activity).openFragmentWithArgs(SportsDayRecordDetailFragment.class, "运动记录", currentTitle, bundle, false);
                }
            }
        });

        listHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.no_movement, "暂无运动记录，快去添加您的运动记录吧~"));

        // First request, using the controller's page counter rather than a fixed page.
        presenter.querySportsRecordList(user.getUid(), listHelper.nextPage());
    }


    @Override
    protected void initViews(View view) {
        // Injection must come first; initRefreshList uses presenter and user immediately.
        initInjector();
        initRefreshList();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {

        switch (requestId){
            case 65424:
                handleResult(type, result, new ResultCallback<List<MultiItemEntity>>(){

                    @Override
                    public boolean onResult(Result<List<MultiItemEntity>> result) {
                        // State 0 marks success with the returned list.
                        listHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // Code 201 is handled here with state 2 and reported as handled; other
                        // codes go to state 1 and return false.
                        if (code == 201){
                            listHelper.loadData(null, 2);
                            return true;
                        }

                        listHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable t) {
                        // Passes null with state 1 so the list leaves its loading state, then
                        // keeps the base callback's network-error behaviour.
                        listHelper.loadData(null, 1);
                        return super.onNetworkError(t);
                    }
                });
                break;
        }
    }

    private void initInjector(){
        DaggerHealthComponent.newBuilder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sports_records_list;
    }
}
