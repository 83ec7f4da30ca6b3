/*
 * Lists the current user's custom health record items and lets a tap add an item to, or remove it
 * from, the user's set. initView injects user and presenter first, then builds the toolbar and the
 * list. The list query and the add and remove calls go out through the presenter, and their
 * answers come back through dispatch, keyed by request id. There they fill records, or flip one
 * item's selected status and redraw that row.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;

import app.device.request.BloodPressureRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.health.CustomHealthRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomHealthRecordActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rcl_custom_record_container)
    RecyclerView mRecyclerView;

    /**
     * Rows in adapter order: a position from the adapter, or from a reply's extra, indexes
     * straight into this list. initData creates it once, before the adapter is built from it.
     */
    private ArrayList<CustomHealthRecordEntity> records;

    private CustomHealthRecordAdapter adapter;

    @Inject
    User user;

    @Inject
    BloodPressureRequest presenter;

    private void initData()
    {
        records = new ArrayList<>();
        // The answer comes back through dispatch as request 65289, whose handler appends to
        // records and notifies adapter, so adapter must be set by then.
        presenter.getCustomHealthRecords(user.getUid());
    }

    private void injectDependencies()
    {
        DaggerHealthComponent.ComponentBuilder builder
                = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        // Fills the @Inject fields user and presenter; this must run before initRecyclerView,
        // whose initData reads both.
        builder.build().inject(this);
    }

    private void initRecyclerView()
    {
        initData();

        adapter = new CustomHealthRecordAdapter(records);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                CustomHealthRecordEntity record = records.get(position);
                // Status 0 means the item is not in the user's set, so a tap adds it; any other
                // value removes it. The position travels with the request and returns as the
                // reply's extra. For example, tapping row 2 with status 0 calls
                // addCustomHealthRecord(moduleId, uid, 2); the 65290 reply then sets row 2 to
                // status 1, and the row shows the delete icon.
                if (record.getSelectedStatus() == 0)
                {
                    presenter.addCustomHealthRecord(record.getModuleId(), user.getUid(), position);
                }
                else
                {
                    presenter.removeCustomHealthRecord(record.getModuleId(), user.getUid(), position);
                }
                // Set on every tap, without waiting for the reply.
                setResult(Activity.RESULT_OK);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    private void initToolbar()
    {
        mToolbar.setTitle("自定义记录项");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        injectDependencies();
        initToolbar();
        initRecyclerView();
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result)
    {
        // The base class sees each result first; request ids not listed below are left to it
        // alone.
        super.dispatch(requestId, type, result);

        switch (requestId)
        {
            case 65289:
                handleResult(type, result, new ResultCallback<List<CustomHealthRecordEntity>>()
                {
                    @Override
                    public boolean onResult(Result<List<CustomHealthRecordEntity>> result)
                    {
                        records.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                break;

            case 65290:
                handleResult(type, result, new ResultCallback<T>()
                {
                    @Override
                    public boolean onResult(Result<T> result)
                    {
                        // The extra is the position sent with the request; casting it to int
                        // assumes it was stored as an Integer.
                        int position = (int) result.getExtra();
                        records.get(position).setSelectedStatus(1);
                        adapter.notifyItemChanged(position);
                        UiUtils.showToast(mRecyclerView, "添加成功");
                        return true;
                    }
                });
                break;

            case 65291:
                handleResult(type, result, new ResultCallback<T>()
                {
                    @Override
                    public boolean onResult(Result<T> result)
                    {
                        // Mirror of the add branch: the row returns to status 0 and shows the add
                        // icon again.
                        int position = (int) result.getExtra();
                        records.get(position).setSelectedStatus(0);
                        adapter.notifyItemChanged(position);
                        UiUtils.showToast(mRecyclerView, "删除成功");
                        return true;
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_custom_health_records;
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

    private static class CustomHealthRecordAdapter extends BaseQuickAdapter<CustomHealthRecordEntity, BaseViewHolder>
    {
        public CustomHealthRecordAdapter(List<CustomHealthRecordEntity> data)
        {
            super(R.layout.item_custom_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomHealthRecordEntity item)
        {
            // The row layout's root must be a VectorCompatTextView for this cast. Status 0 shows
            // the add icon and any other value the delete icon, matching the tap rule in
            // initRecyclerView.
            VectorCompatTextView tv = (VectorCompatTextView) helper.itemView;
            tv.setText(item.getName());
            if (item.getSelectedStatus() == 0)
            {
                tv.setCompatDrawableRight(R.drawable.ic_add);
            }
            else
            {
                tv.setCompatDrawableRight(R.drawable.ic_delete);
            }
        }
    }
}
