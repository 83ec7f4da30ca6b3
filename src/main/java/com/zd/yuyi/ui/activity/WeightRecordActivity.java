/*
 * Records a new weight reading for the logged-in user. The chosen mode is kept in this activity's
 * private preferences and decides whether the record is tagged gravida and which result screen
 * opens. Submitting parses the input, stores the record locally, uploads it through ApiClient,
 * then launches the result screen and finishes. On a successful upload the callback clears the
 * user's local records. User id and type are refreshed from the session in onPostResume, and the
 * activity finishes if no one is logged in.
 */
package com.zd.yuyi.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ModeSwitchView;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiConstants;
import com.zd.yuyiapi.bean.Weight;

import org.json.JSONObject;

public class WeightRecordActivity extends BaseSwipeBackActivity {

    @Bind(R.id.et_weight)
    EditText et_weight;

    private ModeSwitchView modeSwitcher;

    @Bind(R.id.compile)
    TextView compile;

    protected static final String ROUTINE_MODE_KEY = "ROUTINE_MODE";
    protected SharedPreferences preferences;
    private UserManager userSession;
    private int userId;
    private String userType;
    private boolean routineMode = false;
    private WeightDao weightDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences, the session and the DAO are created before initData, which reads and
        // writes the mode preference.
        preferences = getPreferences(MODE_PRIVATE);
        userSession = new UserManager(this);
        weightDao = new WeightDao(this);

        initData();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_record;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Checked on every resume, so a logged-out session closes this screen. Otherwise userId
        // and userType are refreshed for onClick and the mode listener.
        if (!userSession.isLoggedIn()) {
            // 如果没有登录，销毁本 Activity
            finish();
        } else {
            this.userType = userSession.getUser().getUser_type();
            this.userId = userSession.getUser().getId();
        }
    }

    @Override
    protected void initData() {
        // The switcher must exist before setRoutineMode, which sets its animation duration.
        modeSwitcher = new ModeSwitchView(this);

        initToolbar();
        setTitleText(getString(R.string.weight_entering));

        compile.setText("");
        compile.setVisibility(View.VISIBLE);

        // Restores the last mode saved by setRoutineMode, defaulting to false.
        routineMode = preferences.getBoolean(ROUTINE_MODE_KEY, false);
        setRoutineMode(routineMode);
    }

    @OnClick(R.id.bt_complete)
    public void onClick(View v) {
        String weight = et_weight.getText().toString().trim();
        // Empty input only shows a message; unparseable input shows a format error and returns
        // without saving.
        if (weight.isEmpty()) {
            showToast("");
        } else {
            float wInput;
            try {
                wInput = Float.parseFloat(weight);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请输入正确的格式!");
                return;
            }

            // Record times are kept in seconds, e.g. 1,500,000,000,000 ms becomes 1,500,000,000.
            long timeStamp = DateUtils.currentTimeMillis() / 1000;
            Weight wVal = new Weight();
            wVal.setUid(userId);
            wVal.setRecord_time(timeStamp);
            wVal.setWeight(wInput);
            // When routineMode is false the record is tagged NOT_GRAVIDA and the rule result
            // screen opens later; when true it is tagged GRAVIDA and the gestation screen opens.
            if (!routineMode) {
                wVal.setGravida(ApiConstants.NOT_GRAVIDA);
            } else {
                wVal.setGravida(ApiConstants.GRAVIDA);
            }

            // 写入本地数据库
            weightDao.insert(wVal);

            // 上传至服务器
            ApiClient.uploadWeight(this, wVal, responseListener, errorListener);

            // 提示信息
            showToast("");

            // 跳转到结果页面
            if (!routineMode) {
                WeightResultRuleActivity.launch(this, wVal);
            } else {
                WeightResultGestationActivity.launch(this, wVal);
            }
            finish();
        }
    }

    @OnClick(R.id.compile)
    public void oModeClick() {
        modeSwitcher.setLabels("", "");
        modeSwitcher.setListener(new ModeSwitchView.ModeSwitchListener() {
            @Override
            public void onEnabled() {
                // Only a user type of "1" may enable the mode; any other type gets a message and
                // the mode is forced back off.
                if (!userType.equals("1")) {
                    showToast(getString(R.string.not_gravida_weight));
                    setRoutineMode(false);
                } else {
                    setRoutineMode(true);
                    showToast("");
                }

            }

            @Override
            public void onDisabled() {
                setRoutineMode(false);
                showToast("");
            }
        });
        modeSwitcher.attach(compile);
        boolean inNonRoutineMode = !routineMode;
        // The switcher is given the inverse of routineMode as its checked state.
        modeSwitcher.setChecked(inNonRoutineMode);
    }

    private void setRoutineMode(boolean checked) {
        modeSwitcher.setAnimationDuration(500);
        routineMode = checked;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ROUTINE_MODE_KEY, routineMode);
        // commit writes the preference synchronously, so the mode is restored on the next launch.
        editor.commit();
    }

    /**
     * Called after the upload succeeds. It removes every locally stored record of userId, not only
     * the one just uploaded.
     */
    @Override
    protected void onUploadSuccess(JSONObject result) {
        // 上传成功，删除本地该用户的记录
        weightDao.deleteRecords(weightDao.findByUser(userId));
        showToast("本次记录上传成功!");
    }

    @Override
    protected void onUploadFailed(String failMessage) {
        showToast(failMessage);
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard when the background is tapped.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
