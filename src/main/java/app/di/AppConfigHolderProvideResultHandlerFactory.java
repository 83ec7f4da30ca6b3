/*
 * Hands the component the ResultHandler that an AppConfigHolder was built with. Each get() asks
 * the module again, and since the module keeps one handler in a field, every call returns that
 * same instance.
 */
package app.di;

import app.net.base.ResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of AppConfigHolder.provideResultHandler(): a new ResultHandler on each get(); the component caches it with DoubleCheck.
 */
public final class AppConfigHolderProvideResultHandlerFactory implements Factory<ResultHandler> {
    private final AppConfigHolder module;

    public AppConfigHolderProvideResultHandlerFactory(AppConfigHolder module) {
        this.module = module;
    }

    @Override
    public ResultHandler get() {
        // A null handler given to the holder's constructor fails here with a NullPointerException
        // carrying this message, instead of being injected.
        return Preconditions.checkNotNull(module.provideResultHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppConfigHolderProvideResultHandlerFactory create(AppConfigHolder module) {
        return new AppConfigHolderProvideResultHandlerFactory(module);
    }
}
