/*
 * Shows the examination tab: seven entries open recording screens for blood pressure, blood sugar,
 * weight, fetal heart rate, gene detection, quickening and mating check, and an electrocardio
 * entry only shows a notice. The layout is inflated once and the same view tree is returned on
 * every later onCreateView. Views are bound in onCreateView and unbound in onDestroyView, so each
 * reuse of the view needs a fresh bind. The mating check opens only when the session user's type
 * is "1".
 */
package com.zd.yuyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.BloodPressureRecordBTActivity;
import com.zd.yuyi.ui.activity.BloodSugarRecordActivity;
import com.zd.yuyi.ui.activity.FetalHeartRecordActivity;
import com.zd.yuyi.ui.activity.GeneDetection1Activity;
import com.zd.yuyi.ui.activity.MatingCheckActivity;
import com.zd.yuyi.ui.activity.QuickeningRecordActivity;
import com.zd.yuyi.ui.activity.WeightRecordActivity;
import com.zd.yuyi.ui.widget.ToastUtils;

public class ExamineFragment extends Fragment {

    @Bind(R.id.tv_pm)
    TextView tv_pm;
    @Bind(R.id.refresh_time)
    TextView refresh_time;
    /**
     * Kept across onDestroyView, so later onCreateView calls return the same inflated tree instead
     * of inflating again.
     */
    private View rootView;
    private static ExamineFragment instance;
    private UserManager session;

    /**
     * Creates the fragment on the first call and returns that same object afterwards, with no
     * locking.
     */
    public static ExamineFragment getInstance() {
        if (instance == null) {
            instance = new ExamineFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_examine, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView may still be attached to the previous container, and adding a view
        // that already has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        // A new session is made on each view creation and is read by onResume and by the mating
        // check branch.
        session = new UserManager(getContext());
        // Binding again is needed on every call because onDestroyView unbinds and nulls the text
        // fields, even though the view tree is reused.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!session.isLoggedIn()){
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_bp, R.id.rl_bloodsugar, R.id.rl_weight, R.id.rl_heart_rate, R.id.ll_gene,
                    R.id.rl_quickening, R.id.rl_mating_check,R.id.rl_electrocardio})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bp:
                startActivity(new Intent(getActivity(), BloodPressureRecordBTActivity.class));
                break;
            case R.id.rl_bloodsugar:
                // 血糖
                startActivity(new Intent(getActivity(), BloodSugarRecordActivity.class));
                break;
            case R.id.rl_weight:
                // 体重
                startActivity(new Intent(getActivity(), WeightRecordActivity.class));
                break;
            case R.id.rl_heart_rate:
                startActivity(new Intent(getActivity(), FetalHeartRecordActivity.class));
                break;
            case R.id.ll_gene:
                startActivity(new Intent(getActivity(), GeneDetection1Activity.class));
                break;
            case R.id.rl_quickening:
                startActivity(new Intent(getActivity(), QuickeningRecordActivity.class));
                break;
            case R.id.rl_mating_check:
                // Only a user type of exactly "1" opens the mating check. Any other value shows
                // the not_gravida message.
                if (session.getUser().getUser_type().equals("1")){
                    // 孕妇
                    startActivity(new Intent(getActivity(), MatingCheckActivity.class));
                }else {
                    ToastUtils.show(getString(R.string.not_gravida));
                }
                break;
            case R.id.rl_electrocardio:
                // 心电
                ToastUtils.show(getString(R.string.incoming));
                break;
        }
    }

}
