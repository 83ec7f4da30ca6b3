/*
 * Shows the drawer menu. It inflates the drawer layout, binds the avatar and name views, and opens
 * the user, product, feedback, settings or about screen when the matching item is tapped. Each
 * time the fragment resumes, it reads the stored user through UserManager and, if there is one,
 * loads the avatar and shows the user name. userManager is created in onCreateView, so onResume
 * depends on the view having been created first, as the fragment lifecycle ensures.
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
import com.zd.yuyi.util.ImageLoader;
import com.zd.yuyi.ui.activity.AboutUsActivity;
import com.zd.yuyi.ui.activity.EvaluativeFeedbackActivity;
import com.zd.yuyi.ui.activity.ProductCenterActivity;
import com.zd.yuyi.ui.activity.SettingActivity;
import com.zd.yuyi.ui.activity.UserCenterActivity;
import com.zd.yuyi.ui.widget.CircleImageView;
import com.zd.yuyiapi.bean.User;

public class MainMenuFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.civ_drawer)
    CircleImageView mHeader;
    @Bind(R.id.tv_drawer)
    TextView mName;
    private UserManager userManager;
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
        // Created here rather than in a field initializer because getContext only returns a
        // context once the fragment is attached.
        userManager = new UserManager(getContext());
        ButterKnife.bind(this, rootView);
        // A click listener makes the root view consume taps, so touches on empty parts of the
        // drawer do not reach views beneath it. onClick itself does nothing.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.civ_drawer,R.id.tv_pc,R.id.tv_ef,R.id.tv_set,R.id.tv_about})
    void clickMenu(View view){
        // Only the five ids listed in the annotation reach here. A new menu item needs both an id
        // in the annotation and a case in this switch, or its tap does nothing.
        switch(view.getId()){
            case R.id.civ_drawer://头像
                Intent userIntent=new Intent(getActivity(), UserCenterActivity.class);
                startActivity(userIntent);
                break;
            case R.id.tv_pc:
                Intent pcIntent=new Intent(getActivity(), ProductCenterActivity.class);
                startActivity(pcIntent);
                break;
            case R.id.tv_ef:
                Intent efIntent=new Intent(getActivity(), EvaluativeFeedbackActivity.class);
                startActivity(efIntent);
                break;
            case R.id.tv_set:
                Intent setIntent=new Intent(getActivity(), SettingActivity.class);
                startActivity(setIntent);
                break;
            case R.id.tv_about:
                Intent aboutIntent=new Intent(getActivity(), AboutUsActivity.class);
                startActivity(aboutIntent);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read on every resume, not once, so changes made while another screen was on
        // top show up on return.
        user = userManager.getUser();
        // With no stored user, the avatar and name keep whatever they showed before.
        if (user != null) {
            int sex = user.getSex();
            String head_url = user.getHead_url();
            // Only sex values 0 and 1 load an avatar, and the value is passed on as the last
            // argument. Any other value, for example 2, leaves mHeader unchanged while the name
            // below is still set.
            switch (sex) {
                case 0:
                    ImageLoader.loadAvatar(getContext(), head_url, mHeader, 0);
                    break;
                case 1:
                    ImageLoader.loadAvatar(getContext(), head_url, mHeader, 1);
                    break;
            }
            mName.setText(user.getUsername());
        }
    }
}
