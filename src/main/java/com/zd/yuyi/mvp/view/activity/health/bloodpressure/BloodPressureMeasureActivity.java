/*
 * Hosts the blood pressure measurement screen and its help page as fragments in one activity.
 * initView asks for Bluetooth and location permissions when AppUtils.isMarshmallowOrLater() is
 * true and any of them is missing. It also opens the measurement fragment on a fresh start and
 * keeps the screen on. navigateBack refuses to leave while the measurement fragment reports
 * paused, and the about icon opens the help fragment on top.
 */
package com.zd.yuyi.mvp.view.activity.health.bloodpressure;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureMeasureFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureMeasureHelperFragment;

import java.util.List;

public class BloodPressureMeasureActivity extends FragmentActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * All four are checked and requested together; one missing permission triggers a request for
     * the whole set.
     */
    private static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    @BindView(R.id.iv_about)
    ImageView mAboutIcon;

    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (AppUtils.isMarshmallowOrLater()) {
            if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS)) {
                // Uses request code 0 and shows the given rationale text if the library needs to
                // explain the request.
                pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "为了正常使用血压仪,请授权蓝牙相关权限!", 0, BLUETOOTH_PERMISSIONS);
            }
        }

        // Only on a fresh start, so recreating the activity from saved state does not open a
        // second measurement fragment.
        if (savedInstanceState == null) {
            openFragment(BloodPressureMeasureFragment.class, "血压测量", "", false);
        }

        // Stops the display from timing out while this window is shown.
        getWindow().getDecorView().setKeepScreenOn(true);
    }

    @Override
    public void navigateBack() {
        // With only the measurement fragment open, back is blocked while its paused flag is true.
        // With more fragments open, back finishes the activity unless the help fragment is on top,
        // in which case the parent pops it.
        if (navigator.getBackStackCount() == 1) {
            BloodPressureMeasureFragment fragment = (BloodPressureMeasureFragment) navigator.getTopFragment();
            if (fragment != null && fragment.paused) {
                Toast.makeText(this, "正在测量中,请勿离开本界面!", Toast.LENGTH_LONG).show();
            } else {
                super.navigateBack();
            }
        } else if (!(navigator.getTopFragment() instanceof BloodPressureMeasureHelperFragment)) {
            finish();
        } else {
            super.navigateBack();
        }
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    public void hideAboutIcon() {
        mAboutIcon.setVisibility(View.GONE);
    }

    public void showAboutIcon() {
        mAboutIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the permission library, which then calls onPermissionsGranted or onPermissionsDenied.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Opens the help fragment over the measurement fragment; navigateBack then returns from it
     * through the parent's navigation.
     */
    @OnClick(R.id.iv_about)
    public void onViewClicked(View view) {
        openFragment(BloodPressureMeasureHelperFragment.class, "血压测量说明", "", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_blood_pressure;
    }
}
