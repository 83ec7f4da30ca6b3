/*
 * Runs the daily diet record screen. initView first injects user and presenter, then sets up the
 * toolbar, the tabs and both lists, and asks for the day's record. dispatch caches that record in
 * homeRecord and draws the part chosen by mealType. Switching tabs only changes mealType and
 * redraws from the cache, with no new request. Each food or photo add or delete shows one
 * ProgressDialog through showProgress, calls the presenter with the uid and current mealType as
 * strings, and the matching dispatch case dismisses the dialog.
 */
package com.zd.yuyi.mvp.view.activity.health.diet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.repository.entity.DietImgEntity;
import com.zd.yuyi.repository.entity.health.diet.DietHomeRecordEntity;
import com.zd.yuyi.repository.entity.health.diet.FoodEntity;
import com.zd.yuyi.repository.entity.health.diet.MealEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;
import app.ui.helper.BnvHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the day's calorie budget and one meal's foods and photos, picked with the bottom
 * navigation. Every add or delete goes through presenter, and each success calls queryDietHomeRecord again
 * so the screen reloads from the server.
 */
public class DietRecordMainActivity extends BaseActivity {

    /**
     * Assigned by DietRecordMainInjector.setUser during injection; initViews and every presenter
     * call read its uid, so it must be set before initViews runs.
     */
    User user;

