/*
 * Shows the user's custom health record items in a list and lets each tap add or remove that item
 * for the injected user. initView runs injection, then toolbar setup, then list setup. The records
 * list is shared state: loadRecords creates it empty, the adapter displays it, and the answers in
 * dispatch fill or change it. A tap sends the row position with the presenter request. That
 * position comes back as the result's extra, so only that row's selected status is flipped and
 * redrawn.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.di.component.ActivityComponent;
import com.zd.yuyi.di.module.CustomRecordModule;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.SnackbarUtil;
import com.zd.yuyi.mvp.presenter.CustomRecordPresenter;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomRecordActivity extends BaseActivity {

    @Inject CustomRecordPresenter presenter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rcl_custom_record_container) RecyclerView mRecyclerView;

    private CustomRecordAdapter adapter;
    private ArrayList<CustomHealthRecordEntity> records;
    @Inject User user;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_records;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because setupRecyclerView reads presenter and user, and these stay null
        // until inject fills them.
        injectDependencies();
        setupToolbar();
        setupRecyclerView();
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    private void injectDependencies() {
        ActivityComponent.builder()
                         .appComponent(YuyiApplication.getAppComponent())
                         .customRecordModule(new CustomRecordModule(this))
                         .build()
                         .inject(this);
    }

    private void setupToolbar() {
        mToolbar.setTitle("自定义记录项");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomRecordActivity.this.finish();
            }
        });
    }

    private void setupRecyclerView() {
        // Runs before the adapter is built because it creates the records list the adapter wraps;
        // items that arrive later in dispatch are added to this same list, so the adapter shows
        // them once it is notified.
        loadRecords();

        adapter = new CustomRecordAdapter(records);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes records directly because the adapter wraps that same
                // list. A status of 0 sends an add request and any other value sends a remove
                // request. The position travels with the request so the answer can find the row
                // again.
                CustomHealthRecordEntity record = records.get(position);
                if (record.getSelectedStatus() == 0) {
                    presenter.addCustomRecord(record.getModuleId(), user.getUid(), position);
                } else {
                    presenter.removeCustomRecord(record.getModuleId(), user.getUid(), position);
                }

                // Set on every tap before the request's outcome is known, so the caller sees
                // RESULT_OK whenever any item was toggled.
                CustomRecordActivity.this.setResult(RESULT_OK);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Starts from a new empty list; the loaded items are appended when the load result reaches
     * dispatch.
     */
    private void loadRecords() {
        records = new ArrayList<>();
        presenter.loadCustomRecords(user.getUid());
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // The base class gets every result before the request ids below are matched here.
        super.dispatch(requestId, type, result);

        switch (requestId) {
            // custom records loaded
            case 65289:
                handleResult(type, result, new ResultCallback<List<CustomHealthRecordEntity>>() {
                    @Override
                    public boolean onResult(Result<List<CustomHealthRecordEntity>> result) {
                        // Appends rather than replaces, so the list keeps its identity with the
                        // adapter; notifyDataSetChanged then redraws every row.
                        records.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                break;
            // record added; the extra holds the item position
            case 65290:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        // The extra is the position sent with addCustomRecord, cast back to int;
                        // for example a tap on row 2 sets records[2] to status 1 and redraws only
                        // row 2, which switches its icon to ic_delete.
                        int position = (int) result.getExtra();
                        records.get(position).setSelectedStatus(1);
                        adapter.notifyItemChanged(position);
                        SnackbarUtil.show(mRecyclerView, "添加成功");
                        return true;
                    }
                });

                break;
            // record removed; the extra holds the item position
            case 65291:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        int position = (int) result.getExtra();
                        // Mirrors the add case: status 0 returns the row to the ic_add icon, so
                        // the next tap on it sends an add request.
                        records.get(position).setSelectedStatus(0);
                        adapter.notifyItemChanged(position);
                        SnackbarUtil.show(mRecyclerView, "删除成功");
                        return true;
                    }
                });
                break;
        }
    }


    /**
     * Static, so it holds no reference to the activity; each row shows a record's name and an add
     * or delete icon.
     */
    private static class CustomRecordAdapter extends BaseQuickAdapter<CustomHealthRecordEntity, BaseViewHolder> {

        public CustomRecordAdapter(List<CustomHealthRecordEntity> data) {
            super(R.layout.item_custom_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomHealthRecordEntity item) {
            // The row layout's root view is cast directly, so item_custom_record must have a
            // VectorCompatTextView as its root.
            VectorCompatTextView view = (VectorCompatTextView) helper.itemView;
            view.setText(item.getName());

            // Uses the same status test as the click handler, so the icon always shows the action
            // a tap will request.
            if (item.getSelectedStatus() == 0) {
                view.setCompatDrawableRight(R.drawable.ic_add);
            } else {
                view.setCompatDrawableRight(R.drawable.ic_delete);
            }
        }
    }
}
