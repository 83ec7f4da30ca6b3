/*
 * Hands the component the ResultHandler that an AppConfigModule was built with. Each get() asks
 * the module again, and since the module keeps one handler in a field, every call returns that
 * same instance.
 */
package app.di;

import app.net.base.ResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of AppConfigModule.provideResultHandler(): a new ResultHandler on each get(); the component caches it with DoubleCheck.
 */
public final class AppConfigModuleProvideResultHandlerFactory implements Factory<ResultHandler> {
    private final AppConfigModule module;

    public AppConfigModuleProvideResultHandlerFactory(AppConfigModule module) {
        this.module = module;
    }

    @Override
    public ResultHandler get() {
        // A null handler given to the module's constructor fails here with a NullPointerException
        // carrying this message, instead of being injected.
        return Preconditions.checkNotNull(module.provideResultHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppConfigModuleProvideResultHandlerFactory create(AppConfigModule module) {
        return new AppConfigModuleProvideResultHandlerFactory(module);
    }
}
