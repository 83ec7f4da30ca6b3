/*
 * Lists the current user's custom health records and opens HealthDataDetailFragment for a tapped
 * one. initViews injects presenter and user, then setupRecyclerView creates a fresh entries list,
 * sends the record request and wraps that same list in MyHealthAdapter. The reply in dispatch
 * appends into the shared list and notifies the adapter, and item clicks read from it by position.
 * entries and the adapter therefore have to keep referring to one list object.
 */
package com.zd.yuyi.mvp.view.fragment.aboutme;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import javax.inject.Inject;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.adapter.MyHealthAdapter;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.repository.entity.health.MyHealthRecordItemEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

public class MyHealthFragment extends TitledFragment {

    private MyHealthAdapter adapter;
    private List<MyHealthRecordItemEntity> entries;

    @Inject
    BloodPressureRequest presenter;

    @Inject
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_health_data;
    }

    /**
     * Replaces entries with a new empty list before the request goes out, so the next reply fills
     * a list holding only its own records.
     */
    private void requestRecords() {
        entries = new ArrayList<>();
        presenter.getMyCustomHealthRecords(user.getUid());
    }

    /**
     * Fills presenter and user through the health component; requestRecords uses both, so this has
     * to run first.
     */
    private void injectDependencies() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    @Override
    protected void initViews(View view) {
        injectDependencies();
        setupRecyclerView((RecyclerView) view);
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        super.dispatch(requestId, type, result);
        // Request 65287 carries the record list. onResult uses adapter, so the reply must arrive
        // after the adapter is assigned.
        if (requestId == 65287) {
            handleResult(type, result, new ResultCallback<List<MyHealthRecordItemEntity>>() {
                @Override
                public boolean onResult(Result<List<MyHealthRecordItemEntity>> result) {
                    // Appends rather than replaces, relying on requestRecords having emptied
                    // entries for this request.
                    entries.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    return true;
                }
            });
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // requestRecords creates the entries list, so it must come before the MyHealthAdapter
        // built on that list.
        requestRecords();
        recyclerView.setAdapter(adapter = new MyHealthAdapter(entries));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped record's moduleId under the key moduleId, which
                // HealthDataDetailFragment reads in initViews, along with the record name and the
                // current title.
                MyHealthRecordItemEntity entity = entries.get(position);
                int moduleId = entity.getModuleId();
                Bundle bundle = new Bundle();
                bundle.putInt("moduleId", moduleId);
                ((FragmentActivity) activity).openFragmentWithArgs(HealthDataDetailFragment.class, entity.getName(), currentTitle, bundle, false);
            }
        });
    }
}
