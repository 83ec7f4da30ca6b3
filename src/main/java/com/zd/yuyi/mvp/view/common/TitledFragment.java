/*
 * Sets the hosting FragmentActivity's toolbar title to currentTitle when this fragment's view is
 * created, and restores prevTitle when the view is destroyed. Both titles are kept across state
 * saves.
 */
package com.zd.yuyi.mvp.view.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TitledFragment extends BaseFragment<FragmentActivity> {
    protected String currentTitle;
    protected String prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Titles come from the arguments on first creation and from the saved bundle afterwards,
        // and a missing key yields "". With no arguments and no saved state, both titles stay
        // null.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if(args != null){
                currentTitle = args.getString("currentTitle", "");
                prevTitle = args.getString("prevTitle", "");
            }
        } else {
            currentTitle = savedInstanceState.getString("currentTitle", "");
            prevTitle = savedInstanceState.getString("prevTitle", "");
        }
        // activity is already set here, because onAttach runs before onCreateView.
        activity.setToolbarTitle(currentTitle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!TextUtils.isEmpty(prevTitle)) {
            activity.setToolbarTitle(prevTitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTitle", currentTitle);
        outState.putString("prevTitle", prevTitle);
    }
}
