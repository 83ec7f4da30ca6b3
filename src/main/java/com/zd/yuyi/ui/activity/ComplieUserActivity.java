/*
 * Lets a logged-in user edit their profile (nickname, sex, birthday, height, weight and, for
 * pregnant users, a due date) and sends it to the server. onCreate leaves if nobody is logged in,
 * then fills the views from the stored User and seeds the due date picker's start date. Each
 * picker writes its choice into a label, and the height and weight pickers also store the bare
 * value in fields. Saving reads the labels back and calls ApiClient.updateUserInfo. pregnantState,
 * set on load and by the sex picker, decides whether the pregnancy rows show and whether a due
 * date is required. onSaveSuccess copies the values into the User, stores it and closes.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ConfirmDialog;
import com.zd.yuyi.ui.widget.mypicker.DatePickerListeners;
import com.zd.yuyi.ui.widget.mypicker.DateTimePicker;
import com.zd.yuyi.ui.widget.mypicker.HeightPicker;
import com.zd.yuyi.ui.widget.mypicker.SexPicker;
import com.zd.yuyi.ui.widget.mypicker.WeightPicker;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ComplieUserActivity extends BaseSwipeBackActivity {

    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.tv_due_date)
    TextView tv_due_date;
    @Bind(R.id.tv_pregestational_weight)
    TextView tv_pregestational_weight;
    @Bind(R.id.tv_pregestational_height)
    TextView tv_pregestational_height;
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.tv_birthday)
    TextView tv_birthday;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.compile)
    TextView compile;
    @Bind(R.id.ll_gravida)
    LinearLayout ll_gravida;

    /**
     * Gives access to the stored user; it is created in onCreate and used again in onSaveSuccess
     * to save the edited user.
     */
    private UserManager userManager;

    /**
     * The stored user loaded in fillUserInfo; onSaveSuccess changes this same object before saving
     * it.
     */
    private User user;

    private String userId;

    /**
     * Bare weight value without the unit, from the stored user or the weight picker; this is what
     * save sends.
     */
    private String weight;

    /**
     * Bare height value without the unit, kept the same way as weight.
     */
    private String height;
    /**
     * 1 while the user is treated as pregnant and 0 otherwise; it is sent as the user type and
     * saved back into User.
     */
    private int pregnantState = 0;

    /**
     * Start date for the due date picker; dueMonth is 1 to 12, not Calendar's zero-based month.
     */
    private int dueYear;
    private int dueMonth;
    private int dueDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userManager = new UserManager(this);
        // Leaving before fillUserInfo matters, because fillUserInfo reads fields of getUser
        // without a null check.
        if (!userManager.isLogin()) {
            finish();
            return;
        }
        initToolbar();
        fillUserInfo();
        initCalendar();
    }


    /**
     * 初始化日历为当前的间隔五个月后
     */
    private void initCalendar() {
        // Calendar.add carries into the year, and the month is shifted by one. For example, from
        // October (MONTH 9) adding 5 gives MONTH 2 of the next year, stored as dueMonth 3.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, 5);
        dueYear = instance.get(Calendar.YEAR);
        dueMonth = instance.get(Calendar.MONTH) + 1;
        dueDay = instance.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complie_user;
    }

    /**
     * Copies the stored user into the views and sets pregnantState from the user type.
     */
    private void fillUserInfo() {

        user = userManager.getUser();
        userId = "" + user.getId();
        String sex = user.getSexStr();
        String pregnantState = user.getUser_type();
        boolean notFilledBirthday = false;
        long birthdayTimeStamp = user.getBirthday();
        // A birthday of 0 means none is stored; the label then keeps its layout text. A stored
        // birthday is in seconds and is multiplied by 1000 for formatting.
        if (birthdayTimeStamp == 0) {
            notFilledBirthday = true;
        }
        String birthday = "";
        if (!notFilledBirthday) {
            birthday = DateUtils.formatTimestamp(Long.valueOf(birthdayTimeStamp * 1000));
            tv_birthday.setText(birthday);
        }

        // The due date is formatted even for non-pregnant users but is only put on screen in the
        // pregnant branch.
        String dueDate = DateUtils.formatTimestamp(Long.valueOf(user.getDue_date() * 1000L));

        String name = user.getUsername();

        et_name.append(name);

        // The user type must be numeric text or parseInt throws; only 1 selects the pregnant
        // layout, and every other number falls to the else branch.
        if (Integer.parseInt(pregnantState) == 1) {
            this.pregnantState = 1;

            tv_weight.setText(R.string.pregestational_weight);
            tv_height.setText(R.string.pregestational_height);
            tv_due_date.setText(dueDate);
            ll_gravida.setVisibility(View.VISIBLE);
        } else {
            this.pregnantState = 0;

            tv_weight.setText(R.string.weight);
            tv_height.setText(R.string.height);
            ll_gravida.setVisibility(View.GONE);
        }
        tv_sex.setText(sex);

        height = user.getHeight();
        weight = user.getWeight();
        // Weight and height labels get a unit suffix only when a value is stored; otherwise the
        // label keeps its layout text, which the save step compares with not_filled.
        if (!StringUtils.isEmpty(weight)) {
            tv_pregestational_weight.setText(String.format("%skg", weight));
        }
        if (!StringUtils.isEmpty(height)) {
            tv_pregestational_height.setText(String.format("%scm", height));
        }

    }


    @Override
    public void initToolbar() {

        // The toolbar's compile view is reused as the save button, made visible and labelled 保存.
        setTitleText("编辑资料");
        compile.setText("保存");
        compile.setVisibility(View.VISIBLE);
        showBackButton();
        et_name.requestFocus();

    }


    /**
     * No range or start date is set, so the picker's own defaults apply; the label is written with
     * DateUtils.formatDate and later parsed with "yyyy-MM-dd", so both formats must agree.
     */
    public void showBirthdayPicker() {
        DateTimePicker picker = new DateTimePicker(this);

        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        DatePickerListeners.DateSelectListener<Date> listener = new DatePickerListeners.DateSelectListener<Date>() {
            @Override
            public void onSelected(Date date) {

                Logger.e("YUYI", date.toString());
                // Only the label changes; the date is read back from the label at save time.
                tv_birthday.setText(DateUtils.formatDate(date));
            }
        };
        picker.setOnPickListener(listener);
        picker.show();

    }

    /**
     * Years run from dueYear to dueYear + 10, with the picker opening on the date five months
     * ahead from initCalendar.
     */
    public void showDueDatePicker() {
        DateTimePicker picker = new DateTimePicker(this);

        picker.setMode(DateTimePicker.Mode.YEAR_MONTH_DAY);
        int startYear = dueYear;
        int endYear = dueYear + 10;
        picker.setYearRange(startYear, endYear);
        picker.setSelectedDate(dueYear, dueMonth, dueDay);
        DatePickerListeners.DateSelectListener<Date> listener = new DatePickerListeners.DateSelectListener<Date>() {
            @Override
            public void onSelected(Date date) {

                Logger.e("YUYI", date.toString());
                tv_due_date.setText(DateUtils.formatDate(date));
            }
        };
        picker.setOnPickListener(listener);
        picker.show();

    }

    /**
     * A picked value is shown with its unit and stored bare. For the call in onClick (144, 200,
     * 172, "cm"), picking 165 shows "165cm" and sets height to "165".
     */
    public void showHeightPicker(int minHeight, int maxHeight, int defaultHeight, final String unit) {
        HeightPicker heightPicker = new HeightPicker(this);

        heightPicker.setRange(minHeight, maxHeight);

        heightPicker.setSelectedHeight(defaultHeight);

        heightPicker.setUnit(unit);

        DatePickerListeners.DateSelectListener<Integer> listener = new DatePickerListeners.DateSelectListener<Integer>() {


            @Override
            public void onSelected(Integer date) {
                tv_pregestational_height.setText(date.toString() + unit);
                height = date.toString();
            }
        };
        heightPicker.setOnPickListener(listener);
        heightPicker.show();

    }


    /**
     * The parameters reach the picker as named in the calls below. For onClick's call (40, 200, 0,
     * 9, 50, 5), setRange gets 40, 200, 0, 9 and setSelectedWeight gets 50, 5.
     */
    public void showWeightPicker(int minInteger, int maxInteger, int defaultInteger, int defaultDecimal, int minDecimal, int maxDecimal) {
        WeightPicker weightPicker = new WeightPicker(this);

        weightPicker.setRange(minInteger, maxInteger, defaultInteger, defaultDecimal);

        weightPicker.setSelectedWeight(minDecimal, maxDecimal);

        weightPicker.setLabels(".", "kg");

        DatePickerListeners.DateSelectListener<String> listener = new DatePickerListeners.DateSelectListener<String>() {
            @Override
            public void onSelected(String date) {

                // The picker's string is shown with "kg" and stored without it, matching how
                // height is kept.
                tv_pregestational_weight.setText(date + "kg");

                weight = date;
            }
        };
        weightPicker.setOnPickListener(listener);
        weightPicker.show();

    }

    /**
     * The picker always opens on index 0 (男), whatever sex is currently shown.
     */
    private void showSexPicker() {
        SexPicker sexPicker = new SexPicker(this);

        final String[] sexStr = new String[]{"男", "女"};

        sexPicker.setItems(sexStr);

        sexPicker.setSelectedIndex(0);

        DatePickerListeners.DateSelectListener<int[]> listener = new DatePickerListeners.DateSelectListener<int[]>() {


            @Override
            public void onSelected(int[] date) {
                // Index 0 switches to the non-pregnant labels and hides the pregnancy rows;
                // picking 男 leaves the due date text as it is, but pregnantState 0 stops it from
                // being checked or sent.
                tv_sex.setText(sexStr[date[0]]);
                switch (date[0]) {
                    case 0:
                        tv_weight.setText(R.string.weight);
                        tv_height.setText(R.string.height);
                        ll_gravida.setVisibility(View.GONE);
                        pregnantState = 0;
                        break;
                    case 1:
                        // a female user is asked whether she is pregnant
                        ConfirmDialog confirmDialog = new ConfirmDialog(ComplieUserActivity.this, "是否是孕妇~", "否", "是", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                                tv_weight.setText(R.string.weight);
                                tv_height.setText(R.string.height);
                                ll_gravida.setVisibility(View.GONE);
                                pregnantState = 0;

                                // Declining pregnancy empties the due date label, so an earlier
                                // date is not left behind.
                                tv_due_date.setText(null);

                            }

                            @Override
                            public void onConfirm() {

                                tv_weight.setText(R.string.pregestational_weight);
                                tv_height.setText(R.string.pregestational_height);
                                ll_gravida.setVisibility(View.VISIBLE);
                                pregnantState = 1;
                                // Setting the label to not_filled makes save refuse until a real
                                // due date is picked.
                                tv_due_date.setText(getString(R.string.not_filled));
                            }
                        });
                        confirmDialog.show();

                        break;
                }
            }
        };
        sexPicker.setOnPickListener(listener);
        sexPicker.show();

    }

    /**
     * One handler serves all six tappable views, switching on the view id.
     */
    @OnClick({R.id.tv_sex, R.id.tv_birthday, R.id.tv_due_date, R.id.tv_pregestational_weight, R.id.tv_pregestational_height, R.id.compile})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_sex:
                showSexPicker();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.tv_due_date:
                showDueDatePicker();
                break;
            case R.id.tv_pregestational_weight:
                // The values go through showWeightPicker to the weight picker's setRange and
                // setSelectedWeight.
                showWeightPicker(40, 200, 0, 9, 50, 5);
                break;
            case R.id.tv_pregestational_height:
                showHeightPicker(144, 200, 172, "cm");
                break;
            // Save reads every value back from the labels, not from the User, so the text a picker
            // wrote is what gets sent.
            case R.id.compile:
                String username = et_name.getText().toString();
                String birthday = tv_birthday.getText().toString();
                String bithdayTimeStampStr = null;
                // A birthday label still showing the not_filled text sends null; otherwise the
                // parsed date is sent as text.
                if (!isNotFilled(birthday)) {
                    bithdayTimeStampStr = DateUtils.parseDate(tv_birthday.getText().toString(), "yyyy-MM-dd") + "";

                }
                String height = null;
                if (!isNotFilled(tv_pregestational_height.getText().toString())) {
                    // The bare value from the field is sent, without the unit suffix.
                    height = this.height;
                }

                // Weight follows the same rule as height: null when not filled, otherwise the bare
                // stored value.
                String weight = null;
                if (!isNotFilled(tv_pregestational_weight.getText().toString())) {
                    weight = this.weight;
                }
                String sex_s = tv_sex.getText().toString();
                String sex;
                // An empty nickname stops the save before anything is sent.
                if (StringUtils.isEmpty(username)) {
                    showToast("用户昵称不能为空!");
                    return;
                }
                // Only 男 maps to "1"; 女 and any other label text map to "0".
                if (sex_s.equals("男")) {
                    sex = "1";
                } else {
                    sex = "0";
                }
                // A non-pregnant user always sends "0"; a pregnant user whose label still reads
                // not_filled gets a toast and nothing is sent.
                String dueDate = "0";
                if (pregnantState == 1) {
                    String dueDate_s = tv_due_date.getText().toString();
                    if (isNotFilled(dueDate_s)) {
                        showToast("孕妇必须填写预产期!");
                        return;
                    } else {
                        dueDate = DateUtils.parseDate(tv_due_date.getText().toString(), "yyyy-MM-dd") + "";
                    }
                }

                // The loading view stays up until onSaveSuccess or onSaveFailed hides it.
                showLoading("修改中......");

                ApiClient.updateUserInfo(this, userId, username, sex, bithdayTimeStampStr, "", "" + pregnantState, height, weight, dueDate, responseListener, errorListener);


                break;
        }
    }

    /**
     * This is an exact match against the not_filled string, so any other text, empty text
     * included, counts as filled.
     */
    private boolean isNotFilled(String s) {
        return s.equals(getString(R.string.not_filled));
    }

    /**
     * Tapping the background hides the soft keyboard opened by the name field.
     */
    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the view fields set by the generated binder.
        ButterKnife.unbind(this);
    }

    /**
     * Shows the server's message, then copies the sent values into the local user.
     */
    @Override
    protected void onSaveSuccess(JSONObject json) {

        String msg = json.optString(ApiKeys.KEY_DATA);
        showToast(msg);
        String username = et_name.getText().toString();
        // The birthday is parsed again from the label with the same "yyyy-MM-dd" pattern used when
        // sending.
        long birthdayTimeStamp = DateUtils.parseDate(tv_birthday.getText().toString(), "yyyy-MM-dd");
        String sex_s = tv_sex.getText().toString();


        hideLoading();
        user.setUsername(username);
        if (sex_s.equals("男")) {
            user.setSex(1);
        } else {
            user.setSex(0);
        }
        user.setBirthday(birthdayTimeStamp);
        user.setUser_type("" + pregnantState);
        // The due date is only updated for pregnant users; otherwise the user keeps its earlier
        // stored value.
        if (pregnantState == 1) {
            user.setDue_date(DateUtils.parseDate(tv_due_date.getText().toString(), "yyyy-MM-dd"));
        }
        // The height and weight fields hold the last loaded or picked bare values, the same ones
        // sent to the server.
        user.setHeight(height);
        user.setWeight(weight);
        userManager.saveUser(user);

        finish();
    }

    /**
     * On failure the screen stays open with the user's edits, so the save can be tried again.
     */
    @Override
    protected void onSaveFailed(String errorMsg) {
        hideLoading();
        showToast(errorMsg);
    }
}
