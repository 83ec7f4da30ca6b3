/*
 * Lists hospitals whose name matches the "hospitalName" argument, one page at a time, and opens a
 * hospital's details when a row is tapped. initViews runs injection first, then builds a
 * RefreshListController around the root view. The controller's refresh and load-more listeners,
 * and the first load, each call presenter.searchHospitals. The reply comes back through dispatch
 * under request id 65334, which passes the list, or null on failure, to hospitalList.loadData.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.HospitalAdapter;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalAddressEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.device.request.DeviceSettingRequest;
import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;

import java.util.List;

public class HospitalNameFragment extends TitledFragment {

    // 注入用户模块对象
    User user;
    // 注入业务逻辑层
    DeviceSettingRequest presenter;

    /**
     * Owns the recycler view, adapter, paging and empty view. It is created in initRecycleView and
     * filled only from dispatch.
     */
    private RefreshListController<HospitalAddressEntity, BaseViewHolder,
            HospitalAdapter> hospitalList;
    /**
     * The search text from the arguments. It is sent unchanged with every page request, so refresh
     * and load-more keep searching for the same name.
     */
    private String hospitalName;

    /**
     * Builds the fragment component on top of the application component and calls
     * injectSignPicker, the injection the field comments above describe. It must run before
     * initRecycleView, because the listeners and the first request there use user and presenter.
     */
    private void initInjector() {

        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setFragmentModule(new AppConfigModule(this));
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.build().injectSignPicker(this);
    }

    @Override
    protected void initViews(View root) {
        initInjector();

        Bundle bundle = getArguments();
        // Without arguments the list is not built and no search is sent.
        if (bundle != null) {
            hospitalName = bundle.getString("hospitalName");
            // The layout's root view must be a RefreshRecycleView, or this cast throws
            // ClassCastException.
            initRecycleView((RefreshRecycleView) root);
        }
    }

    private void initRecycleView(RefreshRecycleView root) {

        hospitalList = new RefreshListController<>(root, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The controller creates the HospitalAdapter through this factory and passes in the list
        // it manages, so the adapter works directly on the controller's data.
        hospitalList.setAdapterFactory(new RefreshListController.AdapterFactory<HospitalAddressEntity, BaseViewHolder, HospitalAdapter>() {

            @Override
            public HospitalAdapter createAdapter(List<HospitalAddressEntity> adapterData) {

                return new HospitalAdapter(adapterData);
            }
        });

        hospitalList.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the controller, not from the adapter argument. A null item
                // or a failed ensureLoggedIn check stops the navigation.
                HospitalAddressEntity entity = (HospitalAddressEntity) hospitalList.getItem(position);
                if (entity != null && UiUtils.ensureLoggedIn(activity, user)) {
                    Bundle args = new Bundle();
                    // The hospital id is converted to an int with Integer.valueOf before
                    // HospitalDetailFragment is opened with the title "医院详情".
                    args.putInt("hospitalId", Integer.valueOf(entity.getId()));
                    ((FragmentActivity)activity).openFragmentWithArgs(HospitalDetailFragment.class,
                            "医院详情", currentTitle, args, true);
                }
            }
        });

        // Refresh always asks for page 1; load-more asks the controller for its next page. Each
        // first sets the controller's load state (3 or 2), so the state is in place when dispatch
        // later passes the response to loadData.
        hospitalList.setRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                hospitalList.setLoadState(3);
                presenter.searchHospitals(hospitalName, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                hospitalList.setLoadState(2);
                presenter.searchHospitals(hospitalName, hospitalList.nextPage());
            }
        });

        // When there are no rows, an icon with "啊哦~没有搜索到" (nothing found) is shown.
        hospitalList.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.inset_unhospital, "啊哦~没有搜索到"));
        // The first load asks nextPage for its page number instead of using a fixed 1.
        presenter.searchHospitals(hospitalName, hospitalList.nextPage());
    }

    @Override
    public <T> void dispatch(final int requestId, int type, final Result<T> result) {
        // Only request id 65334 is handled; replies to any other request are ignored here.
        switch (requestId) {
            // 按名称搜索医院的请求
            case 65334:
                handleResult(type, result, new ResultCallback<List<HospitalAddressEntity>>() {
                                @Override
                                public boolean onResult(Result<List<HospitalAddressEntity>> result) {
                                    // On success the data goes to the controller with code 0.
                                    hospitalList.loadData(result.getData(), 0);
                                    return true;
                                }

                                @Override
                                public boolean onBusinessError(int status, String message) {
                                    // Status 201 is treated differently from other business
                                    // errors. For example, status 201 calls loadData(null, 2) and
                                    // returns true, while status 500 calls loadData(null, 1) and
                                    // returns false. The return value goes back to handleResult.
                                    if (status == 201) {
                                        hospitalList.loadData(null, 2);
                                        return true;
                                    }
                                    hospitalList.loadData(null, 1);
                                    return false;
                                }

                                @Override
                                public boolean onNetworkError(Throwable throwable) {
                                    // A network failure reports code 1 to the list and returns
                                    // false to handleResult.
                                    hospitalList.loadData(null, 1);
                                    return false;
                                }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hospital_name;
    }
}
