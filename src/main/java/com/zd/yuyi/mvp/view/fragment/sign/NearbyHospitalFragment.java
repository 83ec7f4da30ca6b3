/*
 * Shows hospitals inside the map area whose coordinates arrive as fragment arguments, and opens a
 * hospital's details when a row is tapped. initViews reads the coordinates and then builds a
 * RefreshListController. The first load and every pull-to-refresh call
 * presenter.loadNearbyHospitals with the same coordinates and the user's uid. The reply comes back
 * through dispatch under request id 65317 and goes to hospitalList.loadData. There is no load-more
 * listener, so the list only ever holds one response.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class NearbyHospitalFragment extends TitledFragment {

    // 注入用户模块对象
    User user;
    // 注入业务逻辑层
    DeviceSettingRequest presenter;

    /**
     * Owns the recycler view, adapter and empty view. It is created in initRecycleView and filled
     * only from dispatch.
     */
    private RefreshListController<HospitalAddressEntity, BaseViewHolder,
            HospitalAdapter> hospitalList;

    /**
     * These four values are sent to loadNearbyHospitals in the order longitude, latitude, maxLongitude,
     * maxLatitude.
     */
    private double latitude, longitude, maxLatitude, maxLongitude;

    /**
     * Calls injectSignForm on a fragment component built on the application component, the
     * injection the field comments describe. It must run before initRecycleView, which uses
     * presenter and user.
     */
    private void initInjector() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setFragmentModule(new AppConfigModule(this));
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.build().injectSignForm(this);
    }

    @Override
    protected void initViews(View root) {
        initInjector();

        Bundle bundle = getArguments();
        // Without arguments the list is not built and no request is sent.
        if (bundle != null) {
            // A missing coordinate key reads as 0, so a bundle that lacks "maxLat", for example,
            // sends 0 as maxLatitude.
            longitude = bundle.getDouble("lng", 0);
            latitude = bundle.getDouble("lat", 0);
            maxLongitude = bundle.getDouble("maxLng", 0);
            maxLatitude = bundle.getDouble("maxLat", 0);
            // The layout's root view must be a RefreshRecycleView, or this cast throws
            // ClassCastException.
            initRecycleView((RefreshRecycleView) root);
        }
    }

    private void initRecycleView(RefreshRecycleView root) {

        hospitalList = new RefreshListController<>(root, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        hospitalList.setAdapterFactory(new RefreshListController.AdapterFactory<HospitalAddressEntity, BaseViewHolder, HospitalAdapter>() {

            @Override
            public HospitalAdapter createAdapter(List<HospitalAddressEntity> adapterData) {
                return new HospitalAdapter(adapterData);
            }
        });

        hospitalList.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the controller. Navigation needs a non-null item and a
                // passing ensureLoggedIn check, and the id is converted with Integer.valueOf
                // before the detail screen opens.
                HospitalAddressEntity entity = (HospitalAddressEntity) hospitalList.getItem(position);
                if (entity != null && UiUtils.ensureLoggedIn(activity, user)) {
                    Bundle args = new Bundle();
                    args.putInt("hospitalId", Integer.valueOf(entity.getId()));
                    ((FragmentActivity)activity).openFragmentWithArgs(HospitalDetailFragment.class,
                            "医院详情", currentTitle, args, true);
                }
            }
        });

        // Only refresh is handled. It sets load state 3 before sending the same request as the
        // first load, because the area never changes while the fragment is open.
        hospitalList.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                hospitalList.setLoadState(3);
                // A null uid is sent as an empty string, so a user without a uid still gets the
                // nearby list.
                presenter.loadNearbyHospitals(longitude, latitude, maxLongitude, maxLatitude, user.getUid() == null ? "" : user.getUid());
            }
        });

        // When there are no rows, an icon with the message "啊哦~附近暂无医院，请检查定位!" is shown, asking the
        // user to check location.
        hospitalList.setEmptyView(ViewUtils.createEmptyViewWithIcon(getContext(), R.drawable.inset_unhospital, "啊哦~附近暂无医院，请检查定位!"));
        presenter.loadNearbyHospitals(longitude, latitude, maxLongitude, maxLatitude, user.getUid() == null ? "" : user.getUid());
    }

    @Override
    public <T> void dispatch(final int requestId, int type, final Result<T> result) {
        // Only request id 65317 is handled; other replies are ignored here.
        switch (requestId) {
            // 附近医院的请求
            case 65317:
                handleResult(type, result, new ResultCallback<List<HospitalAddressEntity>>() {
                            @Override
                            public boolean onResult(Result<List<HospitalAddressEntity>> result) {
                                // On success the list gets the data with code 0.
                                hospitalList.loadData(result.getData(), 0);
                                return true;
                            }

                            @Override
                            public boolean onBusinessError(int status, String message) {
                                // Every business error, whatever its status, clears the list with
                                // code 1. The return value is left to the ResultCallback default.
                                hospitalList.loadData(null, 1);
                                return super.onBusinessError(status, message);
                            }

                            @Override
                            public boolean onNetworkError(Throwable throwable) {
                                // A network failure also reports code 1 and defers the return
                                // value to the default handler.
                                hospitalList.loadData(null, 1);
                                return super.onNetworkError(throwable);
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
