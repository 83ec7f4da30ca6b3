/*
 * Scans QR codes through a ScanController that drives the camera surface and scanner overlay and
 * reports each decode to onScanResult. A code containing the yuyi_doctor_ marker opens
 * QRCodeScannerResultActivity with the text after the marker as doctorId, then closes this screen.
 * Any other code is shown in the content view, and scanning restarts about one second later. The
 * controller is created in initView and then paused and resumed with the activity, while the
 * delayed restart is held in scanDisposable and disposed in onDestroy.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.margin.qrcode.decode.scanner.ScanController;
import com.margin.qrcode.decode.scanner.ScannerView;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描述：二维码扫描
 */
public class QRCodeScannerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ScanController.ScanCallback {

    @BindView(R.id.camera)
    SurfaceView mCamera;
    @BindView(R.id.scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.loading_progress)
    ProgressBar mLoadingProgress;
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    private ScanController scanner;
    /**
     * Pending one-shot restart timer, kept so onDestroy can cancel it if the activity goes away
     * before it fires.
     */
    private io.reactivex.disposables.Disposable scanDisposable;

    /**
     * Sets the toolbar title, white text and back arrow; the back arrow just finishes the
     * activity.
     */
    private void createStatusBarView() {
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("扫一扫签约医生");
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_scanner;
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
    protected void initView(Bundle savedInstanceState) {
        createStatusBarView();
        // Camera permission is requested only when it is missing on Marshmallow or later, and the
        // controller is created right after either way, without waiting for the answer.
        if (AppUtils.isMarshmallowOrLater() && !EasyPermissions.hasPermissions(this, CAMERA_PERMISSIONS)) {
            EasyPermissions.requestPermissions(this, "为了正常使用二维码扫描功能,请开启摄像头权限", 0, CAMERA_PERMISSIONS);
        }
        scanner = new ScanController(this, mScannerView, mCamera, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "您同意了该权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "您拒绝了该权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the controller follow the activity's foreground state.
        scanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.resume();
    }

    @Override
    protected void onDestroy() {
        // Cancels a restart that has not fired yet, so it cannot touch the scanner or views after
        // destruction.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onScanResult(String result) {
        // Shows the spinner and stops the scanner view before the result is examined.
        mLoadingProgress.setVisibility(View.VISIBLE);
        mScannerView.stopScan();
        if (!TextUtils.isEmpty(result) && result.contains("yuyi_doctor_")) {
            // With limit -1 the split keeps trailing empty strings, so element 1 exists whenever
            // the marker is present. For "yuyi_doctor_42" it is "42", and for
            // "a_yuyi_doctor_42_yuyi_doctor_7" it is "42_", the text between the first two
            // markers.
            String doctorId = result.split("yuyi_doctor_", -1)[1];
            Intent intent = new Intent(this, QRCodeScannerResultActivity.class);
            intent.putExtra("doctorId", doctorId);
            startActivity(intent);
            finish();
        } else {
            // An empty result leaves the previous text on screen.
            if (!TextUtils.isEmpty(result))
                mContent.setText(result);

            // 非医生二维码：显示内容后稍候重新开始扫描
            scanDisposable = Observable.intervalRange(0L, 1L, 1L, 1L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            scanner.restartScan();
                            mLoadingProgress.setVisibility(View.GONE);
                            mScannerView.startScan();
                        }
                    });
        }
    }
}
