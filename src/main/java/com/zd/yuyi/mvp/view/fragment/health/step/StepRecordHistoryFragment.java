/*
 * Shows the user's step history as a paged, refreshable list whose adapter also handles per-day
 * trend data. Refresh asks for page 1, while load-more and the first load ask for the controller's
 * next page. Before a page is used, a header item is put at its front. After each load the adapter
 * expands the item at position 1. When a new page is appended, the merger drops its leading header
 * if that page starts in the same month the old data ended in. Replies under 65412 feed the list,
 * and replies under 65413 hand chart records to the current adapter. initInjector must come before
 * initRecycler, because initRecycler uses presenter and user right away.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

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
import com.zd.yuyi.app.util.CommonUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.StepRecordHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.step.StepChartEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class StepRecordHistoryFragment extends TitledFragment {
    @BindView(R.id.rcl_blood_pressure_container)
    RefreshRecycleView mRefreshRecycleView;
    private RefreshListController<MultiItemEntity, BaseViewHolder,
            StepRecordHistoryAdapter> refreshHelper;

    User user;
    BloodPressureRequest presenter;

    private void initRecycler() {
        refreshHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<MultiItemEntity, BaseViewHolder, StepRecordHistoryAdapter>() {
            @Override
            public StepRecordHistoryAdapter createAdapter(List<MultiItemEntity> data) {
                // Each adapter the controller builds is handed the presenter and the user id.
                return new StepRecordHistoryAdapter(data, presenter, user.getUid());
            }
        });
        refreshHelper.setRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(3);
                // A refresh always restarts at page 1 with load state 3.
                presenter.queryStepRecordList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                // Load-more uses load state 2 and the controller's nextPage value.
                presenter.queryStepRecordList(user.getUid(), refreshHelper.nextPage());
            }
        });
        refreshHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only child clicks in items of view type 666 switch the adapter's mode; child
                // clicks in other item types are ignored.
                if (adapter.getItemViewType(position) == 666) {
                    ((StepRecordHistoryAdapter) refreshHelper.getAdapter()).toggleMode();
                }
            }
        });

        // Each prepared batch gets a new StepHistoryRecordItemEntity at index 0, so every page
        // starts with a header.
        refreshHelper.setPreLoadListener(new RefreshListController.OnDataPreparedListener<MultiItemEntity>() {
            @Override
            public void onDataPrepared(List<MultiItemEntity> targetData) {
                //在目标数据集的最前面增加一个记录单元
                targetData.add(0, new StepHistoryRecordItemEntity());
            }
        });

        // After each load the adapter expands position 1, the first item after the leading header.
        refreshHelper.setDataLoadedListener(new RefreshListController.OnDataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                ((StepRecordHistoryAdapter) refreshHelper.getAdapter()).expand(1);
            }
        });

        refreshHelper.setDataMerger(new RefreshListController.DataMerger<MultiItemEntity>() {
            @Override
            public int mergeData(List<MultiItemEntity> oldData, List<MultiItemEntity> newData) {

                // An empty old list gives 0, and so does a list of one item, so the block below is
                // skipped for both; 8 old items give 7.
                int startPosition =oldData.size()==0?0:oldData.size() - 1;
                if (startPosition != 0) {
                    // If the last old item is neither a header nor a day record, preEndTime stays
                    // 0.
                    long preEndTime = 0;
                    if (oldData.get(oldData.size() - 1) instanceof StepHistoryRecordItemEntity) {
                        preEndTime = ((StepHistoryRecordItemEntity) oldData.get(oldData.size() - 1)).getDate();
                    } else if (oldData.get(oldData.size() - 1) instanceof StepHistoryRecordItemEntity.StepDayRecord) {
                        preEndTime = ((StepHistoryRecordItemEntity.StepDayRecord) oldData.get(oldData.size() - 1)).getDate();
                    }
                    long startTIme = 0;
                    // This reads newData.get(0), so newData must not be empty once startPosition
                    // is non-zero.
                    if (newData.get(0) instanceof StepHistoryRecordItemEntity) {
                        startTIme = ((StepHistoryRecordItemEntity) newData.get(0)).getDate();
                    } else if (newData.get(0) instanceof StepHistoryRecordItemEntity.StepDayRecord) {
                        startTIme = ((StepHistoryRecordItemEntity.StepDayRecord) newData.get(0)).getDate();
                    }
                    //当前两段数据同一个月
                    if (CommonUtils.isSameMonth(preEndTime, startTIme)) {
                        //移除新数据中第一个新头部信息
                        newData.remove(0);
                    }
                    // Appends the new page in place after the old data, minus any header that was
                    // dropped.
                    oldData.addAll(newData);
                }
                // Returns the index of the last old item, for example 7 for 8 old items.
                return startPosition;
            }
        });

        refreshHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.no_theycount_history, "暂无历史步数，快去记录您的步数吧！"));
        // The first load asks for the controller's next page rather than page 1.
        presenter.queryStepRecordList(user.getUid(), refreshHelper.nextPage());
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
            case 65412://历史记录列表
                handleResult(type, result, new ResultCallback<List<MultiItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<MultiItemEntity>> result) {
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errCode, String errMsg) {
                        // Same handling as the route history: code 201 loads nothing with mode 2
                        // and is handled, and other codes load nothing with mode 1.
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
                        return super.onNetworkError(e);
                    }
                });
                break;
            case 65413: //查询日内趋势
                // The trend records go to whichever adapter the controller holds at the time of
                // the reply.
                handleResult(type, result, new ResultCallback<List<StepChartEntity>>() {
                    @Override
                    public boolean onResult(Result<List<StepChartEntity>> result) {
                        ((StepRecordHistoryAdapter) refreshHelper.getAdapter()).setRecords(result.getData());
                        return true; }
                });

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step_records;
    }
}
