/*
 * Lets a logged-in user describe an illness, pick one of the cached medical records, attach photos
 * and submit a disease card, either as a text consult (type 1) or as a phone consult (any other
 * type). On creation it checks the login, builds the photo grid and record spinner, and asks the
 * server for order info. From that reply it marks the consult free or paying in
 * ConsultStatusHelper, then either shows a ConsultPayDialog or opens PayActivity. Photos arrive
 * from the camera (request 1000) or the gallery (request 1001) through photoResultListener, and
 * can be edited in ImagePreviewDelActivity (request 101). Submitting compresses and uploads each
 * photo and sends the card only after every upload has succeeded; the outcome lands in
 * onRequestSuccess or onRequestError.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Response;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.zd.yuyi.R;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.ImageCompressor;
import com.zd.yuyi.ui.activity.LoginActivity;
import com.zd.yuyi.ui.activity.NullActivity;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.ui.widget.galleryfinal.GalleryHelper;
import com.zd.yuyi.ui.widget.nicespinner.NiceSpinner;
import com.zd.yuyi.ui.widget.wxImagePreview.ImagePreviewAdapter;
import com.zd.yuyi.ui.widget.wxImagePreview.ImagePreviewDelActivity;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.DiseaseCard;
import com.zd.yuyiapi.bean.MedicalRecord;
import com.zd.yuyiapi.bean.OrderInfo;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseCardActivity extends BaseSwipeBackActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, ImagePreviewAdapter.ImagePreviewListener {

    /**
     * The "type" extra picks the flow. A value of 1 gives a text consult with a send button; any
     * other value gives a phone consult with the call area and the pay explanation.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, DiseaseCardActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Bind(R.id.ll_call)
    LinearLayout ll_call;

    @Bind(R.id.recyclerView)
    RecyclerView recylerView;

    @Bind(R.id.nsp_name)
    NiceSpinner mRecordSpinner;

    @Bind(R.id.et_description)
    EditText mETdescription;

    @Bind(R.id.et_number)
    EditText mETNumber;

    @Bind(R.id.btn_send)
    Button mSendBt;

    @Bind(R.id.tv_explain)
    TextView mPayExplain;


    private UserManager userManager;
    private User user;
    /**
     * Created in initViews with 0 for a text consult and 1 otherwise. Its uid and rid are set in
     * initRecordSpinner, and its mobile, information and images are set in clickToServer just
     * before submitting.
     */
    private DiseaseCard diseaseCard;
    /**
     * Comes from DiseaseCardCache and may be null. Its order matches the spinner's name list, so a
     * spinner position is also an index into this list.
     */
    private List<MedicalRecord> medicalRecords;

    private ImagePreviewAdapter imageAdapter;
    /**
     * This list backs the photo grid. An entry whose path is "default_add" is the add tile; the
     * code keeps it as the last element when it rebuilds the list and skips it when uploading.
     */
    private ArrayList<PhotoInfo> photos;
    private int maxImageCount = 4; //图片允许的最大数量

    private int consultType;
    private GalleryHelper galleryHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = new UserManager(this);
        // If the user is not logged in, this opens LoginActivity and finishes without
        // initialising, so user, galleryHelper and the views' data stay unset.
        if (!userManager.isLogin()) {
            startActivity(new Intent(this,LoginActivity.class)); //用户未登录
            finish();
        } else {
            user = userManager.getUser();
            galleryHelper = new GalleryHelper(this);
            initViews();
            // This call must come after initViews, because the spinner step writes uid and rid
            // into the diseaseCard that initViews creates.
            initRecordSpinner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check is repeated each time the screen comes back to the foreground, so a
        // session that ended meanwhile closes the screen.
        if (!userManager.isLogin()) {
            startActivity(new Intent(this,LoginActivity.class)); //用户未登录
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_card;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the type is unknown, so the screen closes instead of building anything.
        if (bundle == null) {
            finish();
        } else {

            initToolbar();

            setToolbarTitle(getString(R.string.disease_card));

            photos = new ArrayList<>();
            imageAdapter = new ImagePreviewAdapter(this, photos, maxImageCount, ImagePreviewAdapter.MODE_DEFAULT);
            imageAdapter.refresh();
            // The grid has four columns, matching maxImageCount.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            recylerView.setLayoutManager(layoutManager);
            recylerView.setHasFixedSize(true);
            recylerView.setAdapter(imageAdapter);
            imageAdapter.setListener(this);

            // The phone number is filled in from the account's mobile and locked. As a result, the
            // empty-phone check in clickToServer only fires when the stored mobile is empty.
            mETNumber.setText(userManager.getUser().getMobile());
            mETNumber.setEnabled(false);

            // The default is 0, so a missing type is handled as a phone consult.
            consultType = bundle.getInt("type", 0);
            if (consultType == 1) {
                diseaseCard = new DiseaseCard(0);
                mSendBt.setVisibility(View.VISIBLE);
            } else {
                loadPayExplain();
                diseaseCard = new DiseaseCard(1);
                ll_call.setVisibility(View.VISIBLE);

            }
            // Order info is fetched for both consult types. The reply decides whether a free-count
            // dialog or the payment screen appears.
            loadOrderInfo();
        }
    }

    private void loadOrderInfo() {
            // A reply counts as OK when the code is "101" or the status is "success". The order
            // object is read from the text key for type 1 and from the phone key otherwise. An
            // empty alipay value marks the consult free; a non-empty one marks it paying and opens
            // PayActivity. For example, a text consult whose order has an empty alipay and count 3
            // is marked free and shows a ConsultPayDialog with type 1 and count 3. With count 0
            // nothing is shown. Any other reply is shown as a toast of its data field.
            ApiClient.getOrderInfo(DiseaseCardActivity.this, user.getId(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String code = jsonObject.optString(ApiKeys.KEY_CODE);
                    String status = jsonObject.optString(ApiKeys.KEY_STATUS);
                    if (code.equals("101")|| status.equals("success")) {
                        JSONObject msg = jsonObject.optJSONObject(ApiKeys.KEY_DATA);
                        if (consultType == 1) {
                            JSONObject data = msg.optJSONObject(ApiKeys.KEY_ORDER_TEXT);
                            OrderInfo orderInfo = new Gson().fromJson(data.toString(), OrderInfo.class);
                            if (StringUtils.isEmpty(orderInfo.getAlipay())) {
                                new ConsultStatusHelper(DiseaseCardActivity.this).markFree(ConsultStatusHelper.TYPE_TEXT);
                                int count = orderInfo.getCount();
                                if (count != 0) {
                                    ConsultPayDialog dialog = new ConsultPayDialog();
                                    Bundle args = new Bundle();
                                    args.putInt("type", 1);
                                    args.putInt("count", count);
                                    dialog.setArguments(args);
                                    if (dialog.getDialog() == null) {
                                        dialog.show(getSupportFragmentManager(), "FREE");
                                    } else {
                                        dialog.getDialog().show();
                                    }
                                }
                            } else {
                                new ConsultStatusHelper(DiseaseCardActivity.this).markPaying(ConsultStatusHelper.TYPE_TEXT);
                                PayActivity.start2(DiseaseCardActivity.this, orderInfo, ConsultStatusHelper.TYPE_TEXT);
                            }
                        } else {
                            JSONObject data = msg.optJSONObject(ApiKeys.KEY_ORDER_PHONE);
                            OrderInfo orderInfo = new Gson().fromJson(data.toString(), OrderInfo.class);
                            if (StringUtils.isEmpty(orderInfo.getAlipay())) {
                                new ConsultStatusHelper(DiseaseCardActivity.this).markFree(ConsultStatusHelper.TYPE_PHONE);
                                int count = orderInfo.getCount();
                                if (count != 0) {
                                    ConsultPayDialog dialog = new ConsultPayDialog();
                                    Bundle args = new Bundle();
                                    // Type 2 tells the dialog this is a phone consult; the text
                                    // branch above passes 1.
                                    args.putInt("type", 2);
                                    args.putInt("count", count);
                                    dialog.setArguments(args);
                                    if (dialog.getDialog() == null) {
                                        dialog.show(getSupportFragmentManager(), "FREE");
                                    } else {
                                        dialog.getDialog().show();
                                    }
                                }
                            } else {
                                new ConsultStatusHelper(DiseaseCardActivity.this).markPaying(ConsultStatusHelper.TYPE_PHONE);
                                PayActivity.start2(DiseaseCardActivity.this, orderInfo, ConsultStatusHelper.TYPE_PHONE);
                            }
                        }
                    } else {
                        ToastUtils.show(jsonObject.optString(ApiKeys.KEY_DATA));
                    }
                }
            },errorListener);
    }

    private void loadPayExplain() {
        // The pay explanation is shown only for code "101". Its "value" field is formatted into
        // the pay_explain string resource and shown in mPayExplain.
        ApiClient.getPayExplain(this, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString(ApiKeys.KEY_CODE);
                if (code.equals("101")) {
                    JSONObject data = response.optJSONObject(ApiKeys.KEY_DATA);
                    String explain = data.optString("value");
                    if (explain != null) {
                        mPayExplain.setText(String.format(getString(R.string.pay_explain), explain));
                    }
                }
            }
        },errorListener);
    }

    /* 给创建病历下拉框绑定数据源 */
    private void initRecordSpinner() {
        // The uid is set whether or not records exist. Without cached records, the spinner gets no
        // data source and rid stays unset.
        int uid = user.getId();
        DiseaseCardCache cache = new DiseaseCardCache(this);
        medicalRecords = cache.getMedicalRecords();

        /* 将病历名称显示出来 */

        diseaseCard.setUid(uid); /* 为后面提交病历时准备 */

        final List<String> names = new ArrayList<>();
        if (medicalRecords != null) {
            // The first cached record's id is used as rid until the user picks another name.
            diseaseCard.setRid(medicalRecords.get(0).getId());  /* 为后面提交病历时准备 */
            for (MedicalRecord mr : medicalRecords) {
                names.add(mr.getUsername());
            }
            mRecordSpinner.attachDataSource(names);
        }

        mRecordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both names and medicalRecords, which were filled in the same
                // order from the same list.
                String name = names.get(position);
                if (name.equals(medicalRecords.get(position).getUsername())) {
                    diseaseCard.setRid(medicalRecords.get(position).getId());
                    ToastUtils.show("已选中：" + name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 单击图片item事件
     */
    @Override
    public void onImageClick(View v, final String tag) {
        // The gallery selection is built from the current photos before branching. The camera path
        // builds its own selection inside openCamera.
        final FunctionConfig selection = galleryHelper.createSelection(photos);
        switch (tag) {
            // The add tile opens an action sheet. Position 0 opens the camera; position 1 opens
            // the multi-picker under request 1001, which photoResultListener handles.
            case "default_add":
                final String[] stringItems = {"相机", "相册"};
                final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: //相机
                                openCamera();
                                break;
                            case 1: //相册
                                GalleryFinal.openGalleryMuti(1001, selection, photoResultListener);
                                break;
                        }
                        // The sheet closes after either choice.
                        dialog.dismiss();
                    }
                });
                break;
            // Any other tag is read as the photo's position in decimal, and Integer.parseInt
            // throws if it is not numeric. The preview screen gets every item and returns its
            // edited list under request 101.
            default:
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                intent.putExtra("extra_image_items", imageAdapter.getItems());
                intent.putExtra("selected_image_position", Integer.parseInt(tag));
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview's result (request 101, result code 1005, non-null data) is handled.
        // clear plus addAll keep the same list object that was handed to the adapter.
        if (resultCode == 1005 && data != null && requestCode == 101) {
            ArrayList<PhotoInfo> photoInfos = (ArrayList<PhotoInfo>) data.getSerializableExtra("extra_image_items");
            photos.clear();
            photos.addAll(photoInfos);
            imageAdapter.refresh();
        }
    }

    /**
     * Gallery and camera results both come back here. A null result list changes nothing.
     */
    private GalleryFinal.OnHanlderResultCallback photoResultListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                ArrayList<PhotoInfo> photoList = (ArrayList) resultList;

                if (reqeustCode == 1001) {
                    // For the gallery, the list is rebuilt around a lone add tile unless it
                    // already holds exactly one entry. The picks are then inserted before that
                    // tile. For example, [A, B, add] with gallery result [A, C] becomes [add],
                    // then [A, C, add].
                    if (photos.size() != 1) {
                        photos.clear();
                        PhotoInfo defaultInfo = new PhotoInfo();
                        defaultInfo.setPhotoPath("default_add");
                        photos.add(defaultInfo);
                    }
                    photos.addAll(photos.size() - 1, photoList);
                    imageAdapter.refresh();
                }

                if (reqeustCode == 1000) {
                    // Camera shots are inserted before the last entry, so [A, add] plus shot C
                    // gives [A, C, add].
                    photos.addAll(photos.size() - 1, photoList);
                    imageAdapter.refresh();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            showMessage(errorMsg);
        }
    };

    /**
     * With this annotation, EasyPermissions calls openCamera again once request 123 is granted, so
     * the camera opens without another tap.
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(value = 123)
    private void openCamera() {
        String[] perm = { Manifest.permission.CAMERA };
        if (!pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perm)) {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "需要打开相机的权限", 123, perm);
        } else {
            FunctionConfig selection = galleryHelper.createSelection(photos);
            // Request 1000 sends the shot to the camera branch of photoResultListener.
            GalleryFinal.openCamera(1000, selection, photoResultListener);
        }
    }

    @OnClick({R.id.btn_send, R.id.btn_call})
    void clickToServer(View v) {

        // A pending payment blocks a new consult. For a phone consult, a TYPE_PHONE status of 1
        // blocks; for a text consult, a TYPE_TEXT status of 2 blocks. In both cases order info is
        // reloaded and a toast is shown, and nothing is sent.
        if (consultType != 1) {
            if (new ConsultStatusHelper(this).getStatus(ConsultStatusHelper.TYPE_PHONE) == 1) {
                loadOrderInfo();
                ToastUtils.show("您还有未支付的电话咨询，暂不能创建新的咨询!");
                return;
            }
        } else {
            if (new ConsultStatusHelper(this).getStatus(ConsultStatusHelper.TYPE_TEXT) == 2) {
                loadOrderInfo();
                ToastUtils.show("您还有未支付的文字咨询，暂不能创建新的咨询!");
                return;
            }
        }

        String phone = mETNumber.getText().toString().trim();
        String des = mETdescription.getText().toString().trim();
        // The description is checked before the phone number, so an empty description is reported
        // first.
        if (StringUtils.isEmpty(des)) {
            ToastUtils.show("病情描述不能为空!");
        } else {
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.show("接听者电话不能为空!");
            } else {
                // The progress dialog is dismissed in onRequestSuccess, onRequestError or
                // onRequestFinished.
                showProgress("发送给医生...");
                diseaseCard.setMobile(phone);
                diseaseCard.setInformation(des);
                // A size above one is taken to mean there are photos besides the add tile. The
                // loop below still drops every "default_add" entry.
                if (photos.size() > 1) {

                    final List<String> photoPaths = new ArrayList<>();
                    for (PhotoInfo info : photos) {
                        if (!info.getPhotoPath().equals("default_add")) {
                            photoPaths.add(info.getPhotoPath());
                        }
                    }

                    // URLs are added in the order the uploads finish, not in photo order. For
                    // example, with 3 paths the card is submitted inside the third successful
                    // upload callback, when both sizes reach 3.
                    final List<String> uploadedUrls = new ArrayList<>();
                    for (String photoPath : photoPaths) {
                        // Each photo is compressed and uploaded on its own. If any compression
                        // error, non-101 code or parse failure occurs, onRequestError dismisses
                        // the progress dialog, the size never matches, and the card is not
                        // submitted.
                        ImageCompressor.with(this).load(photoPath).compress(new ImageCompressor.CompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                com.logging.util.Logger.e("YUYI", file.getPath());
                                ApiClient.uploadFile(DiseaseCardActivity.this, "upfile", file, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object o) {
                                        try {
                                            com.logging.util.Logger.e("YUYI", o.toString());
                                            JSONObject jsonObject = new JSONObject(o.toString());
                                            String code = jsonObject.optString(ApiKeys.KEY_CODE);
                                            if (code.equals("101")) {
                                                uploadedUrls.add(jsonObject.optString(ApiKeys.KEY_DATA));
                                                if (photoPaths.size() == uploadedUrls.size()) {
                                                    diseaseCard.setImages(uploadedUrls);
                                                    /* 只有全部上传成功，才会提交病历卡 */
                                                    ApiClient.createDiseaseCard(DiseaseCardActivity.this, diseaseCard, responseListener, errorListener);
                                                }
                                            } else if (code.equals("106")) {
                                                // code 106 is reported like any other failure
                                                onRequestError(jsonObject.optString(ApiKeys.KEY_DATA));
                                            } else {
                                                onRequestError(jsonObject.optString(ApiKeys.KEY_DATA));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            onRequestError(getString(R.string.server_connection_failed));
                                        }
                                    }
                                },errorListener);
                            }

                            @Override
                            public void onError(Throwable e) {
                                onRequestError("图片压缩失败");
                            }
                        });
                    }
                } else {
                    // With no photos, the card is submitted right away with no images.
                    if (diseaseCard != null) {
                        ApiClient.createDiseaseCard(this, diseaseCard, responseListener, errorListener);
                    }
                }
            }
        }
    }

    @Override
    protected void onRequestSuccess(JSONObject jsonObject) {
        // The server's data text is always shown. For the duplicate-content message the screen
        // stays open so the description can be edited. Otherwise a phone consult also opens
        // NullActivity with tag 2 before finishing.
        dismissProgress();
        String msg = jsonObject.optString(ApiKeys.KEY_DATA);
        ToastUtils.show(msg);
        if (!msg.equals("病情卡内容重复，请仔细描述病情！")) {
            if (consultType != 1)
                NullActivity.startWithTag(this, 2);
            finish();
        }
    }

    @Override
    protected void onRequestError(String error) {
        // The error is shown and logged, and the progress dialog from clickToServer is closed.
        ToastUtils.show(error);
        com.logging.util.Logger.e(error);
        dismissProgress();
    }

    @Override
    protected void onRequestFinished() {
        dismissProgress();
    }


    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        // Tapping the background hides the soft keyboard. HIDE_NOT_ALWAYS leaves it open if it was
        // shown explicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and re-run the @AfterPermissionGranted method for request 123.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing is needed here, because a grant of request 123 already re-invokes openCamera through
     * its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        com.logging.util.Logger.e("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Only a permanent denial opens the app-settings dialog, under request code 125. An
        // ordinary denial is just logged.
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
}
