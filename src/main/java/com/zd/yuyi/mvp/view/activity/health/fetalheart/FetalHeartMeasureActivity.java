/*
 * Hosts the fetal heart-rate measurement screen. On creation it asks for storage and audio
 * permissions when AppUtils.isMarshmallowOrLater is true, opens FetalHeartMeasureFragment on first
 * creation and keeps the screen on. navigateBack reads the fragment's recording flag to block
 * leaving mid-measurement. It closes the whole activity rather than popping unless
 * FetalHeartHelperFragment is on top. The fragment controls the share icon through the three share
 * methods, and activity results are forwarded to the Umeng share API.
 */
package com.zd.yuyi.mvp.view.activity.health.fetalheart;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartHelperFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartMeasureFragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 胎心率测量页
 */
public class FetalHeartMeasureActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Requested as one batch; the rationale text shown with the request names the microphone and
     * storage.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    @BindView(R.id.iv_share)
    ImageView mShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_heart_measure;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (AppUtils.isMarshmallowOrLater() && !EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "测量胎心率需要获取麦克风以及存储权限,确认开启该权限吗?", 0, permissions);
        }
        if (savedInstanceState == null) {
            openFragment(FetalHeartMeasureFragment.class, "胎心率测量", "", false);
        }
        // Keeps the display awake while this window is visible, so a measurement is not cut off by
        // the screen timing out.
        getWindow().getDecorView().setKeepScreenOn(true);
    }

    @Override
    protected int applyStatusBarStyle() {
        return R.id.fl_container;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public void navigateBack() {
        // With a single fragment on the stack, the top is taken to be the measure fragment opened
        // in initView; while its recording flag is set, back is refused with a toast.
        if (navigator.getBackStackCount() == 1) {
            FetalHeartMeasureFragment currentFragment = (FetalHeartMeasureFragment) navigator.getTopFragment();
            if (currentFragment != null && currentFragment.recording) {
                Toast.makeText(this, "正在测量中,请勿离开本界面!", Toast.LENGTH_LONG).show();
                return;
            } else {
                super.navigateBack();
            }
        } else {
            // With deeper stacks, back pops only when the helper fragment is on top; from any
            // other fragment it finishes the activity outright.
            if (!(navigator.getTopFragment() instanceof FetalHeartHelperFragment)) {
                finish();
            } else {
                super.navigateBack();
            }
        }
    }

    public void showShare() {
        mShare.setVisibility(View.VISIBLE);
    }

    public void hideShare() {
        mShare.setVisibility(View.GONE);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        mShare.setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
