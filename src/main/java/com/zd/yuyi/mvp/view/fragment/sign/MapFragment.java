/*
 * Shows a map centred on the device's location and marks nearby hospitals on it. Once the view
 * exists, setupMap registers the fragment as the map's location source, which makes the map call
 * activate and start a location client. The first good fix moves the camera, and each fix or
 * finished camera move sends the centre and visible span to the presenter. Hospitals come back
 * through dispatch as markers, and the first result or a tapped marker fills the name and address
 * panel and sets hospitalId. Taps on that panel, the floating button or a search open the detail,
 * nearby-list or name-search pages; the first two require a logged-in user.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.TextFloatingActionButton;
import com.zd.yuyi.repository.entity.consulation.hospital.HospitalAddressEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import java.util.List;

import javax.inject.Inject;

public class MapFragment extends TitledFragment implements LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    @Inject
    DeviceSettingRequest presenter;
    @Inject
    User user;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.tv_hospital_addr)
    TextView mHospitalAddr;
    @BindView(R.id.tv_hospital_name)
    TextView mHospitalName;
    @BindView(R.id.et_hospital)
    TextView mEtHospitalSearch;
    @BindView(R.id.fab_detail)
    TextFloatingActionButton mFbNearby;

    /**
     * Taken from the MapView on setup and reused until the view is destroyed.
     */
    private AMap aMap;
    /**
     * Created lazily in activate and torn down in deactivate or onDestroyView; it is null whenever
     * locating is off.
     */
    private AMapLocationClient locationClient;
    /**
     * Callback handed over by the map in activate; forwarding a fix to it lets the map show the
     * user's position. It is null after deactivate.
     */
    private OnLocationChangedListener locationListener;
    /**
     * Most recent successful fix, reused by the back-to-my-position button.
     */
    private AMapLocation lastLocation;
    /**
     * Makes only the first successful fix move the camera.
     */
    private boolean firstLocate = true;

    /**
     * Height and width in degrees of the visible region. They are recomputed after each fix or
     * camera move and passed both to the nearby search and to the nearby-hospital page.
     */
    private double latSpan;
    private  double lngSpan;
    /**
     * Centre of the last search: the camera target after a move, or the map's own location after a
     * fix.
     */
    private double centerLat;
    private double centerLng;
    /**
     * Hospital opened from the name and address panel; it starts at 1 until a marker tap or a
     * response replaces it.
     */
    private int hospitalId = 1;

    /**
     * Fills presenter and user; initViews runs it, and later calls such as onCameraChangeFinish
     * depend on both.
     */
    private void initComponent() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.setFragmentModule(new AppConfigModule(this));
        builder.build().injectMap(this);
    }

    private void setupMap() {
        // The AMap object is fetched once per view and cleared in onDestroyView, so a recreated
        // view fetches it again.
        if (aMap == null) {
            aMap = mMap.getMap();
        }
        // Enabling my-location here is what leads the map to call activate and start locating.
        initLocationSource();
        initUiSettings();
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        mEtHospitalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; returning false leaves other editor actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = mEtHospitalSearch.getText().toString().trim();
                    // A blank or whitespace-only query shows a toast instead of opening the search
                    // page.
                    if (!TextUtils.isEmpty(name)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("hospitalName", name);
                        ((FragmentActivity) activity).openFragmentWithArgs(HospitalNameFragment.class, "医院名称", currentTitle, bundle, true);
                    } else {
                        UiUtils.showToastMessage(mEtHospitalSearch, "请输入要搜索的医院!");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initUiSettings() {
        UiSettings uiSettings = aMap.getUiSettings();
        // 设置缩放按钮是否显示
        uiSettings.setZoomControlsEnabled(true);
        // 设置地图标尺开关
        uiSettings.setScaleControlsEnabled(true);
    }

    private void initLocationSource() {
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // A running client is left as it is, so repeated activation starts no second client; only
        // the listener is replaced.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            option.setInterval(5000L);
            locationClient.setLocationOption(option);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Releasing the client lets the next activate build a fresh one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs once a pan or zoom ends, unlike the empty onCameraChange, so hospitals are requested
     * once per gesture. Each span is the absolute difference between the far-right and near-left
     * corners. For example, near-left at 116.30, 39.90 and far-right at 116.40, 39.98 give lngSpan
     * 0.10 and latSpan 0.08 around the camera target.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng nearLeft = aMap.getProjection().getVisibleRegion().nearLeft;
        double leftx = nearLeft.longitude;
        double lefty = nearLeft.latitude;
        LatLng farRight = aMap.getProjection().getVisibleRegion().farRight;
        double vMaxLng = farRight.longitude;
        double vMaxLat = farRight.latitude;
        latSpan = Math.abs(vMaxLat - lefty);
        lngSpan = Math.abs(vMaxLng - leftx);
        centerLat = cameraPosition.target.latitude;
        centerLng = cameraPosition.target.longitude;
        // A missing uid is sent as an empty string.
        presenter.loadNearbyHospitals(centerLng, centerLat, lngSpan, latSpan, user.getUid() == null ? "" : user.getUid());
    }

    @Override
    public void onDestroyView() {
        // The map and location client are released with the view, and aMap is cleared so the next
        // view fetches its own.
        mMap.onDestroy();
        aMap = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored once the map has deactivated the source, and only error code 0 is
        // handled.
        if (locationListener != null && aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            Log.d("location", "errorCode: " + errorCode + ", info: " + aMapLocation.getErrorInfo());
            if (errorCode == 0) {
                if (firstLocate) {
                    firstLocate = false;
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Zoom level 15 around the fix, the same as the back-to-my-position button.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                    locationListener.onLocationChanged(aMapLocation);
                }
                lastLocation = aMapLocation;
                // Locating stops after this fix; activate starts it again only if the client was
                // first released by deactivate.
                locationClient.stopLocation();
                LatLng nearLeft = aMap.getProjection().getVisibleRegion().nearLeft;
                double leftx = nearLeft.longitude;
                double lefty = nearLeft.latitude;
                LatLng farRight = aMap.getProjection().getVisibleRegion().farRight;
                double vMaxLng = farRight.longitude;
                double vMaxLat = farRight.latitude;
                // The centre is the map's my-location point, whereas onCameraChangeFinish uses the
                // camera target.
                centerLat = aMap.getMyLocation().getLatitude();
                centerLng = aMap.getMyLocation().getLongitude();
                latSpan = Math.abs(vMaxLat - lefty);
                lngSpan = Math.abs(vMaxLng - leftx);
                presenter.loadNearbyHospitals(centerLng, centerLat, lngSpan, latSpan, user.getUid() == null ? "" : user.getUid());
                // The nearby-list button appears only after a successful fix, since it uses the
                // centre and spans computed above.
                mFbNearby.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        mHospitalName.setText(marker.getTitle());
        mHospitalAddr.setText(marker.getSnippet());
        marker.showInfoWindow();
        hospitalId = marker.getPeriod();
        return true;
    }

    @Override
    public void onPause() {
        // The MapView needs the fragment's pause, resume and save-state calls forwarded to it,
        // along with onCreate in onViewCreated and onDestroy in onDestroyView.
        super.onPause();
        mMap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    @OnClick({R.id.fab_detail, R.id.iv_clear, R.id.iv_origin_pos, R.id.tv_hospital_addr, R.id.tv_hospital_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_detail:
                // The nearby page gets the current centre and both spans; the keys maxLng and
                // maxLat hold the spans, not coordinates.
                if (UiUtils.ensureLoggedIn(activity, user)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lng", centerLng);
                    bundle.putDouble("lat", centerLat);
                    bundle.putDouble("maxLng", lngSpan);
                    bundle.putDouble("maxLat", latSpan);
                    ((FragmentActivity) activity).openFragmentWithArgs(NearbyHospitalFragment.class, "附近医院", this.currentTitle, bundle, true);
                }
                break;
            case R.id.iv_clear:
                mEtHospitalSearch.setText("");
                break;
            case R.id.iv_origin_pos:
                // Does nothing before the first fix or after deactivation; otherwise it recentres
                // on the last fix and feeds that fix to the map again.
                if (locationListener != null && lastLocation != null) {
                    double latitude = lastLocation.getLatitude();
                    double longitude = lastLocation.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                    locationListener.onLocationChanged(lastLocation);
                }
                break;
            case R.id.tv_hospital_addr:
            case R.id.tv_hospital_name:
                // Name and address both open the detail page for hospitalId, which is the last
                // tapped marker or the first result.
                if (UiUtils.ensureLoggedIn(activity, user)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("hospitalId", hospitalId);
                    ((FragmentActivity) activity).openFragmentWithArgs(HospitalDetailFragment.class, "医院详情", this.currentTitle, bundle, true);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must get onCreate with the saved state before setupMap calls getMap.
        mMap.onCreate(savedInstanceState);
        setupMap();
    }

    @Override
    protected void initViews(View root) {
        // Only injection happens here; the map itself is set up in onViewCreated.
        initComponent();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Nearby hospital results arrive under request id 65317.
            case 65317 :
                handleResult(type, result, new ResultCallback<List<HospitalAddressEntity>>() {
                    @Override
                    public boolean onResult(Result<List<HospitalAddressEntity>> result) {
                        List<HospitalAddressEntity> entities = result.getData();
                        if (entities != null) {
                            // Each hospital becomes a visible marker with its name as title, its
                            // address as snippet and its id in period. Markers are added on top of
                            // any already on the map.
                            for (HospitalAddressEntity entity : entities) {
                                LatLng latLng = new LatLng(entity.getLatitude(), entity.getLongitude());
                                MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(entity.getName()).snippet(entity.getAddress())
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_hospital_pos_mark))).period(Integer.valueOf(entity.getId())).visible(true);
                                aMap.addMarker(markerOptions);
                            }
                        }
                        // A null or empty list leaves the panel and hospitalId unchanged;
                        // otherwise the first hospital is preselected.
                        if (entities != null && entities.size() > 0) {
                            HospitalAddressEntity entity = entities.get(0);
                            mHospitalName.setText(entity.getName());
                            mHospitalAddr.setText(entity.getAddress());
                            hospitalId = Integer.valueOf(entity.getId());
                        }
                        return true;
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_map;
    }
}
