package app.di;

import app.net.base.ResultHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of AppConfigModule.provideAppConfig(): a new ResultHandler on each get(); the component caches it with DoubleCheck.
 */
public final class AppConfigModuleProvideAppConfigFactory implements Factory<ResultHandler> {
    private final AppConfigModule module;

    public AppConfigModuleProvideAppConfigFactory(AppConfigModule module) {
        this.module = module;
    }

    @Override
    public ResultHandler get() {
        return Preconditions.checkNotNull(module.provideAppConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppConfigModuleProvideAppConfigFactory create(AppConfigModule module) {
        return new AppConfigModuleProvideAppConfigFactory(module);
    }
}
