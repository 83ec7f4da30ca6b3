/*
 * Shows one consultation's disease card and its linked medical record, given a card id and a
 * record id in the launching intent. onCreate registers with the default EventBus and, when a user
 * is signed in, initViews sends one request for the card and one for the record. Each response is
 * parsed into a field, and then an empty object of the same type is posted. The subscriber methods
 * read the field, not the event, to fill in the card images, description, optional phone number
 * and patient details. onDestroy cancels both requests and unregisters from the bus.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.ImageLoader;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.ui.widget.wxImagePreview.ImagePreviewAdapter;
import com.zd.yuyi.ui.widget.wxImagePreview.ImagePreviewDelActivity;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.net.RequestCanceller;
import com.zd.yuyiapi.bean.DiseaseCard;
import com.zd.yuyiapi.bean.MedicalRecord;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingMedicalRecordActivity extends BaseSwipeBackActivity implements ImagePreviewAdapter.ImagePreviewListener {
    @Bind(R.id.tv_name)
    TextView mNameTv;
    @Bind(R.id.tv_sex)
    TextView mSexTv;
    @Bind(R.id.tv_age)
    TextView mAgeTv;
    @Bind(R.id.tv_weight)
    TextView mWeightTv;
    @Bind(R.id.tv_phone)
    TextView mPhoneTv;
    @Bind(R.id.tv_address)
    TextView mAddressTv;
    @Bind(R.id.cimg_avatar)
    CircleImageView mAvatarIv;
    @Bind(R.id.tv_description)
    TextView mDescriptionTv;
    @Bind(R.id.recyclerView)
    RecyclerView mImagesRv;
    @Bind(R.id.et_number)
    TextView mNumberTv;
    @Bind(R.id.tv1)
    TextView mTv1;
    @Bind(R.id.btn_expand)
    Button mExpand;

    private ImagePreviewAdapter imageAdapter;
    private User user;
    private DiseaseCard diseaseCard;
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
    private MedicalRecord medicalRecord;

    /**
     * Both ids go in as int extras; initViews reads them back, with 0 as the default when an extra
     * is absent.
     */
    public static void start(Context context, int cid, int rid) {
        Intent intent = new Intent(context, ConsultingMedicalRecordActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("rid", rid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so the events posted from the responses already
        // find their subscribers.
        EventBus.getDefault().register(this);
        this.user = new UserManager(this).getUser();
        // initViews reads user.getId(), so without a user the screen closes instead of loading.
        if (user == null) {
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consulting_medical_record;
    }

    @Override
    protected void initViews() {
        initToolbar();
        setToolbarTitle(getString(R.string.disease_card));

        int cid = getIntent().getIntExtra("cid", 0);
        ApiClient.getDiseaseCardInfo(this, user.getId(), cid, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try {
                    Logger.e("YUYI", o.toString());
                    JSONObject jsonObject = new JSONObject(o.toString());
                    if (jsonObject.optString(ApiKeys.STATUS).equals("101")) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject(ApiKeys.DATA);
                        if (jsonObject1 != null) {
                            // With an images array, the whole object is mapped onto DiseaseCard
                            // and each URL becomes a PhotoInfo; for example, two URLs give two
                            // entries and an image count of 2. Without the array, only the
                            // description, mobile and is_phone fields are copied.
                            if (jsonObject1.optJSONArray("images") != null) {
                                diseaseCard = JsonUtils.fromJson(jsonObject1.toString(), DiseaseCard.class);
                                for (String url : diseaseCard.getImages()) {
                                    PhotoInfo photoInfo = new PhotoInfo();
                                    photoInfo.setPhotoPath(url);
                                    photoInfos.add(photoInfo);
                                }
                            } else {
                                diseaseCard = new DiseaseCard();
                                diseaseCard.setInformation(jsonObject1.optString("information"));
                                diseaseCard.setMobile(jsonObject1.optString("mobile"));
                                // is_phone reads as 0 when it is absent, empty or non-numeric.
                                diseaseCard.setIs_phone(jsonObject1.optInt("is_phone"));
                            }
                            // diseaseCard is assigned before this post, which matters because
                            // POSTING delivers on the calling thread during the post call and the
                            // handler reads the field.
                            EventBus.getDefault().post(new DiseaseCard());
                        }
                    } else {
                        // Any status other than 101 closes the screen after the toast.
                        ToastUtils.show("服务器连接失败!");
                        ConsultingMedicalRecordActivity.this.finish();
                    }
                } catch (JSONException e) {
                    // Unparseable text is only printed to stderr; no event is posted, and the card
                    // views stay empty.
                    e.printStackTrace();
                }
            }
        }, errorListener);

        int rid = getIntent().getIntExtra("rid", 0);
        ApiClient.getMedicalRecordInfo(this, user.getId(), rid, responseListener, errorListener);

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDiseaseCardEvent (DiseaseCard diseaseCard) {
        // photoInfos is filled before the event, so its size gives the adapter's item count; a
        // grid of 4 columns lays out 6 images as two rows.
        imageAdapter = new ImagePreviewAdapter(ConsultingMedicalRecordActivity.this, photoInfos, photoInfos.size(),
                ImagePreviewAdapter.TYPE_DEFAULT);
        imageAdapter.init();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ConsultingMedicalRecordActivity.this, 4);
        mImagesRv.setLayoutManager(gridLayoutManager);
        mImagesRv.setHasFixedSize(true);
        mImagesRv.setAdapter(imageAdapter);
        imageAdapter.setImagePreviewListener(ConsultingMedicalRecordActivity.this);
        mDescriptionTv.setText(this.diseaseCard.getInformation());
        // The phone number and its label are made visible only when is_phone is 1; otherwise their
        // visibility stays as the layout sets it.
        if (this.diseaseCard.getIs_phone() == 1) {
            mNumberTv.setVisibility(View.VISIBLE);
            mTv1.setVisibility(View.VISIBLE);
            mNumberTv.setText(this.diseaseCard.getMobile());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMedicalRecordEvent (MedicalRecord medicalRecord) {
        // Values come from the medicalRecord field set in onDataLoaded, while the event argument
        // is a fresh empty object. Age and weight are joined with an empty string so they reach
        // the format patterns as strings.
        mNameTv.setText(String.format(getString(R.string.name_more), this.medicalRecord.getUsername()));
        mSexTv.setText(String.format(getString(R.string.sex_more), this.medicalRecord.getSexStr()));
        mAgeTv.setText(String.format(getString(R.string.age_more), this.medicalRecord.getAge() + ""));
        mWeightTv.setText(String.format(getString(R.string.weight_more), this.medicalRecord.getWeight() + ""));
        mPhoneTv.setText(String.format(getString(R.string.phone_more), this.medicalRecord.getMobile()));
        mAddressTv.setText(this.medicalRecord.getAddress());
        ImageLoader.display(ConsultingMedicalRecordActivity.this, this.medicalRecord.getHead_url(), mAvatarIv);
    }

    @OnClick(R.id.btn_expand)
    void clickToDetails() {
        // Until onDataLoaded has parsed a record, tapping expand does nothing.
        if (medicalRecord != null) {
            MedicalRecordDetailsActivity.start(this, MedicalRecordDetailsActivity.MODE_VIEW, medicalRecord);
        }
    }

    @Override
    protected void onDataLoaded(JSONObject response) {
        if (response != null) {
            JSONObject data = response.optJSONObject(ApiKeys.DATA);
            if (data != null) {
                // The expand button is shown only once record data has arrived.
                if (mExpand != null) {
                    mExpand.setVisibility(View.VISIBLE);
                }
                // Assigned before posting for the same reason as in initViews: the subscriber runs
                // inside post and reads this field.
                medicalRecord = JsonUtils.fromJson(data.toString(), MedicalRecord.class);
                EventBus.getDefault().post(new MedicalRecord());
            }
        }
    }

    @Override
    public void onImageClick(View view, String path) {
        Intent intent = new Intent(ConsultingMedicalRecordActivity.this, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", imageAdapter.getImageItems());
        intent.putExtra("extra_image_type", 0);
        // path is parsed as the selected position, so it must hold a decimal integer or parseInt
        // throws.
        intent.putExtra("selected_image_position", Integer.parseInt(path));
        startActivityForResult(intent, 0x65);
    }

    @Override
    protected void onDestroy() {
        // cancelRequest is given the names of the two ApiClient calls made in initViews before the
        // activity tears down; the bus registration from onCreate is undone afterwards.
        new RequestCanceller(this).cancelRequest("getMedicalRecordInfo");
        new RequestCanceller(this).cancelRequest("getDiseaseCardInfo");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
