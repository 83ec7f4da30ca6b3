/*
 * A full-screen dialog for picking a weight on a ruler and, for a new target, an end date on a
 * date picker. newInstance puts the type into the arguments, and show records the listener and
 * displays the dialog. onCreateView reads the type, builds the views and hides the date parts for
 * types 1 and 2. The ruler and picker listeners keep the latest selectedWeight and selectedDate.
 * The confirm button hands the listener the type, the weight and either a yyyy-MM-dd date or an
 * empty date.
 */
package com.zd.yuyi.mvp.view.activity.health.weight;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.widget.RuleView;
import com.zd.yuyi.mvp.view.widget.label.WheelView;
import com.zd.yuyi.mvp.view.widget.picker.datepicker.DatePickerView;
import com.zrq.spanbuilder.Spans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeightSettingDialog extends DialogFragment implements View.OnClickListener {
    /**
     * shortDateFormat parses the unpadded text that dateListener builds. dateFormat then rewrites
     * it with two-digit fields, so a month of 3 and a day of 5 turn "-3-5" into "-03-05".
     */
    private static final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The listener is held only in this field, while the type comes from the arguments bundle.
     */
    private WeightSettingListener listener;
    /**
     * Stays null until the ruler reports a value, and is sent unchanged on confirm.
     */
    private String selectedWeight;
    private String selectedDate;
    private View contentView;
    private RuleView ruleView;
    private DatePickerView datePicker;
    private TextView titleView, targetWeightView, weightValueView, targetDateView, cancelView, sureView;
    private RelativeLayout rootLayout;
    /**
     * True for types 1 and 2; in that mode confirm skips the date check and sends an empty date.
     */
    private boolean recordMode;
    private int type = 0;
    final RuleView.OnValueChangedListener ruleListener = new RuleView.OnValueChangedListener() {
        @Override public void onValueChanged(float value) {
            // Shows the value followed by a smaller "kg" and keeps the same text for sending, so
            // 62.5 is stored as "62.5".
            weightValueView.setText(
                    Spans.builder().text(Float.toString(value)).size(40).text("kg").size(20).build());
            selectedWeight = Float.toString(value);
        }
    };
    final DatePickerView.OnDateSelectedListener dateListener = new DatePickerView.OnDateSelectedListener() {
        @Override public void onDateSelected(DatePickerView picker, int year, int month, int day, Date date) {
            // The parts are joined without zero padding; shortDateFormat accepts that form on
            // confirm.
            selectedDate = year + "-" + month + "-" + day;
        }
    };

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When no arguments are present, type stays 0. That sets no title and leaves the date
            // parts visible.
            type = bundle.getInt("type", 0);
        }
        // The window is set up before the views are built: it has no title bar, ignores touches
        // outside, and uses a transparent background so the layout provides its own look.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.animate_weight_dialog);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));

        // Inflated without a parent; the full-screen size is applied later in onStart.
        contentView = inflater.inflate(R.layout.dialog_weight_setting, null);
        titleView = contentView.findViewById(R.id.tv_title);
        targetWeightView = contentView.findViewById(R.id.tv_target_weight);
        targetDateView = contentView.findViewById(R.id.tv_target_date);
        datePicker = contentView.findViewById(R.id.date_picker);
        ruleView = contentView.findViewById(R.id.ruleview);
        weightValueView = contentView.findViewById(R.id.tv_value);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        sureView = contentView.findViewById(R.id.tv_sure);
        rootLayout = contentView.findViewById(R.id.rl_root);

        // The ruler gets its settings and listener before the starting value of 50 is set.
        ruleView.setValue(0, 200, 20, .1f, 10);
        ruleView.setOnValueChangedListener(ruleListener);
        ruleView.setCurrentValue(50f);
        datePicker.setTextSize(16.0f, true);
        datePicker.setShowLabel(false);
        datePicker.setLineSpacing(20.0f, true);
        datePicker.setShowDivider(true);
        datePicker.setDividerType(0);
        datePicker.setDividerColor(Color.parseColor("#9e9e9e"));
        datePicker.setDividerPadding(20.0f, true);
        WheelView yearWv = datePicker.getYearWv();
        WheelView monthWv = datePicker.getMonthWv();
        WheelView dayWv = datePicker.getDayWv();
        // Adds year, month and day suffixes to the three wheels; only the day is padded to two
        // digits.
        yearWv.setIntegerNeedFormat("%d年");
        monthWv.setIntegerNeedFormat("%d月");
        dayWv.setIntegerNeedFormat("%02d日");
        yearWv.setCurvedArcDirection(0);
        yearWv.setCurvedArcDirectionFactor(0.65f);
        dayWv.setCurvedArcDirection(2);
        dayWv.setCurvedArcDirectionFactor(0.65f);
        datePicker.setOnDateSelectedListener(dateListener);

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // rootLayout is registered, but onClick has no case for its id, so tapping the background
        // does nothing.
        rootLayout.setOnClickListener(this);

        // 1: start weight, 2: current weight, 3: new target with end date
        if (type == 1) {
            titleView.setText("重设初始体重");
            showRecordMode();
        } else if (type == 2) {
            titleView.setText("记录体重");
            showRecordMode();
        } else if (type == 3) {
            titleView.setText("设定新目标");
        }
        return contentView;
    }

    /**
     * Hides the target date label, the date picker and the target weight label, so only the ruler
     * and its value stay visible.
     */
    public void showRecordMode() {
        recordMode = true;
        targetDateView.setVisibility(View.GONE);
        datePicker.setVisibility(View.GONE);
        targetWeightView.setVisibility(View.GONE);
    }

    @Override public void onStart() {
        super.onStart();
        // Runs each time the dialog starts: it dims the screen behind by half and stretches the
        // window to fill the screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:dismiss();
                break;
            case R.id.tv_sure:
                // Without a listener, confirm only closes the dialog.
                if (listener != null) {
                   if(recordMode){
                       listener.onWeightSet(type,selectedWeight,"");
                   }else{
                       // In target mode, with no date picked, a toast appears and the method
                       // returns without closing the dialog, so the user can still pick a date.
                       if (TextUtils.isEmpty(selectedDate)) {
                           UiUtils.showToastMessage(v, "请设置目标结束时间!");
                           return;
                       }
                       try {
                           // If parsing fails, the stack trace is printed, no callback is made,
                           // and the dialog still closes below.
                           Date date = shortDateFormat.parse(selectedDate);
                           String formatDate = dateFormat.format(date);
                           listener.onWeightSet(type, selectedWeight, formatDate);
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                   }
                }
                dismiss();
                break;
        }
    }

    @Override public void dismiss() {
        super.dismiss();
    }

    public interface WeightSettingListener {
        void onWeightSet(int type, String weight, String date);
    }

    /**
     * The type should be 1, 2 or 3, because onCreateView and the listener's onWeightSet act only
     * on those values.
     */
    public static WeightSettingDialog newInstance(int type) {
        WeightSettingDialog dialog = new WeightSettingDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The listener is stored before the dialog is shown, so it is already in place when confirm is
     * tapped.
     */
    public void show(FragmentManager manager, WeightSettingListener listener) {
        this.listener = listener;
        show(manager, "");
    }
}
