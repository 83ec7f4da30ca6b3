/*
 * Shows the health home list: fixed rows are built locally, then filled in from results that
 * dispatch handles by request id. onUserVisible asks the presenter for measure modules and custom
 * record modules for the logged-in user until a custom record or lost weight response sets
 * dataLoaded. Pull-to-refresh, measurement page returns and custom record page returns each
 * re-send a single request. Row clicks, child clicks and the device button first pass a login
 * check, then open measurement, history or record pages, or a dialog that sends a custom value
 * update whose result patches that one row. Blood pressure and fetal heart measurement first
 * request runtime permissions through EasyPermissions on Marshmallow or later.
 */
package com.zd.yuyi.mvp.view.fragment.health;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.activity.health.CustomHealthRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomLostWeightRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodpressure.BloodPressureRecordsActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodsugar.BloodSugarMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.bloodsugar.BloodSugarRecordsActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.fetalheart.FetalHeartHistoryRecordsActivity;
import com.zd.yuyi.mvp.view.activity.health.fetalheart.FetalHeartMeasureActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;
import com.zd.yuyi.mvp.view.activity.health.weight.WeightRecordMainActivity;
import com.zd.yuyi.mvp.view.adapter.MainHealthPageAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.MainHealthPageItemEntity;
import com.zd.yuyi.mvp.view.common.BaseOptionsFragment;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.CustomHelathRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.CustomLostWeightRecordModuleEntity;
import com.zd.yuyi.repository.entity.health.HealthMeasureModuleEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.EasyPermissions;

