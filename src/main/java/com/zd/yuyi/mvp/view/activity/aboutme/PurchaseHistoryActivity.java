/*
 * Shows the signed-in user's consume records as a paged list with pull-to-refresh. initView
 * injects the ProfileRequest and User, sets up the toolbar, then builds a RefreshListController
 * that owns the adapter, the empty view and the paging state. The first load and each refresh or
 * load-more gesture call getConsumeRecords with a page number and the user id. The reply comes
 * back through dispatch, which passes the rows or a status code into the same controller.
 */
package com.zd.yuyi.mvp.view.activity.aboutme;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.di2.MainComponentImpl;
import app.di.AppConfigHolder;
import app.device.request.ProfileRequest;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.PurchaseHistoryAdapter;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.ConsumeRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

import javax.inject.Inject;

public class PurchaseHistoryActivity extends BaseActivity {

    @BindView(R.id.rcl_purchage_history_container)
    RefreshRecycleView mRefreshRecycleView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in initList, so it stays null until initView has run; the paging listener and
     * dispatch both dereference it.
     */
    private RefreshListController<ConsumeRecordEntity, BaseViewHolder, PurchaseHistoryAdapter> listHelper;
    @Inject
    ProfileRequest presenter;
    @Inject
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_history;
    }

    private void initList() {
        listHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));
        // The factory lets the controller build the PurchaseHistoryAdapter itself around the list
        // it passes in, so the activity keeps no adapter reference of its own.
        listHelper.setAdapterFactory(new RefreshListController.AdapterFactory<ConsumeRecordEntity, BaseViewHolder
                , PurchaseHistoryAdapter>() {
            @Override
            public PurchaseHistoryAdapter createAdapter(List<ConsumeRecordEntity> datas) {
                return new PurchaseHistoryAdapter(datas);
            }
        });
        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load state is set before the request, so the controller knows which gesture
                // the reply answers when dispatch later calls loadData; refresh always asks for
                // page 1.
                listHelper.setLoadState(3);
                presenter.getConsumeRecords(1, user.getUid());
            }

            // load more: request the next page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listHelper.setLoadState(2);
                // Load-more takes its page from the controller's counter, so the controller alone
                // tracks how far the paging has gone.
                presenter.getConsumeRecords(listHelper.nextPage(), user.getUid());
            }
        });

        listHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(this
                , R.drawable.view_consum_record_empty_indicate, "啊哦~暂无消费记录"));
        // The first load also takes its page number from nextPage, but no load state is set
        // beforehand.
        presenter.getConsumeRecords(listHelper.nextPage(), user.getUid());

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come first, because initList reads presenter and user at once to send the
        // first request.
        injectInitialization();
        initToolbar();
        initList();
    }

    private void injectInitialization() {
        MainComponentImpl.builder()
                .appModule(new AppConfigHolder(this))
                .activityModule(YuyiApplication.getAppComponent())
                .build()
                .injectPurchaseHistoryActivity(this);
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    private void initToolbar() {
        mToolbar.setTitle("消费记录");
        mToolbar.setTitleTextColor(Color.WHITE);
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
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Only request id 65303 is handled here; replies with any other id are ignored.
        switch (requestId) {
            // consume record list result
            case 65303:
                handleResult(type, result, new ResultCallback<List<ConsumeRecordEntity>>() {
                    @Override
                    public boolean onResult(Result<List<ConsumeRecordEntity>> result) {
                        // handleResult picks which of the three callbacks runs, based on type; on
                        // success the returned rows go to the controller with status 0.
                        listHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // Business code 201 goes to the controller as status 2 and returns true.
                        // Every other code becomes status 1 and returns false, the same as the
                        // network failure below.
                        if (code == 201) {
                            listHelper.loadData(null, 2);
                            return true;
                        }
                        listHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        listHelper.loadData(null, 1);
                        return false;
                    }
                });
                break;
        }
    }


}
