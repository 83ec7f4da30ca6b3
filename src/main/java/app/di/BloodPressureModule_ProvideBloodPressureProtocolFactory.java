/*
 * Supplies the blood-pressure meter protocol. Each get() fetches the application from its provider
 * and passes it to BloodPressureModule.provideBloodPressureProtocol, which constructs a new
 * protocol on every call, so a single shared protocol depends on the caller reusing the result.
 */
package app.di;

import android.app.Application;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of BloodPressureModule.provideBloodPressureProtocol(): a new BloodPressureProtocol on each get(); the component caches it with DoubleCheck.
 */
public final class BloodPressureModule_ProvideBloodPressureProtocolFactory implements Factory<BloodPressureProtocol> {
    private final BloodPressureModule module;

    /**
     * Asked on every get(), so each new protocol is built on the application this provider returns
     * at that moment.
     */
    private final Provider<Application> applicationProvider;

    public BloodPressureModule_ProvideBloodPressureProtocolFactory(BloodPressureModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BloodPressureProtocol get() {
        // A null result throws NullPointerException with this message instead of injecting null.
        return Preconditions.checkNotNull(module.provideBloodPressureProtocol(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BloodPressureModule_ProvideBloodPressureProtocolFactory create(BloodPressureModule module, Provider<Application> applicationProvider) {
        return new BloodPressureModule_ProvideBloodPressureProtocolFactory(module, applicationProvider);
    }
}
