/*
 * Lists the user's blood pressure history as a paged, pull-to-refresh list and opens a detail
 * screen for a tapped reading. Dagger injects the request object and the user, then the list
 * controller is configured and the first page is requested. Each request answers asynchronously
 * through dispatch, keyed by request id. History pages go to the controller, chart entities go to
 * the current adapter, and a detail entity is passed in a bundle to BloodPressureDetailFragment. A
 * progress dialog covers the wait between tapping a reading and the detail result arriving.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodpressure;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.BloodPressureHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.BloodPressureChartEntity;
import com.zd.yuyi.repository.entity.health.BloodPressureDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

import javax.inject.Inject;

public class BloodPressureHistoryRecordsFragment extends TitledFragment {

    /**
     * Filled in by initPresenter; used both by this fragment and by every adapter the factory
     * creates.
     */
    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;
    /**
     * Owns the recycler, adapter, paging and empty view; its adapter is built through the factory
     * set in initRecycler.
     */
    private RefreshListController<BloodPressureHistoryRecordItemEntity, BaseViewHolder, BloodPressureHistoryAdapter> adapterHelper;

    @BindView(R.id.rcl_blood_pressure_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Non-null while a loading dialog is showing; hideLoading clears it only after dismissing a
     * visible dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_records;
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first, because the adapter factory and listeners use presenter and
        // user, and initRecycler already issues the first request at its end.
        initPresenter();
        initRecycler();
    }

    private void initRecycler() {
        adapterHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
        adapterHelper.setAdapterFactory(new RefreshListController.AdapterFactory<BloodPressureHistoryRecordItemEntity, BaseViewHolder, BloodPressureHistoryAdapter>() {
            @Override
            public BloodPressureHistoryAdapter createAdapter(List<BloodPressureHistoryRecordItemEntity> entities) {
                // Each new adapter gets the same request object and the current user's id.
                return new BloodPressureHistoryAdapter(entities, presenter, user.getUid());
            }
        });
        adapterHelper.setRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapterHelper.setLoadState(3);
                // reload from the first page
                presenter.getBloodPressHistoryRecords(1, user.getUid());
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                adapterHelper.setLoadState(2);
                // The page number comes from the controller, so paging progress is tracked there,
                // not in this fragment.
                presenter.getBloodPressHistoryRecords(adapterHelper.nextPage(), user.getUid());
            }
        });
        adapterHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 1 open a detail; the record id comes from that row's day
                // data, and the dialog stays up until dispatch receives the detail result.
                if (adapter.getItemViewType(position) == 1) {
                    showLoading();
                    presenter.getBloodPressureValue(adapterHelper.getItem(position).getDaydata().getRecordId(), user.getUid());
                }
            }
        });
        adapterHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks act only on view type 2 rows, where they switch the adapter's time
                // mode.
                if (adapter.getItemViewType(position) == 2) {
                    BloodPressureHistoryAdapter bloodPressureHistoryAdapter = (BloodPressureHistoryAdapter) adapterHelper.getAdapter();
                    bloodPressureHistoryAdapter.toggleTimeMode();
                }
            }
        });
        adapterHelper.setPreLoadListener(new RefreshListController.OnDataPreparedListener<BloodPressureHistoryRecordItemEntity>() {
            @Override
            public void onDataPrepared(List<BloodPressureHistoryRecordItemEntity> entities) {
                // The blank entity is inserted into the list passed in, so the list is changed in
                // place before the controller uses it.
                entities.add(0, new BloodPressureHistoryRecordItemEntity());
            }
        });
        adapterHelper.setDataMerger(new RefreshListController.DataMerger<BloodPressureHistoryRecordItemEntity>() {
            @Override
            public int mergeData(List<BloodPressureHistoryRecordItemEntity> oldData, List<BloodPressureHistoryRecordItemEntity> newData) {
                // Worked example: with 5 old items, startPosition is 4, the index of the last old
                // item. If that item's group date is in the same month as the first new item's,
                // that new item is removed, the rest are appended, and 4 is returned. With 0 or 1
                // old items the result is 0 and oldData is left unchanged here.
                int startPosition = oldData.size() == 0 ? 0 : (oldData.size() - 1);
                if (startPosition != 0) {
                    // drop the first new item when it continues the last loaded group
                    if ( CommonUtils.isSameMonth(oldData.get(oldData.size() - 1).getGroupDate(),
                            newData.get(0).getGroupDate())) {
                        newData.remove(0);
                    }
                    oldData.addAll(newData);
                }
                return startPosition;
            }
        });
        adapterHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.view_health_data_empty,
                "暂无血压记录，快去对您的血压进行测量吧！"));
        // First load: requests whatever page the controller reports next; the answer arrives later
        // in dispatch.
        presenter.getBloodPressHistoryRecords(adapterHelper.nextPage(), user.getUid());
    }

    private void initPresenter() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    private void showLoading() {
        // Dismisses a dialog that is still showing before creating another, so repeated taps do
        // not stack dialogs.
        hideLoading();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取血压数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Each request id is matched to the result type its case expects; ids not listed here are
        // ignored.
        switch (requestId) {
            case 65311: {
                handleResult(type, result, new ResultCallback<List<BloodPressureHistoryRecordItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<BloodPressureHistoryRecordItemEntity>> result) {
                        // The page goes straight to the controller; joining it with earlier pages
                        // happens in the DataMerger set up in initRecycler.
                        adapterHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errorCode, String message) {
                        // Error code 201 is the only business error this callback returns true
                        // for; both branches pass no data to the controller, only different state
                        // values.
                        if (errorCode == 201) {
                            adapterHelper.loadData(null, 2);
                            return true;
                        } else {
                            adapterHelper.loadData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable exception) {
                        // Network errors also pass no data, then leave the return value to the
                        // base callback.
                        adapterHelper.loadData(null, 1);
                        return super.onNetworkError(exception);
                    }
                });
                break;
            }
            case 65312: {
                handleResult(type, result, new ResultCallback<List<BloodPressureChartEntity>>() {
                    @Override
                    public boolean onResult(Result<List<BloodPressureChartEntity>> result) {
                        BloodPressureHistoryAdapter bloodPressureHistoryAdapter = (BloodPressureHistoryAdapter) adapterHelper.getAdapter();
                        // Replaces the entities of whatever adapter the controller currently holds
                        // with the chart data.
                        bloodPressureHistoryAdapter.setEntities(result.getData());
                        return true;
                    }
                });
                break;
            }
            case 65316: {
                // The dialog is hidden before the result is examined, so it closes on success and
                // on error alike.
                hideLoading();
                handleResult(type, result, new ResultCallback<BloodPressureDetailEntity>() {
                    @Override
                    public boolean onResult(Result<BloodPressureDetailEntity> result) {
                        Bundle bundle = new Bundle();
                        // "data" is the key BloodPressureDetailFragment reads in initViews, so the
                        // two must stay the same.
                        bundle.putParcelable("data", result.getData());
                        // The cast requires the host to be this app's FragmentActivity; the detail
                        // fragment is opened with its own title and the current title passed
                        // along.
                        FragmentActivity activity = (FragmentActivity)BloodPressureHistoryRecordsFragment.this.activity;
                        activity.openFragmentWithArgs(BloodPressureDetailFragment.class,
                                "血压详情",
                                currentTitle,
                                bundle,
                                false);
                        return true;
                    }
                });
                break;
            }
        }
    }
}
