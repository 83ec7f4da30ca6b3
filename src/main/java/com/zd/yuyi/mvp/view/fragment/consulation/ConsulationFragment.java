/*
 * Runs the consultation tab: a banner carousel, a "my doctor" entry, a recent-consultation status
 * line and a QR scanner button. initViews injects the presenter and the User, configures the
 * banner and styled labels, and fills the status line from the user's stored consultation status.
 * On resume or when shown, loadConsultationData asks the presenter for status, and dispatch
 * handles the replies by request id: it refreshes banner images, updates and saves the user's
 * status, and for status 1 issues a timed follow-up request. The isRequesting flag and
 * pollDisposable are shared between these load methods and the lifecycle callbacks, which stop
 * polling and autoplay when the tab is hidden.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.activity.consulation.RecentConsulationActivity;
import com.zd.yuyi.mvp.view.activity.health.store.StoreActivity;
import com.zd.yuyi.mvp.view.activity.sign.MyDoctorsActivity;
import com.zd.yuyi.mvp.view.activity.sign.QRCodeScannerActivity;
import com.zd.yuyi.mvp.view.activity.sign.SignActivity;
import com.zd.yuyi.mvp.view.common.BaseOptionsFragment;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.consulation.ConsulationStatusEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ConsulationFragment extends BaseOptionsFragment implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Bound by ConsulationFragment_ViewBinding; these view fields are null again after unbind.
     */
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.sign_doctor)
    ImageView mSignDoctor;
    @BindView(R.id.my_doctor)
    TextView mMyDoctor;
    @BindView(R.id.title)
    TextView mRecentConsulationTitle;
    @BindView(R.id.status)
    TextView mRecentConsulationStatus;

    /**
     * Injected in initComponent; replies to its requests are handled in dispatch, keyed by request
     * id.
     */
    @Inject
    DeviceSettingRequest presenter;

    /**
     * Injected shared user whose consultation status and ID this fragment reads, rewrites and
     * saves through AsyncUserSaver.
     */
    @Inject
    User user;

    /**
     * Set true after loadConsultationStatus or pollConsultationStatus is issued, and set back to
     * false only when dispatch receives request 65320; while true, loadConsultationData falls back
     * to loadCurrentConsultationStatus and loadConsultationWithTime does nothing.
     */
    private boolean isRequesting = false;//是否正在请求中
    /**
     * Holds one drawable id, added in initViews, which the banner shows when there are no server
     * images or no logged-in user.
     */
    private List<Integer> placeholderImages = new ArrayList<>(3);//占位图资源列表
    /**
     * Replaced by the server's list on each status reply; entries are relative paths that get a
     * host prefix before display.
     */
    private List<String> bannerUrls = new ArrayList<>();//咨询轮播图地址列表
    /**
     * Disposed by cancelPolling before each new status request and whenever the tab is paused or
     * hidden.
     */
    private Disposable pollDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consulation;
    }

    @Override
    public int getEmptyResId() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected void initViews(View rootView) {
        // The placeholder must exist before any reply or onResume hands this list to the banner,
        // and injection must run before updateStatusText, which reads the injected user.
        placeholderImages.add(R.drawable.loading_pictures);
        //初始化注射
        initComponent();
        //初始化Banner
        initBanner();
        //初始化咨询订单状态
        updateStatusText();
    }

    /**
     * 跳转至商店
     */
    private void openStore() {
        Intent intent = new Intent(getContext(), StoreActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至最近咨询
     */
    private void openRecentConsultation() {
        // Status 0 means no consultation, matching updateStatusText; any other value is passed on
        // as the "consulationType" extra.
        if (user.getCousultStatus() != 0) {
            Intent intent = new Intent(getContext(), RecentConsulationActivity.class);
            intent.putExtra("consulationType", user.getCousultStatus());
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "暂无咨询", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 扫码前的权限检测
     */
    private void requestCameraAndScan() {
        // Only requests the camera permission when runtime permissions apply and it is not yet
        // granted; request code 0 makes onPermissionsGranted open the scanner once the user allows
        // it.
        if (AppUtils.isMarshmallowOrLater()
                && !EasyPermissions.hasPermissions(getContext(), android.Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "需要相机权限",
                    0, android.Manifest.permission.CAMERA);
            return;
        }
        openQrScanner();
    }

    /**
     * 初始化并设置Banner
     */
    private void initBanner() {
        //设置图片加载器
        mBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The path may be a URL string or a drawable id from placeholderImages; both go
                // through GlideHelper with the loading picture as placeholder.
                GlideRequestBuilder<Drawable> glideRequestBuilder = GlideHelper.with(context)
                        .load(path);
                glideRequestBuilder.applyPlaceholder(R.drawable.loading_pictures);
                glideRequestBuilder.into(imageView);
            }
        });

        //设置图片网址或地址的集合
        mBanner.setImages(new ArrayList());
        //设置轮播的动画效果
        mBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Autoplay is also stopped and restarted by the pause, resume and visibility callbacks
        // below.
        mBanner.isAutoPlay(true);
        //设置轮播间隔时间
        mBanner.setDelayTime(2500);
        //设置指示器位置(当banner模式中有指示器时)
        mBanner.setIndicatorGravity(6);
        //必须最后调用的方法，启动轮播图。
        mBanner.start();
        // Banner taps are handled by onViewClicked through the click binding, so this listener is
        // left empty.
        mBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //点击轮播图不做处理
            }
        });

        // The first appearance styles the heading and the second styles the line after the
        // newline.
        TextAppearanceSpan colorSpan1 = new TextAppearanceSpan(getContext(),R.style.ConsulationTitle);
        TextAppearanceSpan colorSpan2 = new TextAppearanceSpan(getContext(),R.style.ConsulationContent);
        SpannableString spannableString = null;
        spannableString = new SpannableString("我的医生\n我的专属医生 实时掌握健康数据");
        // "我的医生" takes indices 0–4, index 4 is the newline, and the 15-character subtitle spans 5
        // to 20, the end of the string.
        spannableString.setSpan(colorSpan1, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, 5, 20, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mMyDoctor.setText(spannableString);

        spannableString = new SpannableString("最近咨询\n查看正在进行中的咨询状态");
        // Same layout: heading 0–4, newline at 4, and the 12-character subtitle runs from 5 to 17.
        spannableString.setSpan(colorSpan1, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, 5, 17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mRecentConsulationTitle.setText(spannableString);
    }

    /**
     * 依赖注入
     */
    private void initComponent() {
        // Wires this fragment's module to the application component and fills the @Inject fields
        // presenter and user.
        DaggerFragmentComponent.builder()
                .setFragmentModule(new AppConfigModule(this))
                .setAppComponent(YuyiApplication
                        .getAppComponent())
                .build()
                .injectConsulation(this);
    }

    private void cancelPolling() {
        // Only a live subscription is disposed and cleared; an already disposed one is left in the
        // field.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    /**
     * 更新最近咨询区域的状态
     */
    private void updateStatusText() {
        String status = "";
        int consultationStatus = user.getCousultStatus();
        // Codes 0, 1 and 3 have labels; any other value, such as 2, leaves the empty string, which
        // clears the status text.
        switch (consultationStatus) {
            case 0:
                status = "暂无咨询";
                break;
            case 1:
                status = "等待回拨";
                break;
            case 3:
                status = "等待付款";
                break;
        }
        mRecentConsulationStatus.setText(status);
    }

    /**
     * 加载咨询数据，未登录或正在请求时走另一个请求
     */
    public void loadConsultationData() {
        // With no user ID, or while a status request is pending, only the current status is
        // requested; the flag and any poll are left untouched.
        if (TextUtils.isEmpty(user.getUid()) || isRequesting) {
            presenter.loadCurrentConsultationStatus();
            return;
        }
        // Any pending timed poll is cancelled before the new request, and the flag is set after it
        // is issued.
        cancelPolling();
        presenter.loadConsultationStatus(user.getUid());
        isRequesting = true;
    }

    @OnClick({R.id.banner, R.id.sign_doctor, R.id.my_doctor, R.id.fl_recent_consulation, R.id.iv_qrcode_scanner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner:
                // Banner, recent consultation, scanner and my-doctor taps all require login;
                // sign_doctor opens without this check.
                if (UiUtils.ensureLoggedIn(activity, user)) {
                    openStore();
                }
                break;
            case R.id.fl_recent_consulation:
                if(UiUtils.ensureLoggedIn(activity, user)){
                    openRecentConsultation();
                }
                break;
            case R.id.iv_qrcode_scanner:
                if (UiUtils.ensureLoggedIn(activity, user)){
                    requestCameraAndScan();
                }
                break;
            case R.id.sign_doctor:
                openSignDoctor();
                break;
            case R.id.my_doctor:
                if (UiUtils.ensureLoggedIn(activity, user)){
                    // With no signed doctors, a dialog offers to open SignActivity instead of the
                    // doctor list.
                    if (user.getSignDoctors() == 0) {
                        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder dialogBuilder =
                                new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(getContext());
                        dialogBuilder.setMessage((CharSequence) "您还未签约医生,是否去签约?");
                        dialogBuilder.addAction("不签约", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.addAction("去看看", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                openSignDoctor();
                                dialog.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    } else {
                        openMyDoctors();
                    }

                }
                break;
        }
    }

    public void openMyDoctors() {
        startActivity(new Intent(getContext(), MyDoctorsActivity.class));
    }

    public void openQrScanner() {
        startActivity(new Intent(getContext(), QRCodeScannerActivity.class));
    }

    public void openSignDoctor() {
        startActivity(new Intent(getContext(), SignActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passing results to EasyPermissions makes it call onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each request code resumes the action that asked for the permission: 0 opens the scanner,
        // 1 opens signing.
        switch (requestCode) {
            case 0:
                openQrScanner();
                break;
            case 1:
                openSignDoctor();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Once a permission is permanently denied the system prompt no longer appears, so the user
        // is sent to the app settings screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void dispatch(int requestId, int type, Result result) {
        switch (requestId) {
            // The callback clears the consultation status and ID, refreshes the label and saves
            // the user with code 65280.
            case 241:
                handleResult(type, result, new ResultCallback() {
                    @Override
                    public boolean onResult(Result result) {
                        user.setCousultStatus(0);
                        user.setConsultID("");
                        updateStatusText();
                        AsyncUserSaver.enqueue(65280, user);
                        return true;
                    }
                });
                break;
            case 65320:
            case 65346:
                // The flag is reset before handleResult, so the timed request that status 1 asks
                // for below is not taken for one still in flight.
                if (requestId == 65320) {
                    isRequesting = false;
                }
                // Both ids refresh the banner; only 65320 also updates and saves the user's
                // consultation status.
                handleResult(type, result, new ResultCallback<ConsulationStatusEntity>() {
                    @Override
                    public boolean onResult(Result<ConsulationStatusEntity> result) {
                        ConsulationStatusEntity data = result.getData();
                        bannerUrls = data.getBanner();
                        //轮播图url集合
                        if (bannerUrls != null && bannerUrls.size() > 0) {
                            List<String> urls = new ArrayList<>();
                            for (String url : bannerUrls) {
                                // Each server path gets the fixed host prefix, so "/a.png" becomes
                                // that host followed by "/a.png".
                                urls.add("https://api3.example" + url);
                            }
                            //设置咨询界面轮播图地址图
                            mBanner.update(urls);
                        } else {
                            // A null or empty list falls back to the placeholder drawable so the
                            // banner is not left blank.
                            mBanner.update(placeholderImages);
                        }
                        if (requestId == 65320) {
                            int status = data.getStatus();
                            user.setCousultStatus(status);
                            user.setConsultID(data.getId());
                            updateStatusText();
                            AsyncUserSaver.enqueue(65280, user);
                            // Status 1 (waiting for call-back) starts a timed request with the
                            // remaining time; isRequesting was cleared above, so
                            // loadConsultationWithTime is not blocked.
                            if (status == 1) {
                                loadConsultationWithTime(data.getRemainingTime());
                            }
                        }
                        return true;
                    }
                });
                break;
        }

    }

    public void loadConsultationWithTime(long time) {
        // Requires a logged-in user with at least one signed doctor and no request pending;
        // otherwise nothing is sent.
        if (!TextUtils.isEmpty(user.getUid()) && user.getSignDoctors() > 0 && !isRequesting) {
            cancelPolling();
            presenter.pollConsultationStatus(user.getUid(), time);
            isRequesting = true;
        }
    }

    @Override
    protected void onUserInvisible() {
        // Hiding the tab stops the carousel and cancels polling; showing it restarts both through
        // loadConsultationData.
        mBanner.stopAutoPlay();
        cancelPolling();
    }

    @Override
    protected void onUserVisible() {
        mBanner.startAutoPlay();
        loadConsultationData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBanner.stopAutoPlay();
        cancelPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadConsultationData();
        // For a logged-out user, loadConsultationData has already sent the fallback request, so
        // here the banner and status are reset to their empty state.
        if (TextUtils.isEmpty(user.getUid())) {
            mBanner.update(placeholderImages);
            mRecentConsulationStatus.setText("暂无咨询");
        }
        mBanner.startAutoPlay();
    }

    /**
     * Keeps the disposable from delayedReply so cancelPolling can stop it.
     */
    private void startPolling(int t) {
        pollDisposable = presenter.delayedReply(t);
    }
}
