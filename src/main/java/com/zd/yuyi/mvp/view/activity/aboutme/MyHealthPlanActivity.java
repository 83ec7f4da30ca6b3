/*
 * Shows the user's health plans in a pull-to-refresh list and lets the user activate a new plan by
 * entering a code. initView injects user and presenter, sets up the toolbar, and then builds the
 * list, whose last step requests the plans. Refreshes and activations both go out through the
 * presenter and come back through dispatch. Request 65301 fills the list or sets its load state,
 * and request 65302 puts the activated plan at the top. The list's data and adapter live in
 * refreshHelper, which dispatch reads and changes.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.MyHealthPlanAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.MyHealthPlanItemEntity;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

/**
 * 我的健康计划
 */

public class MyHealthPlanActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcl_my_health_plan_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Owns the list's data, adapter, header and empty view. It is created in initRefreshList, and
     * dispatch relies on that having run.
     */
    private RefreshListController<MyHealthPlanItemEntity, BaseViewHolder, MyHealthPlanAdapter> refreshHelper;


    /**
     * 初始化健康计划列表
     */
    private void initRefreshList() {
        // Vertical, non-reversed layout; the factory below turns each data list into a
        // MyHealthPlanAdapter.
        refreshHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<MyHealthPlanItemEntity, BaseViewHolder, MyHealthPlanAdapter>() {
            @Override
            public MyHealthPlanAdapter createAdapter(List<MyHealthPlanItemEntity> dataList) {
                return new MyHealthPlanAdapter(dataList);
            }
        });
        refreshHelper.setRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sets load state 3 before sending the request; dispatch later passes 0, 1 or 2 to
                // loadData depending on the outcome.
                refreshHelper.setLoadState(3);
                presenter.getMyHealthPlans(user.getUid());
            }

        });
        // The header is inflated without being attached to the list and is then handed to the
        // controller; tapping it opens the activation-code dialog.
        View inflateHeaderView = ViewUtils.inflateDetached(this, R.layout.item_my_health_plan_code, mRefreshRecycleView);
        refreshHelper.setHeaderView(inflateHeaderView);
        refreshHelper.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(MyHealthPlanActivity.this);
                builder.setPlaceholder("激活码");
                builder.setTitle("请输入您的服务计划激活码");
                builder.addAction("放弃", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("激活", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // The text is trimmed, so a code made only of spaces counts as empty. The
                        // dialog stays open after the toast so the user can type again.
                        String code = builder.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(MyHealthPlanActivity.this, "激活码格式有误", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The result comes back as request 65302 in dispatch.
                        presenter.activateMyHealthPlan(code, user.getUid());
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        //处理空布局
        refreshHelper.setEmptyView(ViewUtils.createEmptyView(this, "啊哦~暂无签约的健康计划"));

        // Initial load; the result comes back as request 65301.
        presenter.getMyHealthPlans(user.getUid());
    }

    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must run first, because initRefreshList ends by calling presenter.getMyHealthPlans
        // with user.getUid().
        setupInjection();
        setupToolbar();
        initRefreshList();
    }

    /**
     * Builds the component from the application component and a BloodPressureModule bound to this
     * activity, then fills user and presenter.
     */
    private void setupInjection() {
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.newBuilder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    private void setupToolbar() {
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitle("我的健康计划");
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        // The back arrow finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65301:
                handleResult(type, result, new ResultCallback<List<MyHealthPlanItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<MyHealthPlanItemEntity>> result) {
                        // A successful list is loaded with state 0.
                        refreshHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String error) {
                        // Business code 201 is handled here with state 2 and returns true. Any
                        // other code sets state 1 and returns false.
                        if (code == 201) {
                            refreshHelper.loadData(null, 2);
                            return true;
                        } else {
                            refreshHelper.loadData(null, 1);
                            return false;
                        }
                    }

                    @Override
                    public boolean onNetworkError(Throwable t) {
                        // A network failure also sets state 1 before the default handling runs.
                        refreshHelper.loadData(null, 1);
                        return super.onNetworkError(t);
                    }
                });
                break;

            case 65302:
                handleResult(type, result, new ResultCallback<MyHealthPlanItemEntity>() {
                    @Override
                    public boolean onResult(Result<MyHealthPlanItemEntity> result) {
                        Toast.makeText(getApplicationContext(),"激活成功",Toast.LENGTH_SHORT).show();
                        // The activated plan is inserted at index 0 of the controller's list and
                        // the whole adapter is refreshed, so the plan shows first without a
                        // reload.
                        refreshHelper.getDataList().add(0, result.getData());
                        ((MyHealthPlanAdapter) refreshHelper.getAdapter()).notifyDataSetChanged();
                        return true;
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_health_plan;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }
}
