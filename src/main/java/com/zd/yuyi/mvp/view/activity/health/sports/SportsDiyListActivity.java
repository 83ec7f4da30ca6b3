/*
 * Lists the user's custom sports items in a paged pull-to-refresh list driven by
 * RefreshListController, and acts as a picker: tapping a row returns its id as the sport_id extra
 * with RESULT_OK and finishes. A swipe action deletes an item, and the add button opens
 * SportsAddDiyFoodActivity; after a successful delete or add, the list reloads from page one.
 * Server replies arrive through dispatch, matched by request id, and feed listHelper.loadData with
 * the page data or an empty result.
 */
package com.zd.yuyi.mvp.view.activity.health.sports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SportsDiyListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcl_diy_sports_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Owns the adapter, the paging state and the refresh layout; list items are read back through
     * it by position.
     */
    private RefreshListController<SportsDayRecordEntity, BaseViewHolder, SportsDiyAdapter> listHelper;


    @Inject
    User user;
    @Inject
    BloodPressureRequest presenter;

    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sports_diy_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initInjector();
        initToolbar();
        // setupList needs presenter and user, so it must run after initInjector.
        setupList();
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }


    private void initInjector() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build().inject(this);
    }


    private void initToolbar() {
        mToolbar.setTitle("运动训练");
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


    private void setupList() {
        listHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listHelper.setFooterType(2);

        listHelper.setAdapterFactory(new RefreshListController.AdapterFactory<SportsDayRecordEntity, BaseViewHolder, SportsDiyAdapter>() {
            @Override
            public SportsDiyAdapter createAdapter(List<SportsDayRecordEntity> recordEntities) {
                return new SportsDiyAdapter(recordEntities);
            }
        });

        listHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 下拉刷新：从第一页重新加载
            @Override
            public void onRefresh(RefreshLayout pullToRefreshLayout) {
                // Refresh sets load state 3 and asks for page 1; the same pair is used after a
                // delete and after a new item is added, so each reload starts from the first page.
                listHelper.setLoadState(3);
                presenter.querySportsDiyList(user.getUid(), 1);
            }

            // 上拉加载：加载下一页
            @Override
            public void onLoadMore(RefreshLayout pullToRefreshLayout) {
                // Load more sets state 2 and asks for whatever page the controller reports next.
                listHelper.setLoadState(2);
                presenter.querySportsDiyList(user.getUid(), listHelper.nextPage());
            }
        });


        listHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes the controller's current data, so the id is that of the tapped
                // row.
                intent.putExtra("sport_id", listHelper.getItem(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        listHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_bgaswipe_delete:
                        // Open swipe rows are closed before the request so no row stays slid open
                        // while the list reloads.
                        listHelper.getAdapter().closeAllSwipes();
                        showDeleteProgress();
                        // Deletion is by item id; the reply arrives in dispatch under 65428.
                        presenter.delSportsFromDiy(user.getUid(), listHelper.getItem(position).getId());
                        break;
                }
            }
        });

        listHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(this, R.drawable.bj_other_sports, "暂无运动记录，快去添加您的运动记录吧～"));

        // The first load asks the controller for nextPage instead of passing a page number, unlike
        // the refresh paths, which pass 1.
        presenter.querySportsDiyList(user.getUid(), listHelper.nextPage());
    }


    private void showDeleteProgress() {
        // Only one delete dialog is referenced at a time; an earlier one is dismissed before
        // replacing it.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在删除自定义运动, 请稍后~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        // progressDialog is cleared only when it was showing; a dialog already closed by other
        // means keeps its reference until the next show call replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            case 65426:
                // Page replies: data goes to loadData with code 0, business error 201 with code 2,
                // and any other business or network error with code 1, each with null data; the
                // returned booleans go back to the callback's caller.
                handleResult(type, result, new ResultCallback<List<SportsDayRecordEntity>>() {
                    @Override
                    public boolean onResult(Result<List<SportsDayRecordEntity>> result) {
                        listHelper.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errCode, String message) {
                        if (errCode == 201) {
                            listHelper.loadData(null, 2);
                            return true;
                        }
                        listHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        listHelper.loadData(null, 1);
                        // After marking the list, the default network-error handling of
                        // ResultCallback still runs.
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            case 65428:
                // No data from the delete reply is used, so the callback stays generic in T.
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(SportsDiyListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        //刷新列表
                        listHelper.setLoadState(3);
                        presenter.querySportsDiyList(user.getUid(), 1);
                        return true;
                    }

                });
                // Dismissed after handleResult whatever the outcome, so the dialog also closes on
                // a failed delete.
                dismissProgress();
                break;
        }
    }

    @OnClick(R.id.btn_add)
    void onClickAdd() {
        // 0xff01 is the request code onActivityResult checks to reload after an item is added.
        startActivityForResult(new Intent(this, SportsAddDiyFoodActivity.class), 0xff01);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK with this request code triggers a reload; a cancelled add leaves the
            // list as it is.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 0xff01://新添加自定义运动项目
                        listHelper.setLoadState(3);
                        presenter.querySportsDiyList(user.getUid(), 1);
                        break;
                }
            }
        }
    }

    /**
     * Row adapter that also tracks which swipe rows are open, so opening one row closes the
     * others.
     */
    private static class SportsDiyAdapter extends BaseQuickAdapter<SportsDayRecordEntity, BaseViewHolder> {
        /**
         * Holds the rows reported open by their swipe delegates; closeAllSwipes empties it.
         */
        private List<BGASwipeItemLayout> swipeLayouts = new ArrayList<>();

        public SportsDiyAdapter(List<SportsDayRecordEntity> data) {
            super(R.layout.item_sports_diy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SportsDayRecordEntity item) {
            BGASwipeItemLayout swipeLayout = helper.getView(R.id.sil_item_bgaswipe_root);
            // The delegate is set anew on each bind because row views are reused for different
            // items.
            swipeLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    // Other open rows are closed before this one is recorded, so afterwards only
                    // the newly opened row is in the list.
                    closeAllSwipes();
                    swipeLayouts.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    swipeLayouts.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeAllSwipes();
                }
            });

            helper.setText(R.id.tv_name, item.getName());
            // An empty minute shows 0min with no calorie prefix; otherwise minute must be an
            // integer string, which is split into hours and minutes.
            String minute = item.getMinute();
            if (TextUtils.isEmpty(minute)) {
                helper.setText(R.id.tv_val, "0min");
            } else {
                int totalMinute = Integer.parseInt(minute);
                int hour = totalMinute / 60;
                // Example: minute 135 and calorie 300 give hour 2 and min 15, shown as
                // 300千卡2h15min; minute 45 with no calorie shows 45min.
                int min = totalMinute % 60;
                String string;
                if (TextUtils.isEmpty(item.getCalorie())) string = "";
                else {
                    string = item.getCalorie() + "千卡";
                }
                if (hour != 0)
                    helper.setText(R.id.tv_val, string + hour + "h" + min + "min");
                else helper.setText(R.id.tv_val, string + min + "min");
            }


            // Registers the delete button so its taps reach the item-child listener set in
            // setupList.
            helper.addOnClickListener(R.id.tv_item_bgaswipe_delete);
        }

        public void closeAllSwipes() {
            // Each tracked row is closed with animation and the list is emptied, so later calls do
            // nothing until a row opens again.
            for (BGASwipeItemLayout swipe : swipeLayouts) {
                swipe.closeWithAnim();
            }
            swipeLayouts.clear();
        }
    }
}
