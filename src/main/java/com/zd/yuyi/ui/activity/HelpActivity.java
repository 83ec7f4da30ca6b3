/*
 * Shows a full-screen help page with either a blood pressure or a heart rate help picture. Callers
 * open it through start with BP_HELP or HEART_HELP, which travels as the "help" extra. initViews
 * reads that extra and picks the scroll background and the image to match.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;

/**
 * 帮助界面，现有血压、心率帮助
 */

public class HelpActivity extends BaseSwipeBackActivity {

    /**
     * These must stay equal to the case labels 1 and 2 in initViews, which compare against
     * literals rather than these fields.
     */
    public static int BP_HELP = 1;
    public static int HEART_HELP = 2;
    @Bind(R.id.iv_help)
    ImageView mHelpImg;
    @Bind(R.id.iv_scroll)
    ScrollView mHelpScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 启动HelpActivity
     *
     * @param context 上下文
     * @param help    帮助的变量(1为血压，2为心率)
     */
    public static void start(Context context, int help) {
        Intent starter = new Intent(context, HelpActivity.class);
        starter.putExtra("help", help);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the activity closes immediately.
        if (bundle == null) {
            finish();
        } else {
            // getInt returns 0 when the "help" key is absent; 0, or any code other than 1 and 2,
            // matches no case and leaves the layout's own image and background.
            int helpId = bundle.getInt("help");
            switch (helpId) {
                case 1:
                    // 血压帮助
                    mHelpScroll.setBackgroundResource(R.drawable.bp_help_bg);
                    mHelpImg.setImageResource(R.drawable.bp_help);
                    break;
                case 2:
                    // 心率帮助
                    mHelpScroll.setBackgroundResource(R.drawable.heart_help_bg);
                    mHelpImg.setImageResource(R.drawable.heart_help);
                    break;
            }
        }
    }
}
