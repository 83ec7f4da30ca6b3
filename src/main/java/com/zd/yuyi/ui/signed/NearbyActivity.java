/*
 * Shows a map of hospitals around the user's position and around any place the user searches for.
 * Map setup in initView makes the map activate this class as its location source, which starts the
 * location client. The first good fix centers the camera, records the city, stops the client and
 * asks the server for hospitals in the visible region. Every finished camera move asks again, and
 * onDataLoaded swaps the hospital markers for the new result. Typing fetches address tips scoped
 * to the recorded city, and the search button geocodes the text and animates the camera there,
 * which in turn reloads the hospitals.
 */
package com.zd.yuyi.ui.signed;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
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
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Hospital;
import com.zd.yuyi.util.SimpleTextWatcher;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.util.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近的医生（医院）
 */
public class NearbyActivity extends BaseSwipeBackActivity
        implements AdapterView.OnItemClickListener,
        AMapLocationListener,
        AMap.InfoWindowAdapter,
        AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,
        LocationSource,
        GeocodeSearch.OnGeocodeSearchListener,
        Inputtips.InputtipsListener {
    /**
     * Set by activate and cleared by deactivate; location results are acted on only while it is
     * non-null.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Created lazily by startLocation and destroyed and nulled by deactivate, so a later
     * startLocation builds a fresh one.
     */
    private AMapLocationClient     locationClient;
    private AMapLocationClientOption locationOption;
    private AMap                     aMap;
    private GeocodeSearch            geocodeSearch;
    /**
     * True until the first good fix, which zooms to 15; later fixes keep whatever zoom the map has
     * then.
     */
    private boolean                  firstLocate           = true;
    /**
     * Cleared by the first failed fix; while false, further failed fixes do nothing but hide the
     * loading dialog.
     */
    private boolean                  shouldNotifyLocateError = true;
    /**
     * Center marker, added once the map has finished loading.
     */
    private Marker                   positionMarker;
    /**
     * Holds the hospitals and their markers from the latest region query. It is replaced on each
     * result, and info windows use it to map a marker back to its hospital.
     */
    private HospitalAdapter          hospitalAdapter;
    private TipAdapter tipAdapter;
    /**
     * City of the last good fix; null until then, so tips and geocoding are sent with a null city
     * before the first fix.
     */
    private String city;

    @Bind(R.id.map)
    MapView mapView;

    @Bind(R.id.input_edittext)
    AutoCompleteTextView mEditText;

    @Bind(R.id.tv_search)
    TextView mTVSearch;

    @Bind(R.id.iv_location)
    ImageView mIvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get onCreate before initView asks it for its map. The bound views are
        // used right after super.onCreate, so they must be bound by then.
        mapView.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initView() {
        initToolbar();
        setToolbarTitle(getString(R.string.nearby_doctor));
        // Guards the location setup so it runs only once, even if initView is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            initLocation();
        }
        aMap.setOnCameraChangeListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        // One geocoder serves every search-button press; its answers arrive in onGeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each non-blank change starts its own async tips request, answered in
                // onGetInputtips; blank text sends nothing and leaves the old tips in place.
                String newText = charSequence.toString().trim();
                if (!StringUtils.isEmpty(newText)) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, city);
                    Inputtips inputTips = new Inputtips(NearbyActivity.this, inputquery);
                    inputTips.setInputtipsListener(NearbyActivity.this);
                    inputTips.requestInputtipsAsyn();
                }
            }
        });
        tipAdapter = new TipAdapter();
        mEditText.setAdapter(tipAdapter);
        // Picking a suggestion lands in onItemClick.
        mEditText.setOnItemClickListener(this);
    }

    private void initLocation() {
        // The loading dialog stays up until the first location callback, whether it succeeds or
        // fails.
        showLoading("正在定位......");
        aMap.setLocationSource(this);
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        // With a location source set, enabling my-location makes the map call activate, which
        // starts locating.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Releases the location client and clears the listener when the screen is paused.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Every callback, good or failed, hides the loading dialog and shows the map.
        dismissLoading();
        mapView.setVisibility(View.VISIBLE);
        // Results are ignored unless the map has activated this source and it has not been
        // deactivated since.
        if (locationChangedListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                city = amapLocation.getCity();
                double lat = amapLocation.getLatitude();
                double lon = amapLocation.getLongitude();
                LatLng location = new LatLng(lat, lon);
                // Example: the first fix zooms to 15; if the user later zooms to 17 and presses
                // locate, the next fix recenters at 17.
                if (firstLocate) {
                    firstLocate = false;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, aMap.getCameraPosition().zoom));
                }
                // One good fix is enough, so the client stops until the locate button restarts it.
                locationClient.stopLocation();

                // The region is read after the camera move, and its near-left and far-right
                // corners give the min and max longitude and latitude sent to the server.
                double minLongitude = aMap.getProjection().getVisibleRegion().nearLeft.longitude;
                double minLatitude = aMap.getProjection().getVisibleRegion().nearLeft.latitude;
                double maxLongitude = aMap.getProjection().getVisibleRegion().farRight.longitude;
                double maxLatitude = aMap.getProjection().getVisibleRegion().farRight.latitude;

                Log.e("东北", aMap.getProjection().getVisibleRegion().farRight.longitude + "," + aMap.getProjection().getVisibleRegion().farRight.latitude + "");
                ApiClient.queryHospitalsInRegion(this, 30, 1, minLongitude, minLatitude, maxLongitude, maxLatitude, responseListener, errorListener);
            } else {
                // The client is not stopped on failure, so it keeps trying. The camera is
                // recentered on this fixed point at zoom 15 once per failure run.
                // The toast and log fire once per failure run. Pressing the locate button sets the
                // flag again.
                if (shouldNotifyLocateError) {
                    shouldNotifyLocateError = false;
                    LatLng location = new LatLng(31.857691, 117.271369);
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
                    ToastUtils.show("定位失败!");
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo()+":"+amapLocation.getLocationDetail();
                    Logger.writeFile("YUYI", Environment.getExternalStorageDirectory(), "yuyi_dingwei.txt", errText);
                    Log.e("AmapErr", errText);
                }
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when my-location is enabled; the listener it hands over marks this
        // source as active.
        this.locationChangedListener = onLocationChangedListener;
        startLocation();
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes any late callback a no-op apart from hiding the
        // loading dialog and showing the map.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // A fresh view is inflated for each info window; because this returns a view, the map uses
        // it whole rather than asking getInfoContents.
        View infoWindow = getLayoutInflater().inflate(R.layout.map_window, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    @OnClick({R.id.tv_search, R.id.iv_location})
    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_search:
                String search_address = mEditText.getText().toString().trim();
                // Blank input only shows a prompt. The geocode is limited to the known city when
                // there is one, otherwise it is sent with a null city.
                if (StringUtils.isEmpty(search_address)) {
                    ToastUtils.show("请输入要查询的地址");
                    return;
                }
                if (!StringUtils.isEmpty(city)) {
                    GeocodeQuery query = new GeocodeQuery(search_address, city);
                    geocodeSearch.getFromLocationNameAsyn(query);
                } else {
                    GeocodeQuery query = new GeocodeQuery(search_address, null);
                    geocodeSearch.getFromLocationNameAsyn(query);
                }
                break;
            case R.id.iv_location:
                // Re-arming the flag lets a new failure show its toast again; startLocation reuses
                // the client or rebuilds it.
                shouldNotifyLocateError = true;
                startLocation();
                break;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Shows the marker's title as the hospital name and makes the iv_click image open that
     * hospital's page.
     */
    public void fillInfoWindow(final Marker marker, View view) {
        TextView tvHospital = (TextView) view.findViewById(R.id.tv_hospital);
        tvHospital.setText(marker.getTitle());
        ImageView ivClick = (ImageView) view.findViewById(R.id.iv_click);
        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The marker is looked up in whichever adapter is current when the image is
                // tapped, so it must belong to the latest result.
                int index = hospitalAdapter.indexOf(marker);
                Hospital hospital = hospitalAdapter.getItem(index);
                HospitalActivity.start(NearbyActivity.this, hospital);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after each finished camera move and queries hospitals in the new visible region.
        // Failures of this query are dropped without a message.
        double minLongitude = aMap.getProjection().getVisibleRegion().nearLeft.longitude;
        double minLatitude = aMap.getProjection().getVisibleRegion().nearLeft.latitude;
        double maxLongitude = aMap.getProjection().getVisibleRegion().farRight.longitude;
        double maxLatitude = aMap.getProjection().getVisibleRegion().farRight.latitude;
        Log.e("西南", aMap.getProjection().getVisibleRegion().nearLeft.longitude + "," + aMap.getProjection().getVisibleRegion().nearLeft.latitude + "");
        ApiClient.queryHospitalsInRegion(this, 10, 1, minLongitude, minLatitude, maxLongitude, maxLatitude, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    private void startLocation() {
        // The first use builds the client in high-accuracy mode; later calls just restart it,
        // keeping its listener and options.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } else {
            locationClient.startLocation();
        }
    }

    @Override
    protected void onDataLoaded(JSONObject dataObj) {
        // Example: a DATA array of three hospitals removes the previous markers and shows three
        // new ones. A missing DATA array leaves the old markers as they are.
        if (dataObj != null) {
            JSONArray hosptials = dataObj.optJSONArray(ApiKeys.DATA);
            if (hosptials != null) {
                Type listType = new TypeToken<List<Hospital>>() {
                }.getType();
                List<Hospital> hospitals = new Gson().fromJson(hosptials.toString(), listType);
                // Old markers are removed before the adapter is replaced, so markers from earlier
                // regions do not pile up.
                if (hospitalAdapter != null) {
                    hospitalAdapter.removeMarkers();
                }
                hospitalAdapter = new HospitalAdapter(aMap, hospitals);
                hospitalAdapter.addMarkers();
            }
        }
    }

    @Override
    protected void onNoData() {
        // Both empty results and request errors show the same no-data toast and leave existing
        // markers on the map.
        ToastUtils.show("对不起，没有搜索到相关数据!");
    }

    @Override
    protected void onRequestError(String errMsg) {
        ToastUtils.show("对不起，没有搜索到相关数据!");
    }

    @Override
    public void onMapLoaded() {
        MarkerOptions markerOption = new MarkerOptions();
        // Anchoring at the icon's middle and placing it by pixels at the view's center pins the
        // marker to the screen center while the map moves beneath it.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.position(new LatLng(0, 0));
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_marker)));
        positionMarker = aMap.addMarker(markerOption);
        positionMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Only rCode 1000 counts as success; any other code leaves the current tips shown.
        if (rCode == 1000) {
            tipAdapter.clear();
            tipAdapter.setData(list);
            tipAdapter.prepare();
            tipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Setting the text also fires the text watcher, so picking a tip starts one more tips
        // request for that name.
        mEditText.setText(tipAdapter.getItem(i).getName());
        // Moves the cursor to the end of the chosen name.
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first match is used. Animating there at the current zoom ends in
                // onCameraChangeFinish, which loads the hospitals around it.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                double lat = address.getLatLonPoint().getLatitude();
                double lon = address.getLatLonPoint().getLongitude();
                LatLng location = new LatLng(lat, lon);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, aMap.getCameraPosition().zoom));
            } else {
                ToastUtils.show("对不起，没有搜索到相关数据!");
            }
        } else {
            // Any code other than 1000 is shown to the user as a raw map error code.
            ToastUtils.show("高德地图错误码:" + rCode);
        }
    }
}
