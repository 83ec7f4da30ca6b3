/*
 * Shows a map of the user's position and, while the user has joined a route, that route's standing
 * and today's track. Once the view exists the map is bound, location is switched on and the main
 * route data is queried. The presenter's answers come back through dispatch, keyed by request id.
 * A route result fills the stats texts, starts LocationUpdateService if needed and asks for
 * today's track points, which are drawn as a dotted polyline. A failed route query resets the
 * screen, and the button, dialog and progress helpers send the join, quit and select requests that
 * feed dispatch.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;
import app.shared.base.helper.ServiceUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.PolylineOptions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.service.LocationUpdateService;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;
import com.zd.yuyi.repository.sp.ObjectPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MotionPathFragment extends TitledFragment implements LocationSource, AMapLocationListener {

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.tv_select_path)
    TextView mTvSelectPath;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.tv_lead)
    TextView mTvLead;
    @BindView(R.id.tv_current_number)
    TextView mTvCurrentNumber;
    @BindView(R.id.tv_all_number)
    TextView mTvAllNumber;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_complete_fat)
    TextView mTvCompleteFat;
    private AMap aMap;//定义一个地图的对象
    /**
     * Supplied by the map in activate and cleared in deactivate; location events and the recenter
     * button do nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * Latest successful fix, reused by the recenter button; stays null until the first fix
     * arrives.
     */
    private AMapLocation lastLocation;
    /**
     * Never set back to true, so only the first successful fix of this fragment instance moves the
     * camera and feeds the map's location layer.
     */
    private boolean firstLocationFix = true;
    private PolylineOptions polylineOptions;
    /**
     * Set only when this fragment started the service itself.
     */
    private Intent locationServiceIntent;
    User currentUser;
    BloodPressureRequest presenter;
    /**
     * Written only by updateRouteState; when it turns false, currentRoute keeps its previous
     * value.
     */
    private boolean routeActive;
    private PathMainEntity.RouteBean currentRoute;
    /**
     * At most one dialog at a time, because showProgress dismisses any current one before making a
     * new one.
     */
    private ProgressDialog progressDialog;
    private RoutePathDialogFragment routeDialog;

    /**
     * Returns the next local midnight as epoch seconds in a string; setting HOUR_OF_DAY to 24
     * relies on Calendar's default lenient mode rolling over to 00:00 of the following day.
     * Milliseconds are not reset, but dividing by 1000 drops them, so on a day without a clock
     * shift the result is getStartOfDayTime plus 86400.
     */
    private String getEndOfDayTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        date.setTime(date.getTime());
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis();
        long star = endTime / 1000;
        return star + "";
    }


    /**
     * Builds the health component from the application component and a BloodPressureModule built
     * around this fragment, then injects this fragment.
     */
    private void injectDependencies() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
    }


    /**
     * Binds aMap once, turns on location, resets the line style and asks the presenter for the
     * main route data, so presenter and currentUser must already be set when this runs.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();//给地图赋值
        }
        enableLocation();
        initMapSettings();
        presenter.queryPathMain(currentUser.getUid());

    }

    /**
     * polylineOptions is created only here. Each track result calls this again, so every track
     * starts from a fresh instance with no earlier points.
     */
    private void initMapSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(true);
        polylineOptions.geodesic(false);
        polylineOptions.visible(true);
        polylineOptions.width(10);
        polylineOptions.color(Color.argb(255, 255, 20, 147));

    }

    /**
     * Registering this fragment as the location source lets the map call activate and deactivate
     * as its my-location layer is switched on or off.
     */
    private void enableLocation() {
        aMap.setLocationSource(this);//设置监听
        aMap.setMyLocationEnabled(true);
    }



    /**
     * Returns today's local 00:00:00 as epoch seconds in a string, for example "1700000000".
     * Together with getEndOfDayTime it bounds the day passed to getLocation.
     */
    private String getStartOfDayTime() {
        Calendar calendar = Calendar.getInstance();
        java.util.Date date = new Date();
        date.setTime(date.getTime());
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTime = calendar.getTimeInMillis();
        long star = startTime / 1000;
        return star + "";
    }

    /**
     * Stores the map's listener and, only when no client exists, creates one with this fragment as
     * listener, high-accuracy mode and a 5000 ms interval. A repeated activate keeps an existing
     * client and does not restart it.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
        if (locationClient == null) {
            //初始化定位
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            //初始化定位参数
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            option.setInterval(5000);
            //设置定位参数
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }

    }

    /**
     * Drops the listener and stops and destroys the client; nulling the field is what lets a later
     * activate build a new client.
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @OnClick({R.id.tv_select_path, R.id.tv_history_path,R.id.iv_origin_pos})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_path:
                if (routeActive) {
                    if (currentRoute != null) {
                        showExitDialog(currentRoute.getName());
                    }
                } else {
                    presenter.querySelectPath(currentUser.getUid());
                }
                break;
            case R.id.tv_history_path:
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                fragmentActivity.openFragment(PathHistoryFragment.class, "历史足迹", currentTitle, false);
                break;
            case R.id.iv_origin_pos:
                // Before the first fix or after deactivate the recenter button does nothing.
                if (locationListener != null && lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    LatLng pos = new LatLng(latitude, longitude);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
                    locationListener.onLocationChanged(lastLocation);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The map view and the location client are released before the superclass tears down the
        // view.
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        super.onDestroyView();
    }

    /**
     * Ignores events while no listener is attached and only logs failed fixes.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (locationListener != null && aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            Log.d("location", "errorCode: " + errorCode + ", info: " + aMapLocation.getErrorInfo());

            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                if (firstLocationFix) {
                    firstLocationFix = false;
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    LatLng pos = new LatLng(latitude, longitude);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(pos, 15));
                    locationListener.onLocationChanged(aMapLocation);
                }

                lastLocation = aMapLocation;
                // Stopping after each successful fix means no further fixes arrive from this
                // client; a new stream needs deactivate to null the client so that activate can
                // build another.
                locationClient.stopLocation();
            }

        }
    }

    /**
     * MapView does not follow the fragment lifecycle by itself, so pause, resume and saved state
     * are forwarded to it by hand.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate before initMap reads its map.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    /**
     * Does nothing to a missing or hidden dialog, but always clears the field so the next
     * showProgress starts fresh.
     */
    private void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

    }

    @Override
    protected void initViews(View rootView) {
        injectDependencies();
        initData();
    }

    /**
     * Switches the screen between an active route and the idle state. Active stores the route,
     * shows its name as the title and its numbers in the stats texts, and requests today's track
     * between local midnight and the next midnight. Idle restores the default title and zero texts
     * and removes everything drawn on the map.
     */
    private void updateRouteState(boolean routeActive, PathMainEntity.RouteBean currentRoute) {
        this.routeActive = routeActive;
        if (routeActive) {
            this.currentRoute = currentRoute;
            //更新当前活动UI;
            activity.setToolbarTitle(currentRoute.getName());
            mTvSelectPath.setText("退出当前活动");
            mTvRanking.setText(String.format("当前排名第%s名", this.currentRoute.getRanking()));
            mTvLead.setText(String.format("已超过%s人", this.currentRoute.getOver()));
            mTvCurrentNumber.setText(String.format("当前参赛人数%s人", this.currentRoute.getCurrent()));
            mTvAllNumber.setText(String.format("总参赛人数%s人", this.currentRoute.getTotal()));
            mTvFinish.setText(String.format("已完成%s公里", this.currentRoute.getFinished()));
            mTvCompleteFat.setText(String.format("剩余%s公里", this.currentRoute.getLeft()));
            // The service is looked up by this class-name string, so the string must follow any
            // rename of LocationUpdateService.
            boolean isRunning = ServiceUtils.isServiceRunning(getContext(), "com.zd.yuyi.mvp.view.service.LocationUpdateService");
            if (!isRunning) {
                locationServiceIntent = new Intent(getContext(), LocationUpdateService.class);
                activity.startService(locationServiceIntent);
            }
            presenter.getLocation(currentUser.getUid(), getStartOfDayTime(), getEndOfDayTime());
        } else {
            //初始化UI
            activity.setToolbarTitle("运动路径");
            mTvSelectPath.setText("选择参赛路径");
            mTvRanking.setText("当前排名第0名");
            mTvLead.setText("已超过0人");
            mTvCurrentNumber.setText("当前参赛人数0人");
            mTvAllNumber.setText("总参赛人数0人");
            mTvFinish.setText("已完成0公里");
            mTvCompleteFat.setText("剩余0公里");
            aMap.clear();

        }
    }

    /**
     * Routes presenter results by request id. Each handler only acts through handleResult's
     * success or error callbacks.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void dispatch(int requestId, int type, final Result<T> result) {

        switch (requestId) {
            case 65392:
                // The result holds track points. The camera centers on the first point, and all of
                // them are drawn as a fresh polyline.
                handleResult(type, result, new ResultCallback<List<PathMainEntity.TrackBean>>() {
                    @Override
                    public boolean onResult(Result<List<PathMainEntity.TrackBean>> result) {
                        List<LatLng> trackLatLngs = new ArrayList<>();
                        for (PathMainEntity.TrackBean bean : result.getData()) {
                            trackLatLngs.add(new LatLng(bean.getLatitude(), bean.getLongitude()));
                        }
                        // An empty track returns before the camera moves or the line style is
                        // reset.
                        if (trackLatLngs.isEmpty()) {
                            return true;
                        }
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(trackLatLngs.get(0), 15));
                        initMapSettings();
                        aMap.addPolyline(polylineOptions.addAll(trackLatLngs));
                        return true;
                    }
                });
                break;
            // Success makes the route active, while business or network errors reset the screen to
            // idle and then return the base callback's handling. The progress dialog is closed
            // once handleResult returns, whatever the outcome.
            case 65417:
                handleResult(type, result, new ResultCallback<PathMainEntity.RouteBean>() {
                    @Override
                    public boolean onResult(Result<PathMainEntity.RouteBean> result) {

                        updateRouteState(true, result.getData());
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int businessCode, String message) {
                        updateRouteState(false, null);
                        return super.onBusinessError(businessCode, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        updateRouteState(false,null);
                        return super.onNetworkError(throwable);

                    }
                });
                dismissProgress();
                break;
            // A non-empty list opens a new RoutePathDialogFragment wired to routeSelectListener; a
            // null or empty list only shows a toast.
            case 65418:
                //列出所有路径;

                dismissProgress();
                handleResult(type, result, new ResultCallback<List<RouteEntity>>() {
                    @Override
                    public boolean onResult(Result<List<RouteEntity>> result) {
                        List<RouteEntity> datas = result.getData();
                        if (datas != null && datas.size() > 0) {
                            routeDialog = RoutePathDialogFragment.newInstance();
                            routeDialog.showRouteDialog(getChildFragmentManager(), result.getData(), routeSelectListener);
                        } else {
                            Toast.makeText(getContext(), "暂无活动", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
                break;
            // On success the update dialog (type 1) opens and the main route data is queried
            // again.
            case 65419:
                dismissProgress();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        showProgress(1);
                        presenter.queryPathMain(currentUser.getUid());
                        return true;
                    }
                });
                break;
            // Same as the previous case, plus an exit_location broadcast sent through the host
            // activity.
            case 65420:
                dismissProgress();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        showProgress(1);
                        presenter.queryPathMain(currentUser.getUid());
                        Intent intent = new Intent("com.zd.yuyi.intent.action.exit_location");
                        ((FragmentActivity)activity).sendBroadcast(intent);
                        return true;
                    }
                });
                break;
            default:
        }

    }

    /**
     * Gets the route picked in the dialog. It shows the joining dialog, saves the route to
     * preferences through ObjectPreference and then asks the presenter to join it.
     */
    final RoutePathDialogFragment.OnRouteSelectedListener routeSelectListener = new RoutePathDialogFragment.OnRouteSelectedListener() {
        @Override
        public void onRouteSelected(RouteEntity route) {
            showProgress(0);

            //保存对象到首选项中
            ObjectPreference.saveObject(getContext(), route);
            presenter.joinRoute(currentUser.getUid(), route.getId());
        }
    };

    /**
     * Replaces any open dialog with one that a touch outside cannot close: type 0 is joining, 1 is
     * updating and 2 is quitting. Any other type leaves no dialog, because the null check then
     * skips show.
     */
    private void showProgress(int type) {
        dismissProgress();
        switch (type) {
            case 0:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在加入参赛路径,请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("更新数据中,请稍后~");
                break;
            case 2:
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("正在退出参赛路径,请稍后~");
                break;
        }
        if (null != progressDialog) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * Asks the user to confirm quitting and shows the route name as the message; the other action
     * only closes the dialog.
     */
    private void showExitDialog(String routeName) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("确认退出当前比赛？")
                .setMessage(routeName)
                .addAction("放弃", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确认", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        showProgress(2);
                        // currentRoute is read when the button is pressed, not when the dialog was
                        // built.
                        presenter.quitPath(currentUser.getUid(), currentRoute.getId());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_motion_path;
    }

    /**
     * Empty; initViews calls it after injection.
     */
    private void initData() {

    }
}
