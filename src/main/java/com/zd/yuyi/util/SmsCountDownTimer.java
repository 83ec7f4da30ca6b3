package com.zd.yuyi.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the get-code button ("59秒后重发"), which is not clickable until the end. */
public class SmsCountDownTimer extends CountDownTimer {
    private final TextView button;

    public SmsCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
    }
}
