/*
 * Shows the injected User's avatar, name, sex, birthday and height plus the app version, and lets
 * the user change each one or log out. onViewClicked records the row being edited in
 * selectedItemId and opens a picker or dialog; the chosen value is kept in a field and sent
 * through ProfileRequest. Replies return through dispatch by request id and are applied to both
 * the views and the User. After each success the User is queued with AsyncUserSaver.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.MainComponentImpl;
import app.di.AppConfigHolder;
import app.device.request.ProfileRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.telteria.wilddogauth.TelteriaAuth;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.user.ChangeAvatarResult;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.height)
    TextView mHeight;
    @BindView(R.id.version)
    TextView mVersion;


    // id of the item being edited, used to apply the profile update result
    private int selectedItemId = 0;
    @Inject
    User user;
    @Inject
    ProfileRequest presenter;

    /**
     * Set only while a logout request is in flight; dispatch closes it as soon as the logout reply
     * arrives, whatever the outcome.
     */
    private ProgressDialog progressDialog;
    /**
     * Values from the last edit are kept here until the update reply arrives, because the
     * field-update callback in dispatch reads them back from these fields.
     */
    private String nickname, sex, birthday, height;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    private void dismissProgressDialog() {
        // The reference is dropped only while the dialog is still showing; showLogoutProgress
        // replaces it in any case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come first, because refreshUserInfo reads the injected user immediately
        // afterwards.
        injectInitialization();
        initToolbar();
        refreshUserInfo();
        showAppVersion();
    }

    private void injectInitialization() {
        MainComponentImpl.builder()
                .activityModule(YuyiApplication.getAppComponent())
                .appModule(new AppConfigHolder(this))
                .build()
                .injectUserInfoActivity(this);
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    private void initToolbar() {
        mToolbar.setTitle("修改资料");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void logout() {
        showLogoutProgress();
        presenter.logout(user.getUid());
    }

    /**
     * Opens a single-image gallery with camera, crop and compression enabled; the pick comes back
     * in onActivityResult under PictureConfig.CHOOSE_REQUEST, the only request code that method
     * acts on.
     */
    private void openImagePicker() {
        PictureSelector.create(UserInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .minSelectNum(0)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .scaleEnabled(true)
                .compress(true)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at today's date, read from the outer calendar.
        final DatePickerDialog datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        // The picker gives a zero-based monthOfYear and Calendar.set also expects
                        // a zero-based month, so it passes through unchanged; month 0 is written
                        // as 01 by the yyyy-MM-dd pattern.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        birthday = sdf.format(calendar.getTime());
                        // The request goes out directly from the date callback with no
                        // confirmation step; the formatted text stays in birthday until the reply
                        // is dispatched.
                        presenter.modifyUserInfos(user.getUid(), "birthday", birthday);
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
        datePicker.vibrate(true);
        datePicker.show(getFragmentManager(), "DatePickerDialog");
    }

    private void showHeightDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("修改身高");
        builder.setPlaceholder("身高(cm)");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        final QMUIDialog.EditTextDialogBuilder finalBuilder = builder;
        builder.addAction("修改", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String content = finalBuilder.getEditText().getText().toString().trim();
                // Input is trimmed first, so blank or whitespace-only input shows the toast and
                // returns without dismissing; the dialog stays open for another try.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(dialog.getContext(), "身高信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The height text is sent as typed; nothing here checks that it is a number.
                height = content;
                presenter.modifyUserInfos(user.getUid(), "height", height);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    private void showNicknameDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("修改姓名");
        builder.setPlaceholder("姓名");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        final QMUIDialog.EditTextDialogBuilder finalBuilder = builder;
        builder.addAction("修改", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // nickname is overwritten before the check, even when empty, but only a non-empty
                // value is sent.
                nickname = finalBuilder.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    UiUtils.showToast(mName, "姓名不能为空");
                    return;
                }
                presenter.modifyUserInfos(user.getUid(), "nickname", nickname);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    private void showSexDialog() {
        String[] types = new String[]{"男", "女"};
        // Defaults to the first item. A stored "2" selects the second item; any other value,
        // including empty or null, keeps the first.
        int checkedIndex = 0;
        String currentSex = user.getSex();
        if (!TextUtils.isEmpty(currentSex)) {
            if ("2".equals(currentSex)) {
                checkedIndex = 1;
            } else {
                checkedIndex = 0;
            }
        }

        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(this);
        builder.addItems(types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item position maps to the code sent: position 0 gives "1" and position 1
                // gives "2". This matches how refreshUserInfo and dispatch show "1" as 男 and any
                // other value as 女.
                sex = String.valueOf(which + 1);
                presenter.modifyUserInfos(user.getUid(), "sex", sex);
                dialog.dismiss();
            }
        });
        builder.setCheckedIndex(checkedIndex);
        builder.show();
    }

    private void refreshUserInfo() {
        GlideRequestBuilder<Drawable> glideBuilder = GlideHelper.with(this)
                .load(user.getAvatar());
        glideBuilder.applyPlaceholder(R.drawable.ic_default_avatar);
        glideBuilder.applyCopiedOptions();
        glideBuilder.into(mAvatar);
        mName.setText(user.getName());
        String userSex = user.getSex();
        // An empty or null sex leaves the label as the layout set it; "1" shows 男 and any other
        // value shows 女.
        if (!TextUtils.isEmpty(userSex)) {
            mSex.setText(userSex.equals("1") ? "男" : "女");
        }
        mBirthday.setText(user.getBirthday());
        mHeight.setText(user.getHeight());

    }

    private void showAppVersion() {
        try {
            // Reads this app's own package info; if the lookup throws, the stack trace is printed
            // and the version label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            mVersion.setText(String.format(Locale.CHINA, "版本信息: %s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showLogoutProgress() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登出, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled picks and other request codes fall through
        // untouched.
        if (resultCode == -1 && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result == null || result.size() == 0) return;
            LocalMedia media = result.get(0);

            String updFilePath;

            // The compressed file is preferred, then the cropped one, then the original path, so
            // the upload uses the most processed copy the selector produced.
            if (media.isCompressed()) {
                updFilePath = media.getCompressPath();
            } else if (media.isCut()) {
                updFilePath = media.getCutPath();
            } else {
                updFilePath = media.getPath();
            }
            // The upload reply arrives in dispatch under 65285.
            presenter.changeAvatar(user.getUid(), updFilePath);
        }
    }

    /**
     * item1 leaves selectedItemId unchanged because the avatar reply has its own request id. The
     * other edit rows must set it before their dialog opens, because dispatch uses it to choose
     * which field to apply.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item1:
                openImagePicker();
                break;
            case R.id.item2:
                selectedItemId = R.id.item2;
                showNicknameDialog();
                break;
            case R.id.item3:
                selectedItemId = R.id.item3;
                showSexDialog();
                break;
            case R.id.item4:
                selectedItemId = R.id.item4;
                showBirthdayPicker();
                break;
            case R.id.item5:
                selectedItemId = R.id.item5;
                showHeightDialog();
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base class sees every reply before the cases below.
        super.dispatch(requestId, type, result);
        switch (requestId) {
            // avatar upload result
            case 65285:
                // Only onResult is overridden here, so a failed upload gets ResultCallback's
                // default handling.
                handleResult(type, result, new ResultCallback<ChangeAvatarResult>() {
                    @Override
                    public boolean onResult(Result<ChangeAvatarResult> result) {
                        ChangeAvatarResult changeAvatarResult = result.getData();
                        user.setAvatar(changeAvatarResult.getHead_pic());
                        GlideRequestBuilder<Drawable> glideBuilder = GlideHelper.with(UserInfoActivity.this)
                                .load(changeAvatarResult.getHead_pic());
                        glideBuilder.applyPlaceholder(R.drawable.ic_default_avatar);
                        glideBuilder.applyCopiedOptions();
                        glideBuilder.into(mAvatar);
                        // After a successful upload, the picture selector's cache directory is
                        // cleared, removing the cropped or compressed files it made.
                        PictureFileUtils.deleteCacheDirFile(UserInfoActivity.this);
                        AsyncUserSaver.enqueue(65280, user);
                        return true;
                    }
                });
                break;
            // profile field update result
            case 65286:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {

                        // selectedItemId still holds the last clicked row, so that row's kept
                        // value is shown and written into the User. Any other id updates no field,
                        // but the User is still saved.
                        switch (selectedItemId) {
                            case R.id.item2:
                                mName.setText(nickname);
                                user.setName(nickname);
                                break;
                            case R.id.item3:
                                mSex.setText(sex.equals("1") ? "男" : "女");
                                user.setSex(sex);
                                break;
                            case R.id.item4:
                                mBirthday.setText(birthday);
                                user.setBirthday(birthday);
                                break;
                            case R.id.item5:
                                mHeight.setText(height);
                                user.setHeight(height);
                                break;
                        }

                        AsyncUserSaver.enqueue(65280, user);
                        return true;
                    }
                });
                break;

            // logout result
            case 65333:
                // The progress dialog is closed before handleResult, so it disappears on success
                // and on failure alike.
                dismissProgressDialog();
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        // The injected User is reset in place rather than replaced, then
                        // persisted. After that come Telteria sign-out, session logout, stopping
                        // push, the offline broadcast and closing the screen.
                        user.resetWithUser(new User());
                        AsyncUserSaver.enqueue(65280, user);
                        TelteriaAuth.getInstance().signOut();
                        YuyiApplication.getAppComponent().sessionManager().logout();
                        PushManager.getInstance().stopService(getApplicationContext());
                        Intent intent = new Intent("com.zd.yuyi.intent.action.OffLine");
                        sendBroadcast(intent);
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        Toast.makeText(getApplicationContext(), "退出失败~", Toast.LENGTH_SHORT).show();
                        return super.onBusinessError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        Toast.makeText(getApplicationContext(), "退出失败, 请检查联网状态~", Toast.LENGTH_SHORT).show();
                        return super.onNetworkError(throwable);
                    }
                });
                break;
        }
    }


}
