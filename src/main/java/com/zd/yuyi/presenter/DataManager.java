package com.zd.yuyi.presenter;

import android.content.Context;

import org.json.JSONObject;

/**
 * The measurement sync of the user's own overview, on the same requests and store as
 * com.zd.yuyi.data.DataManager (types 1 blood pressure, 2 blood sugar, 3 weight, 4 fetal movements,
 * 5 heart rates). Records that arrived go to onUploadSuccess(type, answer), to be put into the
 * device's store; a download that brought none goes to onDownloadSuccess(type, answer), so the
 * chain moves on without storing.
 */
public class DataManager {

    public interface DataSyncView {
        void onUploadSuccess(int type, JSONObject response);

        void onUploadFailed(JSONObject response);

        void onDownloadSuccess(int type, JSONObject response);

        void onDownloadFailed(JSONObject response);
    }

    private final com.zd.yuyi.data.DataManager manager;
    private DataSyncView view;

    public DataManager(Context context) {
        manager = new com.zd.yuyi.data.DataManager(context);
        manager.setDataSyncView(new com.zd.yuyi.data.DataManager.DataSyncView() {
            @Override
            public void onQuerySuccess(int type, JSONObject response) {
                if (view != null) view.onUploadSuccess(type, response);
            }

            @Override
            public void onQueryFailed(int type, JSONObject response) {
                if (view != null) view.onDownloadSuccess(type, response);
            }
        });
    }

    public void addView(DataSyncView view) {
        this.view = view;
    }

    public void downloadBloodPressure(int uid, long from, long to) {
        manager.queryBloodPressures(uid, from, to);
    }

    /** from and to as yyyyMMddHHmmss. */
    public void downloadBloodSugar(String sn, String from, String to) {
        manager.queryBloodSugars(sn, from, to);
    }

    public void downloadWeight(int uid, long from, long to) {
        manager.queryWeights(uid, from, to);
    }

    public void downloadQuickening(int uid, long from, long to) {
        manager.queryQuickenings(uid, from, to);
    }

    public void downloadHeartRate(int uid, long from, long to) {
        manager.queryHeartRates(uid, from, to);
    }

    public void saveBloodPressure(JSONObject response, int uid) {
        manager.saveBloodPressures(response, uid);
    }

    public void saveBloodSugar(JSONObject response) {
        manager.saveBloodSugars(response);
    }

    public void saveWeight(JSONObject response, int uid) {
        manager.saveWeights(response, uid);
    }

    public void saveQuickening(JSONObject response, int uid) {
        manager.saveQuickenings(response, uid);
    }

    public void saveHeartRate(JSONObject response, int uid) {
        manager.saveHeartRates(response, uid);
    }
}
