/*
 * Paged list of the user's custom foods; picking one returns it to the caller as food_id. A
 * RefreshListController owns the recycler view, the paging and the empty view. Pull to refresh,
 * load more, the first load, a successful add and a successful delete all end in queryFoodDiyList,
 * and every list answer comes back through dispatch into loadData. Adding starts
 * DietAddDiyFoodActivity for a result and reloads page 1 when it returns OK. The type extra only
 * picks the toolbar title and survives recreation through the saved state.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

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
import com.zd.yuyi.repository.entity.health.diet.FoodDiyEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DietDiyFoodListActivity extends BaseActivity {

    @Inject
    BloodPressureRequest presenter;
    @Inject
    User user;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcl_diy_food_container)
    RefreshRecycleView mRefreshRecycleView;

    /**
     * Read from the intent extra "type" on first start and from saved state after recreation. It
     * is 0 when absent, which leaves the toolbar title unset.
     */
    private int type;

    /**
     * Created in initList; the listeners, onActivityResult and dispatch all go through it, so it
     * must exist before any list answer is handled.
     */
    private RefreshListController<FoodDiyEntity, BaseViewHolder, FoodDiyAdapter> refreshController;

    private ProgressDialog progressDialog;


    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Configures the controller in this order: footer, adapter factory, refresh and load-more,
     * item and delete clicks, and the empty view. It then asks for nextPage(), so paging starts
     * from the controller's own counter.
     */
    private void initList() {
        refreshController = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshController.setFooterType(2);
        refreshController.setAdapterFactory(
                new RefreshListController.AdapterFactory<FoodDiyEntity, BaseViewHolder, FoodDiyAdapter>() {
                    @Override
                    public FoodDiyAdapter createAdapter(List<FoodDiyEntity> data) {
                        return new FoodDiyAdapter(data);
                    }
                }
        );
        // a reloads the first page, b loads the next one
        refreshController.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh sets load state 3 and asks for page 1, while load more sets state 2 and
                // asks for the controller's next page. The same pair, state 3 and page 1, is
                // reused after an add and after a delete.
                refreshController.setLoadState(3);
                presenter.queryFoodDiyList(user.getUid(), 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshController.setLoadState(2);
                presenter.queryFoodDiyList(user.getUid(), refreshController.nextPage());
            }
        });
        refreshController.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row returns that item's id; for example, id 7 at position 0 comes back
                // as food_id = 7 with RESULT_OK, and the list closes.
                Intent data = new Intent();
                data.putExtra("food_id", refreshController.getItem(position).getId());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        refreshController.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_item_bgaswipe_delete:
                        // Open swipe rows are closed before the delete request so no row stays
                        // slid open while the list reloads.
                        refreshController.getAdapter().closeOpenedLayouts();
                        showProgress();
                        presenter.delFoodFromDiy(user.getUid(), refreshController.getItem(position).getId());
                        break;
                }
            }
        });
        refreshController.setEmptyView(
                ViewUtils.createEmptyViewWithIcon(this, R.drawable.no_diet, "暂无饮食记录，快去添加您的饮食记录吧～"));
        presenter.queryFoodDiyList(user.getUid(), refreshController.nextPage());
    }

    private void injectComponent() {
        DaggerHealthComponent.builder()
                .appComponent(YuyiApplication.getAppComponent())
                .appModule(new BloodPressureModule(this))
                .build()
                .inject(this);
    }

    /**
     * Types 1 to 4 give the four meal titles. Any other value, including the default 0, leaves the
     * toolbar title as it was.
     */
    private void initToolbar() {
        switch (type) {
            case 1:
                mToolbar.setTitle("添加早餐记录");
                break;
            case 2:
                mToolbar.setTitle("添加午餐记录");
                break;
            case 3:
                mToolbar.setTitle("添加晚餐记录");
                break;
            case 4:
                mToolbar.setTitle("添加加餐记录");
                break;
        }
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DietDiyFoodListActivity.this.finish();
            }
        });
    }

    private void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在删除自定义食物, 请稍后~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation the intent is ignored in favour of the saved value. Injection must come
        // before initList because initList calls presenter and user.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            type = intent.getIntExtra("type", 0);
        } else {
            type = savedInstanceState.getInt("type", 0);
        }
        injectComponent();
        initToolbar();
        initList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0xff01 is the same code onClickAdd passes, so only a successful return from the add
        // screen triggers a reload from page 1.
        if (resultCode == RESULT_OK && requestCode == 0xff01) {
            refreshController.setLoadState(3);
            presenter.queryFoodDiyList(user.getUid(), 1);
        }
    }

    @OnClick(R.id.btn_add)
    void onClickAdd() {
        Intent intent = new Intent(DietDiyFoodListActivity.this, DietAddDiyFoodActivity.class);
        startActivityForResult(intent, 0xff01);
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        switch (requestId) {
            // answer to the list request
            case 65390:
                handleResult(type, result, new ResultCallback<List<FoodDiyEntity>>() {
                    @Override
                    public boolean onResult(Result<List<FoodDiyEntity>> result) {
                        refreshController.loadData(result.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errorCode, String message) {
                        // Error code 201 is passed to loadData with state 2 and returns true. Any
                        // other business error loads state 1 and returns false.
                        if (errorCode == 201) {
                            refreshController.loadData(null, 2);
                            return true;
                        }
                        refreshController.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        // A network failure also loads state 1, then defers to the default
                        // ResultCallback handling for its return value.
                        refreshController.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
            // answer to the delete request
            case 65383:
                // After a successful delete the list reloads from page 1. The progress dialog is
                // dismissed below whatever the outcome.
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(DietDiyFoodListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        refreshController.setLoadState(3);
                        presenter.queryFoodDiyList(user.getUid(), 1);
                        return true;
                    }
                });
                dismissProgress();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_diy_food_list;
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    /**
     * Shows name and amount per row and keeps swipe rows from staying open side by side.
     */
    private static class FoodDiyAdapter extends BaseQuickAdapter<FoodDiyEntity, BaseViewHolder> {
        /**
         * Rows currently slid open: a row is added when opened, removed when closed, and all are
         * cleared by closeOpenedLayouts.
         */
        private List<BGASwipeItemLayout> openLayouts = new ArrayList<>();

        public FoodDiyAdapter(List<FoodDiyEntity> data) {
            super(R.layout.item_diet_food_diy, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoodDiyEntity item) {
            BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_bgaswipe_root);
            // The delegate is set again each time a row is bound, since RecyclerView reuses views.
            // Opening a row, or starting to open one, first closes all the others.
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedLayouts();
                    openLayouts.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    openLayouts.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeOpenedLayouts();
                }
            });
            helper.setText(R.id.tv_name, item.getName());
            // Without a calorie the value is number plus unit with no space, e.g. 2 and bowl give
            // "2bowl". With calorie 150 it becomes "150/2bowl".
            if (TextUtils.isEmpty(item.getCalorie())) {
                helper.setText(R.id.tv_val, item.getNum() + item.getUnit());
            } else {
                helper.setText(R.id.tv_val, item.getCalorie() + "/" +  item.getNum() + item.getUnit());
            }
            // Registers the delete text as a child click, so taps on it reach the activity's item
            // child click listener.
            helper.addOnClickListener(R.id.tv_item_bgaswipe_delete);
        }

        /**
         * Closes every tracked row with animation, then empties the list.
         */
        public void closeOpenedLayouts() {
            for (BGASwipeItemLayout layout : openLayouts) {
                layout.closeWithAnim();
            }
            openLayouts.clear();
        }
    }
}
