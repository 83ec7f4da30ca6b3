/*
 * Runs a settings screen with three actions: clearing caches, importing a user's health history
 * from the server, and unbinding a blood-sugar meter. Clearing and importing share one confirm
 * dialog, and clearMode, set just before the dialog opens, tells onConfirm which branch to take.
 * An import runs as a chain. onConfirm queues query type 1 on TaskExecutor, and each
 * onQuerySuccess or onQueryFailed callback updates the progress text, then queues the save for
 * that type and the query for the next one. Type 5 ends the chain. Unbinding goes through
 * ApiClient, and this activity serves as both the Volley success listener and the error listener.
 */
package com.zd.yuyi.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.data.DataManager;
import com.zd.yuyi.app.util.CacheUtils;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.DialogUtils;
import com.zd.yuyi.util.LoadingDialog;
import com.zd.yuyi.util.TaskExecutor;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseSwipeBackActivity implements Response.Listener, Response.ErrorListener, DataManager.DataSyncView, DialogUtils.ConfirmDialogListener {

    @Bind(R.id.tv_cache)
    TextView tv_cache;

    private UserManager userStore;
    /**
     * This id is sent with every query in the chain, and as a decimal string for the blood-sugar
     * query.
     */
    public final static long deviceType = 1294104945L;
    /**
     * deviceManager belongs to this instance; the others are static, so a new instance replaces
     * userId for any chain still running in the background.
     */
    private DataManager deviceManager;
    private static int userId;
    private static int queryType = 1;
    private static String nonce = DateUtils.getCurrentDate();
    /**
     * Taken once when the class loads, in whole seconds (milliseconds / 1000), so every query in
     * the process sends the same value.
     */
    public final static long startTime = System.currentTimeMillis() / 1000;
    /**
     * An empty or null serial makes the chain skip type 2. A successful unbind sets it to "".
     */
    public String bloodSugarSn;
    private User user;
    private LoadingDialog loadingDialog;
    /**
     * true selects cache clearing in onConfirm, and false selects the server import.
     */
    private boolean clearMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is created and given this view before init, so query callbacks from any
        // later import reach this activity.
        deviceManager = new DataManager(this);
        deviceManager.setDataSyncView(this);
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        try {
            userStore = new UserManager(this);
            user = userStore.getUser();
            // With no stored user the screen closes. loadingDialog and the other fields stay null,
            // and every exception in this block is only printed.
            if (user == null) {
                finish();
            } else {
                userId = user.getId();
                bloodSugarSn = user.getBlood_sugar_sn();
                setTitleText("设置");
                showBackButton();
                tv_cache.setText(CacheUtils.getCacheSize(this));
                loadingDialog = new LoadingDialog(SettingActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rl_clear_cache)
    void onClickClear() {
        clearMode = true;
        DialogUtils.showConfirmDialog(this, "警告", "确认清除将删除所有用户数据", "取消", "确定", this);
    }

    @OnClick(R.id.rl_data)
    void onClickQuery() {
        queryType = 1;
        clearMode = false;
        DialogUtils.showConfirmDialog(this, "警告", "从服务器获取数据时间较长，请不要中断!", "取消", "确定", this);
    }

    @OnClick(R.id.unbind_blood_sugar_dev)
    public void onClick() {
        // user is null here when init found no stored user or failed before reading it.
        if (user == null) {
            Toast.makeText(this, "请先登录,再进行血糖仪设备解绑操作~", Toast.LENGTH_SHORT).show();
        } else {
            // The serial is captured now, so the dialog unbinds the device that was bound when it
            // opened.
            final String sn = user.getBlood_sugar_sn();
            if (TextUtils.isEmpty(sn)) {
                Toast.makeText(this, "未绑定血糖仪", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this)
                        .setMessage("是否解除对血糖仪设备的绑定?")
                        .setPositiveButton(R.string.confirm_btn, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadingDialog.show(true, "正在解绑,请稍等...");
                                // The activity is passed as both listeners, so the result arrives
                                // in onResponse or onErrorResponse. Both dismiss loadingDialog.
                                ApiClient.unbindBloodSugarDevice(SettingActivity.this, user.getId(), sn, SettingActivity.this, SettingActivity.this);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null).create();
                // Only the buttons can close this dialog.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the API delivers a JSONObject.
        handleUnbindResult((JSONObject) response);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

    }

    /**
     * 保存本类型数据后查询下一类型：1 血压，2 血糖，3 体重，4 胎动，5 心率
     */
    @Override
    public void onQuerySuccess(final int type, final JSONObject jsonObject) {
        // This part runs on the callback's thread. It shows progress for the next type, or ends
        // the import at type 5.
        switch (type) {
            case 1:
                showProgress("正在查询血糖数据，请稍后...");
                break;
            case 2:
                showProgress("正在查询体重数据，请稍后...");
                break;
            case 3:
                showProgress("正在查询胎动数据，请稍后...");
                break;
            case 4:
                showProgress("正在查询心率数据，请稍后...");
                break;
            case 5:
                hideProgress();
                showToast("数据已导入完成，欢迎使用!");
                break;
        }
        // Saving and the next query run on TaskExecutor. For example, a type 3 success saves
        // weight data, then queries type 4. A type outside 1–5 saves and queries nothing.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        // With no serial, type 1 goes straight to weight (3), so type 2 is never
                        // queried.
                        deviceManager.saveBloodPressure(jsonObject, userId);
                        // 未绑定血糖仪时跳过血糖查询
                        if (!TextUtils.isEmpty(bloodSugarSn)) {
                            deviceManager.queryBloodSugar(bloodSugarSn, deviceType + "", startTime + "");
                        } else {
                            deviceManager.queryData(userId, deviceType, startTime, 3);
                        }
                        break;
                    case 2:
                        deviceManager.saveBloodSugar(jsonObject, userId);
                        deviceManager.queryData(userId, deviceType, startTime, 3);
                        break;

                    case 3:
                        deviceManager.saveWeight(jsonObject, userId);
                        deviceManager.queryData(userId, deviceType, startTime, 4);
                        break;

                    case 4:
                        deviceManager.saveFetalMovement(jsonObject, userId);
                        deviceManager.queryData(userId, deviceType, startTime, 5);
                        break;

                    case 5:
                        // Type 5 is the last step, so nothing is queued after this save.
                        deviceManager.saveHeartRate(jsonObject, userId);
                        break;
                }

            }
        });
    }

    @Override
    public void onFailed(JSONObject jsonObject) {

    }

    /**
     * 本类型无数据时直接查询下一类型
     */
    @Override
    public void onQueryFailed(final int type, final JSONObject jsonObject) {
        // A failed type saves nothing, but the chain still moves on, so one empty type does not
        // stop the import.
        switch (type) {
            case 1:
                showProgress("正在查询血糖数据，请稍后...");
                break;
            case 2:
                showProgress("正在查询体重数据，请稍后...");
                break;
            case 3:
                showProgress("正在查询胎动数据，请稍后...");
                break;
            case 4:
                showProgress("正在查询心率数据，请稍后...");
                break;
            case 5:
                hideProgress();
                showToast("数据已导入完成，欢迎使用!");
                break;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        // With an empty serial, type 2 is skipped and the chain jumps to weight.
                        if (!TextUtils.isEmpty(bloodSugarSn)) {
                            deviceManager.queryBloodSugar(bloodSugarSn, deviceType + "", startTime + "");
                        } else {
                            deviceManager.queryData(userId, deviceType, startTime, 3);
                        }
                        break;
                    case 2:
                        deviceManager.queryData(userId, deviceType, startTime, 3);
                        break;

                    case 3:
                        deviceManager.queryData(userId, deviceType, startTime, 4);
                        break;

                    // Type 5 has no case here, so the chain stops after the heart-rate step
                    // whether it succeeds or fails.
                    case 4:
                        deviceManager.queryData(userId, deviceType, startTime, 5);
                        break;

                }

            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (clearMode) {
            try {
                // These steps run in order. App cache is cleared first, then Glide's disk cache
                // (possibly on its own thread), then the memory cache. The size label is read
                // again at the end.
                CacheUtils.clearCache(this);
                clearDiskCache();
                clearMemoryCache();
                showToast("清理成功 ^ ^");
                tv_cache.setText(CacheUtils.getCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The progress dialog is shown on the UI thread before the first query is queued, and
            // the type 5 callback hides it.
            showProgress("正在查询血压数据，请稍后...");
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    deviceManager.queryData(userId, deviceType, startTime, 1);
                }
            });
        }
    }

    public void handleUnbindResult(JSONObject response) {
        // The loading dialog is dismissed before parsing, so it closes even when the JSON has no
        // "code".
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        try {
            int code = response.getInt("code");
            // Only code 101 counts as success. In that case the serial is cleared in the user
            // object and in the field, and the user is saved, so later imports skip blood sugar.
            if (code == 101) {
                user.setBlood_sugar_sn("");
                bloodSugarSn = "";
                userStore.saveUser(user);
                Toast.makeText(this, "血糖仪解绑成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "血糖仪解绑失败,请重试~", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing or non-integer "code" gives no toast at all.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Toast.makeText(this, "网络异常,请重试~", Toast.LENGTH_SHORT).show();
    }

    public void clearDiskCache() {
        try {
            // 磁盘缓存不能在主线程清理
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMemoryCache() {
        try {
            // Glide's memory clearing must run on the main thread, so called from any other thread
            // this does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(this).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
