package com.zd.yuyi.di.module;

import app.consultation.HealthRecordApi;
import app.di2.AppComponent;
import app.net.base.ResultHandler;

import com.zd.yuyi.mvp.presenter.CustomRecordPresenter;

/**
 * Screen module of CustomRecordActivity: the screen handles the results of its presenter, and the
 * presenter talks to the server through a HealthRecordApi.
 */
public class CustomRecordModule {

    private final ResultHandler resultHandler;

    public CustomRecordModule(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public CustomRecordPresenter provideCustomRecordPresenter(AppComponent appComponent) {
        return new CustomRecordPresenter(resultHandler,
                new HealthRecordApi(appComponent.getRepositoryManager(), appComponent.getGson()));
    }
}
