package app.di;

import app.net.base.ResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of AppConfigHolder.provideAppConfig(): a new ResultHandler on each get(); the component caches it with DoubleCheck.
 */
public final class AppConfigHolderProvideAppConfigFactory implements Factory<ResultHandler> {
    private final AppConfigHolder module;

    public AppConfigHolderProvideAppConfigFactory(AppConfigHolder module) {
        this.module = module;
    }

    @Override
    public ResultHandler get() {
        return Preconditions.checkNotNull(module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppConfigHolderProvideAppConfigFactory create(AppConfigHolder module) {
        return new AppConfigHolderProvideAppConfigFactory(module);
    }
}
