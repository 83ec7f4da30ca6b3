/*
 * Hands the component the screen's ResultHandler from a BloodPressureModule. Each get() asks the
 * module again, and because the module stores one handler from its constructor, every call returns
 * that same instance.
 */
package app.di;

import app.net.base.ResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of BloodPressureModule.provideResultHandler(): a new ResultHandler on each get(); the component caches it with DoubleCheck.
 */
public final class BloodPressureModule_ProvideResultHandlerFactory implements Factory<ResultHandler> {
    private final BloodPressureModule module;

    public BloodPressureModule_ProvideResultHandlerFactory(BloodPressureModule module) {
        this.module = module;
    }

    @Override
    public ResultHandler get() {
        // A null handler passed to the module's constructor fails here with a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(module.provideResultHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BloodPressureModule_ProvideResultHandlerFactory create(BloodPressureModule module) {
        return new BloodPressureModule_ProvideResultHandlerFactory(module);
    }
}
