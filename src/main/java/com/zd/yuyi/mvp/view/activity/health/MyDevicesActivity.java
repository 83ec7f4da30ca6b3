/*
 * Shows the user's bound devices in a refreshable list. The header row binds a new device by
 * serial number, and a row's child view unbinds that device. initView fills user and presenter
 * through the health component, sets up the toolbar, then configures the list controller and sends
 * the first device-list request. Each presenter call answers later through dispatch, keyed by
 * request id: 65294 fills the list, 65292 appends a newly bound row and 65293 removes an unbound
 * one. Bind and unbind both copy the bound blood sugar device count into user and queue it for
 * saving.
 */
package com.zd.yuyi.mvp.view.activity.health;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.di2.DaggerHealthComponent;
import app.di.BloodPressureModule;
import app.device.request.BloodPressureRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.MyDeviceAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.MyDeviceItemEntity;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayDeque;
import java.util.List;

public class MyDevicesActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcl_my_devices_container)
    RefreshRecycleView mRefreshRecycleView;
    /**
     * Holds the list's adapter, header, empty view and load state; dispatch reads and edits its
     * data list directly.
     */
    private RefreshListController<MyDeviceItemEntity, BaseViewHolder, MyDeviceAdapter> listHelper;
    /**
     * Row index of the last child click.
     */
    private int clickedPosition;
    /**
     * Rows whose unbind request has not been answered yet, oldest first. Each 65293 reply takes the
     * oldest one.
     */
    private final ArrayDeque<MyDeviceItemEntity> pendingUnbinds = new ArrayDeque<>();

    /**
     * Both are filled by injectDependencies; the bind and unbind replies write a device count back
     * into user before queuing it for saving.
     */
    User user;
    BloodPressureRequest presenter;

    private void initToolbar() {
        mToolbar.setTitle("我的设备");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        // The navigation arrow finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void injectDependencies() {
        // Builds the health component from a BloodPressureModule tied to this activity and the
        // application-wide component, then injects into this activity.
        DaggerHealthComponent.Builder builder = DaggerHealthComponent.newBuilder();
        builder.appModule(new BloodPressureModule(this));
        builder.appComponent(YuyiApplication.getAppComponent());
        builder.build().inject(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before initDeviceList, which calls presenter.getMyAllBindDevices(user.getUid())
        // straight away.
        injectDependencies();
        initToolbar();
        initDeviceList();
    }

    /**
     * Wires the adapter factory, child-click, refresh, empty view and header handlers, and ends
     * with the first request so the 65294 reply reaches a controller that is already set up.
     */
    private void initDeviceList() {
        //初始化布局管理器
        listHelper = new RefreshListController<>(mRefreshRecycleView, new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false));

        //创建Adapter
        listHelper.setAdapterFactory(
                new RefreshListController.AdapterFactory<MyDeviceItemEntity,
                        BaseViewHolder, MyDeviceAdapter>() {
                    @Override
                    public MyDeviceAdapter createAdapter(List<MyDeviceItemEntity> dataList) {
                        return new MyDeviceAdapter(dataList);
                    }
                });

        listHelper.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                clickedPosition = i;
                MyDeviceItemEntity itemEntity = listHelper.getItem(i);
                // The row is queued before the request goes out so the 65293 reply can find which
                // row to remove; two quick clicks on rows A then B queue A then B.
                pendingUnbinds.add(itemEntity);
                // The device is identified by its serial number; the row stays in the list until
                // the unbind succeeds.
                String devSerialNum = itemEntity.getDeviceEntity().getDevSerialNum();
                presenter.unbindDevice(devSerialNum, user.getUid());
            }
        });

        //初始化刷新设置
        listHelper.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Sets load state 3 before asking again; the 65294 reply then calls loadData with
                // 0, 1 or 2.
                listHelper.setLoadState(3);
                presenter.getMyAllBindDevices(user.getUid());
            }
        });

        //创建空View
        listHelper.setEmptyView(ViewUtils.createEmptyViewWithIcon(this, R.drawable.view_no_device_indicate, "啊哦~暂无绑定的设备"));

        //添加头
        View headerView = ViewUtils.inflateDetached(this, R.layout.item_my_device_add_dev, mRefreshRecycleView);
        listHelper.setHeaderView(headerView);


        //点击头添加设备
        listHelper.setHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is final so the add action can read its edit text when tapped.
                final com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(MyDevicesActivity.this);
                // Number input with the decimal flag; the typed text is still trimmed and checked
                // before use.
                builder.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                builder.setPlaceholder("请输入设备序列号");
                builder.setTitle("设备序列号");
                builder.addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("添加", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        String text = builder.getEditText().getText().toString().trim();
                        // An empty or all-space entry shows a toast and returns before dismiss, so
                        // the dialog stays open; for example "  " trims to "" and is rejected.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(dialog.getContext(), "设备序列号不能为空", Toast.LENGTH_SHORT).show();

                            return;
                        }
                        // The new row is added only when the 65292 reply succeeds, not here.
                        presenter.bindDevice(1, text, user.getUid());
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        //默认执行一次
        presenter.getMyAllBindDevices(user.getUid());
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
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Routes each reply by the request id the presenter used; any other id is ignored.
        switch (requestId) {
            //查询设备列表
            case 65294:
                handleResult(type, result, new ResultCallback<List<MyDeviceItemEntity>>() {
                    @Override
                    public boolean onResult(Result<List<MyDeviceItemEntity>> resultsEntity) {
                        // Replaces the list with the returned devices using state 0.
                        listHelper.loadData(resultsEntity.getData(), 0);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // Code 201 is handled here with state 2 and returns true; any other code
                        // sets state 1 and returns false.
                        if (code == 201) {
                            listHelper.loadData(null, 2);
                            return true;
                        }
                        listHelper.loadData(null, 1);
                        return false;
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        // A network failure also sets state 1, then defers to the base callback's
                        // network-error handling.
                        listHelper.loadData(null, 1);
                        return super.onNetworkError(e);
                    }
                });
                break;
            //绑定设备
            case 65292:
                handleResult(type, result, new ResultCallback<MyDeviceItemEntity>() {
                    @Override
                    public boolean onResult(Result<MyDeviceItemEntity> resultsEntity) {
                        MyDeviceItemEntity entity = resultsEntity.getData();
                        // Appends the new row locally and redraws the adapter instead of reloading
                        // from the server.
                        listHelper.getDataList().add(entity);
                        ((MyDeviceAdapter) listHelper.getAdapter()).notifyDataSetChanged();
                        UiUtils.showToastHint(mRefreshRecycleView, "绑定成功");
                        // Takes the bound blood sugar device count from the new device entity,
                        // then queues the updated user for saving under id 65280.
                        user.setBindedBloodSugarDevs(entity.getDeviceEntity().getBindedBloodSugarDevs());
                        AsyncUserSaver.enqueue(65280, user);
                        return true;
                    }
                });
                break;
            //解绑设备
            case 65293:
                handleResult(type, result, new ResultCallback<Integer>() {
                    @Override
                    public boolean onResult(Result<Integer> result) {
                        // Removes the row of the oldest unanswered unbind request.
                        listHelper.getDataList().remove(pendingUnbinds.poll());
                        ((MyDeviceAdapter) listHelper.getAdapter()).notifyDataSetChanged();
                        UiUtils.showToastHint(mRefreshRecycleView, "解绑成功");
                        // The reply's data is the new bound blood sugar device count; it is copied
                        // into user and queued for saving as in the bind branch.
                        user.setBindedBloodSugarDevs(result.getData().intValue());
                        AsyncUserSaver.enqueue(65280, user);
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int code, String message) {
                        // A failed unbind still drops the oldest pending row without touching the
                        // list, so each later reply stays paired with its own request.
                        pendingUnbinds.poll();
                        return super.onBusinessError(code, message);
                    }

                    @Override
                    public boolean onNetworkError(Throwable e) {
                        // Same as a business error: one reply, one row dropped from the queue.
                        pendingUnbinds.poll();
                        return super.onNetworkError(e);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_devices;
    }
}
