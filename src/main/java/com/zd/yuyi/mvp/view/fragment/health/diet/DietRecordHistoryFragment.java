/*
 * Shows a paged, pull-to-refresh list of the user's diet day records and opens the detail of a day
 * when one is tapped. initViews first injects the user and the presenter, then initList sets up a
 * RefreshListController and asks for the first page at once. A refresh asks for page 1 and a
 * load-more asks for the controller's next page. Replies come back through dispatch by request id:
 * list replies go to refreshHelper.loadData, and a day reply is put into a Bundle and opened as
 * DietDayRecordDetailFragment. A progress dialog stays up from the tap until the day reply
 * arrives.
 */
package com.zd.yuyi.mvp.view.fragment.health.diet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zd.yuyi.mvp.view.adapter.DeitRecordHistoryAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.DietHistoryRecordItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class DietRecordHistoryFragment extends TitledFragment {

    @BindView(R.id.rcl_diet_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Owns the adapter, the paging and the load state. It is created in initList, so any use
     * before initViews has run finds it null.
     */
    private RefreshListController<MultiItemEntity, BaseViewHolder, DeitRecordHistoryAdapter> refreshHelper;

    /**
     * Filled by injectDependencies together with presenter. initList uses both right away, so
     * injection has to run first.
     */
    User user;

    BloodPressureRequest presenter;

    /**
     * Holds the dialog that is open, so the dismiss method can close it; it is null when no dialog
     * has been made yet.
     */
    private ProgressDialog progressDialog;

    private void initList() {
        // A vertical layout that is not reversed, so the newest page is added below the earlier
        // ones.
        refreshHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<MultiItemEntity, BaseViewHolder, DeitRecordHistoryAdapter>() {
            @Override
            public DeitRecordHistoryAdapter createAdapter(List<MultiItemEntity> data) {
                return new DeitRecordHistoryAdapter(data);
            }
        });
        refreshHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from page 1. It records load state 3, where a
                // load-more records 2, before it sends the request.
                refreshHelper.setLoadState(3);
                presenter.queryDietRecordList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                // The page number comes from the controller's own counter, so this fragment keeps
                // no page state.
                presenter.queryDietRecordList(user.getUid(), refreshHelper.nextPage());
            }
        });
        refreshHelper.setDataLoadedListener(new RefreshListController.OnDataLoadedListener<MultiItemEntity>() {
            @Override
            public void onDataLoaded(List<MultiItemEntity> data) {
                // After each load the adapter item at position 0 is expanded, so the first group
                // opens without a tap.
                DeitRecordHistoryAdapter adapter = refreshHelper.getAdapter();
                adapter.expand(0);
            }
        });
        refreshHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = adapter.getItemViewType(position);
                // Only items of view type 2 send a request. The cast below depends on every type-2
                // item being a DietDayRecord.
                if (type == 2) {
                    // The dialog goes up before the request and is taken down in dispatch, in the
                    // 65387 branch, after that reply is handled.
                    showLoadingDialog();
                    DietHistoryRecordItemEntity.DietDayRecord data = (DietHistoryRecordItemEntity.DietDayRecord) refreshHelper.getItem(position);
                    presenter.queryDietRecordDay(user.getUid(), data.getYmd());
                }
            }
        });
        // The controller shows this view when the list has no items.
        refreshHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.no_diet_history, "暂无饮食记录，快去添加您的饮食记录吧~"));
        // The first page is loaded without waiting for a pull gesture. It also uses nextPage, so
        // the first page number comes from the controller as well.
        presenter.queryDietRecordList(user.getUid(), refreshHelper.nextPage());
    }

    private void injectDependencies() {
        // Builds the health component from the app component and a module tied to this fragment;
        // inject then fills user and presenter.
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    private void showLoadingDialog() {
        // Any earlier dialog is closed first, so that at most one is showing and its reference is
        // not lost.
        dismissLoadingDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取饮食记录数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The reference is cleared only when the dialog was showing; a dialog that is already
            // hidden keeps its reference.
            progressDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diet_records_list;
    }

    @Override
    protected void initViews(View view) {
        // The order matters: initList reads presenter and user, so it would fail on null if it ran
        // before injection.
        injectDependencies();
        initList();
    }

    @Override
    public <T> void dispatch(final int requestId, int type, Result<T> result) {
        switch (requestId) {
            // List replies go to the controller with a status of 0 on success, 2 for business
            // error 201, and 1 for any other business or network error.
            case 65386:
                handleResult(type, result, new ResultCallback<List<MultiItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<MultiItemEntity>> result) {
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errorCode, String errorMsg) {
                        // Code 201 is handled here and the method returns true; other codes return
                        // false after they mark status 1.
                        if (errorCode == 201) {
                            refreshHelper.loadData(null, 2);
                            return true;
                        } else {
                            refreshHelper.loadData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        refreshHelper.loadData(null, 1);
                        // The list is marked with status 1 first, then the base callback's network
                        // handling runs.
                        return super.onNetworkError(e);
                    }
                });
                break;
            case 65387:
                handleResult(type, result, new ResultCallback<DietDayRecordEntity>() {
                    @Override
                    public boolean onResult(Result<DietDayRecordEntity> weeklyData) {
                        Bundle arg = new Bundle();
                        // The day entity is passed under the key "data", inside an argument Bundle
                        // for the detail fragment.
                        arg.putParcelable("data", weeklyData.getData());
                        ((FragmentActivity)activity).openFragmentWithArgs(DietDayRecordDetailFragment.class,"饮食记录", currentTitle, arg, false);
                        return true;
                    }
                });
                // The dialog is dismissed after handleResult returns, whether the day request
                // succeeded or failed.
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }
}
