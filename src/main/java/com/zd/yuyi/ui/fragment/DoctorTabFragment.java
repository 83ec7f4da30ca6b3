/*
 * Shows the doctor tab: an article banner, plus rows for medical records, consulting, the disease
 * card and signing, whose visibility and behavior depend on whether the logged-in user is signed.
 * The session is created in onCreate and read by every later step. onResume and setUserVisibleHint
 * refresh which signing row is shown, and onResume also loads the banner articles. onClick relies
 * on the user cached by isSigned, so a signed-state refresh must run before the first click. The
 * signing row opens a bottom dialog whose scan action passes a camera permission check before the
 * QR screen opens.
 */
package com.zd.yuyi.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.activity.WebActivity;
import com.zd.yuyi.ui.fragment.base.BaseFragment;
import com.zd.yuyi.ui.medicalrecord.ConsultingListActivity;
import com.zd.yuyi.ui.medicalrecord.DiseaseCardActivity;
import com.zd.yuyi.ui.medicalrecord.MedicalRecordListActivity;
import com.zd.yuyi.ui.signed.NearbyActivity;
import com.zd.yuyi.ui.signed.QRCodeActivity;
import com.zd.yuyi.ui.widget.BannerLayout;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyi.ui.widget.YuyiBottomDialog;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorTabFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, YuyiBottomDialog.OnActionListener {
    /**
     * Static, so every getInstance call returns the same fragment object for this tab.
     */
    private static DoctorTabFragment instance;
    @Bind(R.id.banner)
    BannerLayout mBanner;
    @Bind(R.id.rl_medical_record)
    RelativeLayout mRecordRl;
    @Bind(R.id.rl_signed)
    RelativeLayout mSignedRl;
    /**
     * Set in onViewCreated and written by onDataReceived and by the disease-card reply in onClick,
     * while the rl_to_phone branch checks a freshly built DiseaseCardCache to decide whether to
     * fetch.
     */
    DiseaseCardCache diseaseCardCache;
    private UserManager session;
    /**
     * Filled only by isSigned and read by onClick for the sign flag and the user id.
     */
    private User user;

    /**
     * Creates the fragment on the first call and returns that same object afterwards, with no
     * locking.
     */
    public static DoctorTabFragment getInstance() {
        if (instance == null) {
            instance = new DoctorTabFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated and onResume, which both read session.
        session = new UserManager(getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Autoplay starts before any image urls exist; showBanner supplies them once the articles
        // arrive.
        mBanner.startAutoPlay();
        diseaseCardCache = new DiseaseCardCache(getContext());
        // Requests the user's disease cards each time the view is created, using the
        // responseListener and errorListener fields.
        ApiClient.getDiseaseCards(getActivity(), session.getUser().getId(), responseListener, errorListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a logged-out user both refreshes are skipped, so the rows keep their last visibility
        // and the banner stays unfilled.
        if (session.isLoggedIn()) {
            updateSignedViews();
            loadDoctorArticles();//对医生界面的轮播图的内容进行网络请求
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Android can call setUserVisibleHint before the view exists, which is why
        // updateSignedViews checks its views for null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateSignedViews();
        }
    }


    /**
     * 更新是否签约的视图
     */
    private void updateSignedViews() {
        // Skips the update when onCreate has not run yet or the views are not bound.
        if (session != null && mRecordRl != null && mSignedRl != null) {
            boolean signed = isSigned();
            setSignedViewsVisible(signed);
        }
    }

    private boolean isSigned() {
        // Reads the user again on each call so a changed sign state is picked up, and stores it in
        // the user field for onClick.
        user = session.getUser();//签约的状态是从用户信息中提取出来的。
        // A null user counts as unsigned, and only a sign flag of exactly "1" counts as signed, so
        // "0" or "" hides the record row.
        return user != null ? user.getIsSign().equals("1") : false;
    }

    /**
     * 控制视图的可见性
     *
     * @param signed 是否签约
     */
    private void setSignedViewsVisible(boolean signed) {
        // Exactly one of the two rows is visible: signed users see the medical record row, and
        // everyone else sees the signing row.
        mRecordRl.setVisibility(signed ? View.VISIBLE : View.GONE);
        mSignedRl.setVisibility(!signed ? View.VISIBLE : View.GONE);
    }



    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_doctor;
    }


    /**
     * 对医生界面的轮播图的内容进行网络请求
     */
    private void loadDoctorArticles() {
        ApiClient.getArticles(getContext(), 1, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    List<Article> articles = new ArrayList<>();
                    JSONObject json = new JSONObject(response.toString());
                    com.logging.util.Logger.log("", response.toString());
                    // Only a code of "101" leads to parsing. Any other code shows the data field
                    // as error text, and a reply that is not valid JSON is printed and otherwise
                    // ignored.
                    if (json.optString(ApiKeys.KEY_CODE).equals("101")) {
                        JSONArray jsonArray = json.optJSONArray(ApiKeys.KEY_DATA);
                        // A missing or non-array data field leaves the banner as it was instead of
                        // clearing it.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is written back to text and mapped onto Article in
                                // server order, so banner positions match list indices.
                                Article article = (Article) JsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), Article.class);
                                articles.add(article);
                            }
                            showBanner(articles);
                        }
                    } else {
                        showError(json.optString(ApiKeys.KEY_DATA));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure calls showError with an empty message.
                showError("");
            }
        });
    }

    /**
     * 展示轮播图
     */
    private void showBanner(final List<Article> articles) {
        final List<String> imgUrls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // imgUrls[i] comes from articles[i], so a click position maps straight back into articles.
        for (int i = 0; i < articles.size(); i++) {
            imgUrls.add(articles.get(i).getPath());
            titles.add(articles.get(i).getTitle());
        }
        mBanner.setViewUrls(imgUrls);
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                // position indexes the list that produced the urls. For example, a tap on the
                // third image opens articles.get(2).getUrl().
                String url = articles.get(position).getUrl();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(ApiKeys.EXTRA_URL, url);
                intent.putExtra(ApiKeys.EXTRA_TITLE, "");
                intent.putExtra(ApiKeys.EXTRA_TYPE, 1);
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.rl_medical_record, R.id.rl_consult, R.id.rl_to_phone, R.id.rl_signed})
    void onClick(View view) {
        // Uses the user cached by the last isSigned call rather than a fresh read from the
        // session.
        String signFlag = user.getIsSign();
        switch (view.getId()) {
            case R.id.rl_medical_record:
                // All three service rows repeat the same sign check and show the same toast to
                // unsigned users.
                if (signFlag.equals("1")) {
                    startActivity(new Intent(getActivity(), MedicalRecordListActivity.class));
                } else {
                    ToastUtils.show("未签约用户无法操作!");
                }
                break;
            case R.id.rl_consult:
                if (signFlag.equals("1")) {
                    startActivity(new Intent(getActivity(), ConsultingListActivity.class));
                } else {
                    ToastUtils.show("未签约用户无法操作!");
                }
                break;
            case R.id.rl_to_phone:
                if (signFlag.equals("1")) {
                    // If the cache has no stored data, the cards are fetched and saved before the
                    // card screen opens. If data is present, the screen opens at once.
                    DiseaseCardCache diseaseCache = new DiseaseCardCache(getContext());
                    if (diseaseCache.getData() == null) {
                        // The loading indicator stays up while the request runs, and both the
                        // success and the error path dismiss it.
                        showLoading("");
                        ApiClient.getDiseaseCards(getContext(), user.getId(), new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                try {
                                    //请求成功提示取消加载文字
                                    dismissLoading();
                                    com.logging.util.Logger.e("", response.toString());
                                    //请求成功返回数据
                                    JSONObject json = new JSONObject(response.toString());
                                    // A "101" reply with an array saves the cards and opens the
                                    // card screen with 2. A "101" reply without an array only
                                    // dismisses the loading indicator. Any other code sends the
                                    // user to the record list with a prompt to create a record
                                    // first.
                                    if (json.optString(ApiKeys.KEY_CODE).equals("101")) {
                                        JSONArray jsonArray = json.optJSONArray(ApiKeys.KEY_DATA);
                                        if (jsonArray != null) {
                                            //保存数据
                                            diseaseCardCache.saveData(jsonArray.toString());
                                            DiseaseCardActivity.start(getContext(), 2);
                                        }
                                    } else {
                                        //数据不存在
                                        startActivity(new Intent(getActivity(), MedicalRecordListActivity.class));
                                        ToastUtils.show("请先前往病历页面创建病历!");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dismissLoading();
                                // The reply can arrive after the fragment has detached, and
                                // getString would then throw, so the toast is shown only while the
                                // fragment is added.
                                if (isAdded()) {
                                    ToastUtils.show(getString(R.string.server_connection_failed));
                                }
                            }
                        });
                    } else {
                        //数据存在
                        DiseaseCardActivity.start(getContext(), 2);
                    }
                } else {
                    ToastUtils.show("未签约用户无法操作!");
                }
                break;
            case R.id.rl_signed:
                // This fragment receives the dialog's scan and nearby actions through the
                // OnActionListener callbacks.
                YuyiBottomDialog dialog = new YuyiBottomDialog(getContext());
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDataReceived(JSONObject json) {
        // Stores the received data array as text in diseaseCardCache.
        JSONArray jsonArray = json.optJSONArray(ApiKeys.KEY_DATA);
        diseaseCardCache.saveData(jsonArray.toString());
    }

    @Override
    public void onScanCodeClick() {
        // Scanning always goes through the camera permission check instead of opening the scanner
        // directly.
        requestCameraThenScan();
    }

    @Override
    public void onNearbyClick() {
        Context context = getContext();
        context.startActivity(new Intent(context, NearbyActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, once every requested permission is granted, runs again the
        // method annotated with that request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        com.logging.util.Logger.e("onPermissionsDenied:" + requestCode + ":" + list.size());
        // The settings dialog appears only for a permanent denial. A plain denial is just logged,
        // and the next scan tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this, getString(R.string.rationale_ask_again))
                    .setTitle(getString(R.string.title_settings_dialog))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(125)
                    .build()
                    .show();
        }
    }

    /**
     * The annotation's 123 matches the request code passed to requestPermissions below, which is
     * what lets the method run again after a grant.
     */
    @AfterPermissionGranted(123)
    private void requestCameraThenScan() {
        String[] permissions = {
                Manifest.permission.CAMERA};
        // Without the permission, the first call shows the rationale and asks for it. The scanner
        // opens on the call made after the grant.
        if (!EasyPermissions.hasPermissions(getContext(), permissions)) {
            EasyPermissions.requestPermissions(this,
                    "需要打开相机的权限", 123, permissions);
        } else {
            //权限许可
            openQRCodeScanner();
        }
    }

    private void openQRCodeScanner() {
        Context context = getContext();
        context.startActivity(new Intent(context, QRCodeActivity.class));
    }

}
