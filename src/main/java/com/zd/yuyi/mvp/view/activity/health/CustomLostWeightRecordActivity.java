/*
 * Lists the current user's custom weight-loss activity items, lets a tap switch one between active
 * and inactive, and offers a dialog to create a new item. Dependencies are injected first, then
 * the toolbar and the list are set up. Requests go out through the presenter and come back through
 * dispatch, keyed by request id. A fetched list is appended to records, a toggle reply flips one
 * row's status and redraws it, and a successful add clears the list and fetches it again.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;

import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomLostWeightRecordActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rcl_custom_lost_weight_items_container)
    RecyclerView mRecyclerView;

    /**
     * Final, so reloads clear and refill this one instance rather than replace it, and the adapter
     * built from it is then notified.
     */
    private final ArrayList<CustomLostWeightRecordEntity> records = new ArrayList<>();

    private CustomLostWeightRecordAdapter adapter;

    @Inject
    User user;

    @Inject
    BloodPressureRequest presenter;

    private void initData()
    {
        // Emptied before the query because the 65377 handler only appends. The adapter, once
        // created, is notified of the empty list right away.
        records.clear();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
        presenter.getCustomLostWeightRecords(user.getUid());
    }

    private void injectDependencies()
    {
        DaggerHealthComponent.ComponentBuilder builder
                = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    private void initRecyclerView()
    {
        // On this first call adapter is still null, so initData only clears the list and sends the
        // query; the adapter is created right after, from the same list.
        initData();

        adapter = new CustomLostWeightRecordAdapter(records);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                CustomLostWeightRecordEntity record = records.get(position);
                // One request toggles the item. The position comes back as the extra of the 65380
                // reply, which flips that row's status.
                presenter.operateCustomHealthRecord(record.id, user.getUid(), position);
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

    @OnClick(R.id.tv_add_record)
    void onClickAddRecord()
    {
        // Builds the add dialog from a custom layout that must contain editTextTitle and
        // editTextUnit, since the confirm action looks both up.
        final com.qmuiteam.qmui.widget.dialog.QMUIDialog.CustomDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.CustomDialogBuilder(this);
        builder.setTitle("请输入运动项目，不超过10个字");
        builder.setLayout(R.layout.dialog_add_lose_weight_item);
        builder.addAction("放弃", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener()
        {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index)
            {
                dialog.dismiss();
            }
        });
        builder.addAction("确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener()
        {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index)
            {
                EditText editTextTitle = (EditText) dialog.findViewById(R.id.editTextTitle);
                EditText editTextUnit = (EditText) dialog.findViewById(R.id.editTextUnit);
                // Both values are trimmed before any check, so surrounding spaces neither count
                // toward the 10-character limit nor pass as content; for example, "  run  "
                // becomes "run".
                String title = editTextTitle.getText().toString().trim();
                String unit = editTextUnit.getText().toString().trim();

                // Checks run on the title, then the unit, with the empty check before the length
                // check. The first failure shows a toast and returns before dismiss, so the dialog
                // stays open for correction. length counts UTF-16 chars, so 10 characters pass and
                // 11 are rejected.
                if (TextUtils.isEmpty(title))
                {
                    UiUtils.showToast(mRecyclerView, "运动项目名称不能为空");
                    return;
                }
                if (title.length() > 10)
                {
                    UiUtils.showToast(mRecyclerView, "运动项目名称长度不能超过10个字");
                    return;
                }
                if (TextUtils.isEmpty(unit))
                {
                    UiUtils.showToast(mRecyclerView, "单位不能为空");
                    return;
                }
                if (unit.length() > 10)
                {
                    UiUtils.showToast(mRecyclerView, "单位长度不能超过10个字");
                    return;
                }
                // The dialog is dismissed only after the request is sent; the 65378 reply then
                // reloads the list.
                presenter.addCustomLostWeightItem(user.getUid(), title, unit);
                dialog.dismiss();
            }
        });
        builder.show();

    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result)
    {
        super.dispatch(requestId, type, result);

        switch (requestId)
        {
            case 65377:
                handleResult(type, result, new ResultCallback<List<CustomLostWeightRecordEntity>>()
                {
                    @Override
                    public boolean onResult(Result<List<CustomLostWeightRecordEntity>> result)
                    {
                        records.addAll(result.getData());
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                break;

            case 65378:
                handleResult(type, result, new ResultCallback<T>()
                {
                    @Override
                    public boolean onResult(Result<T> result)
                    {
                        UiUtils.showToast(mRecyclerView, "添加成功");
                        // The new item is not read from this reply. initData clears the rows and
                        // the 65377 reply refills them, so the new item appears only after that
                        // second round trip.
                        initData();
                        return true;
                    }
                });

                break;

            case 65380:
                handleResult(type, result, new ResultCallback<T>()
                {
                    @Override
                    public boolean onResult(Result<T> result)
                    {
                        int position = (int) result.getExtra();
                        // 1 生效   2 未生效
                        records.get(position).status = records.get(position).status == 1 ? 2 : 1;
                        adapter.notifyItemChanged(position);
                        // The toast is chosen from the new status, after the flip: 1 shows the
                        // added message, 2 the removed one.
                        UiUtils.showToast(mRecyclerView, records.get(position).status == 1 ? "添加成功" : "删除成功");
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
        return R.layout.activity_custom_lost_weight_records;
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

    private static class CustomLostWeightRecordAdapter extends BaseQuickAdapter<CustomLostWeightRecordEntity, BaseViewHolder>
    {
        public CustomLostWeightRecordAdapter(List<CustomLostWeightRecordEntity> data)
        {
            super(R.layout.item_custom_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomLostWeightRecordEntity item)
        {
            // The row layout's root must be a VectorCompatTextView for this cast. Status 2 shows
            // the add icon and 1 the delete icon; other values set no icon.
            VectorCompatTextView tv = (VectorCompatTextView) helper.itemView;
            tv.setText(item.title);
            if (item.status == 2)
            {
                tv.setCompatDrawableRight(R.drawable.ic_add);
            }
            else if (item.status == 1)
            {
                tv.setCompatDrawableRight(R.drawable.ic_delete);
            }
        }
    }
}
