/*
 * Collects a star rating, an optional email and free feedback text, and sends them with the
 * current user id and the device id through ApiClient.sendFeedback. A text watcher keeps a
 * remaining-characters counter in tv_clear up to date and enables the submit button only while the
 * text is non-empty. The rating bar listener caches the latest rating in a field that is read at
 * submit time. Tapping the counter offers to clear the text behind a confirmation dialog, and
 * request results are reported as toasts.
 */
package com.zd.yuyi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ConfirmDialog;
import com.zd.yuyi.util.DeviceUtils;
import com.zd.yuyi.util.SimpleTextWatcher;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

public class EvaluativeFeedbackActivity extends BaseSwipeBackActivity {

    @Bind(R.id.et_email) EditText et_email;
    @Bind(R.id.et_content) EditText et_content;
    @Bind(R.id.bt_submit) Button bt_submit;
    @Bind(R.id.rb_feedback) RatingBar rb_feedback;
    @Bind(R.id.tv_clear) TextView mTvClear;

    /**
     * Holds the latest rating from the bar. It stays 0 if the user never touches the bar, so a
     * submission then sends "0.0".
     */
    private float rating;

    /**
     * Used only to compute the remaining-characters counter.
     */
    private static final int MAX_CONTENT_LENGTH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluative_feedback;
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.feedback));
        setupTitleBar();
        // The button starts disabled. This must happen after its click listener is attached,
        // because View.setOnClickListener makes a view clickable again.
        bt_submit.setClickable(false);
        bt_submit.setTextColor(getResources().getColor(R.color.black_overlay));
        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters are still left
                mTvClear.setText((MAX_CONTENT_LENGTH-s.length()) + "");
            }

            @Override public void afterTextChanged(Editable s) {
                // The text is not trimmed here, unlike the check in onClickClear, so whether
                // spaces alone enable submit depends on StringUtils.isEmpty.
                if (!StringUtils.isEmpty(et_content.getText().toString())) {
                    bt_submit.setClickable(true);
                    bt_submit.setTextColor(getResources().getColor(R.color.view_color));
                } else {
                    bt_submit.setClickable(false);
                    bt_submit.setTextColor(getResources().getColor(R.color.black_overlay));
                }
            }
        });

        rb_feedback.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float vRating, boolean fromUser) {
                // fromUser is ignored, so changes made in code are stored as well.
                rating = vRating;
            }
        });
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Every value goes as a string: the user id through "" + id, and the rating through rating
        // + "", so 3.5f becomes "3.5". responseListener and errorListener are not declared in this
        // class.
        ApiClient.sendFeedback(this,
                "" + new UserManager(this).getCurrentUser().getId(),
                rating + "",
                et_email.getText().toString(),
                DeviceUtils.getDeviceId(this),
                et_content.getText().toString(),
                responseListener, errorListener);
    }

    @OnClick(R.id.tv_clear)
    void onClickClear() {
        // This check trims the text, so whitespace-only content skips the dialog. Confirming
        // clears the Editable, which fires the text watcher: the counter resets to 100 and submit
        // is disabled again.
        if (!StringUtils.isEmpty(et_content.getText().toString().trim())) {
            new ConfirmDialog(EvaluativeFeedbackActivity.this,
                    "是否要删除输入的内容?",
                    "否", "是",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override public void onCancel() {
                        }
                        @Override public void onConfirm() {
                            et_content.getText().clear();
                        }
                    }).show();
        }
    }

    /**
     * A successful submission only shows a toast; the form keeps its content.
     */
    @Override protected void onRequestSuccess(JSONObject obj) {
        showToast(getString(R.string.evaluate_success));
    }

    @Override protected void onRequestFailed(String msg) {
        showToast(msg);
    }
}
