/*
 * Blood sugar entry screen that remembers the chosen meal state and lets the user bind a blood
 * sugar device by serial number. onCreate creates the user session, the activity's private
 * preferences and the sync helper before setupToolbar reads the stored meal choice and the user,
 * so that order must hold. The meal picker writes the chosen index back to the preferences.
 * Binding posts the serial to the server with this activity as both response and error listener.
 * handleBindResponse then updates the dialog, the saved user and the add-device label according to
 * the returned code.
 */
package com.zd.yuyi.ui.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodSugarSync;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.LoadingDialog;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.BottomListDialog;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements both Volley listeners itself, so the bind request from bindDevice
 * reports back here.
 */
public class BloodSugarRecordActivity extends BaseSwipeBackActivity implements Response.Listener, Response.ErrorListener {
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.et_bs)
    EditText et_bs;
    @Bind(R.id.dev_add_tv)
    TextView mDevAddTv;

    private UserManager     userSession;
    private SharedPreferences preferences;
    private User            user;

    private QuickAdapter<String> mealAdapter;
    private AlertDialog          snDialog;
    private LoadingDialog        loadingDialog;
    /**
     * Serial number of the bind request in flight; it is saved on the user only when the server
     * answers 101.
     */
    private String               pendingSn;
    private BloodSugarSync       bloodSugarSync;

    /**
     * Meal states shown in the picker; styleIndex indexes this array 1-based.
     */
    private String[] mealLabels = new String[]{
            "空腹", "餐前", "餐后"
    };
    private int                  styleIndex;
    /**
     * Preference key for the 1-based meal index, read with a default of 1, which selects the first
     * label.
     */
    protected final static String styleIndexKey = "STYLE_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new UserManager(this);
        preferences = getPreferences(MODE_PRIVATE);
        bloodSugarSync = new BloodSugarSync(this);
        setupToolbar();
        // Keeps the display awake while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bs_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A signed-out session closes the screen. An already bound serial hides the add-device
        // label, so binding is not offered again.
        if (!userSession.isLoggedIn()) {
            finish();
        } else if (!TextUtils.isEmpty(user.getBlood_sugar_sn())) {

            mDevAddTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupToolbar() {
        initTitleBar();
        setTitleText(getString(R.string.bs_entering));
        // styleIndex is stored 1-based, hence the -1: with the default of 1 the label shows
        // mealLabels[0].
        styleIndex = preferences.getInt(styleIndexKey, 1);
        tv_time.setText(mealLabels[styleIndex-1]);
        // The user must be read here because onResume, uploads and binding all use it; a null user
        // closes the screen.
        user = userSession.getUser();
        if (user == null) {
            finish();
        }
    }

    @OnClick({R.id.tv_time, R.id.bt_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                this.showMealPicker();
                break;
            default:
                break;
        }
    }

    private void showMealPicker() {
        // The adapter gets a copy of the labels in the same order as mealLabels, so a picked
        // position indexes straight back into that array.
        ArrayList list = new ArrayList<>(Arrays.asList
                (mealLabels));
        mealAdapter = new QuickAdapter<String>(this,
                R.layout.bs_selector_list_item, list) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   String item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper helper, String type) {
                helper.setText(R.id.content, type);
            }
        };
        final BottomListDialog dialog = new BottomListDialog(this, mealAdapter);
        dialog.titleVisible(false).cornerRadius(5f)
                .highlightColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .show(R.style.Animation_myDialog);
        dialog.setOnItemClickListener(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                // The 0-based position is stored plus one: picking the third label stores 3, and
                // setupToolbar shows mealLabels[2] on the next visit. commit writes synchronously
                // before the dialog closes.
                tv_time.setText(mealLabels[position]);
                styleIndex = position + 1;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(styleIndexKey, styleIndex);
                editor.commit();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onUploadFinished(JSONObject response) {
        // After an upload succeeds, every record the sync helper still holds as pending for this
        // user is marked uploaded.
        bloodSugarSync.markUploaded(bloodSugarSync.getPendingRecords(user.getId()));
        showToast(getString(R.string.record_up_success));
    }

    @Override
    protected void showErrorMessage(String message) {
        showToast(message);
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View rootLayout) {
        // Tapping the background hides the soft keyboard opened by the value input.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootLayout.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @OnClick(R.id.dev_add_tv)
    public void onClick() {
        final EditText snInput = new EditText(this);
        snInput.setGravity(Gravity.CENTER);
        snInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Both buttons get null listeners here. The positive button receives its own listener
        // after show(), because AlertDialog creates its buttons only then. That listener does not
        // dismiss the dialog, so it can stay open and show errors in its title.
        snDialog = new  AlertDialog.Builder(this)
                .setTitle("请输入设备序列号")
                .setView(snInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        snDialog.setCanceledOnTouchOutside(false);
        snDialog.show();
        snDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String sn = snInput.getText().toString().trim();
                        Log.d("BloodSugarSn", "Sn: " + sn);
                        // An empty serial is ignored and the dialog stays open.
                        if (!TextUtils.isEmpty(sn)) {
                            bindDevice(sn);
                        }
                    }
                });

    }

    private void bindDevice(String sn) {
        // The loading dialog is created once and reused on later attempts.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading(true, "正在联网进行设备绑定,请稍等...");
        // The serial is kept in pendingSn so handleBindResponse can store it on success.
        ApiClient.bindBloodSugarDevice(this, user.getId(), sn, this, this);
        pendingSn = sn;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A network failure only hides the loading dialog and shows a toast; the serial dialog
        // stays open for another try.
        if (loadingDialog.isLoading()) {
            loadingDialog.hideLoading();
        }
        Toast.makeText(this, "网络异常,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        handleBindResponse((JSONObject) response);
    }

    /**
     * 绑定结果: 101 绑定成功, 102 序列号错误, 106 序列号已绑定
     */
    public void handleBindResponse(JSONObject response) {
        // The loading dialog is closed before the code is examined, whatever the result.
        if (loadingDialog.isLoading()) {
            loadingDialog.hideLoading();
        }
        try {
            // getInt and getString throw JSONException when a key is missing, which is caught
            // below and changes nothing else. On success the text under "data" becomes the toast.
            int code = response.getInt("code");
            String msg = response.getString("data");
            if (msg == null) {
                return;
            }
            switch (code) {
                // Success closes the serial dialog, hides the add-device label and saves the
                // pending serial on the stored user, so onResume hides the label on later visits
                // too.
                case 101:
                    if (snDialog.isShowing()) {
                        snDialog.dismiss();
                    }
                    mDevAddTv.setVisibility(View.GONE);
                    user.setBlood_sugar_sn(pendingSn);
                    userSession.saveUser(user);
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    // Known error codes replace the dialog title and leave the dialog open for a
                    // corrected serial; any other code shows the server's "msg" field as the
                    // title.
                    if (snDialog.isShowing()) {
                        snDialog.setTitle("序列号错误");
                    }
                    break;
                case 106:
                    if (snDialog.isShowing()) {
                        snDialog.setTitle("序列号已绑定");
                    }
                    break;
                default:
                    if (snDialog.isShowing()) {
                        snDialog.setTitle(response.getString("msg"));
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
