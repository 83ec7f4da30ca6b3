/*
 * Shows the details of one hospital as a pull-to-refresh list. initViews injects the presenter and
 * user, reads the hospital id from the fragment arguments and builds the list controller. The
 * controller asks the presenter for the data straight away and again on each pull. The answer
 * comes back through dispatch under request id 65318 and is handed to the controller, with state 1
 * on business or network errors. Tapping an entry of view type 2 opens that doctor's main page,
 * but only for a logged-in user.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.HospitalDetailAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.HospitalDetailItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import java.util.List;

import javax.inject.Inject;

public class HospitalDetailFragment extends TitledFragment {
    @Inject
    DeviceSettingRequest presenter;
    @Inject
    User user;


    /**
     * Created in initRecycler, and only when arguments are present; dispatch and all the list
     * listeners go through it.
     */
    private RefreshListController<HospitalDetailItemEntity, BaseViewHolder, HospitalDetailAdapter> adapterHelper;
    /**
     * Read from the arguments key "hospitalId"; Bundle.getInt yields 0 when the key is missing.
     */
    private int hospitalId;

    /**
     * Builds the injection component that fills in presenter and user; initViews runs it before
     * initRecycler, which calls both.
     */
    private void initComponent() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setFragmentModule(new AppConfigModule(this));
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.build().injectSignPage(this);
    }

    @Override
    protected void initViews(View root) {
        initComponent();
        Bundle bundle = getArguments();
        // Without arguments nothing is set up and no request is made, so the page stays blank.
        if (bundle != null) {
            hospitalId = bundle.getInt("hospitalId");
            // The layout's root view is itself the refreshable list, so the cast needs a root of
            // that type.
            RefreshRecycleView recycleView = (RefreshRecycleView) root;
            initRecycler(recycleView);
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Only the hospital detail response is handled; other request ids are ignored.
        switch (requestId) {
            case 65318:
                handleResult(type, result, new ResultCallback<List<HospitalDetailItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<HospitalDetailItemEntity>> result) {
                        // Loads the fetched entities with state 0; the controller builds its
                        // adapter through the factory set in initRecycler.
                        adapterHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String msg) {
                        // A business error loads no data with state 1 and then still runs the base
                        // callback's shared handling.
                        adapterHelper.loadData(null, 1);
                        return super.onBusinessError(code, msg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        adapterHelper.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
        }
    }

    private void initRecycler(RefreshRecycleView mRecycleView) {
        // Vertical, non-reversed linear layout.
        adapterHelper = new RefreshListController<>(mRecycleView, new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        adapterHelper.setAdapterFactory(new RefreshListController.AdapterFactory<HospitalDetailItemEntity, BaseViewHolder, HospitalDetailAdapter>() {
            @Override
            public HospitalDetailAdapter createAdapter(List<HospitalDetailItemEntity> data) {
                HospitalDetailAdapter adapter = new HospitalDetailAdapter(data);
                return adapter;
            }
        });
        adapterHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                // view type 2 is a doctor entry
                if (itemViewType == 2 && UiUtils.ensureLoggedIn(activity, user)) {
                    // The doctor id comes from the entity at the tapped position and is passed
                    // under "doctorId" to the doctor main page, along with the current title.
                    String doctorId = adapterHelper.getItem(position).getDoctorId();
                    Bundle bundle = new Bundle();
                    bundle.putString("doctorId", doctorId);
                    ((FragmentActivity) activity).openFragmentWithArgs(DoctorMainPageFragment.class, "医生主页", currentTitle, bundle, false);
                }
            }
        });
        adapterHelper.setRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Sets load state 3, then repeats the request for the same hospital and user; the
                // answer arrives through dispatch.
                adapterHelper.setLoadState(3);
                presenter.loadHospitalDetail(hospitalId, user.getUid());
            }
        });
        // Empty-list view with its own icon and message.
        adapterHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.inset_unhospital, "啊哦~暂无医院详情信息,请检查网络状况!"));
        // First load, issued as soon as the list is ready; each pull-to-refresh repeats this call.
        presenter.loadHospitalDetail(hospitalId, user.getUid());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_detail;
    }
}
