/*
 * Shows the signed-in user's name and avatar and routes taps on its menu rows to other screens.
 * refreshUserInfo reads the injected User at three points: on first view setup, on each later
 * resume, and when the profile screen opened from the avatar returns with request code 65280.
 * Every tap passes a login check in onViewClicked before it is dispatched by view id.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.MainComponentImpl;
import app.di.AppConfigHolder;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.CacheUtils;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseOptionsFragment;
import com.zd.yuyi.mvp.view.activity.aboutme.HistoryRecordActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthDataActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthPlanActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.PhoneAuthActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.PurchaseHistoryActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.UserInfoActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportActivity;
import com.zd.yuyi.repository.entity.user.User;

public class AboutMeFragment extends BaseOptionsFragment {

    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.iv_avatar)
    ImageView avatar;
    User user;

    /**
     * Starts true and is cleared in initViews after its own refresh. onResume therefore refreshes
     * only once initViews has run.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aboutme;
    }

    /**
     * A value other than -1 makes MainFragment use this drawable as the status bar background when
     * this page is selected.
     */
    @Override
    public int getEmptyResId() {
        return R.drawable.bg_aboutme_status_bar;
    }

    @Override
    protected void initViews(View root) {
        injectDependencies();
        refreshUserInfo();
        firstLoad = false;
    }

    public void openHealthData() {
        startActivity(new Intent(getContext(), MyHealthDataActivity.class));
    }

    public void openHistoryRecord() {
        startActivity(new Intent(getContext(), HistoryRecordActivity.class));
    }

    private void injectDependencies() {
        MainComponentImpl.Builder builder = MainComponentImpl.builder();
        builder.appModule(new AppConfigHolder(this));
        builder.activityModule(YuyiApplication.getAppComponent());
        builder.build().injectAboutMeFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by openUserInfo. It refreshes whatever the result code, so
        // both saved and cancelled edits redraw.
        if (requestCode == 65280) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            // not the first load, always refresh user data.
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // An empty or null uid shows the logged-out label instead of a name. The avatar load below
        // runs in both cases, with the default avatar as placeholder.
        if (TextUtils.isEmpty(user.getUid())) {
            name.setText("未登录");
        } else {
            name.setText(user.getName());
        }

        GlideRequestBuilder<Drawable> requestBuilder = GlideHelper.with(this).load(user.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.ic_default_avatar);
        requestBuilder.applyCopiedOptions();
        requestBuilder.into(avatar);
    }

    private void openUserInfo() {
        startActivityForResult(new Intent(getContext(), UserInfoActivity.class), 65280);
    }

    private void openPhoneAuth() {
        startActivity(new Intent(getContext(), PhoneAuthActivity.class));
    }

    private void contactOnlineService() {
        // Opens an external chat app through a custom URI. If queryIntentActivities returns an
        // empty list, nothing can handle the intent, so a toast asks the user to install the app
        // instead of calling startActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
        if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "请先安装手机QQ再发起在线客服!", Toast.LENGTH_LONG).show();
        }
    }

    private void openHealthPlan() {
        startActivity(new Intent(getContext(), MyHealthPlanActivity.class));
    }

    private void clearCache() {
        // The size is read before clearing so the toast can report how much was removed. An empty
        // size string counts as nothing to clear and skips clearCache.
        String cacheSize = CacheUtils.getCacheSize(getContext());
        if (!TextUtils.isEmpty(cacheSize)) {
            CacheUtils.clearCache(getContext());
            Toast.makeText(getContext(), String.format("清除了%s缓存", cacheSize), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "没有缓存可清除", Toast.LENGTH_SHORT).show();
        }
    }

    private void openPurchaseHistory() {
        startActivity(new Intent(getContext(), PurchaseHistoryActivity.class));
    }

    @OnClick({R.id.history_record, R.id.health_data, R.id.medical_data, R.id.my_service_plan
            , R.id.iv_avatar, R.id.buy_record, R.id.auth, R.id.clear_cache, R.id.online_service})
    public void onViewClicked(View view) {
        // Runs before the switch, so every listed view, including clear cache and online service,
        // needs a logged-in user. When the check fails, nothing else happens here.
        if (!UiUtils.ensureLoggedIn(activity, user)) {
            return;
        }
        switch (view.getId()) {
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.health_data:
                openHealthData();
                break;
            case R.id.medical_data:
                startActivity(new Intent(getContext(), MedicalReportActivity.class));
                break;
            case R.id.my_service_plan:
                openHealthPlan();
                break;
            case R.id.history_record:
                openHistoryRecord();
                break;
            case R.id.buy_record:
                openPurchaseHistory();
                break;
            case R.id.auth:
                openPhoneAuth();
                break;
            case R.id.iv_avatar:
                openUserInfo();
                break;
            case R.id.online_service:
                contactOnlineService();
                break;
            default:
                break;
        }
    }
}
