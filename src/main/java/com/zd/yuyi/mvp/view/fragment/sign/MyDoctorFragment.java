/*
 * Lists the doctors the current user has signed with, as a pull-to-refresh list. initViews first
 * injects presenter and user, then initAdapter wires the list controller to the bound recycler
 * view and asks the presenter for the signed doctors, again on every pull. The answer returns
 * through dispatch under request id 65324 and is loaded with state 0. Business code 201 maps to
 * state 2 and any other failure to state 1. Tapping a doctor opens that doctor's main page with
 * its id.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.MyDoctorPageAdapter;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorSummaryEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import java.util.List;

import javax.inject.Inject;

public class MyDoctorFragment extends TitledFragment {
    /**
     * Bound from the layout by MyDoctorFragment_ViewBinding; initAdapter uses it, so binding has
     * to happen before initViews.
     */
    @BindView(R.id.container)
    RefreshRecycleView mRefreshRecycleView;
    private RefreshListController<DoctorSummaryEntity, BaseViewHolder, MyDoctorPageAdapter> adapterHelper;
    @Inject
    DeviceSettingRequest presenter;
    @Inject
    User user;

    private void initAdapter() {
        // Vertical, non-reversed linear layout; the controller takes over this recycler view.
        adapterHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        adapterHelper.setAdapterFactory(new RefreshListController.AdapterFactory<DoctorSummaryEntity, BaseViewHolder, MyDoctorPageAdapter>() {
            @Override
            public MyDoctorPageAdapter createAdapter(List<DoctorSummaryEntity> data) {
                MyDoctorPageAdapter adapter = new MyDoctorPageAdapter(data);
                return adapter;
            }
        });
        adapterHelper.setRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Sets load state 3 and repeats the initial request for the same user.
                adapterHelper.setLoadState(3);
                presenter.loadSignedDoctors(user.getUid());
            }
        });
        adapterHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No login check here; the entity at the tapped position supplies the id passed as
                // doctorId.
                DoctorSummaryEntity entity = adapterHelper.getItem(position);
                String doctorId = entity.getId();
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                ((FragmentActivity) activity).openFragmentWithArgs(DoctorMainPageFragment.class, "医生主页", currentTitle, bundle, false);
            }
        });
        // Shown with its own icon and message when there are no signed doctors.
        adapterHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.view_mydoctor_empty_indicate, "啊哦~暂未签约医生"));
        // The first request runs as soon as the controller is ready, so injection must already be
        // done.
        presenter.loadSignedDoctors(user.getUid());
    }

    private void initComponent() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setFragmentModule(new AppConfigModule(this));
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.build().injectMyDoctor(this);
    }

    @Override
    protected void initViews(View root) {
        // Order matters: initAdapter calls the presenter and user that initComponent injects.
        initComponent();
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_doctor;
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65324:
                handleResult(type, result, new ResultCallback<List<DoctorSummaryEntity>>() {
                    @Override
                    public boolean onResult(Result<List<DoctorSummaryEntity>> result) {
                        List<DoctorSummaryEntity> entities = result.getData();
                        adapterHelper.loadData(entities, 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String msg) {
                        // Code 201 loads no data with state 2, and any other business code gets
                        // state 1. Both paths return true without calling the base callback, so
                        // its default business-error handling is skipped.
                        if (code == 201) {
                            adapterHelper.loadData(null, 2);
                            return true;
                        }
                        adapterHelper.loadData(null, 1);
                        return true;
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        // Network errors load no data with state 1 and still run the base
                        // handling.
                        adapterHelper.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
        }
    }
}