public class HealthFragment extends BaseOptionsFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Of these request codes, onActivityResult only acts on the blood pressure, blood sugar, fetal
     * heart and custom record ones.
     */
    private static final int REQ_CODE_CUSTOM_HEALTH_RECORD = 0xff00;        //自定义健康数据页面请求码
    private static final int REQ_CODE_BLOOD_SUGAR = 0xff03;                 //血糖测量页面请求码
    private static final int REQ_CODE_BLOOD_PRESSURE = 0xff02;              //血压测量页面请求码
    private static final int REQ_CODE_FETAL_HEART = 0xff01;                 //胎心率测量页面请求码
    private static final int REQ_CODE_LOST_WEIGHT_RECORD = 0xff04;          //减重计划页面请求码
    /**
     * Its value 1 is the literal that onPermissionsGranted and onPermissionsDenied compare
     * against.
     */
    private static final int RC_LOCATION_AND_BLUETOOTH_PERM = 0x01;         //蓝牙权限申请请求码
    private static final int RC_STORAGE_PERM = 2;
    /**
     * 地理位置以及存储权限
     */
    private final static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Asked for only before fetal heart measurement; locationPermissions plays the same role
     * before blood pressure measurement.
     */
    private final static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read for its uid on every request; an empty uid skips loading in onUserVisible and ends
     * pull-to-refresh at once.
     */
    @Inject
    User user;
    /**
     * Every load and the custom value update in this class are sent through this object.
     */
    @Inject
    BloodPressureRequest presenter;
    @BindView(R.id.rcl_my_health_data_container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Holds the refresh view, the adapter and the row list; dispatch reaches the adapter and the
     * rows through it.
     */
    private RefreshListController<MainHealthPageItemEntity, BaseViewHolder, MainHealthPageAdapter> listController;
    /**
     * Set only by the custom record and lost weight list results, so while the custom record load
     * is pending or has failed, each visibility sends both requests again; measure module results
     * never set it.
     */
    private boolean dataLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    protected void onUserVisible() {
        if (dataLoaded) return;
        // With no uid nothing is sent and dataLoaded stays false, so every later visibility checks
        // again.
        if (!TextUtils.isEmpty(user.getUid())) {
            String userId = user.getUid();
            presenter.getHealthMeasureModules(userId);
            presenter.getCustomHealthRecordModules(userId);
        }
    }

    @Override
    public int getEmptyResId() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected void initViews(View rootView) {

        // Injection runs before setUpRecycler so that user and presenter are set before any of the
        // listeners installed there can fire.
        DaggerHealthComponent
                .builder()
                .appModule(new BloodPressureModule(this))
                .appComponent(YuyiApplication.getAppComponent())
                .build()
                .inject(this);

        setUpRecycler();
    }

    private void setUpRecycler() {
        listController = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listController.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row clicks, child clicks and the device button each stop here when the login
                // check fails.
                if (!UiUtils.ensureLoggedIn(activity, user)) return;
                // Branches on the adapter's view type for the row, not on its data; types without
                // a case do nothing.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 12:
                        startActivityForResult(new Intent(getContext(), CustomHealthRecordActivity.class), REQ_CODE_CUSTOM_HEALTH_RECORD);
                        break;
                    case 22:
                        startActivityForResult(new Intent(getContext(), CustomLostWeightRecordActivity.class), REQ_CODE_LOST_WEIGHT_RECORD);
                        break;
                    case 11://点击自定义测量项目
                        // For view type 11 the row data is taken to be a
                        // CustomHelathRecordModuleEntity; it is final so the dialog's update
                        // action can read it later.
                        final CustomHelathRecordModuleEntity entity = (CustomHelathRecordModuleEntity) listController.getItem(position).getData();
                        com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(getContext());
                        builder.setTitle("更新 " + entity.getName() + " 数据");
                        ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).setPlaceholder("单位" + entity.getUnit());
                        ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).setInputType(8194);
                        ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).addAction("放弃", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        });
                        ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).addAction("更新", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                // Trimmed, so input of only spaces counts as empty; then the hint
                                // shows and the dialog stays open because dismiss is skipped.
                                String healthValue = ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).getEditText().getText().toString().trim();
                                if (TextUtils.isEmpty(healthValue)) {
                                    UiUtils.showToastHint(mRefreshRecycleView, "健康数据不能为空");
                                    return;
                                }
                                // The clicked position goes with the request; dispatch's 65295
                                // case reads a position back from the result extra and patches
                                // that row. The dialog closes right after sending, before any
                                // result.
                                presenter.updateCustomHealthRecordData(entity.getModuleId(), healthValue, user.getUid(), position);
                                dialog.dismiss();
                            }
                        });
                        ((com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder) builder).show();
                        break;
                    default:
                        break;
                }
            }
        });
        listController.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UiUtils.ensureLoggedIn(activity, user)) return;
                // The cast runs before the view id is checked, so it applies to every child click,
                // including the weight, walk, sports and food buttons.
                final HealthMeasureModuleEntity data = (HealthMeasureModuleEntity) listController.getItem(position).getData();
                switch (view.getId()) {
                    case R.id.icon://点击进入测量
                        // The module id picks the page in both startMeasure and openRecords, where
                        // 4, 5 and 6 have cases.
                        startMeasure(data.getModuleId());
                        break;
                    case R.id.cl_measure_data_container://点击进入历史记录列表
                        openRecords(data.getModuleId());
                        break;
                    case R.id.iv_weight_record://打开体重记录页面
                        startActivity(new Intent(getContext(), WeightRecordMainActivity.class));
                        break;
                    case R.id.iv_walk_record://打开走路页面
                        startActivity(new Intent(getContext(), StepMainActivity.class));
                        break;
                    case R.id.iv_sports_record://打开运动页面
                        startActivity(new Intent(getContext(), SportsRecordMainActivity.class));
                        break;
                    case R.id.iv_food_record://打开饮食页面
                        startActivity(new Intent(getContext(), DietRecordMainActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        listController.setRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sets load state 3; dispatch finishes a refresh only when it sees 3, so loads
                // from onUserVisible or page returns do not touch the refresh indicator.
                listController.setLoadState(3);
                if (!TextUtils.isEmpty(user.getUid())) {
                    // Pull-to-refresh re-sends only getHealthMeasureModules.
                    // getCustomHealthRecordModules is sent from onUserVisible and after a custom
                    // record change.
                    presenter.getHealthMeasureModules(user.getUid());
                } else {
                    // With no user id there is nothing to load, so the refresh ends at once with
                    // true.
                    listController.finishRefresh(true);
                }
            }
        });
        listController.setAdapterFactory(new RefreshListController.AdapterFactory<MainHealthPageItemEntity, BaseViewHolder, MainHealthPageAdapter>() {
            @Override
            public MainHealthPageAdapter createAdapter(List<MainHealthPageItemEntity> dataList) {
                return new MainHealthPageAdapter(dataList);
            }
        });
        // The rows and adapter factory are given before bindAdapter; dispatch later casts
        // getAdapter() to MainHealthPageAdapter, which matches because the factory only makes that
        // type.
        listController.setDataList(buildHealthItems());
        listController.setKeepData(true);
        listController.bindAdapter();
    }

    /**
     * Builds the fixed rows shown before any data arrives: three measure entries with module ids
     * 4, 5 and 6, the ids startMeasure and openRecords switch on, then entries built with 0, 0, 23
     * and 10, and one with 12.
     */
    private List<MainHealthPageItemEntity> buildHealthItems() {
        List<MainHealthPageItemEntity> dataList = new ArrayList<>();
        //血压
        dataList.add(new MainHealthPageItemEntity(5, new HealthMeasureModuleEntity(4)));
        //血糖
        dataList.add(new MainHealthPageItemEntity(5, new HealthMeasureModuleEntity(5)));
        //胎心率
        dataList.add(new MainHealthPageItemEntity(5, new HealthMeasureModuleEntity(6)));
        dataList.add(new MainHealthPageItemEntity(0));
        dataList.add(new MainHealthPageItemEntity(0));
        dataList.add(new MainHealthPageItemEntity(23));
        dataList.add(new MainHealthPageItemEntity(10));
        //其他数据记录
        dataList.add(new MainHealthPageItemEntity(12));
        return dataList;
    }

    /**
     * Maps a module id to its history page, using the same ids that buildHealthItems gives the
     * three measure rows.
     */
    public void openRecords(int moduleId) {
        Intent intent = null;
        switch (moduleId) {
            case 6://打开胎心率历史记录页面
                intent = new Intent(getContext(), FetalHeartHistoryRecordsActivity.class);
                break;
            case 4://打开血压历史记录页面
                intent = new Intent(getContext(), BloodPressureRecordsActivity.class);
                break;
            case 5://打开血糖历史记录页面
                intent = new Intent(getContext(), BloodSugarRecordsActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * Bound to the my-device view; opens the device list only after the login check passes.
     */
    @OnClick({R.id.tv_my_device})
    public void onViewClicked(View view) {
        if (!UiUtils.ensureLoggedIn(activity, user)) return;
        switch (view.getId()) {
            case R.id.tv_my_device:
                openMyDevices();
                break;
        }
    }

    public void openMyDevices() {
        startActivity(new Intent(getContext(), MyDevicesActivity.class));
    }

    @Override
    public void dispatch(int requestId, int type, Result result) {
        // The base class sees every result first; the switch then handles four request ids and
        // ignores all others.
        super.dispatch(requestId, type, result);
        switch (requestId) {
            // Measure module list: ends a running pull-to-refresh and hands the list to the
            // adapter.
            case 65314:
                handleResult(type, result, new ResultCallback<List<HealthMeasureModuleEntity>>() {
                    @Override
                    public boolean onResult(Result<List<HealthMeasureModuleEntity>> result) {
                        if (listController.getLoadState() == 3) {
                            listController.finishRefresh(true);
                        }
                        ((MainHealthPageAdapter) listController.getAdapter()).updateMeasureData(result.getData());
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String msg) {
                        if (listController.getLoadState() == 3) {
                            // Business code 201 counts as a successful refresh and returns true,
                            // the same as onResult; any other code fails a running refresh and
                            // returns false.
                            if (code == 201) {
                                listController.finishRefresh(true);
                            } else {
                                listController.finishRefresh(false);
                            }
                        }
                        if (code == 201) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable throwable) {
                        // A network error fails a running refresh, then leaves the rest to the
                        // default handling.
                        if (listController.getLoadState() == 3) {
                            listController.finishRefresh(false);
                        }
                        return super.onNetworkError(throwable);
                    }
                });
                break;
            // Custom record list: handed to the adapter, then dataLoaded is set so onUserVisible
            // stops loading.
            case 65315:
                handleResult(type, result, new ResultCallback<List<CustomHelathRecordModuleEntity>>() {
                    @Override
                    public boolean onResult(Result<List<CustomHelathRecordModuleEntity>> result) {
                        ((MainHealthPageAdapter) listController.getAdapter()).setHealthRecords(result.getData());
                        dataLoaded = true;
                        return true;
                    }
                });
                break;
            // Lost weight list: handled like the custom record list, and it also sets dataLoaded.
            case 65376:
                handleResult(type, result, new ResultCallback<List<CustomLostWeightRecordModuleEntity>>() {
                    @Override
                    public boolean onResult(Result<List<CustomLostWeightRecordModuleEntity>> result) {
                        ((MainHealthPageAdapter) listController.getAdapter()).setLostWeightRecords(result.getData());
                        dataLoaded = true;
                        return true;
                    }
                });
                break;
            case 65295:
                handleResult(type, result, new ResultCallback<CustomHelathRecordModuleEntity>() {
                    @Override
                    public boolean onResult(Result<CustomHelathRecordModuleEntity> result) {
                        // The extra holds the row position at index 0 and the entered value at
                        // index 1; for example {7, "72.5"} sets value1 of row 7's entity to "72.5"
                        // and redraws only row 7, with no reload.
                        Object[] extra = (Object[]) result.getExtra();
                        int position = (int) extra[0];
                        String healthValue = (String) extra[1];
                        CustomHelathRecordModuleEntity moduleEntity = (CustomHelathRecordModuleEntity) listController.getItem(position).getData();
                        moduleEntity.setValue1(healthValue);
                        ((MainHealthPageAdapter) listController.getAdapter()).notifyItemChanged(position);
                        UiUtils.showToastHint(mRefreshRecycleView, "更新数据成功");
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A measurement page returning RESULT_OK re-sends getHealthMeasureModules, and the custom
        // record page re-sends getCustomHealthRecordModules. The lost weight code has no case here,
        // so returning from that page reloads nothing.
        switch (requestCode) {
            case REQ_CODE_BLOOD_PRESSURE://血压测量返回
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getHealthMeasureModules(user.getUid());
                }
                break;
            case REQ_CODE_BLOOD_SUGAR://血糖测量返回
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getHealthMeasureModules(user.getUid());
                }
                break;
            case REQ_CODE_FETAL_HEART://胎心率测量返回
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getHealthMeasureModules(user.getUid());
                }
                break;
            case REQ_CODE_CUSTOM_HEALTH_RECORD://自定义记录数据返回
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getCustomHealthRecordModules(user.getUid());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the grant results and calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int request, List<String> perms) {
        // Only code 1, RC_LOCATION_AND_BLUETOOTH_PERM, opens blood pressure; every other code,
        // such as RC_STORAGE_PERM (2), opens fetal heart.
        if (request == 1) {
            startBloodPressureMeasure();
        } else {
            startFetalHeartMeasure();
        }

    }

    /**
     * Both measurement starters use startActivityForResult with codes that onActivityResult
     * checks, so a RESULT_OK return reloads the measure modules.
     */
    private void startFetalHeartMeasure() {
        Intent intent = new Intent(getContext(), FetalHeartMeasureActivity.class);
        startActivityForResult(intent, REQ_CODE_FETAL_HEART);
    }

    private void startBloodPressureMeasure() {
        Intent intent = new Intent(getContext(), BloodPressureMeasureActivity.class);
        startActivityForResult(intent, REQ_CODE_BLOOD_PRESSURE);
    }
 
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Same split as onPermissionsGranted: code 1 names blood pressure, any other code fetal
        // heart.
        if (requestCode == 1) {
            Toast.makeText(getContext(), "未开启权限不能正常使用血压测量模块", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "未开启权限不能正常使用胎心率测量模块", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 触发测量事件
     *
     * @param moduleId 测量模块Id
     */
    public void startMeasure(int moduleId) {
        switch (moduleId) {
            case 6://跳转到胎心率测量界面
                // Before Marshmallow no runtime request is made and the page opens directly;
                // otherwise, without the permissions, it opens only from onPermissionsGranted
                // after the user grants them.
                if (AppUtils.isMarshmallowOrLater() && !EasyPermissions.hasPermissions(getContext(), storagePermissions)) {
                    EasyPermissions.requestPermissions(this, "进入胎心率测量模块需要读写存储,确定开启读写存储权限吗?", RC_STORAGE_PERM, storagePermissions);
                } else {
                    startFetalHeartMeasure();
                }
                break;
            case 4://跳转到血压测量界面
                if (AppUtils.isMarshmallowOrLater() && !EasyPermissions.hasPermissions(getContext(), locationPermissions)) {
                    EasyPermissions.requestPermissions(this, "进入血压测量模块需要打开蓝牙,确定开启蓝牙权限吗?", RC_LOCATION_AND_BLUETOOTH_PERM, locationPermissions);
                } else {
                    startBloodPressureMeasure();
                }
                break;
            case 5://跳转到血糖测量界面
                // Blood sugar needs no permission and opens directly; ids without a case do
                // nothing.
                Intent intent = new Intent(getContext(), BloodSugarMeasureActivity.class);
                startActivityForResult(intent, REQ_CODE_BLOOD_SUGAR);
                break;
        }
    }
}
