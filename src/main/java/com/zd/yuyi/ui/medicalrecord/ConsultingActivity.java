/*
 * Opens a one-to-one chat about a disease card. start stores the card in DiseaseCardCache and puts
 * the chat partner's id in the intent. onCreate needs a signed-in user and asks for camera and
 * microphone permission. Then setupChat reads the card back, sets the title, installs a profile
 * provider for chat names and avatars, and shows an EaseChatFragment. onDestroy removes that
 * provider again.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.TextDiseaseCard;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.bean.User;

import java.util.List;

/**
 * [description]: 会诊聊天详细内容
 */

public class ConsultingActivity extends BaseSwipeBackActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    @Bind(R.id.title_top)
    TextView mTitleTv;

    private TextDiseaseCard diseaseCard;
    private User currentUser;

    public static void start(Context context, TextDiseaseCard card) {
        Intent intent = new Intent(context, ConsultingActivity.class);

        // Only the chat user id and chat type go in the intent; the whole card goes through
        // DiseaseCardCache, and setupChat closes the screen if it is not there.
        intent.putExtra(EaseConstant.EXTRA_USER_ID, card.getHx_username());
        intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);

        DiseaseCardCache.getInstance().put(card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentUser = new UserManager(this).getUser();
        // Without a signed-in user the screen closes at once, since the profile provider reads
        // currentUser.
        if (currentUser == null) {
            finish();
        } else {
            // Permissions are requested but not awaited, so the chat is set up whether or not they
            // are granted.
            requestPermissions();
            setupChat();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consulting;
    }

    protected void setupChat() {
        diseaseCard = DiseaseCardCache.getInstance().get(TextDiseaseCard.class);
        if (diseaseCard == null) {
            finish();
        } else {
            mTitleTv.setText(diseaseCard.getHx_nickname());

            initTitleBar();

            String toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);

            //环信根据tochatusername获取用户
            EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

                @Override
                public EaseUser getUser(String username) {
                    EaseUser easeUser;
                    // The signed-in user is matched by chat username, and any other name gets the
                    // doctor's avatar and nickname from the card.
                    if (username.equals(currentUser.getHx_username())) { //自己
                        easeUser = new EaseUser(currentUser.getUsername());
                        easeUser.setAvatar(currentUser.getHead_url());
                        easeUser.setNick(currentUser.getUsername());
                    } else {    //其他人
                        easeUser = new EaseUser(diseaseCard.getHx_nickname());
                        easeUser.setAvatar(diseaseCard.getDoctor_avatar());
                        easeUser.setNick(diseaseCard.getHx_nickname());
                    }
                    return easeUser;
                }
            });

            EaseChatFragment chatFragment = new EaseChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            bundle.putString(EaseConstant.EXTRA_USER_ID, toChatUsername);
            // Status 1 adds an extra gone argument for the chat fragment.
            if (diseaseCard.getStatus() == 1) {
                bundle.putInt("gone", 1);
            }

            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared provider stops EaseUI from holding on to this activity's user and
        // card after it closes.
        EaseUI.getInstance().setUserProfileProvider(null);
    }

    @OnClick({R.id.iv_back, R.id.tv_card})
    void clickBack(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_card:
                ConsultingMedicalRecordActivity.start(this, diseaseCard.getCid(), diseaseCard.getRid());
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied. Once all permissions are granted, it runs the method marked with
        // the same request code again.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //以下为申请权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.logging.util.Logger.e("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // The settings dialog appears only when a permission was denied for good; any other denial
        // is just logged.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again2))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(125).build().show();
        }
    }

    /**
     * 123 matches the request below, so EasyPermissions calls this again after both permissions
     * are granted, and it then finds nothing to ask for.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(value = 123)
    private void requestPermissions() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "\u9700\u8981\u6253\u5f00\u76f8\u673a\u548c\u5f55\u97f3\u7684\u6743\u9650", 123, perms);
        }
    }
}
