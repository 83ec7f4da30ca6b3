package com.zd.yuyi.mvp.presenter;

import app.consultation.HealthRecordApi;
import app.net.base.RequestCallbackFactory;
import app.net.base.ResultHandler;

/**
 * Requests of the custom record list. Results reach the screen under 65289 (list loaded), 65290
 * (record added) and 65291 (record removed); add and remove carry the clicked row's position as
 * the result's extra.
 */
public class CustomRecordPresenter extends RequestCallbackFactory<HealthRecordApi> {

    public CustomRecordPresenter(ResultHandler resultHandler, HealthRecordApi repository) {
        super(resultHandler, repository);
    }

    public void loadCustomRecords(String uid) {
        repository.getCustomHealthRecords(uid, createCallback(65289), createTransformer());
    }

    public void addCustomRecord(int moduleId, String uid, int position) {
        repository.addCustomHealthRecord(moduleId, uid, createCallbackWithExtra(65290, position), createTransformer());
    }

    public void removeCustomRecord(int moduleId, String uid, int position) {
        repository.removeCustomHealthRecord(moduleId, uid, createCallbackWithExtra(65291, position), createTransformer());
    }
}
