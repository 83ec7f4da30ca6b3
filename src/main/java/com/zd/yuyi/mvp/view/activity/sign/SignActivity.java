/*
 * Hosts the map screen for signing a doctor, opening MapFragment titled 地图签约 on first creation. On
 * Marshmallow or later it asks for fine location if it is not yet granted, but it opens the map
 * either way. The permission result goes through EasyPermissions to two empty callbacks.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.Manifest;
import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.sign.MapFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：地图签约医生
 */
public class SignActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Request code 0 is what comes back in onRequestPermissionsResult. The request does not
        // block, so the fragment below opens before the user answers.
        if (AppUtils.isMarshmallowOrLater() && !EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "查看地图需要定位权限,需要开启定位权限吗?", 0, LOCATION_PERMISSIONS);
        }

        // Skipped on recreation, so the restored MapFragment is not added a second time.
        if (savedInstanceState == null) {
            openFragment(MapFragment.class, "地图签约", "", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class's onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied. Both are empty,
        // so neither answer changes the screen.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