    /**
     * Assigned by DietRecordMainInjector.setPresenter; every record load and every food or photo
     * add and delete on this screen is started through it.
     */
    BloodPressureRequest presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_ingestion_num)
    TextView mTvIngestionNum;
    @BindView(R.id.tv_budget_ingestion_num)
    TextView mTvBudgetIngestionNum;
    @BindView(R.id.rcl_diet_food)
    RecyclerView mRvFood;
    @BindView(R.id.rcl_diet_img)
    RecyclerView mRvImg;
    @BindView(R.id.tv_add_record)
    TextView mTvAddRecord;

    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;

    private FoodAdapter foodAdapter;
    private ImageAdapter2 imgAdapter;
    /**
     * Backs imgAdapter. setImgs swaps in a new list rather than filling this one, and the add
     * tile's handler reads its size, which counts the tile when fewer than 9 photos are shown.
     */
    private List<DietImgEntity> imgList = new ArrayList<>();
    /**
     * Meal that is shown and that adds and deletes target: 1 breakfast, 2 lunch, 3 dinner, 4 extra
     * meal, set by the tab listener. Starts at 1.
     */
    private int mealType = 1;

    /**
     * Latest record from the server. It stays null until the first load succeeds, and while it is
     * null showHomeRecord draws nothing.
     */
    private DietHomeRecordEntity homeRecord;
    /**
     * Holds at most one dialog, because showProgress dismisses the current one before creating
     * another.
     */
    private ProgressDialog progressDialog;

    /**
     * Nulling the field even when no dialog is showing lets every dispatch branch call this
     * without checking first.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Wires the tabs, the food list and the photo grid, then starts the first record load. The
     * last line uses both presenter and user, so injection must already have run.
     */
    private void initViews() {
        BnvHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each tab sets the add button label and mealType, then redraws from the cached
                // homeRecord without a request. Other item ids change nothing, but returning true
                // still selects the item.
                switch (item.getItemId()) {
                    case R.id.navigation_b:
                        mTvAddRecord.setText("添加早餐记录");
                        mealType = 1;
                        showHomeRecord(homeRecord);
                        break;
                    case R.id.navigation_l:
                        mTvAddRecord.setText("添加午餐记录");
                        mealType = 2;
                        showHomeRecord(homeRecord);
                        break;
                    case R.id.navigation_d:
                        mTvAddRecord.setText("添加晚餐记录");
                        mealType = 3;
                        showHomeRecord(homeRecord);
                        break;
                    case R.id.navigation_a:
                        mTvAddRecord.setText("添加加餐记录");
                        mealType = 4;
                        showHomeRecord(homeRecord);
                        break;
                }
                return true;
            }
        });

        foodAdapter = new FoodAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFood.setLayoutManager(layoutManager);
        mRvFood.setAdapter(foodAdapter);
        // Only the delete button inside a swiped row reaches this listener, because
        // FoodAdapter.convert registers just that child id.
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_item_bgaswipe_delete) {
                    // Closes any open row before the request; the list itself is replaced when the
                    // record reloads.
                    foodAdapter.closeAll();

                    showProgress(0);
                    // The server is told which food to delete by its adapter position within the
                    // current meal, for example "2" for the third row.
                    presenter.delFoodFromRecord(user.getUid(), mealType + "", position + "");
                }
            }
        });

        imgAdapter = new ImageAdapter2(R.layout.item_image_content, imgList, this);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final DietImgEntity entity = (DietImgEntity) adapter.getData().get(position);

                // Type 3 is the add-image tile. The selection limit counts the photos in imgList,
                // not the tile. The result comes back to onActivityResult with request code
                // 188.
                if (entity.getType() == 3) {
                    // Worked number: with 3 photos plus the tile, imgList.size() is 4, so up to 9
                    // - (4 - 1) = 6 more photos may be picked.
                    if (imgList.size() > 9) return;
                    // 进入相册
                    PictureSelector.create(DietRecordMainActivity.this)
                            .openGallery(PictureMimeType.ofImage())// 图片
                            .minSelectNum(0)// 最小选择数量
                            .maxSelectNum(9 - (imgList.size() - 1))// 最大图片选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .compress(true)// 是否压缩
                            .cropCompressQuality(50)// 裁剪压缩质量
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .forResult(188);
                } else {
                    // Tapping a photo opens it full screen. The stored URI is relative and gets
                    // the same host prefix that ImageAdapter2 uses.
                    View root = ViewUtils.inflateAttachToRoot(view.getContext(), R.layout.item_fullscreen_image, null);
                    ImageView imageView = (ImageView) root.findViewById(R.id.iv_content);
                    GlideHelper.with(view).load("https://api.records.example" + entity.getUri()).into(imageView);
                    final Dialog dialog = UiUtils.createContentDialog(root, R.style.FullscreenDialog);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The iv_mark view deletes this photo by its grid position in the current
                    // meal. A tap anywhere else on the root only closes the dialog.
                    root.findViewById(R.id.iv_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgress(2);
                            presenter.delFoodImage(user.getUid(), mealType + "", position + "");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        // Grid of three photos per row.
        mRvImg.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRvImg.setAdapter(imgAdapter);

        // The screen gets its content only when the result of this load reaches dispatch.
        presenter.queryDietHomeRecord(user.getUid());
    }

    /**
     * Shows one food per swipe-to-delete row. It keeps at most one row open, because opening or
     * starting to open a row first closes every row recorded as open.
     */
    private static class FoodAdapter extends BaseQuickAdapter<FoodEntity, BaseViewHolder> {

        /**
         * Rows currently open: a row is added when it opens, removed when it closes, and the list
         * is emptied by closeAll.
         */
        private List<BGASwipeItemLayout> closeAllSwipes = new ArrayList<>();

        public FoodAdapter() {
            super(R.layout.item_diet_food);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoodEntity item) {
            BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.sil_item_bgaswipe_root);
            // A new delegate is set on every bind because rows are recycled. Every delegate shares
            // this adapter's closeAllSwipes list.
            swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
                @Override
                public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                    closeAll();
                    closeAllSwipes.add(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                    closeAllSwipes.remove(swipeItemLayout);
                }

                @Override
                public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                    closeAll();
                }
            });

            helper.setText(R.id.tv_name, item.getName());
            // The calorie text with its 千卡 suffix is set only when a value is present, and
            // cleared otherwise.
            if (!TextUtils.isEmpty(item.getCa())) {
                helper.setText(R.id.tv_ca, item.getCa() + "千卡");
            } else {
                helper.setText(R.id.tv_ca, "");
            }
            helper.setText(R.id.tv_val, item.getVal());
            // Sends clicks on the delete button to the activity's OnItemChildClickListener.
            helper.addOnClickListener(R.id.tv_item_bgaswipe_delete);
        }

        /**
         * Closes every recorded row with animation and forgets them all. The activity also calls
         * it before a delete and before new data is set.
         */
        public void closeAll() {
            for (BGASwipeItemLayout swipeItemLayout : closeAllSwipes) {
                swipeItemLayout.closeWithAnim();
            }
            closeAllSwipes.clear();
        }
    }

    /**
     * Loads server photos with Glide, prefixing the host to the relative URI, and shows the add
     * tile, which has type 3, as a local drawable.
     */
    private static class ImageAdapter2 extends BaseQuickAdapter<DietImgEntity, BaseViewHolder> {

        /**
         * Glide is started from this context rather than from the item view.
         */
        private Context context;

        public ImageAdapter2(int layoutResId, List<DietImgEntity> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, DietImgEntity item) {
            if (item.getType() != 3) {
                GlideHelper.with(context).load("https://api.records.example" + item.getUri())
                        .into((ImageView) helper.getView(R.id.iv_content));
            } else {
                helper.setImageResource(R.id.iv_content, R.drawable.ic_insert_image);
            }
        }
    }

    /**
     * Builds the health component from a module made with this activity and the app-wide
     * component, then injects this activity. initView runs this first because initViews needs user
     * and presenter.
     */
    private void initInjector() {
        DaggerHealthComponent.Builder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());

        builder.build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diet_record_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initInjector();
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        mToolbar.setTitle("记录饮食");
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

    /**
     * Both add buttons start their picker with request code 0xff00, so whichever one returns
     * RESULT_OK is handled the same way in onActivityResult. The record list also receives the
     * current mealType as the extra "type".
     */
    @OnClick({R.id.tv_add_record, R.id.tv_add_diy, R.id.iv_diet_record})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_diet_record) {
            Intent intent = new Intent(this, DietRecordHistoryActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_add_diy) {
            Intent intent = new Intent(this, DietAddDiyFoodActivity.class);
            startActivityForResult(intent, 0xff00);
        } else if (id == R.id.tv_add_record) {
            Intent intent = new Intent(this, DietDiyFoodListActivity.class);
            intent.putExtra("type", mealType);
            startActivityForResult(intent, 0xff00);
        }
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0xff00) {
                // The returned food_id is added to the meal that mealType selects.
                String foodId = data.getStringExtra("food_id");
                showProgress(4);
                presenter.addFoodToRecord(user.getUid(), mealType + "", foodId);
            } else if (requestCode == 188) {
                // 图片选择结果回调
                List<String> sendFile = new ArrayList<>();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia bean : selectList) {
                    // Sends the compressed copy when the picker made one, and otherwise the
                    // original path.
                    if (bean.isCompressed()) {
                        sendFile.add(bean.getCompressPath());
                    } else {
                        sendFile.add(bean.getPath());
                    }
                }
                // An empty selection sends nothing and shows no dialog.
                if (sendFile.size() > 0) {
                    showProgress(1);
                    presenter.submitDietFoodImage(user.getUid(), mealType + "", sendFile);
                }
            }
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Sends each presenter result, chosen by request id, to handleResult with a callback that
        // handles its data.
        switch (requestId) {
            // 饮食记录
            case 65381:
                handleResult(type, result, new ResultCallback<DietHomeRecordEntity>() {
                    @Override
                    public boolean onResult(Result<DietHomeRecordEntity> result) {
                        // Caches the record so that tab switches can redraw it without another
                        // request.
                        homeRecord = result.getData();
                        showHomeRecord(homeRecord);
                        return true;
                    }
                });
                break;
            // 删除
            case 65382:
            case 65389:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(DietRecordMainActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                        presenter.queryDietHomeRecord(user.getUid());
                        return true;
                    }
                });
                // The dialog is dismissed after handleResult returns, whatever the callback did.
                // The record-load case never touches the dialog, so the reload that follows a
                // success runs without one.
                dismissProgress();
                break;
            // 上传
            case 65385:
            case 65388:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(DietRecordMainActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                        presenter.queryDietHomeRecord(user.getUid());
                        return true;
                    }
                });
                dismissProgress();
                break;
        }
    }

    /**
     * Draws the calorie summary, then the current meal. For example, left = -150 shows 超出预算 with
     * 150, and left = 0 still counts as intake remaining.
     */
    private void showHomeRecord(DietHomeRecordEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getLeft() >= 0) {
            mTvStatus.setText("还可摄入");
        } else {
            mTvStatus.setText("超出预算");
        }
        mTvIngestionNum.setText(Math.abs(entity.getLeft()) + "");
        mTvBudgetIngestionNum.setText(String.format("预算%s", entity.getTotal() + ""));
        // A missing meal clears the foods and leaves only the add tile. A mealType outside 1 to 4
        // leaves both lists as they were.
        switch (mealType) {
            case 1:
                MealEntity breakfast = entity.getBreakfast();
                if (breakfast != null) {
                    setFoods(breakfast.getFoods());
                    setImgs(buildImgEntities(breakfast.getImgs()));
                } else {
                    setFoods(new ArrayList<FoodEntity>());
                    setImgs(buildImgEntities(new ArrayList<String>()));
                }
                break;
            case 2:
                MealEntity lunch = entity.getLunch();
                if (lunch != null) {
                    setFoods(lunch.getFoods());
                    setImgs(buildImgEntities(lunch.getImgs()));
                } else {
                    setFoods(new ArrayList<FoodEntity>());
                    setImgs(buildImgEntities(new ArrayList<String>()));
                }
                break;
            case 3:
                MealEntity dinner = entity.getDinner();
                if (dinner != null) {
                    setFoods(dinner.getFoods());
                    setImgs(buildImgEntities(dinner.getImgs()));
                } else {
                    setFoods(new ArrayList<FoodEntity>());
                    setImgs(buildImgEntities(new ArrayList<String>()));
                }
                break;
            case 4:
                MealEntity add = entity.getAdd();
                if (add != null) {
                    setFoods(add.getFoods());
                    setImgs(buildImgEntities(add.getImgs()));
                } else {
                    setFoods(new ArrayList<FoodEntity>());
                    setImgs(buildImgEntities(new ArrayList<String>()));
                }
                break;
        }
    }

    // 最多显示9张图片，不足9张时末尾追加一个添加图片的占位项
    private List<DietImgEntity> buildImgEntities(List<String> imgs) {
        // Worked examples: 4 URIs give 4 photo entries plus the tile, 5 items in all; 12 URIs give
        // the first 9 and no tile, so no more photos can be added; null or empty gives the tile
        // alone.
        List<DietImgEntity> list = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            if (imgs.size() < 9) {
                for (String img : imgs) {
                    list.add(new DietImgEntity(1, img));
                }
                list.add(new DietImgEntity());
            } else if (imgs.size() >= 9) {
                int count = 0;
                for (String img : imgs) {
                    if (count < 9) {
                        count++;
                        list.add(new DietImgEntity(1, img));
                    } else {
                        break;
                    }
                }
            }
        } else {
            list.add(new DietImgEntity());
        }

        return list;
    }

    private void setImgs(List<DietImgEntity> imgs) {
        // Replaces the imgList reference itself, so the add tile's handler sees the new size.
        imgList = imgs;
        imgAdapter.setNewData(imgList);
    }

    private void setFoods(List<FoodEntity> foods) {
        // Closes open swipe rows before the data is swapped; a null list is shown as empty.
        foodAdapter.closeAll();
        if (foods != null) {
            foodAdapter.setNewData(foods);
        } else {
            foodAdapter.setNewData(new ArrayList<FoodEntity>());
        }
    }

    // type: 0 删除食物, 1 上传图片, 2 删除图片, 4 上传食物
    private void showProgress(int type) {
        // Dismisses any current dialog first, so a type not listed below leaves no dialog showing.
        dismissProgress();

        switch (type) {
            case 4:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("上传食物中，请稍后~");
                break;
            case 1:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("正在上传图片,请稍后~");
                break;
            case 2:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("删除图片中，请稍后~");
                break;
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("删除食物中,请稍后~");
                break;
        }

        if (progressDialog != null) {
            // Touches outside the dialog do not close it; a dispatch case dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
}
