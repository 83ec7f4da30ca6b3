/*
 * Shows a single medical record in one of three modes (add, edit or view), chosen by the type
 * extra that start puts on the intent. initView picks the mode. Edit and view fill the form from
 * the serialized record, add starts from an empty MedicalRecord, and view disables the inputs.
 * clickSave validates the form, copies it into record and sends it through ApiClient as an update
 * or an add, depending on mode; onSuccess posts an event and closes the screen. The avatar flow
 * takes a photo from the camera or the gallery, compresses and uploads it, and stores the returned
 * URL in record so the next save carries it.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Response;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.ImageCompressor;
import com.zd.yuyi.util.ImageLoader;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.ui.widget.galleryfinal.GalleryHelper;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.MedicalRecord;
import com.zd.yuyiapi.util.StringUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人就诊记录详情页
 *
 */
public class MedicalRecordDetailsActivity extends BaseSwipeBackActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Values passed as the type extra; initView copies the matching one into mode, which
     * submitRecord reads later.
     */
    public static int MODE_EDIT = 1;
    public static int MODE_ADD = 2;
    public static int MODE_VIEW = 3;

    /**
     * Either 0 or 1: the index that onSexClick toggles and passes to MedicalRecord.getSexStr.
     */
    int sexIndex;

    @Bind(R.id.et_name)
    EditText mNameEt;

    @Bind(R.id.et_sex)
    TextView mSexEt;

    @Bind(R.id.et_age)
    EditText mAgeEt;

    @Bind(R.id.et_weight)
    EditText mWeightEt;

    @Bind(R.id.et_phone)
    EditText mPhoneEt;

    @Bind(R.id.et_address)
    EditText mAddressEt;

    @Bind(R.id.medical_history_et)
    EditText mHistoryEt;

    @Bind(R.id.compile)
    TextView mEdit;

    @Bind(R.id.cb_show)
    CheckBox mCbShow;

    @Bind(R.id.cimg_avatar)
    CircleImageView mAvatar;

    /**
     * The record being shown and edited; clickSave writes the form into it and the avatar upload
     * sets its head URL.
     */
    private MedicalRecord record;
    private FunctionConfig galleryConfig;
    private int mode;
    /**
     * Cleared only in view mode, where the block at the end of initView then locks the inputs.
     */
    boolean editable = true;

    /**
     * Only edit and view modes attach the record, and only when it is non-null; in add mode the
     * argument is ignored, so callers may pass null.
     */
    public static void start(Context context, int type, MedicalRecord record){
        Intent intent = new Intent(context, MedicalRecordDetailsActivity.class);
        intent.putExtra("type", type);
        if(type == MODE_EDIT || type == MODE_VIEW)
            if(record != null){
                Bundle bundle = new Bundle();
                bundle.putSerializable("record", record);
                intent.putExtras(bundle);
            }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 设置 galleryFinal */
        galleryConfig = new GalleryHelper(this).build();
        initView();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that the ViewBinder resolves.
        return R.layout.activity_medical_record_details;
    }

    @Override
    protected void initView(){
        initTitleBar();
        Intent intent = getIntent();
        // A missing type extra defaults to 1, which is MODE_EDIT, so loadRecord then expects a
        // record extra.
        int type = intent.getIntExtra("type", 1);
        if(type == MODE_EDIT){
            mode = MODE_EDIT;
            mEdit.setText(getString(R.string.save));
            mEdit.setVisibility(View.VISIBLE);
            loadRecord(intent);
        }else if(type == MODE_ADD){
            // Edit and view modes take their title from the record's user name in loadRecord
            // instead.
            setTitleText(getString(R.string.medical_records)); // 设置标题
            mode = MODE_ADD;
            mEdit.setText(getString(R.string.save));
            mEdit.setVisibility(View.VISIBLE);
            // A fresh record; clickSave gives it the current user's id because it has none yet.
            record = new MedicalRecord();
        }else if(type == MODE_VIEW){
            // Sex changes only through taps on mSexEt, so in view mode it is made unclickable
            // instead of disabled.
            mSexEt.setClickable(false);
            mode = MODE_VIEW;
            mEdit.setVisibility(View.GONE);
            editable = false;
            loadRecord(intent);
        }
        // 不可编辑
        if(!editable){
            // The checkbox and avatar act on clicks, so they are made unclickable; the text fields
            // are disabled so they can't be typed into.
            mCbShow.setClickable(false);
            mAvatar.setClickable(false);
            mNameEt.setEnabled(editable);
            mAgeEt.setEnabled(editable);
            mWeightEt.setEnabled(editable);
            mPhoneEt.setEnabled(editable);
            mAddressEt.setEnabled(editable);
            mHistoryEt.setEnabled(editable);
        }
    }

    /**
     * append leaves the cursor after the inserted text. Weight is shown with its fractional part, so
     * a stored 62.7 shows as 62.7.
     */
    private void loadRecord(Intent intent){
        // Requires a serialized record extra; without one record is null and the next line fails.
        record = (MedicalRecord)intent.getSerializableExtra("record");
        setTitleText(record.getUsername());
        ImageLoader.display(this, record.getHead_url(), mAvatar);
        mNameEt.append(record.getUsername());
        mSexEt.setText(record.getSexStr());
        // Derives the toggle index from the shown text: if it matches getSexStr(1) the index is 1,
        // otherwise 0, so the next tap switches to the other value.
        sexIndex = MedicalRecord.getSexStr(1).equals(record.getSexStr()) ? 1 : 0;
        mAgeEt.append(record.getAge()+"");
        mWeightEt.append(record.getWeight()+"");
        mPhoneEt.append(record.getMobile());
        mAddressEt.append(record.getAddress());
        mHistoryEt.append(record.getMedical_history());
        // Only 1 checks the box; any other value leaves it in its layout default state.
        if(record.getShow_data() == 1){
            mCbShow.setChecked(true);
        }
    }

    @OnClick(R.id.compile)
    void clickSave(){
        // Every field is trimmed, so input of only spaces counts as empty.
        String name = mNameEt.getText().toString().trim();
        String sex = mSexEt.getText().toString().trim();
        String age = mAgeEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        String weight = mWeightEt.getText().toString().trim();
        String address = mAddressEt.getText().toString().trim();
        String history = mHistoryEt.getText().toString().trim();

        // Name, age and phone are checked in that order; the first empty one shows a toast and
        // returns before record is touched.
        if(StringUtils.isEmpty(name)){
            ToastUtils.show("姓名不能为空!");
            return;
        }
        if(StringUtils.isEmpty(age)){
            ToastUtils.show("年龄不能为空!");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            ToastUtils.show("手机号码不能为空!");
            return;
        }
        // Weight is optional: an empty field keeps record's current weight, and non-numeric text
        // makes parseFloat throw.
        if(!StringUtils.isEmpty(weight)) {
            record.setWeight(Float.parseFloat(weight));
        }

        // Only a new record gets the current user's id; an edited record keeps the uid it arrived
        // with.
        if(mode == MODE_ADD){
            record.setUid(new UserManager(MedicalRecordDetailsActivity.this).getCurrentUser().getId());
        }

        record.setUsername(name);

        if(mCbShow.isChecked())
            record.setShow_data(1);
        else record.setShow_data(0);

        // Only the exact text 男 stores 1; any other text stores 0.
        if(sex.equals("男"))
            record.setSex(1);
        else record.setSex(0);

        // Age must be an integer string; parseInt throws on anything else, such as 30.5.
        record.setAge(Integer.parseInt(age));
        record.setMobile(phone);
        record.setAddress(address);
        record.setMedical_history(history);

        // Loading is hidden again in onSuccess, onRequestFinished or onRequestError.
        showLoading(getString(R.string.wait));
        submitRecord(record);
    }

    @OnClick(R.id.cimg_avatar)
    void clickAvatar(){
        // Item order matters: position 0 opens the camera and position 1 the gallery, as the
        // switch below expects.
        String[] mItems = new String[]{"相机", "相册"};
        final ActionSheetDialog absDialog = new ActionSheetDialog(this, mItems, null);
        absDialog.isTitleShow(false).show();
        absDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        openCamera();  // 调用相机
                        break;
                    case 1:
                        // Request code 1001 marks a gallery pick and 1000 a camera shot; both
                        // results arrive at photoResultListener.
                        GalleryFinal.openGallerySingle(1001, galleryConfig, photoResultListener); // 调用相册
                        break;
                }
                absDialog.dismiss();
            }
        });
    }

    // 提交就诊记录信息
    private void submitRecord(MedicalRecord record){
        // Edit sends an update and add sends a new record; both requests report to the same
        // responseListener and errorListener.
        if(mode == MODE_EDIT){
             ApiClient.updateRecord(this, record, responseListener, errorListener);
        }else if (mode == MODE_ADD)
            ApiClient.addRecord(this, record, responseListener, errorListener);
    }

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        hideLoading();
        // Shows the message text from the response before the screen closes.
        ToastUtils.show(jsonObject.optString(ApiKeys.MESSAGE));
        // Posts a new, empty MedicalRecord so that subscribers to that event type learn a save
        // happened; the instance carries no data.
        EventBus.getDefault().post(new MedicalRecord());
        finish();
    }

    // 性别点击事件
    @OnClick(R.id.et_sex)
    public void onSexClick(){
        // This toggles between 0 and 1. sexIndex starts from the loaded record's sex, or 0 for a
        // new record.
        sexIndex = ++sexIndex%2;
        // After the toggle, 1 becomes 2 % 2 = 0 and 0 becomes 1. The shown text is then getSexStr
        // of the new index, which clickSave compares against 男.
        mSexEt.setText(MedicalRecord.getSexStr(sexIndex));
    }

    /**
     * 请求完成，隐藏loading
     */
    @Override
    protected void onRequestFinished() {
        hideLoading();
    }

    /**
     * 请求失败，隐藏loading，Toast提示并打印错误
     * @param error 网络请求错误内容
     */
    @Override
    protected void onRequestError(String error) {
        hideLoading();
        ToastUtils.show(error);
        com.logging.util.Logger.e(error);
    }

    /**
     * 相册或相机数据回调操作
     */
    private GalleryFinal.OnHanlderResultCallback photoResultListener = new GalleryFinal.OnHanlderResultCallback() {
        // Only the first entry of the result list is used.
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                PhotoInfo photoInfo = resultList.get(0);
                com.logging.util.Logger.e("YUYI", photoInfo.getPhotoPath());
                ImageLoader.display(MedicalRecordDetailsActivity.this, "file://"+photoInfo.getPhotoPath(), mAvatar);
                // Loading stays up through compression and upload; each response branch and the
                // compression error hide it.
                showLoading(getString(R.string.wait));
                // 压缩图片
                ImageCompressor.with(MedicalRecordDetailsActivity.this).load(photoInfo.getPhotoPath())
                        .compress(new ImageCompressor.CompressCallback() {
                            @Override
                            public void onCompressed(File compressedFile) {
                                /* 上传文件 */
                                ApiClient.uploadFile(MedicalRecordDetailsActivity.this, "upfile", compressedFile, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        try {
                                            com.logging.util.Logger.e("YUYI", response.toString());
                                            JSONObject jsonObject = new JSONObject(response.toString());
                                            String code = jsonObject.optString(ApiKeys.CODE);
                                            // The code is compared as a string, and optString
                                            // turns a missing code into an empty string, which
                                            // falls through to the last branch.
                                            if (code.equals("101")) {
                                                ToastUtils.show("头像设置成功!");
                                                hideLoading();
                                                // On code 101 the message field holds the new avatar
                                                // URL. It is only stored in record, so it reaches
                                                // the server with the next save.
                                                String avatar = jsonObject.optString(ApiKeys.MESSAGE);
                                                record.setHead_url(avatar);
                                            }else if(code.equals("106")) {
                                                hideLoading();
                                            }else {
                                                hideLoading();
                                                ToastUtils.show(jsonObject.optString(ApiKeys.MESSAGE));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            hideLoading();
                                            ToastUtils.show("头像设置失败!");
                                        }
                                    }
                                }, errorListener);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                ToastUtils.show("图片压缩失败!");
                            }
                        });
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failed pick only shows the message; loading is not shown yet on this path.
            showMessage(errorMsg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        record = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns methods annotated with the matching request code, such as
        // openCamera for 123.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a grant for code 123 already reruns openCamera through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.logging.util.Logger.e("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // When the user has chosen not to be asked again, a new request can't show the system
        // prompt, so this dialog points to the app settings instead; request code 125 tags its
        // result.
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new pub.devrel.easypermissions.AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }

    /**
     * The annotation reruns this method once code 123 is granted: the first call requests the
     * permission, and the rerun opens the camera.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(value = 123)
    private void openCamera(){
        String[] perms = {Manifest.permission.CAMERA};
        boolean b = pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms);
        // Request code 123 must match the annotation above, or the grant won't rerun this method.
        if(!b) pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "需要打开相机的权限", 123, perms);
        else GalleryFinal.openCamera(1000, galleryConfig, photoResultListener); // 调用相机
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view){
        // A tap on the root layout outside a field hides the soft keyboard, using the tapped
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
