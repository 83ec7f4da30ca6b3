/*
 * Shows a paged, pull-to-refresh list of blood sugar history records, opens a record's detail on
 * tap and hands chart data to the list's adapter. initViews injects the user and request presenter
 * first, because setupList uses both and ends by requesting the first page. Results come back
 * through dispatch, which switches on the request id to load pages into the list controller, open
 * the detail fragment, or pass chart data to the adapter. The list controller holds the items,
 * page counter and load state; this fragment supplies the adapter, listeners and merge rule.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import app.device.request.BloodPressureRequest;
import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.BloodSugarHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.BloodSuagrDetailEntity;
import com.zd.yuyi.repository.entity.health.BloodSugarChartHistoryRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

import javax.inject.Inject;

public class BloodSugarHistoryRecordsFragment extends TitledFragment {
    @Inject
    User user;
    @Inject
    BloodPressureRequest presenter;
    @BindView(R.id.rcl_blood_pressure_container)
    RefreshRecycleView mRefreshRecycleView;

    private ProgressDialog progressDialog;
    /**
     * Assigned at the start of setupList, before any request is sent, so results reaching dispatch
     * find it set.
     */
    private RefreshListController<BloodSugarHistoryRecordItemEntity, BaseViewHolder, BloodSugarHistoryAdapter> refreshHelper;

    private void setupList() {
        refreshHelper = new RefreshListController<>(
                mRefreshRecycleView,
                new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false)
        );
        // The adapter is handed the same presenter and the user's id along with each data list the
        // controller gives it.
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<BloodSugarHistoryRecordItemEntity, BaseViewHolder, BloodSugarHistoryAdapter>() {
            @Override
            public BloodSugarHistoryAdapter createAdapter(List<BloodSugarHistoryRecordItemEntity> data) {
                return new BloodSugarHistoryAdapter(
                        data,
                        presenter,
                        user.getUid()
                );
            }
        });
        refreshHelper.setRefreshListener(new OnRefreshLoadMoreListener() {
            // refresh: reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load state is set before the request, so it is in place when the result
                // reaches loadData in dispatch.
                refreshHelper.setLoadState(3);
                presenter.getBloodSugarHistoryRecords(
                        1,
                        user.getUid()
                );
            }

            // load more: request the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                // The page number comes from the controller, the same source used for the first
                // load at the end of setupList.
                presenter.getBloodSugarHistoryRecords(
                        refreshHelper.nextPage(),
                        user.getUid()
                );
            }
        });

        refreshHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // view type 1: a single record
                if (adapter.getItemViewType(position) == 1) {
                    // The progress dialog stays up until the 65310 result reaches dispatch, which
                    // closes it whatever the outcome.
                    showProgress();
                    presenter.getBloodSugarDetailData(
                            refreshHelper.getItem(position).getDaydata().getRecordId(),
                            user.getUid()
                    );
                }
            }
        });

        refreshHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // view type 2: the header
                if (adapter.getItemViewType(position) == 2) {
                    // Header child clicks only flip the adapter's time mode; no request is sent.
                    refreshHelper.getAdapter().toggleTimeMode();
                }
            }
        });

        refreshHelper.setPreLoadListener(new RefreshListController.OnDataPreparedListener<BloodSugarHistoryRecordItemEntity>() {
            @Override
            public void onDataPrepared(List<BloodSugarHistoryRecordItemEntity> data) {
                // Each page handed to this listener gets an empty entity inserted at index 0.
                data.add(0, new BloodSugarHistoryRecordItemEntity());
            }
        });

        refreshHelper.setDataMerger(new RefreshListController.DataMerger<BloodSugarHistoryRecordItemEntity>() {
            @Override
            public int mergeData(List<BloodSugarHistoryRecordItemEntity> target, List<BloodSugarHistoryRecordItemEntity> data) {
                // Returns the index of the target's last existing item, or 0 when the target holds
                // zero or one item, and then nothing is appended here. Otherwise, if the target's
                // last item and the incoming first item share a month by group date, the incoming
                // first item is dropped before the rest are appended. Example: with 10 items
                // loaded, startIndex is 9; a same-month head is removed, the other items follow
                // index 9, and 9 is returned.
                int startIndex = 0;
                if (target.size() != 0) {
                    startIndex = target.size() - 1;
                }

                if (startIndex == 0) {
                    return startIndex;
                } else {
                    long tailDate = target.get(target.size() - 1).getGroupDate();
                    long head = data.get(0).getGroupDate();

                    boolean validGap = CommonUtils.isSameMonth(tailDate, head);
                    if (validGap) {
                        data.remove(0);
                    }

                    target.addAll(data);
                    return startIndex;
                }
            }
        });
        refreshHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(
                getContext(),
                R.drawable.view_health_data_empty,
                "暂无血糖记录，快去对您的血糖进行测量吧！"
        ));
        // The first page number also comes from the controller's own counter rather than a literal
        // 1.
        presenter.getBloodSugarHistoryRecords(
                refreshHelper.nextPage(),
                user.getUid()
        );  // 加载数据
    }

    private void injectComponent() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    /**
     * Any dialog still showing is dismissed first, so repeated taps replace the dialog instead of
     * stacking dialogs.
     */
    private void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取血糖数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        // The reference is cleared only when the dialog was showing; one closed another way keeps
        // its reference until the next showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void initViews(View rootView) {
        injectComponent();
        setupList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_sugar_records;
    }

    /**
     * Routes each result by request id to handleResult with a callback typed for that request's
     * payload; ids not listed are ignored.
     */
    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65307:    // record list
                handleResult(
                        type,
                        result,
                        new ResultCallback<List<BloodSugarHistoryRecordItemEntity>>() {
                            @Override
                            public boolean onResult(Result<List<BloodSugarHistoryRecordItemEntity>> result) {
                                // Page data goes to the controller with 0; business error 201
                                // passes null with 2, and any other business or network error
                                // passes null with 1.
                                refreshHelper.loadData(result.getData(), 0);
                                return true;
                            }

                            @Override
                            public boolean onBusinessError(int errorOrdinal, String errMsg) {
                                // Only error 201 returns true; other business errors return false
                                // after recording the failure in the list.
                                if (errorOrdinal == 201) {
                                    // 数据为空
                                    refreshHelper.loadData(null, 2);
                                    return true;
                                } else {
                                    // 其余错误
                                    refreshHelper.loadData(null, 1);
                                    return false;
                                }
                            }

                            @Override
                            public boolean onNetworkError(Throwable throwable) {
                                refreshHelper.loadData(null, 1);
                                // The failure is recorded in the list before ResultCallback's
                                // default network handling runs and its value is returned.
                                return super.onNetworkError(throwable);
                            }
                        }
                );
                break;
            case 65310:    // record detail
                // Dismissed before handleResult, so the dialog from the item tap closes on success
                // and on failure alike.
                dismissProgress();
                handleResult(
                        type,
                        result,
                        new ResultCallback<BloodSuagrDetailEntity>() {
                            @Override
                            public boolean onResult(Result<BloodSuagrDetailEntity> result) {
                                // Stored under "data", the key BloodSugarDetailFragment reads in
                                // initViews.
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("data", result.getData());
                                ((FragmentActivity) activity).openFragmentWithArgs(
                                        BloodSugarDetailFragment.class,
                                        "血糖详情",
                                        currentTitle,
                                        bundle,
                                        false
                                );
                                return true;
                            }
                        }
                );
                break;
            case 65309:    // chart data
                handleResult(
                        type,
                        result,
                        new ResultCallback<BloodSugarChartHistoryRecordEntity>() {
                            @Override
                            public boolean onResult(Result<BloodSugarChartHistoryRecordEntity> result) {
                                // Chart results go straight to the current adapter, not into the
                                // controller's item list.
                                refreshHelper.getAdapter().setRecord(result.getData());
                                return true;
                            }
                        }
                );
                break;
        }
    }
}
