/*
 * Shows the signed-in user's profile and lets them change the avatar, bind QQ or WeChat, open the
 * editor, or sign out. onResume reads the stored User through UserManager and fills the bound
 * views each time the screen comes back. Clicks reach onClick by view id. The avatar path goes
 * through a camera or gallery picker into photoCallback, which compresses the picture, uploads it
 * and then records the new URL. The bind path sets shareType, and ThirdPartyLoginHelper reports to
 * onAuthSuccess, whose server request ends in onRequestSuccess or onRequestFailed. UserManager is
 * the shared store these steps read from and write back to.
 */
package com.zd.yuyi.ui.activity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.social.ThirdPartyLoginHelper;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.ImageCompressor;
import com.zd.yuyi.util.DeviceUtils;
import com.zd.yuyi.util.ImageLoader;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyi.ui.widget.galleryfinal.GalleryHelper;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterActivity extends BaseSwipeBackActivity
        implements EasyPermissions.PermissionCallbacks, ThirdPartyLoginHelper.ThirdPartyLoginCallback {
    /**
     * These fields are package-visible so the view binder can assign them. They hold null until
     * binding runs, and again after ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.civ_user)
    CircleImageView civ_user;//个人头像
    @Bind(R.id.tv_name)
    TextView tv_name;//名字
    @Bind(R.id.tv_due_date)
    TextView tv_due_date;//预产期
    @Bind(R.id.tv_pregestational_weight)
    TextView tv_pregestational_weight;//孕前体重
    @Bind(R.id.tv_pregestational_height)
    TextView tv_pregestational_height;//孕前身高
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;//生日
    @Bind(R.id.tv_sex)
    TextView tv_sex;//性别
    @Bind(R.id.tv_phone)
    TextView tv_phone;//手机号码
    @Bind(R.id.iv_compile)
    ImageView iv_compile;//编辑图标
    @Bind(R.id.rl_gravida)
    RelativeLayout rl_gravida;//是否怀孕

    @Bind(R.id.tv_bind_qq)
    TextView tv_bind_qq;
    @Bind(R.id.tv_bind_weixin)
    TextView tv_bind_weixin;
    @Bind(R.id.rl_weichat)
    RelativeLayout rl_weichat;
    @Bind(R.id.rl_qq)
    RelativeLayout rl_qq;

    /**
     * Created in onCreate before initView, because initView uses shareHelper.
     */
    private UserManager userManager;
    private FunctionConfig galleryConfig;
    private ThirdPartyLoginHelper shareHelper;
    /**
     * Set from ApiConstants.TYPE_QQ or TYPE_WECHAT when a bind starts. onAuthSuccess and
     * onRequestSuccess switch on 1 for QQ and 2 for WeChat, so those constants must keep these
     * values. Any other value makes both switches do nothing.
     */
    private int shareType = 0;//默认类型 0 qq类型 1 微信 2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = new UserManager(this);
        // The camera and gallery paths share galleryConfig, so both pickers use the same options.
        galleryConfig = new GalleryHelper(this).buildConfig();
        shareHelper = new ThirdPartyLoginHelper(this);
        // Must follow the creation of shareHelper, because initView registers this activity as the
        // helper's callback.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    /**
     * 界面绘制
     */
    private void refreshUserInfo() {
        // Everything below runs in one try block. If any step throws, the remaining views keep
        // their previous text and the error is only printed.
        try {
            User user = userManager.getUser();
            String username = user.getUsername();
            String head_url = user.getHead_url();
            int sex = user.getSex();
            String user_type = user.getUser_type();
            long timesteam = user.getBirthday();
            // The birthday is stored in seconds, and 0 means unset, which leaves the field
            // untouched. Multiplying by 1000 gives the milliseconds DateUtils takes: for example,
            // 1500000000 becomes 1500000000000.
            if (timesteam != 0) {
                String birthday = DateUtils.formatDate(timesteam * 1000);
                tv_birthday.setText(birthday);
            }
            String mobile = user.getMobile();
            String qqlogin = user.getQqlogin();
            String wechatlogin = user.getWechatlogin();
            //设置用户名
            tv_name.setText(username);

            //qq是否绑定
            if (qqlogin.equals("1")) {
                tv_bind_qq.setText(getString(R.string.is_binded));
                rl_qq.setClickable(false);
            } else {
                tv_bind_qq.setText(getString(R.string.not_bind));
            }

            //微信是否绑定
            if (wechatlogin.equals("1")) {
                tv_bind_weixin.setText(getString(R.string.is_binded));
                rl_weichat.setClickable(false);
            } else {
                tv_bind_weixin.setText(getString(R.string.not_bind));
            }

            //性别
            tv_sex.setText(user.getSexStr());

            //设置头像
            switch (sex) {
                case 0:
                    ImageLoader.loadAvatar(this, head_url, civ_user, 0);
                    break;
                case 1:
                    ImageLoader.loadAvatar(this, head_url, civ_user, 1);
                    break;
            }

            //判断是否怀孕
            if (DeviceUtils.toInt(user_type) == 1) {
                tv_weight.setText(R.string.pregestational_weight);
                tv_height.setText(R.string.height);
                String due_date = DateUtils.formatDate(user.getDue_date() * 1000L);
                tv_due_date.setText(due_date);
                rl_gravida.setVisibility(View.VISIBLE);
            } else {
                tv_weight.setText(R.string.weight);
                tv_height.setText(R.string.height);
                rl_gravida.setVisibility(View.GONE);
            }

            tv_phone.setText(mobile);

            String weight = user.getWeight();//孕前体重
            String height = user.getHeight();//孕前身高
            // Weight and height get their units only when present: for example, "55" becomes
            // "55kg". Empty values leave the earlier text in place.
            if (!StringUtils.isEmpty(weight)) {
                tv_pregestational_weight.setText(String.format("%skg", weight));
            }
            if (!StringUtils.isEmpty(height)) {
                tv_pregestational_height.setText(String.format("%scm", height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        setTitleText("个人中心");
        initTitleBar();
        iv_compile.setVisibility(View.VISIBLE);
        shareHelper.setCallback(this);
    }

    /**
     * rl_user and civ_user open the same picker. shareType is read later, when the authorize
     * result reaches onAuthSuccess.
     */
    @OnClick({R.id.civ_user, R.id.rl_qq, R.id.rl_weichat, R.id.tv_exit, R.id.iv_compile, R.id.rl_user})
    public void onClick(View view) {
        // For the bind rows, authorize is called first and shareType is set right after.
        // onAuthSuccess reads shareType later to pick the platform.
        switch (view.getId()) {
            case R.id.iv_compile://编辑
                startActivity(new Intent(this, ComplieUserActivity.class));
                break;
            case R.id.tv_exit://退出账号
                showExitDialog();
                break;
            case R.id.rl_user://上传头像
            case R.id.civ_user://上传头像
                showPhotoPicker();
                break;
            case R.id.rl_qq://qq绑定
                shareHelper.authorize(SHARE_MEDIA.QQ);
                shareType = ApiConstants.TYPE_QQ;
                break;
            case R.id.rl_weichat://微信绑定
                shareHelper.authorize(SHARE_MEDIA.WEIXIN);
                shareType = ApiConstants.TYPE_WECHAT;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Receives picker results for both the camera request 1000 and the gallery request 1001.
     */
    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int i, final List<PhotoInfo> list) {
            if (list != null) {
                // Only the first photo in the list is used.
                PhotoInfo photoInfo = list.get(0);
                Logger.e("YUYI", photoInfo.getPhotoPath());
                final User user = userManager.getUser();

                final String oldHeadUrl = user.getHead_url();
                //刷新临时头像
                user.setHead_url("file://" + photoInfo.getPhotoPath());
                userManager.saveUser(user);

                //压缩图片
                ImageCompressor.with(UserCenterActivity.this)
                        .load(photoInfo.getPhotoPath())
                        .compress(new ImageCompressor.CompressCallback() {
                            @Override
                            public void onSuccess(File file) {
                                // The compressed file is sent under the form name "upfile". The
                                // reply is parsed as JSON, and only code "101" continues. With any
                                // other code nothing is shown and the temporary file path stays
                                // stored.
                                ApiClient.uploadFile(UserCenterActivity.this, "upfile", file, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object o) {
                                        try {
                                            JSONObject jObject = new JSONObject(o.toString());
                                            String code = jObject.optString(ApiKeys.CODE);//请求返回码
                                            if (code.equals("101")) {
                                                final String avatar_url = jObject.optString(ApiKeys.DATA);
                                                Logger.e(avatar_url);


                                                //刷新头像
                                                user.setHead_url(avatar_url);
                                                userManager.saveUser(user);

                                                //开始上传头像
                                                ApiClient.updateHeadUrl(UserCenterActivity.this, user.getId() + "", avatar_url, new Response.Listener() {
                                                    @Override
                                                    public void onResponse(Object o) {
                                                        try {
                                                            JSONObject jObject = new JSONObject(o.toString());
                                                            String code = jObject.optString(ApiKeys.CODE);//请求返回码

                                                            // Code "101" reports success and "106" is passed
                                                            // over silently. Any other code shows the DATA text
                                                            // as the message.
                                                            if (code.equals("101")) {
                                                                showToast(getString(R.string.uploading_succeed));
                                                            } else if (!code.equals("106")) {
                                                                showToast(jObject.optString(ApiKeys.DATA));
                                                            }
                                                        } catch (JSONException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                    }
                                                }, errorListener);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, errorListener);//上传用户头像
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // If compression fails, the old head URL is restored and saved,
                                // and refreshUserInfo redraws the screen from it.
                                user.setHead_url(oldHeadUrl);
                                userManager.saveUser(user);
                                refreshUserInfo();
                                showToast("图片处理失败");
                            }
                        });
            }
        }

        @Override
        public void onHanlderFailure(int i, String s) {
            // Picker failures show the picker's own message.
            showToast(s);
        }
    };

    /**
     * 上传头像
     */
    private void showPhotoPicker() {
        // The item order matters: position 0 is the camera and position 1 the gallery in the
        // switch below.
        String[] mItems = new String[]{"相机", "相册"};

        final ActionSheetDialog dialog = new ActionSheetDialog(this, mItems, null);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://相机
                        openCamera();
                        break;
                    case 1://相册
                        GalleryFinal.openGallerySingle(1001, galleryConfig, photoCallback);
                        break;
                }
                // The sheet is dismissed after either choice, and also after a tap on any other
                // position.
                dialog.dismiss();

            }
        });
    }

    /**
     * 退出账号
     */
    private void showExitDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content("确认要退出么？~(●—●)")
                .contentGravity(Gravity.CENTER)
                .show();

        // The first listener only closes the dialog. The second one signs the user out.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The stored user is cleared before finish, so the next screen that reads
                // UserManager finds no signed-in user.
                userManager.clearUser();
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate means changes made in ComplieUserActivity, and
        // stored avatar changes, appear each time this screen returns.
        refreshUserInfo();
    }

    @Override
    public void onAuthSuccess(Map<String, String> map) {
        // The authorize result map must hold "openid". Its value is sent with the stored user id,
        // turned into a string.
        String openId = map.get("openid").toString();
        showLoading("绑定中......");
        String userId = userManager.getUser().getId() + "";

        //开始绑定第三方账号
        switch (shareType) {
            case 1://qq
                ApiClient.bindThirdParty(this, ApiConstants.BIND_THIRD_PARTY, userId, openId, ApiConstants.PLATFORM_QQ, responseListener, errorListener);
                break;
            case 2://微信
                ApiClient.bindThirdParty(this, ApiConstants.BIND_THIRD_PARTY, userId, openId, ApiConstants.PLATFORM_WECHAT, responseListener, errorListener);
                break;
        }
    }

    @Override
    public void onAuthError(String s) {

    }

    /**
     * Handles the bind response. The platform flag is set to "1" in storage, so the next
     * refreshUserInfo shows it as bound and locks its row.
     */
    @Override
    protected void onRequestSuccess(JSONObject jObject) {
        //修改用户界面
        dismissLoading();
        showToast("绑定成功");
        User user = userManager.getUser();
        switch (shareType) {
            case 1://qq绑定
                user.setQqlogin("1");
                new UserManager(this).saveUser(user);
                tv_bind_qq.setText(getString(R.string.is_binded));
                break;
            case 2://微信绑定
                user.setWechatlogin("1");
                new UserManager(this).saveUser(user);
                tv_bind_weixin.setText(getString(R.string.is_binded));
                break;
        }

    }

    @Override
    protected void onRequestFailed(String error) {
        // Hides the loading dialog and shows the error text.
        dismissLoading();
        showToast(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed on to shareHelper as well as to the base class.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
            @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode,List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Logger.e("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // The settings prompt opens, with request code 125, only when a permission was refused
        // permanently. An ordinary denial is just logged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//是否拒绝授权
            //打开设置页面
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(125)
                    .build().show();
        }
    }

    /**
     * With the camera permission, this opens the camera under request 1000. Without it, it asks
     * under code 123, which matches the annotation, so a grant runs this method again.
     */
    @AfterPermissionGranted(123)
    private void openCamera() {
        String[] perms = {Manifest.permission.CAMERA};//相机权限
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "需要打开相机的权限",
                    123, perms);
        } else {
            GalleryFinal.openCamera(1000, galleryConfig, photoCallback);
        }
    }


}
