/*
 * Shows a paged list of a user's medical reports with pull-to-refresh and load-more. Tapping a row
 * opens the detail screen, and the add button opens the submit screen. initView runs three steps
 * in a fixed order: inject presenter and user, set up the toolbar, then build the list controller
 * and request the first page. The last step dereferences both injected fields, so it must come
 * after the injection. Responses come back through dispatch, which passes data and a state code to
 * RefreshListController.loadData. Returning from the submit screen with RESULT_OK reloads from
 * page 1.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.di.BloodPressureModule;
import app.di2.DaggerHealthComponent;
import app.device.request.BloodPressureRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.ImageAdapter;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.MedicalReportEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MedicalReportActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcl_report_container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Nothing in this class assigns presenter or user. Both must be non-null before
     * createStatusBarView runs, because it calls presenter.queryMedicalReportList(user.getUid(),
     * ...) straight away.
     */
    BloodPressureRequest presenter;
    User user;
    /**
     * Owns the recycler view, the adapter built by the factory, the page counter and the load
     * state; every list update in this class goes through it.
     */
    private RefreshListController<MedicalReportEntity, BaseViewHolder, MedicalReportAdapter> refreshHelper;

    /**
     * Static nested class, so it keeps no reference to the activity; convert fills one row per
     * report and its image strip.
     */
    private static class MedicalReportAdapter extends BaseQuickAdapter<MedicalReportEntity, BaseViewHolder> {
        private ImageAdapter imageAdapter;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        public MedicalReportAdapter(List<MedicalReportEntity> medicalReportEntities) {
            super(R.layout.item_medical_report, medicalReportEntities);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedicalReportEntity item) {
            // The times are in seconds and the formatter expects milliseconds, so a value of 86400
            // becomes 86,400,000 ms, one day after the epoch. The 1000L keeps the multiplication
            // in long arithmetic.
            String medicalTime = dateFormat.format(item.getExamintime() * 1000L);
            String submitTime = dateFormat.format(item.getAddtime() * 1000L);
            helper.setText(R.id.tv_name, item.getHospital())
                    .setText(R.id.tv_medical_time, String.format("体检时间:%s", medicalTime))
                    .setText(R.id.tv_submint_time, String.format("上传时间:%s", submitTime));

            RecyclerView rvImg = helper.getView(R.id.rv_img);
            // The image grid does not scroll on its own, so drags scroll the outer report list; it
            // is also made non-focusable in touch mode.
            rvImg.setNestedScrollingEnabled(false);
            rvImg.setFocusableInTouchMode(false);
            rvImg.requestFocus();
            // Recycled rows keep the layout manager they already have, so a three-column vertical
            // grid is attached only the first time a row view is bound.
            if (rvImg.getLayoutManager() == null) {
                rvImg.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
            }
            List<String> paths = item.getPath();
            // A null or empty path list makes the row pass false to setGone for the image section;
            // a non-empty list passes true.
            if ((paths != null) && (paths.size() > 0)) {
                helper.setGone(R.id.cl_img, true);
                //保持只显示3张图片
                if (paths.size() > 3) {
                    // With 5 paths, subList(0, 3) gives the first three. subList is a view of the
                    // entity's own list, not a copy.
                    List<String> trim = paths.subList(0, 3);
                    imageAdapter = new ImageAdapter(trim);
                } else {
                    imageAdapter = new ImageAdapter(paths);
                }
                // A new ImageAdapter is made on every bind, replacing whatever images a recycled
                // row showed before.
                rvImg.setAdapter(imageAdapter);
            } else {
                helper.setGone(R.id.cl_img, false);
            }
        }
    }

    private void createStatusBarView() {
        refreshHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        refreshHelper.setFooterType(12);
        refreshHelper.setAdapterFactory(new RefreshListController.AdapterFactory<MedicalReportEntity, BaseViewHolder, MedicalReportAdapter>() {
            @Override
            public MedicalReportAdapter createAdapter(List<MedicalReportEntity> data) {
                return new MedicalReportAdapter(data);
            }
        });
        // Refresh sets load state 3 and asks for page 1; load-more sets state 2 and asks for
        // whatever page nextPage() returns.
        refreshHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(3);
                presenter.queryMedicalReportList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshHelper.setLoadState(2);
                presenter.queryMedicalReportList(user.getUid(), refreshHelper.nextPage());
            }
        });
        refreshHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem(position) hands the tapped report entity to the detail screen, which
                // receives it as a Parcelable intent extra.
                MedicalReportDetailsActivity
                        .start(MedicalReportActivity.this, refreshHelper.getItem(position));
            }
        });
        refreshHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(this, R.drawable.medical_record, "上传体检/化验报告单，轻松管理您的健\n康数据，方便医生随时查看。"));
        // The first request takes its page from nextPage(), so initial paging follows the
        // controller's own counter rather than a fixed page number.
        presenter.queryMedicalReportList(user.getUid(), refreshHelper.nextPage());
    }

    private void applyStatusBarStyle() {
        // Builds the health component from the application component and a BloodPressureModule
        // tied to this activity, then injects this activity; this has to run before anything
        // touches presenter or user.
        DaggerHealthComponent.ComponentBuilder builder = DaggerHealthComponent.builder();
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.appModule(new BloodPressureModule(this));
        builder.build().inject(this);
    }

    private void setupToolbar() {
        mToolbar.setTitle("体检记录");
        // 0xffffffff is opaque white.
        mToolbar.setTitleTextColor(0xffffffff);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        applyStatusBarStyle();
        setupToolbar();
        createStatusBarView();
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medical_report_list;
    }


    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Only results for request 65431 are handled; any other request id is ignored.
        if (requestId == 65431) {
            // Every outcome hands loadData a state code. Success passes the list with 0, business
            // code 201 passes null with 2, and other business errors and network errors pass null
            // with 1. Only code 201 and success return true.
            handleResult(type, result, new ResultCallback<List<MedicalReportEntity>>() {
                @Override
                public boolean onBusinessError(int code, String message) {
                    if (code == 201) {
                        refreshHelper.loadData(null, 2);
                        return true;
                    }
                    refreshHelper.loadData(null, 1);
                    return false;
                }

                @Override
                public boolean onResult(Result<List<MedicalReportEntity>> result) {
                    refreshHelper.loadData(result.getData(), 0);
                    return true;
                }

                @Override
                public boolean onNetworkError(Throwable e) {
                    refreshHelper.loadData(null, 1);
                    // After updating the list, the default network-error handling of
                    // ResultCallback still runs.
                    return super.onNetworkError(e);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //提交报告后从第一页重新加载
        if ((resultCode == RESULT_OK) && (requestCode == 65280)) {
            refreshHelper.setLoadState(3);
            presenter.queryMedicalReportList(user.getUid(), 1);
        }
    }

    @OnClick(R.id.btn_add)
    void onClickAdd() {
        Intent intent = new Intent(this, MedicalReportSubmitActivity.class);
        // Started for a result so that onActivityResult can reload the list after a report is
        // submitted.
        startActivityForResult(intent, 65280);
    }
}
