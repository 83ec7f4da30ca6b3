/*
 * Shows the details of one joined route on a map and also acts as the map's own location source.
 * initViews injects dependencies and reads joinId from the arguments; onViewCreated then creates
 * the map, styles it and asks the presenter for route details. A reply under request 65422 fills
 * the ranking, total and finished texts and draws the track as a dotted line, with the camera on
 * its first point. Enabling my-location makes the map call activate, which starts a location
 * client; the first good fix centres the camera and shows the location dot, and the client is then
 * stopped. The location client and map references are shared between these callbacks and are
 * released in deactivate and onDestroyView.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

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
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

public class PathDetailsFragment extends TitledFragment implements LocationSource, AMapLocationListener {
    @BindView(R.id.map)
    MapView mMapView;
    private AMap aMap;
    private String joinId;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.tv_all_number)
    TextView mTvAllNumber;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationChangedListener;
    /**
     * Keeps the most recent successful fix, so the origin button can move the camera back to it;
     * it stays null until a fix with error code 0 arrives.
     */
    private AMapLocation lastLocation;
    /**
     * Created in initMapSettings before the details request is sent; the reply handler adds the
     * track points to this same instance.
     */
    private PolylineOptions polylineOptions;


    User user;
    BloodPressureRequest presenter;
    /**
     * Makes only the first good fix move the camera; onDestroyView sets it back to true so a
     * recreated view centres again.
     */
    private boolean firstLocate=true;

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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the key is absent joinId stays null, and loadPath then skips both the map setup
            // and the request.
            joinId = arguments.getString("joinId");
            initFragmentData();
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65422://路线详情
                handleResult(type, result, new ResultCallback<PathMainEntity>() {
                    @Override
                    public boolean onResult(Result<PathMainEntity> result) {
                        PathMainEntity.RouteBean route=result.getData().getRoute();
                        // %S formats the value as upper-case text, which leaves a numeric ranking
                        // unchanged, so a ranking of 3 prints as 3.
                        mTvRanking.setText(String.format("总排名第%S名",route.getRanking()));
                        mTvAllNumber.setText(String.format("参赛总人数%s人",route.getTotal()));
                        mTvFinish.setText(String.format("完成%s公里",route.getFinished()));
                        List<PathMainEntity.TrackBean> track = result.getData().getTrack();
                        // A null or empty track draws nothing and leaves the camera where it was.
                        if(track!=null&&track.size()>0){
                            List<LatLng> points=new ArrayList<>();
                            for(PathMainEntity.TrackBean trackBean:track){
                                points.add(new LatLng(trackBean.getLatitude(),trackBean.getLongitude()));
                            }
                            // Zoom level 15 is centred on the first recorded point, not on the
                            // middle of the track.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0),15));
                            // addAll appends to the shared options, so a second reply would draw a
                            // new line that also contains the points from the first one.
                            aMap.addPolyline(polylineOptions.addAll(points));
                        }
                        return true;
                    }
                });
                break;
        }
    }

    private void initFragmentData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_path_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is used in
        // loadPath; the other lifecycle calls are forwarded in onResume, onPause,
        // onSaveInstanceState and onDestroyView.
        mMapView.onCreate(savedInstanceState);
        loadPath();
    }
    private void loadPath() {
        // This relies on joinId, user and presenter already being set by initViews; with an empty
        // joinId, aMap stays null.
        if(!TextUtils.isEmpty(joinId)){
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            // Setting this fragment as the location source and enabling my-location causes the map
            // to call activate.
            initLocation();
            initMapSettings();
            // initMapSettings must run before this request, because the reply handler adds the
            // points to polylineOptions.
            presenter.queryRouteHistoryDetails(user.getUid(),joinId);
        }
    }

    private void initMapSettings() {
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(true);
        polylineOptions.geodesic(false);
        polylineOptions.visible(true);
        polylineOptions.width(10);
        // The line is fully opaque pink (alpha 255, red 255, green 20, blue 147) and 10 wide;
        // geodesic(false) draws straight segments between the points.
        polylineOptions.color(Color.argb(255, 255, 20, 147));

    }

    private void initLocation() {
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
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
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationChangedListener=onLocationChangedListener;
        // Repeated activate calls only replace the listener, so at most one client exists at a
        // time.
        if(locationClient==null){
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A fix is requested every 5000 ms, but onLocationChanged stops the client after the
            // first good fix, so the interval only spaces out retries after failed fixes.
            locationOption.setInterval(5000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any further fixes, and the origin
        // button does nothing until activate runs again.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }
    @OnClick(R.id.iv_origin_pos)
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_origin_pos://回到原点
                // The button acts only while the location source is active and after at least one
                // good fix; it also shows the dot again at that fix.
                if(locationChangedListener!=null&&lastLocation!=null){
                    double lat = lastLocation.getLatitude();
                    double lng = lastLocation.getLongitude();
                    LatLng latLng=new LatLng(lat,lng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
                    locationChangedListener.onLocationChanged(lastLocation);// 显示系统小蓝点
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // Releases the map and the location client and clears aMap, so nothing touches them after
        // the view is gone.
        mMapView.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        aMap = null;
        firstLocate = true;
        super.onDestroyView();

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every fix that reaches this point is logged with its error code; a non-zero code leaves
        // the client running, so it retries at the 5 s interval.
        if (locationChangedListener != null&&amapLocation != null) {
            int errorCode = amapLocation.getErrorCode();
            Log.d("location",  "errorCode: "
                    + errorCode + ", info: " + amapLocation.getErrorInfo());
            if (errorCode == 0) {
                if(firstLocate){
                    firstLocate=false;
                    double lat = amapLocation.getLatitude();
                    double lng = amapLocation.getLongitude();
                    LatLng latLng=new LatLng(lat,lng);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,15));
                    locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                }
                // Stored on every good fix, but after the first one only the position is updated
                // and the camera is not moved.
                lastLocation=amapLocation;
                locationClient.stopLocation();//只定位一次
            }
        }
    }
}
