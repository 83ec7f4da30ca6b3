package app.di;

import android.app.Application;

import app.net.base.ResultHandler;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;

/**
 * Screen module of DaggerHealthComponent: the screen handles the results of its presenter, and
 * the blood-pressure meter protocol is built on the application context.
 */
public class BloodPressureModule {

    private final ResultHandler resultHandler;

    public BloodPressureModule(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public ResultHandler provideResultHandler() {
        return resultHandler;
    }

    public BloodPressureProtocol provideBloodPressureProtocol(Application application) {
        return new BloodPressureProtocol(application);
    }
}
