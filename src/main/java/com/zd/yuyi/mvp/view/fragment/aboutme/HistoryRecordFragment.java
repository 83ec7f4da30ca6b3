/*
 * Shows a user's history records in a tabbed pager and opens detail screens for them. initViews
 * injects the request presenter and the User, then builds the pager adapter from them and attaches
 * tabs with custom views. Results for two requests come back through dispatch: id 65297 for
 * consultation records and 65298 for visit records. Each outcome is pushed into the adapter with a
 * state number. openRecordDetail opens a detail page inside the host activity.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.device.request.DeviceSettingRequest;
import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;

import butterknife.BindView;

import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.adapter.HistoryRecordPagerAdapter;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.FollowUpDetailFragment;
import com.zd.yuyi.repository.entity.consulation.HistoryRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

public class HistoryRecordFragment extends TitledFragment {

    DeviceSettingRequest recordPresenter;
    User user;

    @BindView(R.id.tab_selector)
    TabLayout mTabSelector;
    @BindView(R.id.rcl_record_container)
    ViewPager mRecordContainer;
    private HistoryRecordPagerAdapter recordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_record;
    }

    /**
     * Must run before setupAdapter, which reads recordPresenter and user.
     */
    private void injectDependencies() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.setFragmentModule(new AppConfigModule(this));
        builder.build().injectHistoryRecord(this);
    }

    private void setupTabs() {
        // setupWithViewPager builds the tabs from the adapter, so the adapter must be set first
        // and the custom views applied afterwards. The loop skips any null tab.
        mTabSelector.setupWithViewPager(mRecordContainer, true);
        for (int i = 0; i < mTabSelector.getTabCount(); i++) {
            View tabView = recordAdapter.createTabView(i);
            TabLayout.Tab tab = mTabSelector.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
        // Only later selection changes recolour titles here; this listener sets no colour for the
        // tab already selected during setup.
        mTabSelector.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((TextView) tabView.findViewById(R.id.title)).setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ((TextView) tabView.findViewById(R.id.title)).setTextColor(Color.parseColor("#2A8CFF"));
                }
            }
        });
    }

    private void setupAdapter() {
        // The adapter receives this fragment, the presenter and the user's uid, so records are
        // tied to the uid present when the view was built.
        recordAdapter = new HistoryRecordPagerAdapter(this, recordPresenter, user.getUid());
        mRecordContainer.setAdapter(recordAdapter);
        setupTabs();
    }

    @Override
    protected void initViews(View root) {
        injectDependencies();
        setupAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The id goes into the argument bundle under "id". Type 1 opens a consultation detail and type
     * 2 a follow-up detail, each given currentTitle; any other type does nothing.
     */
    public void openRecordDetail(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        switch (type) {
            case 1:
                ((FragmentActivity) activity).openFragmentWithArgs(ConsulationDetailFragment.class,
                        "咨询详情", currentTitle, bundle, false);
                break;
            case 2:
                ((FragmentActivity) activity).openFragmentWithArgs(FollowUpDetailFragment.class,
                        "随访详情", currentTitle, bundle, false);
                break;
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // Success passes the list with state 0. Business code 201 passes null with state 2,
            // and any other business code or a network error passes null with state 1.
            case 65297:
                handleResult(type, result, new ResultCallback<List<HistoryRecordEntity>>() {
                    @Override
                    public boolean onResult(Result<List<HistoryRecordEntity>> result) {
                        List<HistoryRecordEntity> data = result.getData();
                        recordAdapter.setConsultRecords(data, 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        if (code == 201) {
                            recordAdapter.setConsultRecords(null, 2);
                        } else {
                            recordAdapter.setConsultRecords(null, 1);
                        }
                        // Returns true only for code 201; the network handler below returns false.
                        return code == 201;
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        recordAdapter.setConsultRecords(null, 1);
                        return false;
                    }
                });
                break;
            // Uses the same state mapping as request 65297, but updates the visit records.
            case 65298:
                handleResult(type, result, new ResultCallback<List<HistoryRecordEntity>>() {
                    @Override
                    public boolean onResult(Result<List<HistoryRecordEntity>> result) {
                        List<HistoryRecordEntity> data = result.getData();
                        recordAdapter.setVisitRecords(data, 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        if (code == 201) {
                            recordAdapter.setVisitRecords(null, 2);
                        } else {
                            recordAdapter.setVisitRecords(null, 1);
                        }
                        return code == 201;
                    }

                    @Override
                    public boolean onNetworkError(Throwable error) {
                        recordAdapter.setVisitRecords(null, 1);
                        return false;
                    }
                });
                break;
            default:
                break;
        }
    }
}
