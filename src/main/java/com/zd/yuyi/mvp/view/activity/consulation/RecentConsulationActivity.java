/*
 * Shows a recent consultation, chosen by the integer extra consulationType. Type 1 opens the
 * detail fragment and, while the activity lives, keeps a status broadcast receiver registered and
 * the application listening. Type 3 opens the payment fragment. onDestroy undoes the type 1 setup,
 * guided by the consultationStarted flag, so registration in initView and teardown in onDestroy
 * must stay paired.
 */
package com.zd.yuyi.mvp.view.activity.consulation;

import android.content.IntentFilter;
import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.WaitForPaymentFragment;
import com.zd.yuyi.mvp.view.receiver.ConversationStatusBroadcastReceiver;

public class RecentConsulationActivity extends FragmentActivity
{
    /**
     * Created anew on each registration and used by onDestroy to unregister that same instance; it
     * stays null for any type other than 1.
     */
    private ConversationStatusBroadcastReceiver statusReceiver;

    /**
     * True only when a type 1 consultation has registered the receiver and started listening. onDestroy uses it
     * to undo exactly those steps, and unregistering a receiver that was never registered throws.
     */
    private boolean consultationStarted = false;

    private void registerStatusReceiver()
    {
        statusReceiver = new ConversationStatusBroadcastReceiver(this);
        // Only broadcasts carrying exactly this action string reach the receiver, so a sender must
        // use the same string.
        IntentFilter filter = new IntentFilter("com.zd.yuyi.intent.action.ConversationStatus");
        registerReceiver(statusReceiver, filter);
    }

    private void unregisterStatusReceiver()
    {
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        // After recreation this branch is skipped and the restored fragment is kept; the else
        // branch below registers the receiver and listens again for a type 1 consultation.
        if (savedInstanceState == null)
        {
            // A missing extra gives -1, which, like any value other than 1 or 3, falls to default
            // and opens no fragment.
            int type = getIntent().getIntExtra("consulationType", -1);
            switch (type)
            {
                // 已开始的对话
                case 1:
                    consultationStarted = true;
                    registerStatusReceiver();
                    YuyiApplication yuyiApplication = (YuyiApplication) getApplication();
                    yuyiApplication.startListening();
                    openFragment(ConsulationDetailFragment.class, "咨询详情", "", false);
                    break;

                // 待支付的对话
                case 3:
                    openFragment(WaitForPaymentFragment.class, "咨询支付", "", false);
                    break;

                default:
                    break;
            }
        }
        else if (getIntent().getIntExtra("consulationType", -1) == 1)
        {
            consultationStarted = true;
            registerStatusReceiver();
            YuyiApplication yuyiApplication = (YuyiApplication) getApplication();
            yuyiApplication.startListening();
        }
    }

    @Override
    protected void onDestroy()
    {
        if (consultationStarted)
        {
            // The flag is cleared first, so a later call finds nothing to undo. Listening stops
            // and the receiver is unregistered before super.onDestroy runs.
            consultationStarted = false;
            YuyiApplication yuyiApplication = (YuyiApplication) getApplication();
            yuyiApplication.stopListening();
            unregisterStatusReceiver();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_recent_consulation;
    }

    @Override
    public int getStatusBarDrawable()
    {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar()
    {
        return true;
    }

    @Override
    protected int applyStatusBarStyle()
    {
        return R.id.fl_container;
    }
}
